/*
 * Presents the login choices: an account-login button and icons for Sina, QQ, Renren and WeChat.
 * On view creation it hides the QQ and WeChat rows when those clients are not installed, then
 * tries an automatic login with credentials stored in the local user database. A third-party tap
 * adds that platform's SSO handler to the social SDK, and thirdSsoLogin then runs OAuth, fetches
 * the profile and calls the server SSO login. A successful login calls showHome and finishes the
 * activity; a server SSO error opens CommonUserInfoBinding with the collected uid, token, expiry
 * and platform type so the identity can be bound to an account. The fields uId, accessToken,
 * expiresLong, name and image carry that state from the OAuth step into the nested callbacks that
 * run later.
 */
package com.talroro.common.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.talroro.api.NPAPIUser;
import com.talroro.common.baseui.fragment.NPCommonBaseFragment;
import com.talroro.common.config.CommonThirdConfig;
import com.talroro.common.config.NPThridCommonSkin;
import com.talroro.db.NPDBUser;
import com.talroro.entity.NPLoginUserL;
import com.talroro.error.NPError;
import com.talroro.npskinlib.CommonSkinConfig;
import com.talroro.npthirdcommonlib.R;
import com.talroro.reflector.NPOnClientCallback;
import com.lidroid.xutils.util.LogUtils;
import com.newport.service.type.NPOAuthServerType;
import com.newport.service.user.NPSession;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.RenrenSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import info.wangchen.simplehud.SimpleHUD;

import java.util.Map;

/**
 * com.talroro.common.module.login 第三方登陆选择Fragment
 */
public class CommonLoginSelectedFragment extends NPCommonBaseFragment{
    private  ImageButton mSinaIcon;
    private  ImageButton mQQIcon;
    private  ImageButton mRenRenIcon;
    private  ImageButton mWeiXinIcon;
    /**
     * Set from the OAuth result bundle in thirdSsoLogin and read inside the later profile and
     * server-login callbacks; accessToken may be overwritten by the profile map for Sina and
     * Renren.
     */
    private  String uId = null;
    private  String accessToken = null;
    /**
     * Raw expiry string from the OAuth bundle; it is parsed into expiresLong, which is the value
     * actually sent to the server and to the binding screen.
     */
    private  String expires_in;
    private  long expiresLong;
    private  Boolean loginFlag = true;
    /**
     * Third-party nickname and avatar URL from the profile map; they are forwarded to the binding
     * screen when server SSO login fails.
     */
    String name = null;
    String image = null;
    protected Button mLoginButton;

    /**
     * Set to true when a third-party authorization starts, and set to false before the server SSO
     * call and when the account-login screen is opened.
     */
    protected boolean mThridLogin;

