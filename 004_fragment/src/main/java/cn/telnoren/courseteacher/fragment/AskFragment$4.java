/*
 * Broadcast receiver that copies an agree count from the intent into one topic of the owning
 * fragment's topic list (from access$300), then asks the adapter returned by access$400 to redraw.
 */
package cn.telnoren.courseteacher.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.newport.service.discuss.NPDiscussTopic;

public class AskFragment$4 extends BroadcastReceiver
{
    public static final long serialVersionUID = 0;

    public final AskFragment this$0;

    public AskFragment$4(final AskFragment fragment)
    {
        this.this$0 = fragment;
    }

    // Updates the agree count of the topic at the broadcast position.
    public void onReceive(final Context context,
            final Intent intent)
    {
        if (intent != null)
        {
            // Missing extras default to 0, so a broadcast without prisePosition updates the first
            // topic.
            final long priseCount = intent.getLongExtra("agreedCount", 0);
            final int postistion = intent.getIntExtra("prisePosition", 0);
            // The size check skips positions past the end, e.g. position 5 with 3 topics does
            // nothing.
            if (AskFragment.access$300(this.this$0).size() > postistion)
            {
                ((NPDiscussTopic) AskFragment.access$300(this.this$0).get(postistion)).setAgreeCount(priseCount);
                AskFragment.access$400(this.this$0).notifyDataSetChanged();
            }
        }
    }
}
