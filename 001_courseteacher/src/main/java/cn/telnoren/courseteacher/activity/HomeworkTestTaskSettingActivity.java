package cn.telnoren.courseteacher.activity;

import android.os.Bundle;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.fragment.PrerequisiteTaskFragment;

import com.talroro.control.base.activity.NPBaseActionBarActivity;

/**
 * Picker of a homework's prerequisite task, started by HomeworkTestSettingFragment's task row for HomeworkTestSettingActivity.HomeworkSettingTaskRequest without extras: the course and homework are those HomeworkTestSettingActivity shows. The choice goes to HomeworkTestSettingActivity.preTaskId (PrerequisiteTaskFragment).
 */
public class HomeworkTestTaskSettingActivity extends NPBaseActionBarActivity {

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
