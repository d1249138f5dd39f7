/*
 * Hosts the feedback chat screen: onCreate sets the layout and places a CommonFeedbackFragment,
 * which does all the work, into its container.
 */
package com.talroro.common.module.feedback;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.talroro.control.base.activity.NPBaseActionBarActivity;
import com.talroro.npthirdcommonlib.R;

public class CommonFeedback extends NPBaseActionBarActivity {
	private CommonFeedbackFragment mFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_feedback);
		FragmentManager fm = getSupportFragmentManager();
		// After recreation the FragmentManager restores the earlier fragment, so adding a new one
		// only when the lookup finds none keeps two copies from stacking.
		mFragment = (CommonFeedbackFragment) fm.findFragmentById(R.id.container_customfeedbackfragment);
		if (mFragment == null) {
			mFragment = new CommonFeedbackFragment();
	        FragmentTransaction ft = fm.beginTransaction();
	        ft.add(R.id.container_customfeedbackfragment, mFragment);
	        ft.commit();
		}
	}
}
