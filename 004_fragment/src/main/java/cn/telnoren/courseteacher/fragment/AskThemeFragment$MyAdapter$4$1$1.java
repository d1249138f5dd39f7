/*
 * Ends a reply delete by dismissing the loading HUD on both paths, then, for a true result,
 * letting replyRemoved reload the topic screen. Errors are shown as a message.
 */
package cn.telnoren.courseteacher.fragment;

import com.talroro.error.NPError;
import com.talroro.reflector.NPOnClientCallback;

import info.wangchen.simplehud.SimpleHUD;

/**
 * Answer of removeReply: the loading message
 * goes, the topic and its replies load again.
 */
public class AskThemeFragment$MyAdapter$4$1$1 implements NPOnClientCallback<Boolean> {

    public final AskThemeFragment$MyAdapter$4$1 this$3;

    public AskThemeFragment$MyAdapter$4$1$1(AskThemeFragment$MyAdapter$4$1 parent) {
        this.this$3 = parent;
    }

    @Override
    public void onSuccess(Boolean result) {
        // The HUD is dismissed first, so it never outlives the request whatever the result.
        SimpleHUD.dismiss();
        // A false or null result leaves the replies unchanged and shows no message.
        if (result != null && result) {
            this.this$3.this$2.this$1.this$0.replyRemoved();
        }
    }

    @Override
    public void onError(NPError error) {
        SimpleHUD.dismiss();
        this.this$3.this$2.this$1.this$0.showMessage(error.userTipMessage);
    }
}
