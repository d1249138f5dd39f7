/*
 * Opens the second password-change step by placing a new CommonNotifyPassWordFragment in this
 * activity's container; that fragment reads the "password" extra from this activity's intent.
 */
package com.talroro.common.module.settingpassword;

import android.os.Bundle;

import com.talroro.control.base.activity.NPBaseActionBarActivity;
import com.talroro.npthirdcommonlib.R;

/**
 *修改密码 
 */
public class CommonNotifyPassWord extends NPBaseActionBarActivity {

	@SuppressWarnings("unused")
	private CommonNotifyPassWordFragment mFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_notify_pass_word);
		
		mFragment = new CommonNotifyPassWordFragment();
		
		getSupportFragmentManager().beginTransaction()
		.replace(R.id.notify_password_container, mFragment).commit();
	}

	
}
