package cn.telnoren.courseteacher.fragment;

import android.view.View;
import android.widget.TextView;

import cn.telnoren.courseteacher.R;

import com.newport.service.discuss.NPDiscussReply;

/**
 * The reply popup of the other build:
 * delete ($4$1) and reply ($4$2) for one reply. The screen opens its popup through ReplyMoreClickListener, which
 * adds "mark as answer"; its DeleteClickListener and ReplayClickListener run $4$1 and $4$2 of this class.
 */
public class AskThemeFragment$MyAdapter$4 implements View.OnClickListener {

    public final AskThemeFragment.MyAdapter this$1;
    public final NPDiscussReply val$mReply;

    public AskThemeFragment$MyAdapter$4(AskThemeFragment.MyAdapter adapter, NPDiscussReply reply) {
        this.this$1 = adapter;
        this.val$mReply = reply;
    }

    @Override
    public void onClick(View v) {
        AskThemeFragment fragment = this.this$1.this$0;
        if (AskThemeFragment.access$4100(fragment).isShowing()) {
            AskThemeFragment.access$4100(fragment).dismiss();
            return;
        }
        fragment.mAsknitili.findViewById(R.id.tv_answer).setVisibility(View.GONE);
        ((TextView) fragment.mAsknitili.findViewById(R.id.tv_delete))
                .setOnClickListener(new AskThemeFragment$MyAdapter$4$1(this));
        ((TextView) fragment.mAsknitili.findViewById(R.id.tv_replay))
                .setOnClickListener(new AskThemeFragment$MyAdapter$4$2(this));
        AskThemeFragment.access$4100(fragment).showAsDropDown(v);
    }
}
