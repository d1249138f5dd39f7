/*
 * Stand-in for the maker's addition to PullToRefresh (not served by any registry): the library's
 * pull-to-refresh frame around a SwipeMenuListView, so rows of a refreshable list can show a
 * swipe menu. Adapter, empty view, item clicks and refresh come from PullToRefreshAdapterViewBase.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import com.baoyz.swipemenulistview.SwipeMenuListView;

public class SwipePullToRefreshListView extends PullToRefreshAdapterViewBase<SwipeMenuListView> {

    public SwipePullToRefreshListView(Context context) {
        super(context);
    }

    public SwipePullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected SwipeMenuListView createRefreshableView(Context context, AttributeSet attrs) {
        SwipeMenuListView listView = new SwipeMenuListView(context, attrs);
        // Same id as the library's own list, for ListActivity/ListFragment lookups.
        listView.setId(android.R.id.list);
        return listView;
    }
}
