package cn.telnoren.courseteacher.activity;

import android.os.Bundle;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.fragment.QuestionsSingleFragment;

import com.talroro.control.base.activity.NPBaseActionBarActivity;

/**
 * Marking a subjective exercise, opened from WaitJudgeFragment$2 with courseId, hteId and exerciseId: hosts QuestionsSingleFragment, which reads the intent itself.
 */
public class QuestionsSingleActivity extends NPBaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teach_fragment_host);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.teach_fragment_container, new QuestionsSingleFragment()).commit();
		}
	}
}
