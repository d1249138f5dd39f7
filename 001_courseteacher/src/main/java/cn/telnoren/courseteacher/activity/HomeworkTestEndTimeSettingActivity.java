package cn.telnoren.courseteacher.activity;

import android.os.Bundle;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.fragment.HomeworkTestTimeSettingFragment;

import com.talroro.control.base.activity.NPBaseActionBarActivity;

/**
 * Picker of a homework's end date and time, started by HomeworkTestSettingFragment for HomeworkTestSettingActivity.HomeworkSetttingRequset_Code; it answers RESULT_OK with the chosen date and time under the end keys (HomeworkTestTimeSettingFragment).
 */
public class HomeworkTestEndTimeSettingActivity extends NPBaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teach_fragment_host);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.teach_fragment_container, new HomeworkTestTimeSettingFragment()).commit();
		}
	}
}
