/*
 * The header view is not a child of the list. It is measured and laid out in onMeasure and
 * onLayout, drawn after the rows in dispatchDraw, and hit-tested by hand in the touch methods. The
 * view is its own scroll listener, so each scroll recomputes the header from the first visible
 * row. mHeaderVisible is the state these paths share. Both setHeaderView and an adapter
 * implementing HeaderAdapter are needed, or the header stays hidden.
 */
package com.talroro.common.module.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that keeps the header of the group at the top of the list pinned above
 * the rows while that group's children scroll by; the next group's row pushes it up. The
 * adapter, a {@link HeaderAdapter}, says when the header shows and fills it in. Tapping the
 * pinned header collapses its group.
 */
public class NPCommonEbookPinnedHeaderExpandableListViewTwo extends ExpandableListView
        implements AbsListView.OnScrollListener {

    /** What the list asks of its adapter. */
    public interface HeaderAdapter {
        /**
         * For the row at the top of the list (childPosition -1 for a group row): 0 hides the
         * header, 1 shows it, 2 shows it pushed up by the row below.
         */
        public int getHeaderState(int groupPosition, int childPosition);

        /** Fills the header in for the group; alpha (0-255) fades it while it is pushed up. */
        public void configureHeader(View header, int groupPosition, int childPosition, int alpha);

        /** Records a group as collapsed (0) or expanded (1). */
        public void setGroupClickStatus(int groupPosition, int status);

        public int getGroupClickStatus(int groupPosition);
    }

    /**
     * These are the values getHeaderState may return; any other value leaves mHeaderVisible as it
     * was and only invalidates.
     */
    private static final int HEADER_GONE = 0;
    private static final int HEADER_VISIBLE = 1;
    private static final int HEADER_PUSHED_UP = 2;

    private View mHeaderView;
    private boolean mHeaderVisible;
    /**
     * The header is always laid out from x 0, so this width also bounds its touch area.
     */
    private int mHeaderWidth;
    private int mHeaderHeight;
    private HeaderAdapter mAdapter;
    /**
     * True from a DOWN on the header until UP or CANCEL, so the rest of that gesture is kept from
     * the list.
     */
    private boolean mHeaderTouched;

    public NPCommonEbookPinnedHeaderExpandableListViewTwo(Context context) {
        super(context);
        // The header follows the rows only through this listener; setting another scroll listener
        // would replace it.
        setOnScrollListener(this);
    }

    public NPCommonEbookPinnedHeaderExpandableListViewTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public NPCommonEbookPinnedHeaderExpandableListViewTwo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnScrollListener(this);
    }

    public void setHeaderView(View view) {
        mHeaderView = view;
        // A header without params gets full width and its own height, so measureChild has params
        // to read.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter leaves mAdapter null, which keeps the header hidden.
        mAdapter = adapter instanceof HeaderAdapter ? (HeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // Measured with the list's own specs, since the header is not added as a child.
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderWidth = mHeaderView.getMeasuredWidth();
            mHeaderHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            // The header starts at the top, then configureHeaderView moves it for the current
            // scroll position.
            mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    private void configureHeaderView(int firstVisiblePosition) {
        if (mHeaderView == null || mAdapter == null || getExpandableListAdapter() == null
                || getExpandableListAdapter().getGroupCount() == 0) {
            mHeaderVisible = false;
            return;
        }
        // Maps the flat row to a packed group/child position; a list header or footer row gives
        // type NULL.
        long packed = getExpandableListPosition(firstVisiblePosition);
        if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_NULL) {
            mHeaderVisible = false;
            return;
        }
        int groupPosition = getPackedPositionGroup(packed);
        // childPosition is -1 when the top row is the group row itself.
        int childPosition = getPackedPositionChild(packed);
        switch (mAdapter.getHeaderState(groupPosition, childPosition)) {
            case HEADER_GONE:
                mHeaderVisible = false;
                break;
            case HEADER_VISIBLE:
                mAdapter.configureHeader(mHeaderView, groupPosition, childPosition, 255);
                // Layout is redone only when the header had been moved.
                if (mHeaderView.getTop() != 0) {
                    mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
                }
                mHeaderVisible = true;
                break;
            case HEADER_PUSHED_UP:
                View firstView = getChildAt(0);
                if (firstView == null) {
                    mHeaderVisible = false;
                    break;
                }
                // With a 60-pixel header and the first row's bottom at 45, y is -15 and alpha is
                // 255*45/60 = 191, so the header slides up 15 pixels and fades. A bottom of 60 or
                // more keeps y at 0 and alpha at 255.
                int bottom = firstView.getBottom();
                int y = 0;
                int alpha = 255;
                if (bottom < mHeaderHeight) {
                    y = bottom - mHeaderHeight;
                    alpha = 255 * (mHeaderHeight + y) / mHeaderHeight;
                }
                mAdapter.configureHeader(mHeaderView, groupPosition, childPosition, alpha);
                if (mHeaderView.getTop() != y) {
                    mHeaderView.layout(0, y, mHeaderWidth, mHeaderHeight + y);
                }
                mHeaderVisible = true;
                break;
        }
        // Redraws in every case, since the header is drawn outside normal child drawing.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderVisible) {
            // Drawn after the rows so that it covers them.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taking a DOWN on the header keeps the rows from getting the tap and routes the gesture
        // to onTouchEvent.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && onHeader(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mHeaderTouched = onHeader(ev);
                if (mHeaderTouched) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mHeaderTouched) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mHeaderTouched) {
                    mHeaderTouched = false;
                    // The tap counts only if the finger is still on the header when it lifts.
                    if (onHeader(ev)) {
                        collapsePinnedGroup();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mHeaderTouched) {
                    mHeaderTouched = false;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean onHeader(MotionEvent ev) {
        // The vertical range follows the header's current top, which is negative while pushed up.
        return mHeaderVisible && ev.getX() <= mHeaderWidth
                && ev.getY() >= mHeaderView.getTop() && ev.getY() <= mHeaderView.getBottom();
    }

    private void collapsePinnedGroup() {
        // The first visible row is the group the header was showing.
        long packed = getExpandableListPosition(getFirstVisiblePosition());
        int groupPosition = getPackedPositionGroup(packed);
        // A negative group means the top row belongs to no group.
        if (groupPosition < 0) {
            return;
        }
        if (isGroupExpanded(groupPosition)) {
            mAdapter.setGroupClickStatus(groupPosition, 0);
            collapseGroup(groupPosition);
        }
        // Scrolls so that the group row sits at the top, whether or not it was expanded.
        setSelectedGroup(groupPosition);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // firstVisibleItem is the flat position configureHeaderView expects.
        configureHeaderView(firstVisibleItem);
    }
}
