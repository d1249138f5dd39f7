package com.talroro.control.common;

import android.view.View;
import android.view.ViewStub;

/**
 * Shows and hides the loading indicator found by id inside the given view. The id may name a
 * ViewStub (its layout, for example {@code @layout/np_progress_view}, is inflated on the first
 * show) or a view already in the layout.
 */
public class NPProgressView {
	private View			progressParentView;
	private int				progressId;
	private View			progressView;

	public NPProgressView(View view, int progressId) {
		this.progressParentView = view;
		this.progressId = progressId;
	}

	public void showStartProgress() {
		if (progressView == null) {
			View found = progressParentView.findViewById(progressId);
			if (found instanceof ViewStub) {
				progressView = ((ViewStub) found).inflate();
			} else {
				progressView = found;
			}
		}
		if (progressView != null) {
			progressView.setVisibility(View.VISIBLE);
		}
	}

	public void closeStartProgress() {
		if (progressView != null) {
			progressView.setVisibility(View.GONE);
		}
	}
}
