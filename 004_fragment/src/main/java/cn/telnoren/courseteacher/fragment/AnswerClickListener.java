/*
 * Handles the answer entry of a reply's popup menu, reading the reply and fragment through the
 * ReplyMoreClickListener that created it. A click sends a recommend or cancel request for that
 * reply in the fragment's topic and closes the popup. The server result arrives in one of two
 * inner listeners, which reload the fragment on success.
 */
package cn.telnoren.courseteacher.fragment;

import android.view.View;

import cn.telnoren.courseteacher.R;

import com.talroro.api.JNOpenAPIListener;
import com.talroro.api.JNOpenAPIResult;
import com.talroro.api.NPAPIDiscuss;
import com.newport.service.type.NPReplyTag;

class AnswerClickListener implements View.OnClickListener  {
	private transient final ReplyMoreClickListener replyMoreListener;

	public AnswerClickListener(ReplyMoreClickListener replyMoreClickListener) {
        this.replyMoreListener = replyMoreClickListener;
    }

    @Override
    public void onClick(View v) {
    	// Logs the click as an analytics event before any request is sent, labelled with the
    	// localized menu text.
    	replyMoreListener.adapter.fragment.MobClickEvent("asktheme_asanswer", replyMoreListener.adapter.fragment.getResources().getString(R.string.asktheme_asanswer));
    	// A reply already marked as answer gets unmarked, any other reply gets marked
    	if (replyMoreListener.reply.getReplyTag()==NPReplyTag.TeacherRecommend ||replyMoreListener.reply.getReplyTag()==NPReplyTag.TeacherAnswer) {
    		NPAPIDiscuss.sharedInstance().cancelRecommendAsAnswer(replyMoreListener.adapter.fragment.mTopicUid, replyMoreListener.reply.getUid(),new CancelAnswerListener());
		}else{
			NPAPIDiscuss.sharedInstance().recommendAsAnswer(replyMoreListener.adapter.fragment.mTopicUid, replyMoreListener.reply.getUid(), new AnswerRecommendListener());
		}
    	// The popup closes as soon as the request is sent, whether or not the server call later
    	// succeeds.
    	replyMoreListener.adapter.fragment.mpopupWindow2.dismiss();
    }

	/**
	 * Result of marking the reply. Only a null error triggers onRefresh, so a failed request
	 * leaves the shown list as it was.
	 */
	private class AnswerRecommendListener implements JNOpenAPIListener {
		@Override
		public void onOpenAPIResult(JNOpenAPIResult inResult) {
			if (inResult.error == null) {
				replyMoreListener.adapter.fragment.onRefresh();
			}
		}
	}
	/**
	 * Result of unmarking the reply, handled the same way as marking.
	 */
	private class CancelAnswerListener implements JNOpenAPIListener {
		@Override
		public void onOpenAPIResult(JNOpenAPIResult inResult) {
			if (inResult.error == null) {
				replyMoreListener.adapter.fragment.onRefresh();
			}
		}
	}
}
