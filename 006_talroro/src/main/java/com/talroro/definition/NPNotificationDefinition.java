/*
 * String codes for network-state and error kinds. NPError compares error codes against these
 * values, and NPNetWorkReceiver uses the network-state code as a broadcast action.
 */
package com.talroro.definition;

/**
 * 通知消息类型定义
 *
 */
public class NPNotificationDefinition {
	public final static String Defind_NetworkState = "99999995";//网络状态
	public final static String Defind_DomainVerifyTokenError = "99999996";//用户信息认证错误
	public final static String Defind_TimeoutError = "99999997";//请求超时错误
	public final static String Defind_NoNetworkConnection = "99999998";//没有网络连接
	public final static String Defind_UnknownError = "99999999";//未知错误
}
