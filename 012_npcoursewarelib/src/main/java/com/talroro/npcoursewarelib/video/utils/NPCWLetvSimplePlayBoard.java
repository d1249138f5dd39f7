package com.talroro.npcoursewarelib.video.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.letv.skin.v4.V4PlaySkin;

/**
 * Ties a video courseware to the LeCloud player view (V4PlaySkin,
 * a stand-in in stubs/ that plays nothing). init shows the video's title on the view and starts
 * it; a tap on the view plays or pauses it; the screen's pause pauses it and its resume goes on
 * playing if it was playing before; destroy stops it.
 */
public class NPCWLetvSimplePlayBoard {

    private V4PlaySkin mSkin;
    private boolean mPlayingBeforePause;

    public void init(Activity activity, Bundle bundle, V4PlaySkin skin) {
        mSkin = skin;
        mSkin.setTitle(bundle.getString(NPCWLetvParamsUtils.KEY_NAME));
        mSkin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSkin.isPlaying()) {
                    mSkin.pause();
                } else {
                    mSkin.play();
                }
            }
        });
        mSkin.play();
    }

    public void onResume() {
        if (mPlayingBeforePause) {
            mSkin.play();
        }
    }

    public void onPause() {
        mPlayingBeforePause = mSkin.isPlaying();
        mSkin.pause();
    }

    public void onDestroy() {
        mPlayingBeforePause = false;
        mSkin.pause();
        mSkin.setOnClickListener(null);
    }

    /**
     * The stand-in view simply fills the space its layout gives it in either orientation, so there
     * is nothing to switch here.
     */
    public void onConfigurationChanged(Configuration newConfig) {
    }
}
