/*
 * Shows one ebook's table of contents as an expandable list. It reads the ebook from the hosting
 * activity's intent, starts server syncs and parses the local EPUB. It then inserts a newly
 * constructed section at index 0, so group 0 renders a book header (cover, metadata, buy or
 * activate button) and groups 1..n are chapters. A chapter's children are either text sections or
 * horizontal courseware grids. Expand state lives in a SparseIntArray that the adapter reads and
 * writes. Taps on sections or coursewares open the reader with request code 9002, and activity
 * results reload read history or ebook details and then refresh the list.
 */
package com.talroro.ebook.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talroro.api.NPAPIEBook;
import com.talroro.common.baseui.fragment.NPCommonBaseFragment;
import com.talroro.common.module.view.NPCommonEbookPinnedHeaderExpandableListViewTwo;
import com.talroro.config.NPResourceDefinition;
import com.talroro.control.base.adapter.NPBaseAdapter;
import com.talroro.control.base.adapter.NPViewHolder;
import com.talroro.control.base.sharedpre.NPCommonEbookSharedPrefsUtil;
import com.talroro.control.gridview.NPGridView;
import com.talroro.db.NPDBEbook;
import com.talroro.ebook.activity.CommonEbookEBookReadActivity;
import com.talroro.ebook.activity.CommonEbookSerialNumberActivationActivity;
import com.talroro.ebook.config.CommonEbookStyle;
import com.talroro.error.NPError;
import com.talroro.npebook.R;
import com.talroro.npskinlib.CommonSkinConfig;
import com.talroro.pay.activity.CommonPayActivity;
import com.talroro.pay.model.NPPayProductInfo;
import com.talroro.reflector.NPOnClientCallback;
import com.talroro.session.NPSessionStore;
import com.talroro.utilitys.NPScreenUtil;
import com.talroro.utilitys.time.NPTimeUtil;
import com.talroro.utils.epub.NPCommonEbookEpubHelper;
import com.talroro.utils.epub.entity.NPCommonEbookEpubBookInfo;
import com.talroro.utils.epub.entity.NPCommonEbookEpubBookSectionInfo;
import com.talroro.utils.epub.entity.NPCommonEbookEpubCoursewareInfo;
import com.talroro.utils.imageloader.HexCacheImageLoader;
import com.talroro.utils.imageloader.NPImageTool;
import com.newport.service.course.NPCourse;
import com.newport.service.ebook.NPEBook;
import com.newport.service.ebook.NPEBookReadHistory;
import com.newport.service.type.NPEBookType;
import com.newport.service.type.NPValidityDateUnit;

