/*
 * Lists the course's unanswered questions with pull-down refresh and pull-up paging, and reacts to
 * changes made through a row's more popup. loadingDataList picks the page and calls listDiscuss
 * with a TopicCallback. The callback keeps only topics whose hasAnswer is false and merges them
 * into mTopics, which MyDiscussAdapter reads. topicChanged sends ACTION_TOPIC_CHANGED through
 * LocalBroadcastManager, so a change made here reaches this fragment's own receiver as well as any
 * other. mTopicId and mIsCollect are set by MoreClick and read by the popup's listeners.
 */
package cn.telnoren.courseteacher.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.common.base.fragment.NPBaseListFragment;
import cn.telnoren.courseteacher.uimanager.CourseHomeManager;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.newport.service.course.NPCourse;
import com.newport.service.discuss.NPDiscussTopic;
import com.newport.service.discuss.NPDiscussTopicPage;
import com.newport.service.type.NPDiscussType;
import com.newport.service.type.NPQueryDate;
import com.newport.service.type.NPQueryRange;
import com.newport.service.type.NPTopicSortType;
import com.newport.service.type.NPTopicType;
import com.talroro.api.NPAPIDiscuss;
import com.talroro.control.base.adapter.NPBaseAdapter;
import com.talroro.entity.NPPaginationInfo;
import com.talroro.error.NPError;
import com.talroro.reflector.NPOnClientCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Questions waiting for an answer: the course's questions (FQA topics, DiscussService
 * listDiscuss, page by page) that no reply answers yet. A row's "more" button opens a popup to delete
 * the question or to collect it / cancel the collect (MyDiscussAdapter$2..); each change is announced
 * with ACTION_TOPIC_CHANGED, on which the receiver $1 reloads the list.
 */
public class WaitAnswerFragment extends NPBaseListFragment {

    /**
     * Any local receiver registered for this string gets the change notice, not just this
     * fragment.
     */
    public static final String ACTION_TOPIC_CHANGED = "cn.telnoren.courseteacher.WAIT_ANSWER_TOPIC_CHANGED";

    /** The question the "more" popup acts on, and whether the teacher has collected it. */
    long mTopicId;
    /**
     * Set by MoreClick and changed by the collect and uncollect callbacks.
     */
    boolean mIsCollect;
    PopupWindow mMoreWindow;
    View mMoreView;
    TextView mTvCollection;

