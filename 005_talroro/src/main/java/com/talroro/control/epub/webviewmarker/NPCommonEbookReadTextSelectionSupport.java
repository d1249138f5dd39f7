package com.talroro.control.epub.webviewmarker;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.talroro.control.epub.drag.NPCommonEbookReadDragController;
import com.talroro.control.epub.drag.NPCommonEbookReadDragListener;
import com.talroro.control.epub.drag.NPCommonEbookReadDragSource;
import com.talroro.npbase_control.R;

import org.json.JSONObject;

/**
 * Text selection in a reader WebView. A long press starts a selection at the finger; two handles
 * then mark its ends and can be dragged to change it; a tap elsewhere ends it. The selecting is
 * done by the page's script (k_android_selection.js, one of the scripts the reader injects);
 * this class talks to it both ways:
 * <ul>
 * <li>to the page, through {@code android.selection.*}: {@code startTouch(x, y)} and
 * {@code longTouch()} on a long press, {@code setStartPos(x, y)} / {@code setEndPos(x, y)} while
 * a handle is dragged, {@code handleDragEnd()} when it is dropped, {@code clearSelection()} to
 * end. Points are in CSS pixels of the viewport.</li>
 * <li>from the page, through the JavaScript interface {@code TextSelection} (the
 * {@link NPCommonEbookReadTextSelectionControlListener} methods). selectionChanged's
 * selectionCtx is a JSON object {@code {left, top, right, bottom}}: the selection's bounds in
 * CSS pixels of the viewport; endSelection says the selection is settled (not mid-drag).</li>
 * </ul>
 * The {@link SelectionListener} hears, on the UI thread, when selecting starts, each settled
 * selection with its bounds in the WebView's own coordinates, and when selecting ends.
 */
