/*
 * Side-menu fragment that shows the stored user's avatar and name, and sends taps on its items to
 * the main activity's course fragment before toggling the sliding menu. onCreateView injects the
 * views and runs initView, which wires the click handlers, fills the header and registers the
 * update receiver. onActivityCreated later caches the MainActivity that onClick relies on. The
 * receiver registered with the host activity is unregistered in onDestroy.
 */
package cn.telnoren.courseteacher.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.telnoren.courseteacher.activity.MainActivity;
import cn.telnoren.courseteacher.common.base.fragment.NPBaseFragment;
import cn.telnoren.courseteacher.define.IConstants;

import com.talroro.control.imageview.NPRoundAngleImageView;
import com.talroro.control.slidemenu.NPSlidingMenu;
import com.talroro.db.NPDBUser;
import com.talroro.pay.R;
import com.talroro.utils.imageloader.HexImageLoader;
import com.talroro.utils.imageloader.NPImageTool;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.newport.service.user.NPUser;

public class MenuFragment extends NPBaseFragment implements View.OnClickListener,
		IConstants, NPSlidingMenu.OnOpenedListener {

	@ViewInject(R.id.userImage)
	private NPRoundAngleImageView mUserImage;
	@ViewInject(R.id.txtUserName)
	private TextView mTxtUserName;
	@ViewInject(R.id.txt_my_courses)
	private TextView mTxtMycourses;
	@ViewInject(R.id.txt_notification)
	private TextView mTxtNotification;
	@ViewInject(R.id.txt_setting)
	private TextView mTxtSeting;


	public MenuFragment(){

		// Created once per fragment, so the instance registered in initBroadcastReciver is the
		// same one passed to unregisterReceiver in onDestroy.
		this.broadcastReceiver = new MenuFragment$1(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.my_menu_fragment, container,
				false);
		// Must run before initView, because initView calls setOnClickListener on the annotated
		// fields, which stay null until injection fills them.
		ViewUtils.inject(this, view);
		initView(view);

		login();

		return view;
	}

	private void login(){

	}

	private MainActivity mainActivity;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// onClick dereferences this field, so the host has to be a MainActivity or this cast
		// throws.
		mainActivity = (MainActivity) getActivity();

		mainActivity.mSlidingMenu.setOnOpenedListener(this);
	}

	private void initView(View view) {
		mAnalyticsPageName = this.getClass().getName();


		mUserImage.setOnClickListener(this);
		mTxtMycourses.setOnClickListener(this);
		mTxtNotification.setOnClickListener(this);
		mTxtSeting.setOnClickListener(this);

		loadingUserData(true);

		initBroadcastReciver();
	}

	private BroadcastReceiver broadcastReceiver;

	private void initBroadcastReciver(){

		//注册广播接收
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("common.updata.userinfo.succeed");
		// Registered on the host activity rather than the fragment, so the matching unregister has
		// to go through getActivity too.
		getActivity().registerReceiver(broadcastReceiver, intentFilter);

	}

	/**
	 * A null user from the local database leaves the header untouched; a null or empty avatar URL
	 * keeps the current image; a null or empty name shows the default-user string instead. A
	 * missing string resource is caught and simply ends the update.
	 */
	final void loadingUserData(boolean auth) {

		try {
			NPUser userInfo = NPDBUser.sharedInstance().getUserInfo();

			if (userInfo != null) {

				if (userInfo.avatarUrl != null && userInfo.avatarUrl.length() > 0) {
					//加载用户头像
					String picUrl = NPImageTool.getCalculateImageUrl(userInfo.avatarUrl, mUserImage, NPImageTool.NPImageType.UserIcon);

					HexImageLoader.loadingImage(picUrl, mUserImage,
							R.drawable.user_default_protrait);
				}

				if (userInfo.name != null && userInfo.name.length() > 0) {
					mTxtUserName.setText(userInfo.name);
				} else {
					mTxtUserName.setText(getResources().getString(R.string.my_menu_fragment_txt_default_user));
				}

			}
		} catch (Resources.NotFoundException e) {
		}

	}

	@Override
	public void onClick(View v) {
		// Every item first resets the course fragment's UI manager to its home item. The avatar,
		// notification and setting items then set content types 804, 802 and 803; my-courses sets
		// none. Each item then toggles the sliding menu.
		switch (v.getId()) {
		case R.id.userImage:
			mainActivity.mMyCourseFragment.mUIManager.setCurrentItemToHome();
			mainActivity.mMyCourseFragment.mUIManager.setContentType(804);

			mainActivity.mSlidingMenu.toggle(true);

			break;
		case R.id.txt_my_courses:
			mainActivity.mMyCourseFragment.mUIManager.setCurrentItemToHome();
			mainActivity.mSlidingMenu.toggle(true);
			break;
		case R.id.txt_notification:
			mainActivity.mMyCourseFragment.mUIManager.setCurrentItemToHome();
			mainActivity.mMyCourseFragment.mUIManager.setContentType(802);
			mainActivity.mSlidingMenu.toggle(true);
			break;
		case R.id.txt_setting:
			mainActivity.mMyCourseFragment.mUIManager.setCurrentItemToHome();
			mainActivity.mMyCourseFragment.mUIManager.setContentType(803);

			mainActivity.mSlidingMenu.toggle(true);

			break;
		default:
			break;
		}
	}

	@Override
	public void onOpened() {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Relies on getActivity() still returning the host when onDestroy runs, since the receiver
		// was registered there.
		getActivity().unregisterReceiver(broadcastReceiver);
	}
}
