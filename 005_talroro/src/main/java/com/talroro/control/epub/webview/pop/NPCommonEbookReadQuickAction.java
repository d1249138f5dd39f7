package com.talroro.control.epub.webview.pop;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talroro.npbase_control.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader's menu over selected text: a popup with one button per action item, shown above
 * (or, without room, below) a rectangle of its anchor view. Tapping a button reports the item
 * and closes the menu.
 */
public class NPCommonEbookReadQuickAction {

    /** Told which item was tapped: its position in the menu and its action id. */
    public interface OnActionItemClickListener {
        public void onItemClick(NPCommonEbookReadQuickAction source, int pos, int actionId);
    }

    private final Context mContext;
    private final PopupWindow mWindow;
    private final LinearLayout mItems;
    private final List<NPCommonEbookReadActionItem> mActionItems = new ArrayList<NPCommonEbookReadActionItem>();
    private OnActionItemClickListener mListener;

    /**
     * @param orientation 0 lays the items out in a row, any other value in a column
     */
    public NPCommonEbookReadQuickAction(Context context, int orientation) {
        mContext = context;
        View root = LayoutInflater.from(context).inflate(R.layout.npcontrol_ebook_quickaction, null);
        mItems = (LinearLayout) root.findViewById(R.id.npcontrol_ebook_quickaction_items);
        mItems.setOrientation(orientation == 0 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        mWindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setBackgroundDrawable(new ColorDrawable(0));
        mWindow.setOutsideTouchable(true);
        mWindow.setFocusable(true);
    }

    public void addActionItem(NPCommonEbookReadActionItem item) {
        final int pos = mActionItems.size();
        mActionItems.add(item);
        TextView button = (TextView) LayoutInflater.from(mContext)
                .inflate(R.layout.npcontrol_ebook_quickaction_item, mItems, false);
        button.setText(item.getTitle());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(NPCommonEbookReadQuickAction.this, pos, mActionItems.get(pos).getActionId());
                }
                mWindow.dismiss();
            }
        });
        mItems.addView(button);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Shows the menu over rect, given in the anchor's own coordinates (the whole anchor when
     * rect is null).
     */
    public void show(View anchor, Rect rect) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        Rect onScreen;
        if (rect == null) {
            onScreen = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());
        } else {
            onScreen = new Rect(rect);
            onScreen.offset(location[0], location[1]);
        }
        showAt(anchor, onScreen);
    }

    /**
     * Shows the menu at the point (x, y) of the anchor's own coordinates.
     */
    public void show(View anchor, int x, int y) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        showAt(anchor, new Rect(location[0] + x, location[1] + y, location[0] + x, location[1] + y));
    }

    private void showAt(View anchor, Rect target) {
        View root = mWindow.getContentView();
        root.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = root.getMeasuredWidth();
        int height = root.getMeasuredHeight();
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;

        int x = target.centerX() - width / 2;
        if (x + width > screenWidth) {
            x = screenWidth - width;
        }
        if (x < 0) {
            x = 0;
        }
        int y = target.top - height;
        if (y < 0) {
            y = target.bottom;
        }
        mWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }
}
