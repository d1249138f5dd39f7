/*
 * Toggles the current user's like on a reply when its like control is clicked. It first records an
 * event through access$3800, then reads userAction.isAgree to choose between cancelling and adding
 * the like through the shared NPAPIDiscuss instance. Each request gets a callback built from this
 * listener, which lets the callback reach the captured reply, view holder and position.
 */
package cn.telnoren.courseteacher.fragment;

import android.view.View;

import cn.telnoren.courseteacher.R;

import com.talroro.api.NPAPIDiscuss;
import com.newport.service.discuss.NPDiscussReply;

/*
* 赞评论
* */
public class AskThemeFragment$MyAdapter$3 implements View.OnClickListener {

    public final /* synthetic */ AskThemeFragment.MyAdapter this$1;
    public final /* synthetic */ NPDiscussReply val$mReply;
    /**
     * Held so the callbacks created in onClick can reach this row's view holder and list position.
     */
    public final /* synthetic */ AskThemeFragment.MyAdapter.ViewHolder val$viewHolder;
    public final /* synthetic */ int val$position;

    public AskThemeFragment$MyAdapter$3(AskThemeFragment.MyAdapter adapter, NPDiscussReply reply, AskThemeFragment.MyAdapter.ViewHolder viewHolder, int position) {
        this.this$1 = adapter;
        this.val$mReply = reply;
        this.val$viewHolder = viewHolder;
        this.val$position = position;
    }

    @Override
    public void onClick(View v) {
        AskThemeFragment.access$3800(this$1.this$0, "asktheme_prise_commemt",
                this$1.this$0.getResources().getString(R.string.promise_comment));
        // The request follows the reply's state as known at click time; isAgree is only read here,
        // never changed.
        if (val$mReply.userAction.isAgree) {
            NPAPIDiscuss.sharedInstance().cancelAgreedReply(val$mReply.getUid(),
                    new AskThemeFragment$MyAdapter$3$1(this));

        } else {
            NPAPIDiscuss.sharedInstance().addAgreedReply(val$mReply.getUid(),
                    new AskThemeFragment$MyAdapter$3$2(this));

        }

    }

}
