/*
 * Collect-button listener for a topic's action popup: it hands the fragment an action key and
 * label, then asks the discussion API to cancel or add the collection of the captured topic id
 * depending on the parent listener's mIsCollection flag, and dismisses the popup without waiting
 * for either request.
 */
package cn.telnoren.courseteacher.fragment;

import android.view.View;

import cn.telnoren.courseteacher.R;

import com.talroro.api.NPAPIDiscuss;

public class AskFragment$MyDiscussAdapter$1$3 implements View.OnClickListener
{
    public static final long serialVersionUID = 0;

    public final AskFragment$MyDiscussAdapter$1 this$2;

    public AskFragment$MyDiscussAdapter$1$3(final AskFragment$MyDiscussAdapter$1 parent)
    {
        this.this$2 = parent;
    }

    // Toggles the collection state of the topic and closes the popup.
    public void onClick(final View v)
    {
        AskFragment.access$2000(this.this$2.this$1.this$0, "ask_collection_topic",
                this.this$2.this$1.this$0.getResources().getString(R.string.sns_topic_collection));
        // mIsCollection starts false in the parent, so unless it has been set true the add request
        // is sent.
        if (this.this$2.mIsCollection)
        {
            NPAPIDiscuss.sharedInstance().cancelCollectTopic(this.this$2.val$mDiscussTopicId,
                    new AskFragment$MyDiscussAdapter$1$3$1(this));
        }
        else
        {
            NPAPIDiscuss.sharedInstance().addCollectTopic(this.this$2.val$mDiscussTopicId,
                    new AskFragment$MyDiscussAdapter$1$3$2(this));
        }
        AskFragment.access$1600(this.this$2.this$1.this$0).dismiss();
    }
}
