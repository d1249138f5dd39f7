/*
 * Hosts CommonCWOnePictureFragment, the screen CommonCWMainActivity opens for Pictures courseware
 * with its original intent. Each onCreate replaces container_layout with a new fragment, so any
 * fragment restored after recreation is swapped for a fresh one.
 */
package com.talroro.npcoursewarelib.activity;

import android.os.Bundle;

import com.talroro.control.base.activity.NPBaseActionBarActivity;
import com.talroro.npcoursewarelib.R;
import com.talroro.npcoursewarelib.fragment.CommonCWOnePictureFragment;

/**
 *  Zoom display single image
 *  Image manipulation
 *  Display a single image
 *
 */
public class CommonCWOnePictureActivity extends NPBaseActionBarActivity {
    private CommonCWOnePictureFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((R.layout.commoncwlib_activity_one_picture));

        mFragment = new CommonCWOnePictureFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_layout, mFragment).commit();

    }

}
