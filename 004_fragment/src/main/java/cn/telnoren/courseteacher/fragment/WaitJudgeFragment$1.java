/*
 * Handles pull gestures on the fragment's expandable list. A pull down sets the loading header's
 * last-updated label from the hosting activity, then asks the fragment to load its list again.
 */
package cn.telnoren.courseteacher.fragment;

import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.hexstudy.NPPullToRefresh;

public class WaitJudgeFragment$1 implements PullToRefreshBase.OnRefreshListener2<ExpandableListView> {
    public static final long serialVersionUID = 0L;

    public WaitJudgeFragment$1(WaitJudgeFragment fragment) {
        this.fragment = fragment;
    }

    private final WaitJudgeFragment fragment;

    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                NPPullToRefresh.setingPullDownToRefreshLable(fragment.getActivity()));
        // The reload is left to the fragment, and this listener keeps no state beyond its fragment
        // reference.
        fragment.loadingDataList();

    }

    // Pulling up reloads the whole list as well, there is no paging
    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
            // The same two steps as pull down, in the same order: set the label, then reload.
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                    NPPullToRefresh.setingPullDownToRefreshLable(fragment.getActivity()));
            fragment.loadingDataList();
    }
}
