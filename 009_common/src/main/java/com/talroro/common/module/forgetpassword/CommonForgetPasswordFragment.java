/*
 * Lets the user ask for a password reset for an account given as an email address or a mobile
 * number. onCreateView inflates the layout, and initView makes the fragment the click listener.
 * onClick then validates the text, calls NPAPIUser.forgetPassword and, on success, shows a dialog
 * through sendSucceedMessage. Confirming that dialog finishes the host activity with result 30004
 * and the entered name. Server errors are shown with alertDialog and leave the screen open.
 */
package com.talroro.common.module.forgetpassword;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talroro.api.NPAPIUser;
import com.talroro.common.baseui.fragment.NPCommonBaseFragment;
import com.talroro.common.config.NPThridCommonSkin;
import com.talroro.error.NPError;
import com.talroro.npthirdcommonlib.R;
import com.talroro.reflector.NPOnClientCallback;
import com.talroro.utilitys.regex.NPRegexUtil;

public class CommonForgetPasswordFragment extends NPCommonBaseFragment {

    private Button mButton;
    private EditText mUserName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_forget_password,container,false);
        initView(view);
        return view;
    }

    private void initView(View view){
        super.setNavitationBarToBackImage(view,getResources().getString(R.string.common_forgetpassword_title));
        mAnalyticsPageName = this.getClass().getName();

        mButton = (Button)view.findViewById(R.id.forget_password_button);
        mUserName = (EditText)view.findViewById(R.id.forget_password_userName_editText);
        // The fragment itself is the listener, and onClick also handles the navigation bar back
        // button id.
        mButton.setOnClickListener(this);
        mButton.setBackgroundResource(NPThridCommonSkin.sharedInstance().mLoginButtonBackgroud);
        mButton.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        final int id = view.getId();
        if(id == R.id.forget_password_button){
            // The event is recorded on every tap, before the input is checked, so empty or invalid
            // entries are counted too.
            analyticsEvent("forget_password","找回密码");
           // Empty text gets a short toast. Non-empty text that is neither an email nor a mobile
           // number gets a dialog instead.
           if(mUserName.getText() != null && mUserName.getText().length() > 0){
               // Email is tested first, so text that passes both checks takes the email branch.
               // Both branches send the same text to the same API and differ only in the success
               // message.
               if(NPRegexUtil.isEmail(mUserName.getText().toString())){
                   NPAPIUser.sharedInstance().forgetPassword(mUserName.getText().toString(), new NPOnClientCallback<Boolean>() {
                       @Override
                       public void onSuccess(Boolean aBoolean) {
                           // The name is read again from the field when the reply arrives, so the
                           // text in the field at that moment is what gets passed back.
                           sendSucceedMessage(getResources().getString(R.string.common_forgetpassword_toemail_password),mUserName.getText().toString());
                       }

                       @Override
                       public void onError(NPError npError) {
                           // The server's message is shown and the screen stays open so the user
                           // can correct the entry.
                           alertDialog(npError.userTipMessage);
                       }
                   });
               }else if(NPRegexUtil.isMobileNO(mUserName.getText().toString())){
                   NPAPIUser.sharedInstance().forgetPassword(mUserName.getText().toString(), new NPOnClientCallback<Boolean>() {
                       @Override
                       public void onSuccess(Boolean aBoolean) {
                           sendSucceedMessage(getResources().getString(R.string.common_forgetpassword_toephone_password),mUserName.getText().toString());
                       }

                       @Override
                       public void onError(NPError npError) {
                           alertDialog(npError.userTipMessage);
                       }
                   });
               }else{
                   alertDialog(getResources().getString(R.string.common_input_emailphone_tip));
               }
           }else{
               Toast.makeText(getActivity(),getResources().getString(R.string.common_input_emailphone_tip),Toast.LENGTH_SHORT).show();
           }
        }else if(id == R.id.navitationLeftBut){
            backClick(view);
        }
    }


    /**
     * 发成功信息
     * @param message
     */
    private void sendSucceedMessage(String message,final String userName){
        // The dialog shows a single confirm button with no cancel button, and confirming it
        // returns to the caller.
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE);
        sweetAlertDialog
                .setTitleText(getResources().getString(R.string.common_alert_title_texttip))
                .setContentText(message)
                .setConfirmText(getResources().getString(R.string.common_confirm_tip))
                .showCancelButton(false)
                .setCancelClickListener(null)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        // The activity's own launch intent is reused as the result data rather
                        // than building a new one.
                        Intent intent = getActivity().getIntent();
                        // CommonTalroRoLoginFragment reads "userName" when it gets result 30004
                        // for request 20004, and uses it to prefill its account field.
                        intent.putExtra("userName",userName);
                        getActivity().setResult(30004, intent);
                        getActivity().finish();
                    }
                })
                .show();
    }
}
