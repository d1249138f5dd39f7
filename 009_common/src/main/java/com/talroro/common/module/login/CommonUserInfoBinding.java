/*
 * Hosts CommonUserInfoBindingFragment in its layout container and keeps a reference to it.
 */
package com.talroro.common.module.login;

import android.os.Bundle;

import com.talroro.control.base.activity.NPBaseActionBarActivity;
import com.talroro.npthirdcommonlib.R;

/**
 * com.talroro.common.module.login 用户登陆绑定Activity
 */
public class CommonUserInfoBinding extends NPBaseActionBarActivity {

    private CommonUserInfoBindingFragment mFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       mFragment = new CommonUserInfoBindingFragment();
       setContentView(R.layout.activity_common_user_info_binding);
       // The fragment is added only on first creation; after recreation the restored instance is
       // looked up by container id, so a second copy is never stacked.
       if (savedInstanceState == null) {
           getSupportFragmentManager().beginTransaction().add(R.id.userinfobinging_fragment_container, mFragment).commit();
       } else {
           mFragment = (CommonUserInfoBindingFragment) getSupportFragmentManager().findFragmentById(R.id.userinfobinging_fragment_container);
       }
    }
}
