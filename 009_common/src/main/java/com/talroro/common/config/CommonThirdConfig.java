/*
 * Holds third-party keys for QQ, web chat and Renren, plus the share text, link and icon, and
 * forwards user sign-in and sign-off to Umeng's MobclickAgent statistics. The setting methods
 * store values and the getters read them back. Until the matching setting call has run, a getter
 * returns null, or 0 for the icon. The profile methods keep no state here: each passes the user
 * name straight to MobclickAgent, and the provider variants add a fixed provider tag.
 */
package com.talroro.common.config;

import com.umeng.analytics.MobclickAgent;

/**
 *<p>
 *     1.用来配置第三方包, 目前是友盟的统计工具包
 *</p>
 */

public class CommonThirdConfig {

    private static CommonThirdConfig _instance = null;

    /*
    友盟的开发者key
     */
    private String mUmengAppKey;

    /*
    QQ的APPId
     */
    private String mQqAppId;

    /*
    QQ的OPENKey
     */
    private String mQqAppKey;

    /*
    web chat Id
     */
    private String mWxAppId;

    /*
    web chat Key
     */
    private String mWxAppSecret;

    /*
    人人网ID
     */
    private String mRenrenId;

    /*
    人人网APPKEY
     */
    private String mRenrenAppKey;

    /*
    人人网的secret
     */
    private String mRenrenSecreKey;

    private String mShareContent;

    private String mShareName;

    private String mShareDownloadUrl;

    private int mShareAppIcon;

    /*
    设置了友盟统计
     */
    private Boolean mIsSettingAnalytics = false;

    /*
    设置了友盟反馈
     */
    private Boolean mIsSettingFeedback = false;

    /*
    设置了SSO
     */
    private Boolean mIsSettingSSO = false;

    private CommonThirdConfig() {

    }

    public static CommonThirdConfig sharedInstance() {
        if(_instance == null) {
            _instance = new CommonThirdConfig();
        }
        return _instance;
    }

    public void settingUmeng(String pUmengAppKey) {
        this.mUmengAppKey = pUmengAppKey;
    }

    public void settingQQ(String pQQId, String pQQKey) {
        this.mQqAppId = pQQId;
        this.mQqAppKey = pQQKey;
    }

    public void settingWx(String pWxId, String pWxKey) {
        this.mWxAppId = pWxId;
        this.mWxAppSecret = pWxKey;
    }

    /**
     * Replaces all three Renren values together, so passing null for one of them clears it.
     */
    public void settingRenren(String pRenrenId, String pRenrenKey, String pRenrenSecret) {
        this.mRenrenId = pRenrenId;
        this.mRenrenAppKey = pRenrenKey;
        this.mRenrenSecreKey = pRenrenSecret;
    }

    /**
     * Parameters arrive as name, content, link, icon, which is not the field order; all four
     * fields are overwritten on each call.
     */
    public void settingShare(String pShareName, String pShareContent, String pShareDownloadLink, int pIcon) {
        this.mShareName = pShareName;
        this.mShareContent = pShareContent;
        this.mShareDownloadUrl = pShareDownloadLink;
        this.mShareAppIcon = pIcon;

    }

    /**
     * Calling this again leaves the flag true; settingSSO and settingFeedback behave the same way.
     */
    public void settingAnalytics() {
        if(mIsSettingAnalytics == false) {
            mIsSettingAnalytics = true;
        }
    }

    /**
     * Signs in under Umeng's default provider. The variants below pass "QQ", "WebChat", "Sina" or
     * "Renren" as the provider.
     */
    public void profileSignInWithUserName(String pUserName) {
        MobclickAgent.onProfileSignIn(pUserName);
    }

    public void profileSignInWithUserNameByQQ(String pUserName) {
        MobclickAgent.onProfileSignIn("QQ", pUserName);
    }

    public void profileSignInWithUserNameByWebchat(String pUserName) {
        MobclickAgent.onProfileSignIn("WebChat", pUserName);
    }

    public void profileSignInWithUserNameBySina(String pUserName) {
        MobclickAgent.onProfileSignIn("Sina", pUserName);
    }

    public void profileSignInWithUserNameByRenren(String pUserName) {
        MobclickAgent.onProfileSignIn("Renren", pUserName);
    }

    /**
     * Ends the profile session started by any of the sign-in methods.
     */
    public void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    public void settingSSO() {
        if(mIsSettingSSO == false) {
            mIsSettingSSO = true;
        }
    }

    public void settingFeedback() {
        if(mIsSettingFeedback == false) {
            mIsSettingFeedback = true;
        }
    }

    /**
     * Returns null until settingQQ has been called.
     */
    public String getmQqAppId() {
        return mQqAppId;
    }

    public String getmQqAppKey() {
        return mQqAppKey;
    }

    public String getmWxAppId() {
        return mWxAppId;
    }

    public String getmWxAppSecret() {
        return mWxAppSecret;
    }

    public String getmRenrenId() {
        return mRenrenId;
    }

    public String getmRenrenAppKey() {
        return mRenrenAppKey;
    }

    public String getmRenrenSecreKey() {
        return mRenrenSecreKey;
    }

    public String getmShareContent() {
        return mShareContent;
    }

    public String getmShareName() {
        return mShareName;
    }

    public String getmShareDownloadUrl() {
        return mShareDownloadUrl;
    }

    public int getmShareAppIcon() {
        return mShareAppIcon;
    }
}
