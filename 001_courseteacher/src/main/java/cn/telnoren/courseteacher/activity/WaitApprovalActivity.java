package cn.telnoren.courseteacher.activity;

import android.os.Bundle;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.fragment.WaitApprovelFragment;

import com.talroro.control.base.activity.NPBaseActionBarActivity;

/**
 * Student applications waiting, opened from the course home (CourseHomeFragment$13$1): hosts WaitApprovelFragment, the course being the one CourseHomeManager shows.
 */
public class WaitApprovalActivity extends NPBaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teach_fragment_host);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.teach_fragment_container, new WaitApprovelFragment()).commit();
		}
	}
}
