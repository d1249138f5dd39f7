/*
 * Hosts the personal-data screen by placing one CommonPersonFragment in its container and keeping
 * a reference to it.
 */
package com.talroro.common.module.person;

import android.os.Bundle;

import com.talroro.control.base.activity.NPBaseActionBarActivity;
import com.talroro.npthirdcommonlib.R;

public class CommonPersonActivity extends NPBaseActionBarActivity {

    private CommonPersonFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common_person);
        // A null bundle means a fresh start, so the fragment is added. On recreation the fragment
        // manager has already restored it, and adding again would stack a second copy, so it is
        // looked up by container id instead.
        if (savedInstanceState == null) {
            mFragment = new CommonPersonFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.commonfragment_container, mFragment)
                    .commit();
        } else {
            mFragment = (CommonPersonFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.commonfragment_container);
        }
    }
}
