/*
 * Opens a password-confirmation screen by adding a new CommonVerificationPasswordFragment to this
 * activity's container; the fragment reports back through this activity's result.
 */
package com.talroro.common.module.settingpassword;

import android.os.Bundle;

import com.talroro.control.base.activity.NPBaseActionBarActivity;
import com.talroro.npthirdcommonlib.R;

public class CommonVerificationPassword extends NPBaseActionBarActivity {

	private CommonVerificationPasswordFragment mFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_verification_password);
		
		mFragment = new CommonVerificationPasswordFragment();
		getSupportFragmentManager().beginTransaction()
				.add(R.id.container_inputpasswordfragment, mFragment).commit();
	}
}
