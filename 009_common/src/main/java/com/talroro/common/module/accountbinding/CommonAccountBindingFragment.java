/*
 * Shows the user's account-binding screen, with one row each for phone, Sina, QQ, Renren and
 * WeChat, each labelled bound, unbound or (for the phone only) not activated. onCreateView hides
 * the QQ and WeChat rows when their client apps are missing. It then calls initview, which wires
 * the rows to onClick and calls getUserDataInfor to fetch the bind records into the mNp* fields.
 * onClick sends the phone row to one of two activities and each social row to a confirm dialog
 * whose confirm button calls thirdSsoBinding. That method runs the Umeng OAuth flow, reads profile
 * info, registers the token with the server, and on success calls getUserDataInfor again to
 * refresh the labels.
 */
package com.talroro.common.module.accountbinding;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talroro.api.NPAPIUser;
import com.talroro.common.baseui.fragment.NPCommonBaseFragment;
import com.talroro.common.config.CommonThirdConfig;
import com.talroro.error.NPError;
import com.talroro.npthirdcommonlib.R;
import com.talroro.reflector.NPOnClientCallback;
import com.newport.service.type.NPOAuthServerType;
import com.newport.service.type.NPUserThridBindStatus;
import com.newport.service.user.NPUserBindData;
import com.newport.service.user.NPUserBindInfo;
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
 * backClick, alertDialog, analyticsEvent, setNavitationBarToBackImage and mAnalyticsPageName are
 * not declared in this class, so they come from NPCommonBaseFragment or its ancestors.
 */
public class CommonAccountBindingFragment extends NPCommonBaseFragment
{
    private RelativeLayout          mPhoneLayout, mXinlangLayout, mQQLayout, mRenRenLayout, mWeixinLayout;
    private TextView                mPhoneText, mXinLangText, mQQText, mRenRenText, mWeixinText;
    /**
     * Bind records from the last successful getUserDataInfor; they stay null until that callback
     * runs, and onClick reads them to pick a flow. mNpEmail is stored, but no row here shows it.
     */
    private NPUserBindInfo          mNpPhone, mNpEmail, mNpSina, mNpRenRen, mNpQQ, mNpWebChat;
    /**
     * Label text of the tapped social row, captured in onClick and handed to thirdSsoBinding as
     * layoutText.
     */
    private String                  mLayoutText;



    //第三方登录
    protected boolean mThridLogin;
    /**
     * Two Umeng services under separate descriptors: the login one runs doOauthVerify and
     * getPlatformInfo, while the Sina, QQ and Renren SSO handlers are set on the share one's
     * config.
     */
    protected UMSocialService mLoginController = UMServiceFactory.getUMSocialService("com.umeng.login");
    public UMSocialService mShareController = UMServiceFactory.getUMSocialService("com.umeng.share");
    /**
     * Credentials copied from the OAuth result bundle in thirdSsoBinding and passed to
     * registerThirdPartyAndBindLocalUser; expires_in holds the raw string and expiresInValue its
     * parsed long.
     */
    private String uId =null;
    private String accessToken =null;
    private String expires_in;
    private long expiresInValue;
    private Boolean isBoolean =true;
    private String name =null;
    private String image =null;



