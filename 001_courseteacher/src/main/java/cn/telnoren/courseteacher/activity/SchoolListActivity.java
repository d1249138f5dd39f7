package cn.telnoren.courseteacher.activity;

import android.os.Bundle;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.fragment.SchoolListFragment;

import com.talroro.control.base.activity.NPBaseActionBarActivity;

/**
 * Host of the university picker SchoolListFragment, started by ApplyTeacherFragmentTwo with the extra cityId for request 9003; it answers RESULT_OK with the extras schoolId (long) and schoolName.
 */
public class SchoolListActivity extends NPBaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teach_fragment_host);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.teach_fragment_container, new SchoolListFragment()).commit();
		}
	}
}
