/*
 * Broadcast receiver that writes a reply count from the intent into the topic at the given
 * position of the fragment's topic list, then redraws through the adapter from access$500; any
 * exception raised along the way is passed to FIR.sendCrashManually instead of propagating out of
 * onReceive.
 */
package cn.telnoren.courseteacher.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.newport.service.discuss.NPDiscussTopic;

import im.fir.sdk.FIR;

public class AskFragment$5 extends BroadcastReceiver
{
    public static final long serialVersionUID = 0;

    public final AskFragment this$0;

    public AskFragment$5(final AskFragment fragment)
    {
        this.this$0 = fragment;
    }

    // Updates the reply count of the topic at the broadcast position.
    public void onReceive(
            final Context context,
            final Intent intent)
    {
        if (intent != null)
        {
            try
            {
                final long replyCount = intent.getLongExtra("replyCount", 0);
                // The position comes from the same prisePosition key the agree-count receiver
                // reads, and defaults to 0 when absent.
                final int postistion = intent.getIntExtra("prisePosition", 0);
                // Positions at or beyond the list size are skipped, so nothing is updated for
                // them.
                if (AskFragment.access$300(this.this$0).size() > postistion)
                {
                    ((NPDiscussTopic) AskFragment.access$300(this.this$0).get(postistion)).setReplyCount(replyCount);
                    AskFragment.access$500(this.this$0).notifyDataSetChanged();
                }
            }
            catch (Exception e)
            {
                // The caught exception is sent as a non-fatal crash report.
                FIR.sendCrashManually(e);
            }
        }
    }
}
