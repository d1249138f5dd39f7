/*
 * Shows the third-party identity (platform label, nickname, avatar) and offers two ways on: bind
 * it to an existing account through CommonBindingAccount, or register a new account bound to it.
 * The OAuth data arrives as intent extras from the login selection fragment and is written to
 * saved state under the same keys, so it survives recreation. Both paths set result 30001 with the
 * activity's original intent and finish: directly after a successful registerAndBind, or when
 * CommonBindingAccount returns result 30005 for request 20005.
 */
package com.talroro.common.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talroro.api.NPAPIUser;
import com.talroro.common.baseui.fragment.NPCommonBaseFragment;
import com.talroro.common.config.NPThridCommonSkin;
import com.talroro.error.NPError;
import com.talroro.npskinlib.CommonSkinConfig;
import com.talroro.npthirdcommonlib.R;
import com.talroro.reflector.NPOnClientCallback;
import com.talroro.utils.imageloader.HexImageLoader;
import com.newport.service.type.NPOAuthServerType;
import com.newport.service.user.NPSession;

import info.wangchen.simplehud.SimpleHUD;

/**
 * com.talroro.common.module.login 用户登陆绑定Fragment
 */
public class CommonUserInfoBindingFragment extends NPCommonBaseFragment{
    /**
     * Holds the "userName" extra, which the login fragment fills with the third-party nickname.
     */
    private String userId;
    private String appName;
    private String userImage;
    private String uId;
    private String accessToken;
    /**
     * Parsed token expiry from the "expires_in" extra; it defaults to 0 when the key is absent.
     */
    private long expires_in;
    private NPOAuthServerType serverType;


    private TextView mTextLoginType;
    private TextView mTextUserName;
    private TextView mTextLoginName;
    private Button mBtnRegister;

    private ImageView mImageUser;
    private Button mBtnBind;
    private TextView mNoBindingAcount;
    private TextView mHaveBindingAcount;





