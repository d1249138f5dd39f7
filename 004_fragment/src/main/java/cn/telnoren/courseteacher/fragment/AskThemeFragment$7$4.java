package cn.telnoren.courseteacher.fragment;

import com.newport.service.discuss.NPDiscussRetValDto;
import com.talroro.error.NPError;
import com.talroro.reflector.NPOnClientCallback;

/**
 * Answer of addAgreedTopic on the topic: the topic's new state on
 * the bottom bar and, for an agree, the new count in the list of topics.
 */
public class AskThemeFragment$7$4 implements NPOnClientCallback<NPDiscussRetValDto> {

    public final AskThemeFragment$7 this$1;

    public AskThemeFragment$7$4(AskThemeFragment$7 parent) {
        this.this$1 = parent;
    }

    @Override
    public void onSuccess(NPDiscussRetValDto result) {
        this.this$1.this$0.topicActionDone(true, true);
    }

    @Override
    public void onError(NPError error) {
        this.this$1.this$0.showMessage(error.userTipMessage);
    }
}
