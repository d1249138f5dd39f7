package cn.telnoren.courseteacher.activity;

import android.os.Bundle;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.fragment.ChooseClassFragment;

import com.talroro.control.base.activity.NPBaseActionBarActivity;

/**
 * The recipients of a notification, opened from SendNotificationFragment$4 (extra groupList, request 200); answers the chosen groups as groupList: hosts ChooseClassFragment, which reads the extras from this activity's intent.
 */
public class ChooseClassActivity extends NPBaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teach_fragment_host);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.teach_fragment_container, new ChooseClassFragment()).commit();
		}
	}
}
