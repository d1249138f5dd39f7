/*
 * Searches one e-book's knowledge points, emphasis notes and bookmarks for the text typed in the
 * search box, and shows each result set in its own list behind three tabs. The book info comes
 * from the hosting activity's intent, and pressing the keyboard's search action runs loadData.
 * loadData filters knowledge points in memory, asks NPDBEbook for notes through a callback, and
 * reads bookmarks from NPDBEbookStore. The three adapters read the fragment's list fields
 * directly, so replacing a field and then calling notifyDataSetChanged refreshes that list.
 * Tapping a result puts the item into the activity result under its own result code and finishes
 * the activity.
 */
package com.talroro.ebook.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talroro.common.baseui.fragment.NPCommonBaseFragment;
import com.talroro.control.base.adapter.NPBaseAdapter;
import com.talroro.db.NPDBEbook;
import com.talroro.dbstore.NPDBEbookStore;
import com.talroro.error.NPError;
import com.talroro.npebook.R;
import com.talroro.npskinlib.CommonSkinConfig;
import com.talroro.reflector.NPOnClientCallback;
import com.talroro.utils.epub.entity.NPCommonEbookEpubBookInfo;
import com.talroro.utils.epub.entity.NPCommonEbookEpubKnowledgeChapterInfo;
import com.talroro.utils.epub.entity.NPCommonEbookEpubKnowledgeInfo;
import com.lidroid.xutils.exception.DbException;
import com.newport.service.ebook.NPEBookEmphasisNote;
import com.newport.service.ebook.NPEBookMark;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment registers itself as the click listener for the close icon, the cancel text and the
 * three tab layouts, and onClick tells them apart by view id.
 */
public class CommonEbookSearchFragment extends NPCommonBaseFragment {
    private ListView mBookNoteListView;
    private ListView mBookTextListView;
    private ListView mBookKonwladgeListView;
    private RelativeLayout mBookmarksLayout;
    private RelativeLayout mImportantNotesLayout;
    private RelativeLayout mKnowLedgePointLayout;
    private TextView mBookmarks;
    private TextView mImportantPoint;
    private TextView mKnowledgePoint;
    private TextView mCancel;
    private ImageView mClose;
    private RelativeLayout mTopLayout;
    private EditText mEdittext;
    private int mType = 0;
    /**
     * Read once in initView from the "ebookInfo" intent extra; loadData needs its bookId and
     * knowledgeChapterList, so the extra must be present before any search runs.
     */
    private NPCommonEbookEpubBookInfo mEpubBookInfo;
    /**
     * Bookmark results, replaced by each search; if the store query throws, it keeps the previous
     * search's value.
     */
    private List<NPEBookMark> mList;
    private MyAdapter myAdapter;
    private NoteAdapter mNoteAdapter;
    private KonwledageAdapter mKonwledgeAdapter;
    /**
     * Backgrounds of the three tab layouts: each is stroked with the skin color, the selected tab
     * is filled with the skin color and the other two are filled white.
     */
    private GradientDrawable mKonwledgeGrad, mNoteGrad, mBookmarkGrad;
    /**
     * Assigned only in the note search's onSuccess callback, so it stays null until the first
     * search returns.
     */
    private List<NPEBookEmphasisNote> mNoteList;
    /**
     * Rebuilt as a new list on every search.
     */
    private List<NPCommonEbookEpubKnowledgeInfo> mKonwledageList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View resultView = inflater.inflate(R.layout.commonebook_fragment_search, container, false);
        initView(resultView);

