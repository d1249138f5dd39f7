/*
 * Shows web-based courseware by hosting CommonCWEbookCoursewareFragment. CommonCWMainActivity
 * starts it with the courseware info under "courseware" and a built URL under "path".
 */
package com.talroro.npcoursewarelib.activity;

import android.os.Bundle;

import com.talroro.control.base.activity.NPBaseActionBarActivity;
import com.talroro.npcoursewarelib.R;
import com.talroro.npcoursewarelib.fragment.CommonCWEbookCoursewareFragment;

public class CommonCWEbookCoursewareActivity extends NPBaseActionBarActivity {


    private CommonCWEbookCoursewareFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commoncwlib_activity_ebook_courseware);

        // Looks up an existing fragment first, so after recreation the instance the fragment
        // manager restored is reused and no second copy is added.
        mFragment = (CommonCWEbookCoursewareFragment) getSupportFragmentManager()
                .findFragmentById(R.id.ebookcourseware_container);
        if (mFragment == null) {
            mFragment = new CommonCWEbookCoursewareFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.ebookcourseware_container, mFragment)
                    .commit();
        }
    }


}
