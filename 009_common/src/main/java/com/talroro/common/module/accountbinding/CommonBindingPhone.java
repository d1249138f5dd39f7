/*
 * Hosts CommonBindingPhoneFragment in its container, adding a new one only when the fragment
 * manager holds none, so a restored fragment is reused after recreation. The back key finishes the
 * activity and cancels the fragment's mTimer, while other keys get the default handling.
 */
package com.talroro.common.module.accountbinding;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.talroro.control.base.activity.NPBaseActionBarActivity;
import com.talroro.npthirdcommonlib.R;

public class CommonBindingPhone extends NPBaseActionBarActivity
{
    private CommonBindingPhoneFragment mFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_binding_phone);
        FragmentManager fragmentManager = getSupportFragmentManager();
        mFragment = (CommonBindingPhoneFragment) fragmentManager.findFragmentById(R.id.container_bindinguserinforfragment);
        if (mFragment == null) {
            mFragment = new CommonBindingPhoneFragment();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.container_bindinguserinforfragment, mFragment).commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            mFragment.mTimer.cancel();
        }
        else
        {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
