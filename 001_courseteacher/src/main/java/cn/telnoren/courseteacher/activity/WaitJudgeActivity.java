package cn.telnoren.courseteacher.activity;

import android.os.Bundle;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.fragment.WaitJudgeFragment;

import com.talroro.control.base.activity.NPBaseActionBarActivity;

/**
 * Exercises waiting to be marked, opened from the course home (CourseHomeFragment$13$2): hosts WaitJudgeFragment, the course being the one CourseHomeManager shows.
 */
public class WaitJudgeActivity extends NPBaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teach_fragment_host);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.teach_fragment_container, new WaitJudgeFragment()).commit();
		}
	}
}
