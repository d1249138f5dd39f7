/*
 * Hosts one CommonEmailOrPhoneBoundFragment, placing it in container_chageuserfragment after
 * setting the layout.
 */
package com.talroro.common.module.accountbinding;

import android.os.Bundle;

import com.talroro.control.base.activity.NPBaseActionBarActivity;
import com.talroro.npthirdcommonlib.R;

public class CommonEmailOrPhoneBound extends NPBaseActionBarActivity {

    private CommonEmailOrPhoneBoundFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragment = new CommonEmailOrPhoneBoundFragment();
        setContentView(R.layout.activity_common_email_or_phone_bound);
        // The fragment reads its extras from this activity's intent, so the boundType and
        // userBindInfo extras given here reach it.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_chageuserfragment, mFragment).commit();

    }



}
