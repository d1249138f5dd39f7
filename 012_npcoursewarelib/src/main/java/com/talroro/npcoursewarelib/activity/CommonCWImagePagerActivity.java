/*
 * Hosts CommonCWImagePagerFragment for Atlas courseware, which CommonCWMainActivity forwards here
 * with its original intent.
 */
package com.talroro.npcoursewarelib.activity;

import android.os.Bundle;

import com.talroro.control.base.activity.NPBaseActionBarActivity;
import com.talroro.npcoursewarelib.R;
import com.talroro.npcoursewarelib.fragment.CommonCWImagePagerFragment;

/**
 * Shows an atlas of images in a pager
 */
public class CommonCWImagePagerActivity extends NPBaseActionBarActivity {
    private CommonCWImagePagerFragment mFragment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commoncwlib_nppicturebrowsing_image_detail_pager);

        mFragment = new CommonCWImagePagerFragment();
        // The replace call removes any fragment the manager restored into container_onepicture
        // before the new one is added.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_onepicture, mFragment).commit();

    }


}
