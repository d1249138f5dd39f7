package com.talroro.domain;

/**
 * States kept by NPBaseSessionStore and the scheme used by NPServiceConfig.
 */
public class NPDomain {

	/** Network reachability; NPNetWorkReceiver sends it in an Intent, so it is Serializable as every enum. */
	public enum NPNetworkStatus {
		NotReachable, ReachableViaWiFi, ReachableViaWWAN
	}

	/** Whether a user is logged in: with an account and password, or through a social platform. */
	public enum NPConnectUserStatus {
		OffLine, OnLineLogin, OnLineSsoLogin
	}

	/** Whether the server has given this client a session. */
	public enum NPConnectServerStatus {
		NotConnected, Connected
	}

	/** Scheme put before every host. */
	public enum NPHttpType {
		HTTP, HTTPS
	}
}
