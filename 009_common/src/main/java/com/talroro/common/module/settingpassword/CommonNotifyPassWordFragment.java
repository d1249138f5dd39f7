/*
 * Sets the new password once the current one has been checked. The current password arrives as the
 * "password" intent extra and is kept in mPassword, which survives recreation through the saved
 * state. While the user types, a TextWatcher maps NPCheckStrong's level for the new password onto
 * three labels: weak, normal and strong. The right navigation button checks both fields and calls
 * NPAPIUser.updateUserPassword with the old and new passwords. On success it writes the new
 * password into the stored login user and finishes.
 */
package com.talroro.common.module.settingpassword;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talroro.api.NPAPIUser;
import com.talroro.common.baseui.fragment.NPCommonBaseFragment;
import com.talroro.config.NPDBConfig;
import com.talroro.db.NPDBUser;
import com.talroro.entity.NPLoginUserL;
import com.talroro.error.NPError;
import com.talroro.npskinlib.CommonSkinConfig;
import com.talroro.npthirdcommonlib.R;
import com.talroro.reflector.NPOnClientCallback;
import com.talroro.utilitys.checkstrong.NPCheckStrong;
import com.lidroid.xutils.exception.DbException;

import info.wangchen.simplehud.SimpleHUD;

/**
 * 修改密码
 *
 */
public class CommonNotifyPassWordFragment extends NPCommonBaseFragment {

	private EditText mNewPass;
	private EditText mAgainNewPass;
	private TextView mWeak;
	private TextView mNormal;
	private TextView mStrong;
	private String mPassword;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state is preferred over the intent; both use the key "password", which
		// onSaveInstanceState writes.
		if(savedInstanceState != null){
			mPassword = savedInstanceState.getString("password");
		}else{
			mPassword = getActivity().getIntent().getStringExtra("password");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_common_notify_pass_word, container, false);
		
		mNewPass = (EditText) view.findViewById(R.id.password_newpass);
    	mAgainNewPass = (EditText) view.findViewById(R.id.password_againnewpass);
    	mWeak = (TextView) view.findViewById(R.id.password_weak);
    	mNormal = (TextView) view.findViewById(R.id.password_normal);
    	mStrong = (TextView) view.findViewById(R.id.password_strong);
    	
		// initview needs the fields found above, since it attaches the watcher to mNewPass and
		// restyles the three labels.
		initview(view);
		
		return view;
	}
	
	private void initview(View view) {
		setNavitationBar(view, this.getResources().getString(R.string.common_setting_password), CommonSkinConfig.sharedInstance().navBarbackIconId,
				-1, null, this.getResources().getString(R.string.common_success_tip));
		
		mAnalyticsPageName = this.getClass().getName();
		mNewPass.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The level is computed from the whole field text on every change, not from the
				// changed range in s.
				int level = NPCheckStrong.GetPwdSecurityLevel(mNewPass.getText().toString());
				// Level 0 greys all three labels.
				if(level == 0){
					mWeak.setBackgroundResource(R.color.modifypasswordnormal);
					mWeak.setTextColor(getResources().getColor(R.color.grey_dark_light));
					mNormal.setBackgroundResource(R.color.modifypasswordnormal);
					mNormal.setTextColor(getResources().getColor(R.color.grey_dark_light));
					mStrong.setBackgroundResource(R.color.modifypasswordnormal);
					mStrong.setTextColor(getResources().getColor(R.color.grey_dark_light));
				}else if(level < 3){
					mWeak.setBackgroundResource(R.color.modifypassword);
					mWeak.setTextColor(getResources().getColor(R.color.white));
					mNormal.setBackgroundResource(R.color.modifypasswordnormal);
					mNormal.setTextColor(getResources().getColor(R.color.grey_dark_light));
					mStrong.setBackgroundResource(R.color.modifypasswordnormal);
					mStrong.setTextColor(getResources().getColor(R.color.grey_dark_light));
				}else if(level > 2 && level < 5){
					mNormal.setBackgroundResource(R.color.modifypassword);
					mNormal.setTextColor(getResources().getColor(R.color.white));
					mStrong.setBackgroundResource(R.color.modifypasswordnormal);
					mStrong.setTextColor(getResources().getColor(R.color.grey_dark_light));
				}else{
					mStrong.setBackgroundResource(R.color.modifypassword);
					mStrong.setTextColor(getResources().getColor(R.color.white));
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {	
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The old password is written before super so the bundle holds it when onCreate reads it
		// back after recreation.
		outState.putString("password", mPassword);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.navitationLeftBut) {				// 点击后退
			backClick(view);
		} else if (id == R.id.navitationRightTextBut) {									// 点击右文字按钮
			// Checks run in order: empty new, empty confirm, confirm shorter than 6, mismatch.
			// Both "abc" gives the length tip, and "abcdef" against "abcdeg" gives the mismatch
			// tip. Because the fields must match, the new password must also have at least 6
			// characters.
			if(mNewPass.getText().toString().equals("")){
				Toast.makeText(getActivity(), this.getResources().getString(R.string.common_password_notnull), Toast.LENGTH_SHORT).show();
				return;
			}else if(mAgainNewPass.getText().toString().equals("")){
				Toast.makeText(getActivity(), this.getResources().getString(R.string.common_comfipassword_notnull), Toast.LENGTH_SHORT).show();
				return;
			}else if(mAgainNewPass.getText().toString().length() < 6){
				Toast.makeText(getActivity(), this.getResources().getString(R.string.common_password_length_tip), Toast.LENGTH_SHORT).show();
				return;
			}else if(!mNewPass.getText().toString().equals(mAgainNewPass.getText().toString())){
				Toast.makeText(getActivity(), this.getResources().getString(R.string.common_password_notunanimou), Toast.LENGTH_SHORT).show();
				return;
			}
			
			SimpleHUD.showLoadingMessage(getActivity(), this.getResources().getString(R.string.common_setting_password_ing), true);
			// mPassword is the old password passed on from the previous step, and it is sent with
			// the new field's text.
			NPAPIUser.sharedInstance().updateUserPassword(mPassword, mNewPass.getText().toString(), new NPOnClientCallback<Boolean>() {
				
				@Override
				public void onSuccess(Boolean isTrue) {
					if(isTrue){
						try{
							SimpleHUD.dismiss();							
							// The local login user is updated only after the server reports
							// success; a DbException here shows the failure message and does not
							// finish the activity.
							NPLoginUserL loginUser = NPDBUser.sharedInstance().getLoginUserInfo();
							loginUser.setPassword(mNewPass.getText().toString());
							NPDBConfig.getDbUtils().saveOrUpdate(loginUser);
							SimpleHUD.showSuccessMessage(getActivity(), getResources().getString(R.string.common_setting_password_success));
							getActivity().finish();
						}catch(DbException e){
							SimpleHUD.showErrorMessage(getActivity(), getResources().getString(R.string.common_setting_password_fail));
						}
					}else{
						// A false answer from the server leaves the stored login user unchanged.
						SimpleHUD.showErrorMessage(getActivity(), getResources().getString(R.string.common_setting_password_fail));
					}
				}
				
				@Override
				public void onError(NPError error) {
					SimpleHUD.showErrorMessage(getActivity(), error.userTipMessage);
				}
			});
		}
	}

}
