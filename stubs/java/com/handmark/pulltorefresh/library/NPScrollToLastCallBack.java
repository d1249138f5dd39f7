/*
 * Stand-in for the maker's addition to PullToRefresh (not served by any registry): the callback
 * a list adapter calls when its list has scrolled to (near) its last item, with that position.
 */
package com.handmark.pulltorefresh.library;

public interface NPScrollToLastCallBack {

    void onScrollToLast(Integer position);
}
