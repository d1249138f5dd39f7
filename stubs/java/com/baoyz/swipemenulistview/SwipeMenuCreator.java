/*
 * Stand-in for SwipeMenuListView (not served by any registry): fills the swipe menu of a row;
 * SwipeMenuListView calls it each time it binds a row.
 */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
