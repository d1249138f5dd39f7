/*
 * Reacts to a broadcast by raising the shown reply count by one and then reloading the fragment's
 * data through loadingDataAll.
 */
package cn.telnoren.courseteacher.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AskThemeFragment$6 extends BroadcastReceiver
{
    public final AskThemeFragment this$0;

    public AskThemeFragment$6(final AskThemeFragment this$0) {
        super();
        this.this$0 = this$0;
    }
    
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The shown value is computed from the old replyCount before replyCount itself is raised,
        // so with replyCount 4 the text becomes "5" and replyCount then becomes 5.
        AskThemeFragment.access$802(this$0, 1L + AskThemeFragment.access$600(this$0).replyCount);
        AskThemeFragment.access$900(this$0).setText(AskThemeFragment.access$800(this$0) + "");
        AskThemeFragment.access$600(this$0).replyCount = 1L + AskThemeFragment.access$600(this$0).replyCount;
        //refresh
        this$0.loadingDataAll();
    }
}
