package cn.telnoren.courseteacher.fragment;

import cn.telnoren.courseteacher.R;

import com.talroro.error.NPError;
import com.talroro.reflector.NPOnClientCallback;

/**
 * Answer of removeTopic from the row popup's delete action: on success the topic leaves the list (the remove broadcast, handled by
 * AskFragment$6 at the row's position).
 */
public class AskFragment$MyDiscussAdapter$1$2$1 implements NPOnClientCallback<Boolean> {

    public final AskFragment$MyDiscussAdapter$1$2 this$3;

    public AskFragment$MyDiscussAdapter$1$2$1(AskFragment$MyDiscussAdapter$1$2 parent) {
        this.this$3 = parent;
    }

    @Override
    public void onSuccess(Boolean result) {
        AskFragment fragment = this.this$3.this$2.this$1.this$0;
        if (!fragment.isAdded()) {
            return;
        }
        if (result != null && result) {
            AskFragment.sendTopicBroadcast(fragment.getActivity(), AskFragment.ACTION_REMOVE,
                    this.this$3.this$2.val$position, null, 0);
            fragment.showMessage(fragment.getResources().getString(R.string.deleted));
        }
    }

    @Override
    public void onError(NPError error) {
        this.this$3.this$2.this$1.this$0.showMessage(error.userTipMessage);
    }
}
