/*
 * Hosts CommonCWAudioFragment, which CommonCWMainActivity opens for Audio courseware by passing on
 * its original intent.
 */
package com.talroro.npcoursewarelib.activity;

import android.os.Bundle;

import com.talroro.control.base.activity.NPBaseActionBarActivity;
import com.talroro.npcoursewarelib.R;
import com.talroro.npcoursewarelib.fragment.CommonCWAudioFragment;

public class CommonCWAudioActivity extends NPBaseActionBarActivity {
    private CommonCWAudioFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commoncwlib_activity_audio);


        mFragment = new CommonCWAudioFragment();
        // The replace call swaps out any fragment restored into container_audio, so only the new
        // instance remains there.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_audio, mFragment).commit();
    }

}
