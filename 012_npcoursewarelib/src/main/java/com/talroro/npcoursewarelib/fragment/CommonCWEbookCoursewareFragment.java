/*
 * Shows an ebook courseware as a web page. The page address comes from the intent's "path" extra,
 * not from getPath. The top bar and its comment button take their colors from the shared skin
 * configuration. The comment layout, the button and its container all open the comment screen for
 * the courseware ID. A WebViewClient keeps navigation inside the view, resets the progress bar
 * when each page starts and swaps in an error layout on failure. Tapping that layout reloads the
 * same path, while a WebChromeClient subclass advances the progress bar and hides it at 100.
 */
package com.talroro.npcoursewarelib.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talroro.npcoursewarelib.R;
import com.talroro.npcoursewarelib.activity.CommonCWEbookReaderCommentActivity;
import com.talroro.npskinlib.CommonSkinConfig;
import com.talroro.utils.epub.entity.NPCommonEbookEpubCoursewareInfo;

/**
 * 电子工具书Fragment
 *
 */
public class CommonCWEbookCoursewareFragment extends CommonCWBaseFragment {
    private ImageButton mLeftButton;
    private RelativeLayout mTopLayout;
    private TextView mTitleName;
    private TextView mRightButton;
    private WebView mWebView;
    private ProgressBar progressLoading;
    private RelativeLayout loadingErrorLayout, mRightLayout;
    private LinearLayout mCommentLayout;
    private GradientDrawable mKonwledgeGrad;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.commoncwlib_fragment_common_cwebook_courseware, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mTopLayout = (RelativeLayout) view.findViewById(R.id.topLayout);
        mTopLayout.setBackgroundColor(CommonSkinConfig.sharedInstance().navitationBarBgColor);
        mTitleName = (TextView) view.findViewById(R.id.navitationTitleName);
        mLeftButton = (ImageButton) view.findViewById(R.id.navitationLeftBut);
        mRightLayout = (RelativeLayout) view.findViewById(R.id.rightLayout);
        // The cast requires the right layout's background to be a GradientDrawable; its stroke and
        // fill are recolored to match the navigation bar.
        mKonwledgeGrad = (GradientDrawable) mRightLayout.getBackground();
        mKonwledgeGrad.setStroke(1, CommonSkinConfig.sharedInstance().navitationBarBgColor);
        mKonwledgeGrad.setColor(CommonSkinConfig.sharedInstance().navitationBarBgColor);
        mRightButton = (TextView) view.findViewById(R.id.navitationRightBut);
        mRightButton.setBackgroundColor(CommonSkinConfig.sharedInstance().navitationBarBgColor);
        progressLoading = (ProgressBar) view.findViewById(R.id.progressLoading);
        mWebView = (WebView) view.findViewById(R.id.website_webview);
        loadingErrorLayout = (RelativeLayout) view.findViewById(R.id.loadingErrorLayout);
        mCommentLayout=(LinearLayout)view.findViewById(R.id.commentLayout);
        // Both values are read straight from the intent, so the page path is used exactly as
        // passed, without the CourseWare.xml derivation.
        mCourseWare = (NPCommonEbookEpubCoursewareInfo) getActivity().getIntent().getSerializableExtra("courseware");
        mCourseWarePath = getActivity().getIntent().getStringExtra("path");
        mTitleName.setText(mCourseWare.name);
        mRightButton.setText(getString(R.string.commoncoursewarelib_comment));
        mLeftButton.setImageResource(CommonSkinConfig.sharedInstance().navBarbackIconId);
        mLeftButton.setOnClickListener(this);
        mRightButton.setOnClickListener(this);
        mCommentLayout.setOnClickListener(this);
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setDisplayZoomControls(false);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps followed links inside this
                // WebView.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressLoading.setVisibility(View.VISIBLE);
                // Starts each page at zero; the chrome client raises it and hides the bar at 100.
                progressLoading.setProgress(0);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Hides the page and shows the retry layout, whose click listener below reloads
                // it.
                loadingErrorLayout.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
            }
        });
        loadingErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the web view before reloading so the new attempt's progress or error
                // can show.
                loadingErrorLayout.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
                loadingData(mCourseWarePath);
            }
        });
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        // The progress client drives the progress bar.
        mWebView.setWebChromeClient(new ProgressChromeClient());
        loadingData(mCourseWarePath);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.navitationLeftBut) {
            getActivity().finish();
        } else if (i == R.id.commentLayout||i == R.id.navitationRightBut || i == R.id.rightLayout) {
            Intent commentFlowActivity = new Intent(getActivity(),CommonCWEbookReaderCommentActivity.class);
            commentFlowActivity.putExtra("coursewareId", mCourseWare.coursewareId);
            startActivity(commentFlowActivity);
        }
    }

    private void loadingData(String url) {
        mWebView.loadUrl(url);
    }

    /**
     * Tracks load progress only.
     */
    private class ProgressChromeClient extends WebChromeClient {
        /**
         * newProgress runs from 0 to 100; the bar hidden at 100 is shown again by onPageStarted on
         * the next load.
         */
        public void onProgressChanged(WebView view, int newProgress) {
            progressLoading.setProgress(newProgress);
            if (newProgress == 100) {
                progressLoading.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
