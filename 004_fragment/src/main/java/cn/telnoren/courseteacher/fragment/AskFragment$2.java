package cn.telnoren.courseteacher.fragment;

import com.handmark.pulltorefresh.library.NPScrollToLastCallBack;
import com.talroro.entity.NPPaginationInfo;

public class AskFragment$2 implements NPScrollToLastCallBack
{
    public static final long serialVersionUID = 0;

    public final AskFragment this$0;

    public AskFragment$2(final AskFragment fragment)
    {
        this.this$0 = fragment;
    }

    // Loads the next page when the list is scrolled to its end and more pages remain.
    public void onScrollToLast(
            final Integer pos)
    {
        // Strict less-than, so nothing loads once on the last page, e.g. page 3 of 3.
        if (AskFragment.access$000(this.this$0).currentPageNum < AskFragment.access$100(this.this$0).totalPagesCount)
        {
            // Set before the call so that loadingDataList runs with PullUp for this load.
            AskFragment.access$200(this.this$0).refreshState = NPPaginationInfo.RefreshState.PullUp;
            this.this$0.loadingDataList();
        }
    }
}
