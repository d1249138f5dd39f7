/*
 * Broadcast receiver that reloads the owning fragment's data list on every broadcast it receives,
 * without reading the intent's extras or the context.
 */
package cn.telnoren.courseteacher.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AskFragment$3 extends BroadcastReceiver
{
    public static final long serialVersionUID = 0;

    public final AskFragment this$0;

    public AskFragment$3(final AskFragment fragment)
    {
        this.this$0 = fragment;
    }

    public void onReceive(final Context context,
            final Intent intent)
    {
        this.this$0.loadingDataList();
    }
}
