/*
 * Opens the first password-change step by placing a new CommonInitialModifyPasswordFragment into
 * this activity's layout container.
 */
package com.talroro.common.module.settingpassword;

import android.os.Bundle;

import com.talroro.control.base.activity.NPBaseActionBarActivity;
import com.talroro.npthirdcommonlib.R;

/**
 * 修改密码
 */
public class CommonInitialModifyPassword extends NPBaseActionBarActivity {

	@SuppressWarnings("unused")
	private CommonInitialModifyPasswordFragment mFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_initial_modify_password);
		mFragment = new CommonInitialModifyPasswordFragment();

		// replace removes any fragment already in the container, such as one restored after
		// recreation, so only this new one is shown.
		getSupportFragmentManager().beginTransaction()
			.replace(R.id.initial_modify_password_container, mFragment)
			.commit();
	}
	
}
