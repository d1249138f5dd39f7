/*
 * Handles the answer to cancelling the collect. On success it marks the popup's question as not
 * collected and, if the fragment is attached, announces the change through topicChanged. Errors go
 * to topicChangeFailed.
 */
package cn.telnoren.courseteacher.fragment;

import cn.telnoren.courseteacher.R;

import com.newport.service.discuss.NPDiscussRetValDto;
import com.talroro.error.NPError;
import com.talroro.reflector.NPOnClientCallback;

/**
 * Answer of cancelling the collect of a question from WaitAnswerFragment's popup.
 */
public class WaitAnswerFragment$MyDiscussAdapter$2$2$1 implements NPOnClientCallback<NPDiscussRetValDto> {
    public final WaitAnswerFragment$MyDiscussAdapter$2$2 this$3;

    public WaitAnswerFragment$MyDiscussAdapter$2$2$1(WaitAnswerFragment$MyDiscussAdapter$2$2 this$3) {
        this.this$3 = this$3;
    }

    @Override
    public void onSuccess(NPDiscussRetValDto result) {
        WaitAnswerFragment fragment = this.this$3.this$2.this$1.this$0;
        // Cleared before the isAdded check, so the flag changes even if the fragment has left the
        // screen.
        fragment.mIsCollect = false;
        if (fragment.isAdded()) {
            fragment.topicChanged(fragment.getResources().getString(R.string.wait_answer_uncollected));
        }
    }

    @Override
    public void onError(NPError error) {
        this.this$3.this$2.this$1.this$0.topicChangeFailed(error);
    }
}
