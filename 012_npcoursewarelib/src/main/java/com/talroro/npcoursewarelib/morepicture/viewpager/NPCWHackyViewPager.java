package com.talroro.npcoursewarelib.morepicture.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The pager of the picture-set courseware. Its pages hold zoomable
 * NPCWPhotoViews; while a pinch ends, ViewPager's own touch handling can meet a pointer index
 * that is gone and throw IllegalArgumentException ("pointerIndex out of range"). That event is
 * then not intercepted, and paging goes on with the next one.
 */
public class NPCWHackyViewPager extends ViewPager {

    public NPCWHackyViewPager(Context context) {
        super(context);
    }

    public NPCWHackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
