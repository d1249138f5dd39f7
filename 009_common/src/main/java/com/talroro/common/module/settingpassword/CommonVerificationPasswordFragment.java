/*
 * Asks the user to re-enter their password and confirms it with the server before the caller
 * continues. The button checks that the field is not empty, shows a loading HUD and calls
 * NPAPIUser.checkUserPassWord. On true the activity returns result code 3007 with the intent it
 * was started with, then finishes. On false or on an error, the HUD is dismissed and a dialog
 * shows the reason, so the user can try again.
 */
package com.talroro.common.module.settingpassword;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.talroro.api.NPAPIUser;
import com.talroro.common.baseui.fragment.NPCommonBaseFragment;
import com.talroro.common.config.NPThridCommonSkin;
import com.talroro.error.NPError;
import com.talroro.npthirdcommonlib.R;
import com.talroro.reflector.NPOnClientCallback;

import info.wangchen.simplehud.SimpleHUD;

/**
 * 验证密码
 * 
 */
public class CommonVerificationPasswordFragment extends NPCommonBaseFragment {

	private TextView mTextInputPassword;
	private Button mBtnInputPassword;
	private int mBoundType;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_common_verification_password, container, false);

		initView(view);

		return view;
	}

	private void initView(View view) {
		mAnalyticsPageName = this.getClass().getName();
		mTextInputPassword = (TextView) view
				.findViewById(R.id.txt_input_password);
		mBtnInputPassword = (Button) view.findViewById(R.id.btn_input_password);
		mBtnInputPassword
				.setBackgroundResource(NPThridCommonSkin.sharedInstance().mLoginButtonBackgroud);
		// The value is read from the launching intent and falls back to 0 when the "boundType"
		// extra is absent.
		mBoundType = getActivity().getIntent().getIntExtra("boundType", 0);

		setNavitationBarToBackImage(view, this.getResources().getString(R.string.common_verificationpassword_title));

		mBtnInputPassword.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.navitationLeftBut) { // 点击后退
			backClick(view);
		} else if (id == R.id.btn_input_password) {
			String password = mTextInputPassword.getText().toString();
			// TextUtils.isEmpty stops both null and "", but a field holding only spaces passes and
			// is sent.
			if (TextUtils.isEmpty(password)) {
				Toast.makeText(getActivity(), this.getResources().getString(R.string.common_password_notnull), Toast.LENGTH_SHORT).show();
				return;
			}
			SimpleHUD.showLoadingMessage(getActivity(), this.getResources().getString(R.string.common_verificationpassword), false);
			NPAPIUser.sharedInstance().checkUserPassWord(password, new NPOnClientCallback<Boolean>() {

				@Override
				public void onSuccess(Boolean isTrue) {
					// The HUD is dismissed before branching, so it is cleared for both true and
					// false answers.
					SimpleHUD.dismiss();
					if (isTrue) {
						// result code reported to the caller once the password is confirmed
						getActivity().setResult(3007, getActivity().getIntent());
						// Because the result carries getIntent(), the caller gets back its own
						// extras, such as boundType.
						getActivity().finish();

					} else {
						alertDialog(getResources().getString(R.string.common_password_error_tip));
					}
				}

				@Override
				public void onError(NPError error) {
					SimpleHUD.dismiss();
					// Error results clear the HUD the same way and show the server's
					// userTipMessage in a dialog.
					alertDialog(error.userTipMessage);
				}
			});
		}
	}
}
