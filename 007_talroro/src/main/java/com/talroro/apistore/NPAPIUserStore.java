package com.talroro.apistore;

import com.talroro.basestore.NPAPIBaseStore;
import com.talroro.domain.NPDomain;
import com.talroro.entity.NPLoginUserL;
import com.talroro.entity.NPSessionDataInfo;
import com.talroro.session.NPSessionStore;
import com.lidroid.xutils.exception.DbException;
import com.newport.service.error.NPException;
import com.newport.service.type.NPOAuthServerType;
import com.newport.service.user.NPSession;
import com.newport.service.user.NPUser;

import org.apache.thrift.TException;
import org.apache.thrift.transport.THttpClient;

/**
 * The user calls that open a session or change the current user: each one asks the server, then
 * keeps the answer as the current session (token, user, statuses) in memory and in the local
 * database.
 */
public class NPAPIUserStore extends NPAPIBaseStore {

	private static NPAPIUserStore _instance = null;

	private NPAPIUserStore() {
	}

	public static NPAPIUserStore sharedInstance() {
		if (_instance == null) {
			_instance = new NPAPIUserStore();
		}
		return _instance;
	}

	public NPSession login(String userName, String password) throws NPException, TException, DbException {
		return saveSession(userStore().login(userName, password), userName, password, NPDomain.NPConnectUserStatus.OnLineLogin);
	}

	public NPSession ssoLogin(NPOAuthServerType serverType, String uId, String accessToken, long expireTime,
			String refreshToken) throws NPException, TException, DbException {
		return saveSession(userStore().ssoLogin(serverType, uId, accessToken, expireTime, refreshToken), null, null,
				NPDomain.NPConnectUserStatus.OnLineSsoLogin);
	}

	public NPSession createAnonymous() throws NPException, TException, DbException {
		return saveSession(userStore().createAnonymous(), null, null, NPDomain.NPConnectUserStatus.OnLineLogin);
	}

	public NPSession BindLocalUser(NPOAuthServerType serverType, String uId, boolean IsUseThirdPartyInfo,
			String uNickName, String uIcon, String localUserName, String password) throws NPException, TException, DbException {
		return saveSession(userStore().BindLocalUser(serverType, uId, IsUseThirdPartyInfo, uNickName, uIcon,
				localUserName, password), localUserName, password, NPDomain.NPConnectUserStatus.OnLineSsoLogin);
	}

	public NPSession RegisterAndBind(NPOAuthServerType serverType, String uId, String localUserName,
			String password, boolean IsUseThirdPartyInfo, String uNickName, String uIcon) throws NPException, TException, DbException {
		return saveSession(userStore().RegisterAndBind(serverType, uId, localUserName, password,
				IsUseThirdPartyInfo, uNickName, uIcon), localUserName, password, NPDomain.NPConnectUserStatus.OnLineSsoLogin);
	}

	/**
	 * Sends the user's changes (none when user is null) and keeps the user the server returns as the
	 * current one.
	 */
	public NPUser syncUser(NPUser user) throws NPException, TException, DbException {
		NPUser result = userStore().syncUser(user, token());
		if (result != null) {
			result.setIsSync(true);
			dbStore().saveOrUpdate(result);
			NPSessionStore.sharedSession().setCurrentUser(result);
		}
		return result;
	}

	/**
	 * Makes the session current. A login with a password keeps it as the login row (id 1) for the
	 * next start; a session without one (also an empty one: an account made from a social login)
	 * removes that row, so no other account logs in again. A social login's session has its own status,
	 * so settings offer no password change to it.
	 */
	private NPSession saveSession(NPSession session, String userName, String password,
			NPDomain.NPConnectUserStatus status) throws DbException {
		if (session == null) {
			return null;
		}
		NPSessionStore store = NPSessionStore.sharedSession();
		store.setToken(session.token);
		store.setCurrentUser(session.user);
		store.setUserStatus(status);
		store.setConnectStatus(NPDomain.NPConnectServerStatus.Connected);
		THttpClient.set_TOKEN(session.token);

		if (session.user != null) {
			session.user.setIsSync(true);
			dbStore().saveOrUpdate(session.user);
		}
		NPSessionDataInfo info = new NPSessionDataInfo();
		info.setId(1);
		info.setUserId(store.getUserId());
		info.setSsoToken(session.token);
		info.setUserStatus(status);
		info.setConnectStatus(NPDomain.NPConnectServerStatus.Connected);
		dbStore().saveOrUpdate(info);

		if (password != null && password.length() > 0) {
			NPLoginUserL loginUser = new NPLoginUserL();
			loginUser.setId(1);
			loginUser.setUserId(store.getUserId());
			loginUser.setUserName(userName);
			loginUser.setPassword(password);
			dbStore().saveOrUpdate(loginUser);
		} else {
			dbStore().deleteById(NPLoginUserL.class, 1L);
		}
		return session;
	}
}
