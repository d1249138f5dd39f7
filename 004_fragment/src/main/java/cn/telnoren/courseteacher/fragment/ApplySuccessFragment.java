/*
 * Shows a screen confirming an application, with a navigation bar and a logout button. Pressing
 * the button opens a confirmation dialog. Confirming clears the stored user data through NPDBUser,
 * closes the dialog, starts LoginSelected with an "out" extra and finishes the hosting activity.
 */
package cn.telnoren.courseteacher.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.telnoren.courseteacher.common.base.fragment.NPBaseFragment;
import cn.telnoren.courseteacher.common.login.LoginSelected;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talroro.db.NPDBUser;
import com.talroro.pay.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ApplySuccessFragment extends NPBaseFragment {

	public ApplySuccessFragment() {

	}

	@ViewInject(R.id.seting_exit)
	private Button mExitBtn;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_graduation, container, false);
		// Injection must run before initview, which sets a listener on mExitBtn; otherwise that
		// field would still be null.
		ViewUtils.inject(this, v);
		initview(v);
		return v;
	}

	private void initview(View v) {
		mAnalyticsPageName = this.getClass().getName();
		setNavitationBar(v, getResources().getString(R.string.apply_success),-1,-1);
		mExitBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), 0);
				pDialog.setTitleText((String)getActivity().getResources().getText(R.string.seting_out_btn));
				pDialog.setContentText(getActivity().getResources().getString(R.string.is_zhuxiao));
				pDialog.setConfirmText((String)getActivity().getResources().getText(R.string.bank_confirm));
				pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

					@Override
					public void onClick(SweetAlertDialog arg0) {
						/**
						 * 清除DB配置信息
						 */
						NPDBUser.sharedInstance().logoutAndClear();

						// The data is cleared before navigating, so it is already gone when the
						// login screen starts.
						arg0.dismiss();
						
						Intent intent = new Intent();
						intent.putExtra("out", 23);
						intent.setClass(getActivity(), LoginSelected.class);
						startActivity(intent);
						// The hosting activity is finished after the login screen is started, so
						// this screen is not left behind it.
						getActivity().finish();
						
					}
				});
				pDialog.showCancelButton(true);
				pDialog.setCancelText(getActivity().getResources().getString(R.string.gobackwithnochange));
				// No cancel listener is given, so the cancel button adds no action of its own
				// here.
				pDialog.setCancelClickListener(null);
				pDialog.show();
				
				
			}
		});
	}
}
