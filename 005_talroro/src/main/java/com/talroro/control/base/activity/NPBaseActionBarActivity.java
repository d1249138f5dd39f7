package com.talroro.control.base.activity;

import android.support.v7.app.ActionBarActivity;

import com.umeng.analytics.MobclickAgent;

/**
 * Base of the app's activities: an appcompat ActionBarActivity that reports each activity's
 * resume and pause to the analytics agent (the fragments report their own pages). The screens
 * draw their own navigation bar in their fragments' layouts, so the manifest gives these
 * activities the theme {@code @style/NPBaseActionBarTheme} (an AppCompat theme without an
 * action bar).
 */
public class NPBaseActionBarActivity extends ActionBarActivity {

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
