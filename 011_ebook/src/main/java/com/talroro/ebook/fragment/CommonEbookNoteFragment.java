/*
 * Edits a note on a selected passage of an e-book, with the mode and ids taken from the hosting
 * activity's intent. Type 1 builds the original text from a JSON selection, while types 2 and 3
 * load it, and for type 3 also the note, from the local database by relation id. Pressing finish
 * sets result code 9006 on the activity and closes it. For type 1 the result carries new
 * emphasis-note records parsed from the JSON, and for types 2 and 3 the ids and the edited text.
 * Any other type reads no extras, and finish then does nothing.
 */
package com.talroro.ebook.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talroro.common.baseui.fragment.NPCommonBaseFragment;
import com.talroro.config.NPDBConfig;
import com.talroro.db.NPDBEbook;
import com.talroro.ebook.activity.CommonEbookEBookReadActivity;
import com.talroro.npebook.R;
import com.talroro.npskinlib.CommonSkinConfig;
import com.talroro.session.NPSessionStore;
import com.talroro.utilitys.time.NPTimeUtil;
import com.lidroid.xutils.util.LogUtils;
import com.newport.service.ebook.NPEBookEmphasisNote;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonEbookNoteFragment extends NPCommonBaseFragment {

    //原文
    private TextView mOriginalText;

    //WriteNote
    private EditText mWritenoteEditText;

    //章节id
    private long mSectionId;

    //关联id
    private String mRelasionId;

    //电子书id
    private long mEbookId;

    //jsonString
    private String mJsonString;

    //0-addhighlight,1-add note,2-edit highlight,3-edit note
    private int mType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.commonebook_fragment_note,
                container, false);
        initView(v);
        return v;
    }

    private void initView(View v) {
        // The right side is a text button, which onClick matches as navitationRightTextBut.
        setNavitationBar(
                v,
                getResources().getString(R.string.commonebook_note),
                CommonSkinConfig
                        .sharedInstance().navBarbackIconId, -1, "", getResources().getString(R.string.commonebook_finish)
        );
        mOriginalText = (TextView) v.findViewById(R.id.text_originaltext);
        mWritenoteEditText = (EditText) v.findViewById(R.id.edit_text_writenote);
        // The extras come from the hosting activity, so this fragment depends on how that activity
        // was started.
        Intent intent = getActivity().getIntent();
        mType = intent.getIntExtra("type", 0);
        switch (mType) {
            case 1://add note
                // The JSON is kept because addNote parses it again on finish to build the records.
                mJsonString = intent.getStringExtra("jsonString");
                mSectionId = intent.getLongExtra("sectionId", 0);
                mEbookId = intent.getLongExtra("ebookId", 0);
                getOriginalText(mJsonString);
                break;
            case 2://edit light
                mRelasionId = intent.getStringExtra("relasionId");
                mSectionId = intent.getLongExtra("sectionId", 0);
                mEbookId = intent.getLongExtra("ebookId", 0);
                // The original passage is looked up by ebook, section and relation id, and no JSON
                // is involved.
                String originalTextString = NPDBEbook.sharedInstance().getEmphasisContentListByRelationId(mEbookId, mSectionId, mRelasionId);
                mOriginalText.setText(originalTextString);
                break;
            case 3://edit note
                mRelasionId = intent.getStringExtra("relasionId");
                mSectionId = intent.getLongExtra("sectionId", 0);
                mEbookId = intent.getLongExtra("ebookId", 0);
                String originalTextString1 = NPDBEbook.sharedInstance().getEmphasisContentListByRelationId(mEbookId, mSectionId, mRelasionId);
                mOriginalText.setText(originalTextString1);
                String noteText = NPDBEbook.sharedInstance().getNoteTextByRelationId(mEbookId, mSectionId, mRelasionId);
                mWritenoteEditText.setText(noteText);
                // This places the cursor at the end of the loaded note, so noteText must not be
                // null.
                mWritenoteEditText.setSelection(noteText.length());
                break;
        }
    }

    /**
     * The JSON needs a boolean "status" and an "emphasisNoteList" whose items each have "Content",
     * and these are joined with no separator, so ["ab","cd"] shows "abcd". If status is false the
     * text is left unchanged, and parse errors are only logged.
     */
    private void getOriginalText(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            boolean isSuccess = jsonObject.getBoolean("status");
            if (isSuccess) {
                JSONArray jsonArray = jsonObject.getJSONArray("emphasisNoteList");
                StringBuffer originalText = new StringBuffer();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject tempJsonObject = jsonArray.getJSONObject(i);
                    originalText.append(tempJsonObject.getString("Content"));
                }
                mOriginalText.setText(originalText.toString());
            }

        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.navitationLeftBut) {
            //left but click
            backClick(v);
        } else if (v.getId() == R.id.navitationRightTextBut) {
            //right but click
            String note = mWritenoteEditText.getText().toString();
            // Type 1 turns the selection into records, while types 2 and 3 pass back only ids and
            // the edited text.
            switch (mType) {
                case 1://addnote
                    addNote(note, mJsonString);
                    break;
                case 2://edithighlight
                case 3://editnote
                    Intent intent = new Intent(getActivity(), CommonEbookEBookReadActivity.class);
                    intent.putExtra("sectionId", mSectionId);
                    intent.putExtra("relasionId", mRelasionId);
                    intent.putExtra("note", note);
                    intent.putExtra("type", mType);
                    // This is the same result code addNote uses, so the caller receives both kinds
                    // of result under 9006.
                    getActivity().setResult(9006, intent);
                    getActivity().finish();
                    break;
            }
        }
    }

    private void addNote(String note, String jsonString) {
        ArrayList<NPEBookEmphasisNote> ebookEmphasisNoteList = new ArrayList<NPEBookEmphasisNote>();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            boolean isSuccess = jsonObject.getBoolean("status");
            // If status is false, the method returns before setting a result, so the screen stays
            // open.
            if (!isSuccess) {
                return;
            }
            JSONArray jsonArray = jsonObject.getJSONArray("emphasisNoteList");
            // Uids count down from the value getMinId returns. If it returns -5, two items get -5
            // and -6.
            long minId = NPDBConfig.getDbUtils().getMinId(NPEBookEmphasisNote.class);
            for (int i = 0; i < jsonArray.length(); i++) {
                NPEBookEmphasisNote emphasisNote = new NPEBookEmphasisNote();
                JSONObject tempJsonObject = jsonArray.getJSONObject(i);
                emphasisNote.setContent(tempJsonObject.getString("Content"));
                emphasisNote.setSectionId(mSectionId);
                emphasisNote.setEbookId(mEbookId);
                emphasisNote.setUid(minId);
                // The position is stored as "Start|End", for example "10|25".
                emphasisNote.setPostion(tempJsonObject.getString("Start") + "|" + tempJsonObject.getString("End"));
                emphasisNote.setParagraphId(tempJsonObject.getString("HexID"));
                emphasisNote.setUserId(NPSessionStore.sharedSession().getUserId());
                emphasisNote.setNote(note);
                emphasisNote.setRelationId(tempJsonObject.getString("Relation"));
                emphasisNote.setIsValid(true);
                emphasisNote.setIsSync(true);
                emphasisNote.setLastUpdateTime(NPTimeUtil.getNowMillisecondTimes());
                emphasisNote.setCreateTime(NPTimeUtil.getNowMillisecondTimes());
                // Each item is added to the list only after all its fields are set, so a failing
                // key drops that whole item.
                emphasisNote.set_localGUID(tempJsonObject.getString("Key"));
                minId--;
                ebookEmphasisNoteList.add(emphasisNote);
            }

        } catch (Exception e) {
            // If the third item lacks "Key", the two records built so far are still returned
            // below.
            LogUtils.e(e.getMessage());
        }
        // The result is built after the catch, so it is sent even when parsing failed partway.
        Intent intent = new Intent(getActivity(), CommonEbookEBookReadActivity.class);
        intent.putExtra("jsonString", jsonString);
        intent.putExtra("sectionId", mSectionId);
        intent.putExtra("emphasisNoteList", ebookEmphasisNoteList);
        intent.putExtra("type", mType);
        getActivity().setResult(9006, intent);
        getActivity().finish();
    }
}
