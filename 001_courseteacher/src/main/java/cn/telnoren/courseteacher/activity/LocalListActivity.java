package cn.telnoren.courseteacher.activity;

import android.os.Bundle;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.fragment.LocalListFragment;

import com.talroro.control.base.activity.NPBaseActionBarActivity;

/**
 * Host of the city picker LocalListFragment, started by ApplyTeacherFragmentTwo for request 9002; it answers RESULT_OK with the extras cityId (long) and cityName.
 */
public class LocalListActivity extends NPBaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teach_fragment_host);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.teach_fragment_container, new LocalListFragment()).commit();
		}
	}
}
