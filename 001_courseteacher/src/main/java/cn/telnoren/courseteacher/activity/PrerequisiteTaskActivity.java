package cn.telnoren.courseteacher.activity;

import android.os.Bundle;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.fragment.PrerequisiteTaskFragment;

import com.talroro.control.base.activity.NPBaseActionBarActivity;

/**
 * Picker of a homework's prerequisite task, started by the other build of HomeworkTestSettingFragment ($1) with the extras courseId and hteId for request 222; the choice goes to HomeworkTestSettingActivity.preTaskId and the result extras preTaskId/preTaskName (PrerequisiteTaskFragment).
 */
public class PrerequisiteTaskActivity extends NPBaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teach_fragment_host);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.teach_fragment_container, new PrerequisiteTaskFragment()).commit();
		}
	}
}
