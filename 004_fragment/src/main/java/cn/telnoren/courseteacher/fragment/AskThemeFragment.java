/*
 * Shows one discussion topic in a list header, with its replies paged below it. onCreate reads the
 * topic uid and the topic list's row index from the starting intent and registers a local receiver
 * for posted replies. onCreateView builds the header, the action bar, the praise animation and the
 * reply popup, then requests the topic. The inherited list pages the replies through requestPage,
 * pageOf and addRows. For each reply that has replies, addRows requests its children, which
 * ChildReplyCallback inserts right after the parent and MyAdapter indents. Listener classes reach
 * the shared topic state through the static access methods, and agree, reply-count and removal
 * changes are broadcast back to the topic list.
 */
package cn.telnoren.courseteacher.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.activity.GalleryActivity;

import com.newport.service.common.NPPage;
import com.newport.service.discuss.NPDiscussAttachment;
import com.newport.service.discuss.NPDiscussReply;
import com.newport.service.discuss.NPDiscussReplyPage;
import com.newport.service.discuss.NPDiscussTopic;
import com.newport.service.type.NPReplyTag;
import com.talroro.api.NPAPIDiscuss;
import com.talroro.control.base.adapter.NPBaseAdapter;
import com.talroro.entity.NPPaginationInfo;
import com.talroro.error.NPError;
import com.talroro.npskinlib.CommonSkinConfig;
import com.talroro.reflector.NPOnClientCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A discussion topic with its replies: DiscussService topicDetail ($10) and listReplysByTopic, page by page ($1). On the topic: agree,
 * comment (NewAskPostActivity, askType 2) and collect ($7), delete after a confirm ($4/$5), its photos ($3, $10$1).
 * On a reply: agree (MyAdapter$3), its photos (MyAdapter$1/$2), and the "more" popup (ReplyMoreClickListener: delete,
 * reply, and on questions mark or unmark as the answer). A posted reply arrives by ACTION_REPLY_POSTED ($6). The
 * list of topics (AskFragment) hears of the changes at the row's "prisePosition".
 */
public class AskThemeFragment extends DiscussListFragment<NPDiscussReplyPage> {

    /** Sent by NewAskPostFragment after a reply of this topic was posted. */
    public static final String ACTION_REPLY_POSTED = "cn.telnoren.courseteacher.asktheme.REPLY_POSTED";

    /**
     * Read from the "uid" extra, 0 when the extra is missing; both topicDetail and
     * listReplysByTopic use it.
     */
    public long mTopicUid;
    /**
     * Null until topicDetail answers; showCounts and topicActionDone do nothing while it is null.
     */
    public NPDiscussTopic mTopic;
    /** The reply popup (ReplyMoreClickListener) and its view. */
    public PopupWindow mpopupWindow2;
    public View mAsknitili;

