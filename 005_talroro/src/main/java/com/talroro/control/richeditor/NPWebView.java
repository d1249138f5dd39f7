package com.talroro.control.richeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that shows rich (HTML) text such as an exercise's stem, answer or a user's profile
 * description; the callers load it with loadData.
 */
public class NPWebView extends WebView {

	public NPWebView(Context context) {
		super(context);
	}

	public NPWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NPWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
