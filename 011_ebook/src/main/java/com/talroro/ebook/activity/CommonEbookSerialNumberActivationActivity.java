/*
 * Hosts serial-number activation by inflating its layout and putting a new serial-number fragment
 * into its container.
 */
package com.talroro.ebook.activity;

import android.os.Bundle;

import com.talroro.control.base.activity.NPBaseActionBarActivity;
import com.talroro.ebook.fragment.CommonEbookSerialNumberActivationFragment;
import com.talroro.npebook.R;

/**
 * 
 * @see 序列码激活Activity
 *
 */

public class CommonEbookSerialNumberActivationActivity extends NPBaseActionBarActivity{

	private CommonEbookSerialNumberActivationFragment mFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.commonebook_activity_serial_number_activation);
		
		mFragment = new CommonEbookSerialNumberActivationFragment();
		// Uses replace, so any fragment already in the container is swapped out for this new one.
		getSupportFragmentManager().beginTransaction().replace(R.id.container_serialnumber, mFragment).commit();
	}
}
