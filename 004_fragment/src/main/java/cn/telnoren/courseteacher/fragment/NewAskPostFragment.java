package cn.telnoren.courseteacher.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.common.base.fragment.NPBaseFragment;

import com.newport.service.discuss.NPDiscussAttachment;
import com.talroro.api.NPAPIDiscuss;
import com.talroro.control.photoalbum.Bimp;
import com.talroro.error.NPError;
import com.talroro.npskinlib.CommonSkinConfig;
import com.talroro.reflector.NPOnClientCallback;

import info.wangchen.simplehud.SimpleHUD;

import java.util.ArrayList;
import java.util.List;

/**
 * The reply composer (written for the missing outer class of NewAskPostFragment$1..$12): a comment on a topic
 * (askType 2, extras uid and topicType) or a reply to a reply (askType 1, extras uid, parentId and nameAndcontent,
 * the quoted "@name:text"). Text with emoticons ($2, $6, $12), photos from the camera ($5), the album ($7, $1) and
 * the preview ($1), and on a question "set as the answer" ($3). Send checks that something is written, uploads the
 * chosen photos to the CMS and posts the reply (DiscussService createReply with the photos as attachments); the topic
 * hears of it by AskThemeFragment.ACTION_REPLY_POSTED.
 */
public class NewAskPostFragment extends NPBaseFragment {

    long mTopicUid;
    long mParentId;
    int mAskType;
    String mQuote;
    boolean mIsAnswer;
    boolean mSending;

