/*
 * Adapts the shared settings manager to this app: after the base view is built it swaps the bar
 * button image, exit opens the login-selection screen with an "out" extra, and the menu action
 * opens the hosting activity's sliding menu.
 */
package cn.telnoren.courseteacher.common.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.telnoren.courseteacher.activity.MainActivity;
import cn.telnoren.courseteacher.common.login.LoginSelected;
import cn.telnoren.courseteacher.define.IConstants;

import com.talroro.common.baseui.manage.NPCommonUIManager;
import com.talroro.common.module.setting.CommonSetingManager;

public  class SettingMange  extends CommonSetingManager implements IConstants {

	public SettingMange(Activity activity,NPCommonUIManager uiManager) {
		super(activity, uiManager);
	}
	@Override
	public void initView(View view) {
		super.initView(view);
		mBarBarOneBut.setImageResource(2130837834);
	}
	
	@Override
	public void exitOpen() {
		
		Intent intent=new Intent();
		intent.putExtra("out", 23);
		intent.setClass(mActivity, LoginSelected.class);
		mActivity.startActivity(intent);
	}

	@Override
	public void openSlidingMenu() {
		// Works only when the manager was built with a MainActivity; any other activity throws
		// ClassCastException here.
		MainActivity main=(MainActivity)mActivity;
		main.mSlidingMenu.showMenu(true);
	}
	
}
