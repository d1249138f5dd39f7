/*
 * Gathers account operations behind one lazily created singleton: password and SMS login,
 * registration, contact and password changes, third-party binding and teacher identity
 * applications. Each method returns at once and forwards an operation name and an Object array to
 * NPAsyncReflector. Login, the registration checks, ssoLogin and the bind and register-and-bind
 * calls use executeVerifyNetWork, while profile changes, logout and teacher applications use
 * executeVerifyToken. The five calls whose callbacks expect an NPSession, plus syncUser, take
 * their store from NPAPIUserStore.sharedInstance() rather than the inherited userStore().
 */
package com.talroro.api;

import com.talroro.apistore.NPAPIUserStore;
import com.talroro.basestore.NPAPIBaseStore;
import com.talroro.reflector.NPAsyncReflector;
import com.talroro.reflector.NPOnClientCallback;
import com.newport.service.type.NPOAuthServerType;
import com.newport.service.type.NPSchoolType;
import com.newport.service.type.NPSexType;
import com.newport.service.user.NPSession;
import com.newport.service.user.NPUser;
import com.newport.service.user.NPUserBindData;

public class NPAPIUser extends NPAPIBaseStore {

	private static NPAPIUser _instance = null;
	
	private NPAPIUser() {
		super();
	}
	
	/**
	 * Creates the single instance on first use; because the constructor is private, this is the
	 * only entry point.
	 */
	public static NPAPIUser sharedInstance() {
		if (_instance == null) {
			_instance = new NPAPIUser();
		}
		
		return _instance;
	}
	
	/**
	 * Sends the user name and password in that order, with no token(), and the callback receives
	 * the resulting NPSession.
	 */
	public void login(final String userName, final String password, NPOnClientCallback<NPSession> callback) {
		NPAsyncReflector.executeVerifyNetWork(NPAPIUserStore.sharedInstance(), callback, "login", new Object[]{userName,password});
	}
	
	public void checkPhone(String phone, NPOnClientCallback<Boolean> callback) {
		// checkPhone, checkEmail and the registration calls that follow send only their own
		// arguments, with no token() appended.
		NPAsyncReflector.executeVerifyNetWork(userStore(), callback, "checkPhone", new Object[]{phone});
	}
	
	public void checkEmail(String email, NPOnClientCallback<Boolean> callback) {
		NPAsyncReflector.executeVerifyNetWork(userStore(), callback, "checkEmail", new Object[]{email});
	}
	
	public void registerUser(String account, String password, NPOnClientCallback<Boolean> callback) {
		NPAsyncReflector.executeVerifyNetWork(userStore(), callback, "registerUser", new Object[]{account, password});
	}
	
	public void registerUserAndAutoActive(String email, String password, NPOnClientCallback<Boolean> callback) {
		NPAsyncReflector.executeVerifyNetWork(userStore(), callback, "registerUserAndAutoActive", new Object[]{email, password});
	}
	
	public void getPhoneActivate(String phone, NPOnClientCallback<String> callback) {
		NPAsyncReflector.executeVerifyNetWork(userStore(), callback, "getPhoneActivate", new Object[]{phone});
	}
	
	public void updateUserEmail(String email, NPOnClientCallback<Boolean> callback) {
		// This call, updateUserPhone, updateUserPassword and logout put token() after their own
		// arguments, so each array holds one element more than the parameter list.
		NPAsyncReflector.executeVerifyToken(userStore(), callback, "updateUserEmail", new Object[]{email, token()});
	}
	
	public void updateUserPhone(String phone, NPOnClientCallback<Boolean> callback){
		NPAsyncReflector.executeVerifyToken(userStore(), callback, "updateUserPhone", new Object[]{phone, token()});
	}
	
	public void checkUserPassWord(String password, NPOnClientCallback<Boolean> callback) {
		// Only the password goes in the array here; no token() follows it.
		NPAsyncReflector.executeVerifyToken(userStore(), callback, "checkUserPassWord", new Object[]{password});
	}
	
