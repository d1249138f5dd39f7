/*
 * Holds the app name and the Alipay and WeChat Pay settings in one process-wide object that
 * sharedInstance creates on its first call. Callers fill it through setAppName, settingAlipay and
 * settingWebChat. The pay screens and receivers then read it through the getters, so each getter
 * returns null until its setter has run.
 */
package com.talroro.pay;

/**
 * @desc    支付平台环境配置(支付宝&微信)
 * 
 */
public class NPCommonPayConfig {
	
	/**
	 * Created on first use and kept for the life of the class; the private constructor leaves
	 * every field null.
	 */
	private static NPCommonPayConfig _instance = null;
	
    //AppName
	private String mAppName;
	//Alipay 
	private String mAlipayPartner;
    private String mAlipaySeller;
    private String mAlipay_Rsa_Private;
    private String mAlipay_Public;
    private String mAlipay_NotifyUrl;
    private String mALipay_ValiPublic;
    //Webchat
    private String mWebchat_AppId;
    private String mWebchat_MchId;
    private String mWebchat_ApiKey;
    private String mWebchat_NotifyUrl;
    
    private NPCommonPayConfig() {
		
	}
	
	public static NPCommonPayConfig sharedInstance() {
		if(_instance == null) {
			_instance = new NPCommonPayConfig();
		}
		return _instance;
	}
	
	public String getAppName() {
		return mAppName;
	}

	public void setAppName(String appName) {
		this.mAppName = appName;
	}

	/**
	 * Overwrites all six Alipay fields together, null arguments included, and returns true without
	 * checking anything.
	 */
	public boolean settingAlipay(String partner, String seller, String rsaPrivate,
			String aliPublic, String aliValiPublic, String notifyUrl) {
		mAlipayPartner = partner;
		mAlipaySeller = seller;
		mAlipay_Rsa_Private = rsaPrivate;
		mAlipay_Public = aliPublic;
		mALipay_ValiPublic = aliValiPublic;
		mAlipay_NotifyUrl = notifyUrl;
		return true;
	}
	
	/**
	 * Same pattern for the four WeChat fields; the app id set here is what
	 * CommonPayBaseWXPayEntryActivity and NPPayWXAppRegister pass to the WeChat SDK.
	 */
	public boolean settingWebChat(String appId, String mchId, String ApiKey, String notifyUrl) {
		mWebchat_AppId = appId;
		mWebchat_MchId = mchId;
		mWebchat_ApiKey = ApiKey;
		mWebchat_NotifyUrl = notifyUrl;
		return true;
	}

	public String getmAlipayPartner() {
		return mAlipayPartner;
	}

	public String getmAlipaySeller() {
		return mAlipaySeller;
	}

	public String getmAlipay_Rsa_Private() {
		return mAlipay_Rsa_Private;
	}

	public String getmAlipay_Public() {
		return mAlipay_Public;
	}

	public String getmWebchat_AppId() {
		return mWebchat_AppId;
	}

	public String getmWebchat_MchId() {
		return mWebchat_MchId;
	}

	public String getmWebchat_ApiKey() {
		return mWebchat_ApiKey;
	}

	public String getmALipay_ValiPublic() {
		return mALipay_ValiPublic;
	}

	public String getmWebchat_NotifyUrl() {
		return mWebchat_NotifyUrl;
	}

	public String getmAlipay_NotifyUrl() {
		return mAlipay_NotifyUrl;
	}
}
