package cn.telnoren.courseteacher.activity;

import android.os.Bundle;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.fragment.ChooseClassFragment;

import com.talroro.control.base.activity.NPBaseActionBarActivity;

/**
 * The recipients of a notification, opened from SendNotificationFragment$4 (extra groupList, request 200); answers the chosen groups as groupList (written for the missing activity): hosts ChooseClassFragment, which reads the extras from this activity's intent.
 */
public class ChooseClassActivity extends NPBaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teachc_activity_container);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.teachc_container, new ChooseClassFragment()).commit();
		}
	}
}
