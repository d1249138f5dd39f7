package cn.telnoren.courseteacher.fragment;

import android.widget.TextView;

import cn.telnoren.courseteacher.R;

import com.talroro.error.NPError;
import com.talroro.reflector.NPOnClientCallback;

/**
 * Answer of isCollectTheTopic for the row whose "more" button was tapped: keeps the answer in the row listener's mIsCollection (which the collect action
 * $1$3 reads), names the collect action accordingly and opens the popup under the row's button.
 */
public class AskFragment$MyDiscussAdapter$1$1 implements NPOnClientCallback<Boolean> {

    public final AskFragment$MyDiscussAdapter$1 this$2;

    public AskFragment$MyDiscussAdapter$1$1(AskFragment$MyDiscussAdapter$1 parent) {
        this.this$2 = parent;
    }

    @Override
    public void onSuccess(Boolean result) {
        AskFragment fragment = this.this$2.this$1.this$0;
        if (!fragment.isAdded()) {
            return;
        }
        this.this$2.mIsCollection = result != null && result;
        TextView collection = (TextView) AskFragment.access$1700(fragment).findViewById(R.id.ask_collection);
        collection.setText(this.this$2.mIsCollection ? R.string.uncollect : R.string.collect);
        if (!AskFragment.access$1600(fragment).isShowing()) {
            AskFragment.access$1600(fragment).showAsDropDown(this.this$2.val$viewHolder.more);
        }
    }

    @Override
    public void onError(NPError error) {
        this.this$2.this$1.this$0.showMessage(error.userTipMessage);
    }
}
