/*
 * Hosts the activation-code confirmation screen by inflating its layout and adding a new
 * confirmation fragment into the container it provides.
 */
package com.talroro.ebook.activity;

import android.os.Bundle;

import com.talroro.control.base.activity.NPBaseActionBarActivity;
import com.talroro.ebook.fragment.CommonEbookConfirmActivationCodeFragment;
import com.talroro.npebook.R;

/**
 * @see 确认激活码Activity
 * 
 */

public class CommonEbookConfirmActivationCodeActivity extends NPBaseActionBarActivity{

	private CommonEbookConfirmActivationCodeFragment mFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commonebook_activity_confirm_activation_code);
		
		mFragment = new CommonEbookConfirmActivationCodeFragment();
		// The transaction runs on every onCreate; nothing here checks savedInstanceState before
		// adding the fragment.
		getSupportFragmentManager().beginTransaction().add(R.id.confirmactivationcode_container, mFragment).commit();
	}
}
