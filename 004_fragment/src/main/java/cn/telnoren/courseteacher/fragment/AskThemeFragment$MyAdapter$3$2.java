/*
 * Applies a successful agree on a reply to the reply object captured by the row listener, then
 * redraws that row. Because the object is changed in place, the adapter's data keeps the new state
 * when the row is bound again.
 */
package cn.telnoren.courseteacher.fragment;

import com.newport.service.discuss.NPDiscussRetValDto;
import com.talroro.error.NPError;
import com.talroro.reflector.NPOnClientCallback;

/**
 * Answer of addAgreedReply on a reply: the reply's new
 * agree state and count on its row.
 */
public class AskThemeFragment$MyAdapter$3$2 implements NPOnClientCallback<NPDiscussRetValDto> {

    public final AskThemeFragment$MyAdapter$3 this$2;

    public AskThemeFragment$MyAdapter$3$2(AskThemeFragment$MyAdapter$3 parent) {
        this.this$2 = parent;
    }

    @Override
    public void onSuccess(NPDiscussRetValDto result) {
        // The count changes only while the reply is not yet agreed, so a repeated answer cannot
        // count twice. For example, isAgree false with agreeCount 5 becomes true with 6; a null
        // userAction leaves both as they are.
        if (this.this$2.val$mReply.userAction != null && this.this$2.val$mReply.userAction.isAgree != true) {
            this.this$2.val$mReply.userAction.isAgree = true;
            this.this$2.val$mReply.agreeCount += true ? 1 : -1;
        }
        // The row is redrawn even when nothing changed, so the row always matches the reply
        // object.
        this.this$2.val$viewHolder.showAgree(this.this$2.val$mReply);
    }

    @Override
    public void onError(NPError error) {
        this.this$2.this$1.this$0.showMessage(error.userTipMessage);
    }
}
