package cn.telnoren.courseteacher.common.base.manage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.telnoren.courseteacher.activity.MainActivity;
import cn.telnoren.courseteacher.activity.SendNotificationActivity;
import cn.telnoren.courseteacher.common.setting.SettingMange;
import cn.telnoren.courseteacher.define.IConstants;
import cn.telnoren.courseteacher.uimanager.CourseHomeManager;

import com.talroro.common.baseui.manage.NPCommonBaseUIManager;
import com.talroro.common.baseui.manage.NPCommonUIManager;
import com.talroro.common.module.person.CommonPersonManager;
import com.talroro.npbaseuilib.R;

import java.util.ArrayList;

/**
 * The teacher app's page switcher over the course list: the
 * NPCommonUIManager of 010 under the app's name, which builds the page a code asks for
 * (IConstants: settings, profile) and slides it in on the main pager, behind a transparent first
 * page; sliding back to that first page (back key, side menu) closes it. The profile's back arrow
 * opens the side menu, as the settings page's does (SettingMange).
 */
public class NPUIManager extends NPCommonUIManager implements IConstants {

	public NPUIManager(Activity activity, View manageView) {
		super(activity, manageView);
	}

	@Override
	public void setContentType(int requestCode, Object obj, Object obj2) {
		NPCommonBaseUIManager manager;
		switch (requestCode) {
		case UI_SETTING:
			manager = new SettingMange(mActivity, this);
			break;
		case UI_PERSON:
			manager = new CommonPersonManager(mActivity, this) {
				@Override
				public void openSlidingMenu() {
					((MainActivity) mActivity).mSlidingMenu.showMenu(true);
				}
			};
			break;
		case UI_NOTIFICATION:
			mActivity.startActivity(new Intent(mActivity, SendNotificationActivity.class));
			return;
		case UI_COURSE_HOME:
			manager = new CourseHomeManager(mActivity, this, obj);
			break;
		default:
			// No page of the app answers this code.
			return;
		}
		mMainUIManager = manager;
		// A new list: the adapter of the page before keeps its own while it lets go of its views.
		mListViews = new ArrayList<View>();
		mListViews.add(mInflater.inflate(R.layout.common_viewpager_trans_layout, null));
		mListViews.add(manager.getView());
		mViewPager.setAdapter(new MyPagerAdapter(mListViews));
		mViewPager.setVisibility(View.VISIBLE);
		mViewPager.setCurrentItem(1, true);
		super.setContentType(requestCode, obj, obj2);
	}
}
