package cn.telnoren.courseteacher.fragment;

import android.view.View;

/**
 * "Reply" of the reply popup opened by ReplyMoreClickListener: opens the composer
 * for a reply to the reply as the popup's other build does (AskThemeFragment$MyAdapter$4$2: NewAskPostActivity with
 * askType 1, "@name:content" and the parent reply's id).
 */
class ReplayClickListener implements View.OnClickListener {

	private transient final ReplyMoreClickListener replyMoreListener;

	public ReplayClickListener(ReplyMoreClickListener replyMoreClickListener) {
		this.replyMoreListener = replyMoreClickListener;
	}

	@Override
	public void onClick(View v) {
		new AskThemeFragment$MyAdapter$4$2(new AskThemeFragment$MyAdapter$4(replyMoreListener.adapter,
				replyMoreListener.reply)).onClick(v);
	}
}