    private NPCourse mCourse;
    private final List<NPDiscussTopic> mTopics = new ArrayList<NPDiscussTopic>();
    private WaitAnswerFragment$1 mReceiver;
    /**
     * Incremented per request; only the TopicCallback holding the current value may change the
     * list.
     */
    private int mLoadSeq;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCourse = CourseHomeManager.getmCourseInfo();
        // Registered in onCreate rather than onCreateView, so it stays for the whole fragment
        // instance, even while its view is gone; onDestroy unregisters it.
        mReceiver = new WaitAnswerFragment$1(this);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver,
                new IntentFilter(ACTION_TOPIC_CHANGED));
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wait_answer, container, false);
        mAnalyticsPageName = getClass().getName();
        setNavitationBarToBackImage(view, getResources().getString(R.string.wait_answer_title));
        initNetworkAndProgressView(view);
        mMoreView = inflater.inflate(R.layout.wait_answer_more, null);
        // Reuses the shared popup helper, then sizes the window to its content instead of the full
        // screen.
        mMoreWindow = StatiscalResutlsFragment.popup(mMoreView);
        mMoreWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mMoreWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        initListView(view, new MyDiscussAdapter(this));
        // BOTH enables pull-down to reload and pull-up to fetch the next page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.navitationLeftBut) {
            backClick(v);
        }
    }

    @Override
    public void loadingDataList() {
        // mListView is null before onCreateView, so a reload asked for earlier is skipped.
        if (mCourse == null || mListView == null) {
            return;
        }
        if (mPaginationInfo.whetherPullUpToRefresh()) {
            // Pull-up on the last page only ends the refresh animation: with currentPageNum 3 and
            // totalPagesCount 3, no request is sent.
            if (mPaginationInfo.currentPageNum >= mPaginationInfo.totalPagesCount) {
                mListView.onRefreshComplete();
                return;
            }
        } else {
            // A refresh restarts from 0, so the request below asks for page 1.
            mPaginationInfo.currentPageNum = 0;
        }
        loadingDataBegin();
        // Pages are 1-based; currentPageNum counts the pages already loaded.
        int page = mPaginationInfo.currentPageNum + 1;
        NPAPIDiscuss.sharedInstance().listDiscuss(mCourse.uid, NPDiscussType.Course, NPQueryRange.All,
                NPTopicType.FQA, NPQueryDate.All, NPTopicSortType.CreateTime, page, mPaginationInfo.pageRowsCount,
                new TopicCallback(++mLoadSeq, page));
    }

    /** Tells the list (and any other screen listening) that a question changed. */
    void topicChanged(String message) {
        if (!isAdded()) {
            return;
        }
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        // Sets the refresh state to PullDown before broadcasting, so the reload that follows is
        // treated as a pull-down.
        mPaginationInfo.refreshState = NPPaginationInfo.RefreshState.PullDown;
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(ACTION_TOPIC_CHANGED));
    }

    void topicChangeFailed(NPError error) {
        if (isAdded()) {
            Toast.makeText(getActivity(), error.userTipMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /** The base class's protected loading hooks and paging, for the nested classes. */
    private void loadSucceeded() {
        // Private wrappers around the base class's protected hooks, used by TopicCallback.
        loadingDataSucceed();
    }

    private void loadFailed(NPError error) {
        loadingDataError(error);
    }

    private NPPaginationInfo pagination() {
        return mPaginationInfo;
    }

    class TopicCallback implements NPOnClientCallback<NPDiscussTopicPage> {
        private final int mSeq;
        private final int mPage;

        TopicCallback(int seq, int page) {
            mSeq = seq;
            mPage = page;
        }

        @Override
        public void onSuccess(NPDiscussTopicPage page) {
            if (!isAdded() || mSeq != mLoadSeq) {
                return;
            }
            // Page 1 replaces the list; later pages append to it.
            if (mPage == 1) {
                mTopics.clear();
            }
            // The page number only advances on success, so after a failed page the next pull-up
            // asks for the same page.
            pagination().currentPageNum = mPage;
            if (page.page != null) {
                // The long page count is narrowed to int.
                pagination().totalPagesCount = (int) page.page.totalPagesCount;
            }
            if (page.topics != null) {
                for (NPDiscussTopic topic : page.topics) {
                    // Filtering happens here, so a page can add fewer rows than pageRowsCount, or
                    // none at all.
                    if (!topic.hasAnswer) {
                        mTopics.add(topic);
                    }
                }
            }
            loadSucceeded();
        }

        @Override
        public void onError(NPError error) {
            // Only the latest request reports its error, and only while the fragment is attached.
            if (isAdded() && mSeq == mLoadSeq) {
                loadFailed(error);
            }
        }
    }

    public static class MyDiscussAdapter extends NPBaseAdapter {
        public final WaitAnswerFragment this$0;
        private final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

        public MyDiscussAdapter(WaitAnswerFragment fragment) {
            this.this$0 = fragment;
        }

        @Override
        public int getCount() {
            return this$0.mTopics.size();
        }

        @Override
        public Object getItem(int position) {
            return this$0.mTopics.get(position);
        }

        @Override
        public long getItemId(int position) {
            return this$0.mTopics.get(position).uid;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(this$0.getActivity()).inflate(R.layout.wait_answer_item,
                        parent, false);
            }
            NPDiscussTopic topic = this$0.mTopics.get(position);
            ((TextView) convertView.findViewById(R.id.answer_title)).setText(topic.title);
            ((TextView) convertView.findViewById(R.id.answer_content)).setText(topic.content);
            // A topic without a creator shows an empty author.
            String author = topic.createUser == null ? "" : topic.createUser.name;
            ((TextView) convertView.findViewById(R.id.answer_info)).setText(author + "  "
                    + mDateFormat.format(new Date(topic.createTime)) + "  "
                    + this$0.getResources().getString(R.string.wait_answer_replies, (int) topic.replyCount));
            // A new MoreClick on every bind, so a recycled row acts on the topic it now shows.
            convertView.findViewById(R.id.answer_more).setOnClickListener(
                    new MoreClick(topic, new WaitAnswerFragment$MyDiscussAdapter$2(this)));
            return convertView;
        }

        /** Points the popup at the row's question, then opens it ($2). */
        class MoreClick implements View.OnClickListener {
            private final NPDiscussTopic mTopic;
            private final View.OnClickListener mMore;

            MoreClick(NPDiscussTopic topic, View.OnClickListener more) {
                mTopic = topic;
                mMore = more;
            }

            @Override
            public void onClick(View v) {
                // The target and collect flag only change while the popup is closed, so an open
                // popup keeps acting on its question; mMore runs either way.
                if (!this$0.mMoreWindow.isShowing()) {
                    this$0.mTopicId = mTopic.uid;
                    // A null userAction counts as not collected.
                    this$0.mIsCollect = mTopic.userAction != null && mTopic.userAction.isCollect;
                }
                mMore.onClick(v);
            }
        }
    }
}