    /**
     * Views must be found before initview runs, because it attaches listeners to them. A row
     * hidden with GONE here cannot be tapped, so its click branch is never reached.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_common_account_binding, container, false);
        mPhoneLayout        = (RelativeLayout)view.findViewById(R.id.accountbind_phonelayout);
        mXinlangLayout      = (RelativeLayout)view.findViewById(R.id.accountbind_xinlanglayout);
        mQQLayout           = (RelativeLayout)view.findViewById(R.id.accountbind_qqlayout);
        mRenRenLayout       = (RelativeLayout)view.findViewById(R.id.accountbind_renrenlayout);
        mWeixinLayout       = (RelativeLayout)view.findViewById(R.id.accountbind_weixinlayout);

        mPhoneText          = (TextView)view.findViewById(R.id.accountbind_phone);
        mXinLangText        = (TextView)view.findViewById(R.id.accountbind_xinlang);
        mQQText             = (TextView)view.findViewById(R.id.accountbind_qq);
        mRenRenText         = (TextView)view.findViewById(R.id.accountbind_renren);
        mWeixinText         = (TextView)view.findViewById(R.id.accountbind_weixin);
        //判断qq是否安装
        UMQQSsoHandler umqqSsoHandler = new UMQQSsoHandler(getActivity(), CommonThirdConfig.sharedInstance().getmQqAppId(), CommonThirdConfig.sharedInstance().getmQqAppKey());
        boolean isQqClientInstalled = umqqSsoHandler.isClientInstalled();
        if(!isQqClientInstalled){
            mQQLayout.setVisibility(View.GONE);
        }
        //判断微信是否安装
        UMWXHandler umwxHandler = new UMWXHandler(getActivity(), CommonThirdConfig.sharedInstance().getmWxAppId(), CommonThirdConfig.sharedInstance().getmWxAppSecret());
        boolean isWxClientInstalled = umwxHandler.isClientInstalled();
        if(!isWxClientInstalled){
            mWeixinLayout.setVisibility(View.GONE);
        }


        initview(view);
        return view;
    }


    /**
     * The fragment itself is the click listener for all five rows, so onClick must handle each row
     * id. The bind-record fetch starts last, after the listeners are in place.
     */
    private void initview(View view)
    {
        //设置导航条
        setNavitationBarToBackImage(view, getResources().getString(R.string.common_settingbinding));
        //界面统计start
        mAnalyticsPageName = this.getClass().getName();
        //界面统计end
        mPhoneLayout.setOnClickListener(this);
        mXinlangLayout.setOnClickListener(this);
        mQQLayout.setOnClickListener(this);
        mRenRenLayout.setOnClickListener(this);
        mWeixinLayout.setOnClickListener(this);
        getUserDataInfor();
    }


    /**
     * A blocking loading HUD is shown and then dismissed on both success and error. This runs once
     * at start and again after each successful third-party bind, so the labels follow the server
     * state.
     */
    protected void getUserDataInfor(){
        SimpleHUD.showLoadingMessage(getActivity(), getResources().getString(R.string.common_pleasewait_tip), true);
        NPAPIUser.sharedInstance().searchUserBindedData(new NPOnClientCallback<NPUserBindData>() {
            @Override
            public void onSuccess(NPUserBindData data) {
                SimpleHUD.dismiss();

                // Each record is stored before any label is set, and onClick later reads these
                // same fields.
                mNpEmail    =   data.getNpEmail();

                mNpPhone    =   data.getNpPhone();

                mNpSina     =   data.getNpSinaWeibo();

                mNpQQ       =   data.getNpQQ();

                mNpRenRen   =   data.getNpRenRen();

                mNpWebChat  =   data.getNpWebChat();

                // The phone label has three states: Actived shows bound, Unbind shows unbound, and
                // any other status, such as BindAndUnActive, shows not activated.
                if (mNpPhone.bindStatus == NPUserThridBindStatus.Actived)
                {
                    mPhoneText.setText(getResources().getString(R.string.common_account_already_binding));
                }
                else
                {
                    if (mNpPhone.bindStatus == NPUserThridBindStatus.Unbind)
                    {
                        mPhoneText.setText(getResources().getString(R.string.common_account_unalready_binding));
                    }
                    else {
                        mPhoneText.setText(getResources().getString(R.string.common_account_un_acvition));
                    }
                }
                // The social rows have only two labels, so any status other than Actived is shown
                // as unbound.
                if (mNpSina.bindStatus == NPUserThridBindStatus.Actived)
                {
                    mXinLangText.setText(getResources().getString(R.string.common_account_already_binding));
                }
                else
                {
                    mXinLangText.setText(getResources().getString(R.string.common_account_unalready_binding));
                }
                if (mNpQQ.bindStatus == NPUserThridBindStatus.Actived)
                {
                    mQQText.setText(getResources().getString(R.string.common_account_already_binding));
                }
                else
                {
                    mQQText.setText(getResources().getString(R.string.common_account_unalready_binding));
                }
                if (mNpRenRen.bindStatus == NPUserThridBindStatus.Actived)
                {
                    mRenRenText.setText(getResources().getString(R.string.common_account_already_binding));
                }
                else
                {
                    mRenRenText.setText(getResources().getString(R.string.common_account_unalready_binding));
                }
                if (mNpWebChat.bindStatus == NPUserThridBindStatus.Actived)
                {
                    mWeixinText.setText(getResources().getString(R.string.common_account_already_binding));
                }
                else
                {
                    mWeixinText.setText(getResources().getString(R.string.common_account_unalready_binding));
                }
            }

            @Override
            public void onError(NPError e) {
                SimpleHUD.dismiss();
                // The server's userTipMessage becomes the alert text, and the records stay null,
                // which keeps the rows inert.
                alertDialog(e.userTipMessage);
            }
        });
    }

