/*
 * Click handler that leaves this screen for AlbumActivity. It disables the finish view, points the
 * intent from access$300 at AlbumActivity, starts it and then finishes this activity.
 */
package cn.telnoren.courseteacher.activity;

import android.view.View;

public class ShowAllPhotoActivity$3 implements View.OnClickListener
{
    public static final long serialVersionUID = 0L;

    public final ShowAllPhotoActivity activity;

    public ShowAllPhotoActivity$3(ShowAllPhotoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // Set first so more taps are ignored during the switch.
        ShowAllPhotoActivity.access$500(activity).setClickable(false);
        ShowAllPhotoActivity.access$300(activity).setClass(ShowAllPhotoActivity.access$400(activity), AlbumActivity.class);
        activity.startActivity(ShowAllPhotoActivity.access$300(activity));
        activity.finish();
    }
}
