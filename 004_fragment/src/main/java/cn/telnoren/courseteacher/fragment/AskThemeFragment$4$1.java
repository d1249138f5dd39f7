package cn.telnoren.courseteacher.fragment;

import com.talroro.error.NPError;
import com.talroro.reflector.NPOnClientCallback;

/**
 * Answer of removeTopic after the delete was confirmed: the
 * list of topics drops the topic and the screen closes.
 */
public class AskThemeFragment$4$1 implements NPOnClientCallback<Boolean> {

    public final AskThemeFragment$4 this$1;

    public AskThemeFragment$4$1(AskThemeFragment$4 parent) {
        this.this$1 = parent;
    }

    @Override
    public void onSuccess(Boolean result) {
        if (result != null && result) {
            this.this$1.this$0.topicRemoved();
        }
    }

    @Override
    public void onError(NPError error) {
        this.this$1.this$0.showMessage(error.userTipMessage);
    }
}
