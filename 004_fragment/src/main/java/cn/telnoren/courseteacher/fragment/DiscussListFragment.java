package cn.telnoren.courseteacher.fragment;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.telnoren.courseteacher.common.base.fragment.NPBaseListFragment;

import com.handmark.pulltorefresh.library.NPScrollToLastCallBack;
import com.newport.service.common.NPPage;
import com.talroro.entity.NPPaginationInfo;
import com.talroro.error.NPError;
import com.talroro.reflector.NPOnClientCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * What the two discussion lists share (AskFragment, the topics of a course, and
 * AskThemeFragment, the replies of a topic): the list comes page by page (answers of type P), a pull-down loads the
 * first page again, the last row drawn asks the subclass's NPScrollToLastCallBack for the next page, and the answer
 * to an older request is dropped. Also the popup of their "more" buttons and the time they show.
 */
public abstract class DiscussListFragment<P> extends NPBaseListFragment {

    NPScrollToLastCallBack mScrollToLastCallBack;
    /** A load is under way: the rows drawn meanwhile ask for no further page. */
    boolean mLoading;
    int mLoadSeq;

    /** Asks the server for one page of rows; its answer goes to callback. */
    abstract void requestPage(int page, int rows, NPOnClientCallback<P> callback);

    /** The paging info of an answer (may be null). */
    abstract NPPage pageOf(P result);

    /** Puts an answer's rows in the list; page 1 replaces the rows there were. */
    abstract void addRows(int page, P result);

    @Override
    public void loadingDataList() {
        if (mListView == null) {
            return;
        }
        if (!mPaginationInfo.whetherPullUpToRefresh()) {
            mPaginationInfo.currentPageNum = 0;
        }
        loadingDataBegin();
        mLoading = true;
        int page = mPaginationInfo.currentPageNum + 1;
        mPaginationInfo.refreshState = NPPaginationInfo.RefreshState.PullDown;
        requestPage(page, mPaginationInfo.pageRowsCount, new PageCallback(++mLoadSeq, page));
    }

    /** A page of the list arrived: its rows replace (page 1) or follow those there were. */
    void pageLoaded(int seq, int page, P result) {
        if (!isAdded() || seq != mLoadSeq) {
            return;
        }
        mLoading = false;
        mPaginationInfo.currentPageNum = page;
        NPPage info = pageOf(result);
        if (info != null) {
            mPaginationInfo.totalPagesCount = (int) info.totalPagesCount;
            mPaginationInfo.totalRowCount = (int) info.totalRowsCount;
        }
        addRows(page, result);
        loadingDataSucceed();
    }

    void pageFailed(int seq, NPError error) {
        if (isAdded() && seq == mLoadSeq) {
            mLoading = false;
            loadingDataError(error);
        }
    }

    /** The adapters call this for each row they draw: the last one asks for the next page. */
    void rowDrawn(int position, int count) {
        if (position == count - 1 && !mLoading && mScrollToLastCallBack != null) {
            mScrollToLastCallBack.onScrollToLast(position);
        }
    }

    /** A popup of the view that closes on a tap outside it. */
    static PopupWindow popup(View content) {
        PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        return popup;
    }

    static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    static NPPaginationInfo access$000(DiscussListFragment<?> fragment) {
        return fragment.mPaginationInfo;
    }

    static NPPaginationInfo access$100(DiscussListFragment<?> fragment) {
        return fragment.mPaginationInfo;
    }

    static NPPaginationInfo access$200(DiscussListFragment<?> fragment) {
        return fragment.mPaginationInfo;
    }

    class PageCallback implements NPOnClientCallback<P> {
        private final int mSeq;
        private final int mPage;

        PageCallback(int seq, int page) {
            mSeq = seq;
            mPage = page;
        }

        @Override
        public void onSuccess(P result) {
            pageLoaded(mSeq, mPage, result);
        }

        @Override
        public void onError(NPError error) {
            pageFailed(mSeq, error);
        }
    }
}
