/*
 * Runs a sign-up form where a single account field takes either an email address or a mobile
 * number, and that choice decides how the user is verified. When the account field loses focus,
 * the text is matched against local email and phone rules and then sent to NPAPIUser for a server
 * check. The outcome is stored in isEmailOk and the mode in isPhoneNum, and any later edit clears
 * isEmailOk. Email mode checks a locally drawn picture code from NPSecurityCode. Phone mode checks
 * an SMS code that the get-code button fetches, and a successful fetch also starts a 60-second
 * countdown. The register button repeats every check in a fixed order before calling registerUser,
 * and on success returns the entered credentials to the hosting activity.
 */
package com.talroro.common.module.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.talroro.api.NPAPIUser;
import com.talroro.common.baseui.fragment.NPCommonBaseFragment;
import com.talroro.common.config.NPThridCommonSkin;
import com.talroro.common.module.treaty.CommonTreaty;
import com.talroro.control.securitycode.NPSecurityCode;
import com.talroro.error.NPError;
import com.talroro.npthirdcommonlib.R;
import com.talroro.reflector.NPOnClientCallback;
import com.talroro.utilitys.checkstrong.NPCheckStrong;
import com.talroro.utilitys.regex.NPRegexUtil;

import info.wangchen.simplehud.SimpleHUD;

public class CommonRegisterUserFragment extends NPCommonBaseFragment {

