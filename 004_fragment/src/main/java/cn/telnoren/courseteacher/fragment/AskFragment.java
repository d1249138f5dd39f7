/*
 * Shows a course's discussion topics as a paged list, with loading, paging and row drawing driven
 * by DiscussListFragment through requestPage, pageOf, addRows and rowDrawn. Loaded rows live in
 * mTopicList, which MyDiscussAdapter reads directly, so the list and the adapter never hold
 * separate copies. The four receivers are registered in onCreate and unregistered in onDestroy,
 * and they take a row index in mTopicList from "prisePosition". The popup view is shared by every
 * row, and the row listeners reach it, the adapter and analytics through the access$ methods.
 */
package cn.telnoren.courseteacher.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.activity.AskThemeActivity;
import cn.telnoren.courseteacher.activity.MainActivity;
import cn.telnoren.courseteacher.uimanager.CourseHomeManager;

import com.newport.service.common.NPPage;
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
import com.talroro.reflector.NPOnClientCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The course discussion tab of the course home: the course's topics and questions (DiscussService listDiscuss, page by page, the next page
 * when the list is scrolled to its end, $2). A row opens the topic (AskThemeActivity); its "more" button opens the
 * popup to collect / cancel the collect or delete the topic (MyDiscussAdapter$1). The topic screen reports back
 * by the broadcasts ACTION_RELOAD ($3), ACTION_AGREE ($4), ACTION_REPLY ($5) and ACTION_REMOVE ($6), each with the
 * row's "prisePosition".
 */
public class AskFragment extends DiscussListFragment<NPDiscussTopicPage> {

    /**
     * These action strings must match exactly between senders using sendTopicBroadcast and the
     * filters registered in onCreate.
     */
    public static final String ACTION_RELOAD = "cn.telnoren.courseteacher.ask.RELOAD";
    public static final String ACTION_AGREE = "cn.telnoren.courseteacher.ask.AGREE_COUNT";
    public static final String ACTION_REPLY = "cn.telnoren.courseteacher.ask.REPLY_COUNT";
    public static final String ACTION_REMOVE = "cn.telnoren.courseteacher.ask.REMOVE";

