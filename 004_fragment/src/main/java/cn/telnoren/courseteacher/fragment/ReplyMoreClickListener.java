/*
 * Toggles the per-reply popup menu in an ask-theme list. A click while the popup is hidden shows
 * the fragment's shared popup under the tapped view and sets up its answer entry. It also binds
 * delete, reply and answer handlers that read this listener's reply and adapter. A click while the
 * popup is shown dismisses it.
 */
package cn.telnoren.courseteacher.fragment;

import android.view.View;
import android.widget.TextView;

import cn.telnoren.courseteacher.R;

import com.newport.service.discuss.NPDiscussReply;
import com.newport.service.type.NPReplyTag;
import com.newport.service.type.NPTopicType;

class ReplyMoreClickListener implements View.OnClickListener {

	/**
	 * These fields are package-visible so the popup's handlers can reach the reply and fragment
	 * through this object.
	 */
	transient final NPDiscussReply reply;
	transient final int position;
	transient final AskThemeFragment.MyAdapter.ViewHolder viewHolder;
	transient final AskThemeFragment.MyAdapter adapter;
	
	public ReplyMoreClickListener(AskThemeFragment.MyAdapter adapter,NPDiscussReply reply, int position, AskThemeFragment.MyAdapter.ViewHolder viewHolder) {
		this.adapter = adapter;
		this.reply = reply;
		this.position = position;
		this.viewHolder = viewHolder;
	}

	@Override
	public void onClick(View v) {
		// The menu entries are looked up in the fragment's mAsknitili view rather than in the row.
		TextView mAnswer = (TextView)adapter.fragment.mAsknitili.findViewById(R.id.tv_answer);
		if (!adapter.fragment.mpopupWindow2.isShowing()) {
			adapter.fragment.mpopupWindow2.showAsDropDown(v);
			// The answer entry appears only for FQA topics. Its label offers cancel when the reply
			// is already tagged TeacherRecommend or TeacherAnswer, matching the branch in
			// AnswerClickListener.
			if (adapter.fragment.mTopic.topicType == NPTopicType.FQA) {
				mAnswer.setVisibility(View.VISIBLE);
				if (reply.getReplyTag()==NPReplyTag.TeacherRecommend || reply.getReplyTag()==NPReplyTag.TeacherAnswer) {
					mAnswer.setText(adapter.fragment.getResources().getString(R.string.asktheme_cancel_answer));
				}else{
					mAnswer.setText(adapter.fragment.getResources().getString(R.string.asktheme_answer));
				}
			}else{
				mAnswer.setVisibility(View.GONE);
			}
			TextView mDelete = (TextView)adapter.fragment.mAsknitili.findViewById(R.id.tv_delete);
			// The handlers are rebound on every show because all rows share one popup, so each new
			// handler captures this row's reply.
			mDelete.setOnClickListener(new DeleteClickListener(this));
			TextView replay = (TextView)adapter.fragment.mAsknitili.findViewById(R.id.tv_replay);
			replay.setOnClickListener(new ReplayClickListener(this));
			mAnswer.setOnClickListener(new AnswerClickListener(this));
		}else{
			// A second click on an open popup only closes it.
			adapter.fragment.mpopupWindow2.dismiss();
		}
	}
}
