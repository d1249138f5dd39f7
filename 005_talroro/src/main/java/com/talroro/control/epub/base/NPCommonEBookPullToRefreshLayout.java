package com.talroro.control.epub.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talroro.npbase_control.R;

/**
 * The reader's pull-to-load container. It holds one content view (the reader's scroll view);
 * pulling the content down at its top shows a header with the previous section's title,
 * pulling it up at its bottom a footer with the next section's title. Released past the
 * header's (footer's) height, it stays open at that height and asks its listener to load
 * (onRefresh: the previous section, onLoadMore: the next one) until refreshFinish is called.
 * <p>
 * pullDownY is how far the content is pulled down (0 or more) and pullUpY how far it is pulled
 * up (0 or less). mEnablePullDown/mEnablePullUp allow each direction; while
 * dispatchTouchEventFlag is set (text is being selected) no pull starts.
 */
public class NPCommonEBookPullToRefreshLayout extends RelativeLayout {

    /** Told when a pull was released far enough. */
    public interface NPBookOnRefreshListener {
        public void onRefresh(NPCommonEBookPullToRefreshLayout pullToRefreshLayout);

        public void onLoadMore(NPCommonEBookPullToRefreshLayout pullToRefreshLayout);
    }

    /** refreshFinish argument: the load worked. */
    public static final int SUCCEED = 0;
    /** refreshFinish argument: the load failed. */
    public static final int FAIL = 1;

    private static final int STATE_IDLE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    /** How much of the finger's movement the content follows. */
    private static final float PULL_RATIO = 2f;

    public float pullDownY;
    public float pullUpY;
    public boolean mEnablePullDown = true;
    public boolean mEnablePullUp = true;
    public boolean dispatchTouchEventFlag;

    private NPBookOnRefreshListener mListener;
    private View mHeadView;
    private View mFootView;
    private View mContentView;
    private TextView mHeadStateText;
    private TextView mHeadTitleText;
    private TextView mFootStateText;
    private TextView mFootTitleText;

    private int mState = STATE_IDLE;
    private float mLastY;
    private boolean mPulling;

    public NPCommonEBookPullToRefreshLayout(Context context) {
        super(context);
    }

    public NPCommonEBookPullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NPCommonEBookPullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContentView = getChildAt(0);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        mHeadView = inflater.inflate(R.layout.npcontrol_ebook_pull_head, this, false);
        mFootView = inflater.inflate(R.layout.npcontrol_ebook_pull_foot, this, false);
        mHeadStateText = (TextView) mHeadView.findViewById(R.id.npcontrol_ebook_pull_head_state);
        mHeadTitleText = (TextView) mHeadView.findViewById(R.id.npcontrol_ebook_pull_head_title);
        mFootStateText = (TextView) mFootView.findViewById(R.id.npcontrol_ebook_pull_foot_state);
        mFootTitleText = (TextView) mFootView.findViewById(R.id.npcontrol_ebook_pull_foot_title);
        addView(mHeadView);
        addView(mFootView);
    }

    public void setOnRefreshListener(NPBookOnRefreshListener listener) {
        mListener = listener;
    }

    /** Title of the section a pull down loads. */
    public void setmSectionPreviousTitle(String title) {
        mHeadTitleText.setText(title);
    }

    /** Title of the section a pull up loads. */
    public void setmSectionNextTilte(String title) {
        mFootTitleText.setText(title);
    }

    /**
     * Ends a load (or a pull) and puts the content back in place at once.
     *
     * @param refreshResult {@link #SUCCEED} or {@link #FAIL}
     */
    public void refreshFinish(int refreshResult) {
        mState = STATE_IDLE;
        pullDownY = 0;
        pullUpY = 0;
        mHeadStateText.setText(R.string.npcontrol_ebook_pull_down);
        mFootStateText.setText(R.string.npcontrol_ebook_pull_up);
        requestLayout();
    }

    private boolean contentAtTop() {
        return mContentView != null && !mContentView.canScrollVertically(-1);
    }

    private boolean contentAtBottom() {
        return mContentView != null && !mContentView.canScrollVertically(1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (dispatchTouchEventFlag) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getY() - mLastY) / PULL_RATIO;
                mLastY = ev.getY();
                if (mState == STATE_IDLE) {
                    if (pullDownY > 0 || (pullUpY == 0 && dy > 0 && mEnablePullDown && contentAtTop())) {
                        pullDownY = Math.max(0, pullDownY + dy);
                        mPulling = true;
                    } else if (pullUpY < 0 || (pullDownY == 0 && dy < 0 && mEnablePullUp && contentAtBottom())) {
                        pullUpY = Math.min(0, pullUpY + dy);
                        mPulling = true;
                    }
                    if (mPulling) {
                        mHeadStateText.setText(pullDownY >= mHeadView.getHeight()
                                ? R.string.npcontrol_ebook_release : R.string.npcontrol_ebook_pull_down);
                        mFootStateText.setText(-pullUpY >= mFootView.getHeight()
                                ? R.string.npcontrol_ebook_release : R.string.npcontrol_ebook_pull_up);
                        requestLayout();
                        // The content stops following the finger while the layout moves it.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mState == STATE_IDLE && (pullDownY > 0 || pullUpY < 0)) {
                    if (pullDownY >= mHeadView.getHeight() && pullDownY > 0) {
                        pullDownY = mHeadView.getHeight();
                        mState = STATE_REFRESHING;
                        mHeadStateText.setText(R.string.npcontrol_ebook_loading);
                        requestLayout();
                        if (mListener != null) {
                            mListener.onRefresh(this);
                        }
                    } else if (-pullUpY >= mFootView.getHeight() && pullUpY < 0) {
                        pullUpY = -mFootView.getHeight();
                        mState = STATE_LOADING;
                        mFootStateText.setText(R.string.npcontrol_ebook_loading);
                        requestLayout();
                        if (mListener != null) {
                            mListener.onLoadMore(this);
                        }
                    } else {
                        pullDownY = 0;
                        pullUpY = 0;
                        requestLayout();
                    }
                }
                if (mPulling) {
                    mPulling = false;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int offset = (int) (pullDownY + pullUpY);
        int contentHeight = 0;
        if (mContentView != null) {
            contentHeight = mContentView.getMeasuredHeight();
            mContentView.layout(0, offset, mContentView.getMeasuredWidth(), offset + contentHeight);
        }
        if (mHeadView != null) {
            mHeadView.layout(0, offset - mHeadView.getMeasuredHeight(), width, offset);
        }
        if (mFootView != null) {
            mFootView.layout(0, offset + contentHeight, width, offset + contentHeight + mFootView.getMeasuredHeight());
        }
    }
}
