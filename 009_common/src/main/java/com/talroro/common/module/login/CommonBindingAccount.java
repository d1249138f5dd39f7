/*
 * Hosts the screen that links a third-party login to an existing account. It sets the layout and
 * places a new CommonBindingAccountFragment in binding_container; the fragment reads the
 * third-party details from this activity's intent and sets the result.
 */
package com.talroro.common.module.login;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.talroro.control.base.activity.NPBaseActionBarActivity;
import com.talroro.npthirdcommonlib.R;

//绑定账号尚商云账号
public class CommonBindingAccount extends NPBaseActionBarActivity {
    private CommonBindingAccountFragment mFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_binding_account);
        mFragment = new CommonBindingAccountFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction  = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.binding_container,mFragment).commit();
    }

}
