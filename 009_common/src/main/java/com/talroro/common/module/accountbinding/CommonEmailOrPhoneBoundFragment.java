/*
 * Shows the account already bound by email or phone and lets the user change it or resend the
 * activation email. The boundType extra picks the mode. A value of 1 gives the email texts and
 * shows the resend row only when the bind status is BindAndUnActive; any other value gives the
 * phone texts with the row hidden. The change button opens CommonVerificationPassword for a
 * result. When that returns 0xbbf in phone mode, CommonBindingPhone is opened, and its 0xbc0
 * result makes this screen set 0xbbe on its activity and finish.
 */
package com.talroro.common.module.accountbinding;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.talroro.api.NPAPIUser;
import com.talroro.common.baseui.fragment.NPCommonBaseFragment;
import com.talroro.common.config.NPThridCommonSkin;
import com.talroro.common.module.settingpassword.CommonVerificationPassword;
import com.talroro.error.NPError;
import com.talroro.npthirdcommonlib.R;
import com.talroro.reflector.NPOnClientCallback;
import com.newport.service.type.NPUserThridBindStatus;
import com.newport.service.user.NPUserBindInfo;

import info.wangchen.simplehud.SimpleHUD;

public class CommonEmailOrPhoneBoundFragment  extends NPCommonBaseFragment {

    private TextView mUserEmail;
    private Button mUserEmailBtn;
    private TextView mUserHint;
    private View layoutAcvition;
    private Button mAgainAcviton;
    /**
     * 1 means email mode; any other value, including the default 0, takes the phone branch in
     * initView.
     */
    private int mBoundType;
    /**
     * The launching intent is expected to carry this as userBindInfo; its account text and bind
     * status drive the display.
     */
    private NPUserBindInfo mUserBindInfo;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_email_or_phone_bound, container, false);
        mAnalyticsPageName = getClass().getName();
        initView(view);
        return  view;
    }

    private void initView(View view) {
        mUserEmail = (TextView) view.findViewById(R.id.text_change_user_email);
        mUserEmailBtn = (Button) view.findViewById(R.id.btn_change_user_email);
        mUserHint = (TextView) view.findViewById(R.id.txtUserHint);
        layoutAcvition = view.findViewById(R.id.layout_again_acvition);
        mAgainAcviton = (Button) view.findViewById(R.id.btn_again_acvition);

        mUserEmailBtn.setBackgroundResource(NPThridCommonSkin.sharedInstance().mLoginButtonBackgroud);
        mAgainAcviton.setBackgroundResource(NPThridCommonSkin.sharedInstance().mLoginButtonBackgroud);
        // Extras come from the host activity's intent, not from fragment arguments, so they are
        // whatever started CommonEmailOrPhoneBound.
        Intent intent = getActivity().getIntent();
        mBoundType = intent.getIntExtra("boundType",0);
        mUserBindInfo = (NPUserBindInfo) intent.getSerializableExtra("userBindInfo");
        mUserEmail.setText(mUserBindInfo.getUserAccount());
        if(mBoundType == 1){
            setNavitationBarToBackImage(view,getResources().getString(R.string.common_account_bind_email_title));
            mUserEmailBtn.setText(getResources().getString(R.string.common_modify_binding_emial));
            mUserHint.setText(getResources().getString(R.string.common_binding_emial_success));
            if(mUserBindInfo.bindStatus == NPUserThridBindStatus.BindAndUnActive){
                layoutAcvition.setVisibility(View.VISIBLE);
            }
            else{
                // INVISIBLE rather than GONE keeps the row's space in the layout.
                layoutAcvition.setVisibility(View.INVISIBLE);
            }
        }
        else {
            setNavitationBarToBackImage(view, getResources().getString(R.string.common_account_bind_phone_title));
            mUserEmailBtn.setText(getResources().getString(R.string.common_modify_binding_phone));
            mUserHint.setText(getResources().getString(R.string.common_binding_phone_success));
            layoutAcvition.setVisibility(View.INVISIBLE);
        }

        mUserEmailBtn.setOnClickListener(this);
        mAgainAcviton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.navitationLeftBut) {
            backClick(v);
        } else if (id == R.id.btn_change_user_email) {
            // Only type 2 is sent as 2; every other value is sent as 1.
            if(mBoundType == 2){
                Intent intent = new Intent(getActivity(),CommonVerificationPassword.class);
                intent.putExtra("boundType",2);
                // 0x7d7 (2007) tags this request so onActivityResult can match the password
                // result.
                startActivityForResult(intent,0x7d7);
            }else{
                Intent intent = new Intent(getActivity(),CommonVerificationPassword.class);
                intent.putExtra("boundType",1);
                startActivityForResult(intent,0x7d7);
            }
        } else if (id == R.id.btn_again_acvition) {
            // Resend needs no input. A false result and an error both show the same send-failed
            // alert, and the error's own message is not used.
            NPAPIUser.sharedInstance().resendEmailToUser(new NPOnClientCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean obj) {
                    if(obj){
                        SimpleHUD.showSuccessMessage(getActivity(),getResources().getString(R.string.common_please_verification_email_message));
                    }
                    else{
                        SimpleHUD.dismiss();
                        alertDialog(getResources().getString(R.string.common_send_verification_email_fail));
                    }
                }

                @Override
                public void onError(NPError error) {
                    SimpleHUD.dismiss();
                    alertDialog(getResources().getString(R.string.common_send_verification_email_fail));
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair 0x7d7/0xbbf (2007/3007) continues the flow, and in email mode (type 1)
        // that match does nothing further here.
        if(requestCode == 0x7d7 && resultCode == 0xbbf){
            if(mBoundType != 1){
                Intent intent = new Intent(getActivity(),CommonBindingPhone.class);
                // 0x7d8 (2008) tags the binding request. CommonBindingPhoneFragment sets 3008,
                // which is 0xbc0, when binding succeeds.
                startActivityForResult(intent,0x7d8);
            }
             }else if(requestCode == 0x7d8 && resultCode == 0xbc0){
                // Passes 0xbbe (3006) with the original intent up to whatever started this screen,
                // then closes it, so the 0xbc0 result ends the chain here too.
                getActivity().setResult(0xbbe,getActivity().getIntent());
                getActivity().finish();
            }
    }
}
