/*
 * Gives activities on NPBaseActionBarActivity a press-back-twice-to-exit rule. onExitKeyDown takes
 * a first, non-repeated back key press (key code 4) and hands it to exitApp; other keys go to the
 * normal handler. exitApp shows a tip toast and records the time, and a second press within two
 * seconds sends the task to the background and finishes the activity.
 */
package com.talroro.common.baseui.activity;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.Toast;

import com.talroro.control.base.activity.NPBaseActionBarActivity;
import com.talroro.npbaseuilib.R;

public class CommonBeseExitActivity extends NPBaseActionBarActivity {
	protected long mExitTime;

	public CommonBeseExitActivity() {
		mExitTime = 0;
	}

	public boolean onExitKeyDown(int keyCode, KeyEvent event, Activity activity) {
		boolean flag;
		if (keyCode == 4 && event.getRepeatCount() == 0) {
			exitApp(activity);
			flag = true;
		} else
			flag = super.onKeyDown(keyCode, event);
		return flag;
	}

	protected void exitApp(Activity activity) {
		// mExitTime starts at 0, so the first press shows the tip. A second press 1500 ms after
		// the toast exits; one at 2500 ms shows the tip again and restarts the window.
		if (System.currentTimeMillis() - mExitTime > 2000L) {
			String applicationName = getResources().getString(R.string.app_name);
			String msg = getResources().getString(R.string.common_app_exit_tip_message) + applicationName;
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			mExitTime = System.currentTimeMillis();
		} else {
			moveTaskToBack(true);
			finish();
		}
	}


}