    /**
     * A single handler serves the navigation back button and all five rows, told apart by view id.
     * Each social branch logs an analytics event, saves the row label and registers an SSO
     * handler. It then either alerts that the account is already bound or asks for confirmation
     * before binding.
     */
    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent();
            // Back is handled first, and execution then continues through the checks below, none
            // of which match the back button's id.
            if (v.getId() == R.id.navitationLeftBut) {
                backClick(v);
            }
            // The rows wait for the bind records of getUserDataInfor.
            if (mNpPhone == null) {
                return;
            }
//       手机绑定
            if (v.getId() == R.id.accountbind_phonelayout){
                // The phone path does not use OAuth, so the flag is cleared.
                mThridLogin = false;
                // A number that is already entered (active, or bound but not activated) opens
                // CommonEmailOrPhoneBound with boundType 2 and the record under request code 2006.
                // Otherwise CommonBindingPhone opens under request code 2008 to add a number.
                if (mNpPhone.bindStatus == NPUserThridBindStatus.Actived || mNpPhone.bindStatus == NPUserThridBindStatus.BindAndUnActive){
                    String userAccount = mNpPhone.userAccount;
                    intent.setClass(getActivity(), CommonEmailOrPhoneBound.class);
                    intent.putExtra("boundType", 2);
                    intent.putExtra("userBindInfo",mNpPhone);
                    startActivityForResult(intent, 2006);
                }
                else{
                    intent.setClass(getActivity(),CommonBindingPhone.class);
                    startActivityForResult(intent, 2008);
                }
        }
//        新浪微博
        else if (v.getId() == R.id.accountbind_xinlanglayout)
        {
            analyticsEvent("binding_sina", "设置绑定新浪");
            // The label is read at tap time, and the confirm callback later passes that text on.
            mLayoutText = mXinLangText.getText().toString();
            // The handler is registered on the share controller's config even when the account
            // turns out to be already bound.
            SinaSsoHandler sinaSsoHandler = new SinaSsoHandler(getActivity());
            sinaSsoHandler.addToSocialSDK();
            mShareController.getConfig().setSsoHandler(sinaSsoHandler);
           // Only Actived blocks a new bind; any other status offers the confirm dialog.
           if (mNpSina.bindStatus == NPUserThridBindStatus.Actived)
           {
               alertDialog(getResources().getString(R.string.common_account_already_binding));
           }
            else
           {
               SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE);
               sweetAlertDialog.setTitleText(getResources().getString(R.string.common_binding_useraccount_title))
                       .setContentText(getResources().getString(R.string.common_cofirm_binding_sina_tip))
                       .setConfirmText(getResources().getString(R.string.common_confirm_tip))
                       .showCancelButton(true)
                       .setCancelText(getResources().getString(R.string.common_cancel_tip))
                       .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                           public void onClick(SweetAlertDialog sDialog) {
                               sDialog.dismiss();
                           }
                       })
                       .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                           public void onClick(SweetAlertDialog sDialog) {
                               sDialog.dismiss();
                               // Binding starts only from the confirm button, while cancel just
                               // closes the dialog.
                               thirdSsoBinding(SHARE_MEDIA.SINA, getResources().getString(R.string.common_accountbind_sina), mLayoutText);
                           }
                       })
                       .show();
           }

        }
