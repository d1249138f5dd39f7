package com.talroro.ebook.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.talroro.common.baseui.fragment.NPCommonBaseFragment;
import com.talroro.npebook.R;
import com.talroro.npskinlib.CommonSkinConfig;

/**
 * Web search page of the reader (written from its caller CommonEbookNetWorkSearchActivity and the
 * reader's two uses): shows the extra "path" in a WebView, either the web search of a selected
 * text or an http(s) link tapped in the book, with a loading bar and an error view that reloads
 * when tapped.
 */
public class CommonEbookNetWorkSerachFragment extends NPCommonBaseFragment {

	private WebView mWebView;
	private ProgressBar mProgressBar;
	private RelativeLayout mErrorLayout;
	private String mPath;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.commonebook_fragment_ebook_net_work_search, container, false);
		initView(rootView);
		return rootView;
	}

	private void initView(View rootView) {
		setNavitationBar(rootView,
				getResources().getString(R.string.commonebook_net_search),
				CommonSkinConfig.sharedInstance().navBarbackIconId, -1);

		// The reader's search address starts with a space, so the path is trimmed before loading.
		mPath = getActivity().getIntent().getStringExtra("path");
		if (mPath != null) {
			mPath = mPath.trim();
		}

		mProgressBar = (ProgressBar) rootView.findViewById(R.id.ebooknetsearch_progress);
		mErrorLayout = (RelativeLayout) rootView.findViewById(R.id.ebooknetsearch_error_layout);
		mWebView = (WebView) rootView.findViewById(R.id.ebooknetsearch_webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				mProgressBar.setVisibility(View.VISIBLE);
				mProgressBar.setProgress(0);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				mErrorLayout.setVisibility(View.VISIBLE);
				mWebView.setVisibility(View.GONE);
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				mProgressBar.setProgress(newProgress);
				if (newProgress == 100) {
					mProgressBar.setVisibility(View.GONE);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		mErrorLayout.setOnClickListener(this);

		loadingData();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.navitationLeftBut) {
			backClick(v);
		} else if (v.getId() == R.id.ebooknetsearch_error_layout) {
			loadingData();
		}
	}

	private void loadingData() {
		mErrorLayout.setVisibility(View.GONE);
		mWebView.setVisibility(View.VISIBLE);
		if (mPath != null && mPath.length() > 0) {
			mWebView.loadUrl(mPath);
		}
	}
}
