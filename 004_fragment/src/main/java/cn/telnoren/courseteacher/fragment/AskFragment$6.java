/*
 * Broadcast receiver that deletes the topic at the intent's prisePosition from the fragment's
 * topic list and redraws through the adapter from access$600.
 */
package cn.telnoren.courseteacher.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AskFragment$6 extends BroadcastReceiver
{
    public static final long serialVersionUID = 0;

    public final AskFragment this$0;

    public AskFragment$6(final AskFragment fragment)
    {
        this.this$0 = fragment;
    }

    // Removes the topic at the broadcast position.
    public void onReceive(final Context context,
            final Intent intent)
    {
        if (intent != null)
        {
            // Defaults to 0, so a broadcast without this extra removes the first topic.
            final int postistion = intent.getIntExtra("prisePosition", 0);
            // Positions at or beyond the list size are ignored.
            if (AskFragment.access$300(this.this$0).size() > postistion)
            {
                AskFragment.access$300(this.this$0).remove(postistion);
                AskFragment.access$600(this.this$0).notifyDataSetChanged();
            }
        }
    }
}
