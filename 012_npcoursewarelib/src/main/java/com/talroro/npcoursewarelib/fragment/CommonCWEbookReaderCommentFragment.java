/*
 * Shows a paged list of comments on one courseware and lets the user post a new comment, reply to
 * one, or toggle an agree mark on one. loadingDataList asks NPAPIDiscuss for one page and either
 * replaces or extends mCommentLists, and MyCommentAdapter renders that list. The adapter's getView
 * triggers the next page when the list is near its end. Focus on the top edit box or a tap on a
 * reply icon hides the bottom bar and shows the input bar. mIsReply, mCommentId and
 * mCommentContent carry the reply target over to the publish click in onClick. A successful post
 * restores the bar and reloads from page one.
 */
package com.talroro.npcoursewarelib.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.handmark.pulltorefresh.library.NPScrollToLastCallBack;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.talroro.api.NPAPIDiscuss;
import com.talroro.common.baseui.fragment.NPCommonBaseListFragment;
import com.talroro.control.base.adapter.NPBaseAdapter;
import com.talroro.control.base.adapter.NPViewHolder;
import com.talroro.control.imageview.NPRoundAngleImageView;
import com.talroro.entity.NPPaginationInfo;
import com.talroro.error.NPError;
import com.talroro.npcoursewarelib.R;
import com.talroro.npskinlib.CommonSkinConfig;
import com.talroro.reflector.NPOnClientCallback;
import com.talroro.utilitys.html.NPReduceHtml2Text;
import com.talroro.utilitys.time.NPTimeUtil;
import com.talroro.utils.imageloader.HexCacheImageLoader;
import com.talroro.utils.imageloader.NPImageTool;
import com.newport.service.discuss.NPCoursewareComment;
import com.newport.service.discuss.NPCoursewareCommentPage;
import com.newport.service.discuss.NPDiscussRetValDto;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Field state is shared between the adapter's row callbacks and onClick, so the order of taps
 * decides what gets published.
 */
public class CommonCWEbookReaderCommentFragment extends NPCommonBaseListFragment {
    private EditText mCommentEditText;
    /**
     * Created at the end of initView; getView calls it, so rows must not be drawn before initView
     * has run.
     */
    private NPScrollToLastCallBack mScrollToLastCallBack = null;
    /**
     * Holds every comment loaded so far across pages. It may be null or empty after a first-page
     * load that returned nothing.
     */
    private List<NPCoursewareComment> mCommentLists;
    private long mCourseWareId;
    private MyCommentAdapter mAdapter;
    /**
     * Scratch value shared by all rows. It holds only the count from the most recent agree change
     * and is copied back into the comment at once.
     */
    private int mAgreeCount;
    private RelativeLayout mBottomLayout;
    private RelativeLayout mEditTextLayout;
    private EditText mEdittext;
    private TextView mTextPublish,mTextCancel;
    /**
     * When true, the publish click sends a reply to mCommentId. When false, it sends a top-level
     * comment.
     */
    private boolean mIsReply = false;
    private long mCommentId;
    /**
     * Text appended after the user's input when replying: "@" plus the author name plus " : " plus
     * the replied comment's content.
     */
    private String mCommentContent;
    /**
     * Guards against starting a second next-page request while one is pending. Both request
     * callbacks clear it.
     */
    private boolean mIsLoadingMore = false;
    /**
     * Matches "@" followed by one or more CJK ideographs or word characters, so the mention stops
     * at the first space or punctuation mark.
     */
    private static final String AT = "@[\u4e00-\u9fa5\\w]+";

    public CommonCWEbookReaderCommentFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.commoncwlib_fragment_common_cwebook_reader_comment, container, false);
        initView(layout);
        return layout;
    }

    private void initView(View view) {
        mCommentEditText = (EditText) view.findViewById(R.id.edittext_comment);
        mBottomLayout = (RelativeLayout)view.findViewById(R.id.bottom_layout);
        mEditTextLayout = (RelativeLayout)view.findViewById(R.id.edittext_comment_layout);
        mEdittext = (EditText)view.findViewById(R.id.edite_text);
        mTextPublish = (TextView)view.findViewById(R.id.text_publish);
        mTextCancel = (TextView)view.findViewById(R.id.text_cancel);
        initNetworkAndProgressView(view);
        setNavitationBar(view, "", CommonSkinConfig.sharedInstance().navBarbackIconId, 0);
        // Falls back to 0 when the hosting activity's intent has no "coursewareId" extra.
        mCourseWareId = getActivity().getIntent().getLongExtra("coursewareId",0);
        mCommentEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Opening the input this way always starts a fresh top-level comment. It clears
                // any reply target and any earlier draft in the input bar.
                if(hasFocus){
                    mIsReply = false;
                    mBottomLayout.setVisibility(View.INVISIBLE);
                    mEditTextLayout.setVisibility(View.VISIBLE);
                    mEdittext.setText("");
                    opentheInput();

                }
            }
        });
        mTextPublish.setOnClickListener(this);
        mTextCancel.setOnClickListener(this);
        mEditTextLayout.setOnClickListener(this);
        mAdapter = new MyCommentAdapter();
        // The adapter must exist before the list view is bound to it.
        initListView(view, mAdapter);

        hideListViewDivider();
        mScrollToLastCallBack = new NPScrollToLastCallBack(){
            @Override
            public void onScrollToLast(Integer sectionId) {
                // Loads the next page only when no load is pending and pages remain. For example,
                // on page 2 of 5 it moves to PullUp, and loadingDataList then asks for page 3.
                if (!mIsLoadingMore && mPaginationInfo.currentPageNum < mPaginationInfo.totalPagesCount) {
                    mIsLoadingMore = true;
                    mPaginationInfo.refreshState = NPPaginationInfo.RefreshState.PullUp;
                    loadingDataList();
                }
            }
        };
    }

    /**
     * The state set before this call picks the page: PullUp advances currentPageNum by one, and
     * any other state restarts at page 1.
     */
    public void loadingDataList() {
        loadingDataBegin();

        if (mPaginationInfo.whetherPullUpToRefresh()) {
            mPaginationInfo.currentPageNum++;
        } else {
            mPaginationInfo.currentPageNum = 1;
        }
        // The request is asynchronous; the list is only updated inside the callbacks below.
        NPAPIDiscuss.sharedInstance().searchCoursewareCommentList(mCourseWareId, mPaginationInfo.currentPageNum, mPaginationInfo.pageRowsCount, new NPOnClientCallback<NPCoursewareCommentPage>() {
            @Override
            public void onSuccess(NPCoursewareCommentPage courseCommentPage) {
                mIsLoadingMore = false;
                // Page totals are refreshed only when this page has items; an empty page keeps the
                // previous totals.
                List<NPCoursewareComment> comments = courseCommentPage.npCoursewareComments;
                if(comments != null && comments.size() > 0){
                    mPaginationInfo.totalPagesCount = (int)courseCommentPage.page.totalPagesCount;
                    mPaginationInfo.totalRowCount = (int)courseCommentPage.page.totalRowsCount;
                    // A pull-up appends to the existing list. A refresh replaces it, which also
                    // drops comments that are no longer on the server's first page.
                    if (mPaginationInfo.whetherPullUpToRefresh() && mCommentLists != null) {
                        mCommentLists.addAll(comments);
                    } else {
                        mCommentLists = comments;

                    }
                    if (mPaginationInfo.currentPageNum < mPaginationInfo.totalPagesCount) {
                        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    loadingDataSucceed();
                }else{
                    // An empty first-page load clears the shown list. An empty pull-up leaves the
                    // loaded comments untouched.
                    if (!mPaginationInfo.whetherPullUpToRefresh()) {
                        mCommentLists = comments;
                    }
                    loadingDataSucceed();
                }

            }

            @Override
            public void onError(NPError error) {
                // Clears the guard so a later scroll can retry the same page, because
                // currentPageNum was already advanced before the request.
                mIsLoadingMore = false;
                loadingDataError(error);

            }

        });
    }


    /**
     * Binds mCommentLists to rows. Each row also carries its own agree and reply click handlers.
     */
    class MyCommentAdapter extends NPBaseAdapter {
        @Override
        public int getCount() {
            // A null list counts as zero rows, so getItem is not reached when mCommentLists is
            // null.
            if(mCommentLists != null && mCommentLists.size() > 0){
                return mCommentLists.size();
            }else{
                return 0;
            }
        }

        @Override
        public NPCoursewareComment getItem(int position) {
            return mCommentLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and caches view lookups only for a new row. Recycled rows reuse the
            // ViewHolder stored in the tag.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.commoncwlib_layout_comment_item, null);
                holder = new ViewHolder();
                holder.readCommentUserIcon = (NPRoundAngleImageView)convertView.findViewById(R.id.read_comment_user_icon);
                holder.readUserName = (TextView)convertView.findViewById(R.id.read_text_user_name);
                holder.readCommentPraiseIcon = (ImageView)convertView.findViewById(R.id.read_comment_praise_icon);
                holder.readCommentPraiseText = (TextView)convertView.findViewById(R.id.read_comment_praise_text);
                holder.readCommentTime = (TextView)convertView.findViewById(R.id.read_comment_time);
                holder.readCommentContants = (TextView)convertView.findViewById(R.id.read_comment_contants);
                holder.readReplyCommentImage = (ImageView)convertView.findViewById(R.id.read_reply_comment_image);
                holder.readReplyCommentNum = (TextView)convertView.findViewById(R.id.read_reply_comment_num);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final NPCoursewareComment coursewareComment = getItem(position);

            // Resets a recycled avatar to the skin's default before the async load, so an old
            // user's image is not shown while the new one loads.
            holder.readCommentUserIcon.setImageResource(CommonSkinConfig.sharedInstance().userBgImageId);
            String bgImageUrl = NPImageTool.getCalculateImageUrl(coursewareComment.userAvatar, holder.readCommentUserIcon, NPImageTool.NPImageType.UserIcon);
            HexCacheImageLoader.loadingImage(bgImageUrl, holder.readCommentUserIcon, CommonSkinConfig.sharedInstance().getUserBgImageId());
            holder.readUserName.setText(coursewareComment.userName);
            holder.readCommentTime.setText(NPTimeUtil.getTime(coursewareComment.commentTime));
            // Reply and agree counts come from the comment object. Agree changes are written back
            // into it, so a recycled row shows the updated value.
            holder.readReplyCommentNum.setText(coursewareComment.replyCount + "");
            if(coursewareComment.isAgree){
                holder.readCommentPraiseIcon.setImageResource(R.drawable.commoncwlib_icon_read_cool_choice);
            }else{
                holder.readCommentPraiseIcon.setImageResource(R.drawable.commoncwlib_icon_read_cool);
            }
            holder.readCommentPraiseText.setText(coursewareComment.agreeCount + "");
            String htmlStr = NPReduceHtml2Text.removeHtmlTag(coursewareComment.content);
            SpannableString spannableString = new SpannableString(htmlStr);
            // HTML is stripped first, so the mention offsets index into the displayed text. For
            // example, "hi @Tom : text" colours positions 3 to 7, which is "@Tom".
            Map<String,Integer> atMap = getContentPostion(htmlStr);
            // Only the first mention is coloured. A null map means the text has no mention.
            if(atMap != null && atMap.size() > 0){
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.commonebook_textcolor)), atMap.get("start"), atMap.get("end"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.readCommentContants.setText(spannableString);
            /**
             * 点赞
             */
            final ViewHolder finalHolder = holder;
            // Each tap sends the opposite of the comment's current agree state. The row and the
            // comment object change only after the server succeeds; on failure the server's tip is
            // shown as a toast.
            holder.readCommentPraiseIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(coursewareComment.isAgree){
                        NPAPIDiscuss.sharedInstance().cancelAgreedComment(coursewareComment.uid, new NPOnClientCallback<NPDiscussRetValDto>() {
                            @Override
                            public void onSuccess(NPDiscussRetValDto object) {
                                // The new count is derived from the stored count, for example 5
                                // becomes 4 on cancel and 6 on add. It is then saved back with
                                // setAgreeCount so later taps start from it.
                                mAgreeCount = coursewareComment.agreeCount - 1;
                                finalHolder.readCommentPraiseText.setText(mAgreeCount + "");
                                finalHolder.readCommentPraiseIcon.setImageResource(R.drawable.commoncwlib_icon_read_cool);
                                coursewareComment.setIsAgree(false);
                                coursewareComment.setAgreeCount(mAgreeCount);
                            }
                            @Override
                            public void onError(NPError error) {
                                Toast.makeText(getActivity(),error.userTipMessage,Toast.LENGTH_SHORT).show();
                            }
                        });
                    }else{
                        NPAPIDiscuss.sharedInstance().addAgreedComment(coursewareComment.uid, new NPOnClientCallback<NPDiscussRetValDto>() {
                            @Override
                            public void onSuccess(NPDiscussRetValDto object) {
                                mAgreeCount = coursewareComment.agreeCount + 1;
                                finalHolder.readCommentPraiseText.setText(mAgreeCount + "");
                                finalHolder.readCommentPraiseIcon.setImageResource(R.drawable.commoncwlib_icon_read_cool_choice);
                                coursewareComment.setIsAgree(true);
                                coursewareComment.setAgreeCount(mAgreeCount);
                            }
                            @Override
                            public void onError(NPError error) {
                                Toast.makeText(getActivity(),error.userTipMessage,Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                }
            });
            // Stores the reply target here; the publish branch of onClick reads it later. Tapping
            // another row's reply icon before publishing replaces the target.
            holder.readReplyCommentImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIsReply = true;
                    mCommentId = coursewareComment.uid;
                    mBottomLayout.setVisibility(View.INVISIBLE);
                    mEditTextLayout.setVisibility(View.VISIBLE);
                    String reminderStr = "@" + coursewareComment.userName + " : ";
                    // The raw content is used here, not the HTML-stripped text shown in the row.
                    mCommentContent = reminderStr + coursewareComment.content;
                    opentheInput();
                }
            });
            /**
             * 滚动到底部附近时获取更多数据
             */
            int last = ((SwipeMenuListView) (mListView.getRefreshableView())).getLastVisiblePosition();
            // Fires only when the last visible position is exactly two below the row count. For
            // example, with 20 rows it fires only while position 18 is the last one visible.
            if (last > getCount() - 3 && (last < getCount() - 1 && last < getCount())) {  // 列表滚动到交接之前几个就可以往后加载
                mScrollToLastCallBack.onScrollToLast(position);
            }
            return convertView;
        }
    }
    /**
     * Caches one row's child views so that recycled rows skip repeated findViewById calls.
     */
    class ViewHolder extends NPViewHolder{
        private NPRoundAngleImageView readCommentUserIcon;
        private TextView readUserName;
        private TextView readCommentTime;
        private ImageView readCommentPraiseIcon;
        private TextView readCommentPraiseText;
        private TextView readCommentContants;
        private ImageView readReplyCommentImage;
        private TextView readReplyCommentNum;
    }

    /**
     * Toggles the soft keyboard rather than forcing it open. The same call hides it again after
     * cancel or a successful post.
     */
    private void opentheInput(){
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Nothing happens when the input method manager reports it is not active.
        if(imm.isActive()){
            //相当于得到输入法管理对象了,下面的代码实现输入法的显示与隐藏
            imm.toggleSoftInput(1,InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Routes the navigation back button, the cancel and publish actions of the input bar, and taps
     * on the input bar layout. A tap on that layout is swallowed with no effect.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.navitationLeftBut){
            backClick(v);
        }else if(v.getId() == R.id.text_cancel){
            mBottomLayout.setVisibility(View.VISIBLE);
            mEditTextLayout.setVisibility(View.INVISIBLE);
            opentheInput();
        }else if(v.getId() == R.id.edittext_comment_layout){
        }else if(v.getId() == R.id.text_publish){
            // Trimming means input made only of whitespace gets the toast and is never sent.
            String editStr = mEdittext.getText().toString().trim();
            if(TextUtils.isEmpty(editStr)){
                Toast.makeText(getActivity(),getResources().getString(R.string.commoncoursewarelibplease_input),Toast.LENGTH_SHORT).show();
            }else{
                // A reply body is the typed text followed by mCommentContent. For example, "agree"
                // replying to Tom's "nice" is sent as "agree@Tom : nice".
                if(mIsReply){
                    //处理回复逻辑
                    NPAPIDiscuss.sharedInstance().CreateCoursewareCommentReply(mCourseWareId, editStr + mCommentContent, mCommentId, null, new NPOnClientCallback<Long>() {
                        @Override
                        public void onSuccess(Long aLong) {
                            mBottomLayout.setVisibility(View.VISIBLE);
                            mEditTextLayout.setVisibility(View.INVISIBLE);
                            opentheInput();
                            // Setting PullDown before reloading makes loadingDataList restart at
                            // page 1, so the new post appears in a freshly loaded list.
                            mPaginationInfo.refreshState = NPPaginationInfo.RefreshState.PullDown;
                            loadingDataList();
                        }

                        @Override
                        public void onError(NPError error) {
                            showDialog();
                        }
                    });
                }else{
                    // Top-level comments send only the trimmed input, with no mention prefix.
                    NPAPIDiscuss.sharedInstance().CreateCoursewareComment(mCourseWareId, editStr, null, new NPOnClientCallback<Long>() {
                        @Override
                        public void onSuccess(Long aLong) {
                            mBottomLayout.setVisibility(View.VISIBLE);
                            mEditTextLayout.setVisibility(View.INVISIBLE);
                            opentheInput();
                            mPaginationInfo.refreshState = NPPaginationInfo.RefreshState.PullDown;
                            loadingDataList();
                        }

                        @Override
                        public void onError(NPError error) {
                            showDialog();
                        }
                    });
                }
            }
        }
    }
    /**
     * Shared failure message for both post types. The input bar stays open, so the typed text is
     * kept for another try.
     */
    private void showDialog(){
        SweetAlertDialog mDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE);
        mDialog.setTitleText(getResources().getString(R.string.commoncoursewarelib_alert_title_texttip))
                .setContentText(getResources().getString(R.string.commoncoursewarelibpublish_fail))
                .setConfirmText(getResources().getString(R.string.commoncoursewarelib_confirm))
                .showCancelButton(false)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 获取第一个@提及在字符串中的起止位置
     */
    public Map<String,Integer> getContentPostion(String source){
        // Returns the start and end offsets of the first AT match under the keys "start" and
        // "end", with end exclusive. Returns null, not an empty map, when nothing matches.
        Map<String, Integer> params = new HashMap<String, Integer>();
        Pattern p = Pattern.compile(AT);
        Matcher m = p.matcher(source);
        // find scans from the start of the string, so only the earliest mention is reported even
        // when the text has several.
        if(m.find()){
            params.put("start",m.start());
            params.put("end",m.end());
        }else{
            params = null;
        }
        return params;
    }
}