    @Override
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       // Saved state takes precedence over the launching intent, so values restored after
       // recreation are not reread from extras. Both sources use identical key names.
       if(savedInstanceState != null){
           userId = savedInstanceState.getString("userName");
           userImage = savedInstanceState.getString("userIcon");
           appName = savedInstanceState.getString("appName");
           uId = savedInstanceState.getString("uId");
           accessToken = savedInstanceState.getString("accessToken");
           expires_in = savedInstanceState.getLong("expires_in",0);
           serverType = (NPOAuthServerType) savedInstanceState.getSerializable("npoAuthServerType");
       }else{
           Intent intent = getActivity().getIntent();
           userId = intent.getStringExtra("userName");
           userImage = intent.getStringExtra("userIcon");
           appName = intent.getStringExtra("appName");
           uId = intent.getStringExtra("uId");
           accessToken = intent.getStringExtra("accessToken");
           expires_in = intent.getLongExtra("expires_in",0);
           // The server type arrives inside the extras bundle that the login fragment merged in
           // with putExtras.
           serverType = (NPOAuthServerType) intent.getExtras().getSerializable("npoAuthServerType");
       }



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_user_info_binding, container,false);
        mAnalyticsPageName = getClass().getName();
        mTextLoginType = (TextView)view.findViewById(R.id.txtThirdLoginType);
        mTextUserName = (TextView)view.findViewById(R.id.txtUserName);
        mTextLoginName = (TextView)view.findViewById(R.id.txtThirdLoginName);
        mBtnRegister = (Button) view.findViewById(R.id.buttonRegisterTalroRo);
        mNoBindingAcount = (TextView)view.findViewById(R.id.no_binding_count);
        mHaveBindingAcount = (TextView)view.findViewById(R.id.text_have_acount);
        mBtnBind = (Button)view.findViewById(R.id.buttonBindTalroro);
        mImageUser = (ImageView)view.findViewById(R.id.imageuser);
        initView(view);
        return view;

    }



    /**
     * Every label except the platform and nickname texts is a string resource followed by acName,
     * so the account name from the skin appears in all four.
     */
    private void initView(View view){
       mTextLoginType.setText(appName);
       mTextLoginName.setText(userId);
       mTextUserName.setText(userId);
       // acName is built from the skin's account name plus a suffix resource.
       String acName = NPThridCommonSkin.sharedInstance().mAcountName + getResources().getString(R.string.common_third_binding_user_acount);
       mNoBindingAcount.setText(getResources().getString(R.string.common_third_binding_user_no_have)
                + acName);
        mHaveBindingAcount.setText(getResources().getString(R.string.common_third_binding_user_have)
                        + acName);
        mBtnRegister.setText(getResources().getString(R.string.common_binging_userinfo_fragment_login)
                         + acName);
        mBtnBind.setText(getResources().getString(R.string.common_binging_userinfo_fragment_binding_have_account)
                + acName);
        mBtnBind.setBackgroundResource(NPThridCommonSkin.sharedInstance().mLoginButtonBackgroud);
        mBtnRegister.setBackgroundResource(NPThridCommonSkin.sharedInstance().mLoginButtonBackgroud);

        // The default user image and the remote avatar are both applied only when the skin defines
        // a login background. The avatar URL must also be longer than one character, and the user
        // background image is passed to the loader along with it.
        if (CommonSkinConfig.sharedInstance().getLoginBgImageId() != 0) {
            mImageUser.setImageResource(CommonSkinConfig.sharedInstance().getUserBgImageId());
        }
        if(userImage!= null && userImage.length() > 1 && CommonSkinConfig.sharedInstance().getLoginBgImageId() != 0){
            HexImageLoader.loadingImage(userImage,mImageUser,
                    CommonSkinConfig.sharedInstance().getUserBgImageId());
        }

       setNavitationBarToBackImage(view,getResources().getString(R.string.common_binding_useraccount_title));
       // Forwards the same OAuth extras, with the server type again in a Bundle under
       // "npoAuthServerType", and waits for request code 20005.
       mBtnBind.setOnClickListener(new View.OnClickListener(){

        @Override
        public void onClick(View v) {
           Intent intent = new Intent();
           intent.putExtra("userName", userId);
           intent.putExtra("userIcon", userImage);
           intent.putExtra("appName", appName);
           intent.putExtra("uId", uId);
           intent.putExtra("accessToken", accessToken);
           intent.putExtra("expires_in", expires_in);
           Bundle bundle = new Bundle();
           bundle.putSerializable("npoAuthServerType",
                   serverType);
           intent.putExtras(bundle);
           intent.setClass(getActivity(), CommonBindingAccount.class);
           startActivityForResult(intent, 20005);
        }});

       mBtnRegister.setOnClickListener(new View.OnClickListener(){

        @Override
        public void onClick(View v) {

            default_register();
        }});
    }

    /**
     * Registers a new account bound to the third-party uid, using the nickname and avatar as
     * profile data. On success it hands result 30001 with the activity's own intent back to the
     * caller and finishes; on error it shows the server message and stays on the screen.
     */
    private void default_register(){
        analyticsEvent("binding_login", "绑定第三方立即登录");
        SimpleHUD.showLoadingMessage(getActivity(), getResources().getString(R.string.common_loging_tip), false);
        NPAPIUser.sharedInstance().registerAndBind(serverType, uId, "", "", true,
                userId, userImage, new NPOnClientCallback<NPSession>() {

                    @Override
                    public void onSuccess(NPSession object) {
                       SimpleHUD.dismiss();
                       getActivity().setResult(30001, getActivity().getIntent());
                       getActivity().finish();

                    }

                    @Override
                    public void onError(NPError error) {
                       SimpleHUD.dismiss();
                       alertDialog(error.userTipMessage);
                    }
                });
    };


    /**
     * Writes the same keys that the saved-state branch of onCreate reads, so a recreated fragment
     * keeps the OAuth data.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
       outState.putString("userName", userId);
       outState.putString("userIcon", userImage);
       outState.putString("appName", appName);
       outState.putString("uId", uId);
       outState.putString("accessToken", accessToken);
       outState.putLong("expires_in", expires_in);
       outState.putSerializable("npoAuthServerType",serverType);
       super.onSaveInstanceState(outState);
    }

    /**
     * Only the navigation bar's left button is handled here, which performs the base class's back
     * action.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id ==R.id.navitationLeftBut){
            backClick(v);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        // Any other request or result code is ignored, which leaves this screen open, for example
        // when the binding screen returns without result 30005.
        if(requestCode == 20005 && resultCode == 30005){
           getActivity().setResult(30001, getActivity().getIntent());
           getActivity().finish();
        }
    }


}
