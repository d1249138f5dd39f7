package com.talroro.control.epub.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * The reader's scroll view. While dispatchTouchEventFlag is set (text is being selected) it
 * leaves every touch to its children, so dragging a selection handle does not scroll the page.
 */
public class NPCommonEBookScrollView extends ScrollView {

    public boolean dispatchTouchEventFlag;

    public NPCommonEBookScrollView(Context context) {
        super(context);
    }

    public NPCommonEBookScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NPCommonEBookScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dispatchTouchEventFlag) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
