package cn.telnoren.courseteacher.fragment;

import android.view.View;

/**
 * "Delete" of the reply popup opened by ReplyMoreClickListener: removes the reply
 * as the popup's other build does (AskThemeFragment$MyAdapter$4$1: loading message, removeReply, close the popup).
 */
class DeleteClickListener implements View.OnClickListener {

	private transient final ReplyMoreClickListener replyMoreListener;

	public DeleteClickListener(ReplyMoreClickListener replyMoreClickListener) {
		this.replyMoreListener = replyMoreClickListener;
	}

	@Override
	public void onClick(View v) {
		new AskThemeFragment$MyAdapter$4$1(new AskThemeFragment$MyAdapter$4(replyMoreListener.adapter,
				replyMoreListener.reply)).onClick(v);
	}
}
