/*
 * Shows an ebook's knowledge points, its highlighted notes grouped by section, and its bookmarks
 * as three switchable tabs, and hands the user's pick back to the hosting activity. initView reads
 * the book, the source kind and the event type from the activity's intent. It then loads bookmarks
 * and notes, wires the listeners and opens either the knowledge tab or the notes tab.
 * touchKonwledge, touchNote and the bookmark branch of onClick each restyle the three tab
 * backgrounds, show one of the three lists and create that list's adapter on first use. Picking an
 * entry puts it into a result intent with a result code of its own and finishes the activity.
 */
package com.talroro.ebook.fragment;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talroro.api.NPAPIEBook;
import com.talroro.common.baseui.fragment.NPCommonBaseFragment;
import com.talroro.common.module.view.NPCommonEbookPinnedHeaderExpandableListViewTwo;
import com.talroro.control.base.adapter.NPBaseAdapter;
import com.talroro.control.base.adapter.NPViewHolder;
import com.talroro.db.NPDBEbook;
import com.talroro.dbstore.NPDBEbookStore;
import com.talroro.ebook.dto.EbookNoteInfor;
import com.talroro.error.NPError;
import com.talroro.npebook.R;
import com.talroro.npskinlib.CommonSkinConfig;
import com.talroro.reflector.NPOnClientCallback;
import com.talroro.session.NPSessionStore;
import com.talroro.utils.epub.entity.NPCommonEbookEpubBookInfo;
import com.talroro.utils.epub.entity.NPCommonEbookEpubBookSectionInfo;
import com.talroro.utils.epub.entity.NPCommonEbookEpubKnowledgeChapterInfo;
import com.talroro.utils.epub.entity.NPCommonEbookEpubKnowledgeInfo;
import com.lidroid.xutils.exception.DbException;
import com.newport.service.course.NPCourse;
import com.newport.service.ebook.NPEBookEmphasisNote;
import com.newport.service.ebook.NPEBookMark;
import com.newport.service.type.NPEBookType;

import java.util.ArrayList;
import java.util.List;

public class CommonEbookKnowledgePointFragment extends NPCommonBaseFragment {

    private RelativeLayout mKnowLedgePointLayout;
    private RelativeLayout mImportantNotesLayout;
    private RelativeLayout mBookmarksLayout;
    private TextView mKnowledgePoint;
    private TextView mImportantPoint;
    private TextView mBookmarks;
    private NPCommonEbookPinnedHeaderExpandableListViewTwo mExpandlist;
    private NPCommonEbookPinnedHeaderExpandableListViewTwo mExpandlistKonwledgePoint;
    private ListView mListView;
    /**
     * One entry per book section that has at least one note, in section order. loadingNoteList
     * fills it once, and both MyNoteAdater and the notes click listener index it by group and
     * child position.
     */
    private List<EbookNoteInfor> mEbookNoteInforList;
    /**
     * Set from the database callback in loadingMarksList, so it stays null until that callback
     * succeeds.
     */
    private List<NPEBookMark> mEbookMarksList;
    private MyAdapter myAdapter;
    private MyMarkAdapter mMarkAdapter;
    private MyNoteAdater mNoteAdater;
    private int mEventType;//事件类型 1 知识点 其他 笔记
    private NPCommonEbookEpubBookInfo mEpubBookInfo;
    private NPEBookType mEbookType;
    private NPCourse mCourse;
    /**
     * The same list object as mEpubBookInfo.knowledgeChapterList. It gives MyAdapter its groups,
     * and the knowledge click listener indexes it directly.
     */
    private List<NPCommonEbookEpubKnowledgeChapterInfo> mKonwledgeChapterList;
    private int mEbookReasourceInt;//1 班级电子书2 图书馆教育集团 3 学生的电子书
    private RelativeLayout mLayoutTeacherNote;
    private CheckBox mCheckbox;
    /**
     * Decides whether notes by users other than the signed-in user are shown. It starts true and
     * follows mCheckbox; the user's own notes ignore it.
     */
    private boolean isDisplayTeacher = true;
    private ImageButton mLeftButton;

