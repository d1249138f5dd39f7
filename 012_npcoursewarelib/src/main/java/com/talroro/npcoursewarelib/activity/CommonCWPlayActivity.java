/*
 * Hosts CommonCWPlayFragment, which CommonCWMainActivity opens for Video courseware, and keeps the
 * display on while this window is shown.
 */
package com.talroro.npcoursewarelib.activity;

import android.os.Bundle;
import android.view.WindowManager;

import com.talroro.control.base.activity.NPBaseActionBarActivity;
import com.talroro.npcoursewarelib.R;
import com.talroro.npcoursewarelib.fragment.CommonCWPlayFragment;

public class CommonCWPlayActivity extends NPBaseActionBarActivity {
    public static final String DATA = "data";

    private CommonCWPlayFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The keep-screen-on flag is added before super.onCreate and setContentView, so the window
        // carries it from the start.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commoncwlib_activity_play);

        mFragment = new CommonCWPlayFragment();
        // The replace call puts a new fragment into container_play on every onCreate, swapping out
        // any restored one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_play, mFragment).commit();
    }
}
