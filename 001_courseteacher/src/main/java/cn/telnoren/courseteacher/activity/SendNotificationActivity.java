package cn.telnoren.courseteacher.activity;

import android.os.Bundle;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.fragment.SendNotificationFragment;

import com.talroro.control.base.activity.NPBaseActionBarActivity;

/**
 * Sending a notification to the teacher's classes:
 * opened by "New" on a notification (NotificationContentFragment) and meant for the side menu's notifications entry
 * (MenuFragment's code 802, IConstants.UI_NOTIFICATION).
 */
public class SendNotificationActivity extends NPBaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teach_fragment_host);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.teach_fragment_container, new SendNotificationFragment()).commit();
		}
	}
}
