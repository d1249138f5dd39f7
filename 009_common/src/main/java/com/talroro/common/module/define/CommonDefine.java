/*
 * Shared constants for the login, registration, account binding and feedback screens: two string
 * notification names, integer codes whose names pair a source screen with a target screen ("_To_")
 * or with a returned result ("_Result_"), and a pair of selectors for email versus phone binding.
 * The class holds nothing but these static final values.
 */
package com.talroro.common.module.define;

public class CommonDefine {
	/**
	 * 更新用户信息成功广播
	 */
	public static final String Common_Updata_Userinfo_Succeed_Notification = "common.updata.userinfo.succeed";
	
	/**
	 * 第三方登录界面跳转去选择已报名账号界面
	 */
	public static final int Common_ThridLogin_To_UserSelectedAccount = 20001;
	
	/**
	 * 第三方登录界面跳转去合学帐号登录界面
	 */
	public static final int Common_ThridLogin_To_TalroRoAccountLogin = 20002;
	
	/**
	 * 北斗帐号登录清跳转到注册界面
	 */
	public static final int Common_TalroRoAccountLogin_To_Register = 20003;
	
	/**
	 * 北斗帐号登录清跳转到忘记密码界面
	 */
	public static final int Common_TalroRoAccountLogin_To_ForgetPassword = 20004;
	
	/**
	 * 选择已报名账号跳转去帐号绑定界面
	 */
	public static final int Common_UserSelectedAccount_To_AccounBingding = 20005;
	/**
	 * These three use the four-digit values 2006 to 2008, unlike the 2000x form above, yet each
	 * value in the class still differs from every other.
	 */
	public static final int Common_PhoneOrEmailBound_To_BindingPhone = 2008;
	public static final int Common_PhoneOrEmailBound_To_VerificationPassword = 2007;
	public static final int Common_AccountBinding_To_PhoneOrEmailBound = 2006;

	/**
	 * 选择已报名帐号返回第三方登录成功
	 */
	public static final int Common_UserSelectedAccount_Result_ThridLogin_Success = 30001;
	
	/**
	 * 第三方登录返回已登录账号登录成功
	 */
	public static final int Common_TalroRoAccountLogin_Result_ThridLogin = 30002;
	
	/**
	 * 注册成功返回已登录账号登录界面登录
	 */
	public static final int Common_Register_Result_TalroRoAccountLogin = 30003;
	
	/**
	 * 找回密码成功返回已登录账号登录界面登录
	 */
	public static final int Common_ForgetPassword_Result_TalroRoAccountLogin = 30004;
	
	/**
	 * 选择已报名界面用户选择已开通的账号去绑定返回到选择账号界面处理
	 */
	public static final  int Common_AccounBingding_Result_UserSelectedAccount = 30005;

	/**
	 * Results 3006 to 3008 sit beside Common_Login_Success (3000) but none equals it.
	 */
	public static final int Common_PhoneOrEmailBound_Result_AccountBinding = 3006;
	public static final int Common_VerificationPassword_Result_PhoneOrEmailBound = 3007;
	public static final int Common_BindingPhone_Result_PhoneOrEmailBound = 3008;
	
	/**
	 * 手机或者邮箱绑定，使用的是邮箱绑定或者手机绑定
	 */
	public static final int EmailOrPhoneBound_Email = 1;//邮箱绑定
	/**
	 * Only these two selector values exist, so any other value matches neither constant.
	 */
	public static final int EmailOrPhoneBound_Phone = 2;//手机绑定

	/**
	 * 登陆成功调回普通用户
	 */
	public static final int Common_Login_Success = 3000;
	
	/**
	 * 第一次进入应用的通知名
	 */
	public static final String COMMON_FIRST_USE_NAME = "common.first.use.name";
}
