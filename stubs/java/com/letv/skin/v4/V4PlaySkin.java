/*
 * Stand-in for the LeCloud player SDK (not served by any registry): the player view. It plays
 * nothing; it holds the state a player shows: the video's title and whether it is playing,
 * and shows both ("播放中" or "已暂停" under the title). It keeps the skin style it is given
 * (a number) but draws no controls.
 */
package com.letv.skin.v4;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class V4PlaySkin extends FrameLayout {

    private final TextView titleView;
    private String title;
    private boolean playing;
    private int skinType;

    public V4PlaySkin(Context context) {
        this(context, null);
    }

    public V4PlaySkin(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        show();
    }

    public boolean isPlaying() {
        return playing;
    }

    public void play() {
        playing = true;
        show();
    }

    public void pause() {
        playing = false;
        show();
    }

    public void setSkinType(int skinType) {
        this.skinType = skinType;
    }

    private void show() {
        titleView.setText((title != null ? title : "") + "\n" + (playing ? "播放中" : "已暂停"));
    }
}
