/*
 * Broadcast receiver tied to one ShowAllPhotoActivity; any broadcast it gets, whatever its action
 * or extras, makes the activity's grid redraw from its current data.
 */
package cn.telnoren.courseteacher.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ShowAllPhotoActivity$1 extends BroadcastReceiver
{
    public static final long serialVersionUID = 0L;

    /**
     * Kept so onReceive can reach the object returned by access$200.
     */
    public final ShowAllPhotoActivity activity;

    public ShowAllPhotoActivity$1(ShowAllPhotoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Refresh the photo grid when the broadcast arrives
        ShowAllPhotoActivity.access$200(activity).notifyDataSetChanged();
    }
}
