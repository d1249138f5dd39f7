/*
 * Shows and hides a network-error panel that sits in a ViewStub inside a host view, and passes
 * button taps on to a delegate. The first show inflates the stub and hooks three image buttons to
 * this listener; later shows only make the kept panel visible again. networkFlag records whether
 * the panel is showing, so a repeated show or close does nothing. A tap on the settings button
 * calls the delegate's settings callback, and a tap on either other button hides the panel and
 * asks the delegate to refresh data.
 */
package com.talroro.control.common;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.talroro.npbase_control.R;

public class NPNetWorkView implements View.OnClickListener {
	public RelativeLayout					networkMsgView;
	private View							networkView;
	private int								networkMsgId;
	private NetWorkViewDelegate				mDelegate;
	private boolean							networkFlag	= false;
	private ImageButton						mImageIcon;
	private ImageButton						mImageWork;
	private ImageButton						mImageSeting;

	public NPNetWorkView(View view, int msgId) {
		networkFlag = false;
		networkView = view;
		networkMsgId = msgId;

	}

	public void showNetWorkErrorMsgView() {
		if (!networkFlag) {
			networkFlag = true;
			if (networkMsgView != null) {
				networkMsgView.setVisibility(View.VISIBLE);
			} else {

				// A ViewStub replaces itself with its layout when inflated, so this lookup only
				// works once; later shows reuse networkMsgView instead.
				ViewStub networkVs = (ViewStub) networkView.findViewById(networkMsgId);
				networkMsgView = (RelativeLayout) networkVs.inflate();

				// The buttons are searched in the host view and only exist after the inflate
				// above.
				mImageIcon = (ImageButton) networkView.findViewById(R.id.network_icon);
				mImageIcon.setOnClickListener(this);
				mImageWork = (ImageButton) networkView.findViewById(R.id.network_work);
				mImageWork.setOnClickListener(this);
				mImageSeting = (ImageButton) networkView.findViewById(R.id.network_seting);
				mImageSeting.setOnClickListener(this);
			}
		}
	}

	public void closeNetWorkErrorMsgView() {
		if (networkFlag) {
			networkFlag = false;
			if (networkMsgView != null) {
				networkMsgView.setVisibility(View.GONE);
			}
		}
	}

	public void hideNetWorkErrorMsgView() {
		if (networkMsgView != null) {
			if (networkFlag) {
				closeNetWorkErrorMsgView();
				networkFlag = false;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The settings button leaves the panel showing; every other tap hides it first.
		if (v == mImageSeting) {
			if (mDelegate != null) {
				mDelegate.netWorkSeting();
			}
		}
		else {
			hideNetWorkErrorMsgView();
			if (mDelegate != null) {
				networkFlag = false;
				if (v == mImageIcon) {
					mDelegate.netWorkRefreshData();
				}
				else if (v == mImageWork) {
					mDelegate.netWorkRefreshData();
				}
			}
		}
	}

	public void setmDelegate(NetWorkViewDelegate mDelegate) {
		this.mDelegate = mDelegate;
	}

	public interface NetWorkViewDelegate {
		void netWorkSeting();

		void netWorkRefreshData();
	}
}
