/*
 * Singleton that asks systemStore() about a version update through
 * NPAsyncReflector.executeVerifyNetWork, sending a fixed device type, platform id and channel id;
 * the callback receives a Boolean.
 */
package com.talroro.api;

import com.talroro.basestore.NPAPIBaseStore;
import com.talroro.reflector.NPAsyncReflector;
import com.talroro.reflector.NPOnClientCallback;
import com.newport.service.type.NPDeviceType;

/**
 * 系统模块API
 * 
 */
public class NPAPISystem extends NPAPIBaseStore {

	private static NPAPISystem _instance = null;
	
	private NPAPISystem(){
		
	}
	
	public static NPAPISystem sharedInstance(){
		if (_instance == null) {
			_instance = new NPAPISystem();
		}
		
		return _instance;
	}
	
	/**
	 * 检查版本更新
	 * @param callback
	 */
	public void checkVersion(NPOnClientCallback<Boolean> callback) {
		// These three values are hard-coded, so every call sends identical arguments; the two
		// shorts are boxed to Short when placed in the array.
		final NPDeviceType deviceType = NPDeviceType.Android;
		final short platformId = 1;
		final short channelId = 12;
		
		NPAsyncReflector.executeVerifyNetWork(systemStore(), callback, "checkVersion", new Object[]{
				deviceType, platformId, channelId});
	}
}
