/*
 * Account login screen. The user signs in with an account name and password, signs in anonymously
 * when the style config allows it, or opens registration or password recovery. Both sign-in paths
 * show a loading HUD and call NPAPIUser; on success they record the account name with
 * CommonThirdConfig and finish the host activity with result 30002. Errors keep the screen open
 * and show the server's message. Registration and recovery are started with request codes 20003
 * and 20004, and onActivityResult uses what they return to fill the fields, logging in at once
 * after a registration.
 */
package com.talroro.common.module.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talroro.api.NPAPIUser;
import com.talroro.common.baseui.fragment.NPCommonBaseFragment;
import com.talroro.common.config.CommonStyleConfig;
import com.talroro.common.config.CommonThirdConfig;
import com.talroro.common.config.NPThridCommonSkin;
import com.talroro.common.module.forgetpassword.CommonForgetPassword;
import com.talroro.common.module.register.CommonRegisterUser;
import com.talroro.error.NPError;
import com.talroro.npthirdcommonlib.R;
import com.talroro.reflector.NPOnClientCallback;
import com.newport.service.user.NPSession;

import info.wangchen.simplehud.SimpleHUD;

public class CommonTalroRoLoginFragment extends NPCommonBaseFragment {
    private EditText mEmailEdit;
    private EditText mPasswordEdit;
    private Button mLoginButton;
    private Button mAnonymousLoginBtn;
    private TextView mRegister;
    private TextView mForgetPassword;
    /**
     * True while the password is masked. Each tap on the eye icon flips the input type and this
     * flag together.
     */
    private Boolean isBoolean = true;
    private ImageView mShowPassword;
    /**
     * Wraps the anonymous login entry and is shown or hidden as a whole at the end of initView.
     */
    private LinearLayout mLayoutAnonymousLogin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_hex_study_login, container, false);
        mAnalyticsPageName = this.getClass().getName();
        mEmailEdit=(EditText)view.findViewById(R.id.accountlogin_account);
        mPasswordEdit=(EditText)view.findViewById(R.id.accountlogin_password);
        mLoginButton=(Button)view.findViewById(R.id.login_button);
        mRegister=(TextView)view.findViewById(R.id.login_register);
        mForgetPassword=(TextView)view.findViewById(R.id.login_forget_user_password);
        mShowPassword=(ImageView)view.findViewById(R.id.login_show_password);
        mLayoutAnonymousLogin=(LinearLayout)view.findViewById(R.id.layout_anonymous_login);
        mAnonymousLoginBtn= (Button) view.findViewById(R.id.anonymous_login_button);

        // Both buttons take their background from the shared skin, so their look follows
        // NPThridCommonSkin rather than the layout.
        mLoginButton.setBackgroundResource(NPThridCommonSkin.sharedInstance().mLoginButtonBackgroud);
        mAnonymousLoginBtn.setBackgroundResource(NPThridCommonSkin.sharedInstance().mLoginButtonBackgroud);
        initView(view);
        return view;
    }

    private void initView(View view){
        super.setNavitationBarToBackImage(view,getResources().getString(R.string.common_hexstudylogin_button_text));
        mForgetPassword.setOnClickListener(this);
        mRegister.setOnClickListener(this);
        mShowPassword.setOnClickListener(this);
        mLoginButton.setOnClickListener(this);
        // The anonymous button has its own listener; the other clickable views share onClick.
        mAnonymousLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //匿名登录
                SimpleHUD.showLoadingMessage(getActivity(), getResources().getString(R.string.common_loging_tip),false);
                NPAPIUser.sharedInstance().createAnonymous(new NPOnClientCallback<NPSession>() {
                    @Override
                    public void onSuccess(NPSession npSession) {
                        // The account field is recorded even for an anonymous session, so this is
                        // an empty string if nothing was typed.
                        CommonThirdConfig.sharedInstance().profileSignInWithUserName(mEmailEdit.getText().toString());
                        SimpleHUD.dismiss();
                        // The reply can arrive after the fragment has left its activity. In that
                        // case the HUD is cleared but no result is set.
                        if(getActivity()==null){
                            return;
                        }
                        getActivity().setResult(30002, getActivity().getIntent());
                        getActivity().finish();
                    }

                    @Override
                    public void onError(NPError npError) {
                        SimpleHUD.dismiss();
                        alertDialog(npError.userTipMessage);
                    }
                });
            }
        });
        // Pressing the keyboard's Go action on the password field runs the same login as the
        // button. Other actions return false, so their default handling still happens.
        mPasswordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled=false;
                if(actionId==EditorInfo.IME_ACTION_GO){
                    login();
                    handled=true;
                }
                return handled;
            }
        });
        //根据配置决定是否显示匿名登录的入口
        if(CommonStyleConfig.sharedInstance().ismIsDisplayAnonymousLogin()){
            mLayoutAnonymousLogin.setVisibility(View.VISIBLE);
        }else{
            mLayoutAnonymousLogin.setVisibility(View.GONE);
        }
    }
    private void login(){
        // The keyboard is hidden first, so it closes even if validation stops the login.
        InputMethodManager imm = (InputMethodManager) mPasswordEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mPasswordEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // The account is checked before the password, so with both fields empty only the account
        // toast appears.
        if(mEmailEdit.getText()!=null&&mEmailEdit.getText().length()>0){
            if(mPasswordEdit.getText()!=null&&mPasswordEdit.getText().length()>0){
                //登录
                SimpleHUD.showLoadingMessage(getActivity(),getResources().getString(R.string.common_loging_tip),false);
                NPAPIUser.sharedInstance().login(mEmailEdit.getText().toString(),mPasswordEdit.getText().toString(),new NPOnClientCallback<NPSession>() {
                    @Override
                    public void onSuccess(NPSession NPSession) {
                        // Records the typed account name with CommonThirdConfig before checking
                        // whether the activity is still attached.
                        CommonThirdConfig.sharedInstance().profileSignInWithUserName(mEmailEdit.getText().toString());
                        SimpleHUD.dismiss();
                        if(getActivity()==null){
                            return;
                        }
                        // 30002 is one of the two codes that CommonLoginSelected.onActivityResult
                        // treats as a finished login.
                        getActivity().setResult(30002, getActivity().getIntent());
                        getActivity().finish();
                    }

                    @Override
                    public void onError(NPError npError) {
                        SimpleHUD.dismiss();
                        alertDialog(npError.userTipMessage);
                    }
                });
            }else{
                Toast.makeText(getActivity(),
                        getResources()
                                .getString(R.string.common_password_notnull),
                        Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(getActivity(),
                    getResources()
                            .getString(R.string.common_username_notnull),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        final int id=view.getId();
        if(id == R.id.navitationLeftBut){
            backClick(view);
        }else if(id == R.id.login_button){
            login();
        }else if(id == R.id.login_forget_user_password){
            // Started from the fragment, so the 30004 result comes back to this fragment's
            // onActivityResult.
            startActivityForResult(new Intent(getActivity(),CommonForgetPassword.class), 20004);
        }else if(id == R.id.login_register){
            // Registration is expected to answer with 30003 and the new credentials;
            // onActivityResult handles that result.
            startActivityForResult(new Intent(getActivity(),CommonRegisterUser.class), 20003);
        }else if(id == R.id.login_show_password){
            if(isBoolean){
                //显示密码
                mPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                mPasswordEdit.setSelection(mPasswordEdit.getText().length());//设置光标始终在输入框最右端
                // The icon switches to the cover image while the text is visible, and back to the
                // show image once it is masked again.
                mShowPassword.setImageResource(R.drawable.common_coverpassword);
                isBoolean=false;
            }else{
                //隐藏密码
                mPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                mPasswordEdit.setSelection(mPasswordEdit.getText().length());//设置光标始终在输入框最右端
                mShowPassword.setImageResource(R.drawable.common_showpassword);
                isBoolean=true;
            }
        }
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a registration, the returned email and password are put in the fields and login
        // runs right away, so the new user is signed in without typing. A null data intent skips
        // this.
        if(requestCode==20003&&resultCode==30003){
            if(data!=null){
                String email=data.getStringExtra("userEmail");
                String pwd=data.getStringExtra("userPassword");
                mEmailEdit.setText(email);
                mPasswordEdit.setText(pwd);
                login();
            }
        }else if(requestCode==20004&&resultCode==30004){
            if(null!=data){
                String userName=data.getStringExtra("userName");
                if(null!=userName){
                    mEmailEdit.setText(userName);
                }
            }
        }
    }
}
