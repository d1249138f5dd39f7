package cn.telnoren.courseteacher.fragment;

import cn.telnoren.courseteacher.R;

import com.newport.service.discuss.NPDiscussRetValDto;
import com.talroro.error.NPError;
import com.talroro.reflector.NPOnClientCallback;

/**
 * Answer of addCollectTopic from the row popup's collect action: records the new state on the row's listener and says so.
 */
public class AskFragment$MyDiscussAdapter$1$3$2 implements NPOnClientCallback<NPDiscussRetValDto> {

    public final AskFragment$MyDiscussAdapter$1$3 this$3;

    public AskFragment$MyDiscussAdapter$1$3$2(AskFragment$MyDiscussAdapter$1$3 parent) {
        this.this$3 = parent;
    }

    @Override
    public void onSuccess(NPDiscussRetValDto result) {
        AskFragment fragment = this.this$3.this$2.this$1.this$0;
        this.this$3.this$2.mIsCollection = true;
        if (fragment.isAdded()) {
            fragment.showMessage(fragment.getResources().getString(R.string.collected));
        }
    }

    @Override
    public void onError(NPError error) {
        this.this$3.this$2.this$1.this$0.showMessage(error.userTipMessage);
    }
}