    /**
     * The topic's row index in AskFragment, from "prisePosition", or -1 when absent; count and
     * removal broadcasts need a value of 0 or more.
     */
    int mPosition;
    /**
     * A flat list in display order: the top-level replies in page order, each reply's children
     * placed directly after it. MyAdapter reads this list directly.
     */
    final List<NPDiscussReply> mReplyList = new ArrayList<NPDiscussReply>();
    /** Replies to replies, listed (indented) under the reply they answer. */
    final java.util.Set<Long> mChildIds = new java.util.HashSet<Long>();
    MyAdapter mReplyAdapter;
    /**
     * Inflated once and handed to the list by addHeadView, so the topic scrolls with its replies.
     */
    View mHeaderView;
    TextView mTitleText;
    TextView mInfoText;
    TextView mContentText;
    ImageView mTopicImage;
    GridView mTopicImages;
    ImageView mPraiseView;
    ImageView mCollectView;
    TextView mAgreeCountText;
    TextView mReplyCountText;
    TextView mCollectText;
    Animation mPraiseAnimation;
    /** Which view the animation ends on: -1 agree, 1 collect ($2). */
    int mAnimationTarget;
    /**
     * Held apart from mTopic.replyCount so that listeners can change and show it (access$802,
     * access$900) without reloading the topic; showTopic resets it from the topic.
     */
    long mReplyCount;
    boolean mIsCollected;
    /**
     * Kept so that onDestroy unregisters the same instance that onCreate registered.
     */
    AskThemeFragment$6 mReplyReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        // The extras belong to the hosting activity's intent, so the fragment assumes it is
        // already attached to that activity here.
        mTopicUid = intent.getLongExtra("uid", 0);
        mPosition = intent.getIntExtra("prisePosition", -1);
        mReplyReceiver = new AskThemeFragment$6(this);
        // The registration lasts from onCreate to onDestroy, the whole fragment's life rather than
        // only its view's.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReplyReceiver,
                new IntentFilter(ACTION_REPLY_POSTED));
    }

    @Override
    public void onDestroy() {
        // The receiver is removed before super.onDestroy, while getActivity still returns the
        // activity.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReplyReceiver);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ask_theme, container, false);
        mAnalyticsPageName = getClass().getName();
        // The right-hand text button shows the delete string; onClick treats
        // navitationRightTextBut as a request to delete the topic.
        setNavitationBar(view, getResources().getString(R.string.topic_title),
                CommonSkinConfig.sharedInstance().navBarbackIconId, -1, null,
                getResources().getString(R.string.delete));
        initNetworkAndProgressView(view);

        // Inflated without a parent because the list adds it as a header view later.
        mHeaderView = inflater.inflate(R.layout.ask_theme_header, null);
        mTitleText = (TextView) mHeaderView.findViewById(R.id.theme_title);
        mInfoText = (TextView) mHeaderView.findViewById(R.id.theme_info);
        mContentText = (TextView) mHeaderView.findViewById(R.id.theme_content);
        mTopicImage = (ImageView) mHeaderView.findViewById(R.id.theme_image);
        mTopicImages = (GridView) mHeaderView.findViewById(R.id.theme_images);
        // Taps on a photo in the topic's grid go to $3.
        mTopicImages.setOnItemClickListener(new AskThemeFragment$3(this));

        mPraiseView = (ImageView) view.findViewById(R.id.iv_praised);
        mCollectView = (ImageView) view.findViewById(R.id.iv_collection);
        mAgreeCountText = (TextView) view.findViewById(R.id.theme_agree_count);
        mReplyCountText = (TextView) view.findViewById(R.id.theme_reply_count);
        mCollectText = (TextView) view.findViewById(R.id.theme_collect_text);
        // A single listener serves the agree icon, the comment layout and the collect layout, and
        // tells them apart by the view it receives.
        AskThemeFragment$7 barClick = new AskThemeFragment$7(this);
        mPraiseView.setOnClickListener(barClick);
        view.findViewById(R.id.mylayout_comment).setOnClickListener(barClick);
        view.findViewById(R.id.mylayout_collection).setOnClickListener(barClick);

        // Grows the view to 1.5 times its size around its centre over 200 ms; $2 reacts when the
        // animation ends, using mAnimationTarget to pick the view.
        mPraiseAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mPraiseAnimation.setDuration(200);
        mPraiseAnimation.setAnimationListener(new AskThemeFragment$2(this));

        // The popup is built once here and shared by every row's ReplyMoreClickListener through
        // access$4100.
        mAsknitili = inflater.inflate(R.layout.ask_reply_popup, null);
        mpopupWindow2 = popup(mAsknitili);

        mScrollToLastCallBack = new AskThemeFragment$1(this);
        mReplyAdapter = new MyAdapter(this);
        initListView(view, mReplyAdapter);
        // Only the topic is requested here; the reply pages are requested through requestPage by
        // the inherited list.
        loadingTopic();
        return view;
    }

    @Override
    public void addHeadView() {
        mListView.getRefreshableView().addHeaderView(mHeaderView);
    }

    @Override
    public void onClick(View v) {
        // The left button goes back; the right button asks for confirmation, after which $4
        // deletes the topic and $5 only closes the dialog.
        if (v.getId() == R.id.navitationLeftBut) {
            backClick(v);
        } else if (v.getId() == R.id.navitationRightTextBut) {
            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(getResources().getString(R.string.delete_topic_confirm))
                    .setConfirmText(getResources().getString(R.string.ok))
                    .setCancelText(getResources().getString(R.string.cancel))
                    .showCancelButton(true)
                    .setConfirmClickListener(new AskThemeFragment$4(this))
                    .setCancelClickListener(new AskThemeFragment$5(this))
                    .show();
        }
    }

    /** The topic and the first page of its replies again (after a pull-down, a change of the answer). */
    public void onRefresh() {
        mPaginationInfo.refreshState = NPPaginationInfo.RefreshState.PullDown;
        loadingDataAll();
    }

    /**
     * Reloads the topic and then page 1 of the replies. It sets PullDown itself, so the list is
     * replaced even when the caller did not set that state.
     */
    public void loadingDataAll() {
        loadingTopic();
        mPaginationInfo.refreshState = NPPaginationInfo.RefreshState.PullDown;
        loadingDataList();
    }

    void loadingTopic() {
        // $10 receives the topic and passes it to showTopic.
        NPAPIDiscuss.sharedInstance().topicDetail(mTopicUid, new AskThemeFragment$10(this));
    }

    @Override
    void requestPage(int page, int rows, NPOnClientCallback<NPDiscussReplyPage> callback) {
        // The page number and row count come from the inherited pager, which then reads the result
        // through pageOf and addRows.
        NPAPIDiscuss.sharedInstance().listReplysByTopic(mTopicUid, page, rows, callback);
    }

    @Override
    NPPage pageOf(NPDiscussReplyPage result) {
        // The page data of the result gives the pager its totals.
        return result.page;
    }

    /** The replies of a page; the replies to each come after it (ChildReplyCallback). */
    @Override
    void addRows(int page, NPDiscussReplyPage result) {
        // Page 1 replaces the list. Clearing mChildIds too keeps uids from an earlier load from
        // indenting rows in the new one.
        if (page == 1) {
            mReplyList.clear();
            mChildIds.clear();
        }
        if (result.replys != null) {
            mReplyList.addAll(result.replys);
            for (NPDiscussReply reply : result.replys) {
                // Only a reply with replyCount above 0 gets a child request: page 1 with 100 rows,
                // so at most 100 children are shown under one reply. For example, a page of three
                // replies with replyCount 0, 2 and 0 makes one request; its two children then land
                // at indexes 2 and 3, and the third reply moves to index 4.
                if (reply.replyCount > 0) {
                    NPAPIDiscuss.sharedInstance().listReplysByParent(reply.uid, 1, 100,
                            new ChildReplyCallback(mLoadSeq, reply.uid));
                }
            }
        }
    }

    /**
     * A public entry to analyticsEvent for code outside this class.
     */
    public void MobClickEvent(String eventId, String eventLabel) {
        analyticsEvent(eventId, eventLabel);
    }

    /** Shows the topic ($10's answer) and tells the list of topics its counts. */
    void showTopic(NPDiscussTopic topic) {
        mTopic = topic;
        // A topic with no userAction counts as not collected.
        mIsCollected = topic.userAction != null && topic.userAction.isCollect;
        mTitleText.setText(AskFragment.topicTitle(getResources(), topic));
        mInfoText.setText(AskFragment.topicInfo(topic));
        mContentText.setText(topic.content);
        List<NPDiscussAttachment> files = topic.listDiscussAttachment;
        showImages(files, mTopicImage, mTopicImages);
        // The shown count starts from the topic's own count each time the topic is loaded.
        mReplyCount = topic.replyCount;
        showCounts();
        // Sends both counts back so that the row in the topic list matches the freshly loaded
        // topic.
        if (mPosition >= 0) {
            AskFragment.sendTopicBroadcast(getActivity(), AskFragment.ACTION_AGREE, mPosition, "agreedCount",
                    topic.agreeCount);
            AskFragment.sendTopicBroadcast(getActivity(), AskFragment.ACTION_REPLY, mPosition, "replyCount",
                    topic.replyCount);
        }
    }

    void showCounts() {
        if (mTopic == null) {
            return;
        }
        mAgreeCountText.setText(String.valueOf(mTopic.agreeCount));
        mReplyCountText.setText(String.valueOf(mReplyCount));
        // The label names the action the user can take next: uncollect while the topic is
        // collected, collect otherwise.
        mCollectText.setText(mIsCollected ? R.string.uncollect : R.string.collect);
        // The selected state of the praise icon marks an agree by this user; it is false when
        // userAction is null.
        mPraiseView.setSelected(mTopic.userAction != null && mTopic.userAction.isAgree);
    }

    /** After an agree or collect of the topic: the new state, and the count for the list of topics. */
    void topicActionDone(boolean agree, boolean on) {
        // A late answer after the fragment has left its activity, or before the topic loaded, is
        // dropped.
        if (mTopic == null || !isAdded()) {
            return;
        }
        if (agree) {
            // The count moves only when the state flips, so repeating the same action cannot count
            // twice. For example, agreeCount 5 with isAgree false and on true gives 6, and the
            // same call again leaves 6. Without userAction the count stays as it is.
            if (mTopic.userAction != null && mTopic.userAction.isAgree != on) {
                mTopic.agreeCount += on ? 1 : -1;
            }
            if (mTopic.userAction != null) {
                mTopic.userAction.isAgree = on;
            }
            // Only an agree plays the animation here.
            mPraiseView.startAnimation(mPraiseAnimation);
            if (mPosition >= 0) {
                AskFragment.sendTopicBroadcast(getActivity(), AskFragment.ACTION_AGREE, mPosition, "agreedCount",
                        mTopic.agreeCount);
            }
        } else {
            // The collect state lives in mIsCollected, which showCounts reads, and is copied into
            // userAction when there is one.
            mIsCollected = on;
            if (mTopic.userAction != null) {
                mTopic.userAction.isCollect = on;
            }
            showMessage(getResources().getString(on ? R.string.collected : R.string.uncollected));
        }
        showCounts();
    }

    /** After the topic was removed ($4$1): the list of topics drops it, this screen closes. */
    void topicRemoved() {
        // Guards against a delete answer that arrives after the fragment was detached, when
        // getActivity would give null.
        if (!isAdded()) {
            return;
        }
        // With a known row, AskFragment drops that row; without one, ACTION_RELOAD makes the topic
        // list reload everything.
        if (mPosition >= 0) {
            AskFragment.sendTopicBroadcast(getActivity(), AskFragment.ACTION_REMOVE, mPosition, null, 0);
        } else {
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(AskFragment.ACTION_RELOAD));
        }
        showMessage(getResources().getString(R.string.deleted));
        getActivity().finish();
    }

    /** After a reply was removed (MyAdapter$4$1$1). */
    void replyRemoved() {
        if (!isAdded()) {
            return;
        }
        showMessage(getResources().getString(R.string.deleted));
        // Reloads the topic and page 1, so the counts and the children under each reply are
        // rebuilt from the server.
        onRefresh();
    }

    void showMessage(String message) {
        // Null messages and calls made while the fragment is detached show nothing.
        if (isAdded() && message != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /** One photo as an image, more as a grid (ResourceImageAdapter). */
    void showImages(List<NPDiscussAttachment> files, ImageView single, GridView grid) {
        // Collects the url of each attachment in order; a null list gives an empty list of ids.
        List<String> ids = new ArrayList<String>();
        if (files != null) {
            for (NPDiscussAttachment file : files) {
                ids.add(file.url);
            }
        }
        ResourceImageAdapter.show(this, ids, single, grid);
    }

    /**
     * Reads mAnimationTarget for the animation listener.
     */
    static int access$300(AskThemeFragment fragment) {
        return fragment.mAnimationTarget;
    }

    /**
     * Stores mAnimationTarget and returns the stored value, so the call can be used as an
     * expression.
     */
    static int access$302(AskThemeFragment fragment, int target) {
        fragment.mAnimationTarget = target;
        return target;
    }

    static ImageView access$400(AskThemeFragment fragment) {
        return fragment.mPraiseView;
    }

    static ImageView access$500(AskThemeFragment fragment) {
        return fragment.mCollectView;
    }

    static NPDiscussTopic access$600(AskThemeFragment fragment) {
        return fragment.mTopic;
    }

    /** The photos (resource ids) in the viewer, from index. */
    static void access$700(AskThemeFragment fragment, int index, ArrayList<String> urls) {
        GalleryActivity.showImages(fragment.getActivity(), index, urls);
    }

    static long access$800(AskThemeFragment fragment) {
        return fragment.mReplyCount;
    }

    /**
     * Stores the shown reply count and returns it; showCounts and access$900 display it.
     */
    static long access$802(AskThemeFragment fragment, long count) {
        fragment.mReplyCount = count;
        return count;
    }

    static TextView access$900(AskThemeFragment fragment) {
        return fragment.mReplyCountText;
    }

    /**
     * This method and the other two-string access methods below each pass their arguments
     * unchanged to analyticsEvent.
     */
    static void access$1000(AskThemeFragment fragment, String eventId, String eventLabel) {
        fragment.analyticsEvent(eventId, eventLabel);
    }

    static void access$1100(AskThemeFragment fragment, String eventId, String eventLabel) {
        fragment.analyticsEvent(eventId, eventLabel);
    }

    static Animation access$1200(AskThemeFragment fragment) {
        return fragment.mPraiseAnimation;
    }

    static boolean access$1300(AskThemeFragment fragment) {
        return fragment.mIsCollected;
    }

    static void access$1400(AskThemeFragment fragment, String eventId, String eventLabel) {
        fragment.analyticsEvent(eventId, eventLabel);
    }

    static void access$3800(AskThemeFragment fragment, String eventId, String eventLabel) {
        fragment.analyticsEvent(eventId, eventLabel);
    }

    static PopupWindow access$4100(AskThemeFragment fragment) {
        return fragment.mpopupWindow2;
    }

    static void access$4200(AskThemeFragment fragment, String eventId, String eventLabel) {
        fragment.analyticsEvent(eventId, eventLabel);
    }

    static void access$4400(AskThemeFragment fragment, String eventId, String eventLabel) {
        fragment.analyticsEvent(eventId, eventLabel);
    }

    /** The replies to one reply, put under it. */
    class ChildReplyCallback implements NPOnClientCallback<NPDiscussReplyPage> {
        /**
         * The value of mLoadSeq when the request was made.
         */
        private final int mSeq;
        private final long mParentId;

        ChildReplyCallback(int seq, long parentId) {
            mSeq = seq;
            mParentId = parentId;
        }

        @Override
        public void onSuccess(NPDiscussReplyPage result) {
            // Drops the answer when the fragment is detached, when mLoadSeq has changed since the
            // request (a later load rebuilt the list), or when there are no replies.
            if (!isAdded() || mSeq != mLoadSeq || result.replys == null) {
                return;
            }
            // The parent is looked up by uid. If it is no longer in the list, its children are
            // discarded.
            for (int i = 0; i < mReplyList.size(); i++) {
                if (mReplyList.get(i).uid == mParentId) {
                    for (NPDiscussReply child : result.replys) {
                        // The uids are recorded before the insert, so getView already indents the
                        // new rows.
                        mChildIds.add(child.uid);
                    }
                    // The children go in at i + 1, keeping them directly after their parent in the
                    // server's order.
                    mReplyList.addAll(i + 1, result.replys);
                    mReplyAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }

        /**
         * On an error the parent is shown without its children.
         */
        @Override
        public void onError(NPError error) {
        }
    }

    public static class MyAdapter extends NPBaseAdapter {
        /** The same fragment under the two names the listener files use. */
        public final AskThemeFragment this$0;
        public final AskThemeFragment fragment;

        public MyAdapter(AskThemeFragment fragment) {
            this.this$0 = fragment;
            this.fragment = fragment;
        }

        @Override
        public int getCount() {
            return fragment.mReplyList.size();
        }

        @Override
        public Object getItem(int position) {
            return fragment.mReplyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // A row's id is the reply's uid.
            return fragment.mReplyList.get(position).uid;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row is inflated and its views looked up only once; recycled rows get their
            // holder back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.ask_reply_item,
                        parent, false);
                viewHolder = new ViewHolder();
                viewHolder.name = (TextView) convertView.findViewById(R.id.reply_name);
                viewHolder.tag = (TextView) convertView.findViewById(R.id.reply_tag);
                viewHolder.praise = (ImageView) convertView.findViewById(R.id.reply_praise);
                viewHolder.agreeCount = (TextView) convertView.findViewById(R.id.reply_agree_count);
                viewHolder.more = (ImageView) convertView.findViewById(R.id.reply_more);
                viewHolder.content = (TextView) convertView.findViewById(R.id.reply_content);
                viewHolder.image = (ImageView) convertView.findViewById(R.id.reply_image);
                viewHolder.images = (GridView) convertView.findViewById(R.id.reply_images);
                viewHolder.time = (TextView) convertView.findViewById(R.id.reply_time);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            NPDiscussReply reply = fragment.mReplyList.get(position);
            // Children are indented 48 dp and other rows 12 dp, converted to pixels by density; at
            // density 2.0 that is 96 px or 24 px. The padding is set on every bind because a
            // recycled row may carry the other indent.
            int indent = fragment.mChildIds.contains(reply.uid) ? 48 : 12;
            convertView.setPadding((int) (indent * fragment.getResources().getDisplayMetrics().density),
                    convertView.getPaddingTop(), convertView.getPaddingRight(), convertView.getPaddingBottom());
            // Shows an empty name when the reply has no creator.
            viewHolder.name.setText(reply.createUser == null ? "" : reply.createUser.name);
            // The tag shows only for TeacherAnswer and TeacherRecommend replies.
            viewHolder.tag.setVisibility(reply.replyTag == NPReplyTag.TeacherAnswer
                    || reply.replyTag == NPReplyTag.TeacherRecommend ? View.VISIBLE : View.GONE);
            viewHolder.content.setText(reply.content);
            viewHolder.time.setText(fragment.formatTime(reply.createTime));
            viewHolder.showAgree(reply);
            fragment.showImages(reply.listDiscussAttachment, viewHolder.image, viewHolder.images);
            // The listeners are rebuilt on every bind so that they hold this row's reply and
            // position, not those the recycled view showed before.
            viewHolder.image.setOnClickListener(new AskThemeFragment$MyAdapter$1(this, reply));
            viewHolder.images.setOnItemClickListener(new AskThemeFragment$MyAdapter$2(this, reply));
            viewHolder.praise.setOnClickListener(new AskThemeFragment$MyAdapter$3(this, reply, viewHolder, position));
            viewHolder.more.setOnClickListener(new ReplyMoreClickListener(this, reply, position, viewHolder));
            // Tells the inherited list which row was drawn, out of how many rows.
            fragment.rowDrawn(position, getCount());
            return convertView;
        }

        public static class ViewHolder {
            public TextView name;
            public TextView tag;
            public ImageView praise;
            public TextView agreeCount;
            public ImageView more;
            public TextView content;
            public ImageView image;
            public GridView images;
            public TextView time;

            /** The reply's agree state and count. */
            public void showAgree(NPDiscussReply reply) {
                // The praise icon is selected when this user has agreed; it is false without
                // userAction.
                praise.setSelected(reply.userAction != null && reply.userAction.isAgree);
                agreeCount.setText(String.valueOf(reply.agreeCount));
            }
        }
    }
}
