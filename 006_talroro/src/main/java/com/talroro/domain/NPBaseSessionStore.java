/*
 * Holds the connection status, user status, network status and a token in static fields shared by
 * the whole process. Static getters and setters reach these fields directly. The instance methods
 * forward to those same statics, so every instance sees and changes one shared set of values.
 * NPNetWorkReceiver writes the network status here on each broadcast it handles. Nothing here
 * gives the fields a starting value.
 */
package com.talroro.domain;

/**
 * 本地会话 [可以在实体类对象不能存储、本地数据库序列化会出现异常时放置需要存内存中的数据]
 * 
 * 针对业务逻辑、 用户信息、连接状态、网络状态[token 用户信息 连接信息 网络信息]在业务中所需注意参数、单独放置于内部
 * 
 * 
 */
public class NPBaseSessionStore {

	public NPBaseSessionStore() {

	}

	/**
	 * 连接信息
	 */
	private static NPDomain.NPConnectServerStatus CONNECT_STATUS;
	/**
	 * All four values stay null until their setter is called.
	 */
	public static NPDomain.NPConnectServerStatus getCONNECT_STATUS() {
		return CONNECT_STATUS;
	}
	public static void setCONNECT_STATUS(NPDomain.NPConnectServerStatus cONNECT_STATUS) {
		CONNECT_STATUS = cONNECT_STATUS;
	}

	/**
	 * 用户信息
	 */
	private static NPDomain.NPConnectUserStatus USER_STATUS;
	public static NPDomain.NPConnectUserStatus getUSER_STATUS() {
		return USER_STATUS;
	}
	public static void setUSER_STATUS(NPDomain.NPConnectUserStatus uSER_STATUS) {
		USER_STATUS = uSER_STATUS;
	}

	/**
	 * 网络信息
	 */
	private static NPDomain.NPNetworkStatus NETWORK_STATUS;
	public static NPDomain.NPNetworkStatus getNETWORK_STATUS() {
		return NETWORK_STATUS;
	}
	public static void setNETWORK_STATUS(NPDomain.NPNetworkStatus nETWORK_STATUS) {
		NETWORK_STATUS = nETWORK_STATUS;
	}

	/**
	 * 验证token
	 */
	private static String SSO_TOKEN;
	public static String getSSO_TOKEN() {
		return SSO_TOKEN;
	}
	public static void setSSO_TOKEN(String sSO_TOKEN) {
		SSO_TOKEN = sSO_TOKEN;
	}

	/**
	 * The token accessors and the status accessors below read and write the static fields, so
	 * setting a value through one instance changes it for all instances and for the static
	 * getters.
	 */
	public String getToken() {
		return getSSO_TOKEN();
	}

	public void setToken(String token) {
		setSSO_TOKEN(token);
	}

	public NPDomain.NPConnectServerStatus getConnectStatus() {
		return getCONNECT_STATUS();
	}

	public void setConnectStatus(NPDomain.NPConnectServerStatus connectStatus) {
		setCONNECT_STATUS(connectStatus);
	}

	public NPDomain.NPConnectUserStatus getUserStatus() {
		return getUSER_STATUS();
	}

	public void setUserStatus(NPDomain.NPConnectUserStatus userStatus) {
		setUSER_STATUS(userStatus);
	}

	public NPDomain.NPNetworkStatus getNetworkStatus() {
		return getNETWORK_STATUS();
	}

	public void setNetworkStatus(NPDomain.NPNetworkStatus networkStatus) {
		setNETWORK_STATUS(networkStatus);
	}

	/**
	 * 退出
	 */
	public void logout(){



	}

}
