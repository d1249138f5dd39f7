/*
 * Hosts the password recovery screen. On creation it sets the activity layout and puts a new
 * CommonForgetPasswordFragment into forget_password_container, which handles all input, validation
 * and the result sent back to the caller.
 */
package com.talroro.common.module.forgetpassword;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.talroro.control.base.activity.NPBaseActionBarActivity;
import com.talroro.npthirdcommonlib.R;

public class CommonForgetPassword extends NPBaseActionBarActivity {

    private CommonForgetPasswordFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_forget_password);
        mFragment = new CommonForgetPasswordFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction  = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.forget_password_container,mFragment).commit();
    }
}
