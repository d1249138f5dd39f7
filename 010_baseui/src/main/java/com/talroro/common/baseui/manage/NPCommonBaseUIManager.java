/*
 * Base for screen managers: holds the Activity, the parent NPCommonUIManager and an inflater, and
 * provides navigation-bar setup, a one-button alert dialog, network-error and progress views, and
 * Umeng page analytics. Subclasses call a setNavitationBar overload with a parent view and
 * resource ids or texts. They call the init*View methods before loading, then pair
 * loadingDataBegin with loadingDataSucceed or loadingDataError. Because it is the NPNetWorkView
 * delegate, the network view calls back into netWorkRefreshData and netWorkSeting. onResume and
 * onPause must be forwarded by the host so that the analytics page start and end calls stay
 * paired.
 */
package com.talroro.common.baseui.manage;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talroro.control.common.NPNetWorkView;
import com.talroro.control.common.NPProgressView;
import com.talroro.error.NPError;
import com.talroro.npbaseuilib.R;
import com.talroro.npskinlib.CommonSkinConfig;
import com.talroro.utilitys.NPNetStatus;
import com.umeng.analytics.MobclickAgent;

/**
 * 所有UI界面的基类
 */
public abstract class NPCommonBaseUIManager implements View.OnClickListener,
		NPNetWorkView.NetWorkViewDelegate {

	/**
	 * Cached after the first successful background colouring; while it is non-null, later calls to
	 * setNavitaionBarBgColor do nothing.
	 */
	private View mNavitationBarLayout;
	protected TextView mBarTitle;

	/**
	 * The navigation buttons are looked up only the first time they are shown, so a button that
	 * has never been shown stays null and every hide step checks for null.
	 */
	protected ImageButton mBarBarOneBut;
	protected ImageButton mBarBarOneBut2;
	protected ImageButton mBarBarTwoBut;
	protected ImageButton mBarBarTwoBut2;

	protected Button mBarBarOneTxtBut;
	protected Button mBarBarTwoTxtBut;

	protected Activity mActivity;
	protected LayoutInflater mInflater;
	protected NPProgressView mProgressView;// 菊花加载大等待
	protected NPNetWorkView mNetWorkView;// 网络不可用布局

	protected NPCommonUIManager mUIManager;
	protected String mAnalyticsPageName;

	/**
	 * Leaves mActivity, mUIManager and mInflater null.
	 */
	public NPCommonBaseUIManager() {
	}

	protected NPCommonBaseUIManager(Activity activity, NPCommonUIManager uiManager) {
		mActivity = activity;
		mUIManager = uiManager;
		mInflater = LayoutInflater.from(activity);
	}

	// 取ManagerView
	public View getView() {
		// Base versions return null; the three overloads are independent and do not delegate to
		// each other.
		return null;
	}

	// 取ManagerView
	public View getView(int requestCode) {
		return null;
	}

	public View getView(int requestCode, Object obj) {
		
		return null;
	}

	protected void setNavitationBar(View parentView, String title) {

		mBarTitle = (TextView) parentView.findViewById(R.id.navitationTitleName);
		// A null title keeps whatever text the layout already has.
		if (title != null) {
			mBarTitle.setText(title);
		}
	}

	/**
	 * A resource id greater than 0 shows that button with the given image. Zero or a negative id
	 * hides an already-found button as INVISIBLE, which keeps its space in the bar. The second
	 * image buttons and both text buttons are always set to GONE. Example: leftBut = icon and
	 * rightBut = -1 shows the left button and hides the right one if it had been found before.
	 */
	private void setLeftRightImageBut(View parentView, int leftBut, int rightBut) {

		if (leftBut > 0) {
			mBarBarOneBut = (ImageButton) parentView
					.findViewById(R.id.navitationLeftBut);
			mBarBarOneBut.setVisibility(View.VISIBLE);
			mBarBarOneBut.setImageResource(leftBut);
			mBarBarOneBut.setOnClickListener(this);
		} else {
			if (mBarBarOneBut != null) {
				mBarBarOneBut.setVisibility(View.INVISIBLE);
			}
		}
		if (rightBut > 0) {
			mBarBarTwoBut = (ImageButton) parentView
					.findViewById(R.id.navitationRightBut);
			mBarBarTwoBut.setVisibility(View.VISIBLE);
			mBarBarTwoBut.setImageResource(rightBut);
			mBarBarTwoBut.setOnClickListener(this);
		} else {
			if (mBarBarTwoBut != null) {
				mBarBarTwoBut.setVisibility(View.INVISIBLE);
			}
		}

		if (mBarBarOneBut2 != null) {
			mBarBarOneBut2.setVisibility(View.GONE);
		}

		if (mBarBarTwoBut2 != null) {
			mBarBarTwoBut2.setVisibility(View.GONE);
		}

		if (mBarBarOneTxtBut != null) {
			mBarBarOneTxtBut.setVisibility(View.GONE);
		}

		if (mBarBarTwoTxtBut != null) {
			mBarBarTwoTxtBut.setVisibility(View.GONE);
		}
	}

	/**
	 * Same rules as the two-button form, applied to all four image slots; only the text buttons
	 * are forced to GONE.
	 */
	private void setLeftRightImageBut(View parentView, int leftBut, int leftBut2, int rightBut,
			int rightBut2) {

		if (leftBut > 0) {
			mBarBarOneBut = (ImageButton) parentView
					.findViewById(R.id.navitationLeftBut);
			mBarBarOneBut.setVisibility(View.VISIBLE);
			mBarBarOneBut.setImageResource(leftBut);
			mBarBarOneBut.setOnClickListener(this);
		} else {
			if (mBarBarOneBut != null) {
				mBarBarOneBut.setVisibility(View.INVISIBLE);
			}
		}

		if (leftBut2 > 0) {
			mBarBarOneBut2 = (ImageButton) parentView
					.findViewById(R.id.navitationLeftBut2);
			mBarBarOneBut2.setVisibility(View.VISIBLE);
			mBarBarOneBut2.setImageResource(leftBut2);
			mBarBarOneBut2.setOnClickListener(this);
		} else {
			if (mBarBarOneBut2 != null) {
				mBarBarOneBut2.setVisibility(View.INVISIBLE);
			}
		}

		if (rightBut > 0) {
			mBarBarTwoBut = (ImageButton) parentView
					.findViewById(R.id.navitationRightBut);
			mBarBarTwoBut.setVisibility(View.VISIBLE);
			mBarBarTwoBut.setImageResource(rightBut);
			mBarBarTwoBut.setOnClickListener(this);
		} else {
			if (mBarBarTwoBut != null) {
				mBarBarTwoBut.setVisibility(View.INVISIBLE);
			}
		}

		if (rightBut2 > 0) {
			mBarBarTwoBut2 = (ImageButton) parentView
					.findViewById(R.id.navitationRightBut2);
			mBarBarTwoBut2.setVisibility(View.VISIBLE);
			mBarBarTwoBut2.setImageResource(rightBut2);
			mBarBarTwoBut2.setOnClickListener(this);
		} else {
			if (mBarBarTwoBut2 != null) {
				mBarBarTwoBut2.setVisibility(View.INVISIBLE);
			}
		}

		if (mBarBarOneTxtBut != null) {
			mBarBarOneTxtBut.setVisibility(View.GONE);
		}

		if (mBarBarTwoTxtBut != null) {
			mBarBarTwoTxtBut.setVisibility(View.GONE);
		}
	}

	/**
	 * A null text hides that text button as INVISIBLE. It also sets the second image buttons and
	 * the right image button to GONE, but the left image button is left unchanged.
	 */
	private void setLeftRightTextBut(View parentView, String leftButText,
			String rightButText) {

		if (leftButText != null) {
			mBarBarOneTxtBut = (Button) parentView
					.findViewById(R.id.navitationLeftTextBut);
			mBarBarOneTxtBut.setVisibility(View.VISIBLE);
			mBarBarOneTxtBut.setText(leftButText);
			mBarBarOneTxtBut.setOnClickListener(this);
		} else {
			if (mBarBarOneTxtBut != null) {
				mBarBarOneTxtBut.setVisibility(View.INVISIBLE);
			}
		}

		if (rightButText != null) {
			mBarBarTwoTxtBut = (Button) parentView
					.findViewById(R.id.navitationRightTextBut);
			mBarBarTwoTxtBut.setVisibility(View.VISIBLE);
			mBarBarTwoTxtBut.setText(rightButText);
			mBarBarTwoTxtBut.setOnClickListener(this);
		} else {
			if (mBarBarTwoTxtBut != null) {
				mBarBarTwoTxtBut.setVisibility(View.INVISIBLE);
			}
		}

		if (mBarBarOneBut2 != null) {
			mBarBarOneBut2.setVisibility(View.GONE);
		}

		if (mBarBarTwoBut2 != null) {
			mBarBarTwoBut2.setVisibility(View.GONE);
		}

		if (mBarBarTwoBut != null) {
			mBarBarTwoBut.setVisibility(View.GONE);
		}
	}

	// 设置导航条背景颜色
	protected void setNavitaionBarBgColor(View parentView) {
		// Colours the bar only once per manager, and only when the skin defines a non-zero colour;
		// a zero colour leaves the layout's own background.
		if (mNavitationBarLayout == null
				&& CommonSkinConfig.sharedInstance().getNavitationBarBgColor() != 0) {
			mNavitationBarLayout = parentView.findViewById(R.id.topLayout);
			mNavitationBarLayout
					.setBackgroundColor(CommonSkinConfig.sharedInstance()
							.getNavitationBarBgColor());
		}
	}

	// 表头(设置标头--标题，（返回文本按钮，功能文本按钮），左右按钮)
	protected void setNavitationBarToBackImage(View parentView, String title) {
		setNavitaionBarBgColor(parentView);
		// 设置标题
		setNavitationBar(parentView, title);
		// 设置左右按钮
		setLeftRightImageBut(parentView,
				CommonSkinConfig.sharedInstance().navBarbackIconId, -1);
	}

	protected void setNavitationBar(View parentView, String title,
			int leftBut, int rightBut) {
		setNavitaionBarBgColor(parentView);
		// 设置标题
		setNavitationBar(parentView, title);
		// 设置左右按钮
		setLeftRightImageBut(parentView, leftBut, rightBut);
	}
	
	protected void setNavitationBar(View parentView, String title,
			int leftBut,int leftBut2, int rightBut, int rightBut2) {
		setNavitaionBarBgColor(parentView);
		// 设置标题
		setNavitationBar(parentView, title);
		// 设置左右按钮
		setLeftRightImageBut(parentView, leftBut, leftBut2, rightBut, rightBut2);
	}

	protected void setNavitationBar(View parentView, String title,
			String leftButText, String rightButText) {
		setNavitaionBarBgColor(parentView);
		// 设置标题
		setNavitationBar(parentView, title);
		// 设置左右按钮
		setLeftRightTextBut(parentView, leftButText, rightButText);
	}

	protected void setNavitationBar(View parentView, String title,
			int leftBut, int rightBut, String leftButText, String rightButText) {
		setNavitaionBarBgColor(parentView);
		// 设置标题
		setNavitationBar(parentView, title);
		// 设置左右按钮
		setLeftRightImageBut(parentView, leftBut, rightBut);
		setLeftRightTextBut(parentView, leftButText, rightButText);
	}

	// 按钮
	@Override
	public void onClick(View v) {

	}

	public void alertDialog(String content) {
		// Confirm-only dialog: the cancel button is hidden and both click listeners are null.
		// mActivity must be set.
		new SweetAlertDialog(mActivity, SweetAlertDialog.NORMAL_TYPE)
				.setTitleText(
						(String) mActivity
								.getText(R.string.common_alert_title_texttip))
				.setContentText(content)
				.setConfirmText(
						(String) mActivity.getResources().getText(
								R.string.common_confirm_tip)).showCancelButton(false)
				.setCancelClickListener(null).setConfirmClickListener(null)
				.show();
	}

	protected void initProgressView(View parentView) {
		// Requires parentView to contain progressbar_circular_layout.
		mProgressView = new NPProgressView(parentView,
				R.id.progressbar_circular_layout);
	}

	protected void initNetworkView(View parentView) {

		mNetWorkView = new NPNetWorkView(parentView, R.id.network_msg_layout);
		// Registers this manager as delegate so the network view can call netWorkRefreshData and
		// netWorkSeting.
		mNetWorkView.setmDelegate(this);
	}

	protected void initNetworkAndProgressView(View parentView) {
		initNetworkView(parentView);
		initProgressView(parentView);

	}

	protected void loadingDataBegin() {
		// Clears any earlier network error view before showing the spinner; both views are
		// optional and null-checked.
		if (mNetWorkView != null) {
			mNetWorkView.closeNetWorkErrorMsgView();
		}

		if (mProgressView != null) {
			mProgressView.showStartProgress();
		}
	}

	protected void loadingDataSucceed() {
		if (mNetWorkView != null) {
			mNetWorkView.closeNetWorkErrorMsgView();
		}

		if (mProgressView != null) {
			mProgressView.closeStartProgress();
		}
	}

	protected void loadingDataError(NPError error) {
		if (mProgressView != null) {
			mProgressView.closeStartProgress();
		}

		// Only this exact error code switches to the network error view; any other error shows its
		// userTipMessage as a short toast.
		if ("99999998".equals(error.errorCode)) {
			if (mNetWorkView != null) {
				mNetWorkView.showNetWorkErrorMsgView();
			}
		} else {
			Toast.makeText(mActivity, error.userTipMessage, Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void netWorkRefreshData() {

	}

	@Override
	public void netWorkSeting() {

		// Hides the error view only if a network connection is currently available. This uses
		// mNetWorkView without a null check, so initNetworkView must have run.
		if (NPNetStatus.checkNetworkInfo(mActivity.getApplicationContext())) {
			mNetWorkView.hideNetWorkErrorMsgView();
		}
	}

	public void onResume() {

		// Falls back to the class name when no page name is set; onPause uses the same fallback,
		// so start and end report the same page.
		if (mAnalyticsPageName != null) {
			MobclickAgent.onPageStart(mAnalyticsPageName);
		} else {
			MobclickAgent.onPageStart(getClass().getName());
		}
		MobclickAgent.onResume(mActivity);

	}

	public void onPause() {

		if (mAnalyticsPageName != null) {
			MobclickAgent.onPageEnd(mAnalyticsPageName);
		} else {
			MobclickAgent.onPageEnd(getClass().getName());
		}
		MobclickAgent.onPause(mActivity);
	}

	protected void analyticsEvent(String event_id, String label) {
		// mActivity must be set; the label is passed to Umeng unchanged.
		MobclickAgent.onEvent(mActivity, event_id, label);
	}
}
