/*
 * Per-row click listener made by the discussion adapter, capturing one topic's id, view holder and
 * position. A click while the fragment's popup is closed finds the collect and remove buttons in
 * the popup view, starts an asynchronous check of whether the topic is collected, and attaches new
 * delete and collect listeners tied to this topic; a click while it is open dismisses it.
 */
package cn.telnoren.courseteacher.fragment;

import android.view.View;
import android.widget.TextView;

import cn.telnoren.courseteacher.R;

import com.talroro.api.NPAPIDiscuss;

public class AskFragment$MyDiscussAdapter$1 implements View.OnClickListener
{
    public static final long serialVersionUID = 0;

    public final AskFragment.MyDiscussAdapter this$1;

    public final long val$mDiscussTopicId;

    public final AskFragment.ViewHoler val$viewHolder;

    public final int val$position;

    /**
     * Read by the collect button's listener to choose cancel or add; the constructor starts it at
     * false.
     */
    public boolean mIsCollection;

    public AskFragment$MyDiscussAdapter$1(final AskFragment.MyDiscussAdapter adapter, final long discussTopicId,
            final AskFragment.ViewHoler viewHolder, final int position)
    {
        this.this$1 = adapter;
        this.val$mDiscussTopicId = discussTopicId;
        this.val$viewHolder = viewHolder;
        this.val$position = position;
        mIsCollection = false;
    }

    // Opens the topic actions (collect / delete) or closes the popup if it is already showing.
    public void onClick(final View v)
    {
        if (!AskFragment.access$1600(this.this$1.this$0).isShowing())
        {
            final TextView mCollection = (TextView) AskFragment.access$1700(this.this$1.this$0)
                    .findViewById(R.id.ask_collection);
            final TextView mDelete = (TextView) AskFragment.access$1700(this.this$1.this$0)
                    .findViewById(R.id.ask_remove);
            NPAPIDiscuss.sharedInstance().isCollectTheTopic(this.val$mDiscussTopicId,
                    new AskFragment$MyDiscussAdapter$1$1(this));
            // Setting new listeners replaces the previous row's, so the buttons act on the most
            // recently clicked topic.
            mDelete.setOnClickListener(new AskFragment$MyDiscussAdapter$1$2(this));
            mCollection.setOnClickListener(new AskFragment$MyDiscussAdapter$1$3(this));
        }
        else
        {
            AskFragment.access$1600(this.this$1.this$0).dismiss();
        }
    }
}