    /**
     * Backgrounds of the three tab layouts, cast from getBackground, so those layouts must use
     * gradient shape drawables. The selected tab is filled with the skin color and the other two
     * are filled white.
     */
    private GradientDrawable mKonwledgeGrad;
    private GradientDrawable mNoteGrad;
    private GradientDrawable mBookmarkGrad;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView reads the host activity's intent, so this fragment expects an activity started
        // with the extras read there.
        View view = inflater.inflate(R.layout.commonebook_fragment_knowledge_point, container, false);
        initView(view);
        return view;
    }

    /**
     * Order matters here. mEbookNoteInforList and mKonwledgeChapterList must be set before
     * touchKonwledge or touchNote builds an adapter, because both adapters read the list size in
     * their field initializers.
     */
    private void initView(View view) {
        //取出传进来得数据
        Intent intent = getActivity().getIntent();
        // Missing extras fall back to 0. An eventType of 0 opens the notes tab, and an
        // ebookReasource of 0 takes the last branch below.
        mEventType = intent.getIntExtra("eventType",0);
        // The book info has to be present, because its bookId, section list and knowledge chapters
        // are dereferenced below without a null check.
        mEpubBookInfo = (NPCommonEbookEpubBookInfo) intent.getSerializableExtra("ebookInfo");
        mEbookReasourceInt = intent.getIntExtra("ebookReasource",0);
        mEbookNoteInforList = new ArrayList<>();

        mLeftButton = (ImageButton) view.findViewById(R.id.navitationLeftBut);
        mKnowLedgePointLayout = (RelativeLayout) view.findViewById(R.id.knowledgepoint_layout);
        mKonwledgeGrad = (GradientDrawable)mKnowLedgePointLayout.getBackground();
        // The 1-pixel stroke in the skin's navigation bar color outlines each tab. It is set once
        // here, while the fill color changes with the selected tab.
        mKonwledgeGrad.setStroke(1, CommonSkinConfig.sharedInstance().navitationBarBgColor);

        mImportantNotesLayout = (RelativeLayout) view.findViewById(R.id.importantnotes_layout);
        mNoteGrad = (GradientDrawable)mImportantNotesLayout.getBackground();
        mNoteGrad.setStroke(1, CommonSkinConfig.sharedInstance().navitationBarBgColor);

        mLayoutTeacherNote = (RelativeLayout) view.findViewById(R.id.layout_teacher_note);

        mBookmarksLayout = (RelativeLayout) view.findViewById(R.id.bookmarks_layout);
        mBookmarkGrad = (GradientDrawable)mBookmarksLayout.getBackground();
        mBookmarkGrad.setStroke(1, CommonSkinConfig.sharedInstance().navitationBarBgColor);

        mKnowledgePoint = (TextView) view.findViewById(R.id.knowledgepoint);
        mImportantPoint = (TextView) view.findViewById(R.id.importantnotes);
        mBookmarks = (TextView) view.findViewById(R.id.bookmarks);
        mExpandlist = (NPCommonEbookPinnedHeaderExpandableListViewTwo) view.findViewById(R.id.expandablelistview);
        mExpandlistKonwledgePoint = (NPCommonEbookPinnedHeaderExpandableListViewTwo) view.findViewById(R.id.expandablelistview_konwledge_point);
        mListView = (ListView) view.findViewById(R.id.listview_konwledge_poit);
        mCheckbox = (CheckBox) view.findViewById(R.id.checkbox_teacher_note);

        mKonwledgeChapterList = mEpubBookInfo.knowledgeChapterList;

        //加载标记数据
        loadingMarksList();

        // For source 1, the sync uses the course uid and the note query passes the course's
        // teacherId as its uid. For 3 and every other value, both use 0. Only branches 1 and 3
        // read ebookType and courseInfo, so mCourse stays null otherwise.
        if (mEbookReasourceInt==1) {
            mEbookType = (NPEBookType) intent.getSerializableExtra("ebookType");
            mCourse = (NPCourse) intent.getSerializableExtra("courseInfo");
            sysnTeacherNoteAndKonwledge();
            loadingNoteList(mCourse.teacherId);
        }else if(mEbookReasourceInt==3){
            mEbookType = (NPEBookType) intent.getSerializableExtra("ebookType");
            mCourse = (NPCourse) intent.getSerializableExtra("courseInfo");
            sysnNoteAndKonwledge();
            loadingNoteList(0);
        }else{
            sysnNoteAndKonwledge();
            loadingNoteList(0);
        }
        // Both expandable lists get a pinned header inflated from the same layout, with mListView
        // serving only as the layout-params parent. configureHeader later fills in the header's
        // chapter text.
        mExpandlistKonwledgePoint.setHeaderView(getActivity().getLayoutInflater().inflate(R.layout.commonebook_item_notelist_head, mListView, false));
        mExpandlist.setHeaderView(getActivity().getLayoutInflater().inflate(R.layout.commonebook_item_notelist_head, mListView, false));
        //去掉默认带的箭头
        mExpandlist.setGroupIndicator(null);
        mExpandlist.setChildDivider(null);
        //去掉默认带的箭头
        mExpandlistKonwledgePoint.setGroupIndicator(null);
        mExpandlistKonwledgePoint.setChildDivider(null);
        //去掉拖动时指示条
        mListView.setFadingEdgeLength(0);
        mExpandlist.setFadingEdgeLength(0);
        mExpandlistKonwledgePoint.setFadingEdgeLength(0);
        //设置子节点点击监听事件
        mExpandlist.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // groupPosition and childPosition index straight into mEbookNoteInforList. This
                // matches the rows on screen because MyNoteAdater reads the same list.
                NPEBookEmphasisNote emphasisNote = mEbookNoteInforList.get(groupPosition).emphasisNoteList.get(childPosition);
                Intent intent = new Intent();
                intent.putExtra("emphasisNote", emphasisNote);
                // The three lists return different result codes and extra names: knowledgeInfo
                // uses 9005, emphasisNote uses 9006 and sectionId uses 9007. The caller can tell
                // the picks apart by these.
                getActivity().setResult(9006, intent);
                getActivity().finish();
                return false;
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The position maps directly into mEbookMarksList because MyMarkAdapter lists the
                // marks in order and this ListView has no header rows.
                intent.putExtra("sectionId", mEbookMarksList.get(position).sectionId);
                getActivity().setResult(9007, intent);
                getActivity().finish();
            }
        });

        mExpandlistKonwledgePoint.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                NPCommonEbookEpubKnowledgeInfo knowledgeInfo = mKonwledgeChapterList.get(groupPosition).knowledgePoints.get(childPosition);
                Intent intent = new Intent();
                intent.putExtra("knowledgeInfo",knowledgeInfo);
                getActivity().setResult(9005,intent);
                getActivity().finish();
                return false;
            }
        });

        if (mEventType==1){
            //知识点
            touchKonwledge();
        }else {
            //笔记
            touchNote();
        }
        // The back button and the three tab layouts share this fragment's onClick, which
        // dispatches on the view id.
        mLeftButton.setOnClickListener(this);
        mKnowLedgePointLayout.setOnClickListener(this);
        mImportantNotesLayout.setOnClickListener(this);
        mBookmarksLayout.setOnClickListener(this);
        // A tap anywhere on the teacher-note row flips the checkbox, which fires the same change
        // listener as a direct tap.
        mLayoutTeacherNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckbox.toggle();//取反
            }
        });

        //设置监听
        mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                if(isChecked){
                    isDisplayTeacher = true;
                }else {
                    isDisplayTeacher = false;
                }
                // Redrawing makes getChildView re-apply isDisplayTeacher to the visible rows of
                // other users' notes. mNoteAdater is created in touchNote.
                mNoteAdater.notifyDataSetChanged();
            }
        });

    }

    /**
     * 同步服务器的标记和笔记到本地
     */
    private void sysnNoteAndKonwledge(){
        // Both sync calls pass null as their callback, so nothing here waits for them.
        // loadingNoteList reads the local database right after they are issued.
        NPAPIEBook.sharedInstance().syncEBookMarks(0,mEpubBookInfo.bookId,0,null);
        NPAPIEBook.sharedInstance().syncEBookEmphasisNotes(0, mEpubBookInfo.bookId, 0,null);
    }

    /**
     * 同步服务器的课程标记和笔记到本地
     */
    private void sysnTeacherNoteAndKonwledge(){
        // The same two syncs as in sysnNoteAndKonwledge, but keyed by the course uid instead of 0.
        NPAPIEBook.sharedInstance().syncEBookMarks(mCourse.uid,mEpubBookInfo.bookId,0,null);
        NPAPIEBook.sharedInstance().syncEBookEmphasisNotes(mCourse.uid, mEpubBookInfo.bookId, 0, null);
    }

    /**
     * 按章节加载笔记
     */
    private void loadingNoteList(long uid) {
        // The loop starts at index 1, so the section at index 0 is never queried. Each later
        // section gets one database query over its sectionIdList. Sections without notes are left
        // out, so group positions differ from section indices: for example, notes in sections 1
        // and 3 produce groups 0 and 1.
        for (int i=1;i<mEpubBookInfo.bookSectionInfoList.size();i++){
            NPCommonEbookEpubBookSectionInfo bookSectionInfo =mEpubBookInfo.bookSectionInfoList.get(i);
            try {
                List<NPEBookEmphasisNote> npeBookEmphasisNotes = NPDBEbookStore.sharedInstance().getEmphasisNoteWithEBookId(mEpubBookInfo.bookId, bookSectionInfo.sectionIdList, uid);
                if (npeBookEmphasisNotes!=null && npeBookEmphasisNotes.size()>0){
                    mEbookNoteInforList.add(new EbookNoteInfor(bookSectionInfo,npeBookEmphasisNotes));
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载标记
     */
    private void loadingMarksList(){
        // The callback stores the returned list as it is. Until onSuccess runs, the bookmark tab
        // has nothing to show.
        NPDBEbook.sharedInstance().getEBookMarkListWithEBookId(mEpubBookInfo.bookId,new NPOnClientCallback<List<NPEBookMark>>(){
            @Override
            public void onSuccess(List<NPEBookMark> npeBookMarks) {
                mEbookMarksList = npeBookMarks;
            }

            @Override
            public void onError(NPError npError) {
                // On error, only a toast appears, and mEbookMarksList keeps its previous value.
                Toast.makeText(getActivity(),npError.userTipMessage,Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each tab branch hides the other two lists. It creates its adapter only on the first
        // visit and afterwards just notifies it, so the adapter re-reads the shared list.
        if (v.getId() == R.id.navitationLeftBut) {
            backClick(v);
        }else if (v.getId() == R.id.knowledgepoint_layout){
            touchKonwledge();
        }else if (v.getId() == R.id.importantnotes_layout){
            touchNote();

        }else if(v.getId() == R.id.bookmarks_layout) {
            // The teacher-note row belongs to the notes tab only, so it is hidden here, as it is
            // in touchKonwledge.
            mLayoutTeacherNote.setVisibility(View.GONE);
            //标记
            mBookmarkGrad.setColor(CommonSkinConfig.sharedInstance().navitationBarBgColor);
            mKonwledgeGrad.setColor(getResources().getColor(R.color.commonebook_white));
            mNoteGrad.setColor(getResources().getColor(R.color.commonebook_white));
            mKnowledgePoint.setTextColor(CommonSkinConfig.sharedInstance().navitationBarBgColor);
            mImportantPoint.setTextColor(CommonSkinConfig.sharedInstance().navitationBarBgColor);
            mBookmarks.setTextColor(getResources().getColor(R.color.commonebook_textselectedcolor));

            mExpandlistKonwledgePoint.setVisibility(View.GONE);
            mExpandlist.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            if (mMarkAdapter == null) {
                mMarkAdapter = new MyMarkAdapter();
                mListView.setAdapter(mMarkAdapter);
            } else {
                mMarkAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows the teacher-note switch only for source 1. It then styles the notes tab as selected
     * and swaps in the notes list.
     */
    private void touchNote(){
        if (mEbookReasourceInt==1){
            //班级电子书显示老师笔记
            mLayoutTeacherNote.setVisibility(View.VISIBLE);
        }else if(mEbookReasourceInt==3){
            //我的电子书不显示
            mLayoutTeacherNote.setVisibility(View.GONE);
        }else{
            mLayoutTeacherNote.setVisibility(View.GONE);
        }
        //笔记
        mNoteGrad.setColor(CommonSkinConfig.sharedInstance().navitationBarBgColor);
        mKonwledgeGrad
                .setColor(getResources().getColor(R.color.commonebook_white));
        mBookmarkGrad
                .setColor(getResources().getColor(R.color.commonebook_white));
        mKnowledgePoint
                .setTextColor(CommonSkinConfig.sharedInstance().navitationBarBgColor);
        mImportantPoint
                .setTextColor(getResources().getColor(R.color.commonebook_textselectedcolor));
        mBookmarks
                .setTextColor(CommonSkinConfig.sharedInstance().navitationBarBgColor);
        mExpandlist.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        mExpandlistKonwledgePoint.setVisibility(View.GONE);
        // The first call attaches MyNoteAdater, whose initializer reads
        // mEbookNoteInforList.size(). Later calls only refresh it.
        if (mNoteAdater == null) {
            mNoteAdater = new MyNoteAdater();
            mExpandlist.setAdapter(mNoteAdater);
        } else {
            mNoteAdater.notifyDataSetChanged();
        }
    }

    /**
     * Marks the knowledge tab as selected with the skin-color fill and the selected text color.
     * The other two tabs become white with skin-color text, and only the knowledge list stays
     * visible.
     */
    private void touchKonwledge(){
        mLayoutTeacherNote.setVisibility(View.GONE);
        mKonwledgeGrad.setColor(CommonSkinConfig.sharedInstance().navitationBarBgColor);
        mBookmarkGrad.setColor(getResources().getColor(R.color.commonebook_white));
        mNoteGrad.setColor(getResources().getColor(R.color.commonebook_white));
        mKnowledgePoint.setTextColor(getResources().getColor(R.color.commonebook_textselectedcolor));
        mImportantPoint.setTextColor(CommonSkinConfig.sharedInstance().navitationBarBgColor);
        mBookmarks.setTextColor(CommonSkinConfig.sharedInstance().navitationBarBgColor);
        mExpandlist.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mExpandlistKonwledgePoint.setVisibility(View.VISIBLE);
        // MyAdapter reads mKonwledgeChapterList.size() when it is built, so that list must be
        // non-null by the first call.
        if (myAdapter == null) {
            myAdapter = new MyAdapter();
            mExpandlistKonwledgePoint.setAdapter(myAdapter);
        } else {
            myAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 标记的数据
     */
    private class MyMarkAdapter extends NPBaseAdapter {

        @Override
        public int getCount() {
            // A null list and an empty list both count as 0 rows, so opening the bookmark tab
            // before the marks load shows an empty list.
            return (mEbookMarksList != null && mEbookMarksList.size() > 0) ? mEbookMarksList.size(): 0;
        }

        @Override
        public NPEBookMark getItem(int position) {
            return mEbookMarksList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Rows are recycled. A row is inflated only when convertView is null, its holder is
            // kept in the tag, and each row shows the mark's sectionName.
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = getActivity().getLayoutInflater().inflate(R.layout.commonebook_item_marklist_listview,null);
                holder.chapter=(TextView) convertView.findViewById(R.id.chapter);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            NPEBookMark mark = getItem(position);
            holder.chapter.setText(mark.sectionName);
            return convertView;
        }

        class ViewHolder extends NPViewHolder {

            private TextView chapter;

        }
    }

    /**
     * 知识点的适配器
     */
    public class MyAdapter extends BaseExpandableListAdapter implements NPCommonEbookPinnedHeaderExpandableListViewTwo.HeaderAdapter {

        /**
         * Stores the status that the header view reports through setGroupClickStatus. The chapter
         * count only sets the initial capacity, and groups never stored read back as 0.
         */
        private SparseIntArray groupStatusMap = new SparseIntArray(mKonwledgeChapterList.size());


        @Override
        public int getGroupCount() {
            return (mKonwledgeChapterList != null && mKonwledgeChapterList.size() > 0) ? mKonwledgeChapterList.size(): 0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A chapter whose knowledgePoints list is null or empty reports 0 children, so it
            // shows as a group with nothing to expand.
            int count = 0;
            if (mKonwledgeChapterList != null && mKonwledgeChapterList.size() > 0) {
                List<NPCommonEbookEpubKnowledgeInfo> knowledgeInfoList= mKonwledgeChapterList.get(groupPosition).knowledgePoints;
                if (knowledgeInfoList != null && knowledgeInfoList.size() > 0) {
                    count = knowledgeInfoList.size();
                }
            }
            return count;
        }

        @Override
        public NPCommonEbookEpubKnowledgeChapterInfo getGroup(int groupPosition) {
            return mKonwledgeChapterList.get(groupPosition);
        }

        @Override
        public NPCommonEbookEpubKnowledgeInfo getChild(int groupPosition, int childPosition) {
            NPCommonEbookEpubKnowledgeChapterInfo epubKnowledgeChapterInfo = getGroup(groupPosition);
            List<NPCommonEbookEpubKnowledgeInfo> knowledgeInfoList= epubKnowledgeChapterInfo.knowledgePoints;
            return knowledgeInfoList.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            GroupViewHolder holder;
            if (convertView == null) {
                holder = new GroupViewHolder();

                convertView = getActivity().getLayoutInflater().inflate(R.layout.commonebook_item_knowledgepoint_group,null);
                holder.chapter = (TextView) convertView
                        .findViewById(R.id.chapter);
                holder.retract=(ImageView)convertView
                        .findViewById(R.id.retract);
                convertView.setTag(holder);

            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            NPCommonEbookEpubKnowledgeChapterInfo info=getGroup(groupPosition);
            holder.chapter.setText(info.chapterName);
            // Both branches set the arrow because group rows are recycled; otherwise a reused row
            // would keep the previous group's arrow.
            if(isExpanded){
                holder.retract.setBackgroundResource(R.drawable.commonebook_retract_down);
            }else{
                holder.retract.setBackgroundResource(R.drawable.commonebook_retract);
            }
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder holder;
            if (convertView == null) {
                holder = new ChildViewHolder();

                convertView = getActivity().getLayoutInflater().inflate(R.layout.commonebook_item_knowledge_child,null);
                holder.stem = (TextView) convertView
                        .findViewById(R.id.child_stem);
                convertView.setTag(holder);

            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            NPCommonEbookEpubKnowledgeInfo info=getChild(groupPosition,childPosition);
            holder.stem.setText(info.knowledgePoint);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }


        /**
         * 悬停头部状态：0 隐藏，1 显示，2 最后一个子项
         */
        @Override
        public int getHeaderState(int groupPosition, int childPosition) {
            // Example: for a chapter with 3 children, childPosition 2 gives 2 and childPosition 0
            // gives 1. A childPosition of -1, meaning the group row itself, gives 0 while the
            // group is collapsed and 1 while it is expanded.
            final int childCount = getChildrenCount(groupPosition);
            if (childCount == 0) {
                return 0;
            } else if (childPosition == (childCount - 1)) {
                return 2;
            } else if (childPosition == -1
                    && !mExpandlistKonwledgePoint.isGroupExpanded(groupPosition)) {
                return 0;
            } else {
                return 1;
            }
        }


        @Override
        public void configureHeader(View header, int groupPosition,
                                    int childPosition, int alpha) {
            // This uses the myAdapter field rather than this. They are the same instance because
            // touchKonwledge is the only place a MyAdapter is created and attached to this list.
            NPCommonEbookEpubKnowledgeChapterInfo firstVisibleGroup = myAdapter.getGroup(groupPosition);
            TextView textView = (TextView) header.findViewById(R.id.chapter);
            textView.setText(firstVisibleGroup.chapterName);
        }

        @Override
        public void setGroupClickStatus(int groupPosition, int status) {
            // Repeated calls for the same groupPosition overwrite the value, so the last status
            // wins.
            groupStatusMap.put(groupPosition, status);

        }

        @Override
        public int getGroupClickStatus(int groupPosition) {
            if (groupStatusMap.indexOfKey(groupPosition) >= 0) {
                return groupStatusMap.get(groupPosition);
            } else {
                return 0;
            }
        }


        class GroupViewHolder {

            private TextView chapter;

            private ImageView retract;
        }

        class ChildViewHolder {

            private TextView stem;

        }

    }

    /**
     * 笔记的数据
     */
    private class MyNoteAdater extends BaseExpandableListAdapter implements NPCommonEbookPinnedHeaderExpandableListViewTwo.HeaderAdapter {

        /**
         * The same kind of status store as in MyAdapter, with the initial capacity taken from the
         * note groups present when the notes tab is first opened.
         */
        private SparseIntArray groupStatusMap = new SparseIntArray(mEbookNoteInforList.size());


        @Override
        public int getGroupCount() {
            return (mEbookNoteInforList != null && mEbookNoteInforList.size() > 0) ? mEbookNoteInforList.size(): 0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            int count = 0;
            if (mEbookNoteInforList != null && mEbookNoteInforList.size() > 0) {
                List<NPEBookEmphasisNote> npeBookEmphasisNotes= mEbookNoteInforList.get(groupPosition).emphasisNoteList;
                if (npeBookEmphasisNotes != null && npeBookEmphasisNotes.size() > 0) {
                    count = npeBookEmphasisNotes.size();
                }
            }
            return count;
        }

        @Override
        public EbookNoteInfor getGroup(int groupPosition) {
            return mEbookNoteInforList.get(groupPosition);
        }

        @Override
        public NPEBookEmphasisNote getChild(int groupPosition, int childPosition) {
            EbookNoteInfor ebookNoteInfor = getGroup(groupPosition);
            List<NPEBookEmphasisNote> npeBookEmphasisNotes= ebookNoteInfor.emphasisNoteList;
            return npeBookEmphasisNotes.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            GroupViewHolder holder;
            if (convertView == null) {
                holder = new GroupViewHolder();

                convertView = getActivity().getLayoutInflater().inflate(R.layout.commonebook_item_notelist_group,null);
                holder.chapter = (TextView) convertView
                        .findViewById(R.id.chapter);
                holder.retract=(ImageView)convertView
                        .findViewById(R.id.retract);
                convertView.setTag(holder);

            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            EbookNoteInfor info=getGroup(groupPosition);
            // The group title is the section name carried by the EbookNoteInfor built in
            // loadingNoteList.
            holder.chapter.setText(info.sectionInfo.name);
            if(isExpanded){
                holder.retract.setBackgroundResource(R.drawable.commonebook_retract_down);
            }else{
                holder.retract.setBackgroundResource(R.drawable.commonebook_retract);
            }
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder holder;
            if (convertView == null) {
                holder = new ChildViewHolder();

                convertView = getActivity().getLayoutInflater().inflate(R.layout.commonebook_item_notelist_child,null);
                holder.stem = (TextView) convertView
                        .findViewById(R.id.child_stem);
                holder.childNote = (TextView) convertView
                        .findViewById(R.id.text_child_note);
                holder.childNoteMark = convertView
                        .findViewById(R.id.image_student_note);
                holder.childNoteTeacher = (ImageView) convertView
                        .findViewById(R.id.image_teacher_note);
                holder.noteLayout= (RelativeLayout) convertView.findViewById(R.id.layout_note);
                holder.notelinearlayout = (LinearLayout)convertView.findViewById(R.id.note_linearlayout);
                convertView.setTag(holder);

            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            NPEBookEmphasisNote emphasisNote = getChild(groupPosition,childPosition);
            //如果是自己的笔记就一直展示，其他人的笔记按开关显示
            if(emphasisNote.getUserId() == NPSessionStore.sharedSession().getUserId()){
                holder.noteLayout.setVisibility(View.VISIBLE);
                holder.notelinearlayout.setVisibility(View.VISIBLE);
                holder.childNoteMark.setVisibility(View.VISIBLE);
                holder.childNoteTeacher.setVisibility(View.GONE);
                // A null or empty note hides the note text, leaving only the highlighted content
                // in stem.
                if (!TextUtils.isEmpty(emphasisNote.note)) {
                    holder.childNote.setVisibility(View.VISIBLE);
                    holder.childNote.setText(emphasisNote.note);
                }else {
                    holder.childNote.setVisibility(View.GONE);
                }
                holder.stem.setText(emphasisNote.content);
            }else{
                if(isDisplayTeacher){
                    holder.noteLayout.setVisibility(View.VISIBLE);
                    holder.notelinearlayout.setVisibility(View.VISIBLE);
                    holder.childNoteMark.setVisibility(View.GONE);
                    holder.childNoteTeacher.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(emphasisNote.note)){
                        holder.childNote.setVisibility(View.VISIBLE);
                        holder.childNote.setText(emphasisNote.note);
                    }else{
                        holder.childNote.setVisibility(View.GONE);
                    }
                    holder.stem.setText(emphasisNote.content);
                }else{
                    // The row stays in the list, but its content layouts collapse. The stem and
                    // note text are left as they were.
                    holder.noteLayout.setVisibility(View.GONE);
                    holder.notelinearlayout.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }


        /**
         * 悬停头部状态：0 隐藏，1 显示，2 最后一个子项
         */
        @Override
        public int getHeaderState(int groupPosition, int childPosition) {
            // Same rules as the knowledge adapter, but checked against mExpandlist. Example: a
            // section with one note has childCount 1, so childPosition 0 is already the last child
            // and returns 2.
            final int childCount = getChildrenCount(groupPosition);
            if (childCount == 0) {
                return 0;
            } else if (childPosition == (childCount - 1)) {
                return 2;
            } else if (childPosition == -1
                    && !mExpandlist.isGroupExpanded(groupPosition)) {
                return 0;
            } else {
                return 1;
            }
        }


        @Override
        public void configureHeader(View header, int groupPosition,
                                    int childPosition, int alpha) {
            // mNoteAdater is the only MyNoteAdater, created in touchNote and attached to
            // mExpandlist, so it is the adapter behind this header.
            EbookNoteInfor firstVisibleGroup = mNoteAdater.getGroup(groupPosition);
            TextView textView = (TextView) header.findViewById(R.id.chapter);
            textView.setText(firstVisibleGroup.sectionInfo.name);
        }

        @Override
        public void setGroupClickStatus(int groupPosition, int status) {
            groupStatusMap.put(groupPosition, status);

        }

        @Override
        public int getGroupClickStatus(int groupPosition) {
            if (groupStatusMap.indexOfKey(groupPosition) >= 0) {
                return groupStatusMap.get(groupPosition);
            } else {
                return 0;
            }
        }


        class GroupViewHolder extends NPViewHolder {

            private TextView chapter;

            private ImageView retract;
        }

        class ChildViewHolder extends NPViewHolder {

            private TextView stem;

            private TextView childNote;

            /**
             * Kept as a plain View because only its visibility is ever changed.
             */
            private View childNoteMark;

            private ImageView childNoteTeacher;

            private RelativeLayout noteLayout;

            private LinearLayout notelinearlayout;

        }

    }

}
