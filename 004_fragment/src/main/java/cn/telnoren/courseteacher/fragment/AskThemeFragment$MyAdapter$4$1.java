/*
 * Deletes a reply when the delete option is chosen. It shows a non-cancelable loading HUD, records
 * an event through access$4200 and sends removeReply for the reply captured by the enclosing
 * listener. It then dismisses the object returned by access$4100.
 */
package cn.telnoren.courseteacher.fragment;

import android.view.View;

import cn.telnoren.courseteacher.R;

import com.talroro.api.NPAPIDiscuss;

import info.wangchen.simplehud.SimpleHUD;

public class AskThemeFragment$MyAdapter$4$1 implements View.OnClickListener {

    public final /* synthetic */ AskThemeFragment$MyAdapter$4 this$2;

    public AskThemeFragment$MyAdapter$4$1(AskThemeFragment$MyAdapter$4 outer) {
        this.this$2 = outer;
    }

    @Override
    public void onClick(View v) {
        SimpleHUD.showLoadingMessage(this$2.this$1.this$0.getActivity(),
                this$2.this$1.this$0.getResources().getString(R.string.dialog_Loading), false);
        AskThemeFragment.access$4200(this$2.this$1.this$0, "asktheme_delet_reply",
                this$2.this$1.this$0.getResources().getString(R.string.Delet_reply));

        NPAPIDiscuss.sharedInstance().removeReply(this$2.val$mReply.getUid(),
                new AskThemeFragment$MyAdapter$4$1$1(this));
        // Dismissal happens right after the request is sent, without waiting for the removeReply
        // callback.
        AskThemeFragment.access$4100(this$2.this$1.this$0).dismiss();
    }
}
