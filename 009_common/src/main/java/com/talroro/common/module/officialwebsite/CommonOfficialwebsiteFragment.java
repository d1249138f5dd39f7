/*
 * Shows the website page inside a WebView. onCreateView inflates the layout and records the class
 * name as the analytics page name. initview then sets a back-arrow navigation bar titled with the
 * about-website string, loads the portal URL with the session token appended, and turns on
 * JavaScript.
 */
package com.talroro.common.module.officialwebsite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.talroro.common.baseui.fragment.NPCommonBaseFragment;
import com.talroro.npthirdcommonlib.R;
import com.talroro.session.NPSessionStore;

public class CommonOfficialwebsiteFragment extends NPCommonBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_common_officialwebsite, container, false);
        mAnalyticsPageName = this.getClass().getName();

        this.initview(rootView);
        return rootView;
    }

    private void initview(View rootView) {
        this.setNavitationBarToBackImage(rootView, getResources().getString(R.string.common_aboutwebsite));

        WebView mWebView = (WebView) rootView.findViewById(R.id.website_webview);
        // The token is read from the shared session each time the view is created, so a page
        // reopened after the token changes carries the new value.
        mWebView.loadUrl("https://www.learning-portal.example?ssotoken=" + NPSessionStore.sharedSession().getToken() );

        //启用支持javascript
        WebSettings webSettings = mWebView.getSettings();

        webSettings.setJavaScriptEnabled(true);
    }

    @Override
    public void onClick(View view) {
        // Only the navigation bar's left button is handled, and it goes back through backClick.
        if (view.getId() ==  R.id.navitationLeftBut) {
            backClick(view);
        }
    }

}
