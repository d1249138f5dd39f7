package cn.telnoren.courseteacher.activity;

import android.os.Bundle;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.fragment.CheckHomeworkFragment;

import com.talroro.control.base.activity.NPBaseActionBarActivity;

/**
 * Host of CheckHomeworkFragment, started from the course home's homework list (CourseHomeFragment$3) with the extras submitCount, hteName, totalCount (int), courseId, hteId, publishTime, endTime (long), which the fragment reads from this activity's intent.
 */
public class CheckHomeWorkActivity extends NPBaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teach_fragment_host);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.teach_fragment_container, new CheckHomeworkFragment()).commit();
		}
	}
}
