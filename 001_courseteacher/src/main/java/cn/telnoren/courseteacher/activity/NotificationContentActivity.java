package cn.telnoren.courseteacher.activity;

import android.os.Bundle;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.fragment.NotificationContentFragment;

import com.talroro.control.base.activity.NPBaseActionBarActivity;

/**
 * One notification, opened from the course home's notifications (CourseHomeFragment$4, extra notificationId): hosts NotificationContentFragment, which reads the extras from this activity's intent.
 */
public class NotificationContentActivity extends NPBaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teach_fragment_host);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.teach_fragment_container, new NotificationContentFragment()).commit();
		}
	}
}
