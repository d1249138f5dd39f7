/*
 * Shows the about screen by setting the layout and placing a new CommonAboutFragment in
 * about_container.
 */
package com.talroro.common.module.about;

import android.os.Bundle;

import com.talroro.control.base.activity.NPBaseActionBarActivity;
import com.talroro.npthirdcommonlib.R;

public class CommonAbout extends NPBaseActionBarActivity {

    private CommonAboutFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_common_about);

        mFragment = new CommonAboutFragment();
        // Replace drops any fragment already in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.about_container,
                mFragment).commit();
    }
}
