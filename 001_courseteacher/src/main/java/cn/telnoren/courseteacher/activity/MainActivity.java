package cn.telnoren.courseteacher.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.FrameLayout;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.fragment.MenuFragment;
import cn.telnoren.courseteacher.fragment.MyCourseFragment;

import com.talroro.common.baseui.activity.NPCommonMainActivity;
import com.talroro.control.slidemenu.NPSlidingMenu;
import com.talroro.ebook.config.CommonEbookNotification;

/**
 * The main screen after login: an NPSlidingMenu with the side
 * menu (MenuFragment) behind the teacher's course list (MyCourseFragment, whose NPUIManager
 * slides the other pages in). The course e-books tab's menu button broadcasts
 * CommonEbookNotification.COMMONEBOOK_TALRORO_CLICK_MENU, which opens the side menu (MenuReceiver).
 */
public class MainActivity extends NPCommonMainActivity {

	public NPSlidingMenu mSlidingMenu;
	public MyCourseFragment mMyCourseFragment;

	private MenuReceiver mMenuReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSlidingMenu = new NPSlidingMenu(this);
		FrameLayout menuFrame = new FrameLayout(this);
		menuFrame.setId(R.id.main_menu_frame);
		FrameLayout contentFrame = new FrameLayout(this);
		contentFrame.setId(R.id.main_content_frame);
		mSlidingMenu.setMenu(menuFrame);
		mSlidingMenu.setContent(contentFrame);
		setContentView(mSlidingMenu);
		if (savedInstanceState == null) {
			mMyCourseFragment = new MyCourseFragment();
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.main_menu_frame, new MenuFragment())
					.replace(R.id.main_content_frame, mMyCourseFragment)
					.commit();
		} else {
			mMyCourseFragment = (MyCourseFragment) getSupportFragmentManager().findFragmentById(R.id.main_content_frame);
		}
		mMenuReceiver = new MenuReceiver(this);
		registerReceiver(mMenuReceiver, new IntentFilter(CommonEbookNotification.COMMONEBOOK_TALRORO_CLICK_MENU));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mMenuReceiver);
		super.onDestroy();
	}
}