    /**
     * Read once in onCreate. While it is null, loadingDataList makes no request and requestPage is
     * never reached, so mCourse.uid cannot be dereferenced there.
     */
    NPCourse mCourse;
    /**
     * The single store of rows. Page 1 replaces its contents and later pages append to it, and it
     * is final so the adapter's view of it never goes stale.
     */
    final List<NPDiscussTopic> mTopicList = new ArrayList<NPDiscussTopic>();
    MyDiscussAdapter mDiscussAdapter;
    /**
     * There is one popup and one popup view for the whole list; each row's "more" listener
     * retitles it and anchors it under its own button.
     */
    PopupWindow mPopupWindow;
    View mPopupView;
    /**
     * The receiver instances are kept in fields so onDestroy can unregister the very objects
     * registered here.
     */
    AskFragment$3 mReloadReceiver;
    AskFragment$4 mAgreeReceiver;
    AskFragment$5 mReplyReceiver;
    AskFragment$6 mRemoveReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The course comes from CourseHomeManager's shared state rather than from the arguments,
        // so it must be set before this fragment is created.
        mCourse = CourseHomeManager.getmCourseInfo();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(getActivity());
        mReloadReceiver = new AskFragment$3(this);
        mAgreeReceiver = new AskFragment$4(this);
        mReplyReceiver = new AskFragment$5(this);
        mRemoveReceiver = new AskFragment$6(this);
        // The receivers are registered with the local broadcast manager, so only broadcasts sent
        // inside this app process through sendTopicBroadcast reach them.
        broadcasts.registerReceiver(mReloadReceiver, new IntentFilter(ACTION_RELOAD));
        broadcasts.registerReceiver(mAgreeReceiver, new IntentFilter(ACTION_AGREE));
        broadcasts.registerReceiver(mReplyReceiver, new IntentFilter(ACTION_REPLY));
        broadcasts.registerReceiver(mRemoveReceiver, new IntentFilter(ACTION_REMOVE));
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy() stops any receiver from touching this fragment
        // after it is gone.
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(getActivity());
        broadcasts.unregisterReceiver(mReloadReceiver);
        broadcasts.unregisterReceiver(mAgreeReceiver);
        broadcasts.unregisterReceiver(mReplyReceiver);
        broadcasts.unregisterReceiver(mRemoveReceiver);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ask_list, container, false);
        mAnalyticsPageName = getClass().getName();
        setNavitationBar(view, getResources().getString(R.string.ask_title), R.drawable.setting_nav_menu, -1);
        initNetworkAndProgressView(view);
        // The popup layout is inflated without a parent because it is shown in a PopupWindow, not
        // in this view tree.
        mPopupView = inflater.inflate(R.layout.ask_popup, null);
        mPopupWindow = popup(mPopupView);
        mDiscussAdapter = new MyDiscussAdapter(this);
        initListView(view, mDiscussAdapter);
        // This is set after initListView, so the base class has a list to watch when it uses the
        // callback to request the next page.
        mScrollToLastCallBack = new AskFragment$2(this);
        // The empty text is not a control: its listener ($1) ignores taps.
        if (mEmptyText != null) {
            mEmptyText.setOnClickListener(new AskFragment$1(this));
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the left navigation button acts. The cast assumes the host activity is
        // MainActivity.
        if (v.getId() == R.id.navitationLeftBut) {
            ((MainActivity) getActivity()).mSlidingMenu.showMenu(true);
        }
    }

    /** A pull-down (or a broadcast) loads the first page again; $2 sets PullUp for the next page. */
    @Override
    public void loadingDataList() {
        // Without a course nothing loads and the current rows stay.
        if (mCourse != null) {
            super.loadingDataList();
        }
    }

    @Override
    void requestPage(int page, int rows, NPOnClientCallback<NPDiscussTopicPage> callback) {
        // The request asks for course discussions, with all ranges and dates, no filter on topic
        // type, and the newest created first. page and rows come from the base class.
        NPAPIDiscuss.sharedInstance().listDiscuss(mCourse.uid, NPDiscussType.Course, NPQueryRange.All,
                (NPTopicType) null, NPQueryDate.All, NPTopicSortType.CreateTime, page, rows, callback);
    }

    @Override
    NPPage pageOf(NPDiscussTopicPage result) {
        // Gives the base class the paging details of a result so it can tell whether more pages
        // remain.
        return result.page;
    }

    @Override
    void addRows(int page, NPDiscussTopicPage result) {
        // For example, page 1 with 10 topics followed by page 2 with 10 topics gives 20 rows,
        // while a reload of page 1 goes back to 10. A page 1 with null topics leaves the list
        // empty.
        if (page == 1) {
            mTopicList.clear();
        }
        if (result.topics != null) {
            mTopicList.addAll(result.topics);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items that are not topics, including null, are ignored, so taps on anything but a topic
        // row open nothing.
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof NPDiscussTopic)) {
            return;
        }
        NPDiscussTopic topic = (NPDiscussTopic) item;
        Intent intent = new Intent(getActivity(), AskThemeActivity.class);
        intent.putExtra("uid", topic.uid);
        // The index in mTopicList is sent instead of the adapter-view position so the receivers
        // can address the list directly. indexOf matches by equals and gives -1 when the topic is
        // not found.
        intent.putExtra("prisePosition", mTopicList.indexOf(topic));
        startActivity(intent);
    }

    /** Tells this list (through $3..$6) what changed on a topic; position is the row's. */
    public static void sendTopicBroadcast(Context context, String action, int position, String key, long value) {
        // For example, sendTopicBroadcast(ctx, ACTION_REMOVE, 3, null, 0) sends only prisePosition
        // 3. With a non-null key, value is added as a long extra under that key.
        Intent intent = new Intent(action);
        intent.putExtra("prisePosition", position);
        if (key != null) {
            intent.putExtra(key, value);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    void showMessage(String message) {
        // A late network answer after the fragment has left its activity is dropped instead of
        // toasting with a null context.
        if (isAdded()) {
            android.widget.Toast.makeText(getActivity(), message, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /** A topic's title after its kind ("[question] ..."), as the list and the topic screen show it. */
    static String topicTitle(Resources res, NPDiscussTopic topic) {
        // For example, an FQA topic titled "Exams" gives "[" + question string + "] Exams". Any
        // other type uses topic_title, and a null title leaves only the bracketed kind and a
        // space.
        String kind = res.getString(
                topic.topicType == NPTopicType.FQA ? R.string.question : R.string.topic_title);
        return "[" + kind + "] " + (topic.title == null ? "" : topic.title);
    }

    /** Who wrote the topic, and when. */
    static String topicInfo(NPDiscussTopic topic) {
        // A missing user or name gives an empty author, so the text starts with the two spaces and
        // the formatted time.
        String author = topic.createUser == null || topic.createUser.name == null ? "" : topic.createUser.name;
        return author + "  " + formatTime(topic.createTime);
    }

    /**
     * Static accessors let the $-named listener classes reach fields and analytics. Those numbered
     * 400, 500 and 600 all return the same adapter.
     */
    static List<NPDiscussTopic> access$300(AskFragment fragment) {
        return fragment.mTopicList;
    }

    static MyDiscussAdapter access$400(AskFragment fragment) {
        return fragment.mDiscussAdapter;
    }

    static MyDiscussAdapter access$500(AskFragment fragment) {
        return fragment.mDiscussAdapter;
    }

    static MyDiscussAdapter access$600(AskFragment fragment) {
        return fragment.mDiscussAdapter;
    }

    static PopupWindow access$1600(AskFragment fragment) {
        return fragment.mPopupWindow;
    }

    static View access$1700(AskFragment fragment) {
        return fragment.mPopupView;
    }

    static void access$1800(AskFragment fragment, String eventId, String eventLabel) {
        fragment.analyticsEvent(eventId, eventLabel);
    }

    static void access$2000(AskFragment fragment, String eventId, String eventLabel) {
        fragment.analyticsEvent(eventId, eventLabel);
    }

    /**
     * Caches a row's views in the row's tag, so a recycled row skips findViewById.
     */
    public static class ViewHoler {
        public TextView title;
        public TextView content;
        public TextView info;
        public TextView counts;
        public ImageView more;
    }

    public static class MyDiscussAdapter extends NPBaseAdapter {
        public final AskFragment this$0;

        public MyDiscussAdapter(AskFragment fragment) {
            this.this$0 = fragment;
        }

        @Override
        public int getCount() {
            // The count is read live from mTopicList, so the list only shows changes after the
            // adapter is notified.
            return this$0.mTopicList.size();
        }

        @Override
        public Object getItem(int position) {
            return this$0.mTopicList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the topic uid, not its position.
            return this$0.mTopicList.get(position).uid;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHoler viewHolder;
            // A new row is inflated and its holder built only when there is no view to recycle.
            if (convertView == null) {
                convertView = LayoutInflater.from(this$0.getActivity()).inflate(R.layout.ask_item, parent, false);
                viewHolder = new ViewHoler();
                viewHolder.title = (TextView) convertView.findViewById(R.id.ask_title);
                viewHolder.content = (TextView) convertView.findViewById(R.id.ask_content);
                viewHolder.info = (TextView) convertView.findViewById(R.id.ask_info);
                viewHolder.counts = (TextView) convertView.findViewById(R.id.ask_counts);
                viewHolder.more = (ImageView) convertView.findViewById(R.id.ask_more);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHoler) convertView.getTag();
            }
            NPDiscussTopic topic = this$0.mTopicList.get(position);
            viewHolder.title.setText(topicTitle(this$0.getResources(), topic));
            viewHolder.content.setText(topic.content);
            viewHolder.info.setText(topicInfo(topic));
            // The agree and reply counts are cast to int before being put into their format
            // strings.
            viewHolder.counts.setText(this$0.getResources().getString(R.string.agrees, (int) topic.agreeCount)
                    + "  " + this$0.getResources().getString(R.string.replies, (int) topic.replyCount));
            // A new listener is made on every bind so a recycled row carries the current topic
            // uid, holder and position, and not those of the row it last showed.
            viewHolder.more.setOnClickListener(
                    new AskFragment$MyDiscussAdapter$1(this, topic.uid, viewHolder, position));
            // Reports every drawn row and the total to the base class.
            this$0.rowDrawn(position, getCount());
            return convertView;
        }
    }
}