//        qq
        else if (v.getId() == R.id.accountbind_qqlayout)
        {
            analyticsEvent("binding_QQ", "绑定QQ");
            mLayoutText = mQQText.getText().toString();
            // This uses the same configured QQ app id and key as the install check in
            // onCreateView.
            UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(getActivity(), CommonThirdConfig.sharedInstance().getmQqAppId(), CommonThirdConfig.sharedInstance().getmQqAppKey());
            qqSsoHandler.addToSocialSDK();
            mShareController.getConfig().setSsoHandler(qqSsoHandler);
            if (mNpQQ.bindStatus == NPUserThridBindStatus.Actived)
            {
                alertDialog(getResources().getString(R.string.common_account_already_binding));
            }
            else
            {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE);
                sweetAlertDialog.setTitleText(getResources().getString(R.string.common_binding_useraccount_title))
                        .setContentText(getResources().getString(R.string.common_cofirm_binding_qq_tip))
                        .setConfirmText(getResources().getString(R.string.common_confirm_tip))
                        .showCancelButton(true)
                        .setCancelText(getResources().getString(R.string.common_cancel_tip))
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                thirdSsoBinding(SHARE_MEDIA.QQ, getResources().getString(R.string.common_accountbind_qq), mLayoutText);
                            }
                        })
                        .show();
            }
        }
//        人人
        else if (v.getId() == R.id.accountbind_renrenlayout)
        {
            analyticsEvent("binding_renren", "绑定人人");
            mLayoutText = mRenRenText.getText().toString();
            // The Renren handler takes its id, app key and secret key from CommonThirdConfig.
            RenrenSsoHandler renrenSsoHandler =new  RenrenSsoHandler(getActivity(),
                    CommonThirdConfig.sharedInstance().getmRenrenId(),
                    CommonThirdConfig.sharedInstance().getmRenrenAppKey(),
                    CommonThirdConfig.sharedInstance().getmRenrenSecreKey()  );
            renrenSsoHandler.addToSocialSDK();
            mShareController.getConfig().setSsoHandler(renrenSsoHandler);
            if (mNpRenRen.bindStatus == NPUserThridBindStatus.Actived)
            {
                alertDialog(getResources().getString(R.string.common_account_already_binding));
            }
            else
            {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE);
                sweetAlertDialog.setTitleText(getResources().getString(R.string.common_binding_useraccount_title))
                        .setContentText(getResources().getString(R.string.common_cofirm_binding_renren_tip))
                        .setConfirmText(getResources().getString(R.string.common_confirm_tip))
                        .showCancelButton(true)
                        .setCancelText(getResources().getString(R.string.common_cancel_tip))
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                thirdSsoBinding(SHARE_MEDIA.RENREN, getResources().getString(R.string.common_accountbind_renren), mLayoutText);
                            }
                        })
                        .show();
            }
        }