	public void updateUserPassword(String oldPassword, String newPassword, NPOnClientCallback<Boolean> callback) {
		NPAsyncReflector.executeVerifyToken(userStore(), callback, "updateUserPassword", new Object[]{oldPassword, newPassword, token()});
	}
	
	public void logout(NPOnClientCallback<Boolean> callback) {
		// Sends a one-element array holding only token().
		NPAsyncReflector.executeVerifyToken(userStore(), callback, "logout", new Object[]{token()});
	}

    public void syncUser(NPUser user, NPOnClientCallback<NPUser> callback) {
        // The NPUser is placed in the array whole, and the callback expects an NPUser back.
        NPAsyncReflector.executeVerifyToken(NPAPIUserStore.sharedInstance(), callback, "syncUser", new Object[]{user});
    }

    public void forgetPassword(String email, NPOnClientCallback<Boolean> callback) {
        NPAsyncReflector.executeVerifyNetWork(userStore(), callback, "forgetPassword", new Object[]{email});
    }
	
	
	public void localUserBindSso(final NPOAuthServerType serverType, String uId, final boolean IsUseThirdPartyInfo,
			String uNickName, String uIcon, String token, final NPOnClientCallback<Boolean> callback) {
		// The operation string starts with a capital letter, unlike this method's name, and it is
		// passed unchanged; IsUseThirdPartyInfo is boxed to Boolean, and token() from the base
		// class is the last element.
		NPAsyncReflector.executeVerifyNetWork(userStore(), callback, "LocalUserBindSso", new Object[]{serverType, uId,
		IsUseThirdPartyInfo,uNickName,uIcon,token()});
	}
	
	public void bindLocalUser(NPOAuthServerType serverType, String uId, boolean IsUseThirdPartyInfo,
			String uNickName, String uIcon, String localUserName, String password, final NPOnClientCallback<NPSession> callback) {
		// Sends the third-party identity followed by the local credentials, in parameter order
		// with no token(), and expects an NPSession.
		NPAsyncReflector.executeVerifyNetWork(NPAPIUserStore.sharedInstance(), callback, "BindLocalUser",
				new Object[]{serverType, uId, IsUseThirdPartyInfo,
			uNickName, uIcon, localUserName, password});
	}
	
	public void registerAndBind(NPOAuthServerType serverType, String uId, String localUserName,
			String password, boolean IsUseThirdPartyInfo, String uNickName, String uIcon,
			final NPOnClientCallback<NPSession> callback) {
		// The order differs from bindLocalUser: the local user name and password come right after
		// uId, before the flag, nickname and icon, and the array keeps that sequence.
		NPAsyncReflector.executeVerifyNetWork(NPAPIUserStore.sharedInstance(), callback, "RegisterAndBind",
				new Object[]{serverType, uId, localUserName,
			         password, IsUseThirdPartyInfo,  uNickName,  uIcon});
	}
	
	public void ssoLogin(final NPOAuthServerType serverType, String uId,
			String accessToken, long expireTime, String refreshToken,
			NPOnClientCallback<NPSession> callback) {
		// expireTime is boxed to Long; the five values go in parameter order, and the callback
		// receives the resulting NPSession.
		NPAsyncReflector.executeVerifyNetWork(NPAPIUserStore.sharedInstance(), callback, "ssoLogin",
			new Object[] { serverType, uId,
			accessToken, expireTime, refreshToken });
	}
	
	public void applyForTeacherIdentity(String name, String identificationCard,
			NPSexType sexType, long schoolId, NPOnClientCallback<Boolean> callback) {
		// Only the four given values are sent: sexType goes in as the enum and schoolId is boxed
		// to Long, with no token() appended.
		NPAsyncReflector.executeVerifyToken(userStore(), callback, "ApplyForTeacherIdentity",
				new Object[] { name, identificationCard, sexType, schoolId });
		
	}
	
	public void applyForTeacherIdentity2(String name, String identificationCard,
			NPSexType sexType, long birthdayDatetime, long schoolId, NPSchoolType schoolType,
			long localId, String schoolName, String iDPhoto, 
			String holdingIDPhoto, String  department, NPOnClientCallback<Boolean> callback) {
		// Eleven values go in parameter order; birthdayDatetime, schoolId and localId are boxed to
		// Long, and the photo arguments are passed as the strings given.
		NPAsyncReflector.executeVerifyToken(userStore(), callback, "ApplyForTeacherIdentity2",
				new Object[] { name, identificationCard, sexType, birthdayDatetime, schoolId, schoolType,
				localId, schoolName, iDPhoto, holdingIDPhoto, department});
	}
	
