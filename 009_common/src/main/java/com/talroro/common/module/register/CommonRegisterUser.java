/*
 * Hosts the registration fragment as a full screen. The back key closes the screen and also stops
 * the fragment's SMS countdown.
 */
package com.talroro.common.module.register;

import android.os.Bundle;
import android.view.KeyEvent;

import com.talroro.control.base.activity.NPBaseActionBarActivity;
import com.talroro.npthirdcommonlib.R;

public class CommonRegisterUser extends NPBaseActionBarActivity{
    private CommonRegisterUserFragment mFragment;

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_common_register_user);

        mFragment = new CommonRegisterUserFragment();
        // replace() puts the fragment into register_container and removes whatever that container
        // already held.
        getSupportFragmentManager().beginTransaction().replace(R.id.register_container, mFragment).commit();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 后退键
            finish();
            // Cancelling stops further tick and finish callbacks that would otherwise keep
            // updating the fragment's code button after the screen closes.
            mFragment.mTimer.cancel();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
