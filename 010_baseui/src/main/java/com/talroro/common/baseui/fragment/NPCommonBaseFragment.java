/*
 * Base fragment that builds a shared navigation bar, drives a loading spinner and a network-error
 * panel, and reports page views to Umeng analytics. Subclasses call a setNavitationBar overload
 * during view setup; each applies the skin colour, sets the title and then sets up image or text
 * buttons, whose clicks all come back to onClick. A load reports through loadingDataBegin,
 * loadingDataSucceed and loadingDataError, which act only on the spinner and panel the init
 * methods created. onResume and onPause bracket each visible period with matching page start and
 * end events.
 */
package com.talroro.common.baseui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talroro.common.baseui.define.NPBaseUIDefine;
import com.talroro.control.common.NPNetWorkView;
import com.talroro.control.common.NPProgressView;
import com.talroro.error.NPError;
import com.talroro.npbaseuilib.R;
import com.talroro.npskinlib.CommonSkinConfig;
import com.talroro.utilitys.NPNetStatus;
import com.umeng.analytics.MobclickAgent;

public class NPCommonBaseFragment extends Fragment implements
		View.OnClickListener,NPNetWorkView.NetWorkViewDelegate{

	private View mNavitationBarLayout;

	// 导航栏按钮
	protected TextView mBarTitle;
	/**
	 * Primary left and right image buttons, looked up from the passed view by image-button setup
	 * and null until then.
	 */
	protected ImageButton mBarBarOneBut;
	protected ImageButton mBarBarTwoBut;
	protected ImageButton mBarBarOneBut2;// 导航栏左第二个按钮
	protected ImageButton mBarBarTwoBut2;// 导航栏右第二个按钮
	/**
	 * Text buttons, null until text setup has looked them up, so image-button setup can hide them
	 * only after an earlier text setup.
	 */
	protected Button mBarBarOneTxtBut;
	protected Button mBarBarTwoTxtBut;
	
	//加载进度
	protected NPProgressView mProgressView;
	//网络异常时加载
	protected NPNetWorkView mNetWorkView;
	
	//友盟统计数据 页面名称
	protected String mAnalyticsPageName;

	public NPCommonBaseFragment() {

	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Above API 9 the thread policy permits everything, so StrictMode raises no penalties for
		// work on this thread.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

    }
	/**
	 * Only fills the title view; a null title keeps the text the layout already has.
	 */
	protected void setNavitationBar(View view, String barTitleName) {
		mBarTitle = (TextView) view.findViewById(R.id.navitationTitleName);
		if (barTitleName != null)
			mBarTitle.setText(barTitleName);
	}

	/**
	 * A resource id above zero shows the button with that image and this fragment as listener.
	 * Zero or a negative id such as COMMON_NOT_IMAGE makes the button INVISIBLE, which keeps its
	 * space. Second image buttons and text buttons looked up earlier are then set to GONE.
	 */
	private void setLeftRightImageBut(View view, int leftButresource,
			int rightButresource) {
		mBarBarOneBut = (ImageButton) view.findViewById(R.id.navitationLeftBut);
		mBarBarTwoBut = (ImageButton) view
				.findViewById(R.id.navitationRightBut);

		if (leftButresource > 0) {
			mBarBarOneBut.setVisibility(View.VISIBLE);
			mBarBarOneBut.setImageResource(leftButresource);
			mBarBarOneBut.setOnClickListener(this);
		} else {
			if (mBarBarOneBut != null)
				mBarBarOneBut.setVisibility(View.INVISIBLE);
		}
		if (rightButresource > 0) {
			mBarBarTwoBut.setVisibility(View.VISIBLE);
			mBarBarTwoBut.setImageResource(rightButresource);
			mBarBarTwoBut.setOnClickListener(this);
		} else {
			if (mBarBarTwoBut != null)
				mBarBarTwoBut.setVisibility(View.INVISIBLE);
		}

		if (mBarBarOneBut2 != null)
			mBarBarOneBut2.setVisibility(View.GONE);
		if (mBarBarTwoBut2 != null)
			mBarBarTwoBut2.setVisibility(View.GONE);

		if (mBarBarOneTxtBut != null)
			mBarBarOneTxtBut.setVisibility(View.GONE);
		if (mBarBarTwoTxtBut != null)
			mBarBarTwoTxtBut.setVisibility(View.GONE);

	}

	/**
	 * Applies the same rule per button to four buttons (above zero shows and wires, otherwise
	 * INVISIBLE) and then hides only the text buttons.
	 */
	private void setLeftRightImageBut(View view, int leftButresource,
			int leftButresource2, int rightButresource, int rightButresource2) {
		mBarBarOneBut = (ImageButton) view.findViewById(R.id.navitationLeftBut);
		mBarBarOneBut2 = (ImageButton) view
				.findViewById(R.id.navitationLeftBut2);
		mBarBarTwoBut = (ImageButton) view
				.findViewById(R.id.navitationRightBut);
		mBarBarTwoBut2 = (ImageButton) view
				.findViewById(R.id.navitationRightBut2);

		if (leftButresource > 0) {
			mBarBarOneBut.setVisibility(View.VISIBLE);
			mBarBarOneBut.setImageResource(leftButresource);
			mBarBarOneBut.setOnClickListener(this);
		} else {
			if (mBarBarOneBut != null)
				mBarBarOneBut.setVisibility(View.INVISIBLE);
		}
		if (leftButresource2 > 0) {
			mBarBarOneBut2.setVisibility(View.VISIBLE);
			mBarBarOneBut2.setImageResource(leftButresource2);
			mBarBarOneBut2.setOnClickListener(this);
		} else {
			if (mBarBarOneBut2 != null)
				mBarBarOneBut2.setVisibility(View.INVISIBLE);
		}
		if (rightButresource > 0) {
			mBarBarTwoBut.setVisibility(View.VISIBLE);
			mBarBarTwoBut.setImageResource(rightButresource);
			mBarBarTwoBut.setOnClickListener(this);
		} else {
			if (mBarBarTwoBut != null)
				mBarBarTwoBut.setVisibility(View.INVISIBLE);
		}
		if (rightButresource2 > 0) {
			mBarBarTwoBut2.setVisibility(View.VISIBLE);
			mBarBarTwoBut2.setImageResource(rightButresource2);
			mBarBarTwoBut2.setOnClickListener(this);
		} else {
			if (mBarBarTwoBut2 != null)
				mBarBarTwoBut2.setVisibility(View.INVISIBLE);
		}

		if (mBarBarOneTxtBut != null)
			mBarBarOneTxtBut.setVisibility(View.GONE);
		if (mBarBarTwoTxtBut != null)
			mBarBarTwoTxtBut.setVisibility(View.GONE);

	}

	/**
	 * Null text makes that button INVISIBLE. Afterwards the second image buttons and the right
	 * primary image button are set to GONE, and the left primary image button is left as it was.
	 */
	private void setLeftRightTextBut(View view, String leftButText,
			String rightButText) {
		mBarBarOneTxtBut = (Button) view.findViewById(R.id.navitationLeftTextBut);
		mBarBarTwoTxtBut = (Button) view
				.findViewById(R.id.navitationRightTextBut);
		if (leftButText != null) {
			mBarBarOneTxtBut.setVisibility(View.VISIBLE);
			mBarBarOneTxtBut.setText(leftButText);
			mBarBarOneTxtBut.setOnClickListener(this);
		} else {
			if (mBarBarOneTxtBut != null)
				mBarBarOneTxtBut.setVisibility(View.INVISIBLE);
		}
		if (rightButText != null) {
			mBarBarTwoTxtBut.setVisibility(View.VISIBLE);
			mBarBarTwoTxtBut.setText(rightButText);
			mBarBarTwoTxtBut.setOnClickListener(this);
		} else {
			if (mBarBarTwoTxtBut != null)
				mBarBarTwoTxtBut.setVisibility(View.INVISIBLE);
		}

		if (mBarBarOneBut2 != null)
			mBarBarOneBut2.setVisibility(View.GONE);
		if (mBarBarTwoBut2 != null)
			mBarBarTwoBut2.setVisibility(View.GONE);
		if (mBarBarTwoBut != null)
			mBarBarTwoBut.setVisibility(View.GONE);
	}

	/**
	 * The skin colour applies only if the view has topLayout and the colour is nonzero, so 0 keeps
	 * the layout's own background.
	 */
	protected void setNavitaionBarBgColor(View view) {

		mNavitationBarLayout = view.findViewById(R.id.topLayout);
		if (mNavitationBarLayout != null
				&& CommonSkinConfig.sharedInstance().navitationBarBgColor != 0)
			mNavitationBarLayout
					.setBackgroundColor(CommonSkinConfig.sharedInstance().navitationBarBgColor);
	}

	/**
	 * Puts the skin's back icon on the left and hides the right button. The back click still
	 * arrives in onClick, where a subclass can call backClick.
	 */
	protected void setNavitationBarToBackImage(View view, String barTitleName) {

		setNavitaionBarBgColor(view);
		setNavitationBar(view, barTitleName);
		setLeftRightImageBut(view,
                CommonSkinConfig.sharedInstance().navBarbackIconId, NPBaseUIDefine.COMMON_NOT_IMAGE);
	}

	protected void setNavitationBar(View view, String barTitleName,
			int leftButresource, int rightButresource) {
		setNavitaionBarBgColor(view);
		setNavitationBar(view, barTitleName);
		setLeftRightImageBut(view, leftButresource, rightButresource);

	}

	protected void setNavitationBar(View view, String barTitleName,
			int leftButresource, int leftButresource2, int rightButresource,
			int rightButresource2) {
		setNavitaionBarBgColor(view);
		setNavitationBar(view, barTitleName);
		setLeftRightImageBut(view, leftButresource, leftButresource2,
				rightButresource, rightButresource2);

	}

	protected void setNavitationBar(View view, String barTitleName,
			String leftButText, String rightButText) {
		setNavitaionBarBgColor(view);
		setNavitationBar(view, barTitleName);
		setLeftRightTextBut(view, leftButText, rightButText);
	}

	/**
	 * Text setup runs after image setup and ends by setting the right image button to GONE. The
	 * right button is therefore hidden whatever rightButresource is, while the left image button
	 * and both text buttons remain.
	 */
	protected void setNavitationBar(View view, String barTitleName,
			int leftButresource, int rightButresource, String leftButText,
			String rightButText) {

		setNavitaionBarBgColor(view);
		setNavitationBar(view, barTitleName);
		setLeftRightImageBut(view, leftButresource, rightButresource);
		setLeftRightTextBut(view, leftButText, rightButText);

	}

	// 返回上级界面
	protected void backClick(View v) {
		// Finishes the whole hosting activity, not only this fragment, with activity_right_out as
		// its exit animation.
		getActivity().overridePendingTransition(R.anim.activity_right_out, 0);
		getActivity().finish();
	}

	/**
	 * Every navigation button wired above sends its clicks here, so subclasses override this and
	 * compare v with the button fields.
	 */
	@Override
	public void onClick(View v) {

	}

    /**
     * Shows an information dialog with a fixed title, the given content and only a confirm button;
     * no listeners are attached.
     */
    public void alertDialog(String content) {
        SweetAlertDialog dialog = new SweetAlertDialog(getActivity(),
                SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(
                        (String) getResources().getText(
                                R.string.common_alert_title_texttip))
                .setContentText(content);
        dialog.setConfirmText((String) getResources().getText(
                R.string.common_confirm_tip));
        dialog.showCancelButton(false).setCancelClickListener(null)
                .setConfirmClickListener(null).show();

    }

	/**
	 * 加载数据控件初始化
	 */
	protected void initProgressView(View contentView) {

		// contentView must contain progressbar_circular_layout. Until this runs, the loading
		// methods skip the spinner.
		mProgressView = new NPProgressView(contentView, R.id.progressbar_circular_layout);
	}
	
	/**
	 * 网络异常显示初始化
	 */
	protected void initNetworkView(View contentView) {
		
		mNetWorkView = new NPNetWorkView(contentView, R.id.network_msg_layout);
		// Routes the panel's delegate callbacks to netWorkRefreshData and netWorkSeting below.
		mNetWorkView.setmDelegate(this);
	}
	/**
	 * Creates the error panel before the spinner; the list subclass overrides this to create only
	 * the panel.
	 */
	protected void initNetworkAndProgressView(View contentView) {
		
		initNetworkView(contentView);
		initProgressView(contentView);
	}
	/**
	 * Starts a load by closing any error panel and showing the spinner, skipping each view that
	 * was never created.
	 */
	protected void loadingDataBegin(){
		
		if(mNetWorkView != null){
			mNetWorkView.closeNetWorkErrorMsgView();
		}
		if(mProgressView != null){
			mProgressView.showStartProgress();
		}
	}
	
	protected void loadingDataSucceed(){
		
		if(mNetWorkView != null){
			mNetWorkView.closeNetWorkErrorMsgView();
		}
		if(mProgressView != null){
			mProgressView.closeStartProgress();
		}
	}
	
	/**
	 * The spinner closes either way. Error code 99999998 opens the network-error panel, and any
	 * other code shows userTipMessage as a short toast.
	 */
	protected void loadingDataError(NPError errorMsg){
		
		if(mProgressView != null){
			mProgressView.closeStartProgress();
		}
		
		if("99999998".equals(errorMsg.errorCode)){
			if(mNetWorkView != null){
				mNetWorkView.showNetWorkErrorMsgView();
			}
			
		}else{
			Toast.makeText(getActivity(), errorMsg.userTipMessage, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Empty hook reached through the network view delegate; subclasses reload their data here.
	 */
	@Override
	public void netWorkRefreshData(){
		//子类实现该方法
	}
	
	/**
	 * Hides the panel only when NPNetStatus reports the network as available. mNetWorkView is used
	 * without a null check, so initNetworkView must have run.
	 */
	@Override
	public void netWorkSeting() {

		boolean isOpenNet = NPNetStatus.checkNetworkInfo(getActivity()
				.getApplicationContext());
		if (isOpenNet == true) {
			mNetWorkView.hideNetWorkErrorMsgView();
		}
	}


	/**
	 * 友盟数据统计
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		// When mAnalyticsPageName is null the name falls back to the full class name. onPause uses
		// the same choice, so each start event pairs with an end event.
		if(mAnalyticsPageName!=null){
			MobclickAgent.onPageStart(mAnalyticsPageName);
		}else{
			MobclickAgent.onPageStart(this.getClass().getName());
		}
		MobclickAgent.onResume(getActivity());
		
	}
	@Override
	public void onPause() {
		super.onPause();
		
		if(mAnalyticsPageName!=null){
			MobclickAgent.onPageEnd(mAnalyticsPageName);
		}else{
			MobclickAgent.onPageEnd(this.getClass().getName());
		}
		MobclickAgent.onPause(getActivity());
		
	}
	
	/**
	 * Sends one labelled custom event tied to the hosting activity.
	 */
	protected void analyticsEvent(String eventId, String eventLabel){
		MobclickAgent.onEvent(getActivity(), eventId, eventLabel);
	}
	
}
