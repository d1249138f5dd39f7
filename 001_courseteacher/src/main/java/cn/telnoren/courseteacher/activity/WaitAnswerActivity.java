package cn.telnoren.courseteacher.activity;

import android.os.Bundle;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.fragment.WaitAnswerFragment;

import com.talroro.control.base.activity.NPBaseActionBarActivity;

/**
 * Questions waiting for an answer, opened from the course home (CourseHomeFragment$13$3): hosts WaitAnswerFragment, the course being the one CourseHomeManager shows.
 */
public class WaitAnswerActivity extends NPBaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teach_fragment_host);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.teach_fragment_container, new WaitAnswerFragment()).commit();
		}
	}
}