	public void checkUserName(String userName, NPOnClientCallback<Boolean> callback) {
		NPAsyncReflector.executeVerifyToken(userStore(), callback, "checkUserName", new Object[]{userName});
	}
	
	public void getEmailActivate(String email, NPOnClientCallback<String> callback) {
		NPAsyncReflector.executeVerifyToken(userStore(), callback, "getEmailActivate", new Object[]{email});
	}
	
	public void updateUserName(String userName, NPOnClientCallback<Boolean> callback) {
		NPAsyncReflector.executeVerifyToken(userStore(), callback, "updateUserName", new Object[]{userName});
	}
	
	public void sendEmail(String subject, String contentBody, NPOnClientCallback<Boolean> callback) {
		// Subject and body are sent in that order under the capitalised name SendEmail.
		NPAsyncReflector.executeVerifyToken(userStore(), callback, "SendEmail", new Object[]{subject, contentBody});
	}

	/**
	 * 删除第三方绑定
	 * @param serverType 第三方类型
	 * @param uId 第三方帐号Id
	 * @param callback 删除回调
	 */
	public void deleteThirdPartyBind(NPOAuthServerType serverType, String uId, NPOnClientCallback<Boolean> callback){
		NPAsyncReflector.executeVerifyToken(userStore(), callback, "deleteThirdPartyBind", new Object[]{serverType, uId});
	}
	
	
	/**
	 * 取得登录用短信验证码
	 * @param phoneNum
	 * @param callback
	 */
	public void getSMSValidatedCode(String phoneNum, NPOnClientCallback<String> callback) {
		// Routed through executeVerifyNetWork with just the phone number; the callback is typed
		// for a String result.
		NPAsyncReflector.executeVerifyNetWork(userStore(), callback, "getSMSValidatedCode", new Object[]{phoneNum});
	}
	
	public void searchUserBindedData(NPOnClientCallback<NPUserBindData> callback) {
		// Sends an empty array; the callback is typed for an NPUserBindData result.
		NPAsyncReflector.executeVerifyToken(userStore(), callback, "searchUserBindedData", new Object[]{});
	}
	
	/**
	 * 注册第三方用户并绑定
	 * @param serverType 服务类型
	 * @param uId Id
	 * @param accessToken 验证码
	 * @param expireTime 有效时间
	 * @param refreshToken 授权标识
	 * @param callback 回调
	 */
	public void registerThirdPartyAndBindLocalUser(NPOAuthServerType serverType, String uId, String accessToken, long expireTime, String refreshToken, NPOnClientCallback<Boolean> callback){
		// Takes the same arguments in the same order as ssoLogin, but goes through
		// executeVerifyToken to userStore() and reports only a Boolean.
		NPAsyncReflector.executeVerifyToken(userStore(), callback, "RegisterThirdPartyAndBindLocalUser", new Object[]{serverType, uId, accessToken, expireTime,refreshToken});
	}
	
	/**
	 * 重新发送邮件给用户
	 * @param callback
	 */
	public void resendEmailToUser(NPOnClientCallback<Boolean> callback) {
		NPAsyncReflector.executeVerifyNetWork(userStore(), callback, "resendEmailToUser", new Object[]{});
	}
	
	public void createAnonymous(NPOnClientCallback<NPSession> callback) {
		// Takes no arguments and, like login, reports an NPSession from
		// NPAPIUserStore.sharedInstance().
		NPAsyncReflector.executeVerifyNetWork(NPAPIUserStore.sharedInstance(), callback, "createAnonymous", new Object[]{});
	}
	
	public void isBindedPhone(NPOnClientCallback<Boolean> callback) {
		NPAsyncReflector.executeVerifyNetWork(userStore(), callback, "isBindedPhone", new Object[]{});
	}

}
