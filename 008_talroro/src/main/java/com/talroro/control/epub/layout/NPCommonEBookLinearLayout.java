/*
 * RelativeLayout that holds an ebook reader web view, its text selection support and several
 * integer layout measurements, all as public fields that other code sets and reads.
 */
package com.talroro.control.epub.layout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.talroro.control.epub.webview.NPCommonEBookReadWebView;
import com.talroro.control.epub.webviewmarker.NPCommonEbookReadTextSelectionSupport;

public class NPCommonEBookLinearLayout extends RelativeLayout {

    public NPCommonEBookReadWebView bookReadWebView;
    public NPCommonEbookReadTextSelectionSupport textSelectionSupport;
    public int marginTop;
    public int tempMarginTop;
    public int layoutHeight;
    public int webViewHeight;


    public NPCommonEBookLinearLayout(Context context) {
        super(context);
    }

    public NPCommonEBookLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Passes the current bookReadWebView to the support factory, so assign that field first; the
     * returned support replaces any earlier textSelectionSupport.
     */
    public void initTextSelectionSupport(Activity activity){
        textSelectionSupport = NPCommonEbookReadTextSelectionSupport.support(activity, bookReadWebView);
    }
}
