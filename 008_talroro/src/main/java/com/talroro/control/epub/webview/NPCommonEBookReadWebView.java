/*
 * WebView subclass that carries per-section reader state as public fields: section index and id,
 * height, base URL, a note list and a page-finished flag.
 */
package com.talroro.control.epub.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.ArrayList;

public class NPCommonEBookReadWebView extends WebView {
    public int sectionIndex;
    public long sectionId;
    public float webViewHeight;
    public String htmlBaseUrl;
    public ArrayList emphasisNoteList;
    public boolean isPageFinished;
    /**
     * Each shorter constructor hands off to the next, so only the three-argument form calls
     * WebView.
     */
    public NPCommonEBookReadWebView(Context context) {
        this(context, null);
    }

    public NPCommonEBookReadWebView(Context context, AttributeSet attrs) {
        // Supplies the platform's default webViewStyle attribute.
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public NPCommonEBookReadWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
