/*
 * Delete-button listener for a topic's action popup: it hands the fragment an action key and
 * label, asks the discussion API to remove the captured topic id asynchronously, and closes the
 * popup at once without waiting for the result.
 */
package cn.telnoren.courseteacher.fragment;

import android.view.View;

import cn.telnoren.courseteacher.R;

import com.talroro.api.NPAPIDiscuss;

public class AskFragment$MyDiscussAdapter$1$2 implements View.OnClickListener
{
    public static final long serialVersionUID = 0;

    public final AskFragment$MyDiscussAdapter$1 this$2;

    public AskFragment$MyDiscussAdapter$1$2(final AskFragment$MyDiscussAdapter$1 parent)
    {
        this.this$2 = parent;
    }

    // Deletes the topic and closes the popup.
    public void onClick(final View v)
    {
        AskFragment.access$1800(this.this$2.this$1.this$0, "ask_delete_topic",
                this.this$2.this$1.this$0.getResources().getString(R.string.sns_topic_delete));
        // The removal outcome is handled by the AskFragment$MyDiscussAdapter$1$2$1 callback, not
        // here.
        NPAPIDiscuss.sharedInstance().removeTopic(this.this$2.val$mDiscussTopicId,
                new AskFragment$MyDiscussAdapter$1$2$1(this));
        AskFragment.access$1600(this.this$2.this$1.this$0).dismiss();
    }
}