//        微信
        else if (v.getId() == R.id.accountbind_weixinlayout)
        {
            analyticsEvent("binding_weixin", "绑定微信");
            mLayoutText = mWeixinText.getText().toString();
            // The WeChat handler is added to the SDK but, unlike the other three, is not set on
            // the share controller's config.
            UMWXHandler mWechatHandler =   new UMWXHandler(getActivity(), CommonThirdConfig.sharedInstance().getmWxAppId(),
                    CommonThirdConfig.sharedInstance().getmWxAppSecret());
            mWechatHandler.addToSocialSDK();
            if (mNpWebChat.bindStatus == NPUserThridBindStatus.Actived)
            {
                alertDialog(getResources().getString(R.string.common_account_already_binding));
            }
            else
            {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE);
                sweetAlertDialog.setTitleText(getResources().getString(R.string.common_binding_useraccount_title))
                        .setContentText(getResources().getString(R.string.common_cofirm_binding_webchat_tip))
                        .setConfirmText(getResources().getString(R.string.common_confirm_tip))
                        .showCancelButton(true)
                        .setCancelText(getResources().getString(R.string.common_cancel_tip))
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                thirdSsoBinding(SHARE_MEDIA.WEIXIN, getResources().getString(R.string.common_accountbind_webchat), mLayoutText);
                            }
                        })
                        .show();
            }
        }
    }


    /**
     * The bind runs in three asynchronous steps. doOauthVerify returns uid, access_token and
     * expires_in; getPlatformInfo must then report status 200 with non-null info; finally the
     * token is registered on the server against the local user. Each failing step shows a
     * bind-failed HUD and clears mThridLogin.
     */
    private void thirdSsoBinding(final SHARE_MEDIA type, final String each, final String layoutText){
        mThridLogin = true;
        mLoginController.doOauthVerify(getActivity(),type, new SocializeListeners.UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                // This loading HUD is later replaced by a success or error message, or dismissed
                // on cancel.
                SimpleHUD.showLoadingMessage(getActivity(),
                        getResources().getString(R.string.common_thrid_login_binding_tip), true);
            }

            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform) {
                // A null bundle or an empty uid counts as a failure and skips the later steps.
                if (value != null && !TextUtils.isEmpty(value.getString("uid"))){
                    uId= value.getString("uid");
                    accessToken = value.getString("access_token");
                    expires_in = value.getString("expires_in");
                    // expires_in is parsed as a decimal long, so "7776000" becomes 7776000L, and
                    // that value goes to the server unchanged.
                    expiresInValue = Long.parseLong(expires_in);
                    mLoginController.getPlatformInfo(getActivity(), type, new SocializeListeners.UMDataListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onComplete(int status, Map<String, Object> info) {

                            // The SHARE_MEDIA value is mapped to the server's OAuth type. SINA, QQ
                            // and RENREN map to their own types, and any other media, which from
                            // onClick is only WEIXIN, falls through to WebChat.
                            if (status == 200 && info != null) {
                                NPOAuthServerType type2 =NPOAuthServerType.SinaWeibo;
                                if (type == SHARE_MEDIA.SINA){
                                    type2 = NPOAuthServerType.SinaWeibo;
                                }
                                else if (type == SHARE_MEDIA.QQ){
                                    type2 =NPOAuthServerType.QQ;
                                }
                                else if (type == SHARE_MEDIA.RENREN){
                                    type2= NPOAuthServerType.RenRen;
                                }
                                else
                                    type2 =NPOAuthServerType.WebChat;
                                // The flag is cleared before the server call, so it is already
                                // false while registration is pending.
                                mThridLogin = false;
                                NPAPIUser.sharedInstance().registerThirdPartyAndBindLocalUser(type2,uId,accessToken,expiresInValue,"111", new NPOnClientCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean data) {
                                        // A false result means the server did not bind the
                                        // account. Only true triggers a refetch, which turns the
                                        // row label to bound.
                                        if (data){
                                            SimpleHUD.showSuccessMessage(getActivity(),getResources().getString(R.string.common_binding_success));
                                            getUserDataInfor();
                                        }
                                        else{
                                            SimpleHUD.showErrorMessage(getActivity(),getResources().getString(R.string.common_binding_fail));
                                        }
                                    }

                                    @Override
                                    public void onError(NPError e) {
                                        SimpleHUD.showErrorMessage(getActivity(),e.userTipMessage);
                                        mThridLogin = false;
                                    }
                                });
                            }
                            else {
                                // A non-200 status or null info from the profile step ends as a
                                // failure without any server call.
                                SimpleHUD.showErrorMessage(getActivity(),getResources().getString(R.string.common_binding_fail));
                                mThridLogin = false;
                            }
                        }

                    });
                }
                else {
                    SimpleHUD.showErrorMessage(getActivity(),getResources().getString(R.string.common_binding_fail));
                    mThridLogin = false;
                }
            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA
                    platform) {
                SimpleHUD.showErrorMessage(getActivity(),getResources().getString(R.string.common_binding_fail));
                mThridLogin = false;
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                // Cancel only dismisses the HUD and shows no error message.
                SimpleHUD.dismiss();
                mThridLogin = false;
            }
        });
    }


}