    EditText mContentEdit;
    CheckBox mAnswerCheck;
    GridView mPhotoGrid;
    GridView mFaceGrid;
    TeachCPhotos.ChosenPhotoAdapter mPhotoAdapter;
    TeachCPhotos.FaceAdapter mFaceAdapter;
    InputMethodManager mInputManager;
    final Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        mTopicUid = intent.getLongExtra("uid", 0);
        mAskType = intent.getIntExtra("askType", 2);
        mParentId = intent.getLongExtra("parentId", 0);
        mQuote = intent.getStringExtra("nameAndcontent");
        // A new composer starts with no photos chosen.
        Bimp.tempSelectBitmap.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.teachc_new_ask_post, container, false);
        mAnalyticsPageName = getClass().getName();
        setNavitationBar(view, getResources().getString(mAskType == 1 ? R.string.teachc_reply_title
                : R.string.teachc_comment_title), CommonSkinConfig.sharedInstance().navBarbackIconId, -1, null,
                getResources().getString(R.string.teachc_send));
        mInputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        mContentEdit = (EditText) view.findViewById(R.id.teachc_post_content);
        if (mQuote != null) {
            mContentEdit.setHint(mQuote);
        }
        mContentEdit.setOnTouchListener(new NewAskPostFragment$4(this));

        mAnswerCheck = (CheckBox) view.findViewById(R.id.teachc_post_answer);
        String topicType = getActivity().getIntent().getStringExtra("topicType");
        mAnswerCheck.setVisibility(mAskType == 2 && "FQA".equals(topicType) ? View.VISIBLE : View.GONE);
        mAnswerCheck.setOnCheckedChangeListener(new NewAskPostFragment$3(this));

        mPhotoGrid = (GridView) view.findViewById(R.id.teachc_post_photos);
        mPhotoAdapter = new TeachCPhotos.ChosenPhotoAdapter(getActivity());
        mPhotoGrid.setAdapter(mPhotoAdapter);
        mPhotoGrid.setOnItemClickListener(new NewAskPostFragment$1(this));

        mFaceGrid = (GridView) view.findViewById(R.id.teachc_tool_faces);
        mFaceAdapter = new TeachCPhotos.FaceAdapter(getActivity());
        mFaceGrid.setAdapter(mFaceAdapter);
        mFaceGrid.setOnItemClickListener(new NewAskPostFragment$2(this));

        view.findViewById(R.id.teachc_tool_camera).setOnClickListener(new NewAskPostFragment$5(this));
        view.findViewById(R.id.teachc_tool_face).setOnClickListener(new NewAskPostFragment$6(this));
        view.findViewById(R.id.teachc_tool_picture).setOnClickListener(new NewAskPostFragment$7(this));
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.navitationLeftBut) {
            Bimp.tempSelectBitmap.clear();
            backClick(v);
        } else if (v.getId() == R.id.navitationRightTextBut) {
            send();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TeachCPhotos.TAKE_PICTURE && resultCode == Activity.RESULT_OK) {
            TeachCPhotos.addCameraPhoto(getActivity(), data);
        }
        // The album (22) and the preview (11) change Bimp.tempSelectBitmap themselves.
        mPhotoAdapter.notifyDataSetChanged();
    }

    /** The camera ($5). */
    public void photo() {
        TeachCPhotos.takePhoto(this);
    }

    /** Checks the text, uploads the photos, then posts the reply. */
    void send() {
        if (mSending) {
            return;
        }
        final String content = mContentEdit.getText().toString().trim();
        if (content.length() == 0) {
            Toast.makeText(getActivity(), R.string.teachc_content_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        mSending = true;
        SimpleHUD.showLoadingMessage(getActivity(), getResources().getString(R.string.teachc_posting), false);
        TeachCPhotos.upload(Bimp.tempSelectBitmap, new PhotosUploaded(content));
    }

    class PhotosUploaded implements TeachCPhotos.UploadCallback {
        private final String mContent;

        PhotosUploaded(String content) {
            mContent = content;
        }

        @Override
        public void onUploaded(List<String> resourceIds) {
            List<NPDiscussAttachment> attachments = new ArrayList<NPDiscussAttachment>();
            for (String id : resourceIds) {
                NPDiscussAttachment attachment = new NPDiscussAttachment();
                attachment.url = id;
                attachments.add(attachment);
            }
            NPAPIDiscuss.sharedInstance().createReply(mTopicUid, mIsAnswer, mContent, mAskType == 1 ? mParentId : 0,
                    attachments, new ReplyPosted());
        }

        @Override
        public void onFailed(String message) {
            mSending = false;
            SimpleHUD.dismiss();
            if (isAdded()) {
                Toast.makeText(getActivity(), message == null ? getResources().getString(R.string.teachc_upload_fail)
                        : message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    class ReplyPosted implements NPOnClientCallback<Long> {
        @Override
        public void onSuccess(Long replyId) {
            mSending = false;
            SimpleHUD.dismiss();
            if (!isAdded()) {
                return;
            }
            Bimp.tempSelectBitmap.clear();
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
                    new Intent(AskThemeFragment.ACTION_REPLY_POSTED));
            Toast.makeText(getActivity(), R.string.teachc_posted, Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }

        @Override
        public void onError(NPError error) {
            mSending = false;
            SimpleHUD.dismiss();
            if (isAdded()) {
                Toast.makeText(getActivity(), error.userTipMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    static TeachCPhotos.FaceAdapter access$000(NewAskPostFragment fragment) {
        return fragment.mFaceAdapter;
    }

    static EditText access$100(NewAskPostFragment fragment) {
        return fragment.mContentEdit;
    }

    static void access$200(NewAskPostFragment fragment, String eventId, String eventLabel) {
        fragment.analyticsEvent(eventId, eventLabel);
    }

    static CheckBox access$300(NewAskPostFragment fragment) {
        return fragment.mAnswerCheck;
    }

    static boolean access$402(NewAskPostFragment fragment, boolean isAnswer) {
        fragment.mIsAnswer = isAnswer;
        return isAnswer;
    }

    static InputMethodManager access$500(NewAskPostFragment fragment) {
        return fragment.mInputManager;
    }

    /** Typing: the emoticons make way for the keyboard. */
    static void access$600(NewAskPostFragment fragment) {
        fragment.mFaceGrid.setVisibility(View.GONE);
    }

    static void access$700(NewAskPostFragment fragment, String eventId, String eventLabel) {
        fragment.analyticsEvent(eventId, eventLabel);
    }

    static void access$800(NewAskPostFragment fragment, String eventId, String eventLabel) {
        fragment.analyticsEvent(eventId, eventLabel);
    }

    /** The emoticon button: hides the keyboard, or the emoticons when they show; they appear once it is gone ($12). */
    static void access$900(NewAskPostFragment fragment) {
        if (fragment.mFaceGrid.getVisibility() == View.VISIBLE) {
            fragment.mFaceGrid.setVisibility(View.GONE);
            return;
        }
        fragment.mInputManager.hideSoftInputFromWindow(fragment.mContentEdit.getWindowToken(), 0);
        fragment.mHandler.post(new NewAskPostFragment$12(fragment));
    }

    static void access$1000(NewAskPostFragment fragment, String eventId, String eventLabel) {
        fragment.analyticsEvent(eventId, eventLabel);
    }

    static void access$1300(NewAskPostFragment fragment) {
        if (fragment.isAdded()) {
            fragment.mFaceGrid.setVisibility(View.VISIBLE);
        }
    }

    static Handler access$1400(NewAskPostFragment fragment) {
        return fragment.mHandler;
    }
}