        return resultView;
    }

    private void initView(View view) {

        mEpubBookInfo = (NPCommonEbookEpubBookInfo) getActivity().getIntent().getSerializableExtra("ebookInfo");
        mEdittext = (EditText) view.findViewById(R.id.search_edittext);
        mClose = (ImageView) view.findViewById(R.id.search_close);
        mCancel = (TextView) view.findViewById(R.id.search_cancel);
        mKnowLedgePointLayout = (RelativeLayout) view.findViewById(R.id.knowledgepoint_layout);
        // The casts to GradientDrawable require each tab layout's background to be a shape
        // drawable; any other background type throws ClassCastException here.
        mKonwledgeGrad = (GradientDrawable) mKnowLedgePointLayout.getBackground();
        mKonwledgeGrad.setStroke(1, CommonSkinConfig.sharedInstance().navitationBarBgColor);
        mKonwledgeGrad.setColor(CommonSkinConfig.sharedInstance().navitationBarBgColor);
        mImportantNotesLayout = (RelativeLayout) view.findViewById(R.id.importantnotes_layout);
        mNoteGrad = (GradientDrawable) mImportantNotesLayout.getBackground();
        mNoteGrad.setStroke(1, CommonSkinConfig.sharedInstance().navitationBarBgColor);
        mNoteGrad.setColor(getResources().getColor(R.color.commonebook_white));
        mTopLayout = (RelativeLayout) view.findViewById(R.id.topLayout);
        mBookmarksLayout = (RelativeLayout) view.findViewById(R.id.bookmarks_layout);
        mBookmarkGrad = (GradientDrawable) mBookmarksLayout.getBackground();
        mBookmarkGrad.setStroke(1, CommonSkinConfig.sharedInstance().navitationBarBgColor);
        mBookmarkGrad.setColor(getResources().getColor(R.color.commonebook_white));
        mKnowledgePoint = (TextView) view.findViewById(R.id.knowledgepoint);
        mImportantPoint = (TextView) view.findViewById(R.id.importantnotes);
        mBookmarks = (TextView) view.findViewById(R.id.bookmarks);
        // The starting colors match the knowledge tab's selected styling in onClick: selected text
        // color on that tab and the skin color on the other two.
        mKnowledgePoint.setTextColor(getResources().getColor(R.color.commonebook_textselectedcolor));
        mImportantPoint.setTextColor(CommonSkinConfig.sharedInstance().navitationBarBgColor);
        mBookmarks.setTextColor(CommonSkinConfig.sharedInstance().navitationBarBgColor);
        // The list IDs map to content as follows: listview_konwledge_poit holds bookmarks through
        // MyAdapter, and listview_mark holds knowledge points through KonwledageAdapter.
        mBookTextListView = (ListView) view.findViewById(R.id.listview_konwledge_poit);
        mBookNoteListView = (ListView) view.findViewById(R.id.listview_note);
        mBookKonwladgeListView = (ListView) view.findViewById(R.id.listview_mark);
        mTopLayout.setBackgroundColor(CommonSkinConfig.sharedInstance().navitationBarBgColor);
        mClose.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mKnowLedgePointLayout.setOnClickListener(this);
        mImportantNotesLayout.setOnClickListener(this);
        mBookmarksLayout.setOnClickListener(this);
        // A fading edge length of 0 removes the fade drawn at the scroll ends of each list.
        mBookTextListView.setFadingEdgeLength(0);
        mBookNoteListView.setFadingEdgeLength(0);
        mBookKonwladgeListView.setFadingEdgeLength(0);
        mEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean backResult = false;
                // Only the search action is handled and consumed by returning true; any other
                // action returns false, so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    backResult = true;
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) mEdittext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is closed with the window token of the view that currently has
                    // focus, before the search runs.
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    loadData();
                }
                return backResult;
            }
        });
        mBookTextListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intentData = new Intent();
                // The position indexes mList directly because MyAdapter reads the same list, so
                // the tapped row and the returned sectionId match.
                intentData.putExtra("sectionId", mList.get(position).sectionId);
                getActivity().setResult(9008, intentData);
                getActivity().finish();
            }
        });
        mBookNoteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The whole note object is put into the result; putExtra accepts it only as a
                // Serializable or Parcelable object.
                NPEBookEmphasisNote bookNote = mNoteList.get(position);
                Intent intentData = new Intent();
                intentData.putExtra("emphasisNote", bookNote);
                getActivity().setResult(9009, intentData);
                getActivity().finish();
            }
        });
        mBookKonwladgeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Result codes 9008, 9009 and 9010 are distinct, so the caller can tell bookmark,
                // note and knowledge results apart by code alone.
                NPCommonEbookEpubKnowledgeInfo konwledgeInfo = mKonwledageList.get(position);
                Intent intentData = new Intent();
                intentData.putExtra("knowledgeInfo", konwledgeInfo);
                getActivity().setResult(9010, intentData);
                getActivity().finish();
            }
        });
    }

    /**
     * Runs one search over three sources with the same query string. Example: if a chapter has the
     * points "Cell wall" and "cell membrane" and the query is "cell", only "cell membrane" is
     * added, because String.contains is case-sensitive.
     */
    private void loadData() {
        mKonwledageList = new ArrayList<>();
        String el = mEdittext.getText().toString();
        for (int i = 0; i < mEpubBookInfo.knowledgeChapterList.size(); i++) {
            NPCommonEbookEpubKnowledgeChapterInfo chapterInfo = mEpubBookInfo.knowledgeChapterList.get(i);
            List<NPCommonEbookEpubKnowledgeInfo> konwlegdeLIst = chapterInfo.knowledgePoints;
            for (int j = 0; j < konwlegdeLIst.size(); j++) {
                NPCommonEbookEpubKnowledgeInfo bean = konwlegdeLIst.get(j);
                // An empty query matches every knowledge point, since any string contains the
                // empty string.
                if (bean.knowledgePoint == el || bean.knowledgePoint.contains(el)) {
                    mKonwledageList.add(bean);
                }
            }
        }

        // Notes are delivered through the callback rather than returned, so mNoteList and its list
        // refresh separately from the other two result sets.
        NPDBEbook.sharedInstance().getEmphasisNoteSearchContent(mEpubBookInfo.bookId, el, 0L, new NPOnClientCallback<List<NPEBookEmphasisNote>>() {
            @Override
            public void onSuccess(List<NPEBookEmphasisNote> npeBookEmphasisNotes) {
                // This runs after loadData has returned, so the note adapter exists by then.
                mNoteList = npeBookEmphasisNotes;
                mNoteAdapter.notifyDataSetChanged();
            }

            // On failure the error's userTipMessage is shown as a toast, and mNoteList keeps
            // whatever it held before.
            public void onError(NPError npError) {
                Toast.makeText(getActivity(), npError.userTipMessage, Toast.LENGTH_SHORT).show();
            }
        });

        // Bookmarks are read synchronously; a DbException is only printed, and mList then keeps
        // the previous search's results.
        try {
            mList = NPDBEbookStore.sharedInstance().getEBookMarkListSearchWithEBookId(mEpubBookInfo.bookId, el);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Each adapter is created and attached on the first search only. Later searches just
        // notify, which works because the adapters read the current field values, including newly
        // assigned list objects.
        if (myAdapter == null) {
            myAdapter = new MyAdapter();
            mBookTextListView.setAdapter(myAdapter);
        } else {
            myAdapter.notifyDataSetChanged();
        }
        if (mKonwledgeAdapter == null) {
            mKonwledgeAdapter = new KonwledageAdapter();
            mBookKonwladgeListView.setAdapter(mKonwledgeAdapter);
        } else {
            mKonwledgeAdapter.notifyDataSetChanged();
        }
        if (mNoteAdapter == null) {
            mNoteAdapter = new NoteAdapter();
            mBookNoteListView.setAdapter(mNoteAdapter);
        } else {
            mNoteAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Clearing the text leaves the current result lists unchanged until the next search.
        if (v.getId() == R.id.search_close) {
            mEdittext.setText("");
        } else if (v.getId() == R.id.search_cancel) {
            // Cancel delegates to backClick, which is inherited from the base fragment.
            backClick(v);
        } else if (v.getId() == R.id.knowledgepoint_layout) {
            mKonwledgeGrad.setColor(CommonSkinConfig.sharedInstance().navitationBarBgColor);
            mBookmarkGrad.setColor(getResources().getColor(R.color.commonebook_white));
            mNoteGrad.setColor(getResources().getColor(R.color.commonebook_white));
            mKnowledgePoint.setTextColor(getResources().getColor(R.color.commonebook_textselectedcolor));
            mImportantPoint.setTextColor(CommonSkinConfig.sharedInstance().navitationBarBgColor);
            mBookmarks.setTextColor(CommonSkinConfig.sharedInstance().navitationBarBgColor);
            // This tab shows the matched knowledge points (KonwledageAdapter).
            mBookTextListView.setVisibility(View.GONE);
            mBookKonwladgeListView.setVisibility(View.VISIBLE);
            mBookNoteListView.setVisibility(View.GONE);
            // Before any search the adapter may still be null; it is created here, and with a null
            // list its count is 0, so the list shows empty.
            if (mKonwledgeAdapter == null) {
                mKonwledgeAdapter = new KonwledageAdapter();
                mBookKonwladgeListView.setAdapter(mKonwledgeAdapter);
            } else {
                mKonwledgeAdapter.notifyDataSetChanged();
            }
        } else if (v.getId() == R.id.importantnotes_layout) {
            mNoteGrad.setColor(CommonSkinConfig.sharedInstance().navitationBarBgColor);
            mKonwledgeGrad.setColor(getResources().getColor(R.color.commonebook_white));
            mBookmarkGrad.setColor(getResources().getColor(R.color.commonebook_white));
            mKnowledgePoint.setTextColor(CommonSkinConfig.sharedInstance().navitationBarBgColor);
            mImportantPoint.setTextColor(getResources().getColor(R.color.commonebook_textselectedcolor));
            mBookmarks.setTextColor(CommonSkinConfig.sharedInstance().navitationBarBgColor);
            mBookTextListView.setVisibility(View.GONE);
            mBookKonwladgeListView.setVisibility(View.GONE);
            mBookNoteListView.setVisibility(View.VISIBLE);
            if (mNoteAdapter == null) {
                mNoteAdapter = new NoteAdapter();
                mBookNoteListView.setAdapter(mNoteAdapter);
            } else {
                mNoteAdapter.notifyDataSetChanged();
            }
        } else if (v.getId() == R.id.bookmarks_layout) {
            mBookmarkGrad.setColor(CommonSkinConfig.sharedInstance().navitationBarBgColor);
            mKonwledgeGrad.setColor(getResources().getColor(R.color.commonebook_white));
            mNoteGrad.setColor(getResources().getColor(R.color.commonebook_white));
            mKnowledgePoint.setTextColor(CommonSkinConfig.sharedInstance().navitationBarBgColor);
            mImportantPoint.setTextColor(CommonSkinConfig.sharedInstance().navitationBarBgColor);
            mBookmarks.setTextColor(getResources().getColor(R.color.commonebook_textselectedcolor));
            // This tab shows the matched bookmarks (MyAdapter, from mList).
            mBookTextListView.setVisibility(View.VISIBLE);
            mBookKonwladgeListView.setVisibility(View.GONE);
            mBookNoteListView.setVisibility(View.GONE);
            if (myAdapter == null) {
                myAdapter = new MyAdapter();
                mBookTextListView.setAdapter(myAdapter);
            } else {
                myAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Supplies bookmark rows from mList, showing each bookmark's sectionName.
     */
    public class MyAdapter extends NPBaseAdapter {
        @Override
        public int getCount() {
            // A null or empty list counts as 0 rows, so the adapter can be attached before the
            // first search finishes.
            return mList != null && mList.size() > 0 ? mList.size() : 0;
        }

        @Override
        public NPEBookMark getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id; the click handlers likewise index the lists
            // by position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Uses the view-holder pattern: a new row is inflated only when no recycled view is
            // offered, and recycled rows reuse the TextView stored in their tag.
            if (convertView == null) {
                holder = new ViewHolder();
                // The row is inflated without a parent, so layout params declared on the item
                // layout's root are not applied.
                convertView = getActivity().getLayoutInflater().inflate(R.layout.commonebook_search_listitem, null);
                holder.resulttext = (TextView) convertView.findViewById(R.id.search_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            NPEBookMark eBookChild = getItem(position);
            holder.resulttext.setText(eBookChild.sectionName);
            return convertView;
        }

        class ViewHolder {
            private TextView resulttext;
        }
    }

    /**
     * Supplies knowledge point rows from mKonwledageList, showing each point's knowledgePoint
     * text.
     */
    public class KonwledageAdapter extends NPBaseAdapter {
        @Override
        public int getCount() {
            // As with the other adapters, a null list yields 0 rows.
            return mKonwledageList != null && mKonwledageList.size() > 0 ? mKonwledageList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mKonwledageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getActivity().getLayoutInflater().inflate(R.layout.commonebook_search_listitem, null);
                holder.resulttext = (TextView) convertView.findViewById(R.id.search_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // getItem returns Object, so the cast relies on mKonwledageList holding only
            // NPCommonEbookEpubKnowledgeInfo.
            NPCommonEbookEpubKnowledgeInfo eBookChild = (NPCommonEbookEpubKnowledgeInfo) getItem(position);
            holder.resulttext.setText(eBookChild.knowledgePoint);
            return convertView;
        }

        class ViewHolder {
            private TextView resulttext;
        }
    }

    /**
     * Supplies emphasis-note rows from mNoteList using a separate row layout, with the marked
     * content and an optional note line.
     */
    public class NoteAdapter extends NPBaseAdapter {
        @Override
        public int getCount() {
            // Returns 0 while mNoteList is still null before the first note callback.
            return mNoteList != null && mNoteList.size() > 0 ? mNoteList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mNoteList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getActivity().getLayoutInflater().inflate(R.layout.commonebook_layout_serach_note_item, null);
                holder.imageStuNote = convertView.findViewById(R.id.image_student_note);
                holder.textChildContent = (TextView) convertView.findViewById(R.id.child_stem);
                holder.textChildNote = (TextView) convertView.findViewById(R.id.text_child_note);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            NPEBookEmphasisNote eBookChild = (NPEBookEmphasisNote) getItem(position);
            // Both branches set visibility because rows are recycled; a row that earlier hid an
            // empty note must be shown again when it is reused for a note with text.
            if (TextUtils.isEmpty(eBookChild.note)) {
                holder.textChildNote.setVisibility(View.GONE);
            } else {
                holder.textChildNote.setVisibility(View.VISIBLE);
                holder.textChildNote.setText(eBookChild.note);
            }
            // The marked content is set on every bind, whether or not the note is empty.
            holder.textChildContent.setText(eBookChild.content);

            return convertView;
        }

        class ViewHolder {
            private View imageStuNote;
            private TextView textChildContent;
            private TextView textChildNote;
        }
    }
}
