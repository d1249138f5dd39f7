package cn.telnoren.courseteacher.activity;

import android.os.Bundle;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.fragment.SendNotificationFragment;

import com.talroro.control.base.activity.NPBaseActionBarActivity;

/**
 * Sending a notification to the teacher's classes (written for the missing host of SendNotificationFragment):
 * opened by "New" on a notification (NotificationContentFragment) and meant for the side menu's notifications entry
 * (MenuFragment's code 802, IConstants.UI_NOTIFICATION).
 */
public class SendNotificationActivity extends NPBaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teachc_activity_container);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.teachc_container, new SendNotificationFragment()).commit();
		}
	}
}
