/*
 * Handles the server answer to deleting the question. On success, if the fragment is still
 * attached, topicChanged shows the deleted message and broadcasts the change; on error the
 * fragment shows the error text.
 */
package cn.telnoren.courseteacher.fragment;

import cn.telnoren.courseteacher.R;

import com.talroro.error.NPError;
import com.talroro.reflector.NPOnClientCallback;

/**
 * Answer of deleting a question from WaitAnswerFragment's popup:
 * on success the list reloads.
 */
public class WaitAnswerFragment$MyDiscussAdapter$2$1$1 implements NPOnClientCallback<Boolean> {
    public final WaitAnswerFragment$MyDiscussAdapter$2$1 this$3;

    public WaitAnswerFragment$MyDiscussAdapter$2$1$1(WaitAnswerFragment$MyDiscussAdapter$2$1 this$3) {
        this.this$3 = this$3;
    }

    @Override
    public void onSuccess(Boolean result) {
        // Walks out through the enclosing listeners to the fragment.
        WaitAnswerFragment fragment = this.this$3.this$2.this$1.this$0;
        if (fragment.isAdded()) {
            fragment.topicChanged(fragment.getResources().getString(R.string.wait_answer_deleted));
        }
    }

    @Override
    public void onError(NPError error) {
        this.this$3.this$2.this$1.this$0.topicChangeFailed(error);
    }
}