public class NPCommonEbookReadTextSelectionSupport implements NPCommonEbookReadTextSelectionControlListener,
        NPCommonEbookReadDragListener, NPCommonEbookReadDragSource {

    /** What the reader hears about the selection. */
    public interface SelectionListener {
        public void startSelection();

        public void selectionChanged(String text, Rect rect);

        public void endSelection();
    }

    private static final String TAG = "TextSelectionSupport";
    private static final String JS_INTERFACE = "TextSelection";

    private final Activity mActivity;
    private final WebView mWebView;
    private SelectionListener mSelectionListener;
    private NPCommonEbookReadDragController mDragController;
    private ImageView mStartHandle;
    private ImageView mEndHandle;
    private View mDraggingHandle;
    private boolean mInSelectionMode;
    /** View pixels per CSS pixel. */
    private float mScale;
    /** Width of the page's content in CSS pixels, as the page reports it. */
    private float mContentWidth;
    private float mLastTouchX;
    private float mLastTouchY;

    private NPCommonEbookReadTextSelectionSupport(Activity activity, WebView webView) {
        mActivity = activity;
        mWebView = webView;
        mScale = activity.getResources().getDisplayMetrics().density;
    }

    /**
     * Adds text selection to webView: its script interface, its long press and its two handles.
     */
    public static NPCommonEbookReadTextSelectionSupport support(Activity activity, WebView webView) {
        final NPCommonEbookReadTextSelectionSupport support = new NPCommonEbookReadTextSelectionSupport(activity, webView);
        support.mDragController = new NPCommonEbookReadDragController();
        support.mDragController.setDragListener(support);
        webView.addJavascriptInterface(support, JS_INTERFACE);
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                support.startSelectionAt(support.mLastTouchX, support.mLastTouchY);
                return true;
            }
        });
        support.mStartHandle = support.createHandle();
        support.mEndHandle = support.createHandle();
        return support;
    }

    private ImageView createHandle() {
        final ImageView handle = new ImageView(mActivity);
        handle.setImageResource(R.drawable.npcontrol_ebook_selection_handle);
        handle.setVisibility(View.GONE);
        handle.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT,
                AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, 0));
        handle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    return mDragController.startDrag(v, NPCommonEbookReadTextSelectionSupport.this, v,
                            new NPCommonEbookReadDragController.DragBehavior() {
                                @Override
                                public void onDragMove(View view, int x, int y) {
                                    moveHandle(view, x, y);
                                }
                            }, event);
                }
                return mDragController.onTouchEvent(event);
            }
        });
        mWebView.addView(handle);
        return handle;
    }

    public void setSelectionListener(SelectionListener listener) {
        mSelectionListener = listener;
    }

    /**
     * To be called with the WebView's touch events: remembers where the finger is (for the long
     * press) and ends the selection on a touch outside the handles.
     *
     * @return whether the event was used up here
     */
    public boolean onTouch(View v, MotionEvent event) {
        mLastTouchX = event.getX();
        mLastTouchY = event.getY();
        if (mDragController.isDragging()) {
            return mDragController.onTouchEvent(event);
        }
        if (mInSelectionMode && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mWebView.loadUrl("javascript:android.selection.clearSelection();");
            endSelection();
            return true;
        }
        return false;
    }

    /** To be called from the WebViewClient when the page's zoom changes. */
    public void onScaleChanged(float oldScale, float newScale) {
        mScale = newScale;
        if (oldScale > 0) {
            float ratio = newScale / oldScale;
            for (ImageView handle : new ImageView[]{mStartHandle, mEndHandle}) {
                AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) handle.getLayoutParams();
                params.x = (int) (params.x * ratio);
                params.y = (int) (params.y * ratio);
                handle.setLayoutParams(params);
            }
        }
    }

    private void startSelectionAt(float x, float y) {
        mWebView.loadUrl("javascript:android.selection.startTouch(" + (x / mScale) + "," + (y / mScale)
                + ");android.selection.longTouch();");
    }

    /** Puts a handle's top-left at (x, y) of the page and tells the page that end moved. */
    private void moveHandle(View handle, int x, int y) {
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) handle.getLayoutParams();
        params.x = x;
        params.y = y;
        handle.setLayoutParams(params);
        // The selection end is at the top centre of the handle, in viewport coordinates.
        float pageX = (x + handle.getWidth() / 2f - mWebView.getScrollX()) / mScale;
        float pageY = (y - mWebView.getScrollY()) / mScale;
        String function = handle == mStartHandle ? "setStartPos" : "setEndPos";
        mWebView.loadUrl("javascript:android.selection." + function + "(" + pageX + "," + pageY + ");");
    }

    /** Places a handle so its top centre is at (x, y) of the WebView's view. */
    private void placeHandle(ImageView handle, int x, int y) {
        if (handle.getMeasuredWidth() == 0) {
            handle.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) handle.getLayoutParams();
        params.x = x - handle.getMeasuredWidth() / 2 + mWebView.getScrollX();
        params.y = y + mWebView.getScrollY();
        handle.setLayoutParams(params);
        handle.setVisibility(View.VISIBLE);
    }

    private void endSelection() {
        if (!mInSelectionMode) {
            return;
        }
        mInSelectionMode = false;
        mStartHandle.setVisibility(View.GONE);
        mEndHandle.setVisibility(View.GONE);
        if (mSelectionListener != null) {
            mSelectionListener.endSelection();
        }
    }

    // ---- from the page (called on the WebView's script thread) ----

    @JavascriptInterface
    @Override
    public void startSelectionMode() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mInSelectionMode) {
                    return;
                }
                mInSelectionMode = true;
                if (mSelectionListener != null) {
                    mSelectionListener.startSelection();
                }
            }
        });
    }

    @JavascriptInterface
    @Override
    public void endSelectionMode() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                endSelection();
            }
        });
    }

    @JavascriptInterface
    @Override
    public void jsLog(String message) {
        Log.d(TAG, message);
    }

    @JavascriptInterface
    @Override
    public void jsError(String action, String message) {
        Log.e(TAG, action + ": " + message);
    }

    @JavascriptInterface
    @Override
    public void setContentWidth(float contentWidth) {
        mContentWidth = contentWidth;
    }

    @JavascriptInterface
    @Override
    public void selectionChanged(final String selectedText, String html, final String selectionCtx,
                                 final boolean endSelection) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Rect rect;
                try {
                    JSONObject bounds = new JSONObject(selectionCtx);
                    rect = new Rect((int) (bounds.getDouble("left") * mScale), (int) (bounds.getDouble("top") * mScale),
                            (int) (bounds.getDouble("right") * mScale), (int) (bounds.getDouble("bottom") * mScale));
                } catch (Exception e) {
                    Log.e(TAG, "selectionChanged: " + e.getMessage());
                    return;
                }
                if (mDraggingHandle != mStartHandle) {
                    placeHandle(mStartHandle, rect.left, rect.bottom);
                }
                if (mDraggingHandle != mEndHandle) {
                    placeHandle(mEndHandle, rect.right, rect.bottom);
                }
                if (endSelection && mSelectionListener != null) {
                    mSelectionListener.selectionChanged(selectedText, rect);
                }
            }
        });
    }

    // ---- dragging the handles ----

    @Override
    public void onDragStart(NPCommonEbookReadDragSource source, Object info, NPCommonEbookReadDragController.DragBehavior dragHelper) {
        mDraggingHandle = (View) info;
    }

    @Override
    public void onDragEnd() {
        mDraggingHandle = null;
    }

    @Override
    public boolean allowDrag() {
        return mInSelectionMode;
    }

    @Override
    public void setDragController(NPCommonEbookReadDragController dragger) {
        mDragController = dragger;
    }

    @Override
    public void onDropCompleted(View target, boolean success) {
        mWebView.loadUrl("javascript:android.selection.handleDragEnd();");
    }
}
