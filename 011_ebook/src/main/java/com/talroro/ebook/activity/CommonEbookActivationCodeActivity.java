/*
 * Hosts the activation-code screen: after the base class sets up, it inflates its layout and adds
 * a new activation-code fragment into that layout's container.
 */
package com.talroro.ebook.activity;

import android.os.Bundle;

import com.talroro.control.base.activity.NPBaseActionBarActivity;
import com.talroro.ebook.fragment.CommonEbookActivationCodeFragment;
import com.talroro.npebook.R;

/**
 * @see 激活电子书
 * 
 */

public class CommonEbookActivationCodeActivity extends NPBaseActionBarActivity{

	private CommonEbookActivationCodeFragment mFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.commonebook_activity_activation_code);
		mFragment = new CommonEbookActivationCodeFragment();
		
		// The container id comes from the layout set just above, so setContentView has to run
		// before this transaction.
		getSupportFragmentManager().beginTransaction().add(R.id.activationcode_fragment_container, mFragment).commit();
	}
}
