package com.talroro.control.epub.drag;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags one view inside its parent: the view that got the touch-down starts a drag with
 * startDrag, then hands its further touch events to onTouchEvent. The drag's
 * {@link DragBehavior} is told where the view goes at each move; the listener hears of the
 * start and the end, and the source of the drop (true when the finger was lifted, false when the
 * touch was cancelled).
 */
public class NPCommonEbookReadDragController {

    /** Places the dragged view as the finger moves. */
    public interface DragBehavior {
        /**
         * @param x where the view's left edge goes, in its parent's content coordinates
         * @param y where the view's top edge goes, in its parent's content coordinates
         */
        public void onDragMove(View view, int x, int y);
    }

    private NPCommonEbookReadDragListener mListener;
    private NPCommonEbookReadDragSource mSource;
    private DragBehavior mBehavior;
    private View mDragView;
    private float mTouchOffsetX;
    private float mTouchOffsetY;
    private boolean mDragging;

    public void setDragListener(NPCommonEbookReadDragListener listener) {
        mListener = listener;
    }

    /**
     * Starts dragging view from the touch-down ev (in the view's coordinates), unless the source
     * allows no drag now.
     *
     * @return whether a drag started
     */
    public boolean startDrag(View view, NPCommonEbookReadDragSource source, Object info, DragBehavior behavior,
                             MotionEvent ev) {
        if (!source.allowDrag()) {
            return false;
        }
        mSource = source;
        mBehavior = behavior;
        mDragView = view;
        mTouchOffsetX = ev.getX();
        mTouchOffsetY = ev.getY();
        mDragging = true;
        source.setDragController(this);
        if (mListener != null) {
            mListener.onDragStart(source, info, behavior);
        }
        return true;
    }

    public boolean isDragging() {
        return mDragging;
    }

    /**
     * Follows a touch event of the drag (raw screen coordinates are used, so events of any view
     * will do).
     *
     * @return whether the event belonged to a drag
     */
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                View parent = (View) mDragView.getParent();
                int[] location = new int[2];
                parent.getLocationOnScreen(location);
                int x = (int) (ev.getRawX() - location[0] + parent.getScrollX() - mTouchOffsetX);
                int y = (int) (ev.getRawY() - location[1] + parent.getScrollY() - mTouchOffsetY);
                mBehavior.onDragMove(mDragView, x, y);
                break;
            case MotionEvent.ACTION_UP:
                endDrag(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                endDrag(false);
                break;
        }
        return true;
    }

    private void endDrag(boolean success) {
        mDragging = false;
        View view = mDragView;
        NPCommonEbookReadDragSource source = mSource;
        mDragView = null;
        mSource = null;
        mBehavior = null;
        if (mListener != null) {
            mListener.onDragEnd();
        }
        source.onDropCompleted(view, success);
    }
}
