/*
 * Hosts the official-website page: it inflates the activity layout and, on every creation,
 * replaces the website container's content with a new CommonOfficialwebsiteFragment, which does
 * all loading and navigation.
 */
package com.talroro.common.module.officialwebsite;

import android.os.Bundle;

import com.talroro.control.base.activity.NPBaseActionBarActivity;
import com.talroro.npthirdcommonlib.R;

public class CommonOfficialwebsite extends NPBaseActionBarActivity {

    private CommonOfficialwebsiteFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_officialwebsite);
        mFragment =  new CommonOfficialwebsiteFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.website_container, mFragment)
                .commit();
    }

}