import info.wangchen.simplehud.SimpleHUD;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CommonEbookEBookChapterFragment extends NPCommonBaseFragment {

    /**
     * Adapter created after initData, so it sees the parsed book; the listeners and getReadHistory
     * call into it.
     */
    private MyexpandableListAdapter mAdapter;
    private NPCommonEbookPinnedHeaderExpandableListViewTwo mListView;
    private int expandFlag = -1;
    /**
     * Child position of the last-read section, taken from read history and used only to highlight
     * that row.
     */
    private int mSectionIndex = 0;
    /**
     * Group position of the last-read chapter: the stored chapter index plus one, because group 0
     * is the header placeholder.
     */
    private int mChapterIndex = 0;
    private int mChapterSize = 0;
    /**
     * Id used to refetch the ebook's details; falls back to the intent ebook's uid when no
     * "ebookid" extra is given.
     */
    private long mEbookId;
    /**
     * Source of the header data and of every validity check; loadingData replaces it with fresh
     * server details after a purchase or a retry.
     */
    private NPEBook mEbook;
    /**
     * Parsed EPUB, whose section list gains an extra entry at index 0. It stays null when parsing
     * fails.
     */
    private NPCommonEbookEpubBookInfo mEpubBookInfo;
    /**
     * Internet time taken once in initView. Every expired-or-valid decision compares
     * mEbook.validityDate against this value.
     */
    private long mCurrentTime;
    /**
     * Read-history record for this book. It is null until getReadHistory finds one, and the row
     * highlight is off while it is null.
     */
    private NPEBookReadHistory mReadHistory;
    private int mCurrentNumber;
    private NPCourse mCourse;
    /**
     * Value of the "ebookReasource" extra, 0 when absent. Values 1 and 3 also carry "ebookType"
     * and "courseInfo" and pass them on to the reader; 1 additionally selects the course-scoped
     * sync.
     */
    private int mEbookReasourceInt;
    private NPEBookType mEbookType;
    /**
     * Maps group position to 1 (expanded) or 0 (collapsed); positions not present read as 0. It is
     * created only when the parsed book has sections.
     */
    private SparseIntArray mGroupStatusMap;
    /**
     * Set while the header row is bound (true when the publish price is 0), and read later by that
     * row's buy button.
     */
    private boolean isFree;
    /**
     * Scratch list refilled from each courseware row just before a grid adapter for that row is
     * built.
     */
    private List<NPCommonEbookEpubCoursewareInfo> mCoursewareList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container; the fragment manager
        // attaches the returned view.
        View view = inflater.inflate(R.layout.commonebook_fragment_ebook_chapter, container, false);
        initView(view);
        return view;
    }

    /**
     * Order matters here. initData must fill mEpubBookInfo before the status map is sized, and the
     * adapter must exist before getReadHistory uses it.
     */
    private void initView(View view) {
        Intent intent = getActivity().getIntent();
        mEbook = (NPEBook) intent.getSerializableExtra("ebook");
        // The "ebook" extra is required, because its uid is read here as the default id.
        mEbookId = intent.getLongExtra("ebookid", mEbook.getUid());
        mEbookReasourceInt = intent.getIntExtra("ebookReasource", 0);
        mCurrentTime = NPTimeUtil.getCurrenInternetDateTime();
        // Sources 1 and 3 read the same extras; for other sources mEbookType and mCourse stay
        // null.
        if (mEbookReasourceInt == 1) {
            mEbookType= (NPEBookType) intent.getSerializableExtra("ebookType");
            mCourse = (NPCourse) intent.getSerializableExtra("courseInfo");
        } else if (mEbookReasourceInt == 3) {
            mEbookType= (NPEBookType) intent.getSerializableExtra("ebookType");
            mCourse = (NPCourse) intent.getSerializableExtra("courseInfo");
        }
        String titileName = mEbook.name;
        setNavitationBar(view, titileName, CommonSkinConfig.sharedInstance().navBarbackIconId, -1);
        mListView = (NPCommonEbookPinnedHeaderExpandableListViewTwo) view.findViewById(R.id.explistview);
        mListView.setDividerHeight(0);
        initData();
        // Inflated pinned-header view; configureHeader writes the visible chapter's name into it
        // while the list scrolls.
        mListView.setHeaderView(getActivity().getLayoutInflater().inflate(R.layout.commonebook_group_head, mListView,
                false));
        mAdapter = new MyexpandableListAdapter(getActivity());
        // After a successful parse the list holds at least the inserted placeholder, so the map
        // exists whenever parsing succeeded.
        if (null != mEpubBookInfo && mEpubBookInfo.bookSectionInfoList.size() > 0) {
            mGroupStatusMap = new SparseIntArray(mEpubBookInfo.bookSectionInfoList.size());
        }
        mListView.setAdapter(mAdapter);
        // Stores the flag "isDay" = true in shared preferences each time this screen is built.
        savaCurrentTime();
        // Expansion is driven by hand through the status map instead of the list's own toggle, so
        // the map and the list stay in step.
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                NPCommonEbookEpubBookSectionInfo sectionInfo = mEpubBookInfo.bookSectionInfoList.get(groupPosition);
                // While the ebook is still valid, every chapter toggles. Once it has expired, only
                // chapters marked isProbation toggle, and any other chapter shows a notice
                // instead.
                if (mEbook.validityDate > mCurrentTime) {
                    // Collapsed becomes expanded and the list scrolls to the group; expanded
                    // becomes collapsed.
                    if (mAdapter.getGroupClickStatus(groupPosition) == 0) {
                        mAdapter.setGroupClickStatus(groupPosition, 1);
                        parent.expandGroup(groupPosition);
                        parent.setSelectedGroup(groupPosition);
                    } else if (mAdapter.getGroupClickStatus(groupPosition) == 1) {
                        mAdapter.setGroupClickStatus(groupPosition, 0);
                        parent.collapseGroup(groupPosition);
                    }
                } else {
                    if (sectionInfo.isProbation) {
                        if (mAdapter.getGroupClickStatus(groupPosition) == 0) {
                            mAdapter.setGroupClickStatus(groupPosition, 1);
                            parent.expandGroup(groupPosition);
                            parent.setSelectedGroup(groupPosition);
                        } else if (mAdapter.getGroupClickStatus(groupPosition) == 1) {
                            mAdapter.setGroupClickStatus(groupPosition, 0);
                            parent.collapseGroup(groupPosition);
                        }
                    } else {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                                .setTitleText(getResources().getString(R.string.commonebook_alert_title_texttip))
                                .setContentText(getResources().getString(R.string.commonebook_section_not_isProbation))
                                .setConfirmText(getResources().getString(R.string.commonebook_confirm))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                    }
                                })
                                .showCancelButton(false)
                                .show();
                    }
                }
                // Consuming the click stops ExpandableListView from toggling the group a second
                // time on its own.
                return true;
            }
        });
        // Runs after the adapter is attached so the remembered chapter can be expanded and
        // selected.
        getReadHistory();
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // A tapped entry with no href (for example a heading) is replaced by the next
                // entry that has one. With items [A no href, B no href, C href], tapping A scans
                // to B, then to C, and opens C with sectionIndex 2.
                List<NPCommonEbookEpubBookSectionInfo> itemList = mEpubBookInfo.bookSectionInfoList.get(groupPosition).itemList;
                NPCommonEbookEpubBookSectionInfo sectionInfo = itemList.get(childPosition);
                if (sectionInfo.href == null || "".equals(sectionInfo.href)) {
                    if (childPosition < itemList.size()) {
                        boolean isExistsPage = false;
                        do {
                            // The scan stops at the last item. If no later entry has an href, a
                            // "page not found" notice is shown and the tap is consumed without
                            // opening the reader.
                            if (childPosition >= itemList.size() - 1) {
                                new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                                        .setTitleText(getResources().getString(R.string.commonebook_alert_title_texttip))
                                        .setContentText(getResources().getString(R.string.commonebook_page_not_find))
                                        .setConfirmText(getResources().getString(R.string.commonebook_confirm))
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismiss();
                                            }
                                        })
                                        .showCancelButton(false)
                                        .show();
                                return true;
                            } else {
                                childPosition += 1;
                                sectionInfo = itemList.get(childPosition);
                                if (null != sectionInfo.href && !"".equals(sectionInfo.href)) {
                                    isExistsPage = true;
                                }
                            }
                        } while (isExistsPage == false);
                    } else {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                                .setTitleText(getResources().getString(R.string.commonebook_alert_title_texttip))
                                .setContentText(getResources().getString(R.string.commonebook_page_not_find))
                                .setConfirmText(getResources().getString(R.string.commonebook_confirm))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                    }
                                })
                                .showCancelButton(false)
                                .show();
                    }
                }
                // Opens the reader for the resolved section. Because groups are offset by the
                // header, chapterIndex is groupPosition - 1, which getReadHistory later converts
                // back with + 1.
                Intent intent = new Intent(getActivity(), CommonEbookEBookReadActivity.class);
                intent.putExtra("bookInfo", mEpubBookInfo);
                intent.putExtra("sectionInfo", sectionInfo);
                intent.putExtra("chapterIndex", groupPosition - 1);
                intent.putExtra("sectionIndex", childPosition);
                intent.putExtra("ebookReasource", mEbookReasourceInt);
                // Sources 1 and 3 forward the course context. All branches use request code 9002,
                // which onActivityResult answers when the reader returns 9004.
                if (mEbookReasourceInt == 1) {
                    intent.putExtra("ebookType", mEbookType);
                    intent.putExtra("courseInfo", mCourse);
                    startActivityForResult(intent, 9002);
                } else if (mEbookReasourceInt == 3) {
                    intent.putExtra("ebookType", mEbookType);
                    intent.putExtra("courseInfo", mCourse);
                    startActivityForResult(intent, 9002);
                } else {
                    startActivityForResult(intent, 9002);
                }
                // Returning false leaves the list's default child-click handling in place after
                // the reader has been started.
                return false;
            }
        });
    }

    private void savaCurrentTime() {
        // Writes true under the key "isDay"; nothing else is stored.
        NPCommonEbookSharedPrefsUtil.putValue(getActivity(), "isDay", true);
    }


    /**
     * Looks up history by the parsed bookId. It does nothing when parsing failed or no history
     * exists.
     */
    private void getReadHistory() {
        if (null != mEpubBookInfo) {
            mReadHistory = NPDBEbook.sharedInstance().getEBookReadHistoryByEbookId(mEpubBookInfo.bookId);
            if (mReadHistory != null) {
                // The stored chapter index is zero-based over chapters; adding 1 turns it into a
                // group position. Stored chapterIndex 2 therefore becomes group 3.
                mChapterIndex = mReadHistory.chapterIndex + 1;
                mSectionIndex = mReadHistory.sectionIndex;
                // Only expands: a group that is already expanded is left as it is, so the user's
                // open groups survive a return from the reader.
                if (mAdapter.getGroupClickStatus(mChapterIndex) == 0) {
                    mAdapter.setGroupClickStatus(mChapterIndex, 1);
                    mListView.expandGroup(mChapterIndex);
                    mListView.setSelectedGroup(mChapterIndex);
                }
            }
        }
    }

    private void initData() {
        // Source 1 syncs marks and notes under the course uid; every other source runs the general
        // sync, which also syncs sections.
        if (mEbookReasourceInt == 1) {
            sysnTeacherNoteAndKonwledge();
        } else if (mEbookReasourceInt == 3) {
            sysnNoteAndKonwledge();
        } else {
            sysnNoteAndKonwledge();
        }
        NPCommonEbookEpubHelper epubHelper = new NPCommonEbookEpubHelper();
        // parserEpub signals success by returning null. Any non-null string is treated as a parse
        // error.
        String epubString = epubHelper.parserEpub(NPResourceDefinition.getLocalEBookFilePath(), mEbook.uid);
        if (null == epubString) {
            mEpubBookInfo = epubHelper.mBookInfo;
            // The inserted entry occupies group 0, which getGroupView always renders as the book
            // header.
            mEpubBookInfo.bookSectionInfoList.add(0, new NPCommonEbookEpubBookSectionInfo());
        } else {
            // On failure mEpubBookInfo stays null, and confirming the dialog closes the hosting
            // activity.
            new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText(getResources().getString(R.string.commonebook_alert_title_texttip))
                    .setContentText(getResources().getString(R.string.commonebook_parse_error_download_again))
                    .setConfirmText(getResources().getString(R.string.commonebook_confirm))
                    .showCancelButton(false)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            getActivity().finish();
                        }
                    })
                    .show();
        }
    }

    private void sysnNoteAndKonwledge() {
        // These sync calls pass null callbacks, so their results are not awaited and the list is
        // built from the local file.
        NPAPIEBook.sharedInstance().syncEBookSections(mEbook.uid, null);//同步章节信息
        NPAPIEBook.sharedInstance().syncEBookMarks(0, mEbook.uid, 0, null);//同步标签  第一个参数只有老师需要，再学生端需要填写0
        NPAPIEBook.sharedInstance().syncEBookEmphasisNotes(0, mEbook.uid, 0, null);  //同步笔记,第一个参数只有老师需要，再学生端需要填写0
    }

    private void sysnTeacherNoteAndKonwledge() {
        // Unlike the general sync, this path does not call syncEBookSections.
        NPAPIEBook.sharedInstance().syncEBookMarks(mCourse.uid, mEbook.uid, 0, null);
        NPAPIEBook.sharedInstance().syncEBookEmphasisNotes(mCourse.uid, mEbook.uid, 0, null);
    }

    @Override
    public void onClick(View v) {
        // Only the navigation bar's left button is handled; it runs the base fragment's back
        // action.
        if (v.getId() == R.id.navitationLeftBut) {
            backClick(v);
        }
    }

    /*加载本地图片*/
    public static Bitmap getLoacalBitmap(String url) {
        // Decodes the file at url on the calling thread. It returns null when the file cannot be
        // opened or read, and null when BitmapFactory cannot decode the data.
        Bitmap bitmap = null;
        try {
            FileInputStream fis = new FileInputStream(url);
            try {
                bitmap = BitmapFactory.decodeStream(fis);
            } finally {
                // Closing in finally releases the stream even when decoding throws.
                fis.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private void loadingData() {
        // Refetches the ebook so that a new validity date or price reaches the header row, then
        // rebinds the list.
        NPAPIEBook.sharedInstance().getEBookDetails(mEbookId, new NPOnClientCallback<NPEBook>() {
            @Override
            public void onSuccess(NPEBook npeBook) {
                mEbook = npeBook;
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(NPError npError) {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText(getResources().getString(R.string.commonebook_alert_title_texttip))
                        .setContentText(getResources().getString(R.string.commonebook_loadingdataerrortip))
                        .setConfirmText(getResources().getString(R.string.commonebook_confirm))
                        .showCancelButton(false)
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                // Confirming the error dialog retries the fetch, so the prompt
                                // repeats until a request succeeds.
                                loadingData();
                            }
                        }).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 40103 → 40102 comes back from the pay screen and reloads the ebook. 9002 → 9004 comes
        // back from the reader and moves the highlight and expansion to the new history. 9027 →
        // 9028 comes back from activation and only rebinds.
        if (requestCode == 40103 && resultCode == 40102) {
            loadingData();
        } else if (requestCode == 9002 && resultCode == 9004) {
            getReadHistory();
            mAdapter.notifyDataSetChanged();
        } else if (requestCode == 9027 && resultCode == 9028) {
            mAdapter.notifyDataSetChanged();
        }
    }

    //大纲页面gridview
    class MyGridViewAdater extends NPBaseAdapter {
        private final List<NPCommonEbookEpubCoursewareInfo> mCoursewareList = CommonEbookEBookChapterFragment.this.mCoursewareList;

        /**
         * A null or empty list gives zero cells.
         */
        @Override
        public int getCount() {
            if(null != mCoursewareList && mCoursewareList.size() > 0){
                return mCoursewareList.size();
            }else{
                return 0;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public NPCommonEbookEpubCoursewareInfo getItem(int position) {
            return mCoursewareList.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = getActivity().getLayoutInflater().inflate(R.layout.commonebook_define_layout_item_coursewarelist, null);
                viewHolder.imageCourseware = (ImageView) convertView.findViewById(R.id.image_courseware);
                viewHolder.imageCourserwareType = (ImageView) convertView.findViewById(R.id.image_courseware_type);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            NPCommonEbookEpubCoursewareInfo coursewareInfo = getItem(position);
            // The base URL and image path are joined as they are, with no separator added.
            String path = coursewareInfo.baseUrl + coursewareInfo.imagePath;
            Bitmap bitmap = getLoacalBitmap(path);
            viewHolder.imageCourseware.setImageBitmap(bitmap);
            // Chooses the small type badge drawn over the thumbnail according to the courseware
            // type.
            switch (coursewareInfo.type){
                case Audio:
                    viewHolder.imageCourserwareType.setImageResource(R.drawable.commonebook_icon_music);
                    break;
                case Flash:
                    viewHolder.imageCourserwareType.setImageResource(R.drawable.commonebook_icon_flash);
                    break;
                case Atlas:
                    viewHolder.imageCourserwareType.setImageResource(R.drawable.commonebook_icon_multi_picture);
                    break;
                case MindMap:
                    viewHolder.imageCourserwareType.setImageResource(R.drawable.commonebook_icon_mind_map);
                    break;
                case Attachment:
                    viewHolder.imageCourserwareType.setImageResource(R.drawable.commonebook_icon_annex);
                    break;
                case Custom:
                    viewHolder.imageCourserwareType.setImageResource(R.drawable.commonebook_icon_custom);
                    break;
                case OfficePreview:
                    viewHolder.imageCourserwareType.setImageResource(R.drawable.commonebook_icon_office);
                    break;
                case Other:
                    viewHolder.imageCourserwareType.setImageResource(R.drawable.commonebook_icon_other);
                    break;
                case Pictures:
                    viewHolder.imageCourserwareType.setImageResource(R.drawable.commonebook_icon_picture);
                    break;
                case Video:
                    viewHolder.imageCourserwareType.setImageResource(R.drawable.commonebook_icon_video);
                    break;
            }
            return convertView;
        }

        class ViewHolder extends NPViewHolder {
            private ImageView imageCourseware;
            private ImageView imageCourserwareType;
        }
    }


    /*
     * 重写ExpandableListAdapter
     */
    class MyexpandableListAdapter extends BaseExpandableListAdapter implements NPCommonEbookPinnedHeaderExpandableListViewTwo.HeaderAdapter {
        private LayoutInflater inflater;

        public MyexpandableListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getGroupCount() {
            // With no parsed sections it still reports one group, so the header row can render.
            if (mEpubBookInfo != null && mEpubBookInfo.bookSectionInfoList != null && mEpubBookInfo.bookSectionInfoList.size() > 0) {
                return mEpubBookInfo.bookSectionInfoList.size();
            } else {
                return 1;
            }
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A null or empty itemList counts as zero children.
            List<NPCommonEbookEpubBookSectionInfo> mChildrenData = getGroup(groupPosition).itemList;
            if (mChildrenData != null && mChildrenData.size() > 0) {
                return mChildrenData.size();
            } else {
                return 0;
            }
        }

        @Override
        public NPCommonEbookEpubBookSectionInfo getGroup(int groupPosition) {
            if (mEpubBookInfo != null && mEpubBookInfo.bookSectionInfoList != null && mEpubBookInfo.bookSectionInfoList.size() > 0) {
                return mEpubBookInfo.bookSectionInfoList.get(groupPosition);
            } else {
                return null;
            }
        }

        @Override
        public NPCommonEbookEpubBookSectionInfo getChild(int groupPosition, int childPosition) {
            // Requires the group to exist and to have an itemList.
            return getGroup(groupPosition).itemList.get(childPosition);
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

        /**
         * Both row kinds share one inflated layout. getChildView shows either the text row or the
         * courseware scroller and hides the other.
         */
        class ChildHolder {
            TextView childName;
            LinearLayout childTwoLayout;
            HorizontalScrollView childScrollview;
            NPGridView childGridView;
            RelativeLayout childLayout;

        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            View view;
            // Group 0 is freshly inflated on each bind and tagged 1. Chapter rows reuse a
            // convertView only when its tag is 0, so a header view never ends up as a chapter row.
            if (groupPosition == 0) {
                view = inflater.inflate(R.layout.commonebook_head_chapter_layout, null);
                TextView ebookName = (TextView) view.findViewById(R.id.text_ebook_name);
                TextView ebookAuthor = (TextView) view.findViewById(R.id.text_ebook_author);
                TextView ebookIsbn = (TextView) view.findViewById(R.id.text_ebook_isbn);
                TextView ebookPress = (TextView) view.findViewById(R.id.text_ebook_press);
                TextView ebookshiyongqi = (TextView) view.findViewById(R.id.shiyongqi);
                TextView ebookPeriodOfUse = (TextView) view.findViewById(R.id.text_ebook_periodofuse);
                TextView ebookPressDate = (TextView) view.findViewById(R.id.text_ebook_press_date);
                LinearLayout ebooktobuy = (LinearLayout) view.findViewById(R.id.gotobuy);
                ImageView ebookUrl = (ImageView) view.findViewById(R.id.image_head_chapter);
                TextView ebooktobuytext = (TextView) view.findViewById(R.id.gotobuy_text);
                // A valid ebook hides the buy area. Otherwise the label depends on isBuy: a free
                // book gets the "get" text; a paid one shows the money sign, price, unit label and
                // the buy text, for example currency + price + month label + " " + buy text when
                // the unit is Month. Without isBuy it shows the activation-code text.
                if (mEbook.validityDate > mCurrentTime) {
                    ebooktobuy.setVisibility(View.GONE);
                } else {
                    ebooktobuy.setVisibility(View.VISIBLE);
                    if (CommonEbookStyle.sharedInstance().isBuy) {
                        if (mEbook.publishPrice == 0) {
                            ebooktobuytext.setText(getResources().getString(R.string.commonebook_get));
                            isFree = true;
                        } else {
                            isFree = false;
                            if (mEbook.validityDateUnit == NPValidityDateUnit.Year) {
                                ebooktobuytext.setText(getResources().getString(R.string.commonebook_money) + mEbook.getPublishPrice() + getString(R.string.commonebook_ebook_year) + " " + getResources().getString(R.string.commonebook_gotubuy));
                            } else if (mEbook.validityDateUnit == NPValidityDateUnit.Month) {
                                ebooktobuytext.setText(getResources().getString(R.string.commonebook_money) + mEbook.getPublishPrice() + getString(R.string.commonebook_ebook_month) + " " + getResources().getString(R.string.commonebook_gotubuy));
                            } else if (mEbook.validityDateUnit == NPValidityDateUnit.Day) {
                                ebooktobuytext.setText(getResources().getString(R.string.commonebook_money) + mEbook.publishPrice + getString(R.string.commonebook_ebook_day) + " " + getResources().getString(R.string.commonebook_gotubuy));
                            } else {
                                ebooktobuytext.setText(getResources().getString(R.string.commonebook_money) + mEbook.publishPrice + getString(R.string.commonebook_ebook_hour) + " " + getResources().getString(R.string.commonebook_gotubuy));
                            }
                        }
                    } else {
                        ebooktobuytext.setText(getResources().getString(R.string.commonebook_actioncode));
                    }
                }
                // Each path's request code matches onActivityResult. A free claim reloads details
                // when the server returns true, a paid book opens the pay screen (40103), and the
                // activation screen answers 9027.
                ebooktobuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CommonEbookStyle.sharedInstance().isBuy) {
                            if (isFree) {
                                SimpleHUD.showLoadingMessage(getActivity(), getString(R.string.commonebook_please_waitting), true);
                                // Claims a free book through its commodity id while the loading
                                // HUD is up; an error replaces the HUD with the server's tip
                                // message.
                                NPAPIEBook.sharedInstance().UserBuyFreeEbook(mEbook.getCommodityId(), new NPOnClientCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean aBoolean) {
                                        if (aBoolean) {
                                            SimpleHUD.dismiss();
                                            loadingData();
                                        }
                                    }

                                    @Override
                                    public void onError(NPError npError) {
                                        SimpleHUD.showErrorMessage(getActivity(), npError.userTipMessage);
                                    }
                                });
                            } else {
                                Intent intent = new Intent();
                                NPPayProductInfo npPayProductInfo = new NPPayProductInfo();
                                intent.setClass(getActivity(), CommonPayActivity.class);
                                npPayProductInfo.productName = mEbook.name;
                                npPayProductInfo.productPrice = mEbook.price;
                                npPayProductInfo.productId = mEbook.commodityId;
                                // Builds the description "<productId> <name>*1=<price
                                // label><price>(<userId>)" for the payment screen.
                                npPayProductInfo.productDescription = npPayProductInfo.productId + " " + npPayProductInfo.productName + "*1=" + getString(R.string.commonebook_price) + String.valueOf(npPayProductInfo.productPrice) + "(" + NPSessionStore.sharedSession().getUserId() + ")";
                                intent.putExtra("payproductinfo", npPayProductInfo);
                                intent.putExtra("ebook", mEbook);
                                startActivityForResult(intent, 40103);
                            }
                        } else {
                            Intent intent = new Intent(getActivity(), CommonEbookSerialNumberActivationActivity.class);
                            intent.putExtra("npebook", mEbook);
                            startActivityForResult(intent, 9027);
                        }
                    }
                });
                // The cover is loaded only when coverUrl is non-empty; otherwise the layout's own
                // image remains.
                if (null != mEbook.coverUrl && mEbook.coverUrl.length() > 0) {
                    String url = NPImageTool.getCalculateImageUrl(mEbook.coverUrl,ebookUrl, NPImageTool.NPImageType.EBookThum);
                    HexCacheImageLoader.loadingImage(url,ebookUrl, CommonSkinConfig.sharedInstance().getBookImageId());
                }
                ebookName.setText(mEbook.name);
                ebookAuthor.setText(mEbook.author);
                ebookIsbn.setText(mEbook.isbn);
                ebookPress.setText(mEbook.contentProviderName);
                long ebooktime = mEbook.validityDate;
                // The "valid until" label and date are shown only while the ebook has not expired.
                if (ebooktime > mCurrentTime) {
                    ebookshiyongqi.setVisibility(View.VISIBLE);
                    ebookPeriodOfUse.setVisibility(View.VISIBLE);
                    ebookPeriodOfUse.setText(NPTimeUtil.timestamp2String(mEbook.validityDate, NPTimeUtil.NPDateFormatterType.yyyyMMdd));
                } else {
                    ebookshiyongqi.setVisibility(View.GONE);
                    ebookPeriodOfUse.setVisibility(View.GONE);
                }
                ebookPressDate.setText(NPTimeUtil.timestamp2String(mEbook.publishTime, NPTimeUtil.NPDateFormatterType.yyyyMMdd));
                // The header row fills the list's width and height.
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                view.setTag(1);
                // A click handler that does nothing makes the header consume taps, so taps on the
                // header do not reach the list's group-click handling.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else {
                // Only views tagged 0 (chapter rows) are reused here.
                if (convertView != null && ((Integer) convertView.getTag()) == 0) {
                    view = convertView;
                } else {
                    view = inflater.inflate(R.layout.commonebook_item_group, null);
                    view.setTag(0);
                }
                TextView groupName = (TextView) view.findViewById(R.id.text_group);
                ImageView goGroup = (ImageView) view.findViewById(R.id.go_group);
                LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout_ebookchapter_free);
                // Re-strokes the free badge with the skin's navigation-bar color on every bind.
                GradientDrawable gradientDrawable = (GradientDrawable) layout.getBackground();
                gradientDrawable.setStroke(1, CommonSkinConfig.sharedInstance().navitationBarBgColor);
                TextView textView = (TextView) view.findViewById(R.id.text_ebook_chapter_free);
                textView.setTextColor(CommonSkinConfig.sharedInstance().navitationBarBgColor);
                NPCommonEbookEpubBookSectionInfo mgroup = getGroup(groupPosition);
                groupName.setText(mgroup.name);
                // Valid books hide the free badge entirely. Expired books show it on probation
                // chapters and use INVISIBLE elsewhere, so the row keeps the same layout.
                if (mEbook.validityDate > mCurrentTime) {
                    layout.setVisibility(View.GONE);
                } else {
                    if (mgroup.isProbation) {
                        layout.setVisibility(View.VISIBLE);
                    } else {
                        layout.setVisibility(View.INVISIBLE);
                    }
                }
                // The arrow image follows the expanded state passed in by the list.
                if (isExpanded) {
                    goGroup.setImageResource(R.drawable.commonebook_retract_down);
                } else {
                    goGroup.setImageResource(R.drawable.commonebook_retract);
                }
            }
            return view;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final NPCommonEbookEpubBookSectionInfo child = getChild(groupPosition, childPosition);
            ChildHolder childHolder;
            if (convertView == null) {
                childHolder = new ChildHolder();
                convertView = inflater.inflate(R.layout.commonebook_item_child, null);
                childHolder.childName = (TextView) convertView.findViewById(R.id.text_child);
                childHolder.childLayout = (RelativeLayout) convertView.findViewById(R.id.item_one_layout);
                childHolder.childTwoLayout = (LinearLayout) convertView.findViewById(R.id.layout_item_child_two);
                childHolder.childScrollview = (HorizontalScrollView) convertView.findViewById(R.id.item_two_scrollview);
                childHolder.childGridView = (NPGridView) convertView.findViewById(R.id.item_child_gridview);
                convertView.setTag(childHolder);
            } else {
                childHolder = (ChildHolder) convertView.getTag();
            }
            //当前读到的章节显示阅读高亮
            if (childPosition == mSectionIndex && groupPosition == mChapterIndex && null != mReadHistory) {
                convertView.setBackgroundColor(getResources().getColor(R.color.commonebook_view_default_color));
            } else {
                convertView.setBackgroundResource(R.drawable.commonebook_layout_chapter_child_selector);
            }
            // Courseware rows size the grid to the courseware count × 84dp inside a horizontal
            // scroller. The indent is level × 15dp for levels above 1 and 25dp otherwise. For
            // level 3 with 4 coursewares the result is a 45dp indent and a 336dp grid.
            if (child.catalogType == NPCommonEbookEpubBookSectionInfo.EpubBookCatalogType.CatalogCourseware) {
                childHolder.childLayout.setVisibility(View.GONE);
                childHolder.childScrollview.setVisibility(View.VISIBLE);
                int leftPx;
                int width1;
                int width;
                if (child.level >= 1 && child.level != 1) {
                    leftPx = NPScreenUtil.dp2px(getActivity(), child.level * 15);
                    width1 = NPScreenUtil.dp2px(getActivity(), child.coursewareList.size() * 84);
                    LinearLayout.LayoutParams gridparams = new LinearLayout.LayoutParams(width1, LinearLayout.LayoutParams.WRAP_CONTENT);
                    childHolder.childGridView.setLayoutParams(gridparams);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
                    params.setMargins(leftPx, 0, 0, 0);
                    childHolder.childTwoLayout.setLayoutParams(params);
                } else {
                    leftPx = NPScreenUtil.dp2px(getActivity(), 25);
                    width = NPScreenUtil.dp2px(getActivity(), child.coursewareList.size() * 84);
                    LinearLayout.LayoutParams gridparams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
                    childHolder.childGridView.setLayoutParams(gridparams);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
                    params.setMargins(leftPx, 0, 0, 0);
                    childHolder.childTwoLayout.setLayoutParams(params);
                }
                // MyGridViewAdater keeps the list this field holds when it is created. The field is
                // therefore refilled from this row before the adapter is created.
                mCoursewareList = new ArrayList<>();
                for(NPCommonEbookEpubCoursewareInfo coursewareInfo : child.coursewareList){
                    mCoursewareList.add(coursewareInfo);
                }
                // One column per courseware keeps all thumbnails in a single scrollable row.
                childHolder.childGridView.setNumColumns(mCoursewareList.size());
                // A fresh adapter is made on every bind, so a recycled row shows this row's
                // coursewares.
                MyGridViewAdater adater = new MyGridViewAdater();
                childHolder.childGridView.setAdapter(adater);
                childHolder.childGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        List<NPCommonEbookEpubBookSectionInfo> itemList = mEpubBookInfo.bookSectionInfoList.get(groupPosition).itemList;
                        // The section passed to the reader is the entry just before the courseware
                        // row, or for a chapter's own coursewares (listed first) the chapter page after it.
                        NPCommonEbookEpubBookSectionInfo sectionInfo = itemList.get(childPosition > 0 ? childPosition - 1 : childPosition + 1);
                        NPCommonEbookEpubCoursewareInfo coursewareInfo = child.coursewareList.get(position);
                        Intent intent = new Intent(getActivity(), CommonEbookEBookReadActivity.class);
                        intent.putExtra("bookInfo", mEpubBookInfo);
                        intent.putExtra("sectionInfo", sectionInfo);
                        // Uses the same header offset as the plain child click, and also passes
                        // the tapped courseware to the reader.
                        intent.putExtra("chapterIndex", groupPosition - 1);
                        intent.putExtra("sectionIndex", childPosition);
                        intent.putExtra("coursewareInfo", coursewareInfo);
                        if (mEbookReasourceInt == 1) {
                            intent.putExtra("ebookType", mEbookType);
                            intent.putExtra("courseInfo", mCourse);
                            startActivityForResult(intent, 9002);
                        } else if (mEbookReasourceInt == 3) {
                            intent.putExtra("ebookType", mEbookType);
                            intent.putExtra("courseInfo", mCourse);
                            startActivityForResult(intent, 9002);
                        } else {
                            startActivityForResult(intent, 9002);
                        }
                    }
                });
            } else {
                // Text rows use 12dp vertical margins. Levels up to 1 get a 25dp indent and the
                // second text color; deeper levels get level × 15dp (30dp at level 2) and the
                // third color.
                childHolder.childLayout.setVisibility(View.VISIBLE);
                childHolder.childScrollview.setVisibility(View.GONE);
                childHolder.childName.setText(child.name);
                int px = NPScreenUtil.dp2px(getActivity(), 12);
                if (child.level <= 1) {
                    int leftPx = NPScreenUtil.dp2px(getActivity(), 25);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
                    params.setMargins(leftPx, px, 0, px);
                    childHolder.childName.setLayoutParams(params);
                    childHolder.childName.setTextColor(getResources().getColor(R.color.commonebook_head_chapter_text_color_two));
                } else {
                    int leftPx = NPScreenUtil.dp2px(getActivity(), child.level * 15);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
                    params.setMargins(leftPx, px, 0, px);
                    childHolder.childName.setLayoutParams(params);
                    childHolder.childName.setTextColor(getResources().getColor(R.color.commonebook_head_chapter_text_color_three));
                }
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children must be selectable for the list to deliver child clicks.
            return true;
        }

        // 0: header hidden, 1: header visible, 2: header pushed up
        @Override
        public int getHeaderState(int groupPosition, int childPosition) {
            // Group 0 never pins a header. A group's last child returns the pushed-up state, and
            // the collapsed check runs only after it: for an empty group childCount - 1 is -1, so
            // childPosition -1 already returns 2.
            if (groupPosition == 0) {
                return 0;
            } else {
                final int childCount = getChildrenCount(groupPosition);
                if (childPosition == childCount - 1) {
                    return 2;
                } else if (childPosition == -1 && !mListView.isGroupExpanded(groupPosition)) {
                    return 0;
                } else {
                    return 1;
                }
            }
        }

        @Override
        public void configureHeader(View header, int groupPosition, int childPosition, int alpha) {
            // The pinned header shows the first visible chapter's name; when the header group is
            // at the top the view is left unchanged.
            if (groupPosition != 0) {
                NPCommonEbookEpubBookSectionInfo firstVisibleGroup
                        = (NPCommonEbookEpubBookSectionInfo) mAdapter.getGroup(groupPosition);
                TextView textView = (TextView) header.findViewById(R.id.text_group);
                textView.setText(firstVisibleGroup.name);
            }
        }

        /**
         * Writes into the fragment's map, which initView creates only after a successful parse.
         */
        public void setGroupClickStatus(int groupPosition, int status) {
            mGroupStatusMap.put(groupPosition, status);
        }

        public int getGroupClickStatus(int groupPosition) {
            // Positions not yet in the map read as 0, so every chapter starts collapsed.
            if (mGroupStatusMap.indexOfKey(groupPosition) >= 0) {
                return mGroupStatusMap.get(groupPosition);
            } else {
                return 0;
            }
        }
    }
}
