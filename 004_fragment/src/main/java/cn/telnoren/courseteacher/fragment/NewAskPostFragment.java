/*
 * Reads the reply's target from the host activity's intent in onCreate and builds the view through
 * the base ComposerFragment. Sending then runs in two asynchronous stages: sendClicked passes the
 * trimmed text to PhotosUploaded, whose onUploaded wraps each returned resource id in an
 * attachment and calls createReply, and ReplyPosted receives that result. In this file mIsAnswer
 * is written only through access$402, and it is read when the upload finishes, not when Send is
 * pressed. The static access methods give the numbered listener classes the composer fields and
 * helpers they need.
 */
package cn.telnoren.courseteacher.fragment;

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
import android.widget.Toast;

import cn.telnoren.courseteacher.R;

import com.newport.service.discuss.NPDiscussAttachment;
import com.talroro.api.NPAPIDiscuss;
import com.talroro.error.NPError;
import com.talroro.reflector.NPOnClientCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The reply composer: a comment on a topic
 * (askType 2, extras uid and topicType) or a reply to a reply (askType 1, extras uid, parentId and nameAndcontent,
 * the quoted "@name:text"). Text with emoticons ($2, $6, $12), photos from the camera ($5), the album ($7, $1) and
 * the preview ($1), and on a question "set as the answer" ($3). Send checks that something is written, uploads the
 * chosen photos to the CMS and posts the reply (DiscussService createReply with the photos as attachments); the topic
 * hears of it by AskThemeFragment.ACTION_REPLY_POSTED.
 */
public class NewAskPostFragment extends ComposerFragment {

    /**
     * The topic the reply belongs to; 0 when the intent has no uid extra.
     */
    long mTopicUid;
    /**
     * The reply being answered; createReply receives it only when mAskType is 1, and 0 otherwise.
     */
    long mParentId;
    /**
     * 1 for a reply to a reply, 2 (also the default when the extra is missing) for a comment on
     * the topic; it picks the title, the parent id sent and whether the answer box can appear.
     */
    int mAskType;
    String mQuote;
    /**
     * Starts false and follows the answer check box through access$402; it is passed to
     * createReply as it stands.
     */
    boolean mIsAnswer;

    CheckBox mAnswerCheck;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras come from the host activity's intent, not from fragment arguments; missing
        // long extras become 0.
        Intent intent = getActivity().getIntent();
        mTopicUid = intent.getLongExtra("uid", 0);
        mAskType = intent.getIntExtra("askType", 2);
        mParentId = intent.getLongExtra("parentId", 0);
        mQuote = intent.getStringExtra("nameAndcontent");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title is reply_title for askType 1 and comment_title for any other value;
        // mContentEdit is used right after this call.
        View view = inflateComposer(inflater, container, R.layout.new_ask_post, getResources().getString(
                mAskType == 1 ? R.string.reply_title : R.string.comment_title),
                R.id.post_content, new NewAskPostFragment$4(this));
        if (mQuote != null) {
            mContentEdit.setHint(mQuote);
        }

        mAnswerCheck = (CheckBox) view.findViewById(R.id.post_answer);
        String topicType = getActivity().getIntent().getStringExtra("topicType");
        // Example: askType 2 with topicType "FQA" shows the box, while askType 1 or any other
        // topicType hides it. Calling equals on the literal means a missing extra gives false
        // instead of throwing.
        mAnswerCheck.setVisibility(mAskType == 2 && "FQA".equals(topicType) ? View.VISIBLE : View.GONE);
        mAnswerCheck.setOnCheckedChangeListener(new NewAskPostFragment$3(this));

        initTools(view, R.id.post_photos, new NewAskPostFragment$1(this), new NewAskPostFragment$2(this),
                new NewAskPostFragment$5(this), new NewAskPostFragment$6(this), new NewAskPostFragment$7(this));
        return view;
    }

    /** Checks the text, uploads the photos, then posts the reply. */
    @Override
    void sendClicked() {
        // A send that is already under way ignores further taps; mSending is kept by the base
        // composer.
        if (mSending) {
            return;
        }
        // Trimmed, so text made only of spaces counts as empty, and the trimmed text is what gets
        // posted.
        final String content = mContentEdit.getText().toString().trim();
        if (content.length() == 0) {
            Toast.makeText(getActivity(), R.string.content_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // The post is made only from the upload callback, so a failed photo upload means the reply
        // is never created.
        uploadPhotos(new PhotosUploaded(content));
    }

    class PhotosUploaded implements ComposerPhotos.UploadCallback {
        private final String mContent;

        PhotosUploaded(String content) {
            mContent = content;
        }

        @Override
        public void onUploaded(List<String> resourceIds) {
            // One attachment per uploaded resource id, in the order the ids arrive; an empty id
            // list gives an empty attachment list.
            List<NPDiscussAttachment> attachments = new ArrayList<NPDiscussAttachment>();
            for (String id : resourceIds) {
                NPDiscussAttachment attachment = new NPDiscussAttachment();
                attachment.url = id;
                attachments.add(attachment);
            }
            // A topic comment always sends parent id 0, whatever the parentId extra held.
            NPAPIDiscuss.sharedInstance().createReply(mTopicUid, mIsAnswer, mContent, mAskType == 1 ? mParentId : 0,
                    attachments, new ReplyPosted());
        }

        @Override
        public void onFailed(String message) {
            // The failure message goes to the base composer, and no reply is posted.
            sendFailed(message);
        }
    }

    class ReplyPosted implements NPOnClientCallback<Long> {
        @Override
        public void onSuccess(Long replyId) {
            // The broadcast and the messages go out only when sendEnded, from the base composer,
            // returns true.
            if (sendEnded()) {
                // The local broadcast lets a listening topic screen know a reply exists; it is
                // sent before the posted message.
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
                        new Intent(AskThemeFragment.ACTION_REPLY_POSTED));
                sent(R.string.posted);
            }
        }

        @Override
        public void onError(NPError error) {
            if (sendEnded()) {
                Toast.makeText(getActivity(), error.userTipMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    static ComposerPhotos.FaceAdapter access$000(NewAskPostFragment fragment) {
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

    /**
     * Stores the check box state and returns it, so the caller can use the assignment as a value.
     */
    static boolean access$402(NewAskPostFragment fragment, boolean isAnswer) {
        fragment.mIsAnswer = isAnswer;
        return isAnswer;
    }

    static InputMethodManager access$500(NewAskPostFragment fragment) {
        return fragment.mInputManager;
    }

    static void access$600(NewAskPostFragment fragment) {
        fragment.hideFaces();
    }

    static void access$700(NewAskPostFragment fragment, String eventId, String eventLabel) {
        fragment.analyticsEvent(eventId, eventLabel);
    }

    static void access$800(NewAskPostFragment fragment, String eventId, String eventLabel) {
        fragment.analyticsEvent(eventId, eventLabel);
    }

    static void access$900(NewAskPostFragment fragment) {
        // Opens or closes the emoticon panel, with NewAskPostFragment$12 as the listener passed to
        // toggleFaces.
        fragment.toggleFaces(new NewAskPostFragment$12(fragment));
    }

    static void access$1000(NewAskPostFragment fragment, String eventId, String eventLabel) {
        fragment.analyticsEvent(eventId, eventLabel);
    }

    static void access$1300(NewAskPostFragment fragment) {
        fragment.showFaces();
    }

    static Handler access$1400(NewAskPostFragment fragment) {
        return fragment.mHandler;
    }
}