    private EditText mTextEmail;
    private EditText mTextPassword;
    private EditText mTextCode;
    private EditText mTextMakeSure;
    private ImageView mImageEmail;
    private ImageView mImageCode;
    private ImageView mImageMakeSure;
    private ImageView mImageusercode;
    private TextView mTextTitle;
    private ImageButton mImageReflash;
    private RadioButton mRadioHigh;
    private RadioButton mRadioMid;
    private RadioButton mRadioLow;
    private Button mBtnRegister;
    private TextView mTextGetCode;
    /**
     * Account text captured at the last focus loss. The code watcher uses this, not the live
     * field, to choose between the picture-code and SMS-code rules.
     */
    private String mTextStr;
    /**
     * Text of the picture code currently shown, refreshed with each new bitmap. The checks below
     * ask NPSecurityCode.diffCode instead of reading this field.
     */
    private String code;
    private View mLayoutReflash;
    /**
     * True only after the server check of the account (email or phone) succeeds. Every edit of the
     * account field resets it to false.
     */
    private boolean isEmailOk;
    /**
     * Set only when the confirmation field loses focus, by comparing it with the password at that
     * moment.
     */
    private boolean isPasswordOk;
    /**
     * Starts as true, so register expects an SMS code until the account field has lost focus
     * holding a valid email.
     */
    private boolean isPhoneNum=true; //判断是否是手机号
    /**
     * SMS code returned by the server. It stays null until a send succeeds, so before that no
     * typed code can match it.
     */
    private String mCode;
    /**
     * Number the current SMS code was requested for. Register compares the account field against
     * it, so a code sent to one number cannot be used after the field is changed to another.
     */
    private String mCodePhone;
    /**
     * Reason the last account check failed, shown again by register. Edits clear it, and register
     * then falls back to the generic format message.
     */
    private String mCheckAccountErrorMessage;
    /**
     * Public so the hosting activity's back-key handler can cancel it.
     */
    public CountDownTimer mTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_register_user, container, false);
        initView(view);
        return view;
    }


    /**
     * Finds every view and wires all listeners. mTimer is created here, so it exists once the
     * fragment's view has been built.
     */
    private void initView(View view){
        setNavitationBarToBackImage(view, getResources().getString(R.string.common_user_register_title));

        mAnalyticsPageName = this.getClass().getName();
        mTextEmail = (EditText) view.findViewById(R.id.txtuserEmail);
        mTextPassword = (EditText) view.findViewById(R.id.txtuserPassword);
        mTextMakeSure = (EditText) view.findViewById(R.id.txtmakesure);
        mTextCode = (EditText) view.findViewById(R.id.txtcode);
        mImageEmail = (ImageView) view.findViewById(R.id.imageuserEmail);
        mImageusercode = (ImageView) view.findViewById(R.id.imageusercode);
        mImageCode = (ImageView) view.findViewById(R.id.imagecode);
        mImageMakeSure = (ImageView) view.findViewById(R.id.imagemakesure);
        mImageReflash = (ImageButton) view.findViewById(R.id.imageRegisterReflash);
        mTextGetCode = (TextView) view.findViewById(R.id.txt_getcode);
        mRadioHigh = (RadioButton) view.findViewById(R.id.radiobtnHigh);
        mRadioMid = (RadioButton) view.findViewById(R.id.radiobtnMid);
        mRadioLow = (RadioButton) view.findViewById(R.id.radiobtnLow);
        mBtnRegister = (Button)view.findViewById(R.id.btnregister);
        mTextTitle = (TextView) view.findViewById(R.id.txthexstudyTitle);
        mLayoutReflash = view.findViewById(R.id.layout_reflash_iamgecode);

        // Button background comes from the shared skin configuration, not from the layout.
        mBtnRegister.setBackgroundResource(NPThridCommonSkin.sharedInstance().mLoginButtonBackgroud);

        /*
        获取短信验证码后60s倒计时，期间不可点击，结束后恢复可点击
        */
        mTimer = new CountDownTimer(60000,1000) {
            @Override
            public void onTick(long arg0) {
                // Integer division turns the remaining milliseconds into whole seconds: 45999 ms
                // shows as 45 followed by the seconds suffix.
                mTextGetCode.setText(arg0 / 1000 +getResources().getString(R.string.common_binding_second_button_text) );
                mTextGetCode.setBackgroundResource(R.drawable.common_defind_account_layout_radius);
                // The button stays unclickable for the whole count, and onFinish restores
                // clickability, its green background and its original label.
                mTextGetCode.setClickable(false);
            }

            @Override
            public void onFinish() {

                mTextGetCode.setEnabled(true);
                mTextGetCode.setClickable(true);
                mTextGetCode.setBackgroundResource(R.drawable.common_defind_hexstudylogin_green);
                mTextGetCode.setText(getResources().getString(R.string.common_get_verifycode_text));
            }
        };

        mTextTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsEvent("register_clause", "注册页面服务条款");
                startActivity(new Intent().setClass(getActivity(), CommonTreaty.class));

            }
        });

        /*
        *检查邮箱和手机
        */
        mTextEmail.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {//失去焦点事件
                    mImageEmail.setVisibility(View.VISIBLE);
                    mTextStr = mTextEmail.getText().toString();

                    // The email rule is tried first. In email mode the picture-code row is shown
                    // and the SMS button is hidden.
                    if (NPRegexUtil.isEmail(mTextStr)) {

                        mLayoutReflash.setVisibility(View.VISIBLE);
                        mTextGetCode.setVisibility(View.GONE);
                        // The mode is set before the asynchronous check, so register uses the
                        // picture-code path even while the server answer is pending.
                        isPhoneNum = false;

                        // The result arrives later through the callback. If register is pressed
                        // before then, isEmailOk is still false because of the earlier text edit.
                        NPAPIUser.sharedInstance().checkEmail(mTextStr, new NPOnClientCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean b) {
                                if (b) {
                                    mImageEmail.setImageResource(R.drawable.common_correct_icon);
                                    isEmailOk = true;
                                    isPhoneNum = false;
                                } else {

                                    isEmailOk = false;
                                    mImageEmail.setImageResource(R.drawable.common_wrong_icon);
                                    mCheckAccountErrorMessage = getActivity().getResources().getString(R.string.common_verification_email_error);
                                    Toast.makeText(getActivity(),mCheckAccountErrorMessage,Toast.LENGTH_SHORT).show();
                                }
                            }

                            public void onError(NPError npError) {
                                isEmailOk = false;
                                mImageEmail.setImageResource(R.drawable.common_wrong_icon);
                                mCheckAccountErrorMessage = npError.userTipMessage;
                                Toast.makeText(getActivity(), npError.userTipMessage, Toast.LENGTH_SHORT).show();
                            }
                        });

                    } else if (NPRegexUtil.isMobileNO(mTextStr)) {

                        // Phone mode hides the picture-code row and shows the SMS get-code button.
                        mLayoutReflash.setVisibility(View.GONE);
                        mTextGetCode.setVisibility(View.VISIBLE);
                        isPhoneNum=true;
                        NPAPIUser.sharedInstance().checkPhone(mTextStr, new NPOnClientCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean b) {
                                if (b) {
                                    mImageEmail.setImageResource(R.drawable.common_correct_icon);
                                    isEmailOk = true;
                                } else {
                                    isEmailOk = false;
                                    mCheckAccountErrorMessage = getActivity().getResources().getString(R.string.common_verification_phone_error);
                                    mImageEmail.setImageResource(R.drawable.common_wrong_icon);
                                    Toast.makeText(getActivity(), mCheckAccountErrorMessage, Toast.LENGTH_SHORT).show();
                                }
                                }

                            public void onError(NPError npError) {
                                isEmailOk = false;
                                mCheckAccountErrorMessage = npError.userTipMessage;
                                mImageEmail.setImageResource(R.drawable.common_wrong_icon);
                                Toast.makeText(getActivity(), npError.userTipMessage, Toast.LENGTH_SHORT).show();
                            }
                        });

                    } else {
                        // Text that matches neither rule fails locally with no server call. Row
                        // visibility is left as the previous mode set it.
                        isEmailOk = false;
                        mCheckAccountErrorMessage = getResources().getString(R.string.common_emailphone_format_error);
                        mImageEmail.setImageResource(R.drawable.common_wrong_icon);
                        Toast.makeText(getActivity(), getResources().getString(R.string.common_emailphone_format_error), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        mTextEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Any change hides the mark and invalidates the account, so the user must leave
                // the field again to re-run the check.
                mImageEmail.setVisibility(View.INVISIBLE);
                isEmailOk = false;
                mCheckAccountErrorMessage = null;
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        /*
        *检查密码输入框，必须输入密码
        */
        mTextPassword.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {//失去焦点事件
                    String pwd = mTextPassword.getText().toString();
                    // Only warns. Focus still moves on, and register checks for an empty password
                    // again.
                    if (TextUtils.isEmpty(pwd)) {
                        Toast.makeText(getActivity(),
                                getResources().getString(R.string.common_password_notnull),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        /*
        *密码强度检测，增加RadioButton显示强度
        */
        mTextPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Maps the strength level to the radios. 0 clears all three, 1–2 checks low, 3–4
                // checks mid, and 5 or more checks high. For example, level 3 checks mid and
                // unchecks high.
                int ss = NPCheckStrong.GetPwdSecurityLevel(mTextPassword.getText().toString());
                if (ss == 0) {
                    mRadioLow.setChecked(false);
                    mRadioMid.setChecked(false);
                    mRadioHigh.setChecked(false);

                } else if (ss < 3) {
                    mRadioLow.setChecked(true);
                    mRadioMid.setChecked(false);
                    mRadioHigh.setChecked(false);

                } else if (ss > 2 && ss < 5) {
                    mRadioMid.setChecked(true);
                    mRadioHigh.setChecked(false);

                } else if (ss > 4) {
                    mRadioHigh.setChecked(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        /*
        *检查密码确认输入验证，一致显示√，不一致显示X
        */
        mTextMakeSure.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {//失去焦点事件

                    mImageMakeSure.setVisibility(View.VISIBLE);

                    // Exact string comparison, so two empty fields count as a match. Register
                    // rejects an empty confirmation separately.
                    if (mTextPassword.getText().toString().equals(mTextMakeSure.getText().toString())) {
                        isPasswordOk = true;
                        mImageMakeSure.setImageResource(R.drawable.common_correct_icon);
                    } else {
                        isPasswordOk = false;
                        mImageMakeSure.setImageResource(R.drawable.common_wrong_icon);
                    }

                }
            }
        });

        /*
        *密码确认，字符变化时，图标隐藏
        */
        mTextMakeSure.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the mark is hidden here. isPasswordOk keeps its last value, but register
                // also compares the two fields directly before using it.
                mImageMakeSure.setVisibility(View.INVISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        /*
        *获取验证码，用于验证邮箱
        */
        mImageCode.setImageBitmap(NPSecurityCode.getInstance().getBitmap());
        // A first picture code is drawn when the view is built, so email mode always has a code to
        // compare against.
        code = NPSecurityCode.getInstance().getCode();

        // Tapping the image draws a new code, the same as the refresh button below.
        mImageCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mImageCode.setImageBitmap(NPSecurityCode.getInstance().getBitmap());
                code = NPSecurityCode.getInstance().getCode();
            }
        });

        /*
        *刷新验证码
        */
        mImageReflash.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsEvent("register_reflash", "注册页面刷新验证码");
                mImageCode.setImageBitmap(NPSecurityCode.getInstance().getBitmap());
                code = NPSecurityCode.getInstance().getCode();
            }
        });

        /*
        *验证输入的验证码（邮箱为图片验证码，手机为短信验证码）
        */
        mTextCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The rule is chosen from mTextStr, the account text at the last focus loss. If it
                // matches neither rule, the mark is left unchanged.
                if (NPRegexUtil.isEmail(mTextStr)) {
                    String c = mTextCode.getText().toString();

                    // In email mode the match is decided by NPSecurityCode against the code it
                    // last generated.
                    if (NPSecurityCode.getInstance().diffCode(c)) {
                        mImageusercode.setImageResource(R.drawable.common_correct_icon);
                    } else {
                        mImageusercode.setImageResource(R.drawable.common_wrong_icon);
                    }
                } else if(NPRegexUtil.isMobileNO(mTextStr)){

                    // In phone mode the typed text must equal the stored SMS code. Before any send
                    // mCode is null, so the wrong mark is shown.
                    if(mTextCode.getText().toString().equals(mCode)){
                        mImageusercode.setImageResource(R.drawable.common_correct_icon);
                    }else{
                        mImageusercode.setImageResource(R.drawable.common_wrong_icon);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        /*
        *注册按钮，同意注册
        */
        mBtnRegister.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsEvent("register_btn", "注册页面同意注册按钮");
                String c = mTextCode.getText().toString();
                // Checks run in this order, and only the first failure is shown: empty account,
                // empty password, empty confirmation, password shorter than 6, mismatch, empty
                // code. For example, the password "abc12" gets the length tip even when the
                // confirmation matches.
                if (mTextEmail.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.common_input_emailphone_tip), Toast.LENGTH_SHORT).show();
                } else if (mTextPassword.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.common_password_notnull), Toast.LENGTH_SHORT).show();
                } else if (mTextMakeSure.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.common_comfipassword_notnull), Toast.LENGTH_SHORT).show();
                } else if (mTextPassword.getText().toString().length() < 6) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.common_password_length_tip), Toast.LENGTH_SHORT).show();
                } else if(!mTextMakeSure.getText().toString().equals(mTextPassword.getText().toString())){
                    Toast.makeText(getActivity(), getResources().getString(R.string.common_password_notunanimou), Toast.LENGTH_SHORT).show();
                } else if (c.equals(null) || c.equals("")) {

                    Toast.makeText(getActivity(), getResources().getString(R.string.common_verifycode_notnull), Toast.LENGTH_SHORT).show();

                } else {
                    if (!isEmailOk) {
                        // Shows the stored reason from the last failed check. If an edit cleared
                        // it, the generic format message is shown instead.
                        Toast.makeText(getActivity(), mCheckAccountErrorMessage != null ? mCheckAccountErrorMessage : getResources().getString(R.string.common_emailphone_format_error), Toast.LENGTH_SHORT).show();
                    } else {
                        if (!isPasswordOk) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.common_password_notunanimou), Toast.LENGTH_SHORT).show();
                        } else {
                            // In phone mode this fails if the code differs from mCode or the
                            // account text differs from mCodePhone. In email mode it fails if
                            // diffCode rejects the code. Example: a code sent to number A is
                            // refused after the field is changed to number B, even if B passed its
                            // check.
                            if (((!c.equals(mCode) || !mTextEmail.getText().toString().equals(mCodePhone))&&isPhoneNum)||(!NPSecurityCode.getInstance().diffCode(c)&&!isPhoneNum)) {
                                Toast.makeText(getActivity(), getResources().getString(R.string.common_verifycode_error), Toast.LENGTH_SHORT).show();
                            } else {

                                // The loading HUD cannot be cancelled. It is dismissed on error
                                // and replaced by a success message in registerSuccess.
                                SimpleHUD.showLoadingMessage(getActivity(), getResources().getString(R.string.common_user_registering_tip), false);

                                // Both modes send the account text and password through the same
                                // registerUser call. The mode only decided which code was checked
                                // above.
                                if (isPhoneNum) {
                                    NPAPIUser.sharedInstance().registerUser(mTextEmail.getText().toString(),
                                            mTextPassword.getText().toString(), new NPOnClientCallback<Boolean>() {
                                                @Override
                                                public void onSuccess(Boolean b) {
                                                    registerSuccess();
                                                }

                                                public void onError(NPError npError) {
                                                    SimpleHUD.dismiss();
                                                    alertDialog(npError.userTipMessage);
                                                }
                                            });

                                } else {
                                    NPAPIUser.sharedInstance().registerUser(mTextEmail.getText().toString(),
                                            mTextPassword.getText().toString(), new NPOnClientCallback<Boolean>() {
                                                @Override
                                                public void onSuccess(Boolean b) {
                                                    registerSuccess();
                                                }

                                                public void onError(NPError npError) {
                                                    SimpleHUD.dismiss();
                                                    alertDialog(npError.userTipMessage);
                                                }
                                            });
                                }
                            }
                        }
                    }
                }
            }

        });

        mTextGetCode.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
                analyticsEvent("binduser_getcode", "手机绑定获取验证码");
                String userEmail = mTextEmail.getText().toString();
                // Only emptiness is checked before sending. The phone format is not re-checked
                // here.
                if(TextUtils.isEmpty(userEmail)){
                    Toast.makeText(getActivity(),getResources().getString(R.string.common_input_phone_tip),Toast.LENGTH_SHORT).show();
                }else{
                    SimpleHUD.showLoadingMessage(getActivity(),getResources().getString(R.string.common_send_verifycode_ing),false);
                    NPAPIUser.sharedInstance().getSMSValidatedCode(userEmail, new NPOnClientCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            // The answer can arrive after the fragment is detached. getResources()
                            // on a detached fragment throws, so the callback stops early.
                            if (!isAdded()) {
                                return;
                            }
                            mCode = s;
                            // Records the number the code was sent to, for the register-time
                            // comparison.
                            mCodePhone = userEmail;
                            // The countdown starts only after a successful send, so after a failed
                            // send the button stays clickable.
                            mTimer.start();
                            SimpleHUD.showSuccessMessage(getActivity(),getResources().getString(R.string.common_send_verifycode_success));
                        }

                        public void onError(NPError npError) {
                            SimpleHUD.showErrorMessage(getActivity(),npError.userTipMessage);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so they do not touch this fragment's views after it is destroyed.
        mTimer.cancel();
    }

    @Override
    public void onClick(View view) {
        //点击左侧按钮
        if(view.getId() == R.id.navitationLeftBut){
            // The timer is cancelled before navigating back, the same as the activity's back-key
            // path.
            mTimer.cancel();
            backClick(view);
        }
    }

    /**
     *注册成功，将输入的邮箱和密码作为结果返回并关闭页面
     */
    private void registerSuccess(){
        SimpleHUD.showSuccessMessage(getActivity(), getResources().getString(R.string.common_user_registering_success_tip));
        // Reuses the intent that launched the activity as result data, adding the entered account
        // under userEmail and the password under userPassword.
        Intent intent = getActivity().getIntent();
        intent.putExtra("userEmail",mTextEmail.getText().toString());
        intent.putExtra("userPassword",mTextPassword.getText().toString());

        mTimer.cancel();
        // Result code 30003 goes to whoever started this activity for a result, then the screen
        // closes.
        getActivity().setResult(30003, intent);
        getActivity().finish();
    }

}
