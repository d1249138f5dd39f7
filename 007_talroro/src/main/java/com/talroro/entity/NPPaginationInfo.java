package com.talroro.entity;

/**
 * Paging state of a list screen: the page shown, the totals from the server and the direction of
 * the refresh in progress.
 */
public class NPPaginationInfo {

    public enum RefreshState {
        PullDown, PullUp
    }

    public int currentPageNum = 1;
    public int pageRowsCount = 20;
    public int totalPagesCount;
    public int totalRowCount;
    public RefreshState refreshState = RefreshState.PullDown;

    /** True while the refresh in progress loads the next page. */
    public boolean whetherPullUpToRefresh() {
        return refreshState == RefreshState.PullUp;
    }
}
