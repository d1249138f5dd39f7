/*
 * Sets the account login layout and places a new CommonTalroRoLoginFragment in
 * accountlogin_container. Results of the screens that fragment starts come back to the fragment
 * itself, and the fragment sets this activity's result when a login succeeds.
 */
package com.talroro.common.module.login;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.talroro.control.base.activity.NPBaseActionBarActivity;
import com.talroro.npthirdcommonlib.R;

//尚商云账号登录页面开始
public class CommonTalroRoLogin extends NPBaseActionBarActivity {
    private CommonTalroRoLoginFragment mFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_hex_study_login);
        mFragment = new CommonTalroRoLoginFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction  = fragmentManager.beginTransaction();
        // Shell for the account login screen. Login, anonymous login, register and forgot-password
        // are driven by CommonTalroRoLoginFragment.
        fragmentTransaction.replace(R.id.accountlogin_container,mFragment).commit();
    }

}
