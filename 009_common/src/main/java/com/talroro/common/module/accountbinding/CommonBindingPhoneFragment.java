/*
 * Binds a phone number to the account in two steps. A get-code click checks the typed number with
 * checkPhone, and only when that returns true does it request an SMS code. It then keeps the code
 * and the number it was sent to, and starts a 60-second countdown on the get-code text. A finish
 * click compares the typed code and the current number with those stored values and calls
 * updateUserPhone only when both match. On success it cancels the countdown, sets result 3008 on
 * the host activity and finishes it.
 */
package com.talroro.common.module.accountbinding;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talroro.api.NPAPIUser;
import com.talroro.common.baseui.fragment.NPCommonBaseFragment;
import com.talroro.common.config.NPThridCommonSkin;
import com.talroro.error.NPError;
import com.talroro.npthirdcommonlib.R;
import com.talroro.reflector.NPOnClientCallback;

import info.wangchen.simplehud.SimpleHUD;

public class CommonBindingPhoneFragment extends NPCommonBaseFragment {

    private ImageView mImageChangeuser;
    private EditText mTextChangeuser;
    private TextView mTextGetCode;
    public CountDownTimer mTimer;
    private Button btnFinish;
    private EditText textCode;
    /**
     * Holds the code returned by getSMSValidatedCode. It stays null until a request succeeds, so a
     * finish click before that always fails the equals check.
     */
    private String mCode;
    /**
     * Holds the number the stored code was sent to. Finish requires the field to still hold
     * exactly this text, so editing the number after requesting a code forces a new request.
     */
    private String mCodePhone;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_binding_phone, container, false);
        mImageChangeuser = (ImageView) view.findViewById(R.id.image_changeuser_account);
        mTextChangeuser = (EditText) view.findViewById(R.id.txt_changeuser_account);
        mTextGetCode = (TextView) view.findViewById(R.id.txt_getcode);
        btnFinish = (Button) view.findViewById(R.id.btn_binding_finish);
        textCode = (EditText) view.findViewById(R.id.txt_code);
        btnFinish.setBackgroundResource(NPThridCommonSkin.sharedInstance().mLoginButtonBackgroud);
        initView(view);
        return view;
    }


    private void initView(View view) {
        mAnalyticsPageName = getClass().getName();
        // Counts down 60 s in 1 s steps and keeps the get-code text unclickable on each tick, so
        // no second SMS can be requested until onFinish restores it.
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left: 45000 ms gives 45 followed by the seconds text.
                mTextGetCode.setText(millisUntilFinished / 1000 + getResources().getString(R.string.common_binding_second_button_text));
                mTextGetCode.setClickable(false);
            }

            @Override
            public void onFinish() {
                // Re-enables the label so the user can ask for another code.
                mTextGetCode.setEnabled(true);
                mTextGetCode.setClickable(true);
                mTextGetCode.setText(getResources().getString(R.string.common_get_verifycode_text));
            }
        };
        setNavitationBarToBackImage(view, getResources().getString(R.string.common_account_bind_phone_title));

        mImageChangeuser.setImageResource(R.drawable.common_accountbind_email);
        mTextChangeuser.setHint(getActivity().getResources().getString(R.string.common_pleaseinput_phone_hint));

        // Both views route to this fragment's onClick, which tells them apart by view id.
        mTextGetCode.setOnClickListener(this);
        btnFinish.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        // Ticks call getResources and touch views, so they are stopped before the fragment goes
        // away.
        mTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(final View v) {
        // Read once up front; the get-code and finish branches both use this value.
        final String phoneNum = mTextChangeuser.getText().toString();
        int id = v.getId();
        //返回
        if (id == R.id.navitationLeftBut) {
            mTimer.cancel();
            backClick(v);
        }
        //获取验证码
        else if (id == R.id.txt_getcode) {
            if (TextUtils.isEmpty(phoneNum)) {
                Toast.makeText(getActivity(), getResources().getString(R.string.common_input_phone_tip), Toast.LENGTH_SHORT).show();
            } else {
                // The loading HUD stays up across both calls. The success path replaces it with a
                // success message, and each error path dismisses it before alerting.
                SimpleHUD.showLoadingMessage(getActivity(),getResources().getString(R.string.common_verification_phone_tip), false);
                NPAPIUser.sharedInstance().checkPhone(phoneNum, new NPOnClientCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean obj) {
                        if(obj){
                            NPAPIUser.sharedInstance().getSMSValidatedCode(phoneNum, new NPOnClientCallback<String>() {
                                @Override
                                public void onSuccess(String obj) {
                                    // The code arrives asynchronously; getResources and
                                    // getActivity need an attached fragment, so a late result is
                                    // dropped.
                                    if (!isAdded()) {
                                        return;
                                    }
                                    mCode = obj;
                                    mCodePhone = phoneNum;
                                    // Starting here, not on click, means the countdown begins only
                                    // once a code was actually issued.
                                    mTimer.start();
                                    SimpleHUD.showSuccessMessage(getActivity(),getResources().getString(R.string.common_send_success_tip));
                                }

                                @Override
                                public void onError(NPError error) {
                                    SimpleHUD.dismiss();
                                    alertDialog(error.userTipMessage);
                                }

                            });
                        }
                        else{
                            SimpleHUD.dismiss();
                            alertDialog(getResources().getString(R.string.common_verification_phone_error));
                        }

                    }

                    @Override
                    public void onError(NPError error) {
                        SimpleHUD.dismiss();
                        alertDialog(error.userTipMessage);
                    }

                });
            }
        }
        //完成
        else if (id == R.id.btn_binding_finish) {
            String inputCode = textCode.getText().toString();
            if(TextUtils.isEmpty(inputCode)){
                Toast.makeText(getActivity(),getResources().getString(R.string.common_verifycode_notnull),Toast.LENGTH_SHORT).show();
            }
            else if(!inputCode.equals(mCode) || !phoneNum.equals(mCodePhone)){
                Toast.makeText(getActivity(),getResources().getString(R.string.common_verifycode_error),Toast.LENGTH_SHORT).show();

            }
            else {
                // Binding is sent only after the local match. A false result or an error leaves
                // the screen open with an alert so the user can retry.
                NPAPIUser.sharedInstance().updateUserPhone(phoneNum, new NPOnClientCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean obj) {
                        if(obj){
                            SimpleHUD.showSuccessMessage(getActivity(),getResources().getString(R.string.common_binding_success));
                            mTimer.cancel();
                            // 3008 is the result code the caller receives on success, with the
                            // activity's own intent as data.
                            getActivity().setResult(3008,getActivity().getIntent());
                            getActivity().finish();

                        }
                        else{
                            SimpleHUD.dismiss();
                            alertDialog(getResources().getString(R.string.common_bindingphone_fail));
                        }
                    }

                    @Override
                    public void onError(NPError error) {
                        SimpleHUD.dismiss();
                        alertDialog(error.userTipMessage);
                    }

                });
            }
        }
    }

}
