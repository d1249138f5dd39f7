package cn.telnoren.courseteacher.activity;

import android.os.Bundle;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.fragment.WaitJudgeFragment;

import com.talroro.control.base.activity.NPBaseActionBarActivity;

/**
 * Exercises waiting to be marked, opened from the course home (CourseHomeFragment$13$2) (written for the missing activity): hosts WaitJudgeFragment, the course being the one CourseHomeManager shows.
 */
public class WaitJudgeActivity extends NPBaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teachb_activity_container);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.teachb_container, new WaitJudgeFragment()).commit();
		}
	}
}
