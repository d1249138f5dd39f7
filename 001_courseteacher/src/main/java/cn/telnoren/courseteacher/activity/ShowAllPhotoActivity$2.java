/*
 * Handles a check toggle on one grid cell. It keeps the shared Bimp.tempSelectBitmap list and the
 * finish label's count in step with the ticked cells, capped at PublicWay.num.
 */
package cn.telnoren.courseteacher.activity;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.talroro.control.photoalbum.Bimp;
import com.talroro.control.photoalbum.PublicWay;
import com.talroro.control.photoalbum.Res;

public class ShowAllPhotoActivity$2 implements ShowAllPhotoActivity.AlbumGridViewAdapter.OnItemClickListener
{
    public static final long serialVersionUID = 0L;

    public final ShowAllPhotoActivity activity;

    public ShowAllPhotoActivity$2(ShowAllPhotoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(ToggleButton toggleButton, int position, boolean isChecked, Button button)
    {
        // Selection limit reached: undo the check and tell the user
        if ((Bimp.tempSelectBitmap.size() >= PublicWay.num) && (isChecked))
        {
            // Hides the marker and reverts the toggle so the cell matches the unchanged list.
            button.setVisibility(View.GONE);
            toggleButton.setChecked(false);
            Toast.makeText(activity, Res.getString("only_choose_num"), Toast.LENGTH_SHORT).show();
            return;
        }
        if (isChecked)
        {
            button.setVisibility(View.VISIBLE);
            // The limit check above runs first, so this add cannot push the list past
            // PublicWay.num. For example, with a limit of 9 and 3 selected, the label becomes
            // finish(4/9).
            Bimp.tempSelectBitmap.add(ShowAllPhotoActivity.dataList.get(position));
            ShowAllPhotoActivity.access$500(activity).setText(Res.getString("finish") + "(" + Bimp.tempSelectBitmap.size() + "/" + PublicWay.num + ")");
        }
        else
        {
            button.setVisibility(View.GONE);
            // Unchecking never hits the limit branch, because that branch needs isChecked.
            Bimp.tempSelectBitmap.remove(ShowAllPhotoActivity.dataList.get(position));
            ShowAllPhotoActivity.access$500(activity).setText(Res.getString("finish") + "(" + Bimp.tempSelectBitmap.size() + "/" + PublicWay.num + ")");
        }
        // Runs after either branch, once the list and label already show the new count.
        activity.isShowOkBt();
    }
}