    /**
     * Both handlers are built in onCreateView so their isClientInstalled checks can hide rows, and
     * they are reused on click when added to the social SDK.
     */
    private UMWXHandler wxHandler;//微信控制器
    private UMQQSsoHandler qqSsoHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mAnalyticsPageName = getClass().getName();
        View view = inflater.inflate(R.layout.fragment_common_login_selected, container, false);
        // A resource id of 0 means the skin has no login background, so the layout's own
        // background is kept.
        if(CommonSkinConfig.sharedInstance().getLoginBgImageId() != 0){
            view.setBackgroundResource(CommonSkinConfig.sharedInstance().getLoginBgImageId());
        }
        mSinaIcon  = (ImageButton)view.findViewById(R.id.login_sina_icon);
        mQQIcon = (ImageButton)view.findViewById(R.id.login_qq_icon);
        qqSsoHandler = new UMQQSsoHandler(getActivity(), CommonThirdConfig.sharedInstance().getmQqAppId(), CommonThirdConfig.sharedInstance().getmQqAppKey());
        if(!qqSsoHandler.isClientInstalled()){
            LinearLayout layout = (LinearLayout)view.findViewById(R.id.qqLayout);
            layout.setVisibility(View.GONE);
        }
        mWeiXinIcon = (ImageButton)view.findViewById(R.id.login_weixin_icon);
        wxHandler = new UMWXHandler(getActivity(),CommonThirdConfig.sharedInstance().getmWxAppId(),CommonThirdConfig.sharedInstance().getmWxAppSecret());
        if(!wxHandler.isClientInstalled()){
            LinearLayout layout = (LinearLayout)view.findViewById(R.id.weixinLayout);
            layout.setVisibility(View.GONE);
        }
        mRenRenIcon = (ImageButton)view.findViewById(R.id.login_renren_icon);
        mLoginButton = (Button) view.findViewById(R.id.talroro_login);
        // initView runs only after every button has been looked up, because it sets skin
        // backgrounds and click listeners on all of them.
        initView(view);
        return view;
    }



    /**
     * Skin icons replace the layout's icons only when mIsNotCourseTeacher is set. autoLogin runs
     * before the listeners are attached, so a stored login starts as soon as the screen is built.
     */
    protected void initView(View view){
        if(NPThridCommonSkin.sharedInstance().mIsNotCourseTeacher){
            mWeiXinIcon.setBackgroundResource(NPThridCommonSkin.sharedInstance().mWebchatIcon);
            mQQIcon.setBackgroundResource(NPThridCommonSkin.sharedInstance().mTencentIcon);
            mRenRenIcon.setBackgroundResource(NPThridCommonSkin.sharedInstance().mRenrenIcon);
            mSinaIcon.setBackgroundResource(NPThridCommonSkin.sharedInstance().mSinaIcon);
        }
        autoLogin();
        mSinaIcon.setOnClickListener(this);
        mQQIcon.setOnClickListener(this);
        mRenRenIcon.setOnClickListener(this);
        mWeiXinIcon.setOnClickListener(this);
        mLoginButton.setOnClickListener(this);
    }


    /**
     * Reads the saved login user; if there is none, nothing happens and the user picks a login
     * method. Any exception from the database or the login call is only logged, which leaves the
     * selection screen usable.
     */
    protected void autoLogin(){
        try{
            NPLoginUserL mUserLogin = NPDBUser.sharedInstance().getLoginUserInfo();
            if (mUserLogin != null) {
                login(mUserLogin.getUserName(),mUserLogin.getPassword());
            }
        }catch(Exception e){
            LogUtils.e(e.toString());
        }
    }

    /**
     * The cancellable loading HUD stays up until the API answers; the error branch shows the
     * server's userTipMessage rather than a generic string.
     */
    private void login(String userName, String password) {
        SimpleHUD.showLoadingMessage(getActivity(), getResources().getString(R.string.common_loging_tip), true);
        NPAPIUser.sharedInstance().login(userName,password,new NPOnClientCallback<NPSession>() {
            @Override
            public void onSuccess(NPSession object) {
                SimpleHUD.dismiss();
                showHome();
                // With mShowHomeNofinish left at its default of false, the hosting activity is
                // finished after showHome; the SSO path finishes unconditionally.
                if(!mShowHomeNofinish){
                    getActivity().finish();
                }
            }
            @Override
            public void onError(NPError error) {
                SimpleHUD.dismiss();
                alertDialog(error.userTipMessage);
            }
        });
    }


    /**
     * Empty here; it is called after each successful login, just before the activity may be
     * finished.
     */
    public void showHome(){

    }
    protected boolean mShowHomeNofinish;

    @Override
    public void onClick(View v) {
        // Each branch logs an analytics event, then either opens the account login screen or
        // registers the platform's SSO handler before starting OAuth for that platform.
        int id = v.getId();
        if(id == R.id.talroro_login){
            analyticsEvent("talroro_login", "HexStudy登陆");
            Intent intent = new Intent();
            mThridLogin = false;
            intent.setClass(getActivity(), CommonTalroRoLogin.class);
            // The account login screen is started for a result with request code 20002.
            startActivityForResult(intent, 20002);
        }else if(id == R.id.login_sina_icon){
            analyticsEvent("talroro_login", "Sina登陆");
            // Sina and Renren handlers are created anew on every tap, while the QQ and WeChat
            // handlers come from onCreateView.
            new SinaSsoHandler(getActivity()).addToSocialSDK();
            thirdSsoLogin(SHARE_MEDIA.SINA,getResources().getString(R.string.common_sina_name));
        }else if(id == R.id.login_qq_icon){
            analyticsEvent("QQ_login", "qq登陆");
            qqSsoHandler.addToSocialSDK();
            thirdSsoLogin(SHARE_MEDIA.QQ,getResources().getString(R.string.common_qq_name));
        }else if(id == R.id.login_renren_icon){
            analyticsEvent("renren_login", "人人登陆");
            RenrenSsoHandler renrenSsoHandler = new RenrenSsoHandler(getActivity(),
                    CommonThirdConfig.sharedInstance().getmRenrenId(),
                    CommonThirdConfig.sharedInstance().getmRenrenAppKey(),
                    CommonThirdConfig.sharedInstance().getmRenrenSecreKey());
            renrenSsoHandler.addToSocialSDK();
            thirdSsoLogin(SHARE_MEDIA.RENREN,getResources().getString(R.string.common_renren_name));
        }else if(id == R.id.login_weixin_icon){
            analyticsEvent("weixin_login", "微信登陆");
            wxHandler.addToSocialSDK();
            thirdSsoLogin(SHARE_MEDIA.WEIXIN,getResources().getString(R.string.common_webchat_name));
        }

    }
    /**
     * A single social service under the descriptor "com.umeng.login", created with the fragment
     * and shared by the OAuth call and the profile call.
     */
    protected UMSocialService mLoginController =  UMServiceFactory.getUMSocialService("com.umeng.login");

    /**
     * Runs in three chained asynchronous stages: OAuth authorization, profile fetch, then the
     * server SSO login. Any failure in the first two stages dismisses the HUD and shows the
     * generic login-failure dialog, and each stage starts only from the previous stage's success
     * callback.
     */
    private void thirdSsoLogin(final SHARE_MEDIA thirdType,final String thirdName) {
        SimpleHUD.showLoadingMessage(getActivity(), getResources().getString(R.string.common_login_thrid_auth_tip), true);
        mThridLogin = true;
        mLoginController.doOauthVerify(getActivity(), thirdType, new SocializeListeners.UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA share_medias) {

            }

            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform) {

                // A null bundle or an empty uid counts as failure, because the uid is the identity
                // sent to the server.
                if(value != null && !TextUtils.isEmpty(value.getString("uid"))){
                    uId = value.getString("uid");
                    accessToken = value.getString("access_token");
                    expires_in = value.getString("expires_in");
                    try {
                        // The expiry must be a decimal number, e.g. "7776000" gives 7776000L; a
                        // missing value or text such as "abc" throws NumberFormatException, which
                        // ends the flow with the failure dialog.
                        expiresLong = Long.parseLong(expires_in);
                    } catch (NumberFormatException e) {
                        SimpleHUD.dismiss();
                        alertDialog(getResources().getString(R.string.common_login_fail));
                        return;
                    }
                    mLoginController.getPlatformInfo(getActivity(), thirdType, new SocializeListeners.UMDataListener() {
                        @Override
                        public void onStart() {}
                        public void onComplete(int status, final Map<String, Object> info){

                            // Only HTTP-style status 200 with a non-null map continues; other
                            // statuses go to the failure dialog.
                            if(status == 200 && info != null){
                                // The HUD is shown again as non-cancellable because the server
                                // call that follows cannot be abandoned from the dialog.
                                SimpleHUD.showLoadingMessage(getActivity(), getResources().getString(R.string.common_login_thrid_auth_tip), false);

                                final Bundle authServerType = new Bundle();
                                info.keySet();
                                final NPOAuthServerType type;
                                // Maps the social platform to the server's OAuth type; any
                                // platform other than the four handled falls back to WebChat.
                                if(thirdType == SHARE_MEDIA.SINA){
                                    type = NPOAuthServerType.SinaWeibo;
                                }else if(thirdType == SHARE_MEDIA.QQ){
                                    type = NPOAuthServerType.QQ;
                                }else if(thirdType == SHARE_MEDIA.RENREN){
                                    type = NPOAuthServerType.RenRen;
                                }else if(thirdType == SHARE_MEDIA.WEIXIN){
                                    type = NPOAuthServerType.WebChat;
                                }else{
                                    type = NPOAuthServerType.WebChat;
                                }
                                // Stored under "npoAuthServerType", the key the binding fragment
                                // reads back from its intent extras.
                                authServerType.putSerializable("npoAuthServerType",type);
                                // WeChat profiles use the keys nickname and headimgurl, the others
                                // use screen_name and profile_image_url; for Renren and Sina the
                                // token from the profile map replaces the one from the OAuth
                                // bundle.
                                if(thirdType == SHARE_MEDIA.WEIXIN){
                                    name = (String) info.get("nickname");
                                    image = (String) info.get("headimgurl");
                                }else{
                                    name = (String) info.get("screen_name");
                                    image = (String) info.get("profile_image_url");
                                    if (thirdType == SHARE_MEDIA.RENREN || thirdType == SHARE_MEDIA.SINA) {
                                        accessToken = (String) info.get("access_token");
                                    }
                                }
                                // Passes the nickname to the platform-specific profile sign-in on
                                // the shared third-party config.
                                if(thirdType == SHARE_MEDIA.SINA){
                                    CommonThirdConfig.sharedInstance().profileSignInWithUserNameBySina(name);
                                }else if(thirdType == SHARE_MEDIA.QQ){
                                    CommonThirdConfig.sharedInstance().profileSignInWithUserNameByQQ(name);
                                }else if(thirdType == SHARE_MEDIA.RENREN){
                                    CommonThirdConfig.sharedInstance().profileSignInWithUserNameByRenren(name);
                                }else if(thirdType == SHARE_MEDIA.WEIXIN){
                                    CommonThirdConfig.sharedInstance().profileSignInWithUserNameByWebchat(name);
                                }

                                mThridLogin = false;
                                NPAPIUser.sharedInstance().ssoLogin(type, uId, accessToken,
                                        expiresLong, "111", new NPOnClientCallback<NPSession>() {
                                            @Override
                                            public void onSuccess(NPSession object) {
                                                SimpleHUD.dismiss();
                                                showHome();
                                                // Unlike login(), this path finishes the activity
                                                // without checking mShowHomeNofinish.
                                                getActivity().finish();
                                            }

                                            @Override
                                            public void onError(NPError error) {
                                                // Any server error is taken to mean the identity is
                                                // not yet linked: the binding screen gets the
                                                // nickname, avatar, platform label, uid, token,
                                                // parsed expiry and server type under the keys
                                                // CommonUserInfoBindingFragment reads, with request
                                                // code 20001.
                                                Intent intent = new Intent(getActivity(),
                                                        CommonUserInfoBinding.class);
                                                intent.putExtra("userName", name);
                                                intent.putExtra("userIcon", image);
                                                intent.putExtra("appName",thirdName);
                                                intent.putExtra("uId", uId);
                                                intent.putExtra("accessToken",accessToken);
                                                intent.putExtra("expires_in",expiresLong);
                                                intent.putExtras(authServerType);
                                                SimpleHUD.dismiss();
                                                startActivityForResult(intent,20001);

                                            }
                                        });
                            }else{
                                SimpleHUD.dismiss();
                                alertDialog(getResources().getString(R.string.common_login_fail));
                            }
                        }
                    });
                }else{
                    SimpleHUD.dismiss();
                    alertDialog(getResources().getString(R.string.common_login_fail));

                }

            }
            @Override
            public void onError(SocializeException e, SHARE_MEDIA platform){
              SimpleHUD.dismiss();
              alertDialog(getResources().getString(R.string.common_login_fail));

            }

            @Override
            public void onCancel(SHARE_MEDIA share_medias) {
                SimpleHUD.dismiss();
            }
        });



    }

}
