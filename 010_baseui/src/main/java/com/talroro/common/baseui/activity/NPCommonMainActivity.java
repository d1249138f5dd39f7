package com.talroro.common.baseui.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;

import com.talroro.common.baseui.define.NPBaseUIDefine;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of an app's main screen: the pages that an
 * NPCommonUIManager slides in register here, and the back key goes to the page last registered
 * before the two-press exit of CommonBeseExitActivity. Activity results (the profile photo
 * picker, social share) reach the managers of those pages, which are not fragments, as the
 * broadcasts of NPBaseUIDefine with the extras requestCode, resultCode and data.
 */
public class NPCommonMainActivity extends CommonBeseExitActivity {

	public interface OnBackListener {
		void onBack();
	}

	private final List<OnBackListener> mBackListeners = new ArrayList<OnBackListener>();

	public void registerBackListener(OnBackListener listener) {
		if (!mBackListeners.contains(listener)) {
			mBackListeners.add(listener);
		}
	}

	public void unRegisterBackListener(OnBackListener listener) {
		mBackListeners.remove(listener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && !mBackListeners.isEmpty()) {
			mBackListeners.get(mBackListeners.size() - 1).onBack();
			return true;
		}
		return onExitKeyDown(keyCode, event, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		sendResultBroadcast(NPBaseUIDefine.Common_Userinfo_Editphont_Notification, requestCode, resultCode, data);
		sendResultBroadcast(NPBaseUIDefine.Common_Succeed_Notification, requestCode, resultCode, data);
	}

	private void sendResultBroadcast(String action, int requestCode, int resultCode, Intent data) {
		Intent intent = new Intent(action);
		intent.putExtra("requestCode", requestCode);
		intent.putExtra("resultCode", resultCode);
		intent.putExtra("data", data);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}
}
