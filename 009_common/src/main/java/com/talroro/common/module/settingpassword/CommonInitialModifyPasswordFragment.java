/*
 * Checks the user's current password before a new one can be set. The user types the current
 * password and the code shown in the NPSecurityCode image. The right navigation button checks that
 * both are filled and that the code matches, then sends the password to
 * NPAPIUser.checkUserPassWord. When the server answers true, the typed password goes as the
 * "password" extra to CommonNotifyPassWord and this activity finishes. The refresh button loads a
 * new code image.
 */
package com.talroro.common.module.settingpassword;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.talroro.api.NPAPIUser;
import com.talroro.common.baseui.fragment.NPCommonBaseFragment;
import com.talroro.control.securitycode.NPSecurityCode;
import com.talroro.error.NPError;
import com.talroro.npskinlib.CommonSkinConfig;
import com.talroro.npthirdcommonlib.R;
import com.talroro.reflector.NPOnClientCallback;

import info.wangchen.simplehud.SimpleHUD;

/**
 * 修改密码
 */
public class CommonInitialModifyPasswordFragment extends NPCommonBaseFragment {
	private EditText mEditInitial;
	private EditText mVerificationCode;
	private ImageView mVerificationImg;
	private ImageButton mRefresh;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_common_initial_modify_password, container, false);
		mEditInitial = (EditText) view.findViewById(R.id.initial_password_newpass);
		mVerificationCode = (EditText) view.findViewById(R.id.initial_verification_code);
		mVerificationImg = (ImageView) view.findViewById(R.id.initial_verification);
		mRefresh = (ImageButton) view.findViewById(R.id.initial_refresh);
		// initview must run after the findViewById calls, because it sets the image and the click
		// listener on mVerificationImg and mRefresh.
		initview(view);
		return view;
	}

	private void initview(View view) {
		mAnalyticsPageName = this.getClass().getName();
		setNavitationBar(view, this.getResources().getString(R.string.common_settingmodifypassword), CommonSkinConfig.sharedInstance().navBarbackIconId,
				-1, null, this.getResources().getString(R.string.common_setting_passwordnext));
		// The image comes from NPSecurityCode.getInstance(), the same source onClick asks through
		// diffCode when it checks the typed code.
		mVerificationImg.setImageBitmap(NPSecurityCode.getInstance().getBitmap());
		mRefresh.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.navitationLeftBut) {				// 点击后退
			backClick(view);
		} else if (id == R.id.navitationRightTextBut) {			//点击下一步
			// Only the code is trimmed, so spaces around it are ignored; the password field is
			// sent exactly as typed, so " abc" keeps its leading space.
			String mSecurityCode = mVerificationCode.getText().toString().trim();
			// Checks run in order: empty password, empty code, rejected code. Only the first
			// failure shows a toast, so an empty password with a wrong code shows just the
			// password toast, and no request is sent.
			if(mEditInitial.getText() == null || mEditInitial.getText().length() == 0){
				Toast.makeText(getActivity(), getResources().getString(R.string.common_password_notnull), Toast.LENGTH_SHORT).show();
			}else if(mSecurityCode == null || mSecurityCode.equals("")){
				Toast.makeText(getActivity(), getResources().getString(R.string.common_input_verifycode_hint), Toast.LENGTH_SHORT).show();
			}else if(! NPSecurityCode.getInstance().diffCode(mSecurityCode)){
				Toast.makeText(getActivity(), getResources().getString(R.string.common_verifycode_error), Toast.LENGTH_SHORT).show();
			}else{
				SimpleHUD.showLoadingMessage(getActivity(), this.getResources().getString(R.string.common_verificationpassword), true);
				NPAPIUser.sharedInstance().checkUserPassWord(mEditInitial.getText().toString(), new NPOnClientCallback<Boolean>() {
	
					@Override
					public void onSuccess(Boolean isTrue) {
						// The loading HUD is dismissed only on a true answer; on false the error
						// message takes its place.
						if(isTrue){
							SimpleHUD.dismiss();
							Intent intent = new Intent();
							intent.setClass(getActivity(), CommonNotifyPassWord.class);
							// The key "password" must match the one CommonNotifyPassWordFragment
							// reads from its activity's intent.
							intent.putExtra("password",mEditInitial.getText().toString());
							startActivity(intent);
							// Finishing removes this step, so going back from the next screen does
							// not return to this one.
							getActivity().finish();
						}else{
							SimpleHUD.showErrorMessage(getActivity(), getResources().getString(R.string.common_password_error_tip));
						}
					}
					
					@Override
					public void onError(NPError error) {
						SimpleHUD.showErrorMessage(getActivity(), error.userTipMessage);
					}
				});
			}
		} else if (id == R.id.initial_refresh) {
			// The event is logged first, then a new bitmap is fetched from the same NPSecurityCode
			// instance that onClick checks codes against.
			analyticsEvent("notify_password_reflash", "修改密码刷新验证码");
			mVerificationImg.setImageBitmap(NPSecurityCode.getInstance().getBitmap());
		}
	}
	
}
