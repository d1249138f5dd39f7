/*
 * Exposes notification operations through one lazily created singleton. Each method hands a store,
 * the operation name as a string, an Object array of arguments and the caller's callback to
 * NPAsyncReflector.executeVerifyToken, so results arrive through the callback rather than as
 * return values. Most methods append token() as the last array element. syncNotification appends
 * nothing and takes its store from NPAPINotificationStore.sharedInstance() instead of
 * notificationStore().
 */
package com.talroro.api;

import com.talroro.apistore.NPAPINotificationStore;
import com.talroro.basestore.NPAPIBaseStore;
import com.talroro.reflector.NPAsyncReflector;
import com.talroro.reflector.NPOnClientCallback;
import com.newport.service.notification.NPNotificationAttachment;
import com.newport.service.notification.NPNotificationCourse;

import java.util.List;

/**
 * 通知模块API
 * 
 */
public class NPAPINotification extends NPAPIBaseStore {

	private static NPAPINotification _instance = null;
	
	private NPAPINotification()
	{
	}
	
	/**
	 * Builds the instance on the first call and returns that same object afterwards; the private
	 * constructor makes this the only way to obtain one.
	 */
	public static NPAPINotification sharedInstance() {
		if (_instance == null) {
			_instance = new NPAPINotification();
		}
		
		return _instance;
	}
	
	// 通知同步
	public void syncNotification(NPOnClientCallback<Integer> callback)
	{
		NPAsyncReflector.executeVerifyToken(NPAPINotificationStore.sharedInstance(), callback, "syncNotification", new Object[]{});
	}
	
	// 课程班级列表
	public void listNotificationGroup (NPOnClientCallback<List<NPNotificationCourse>> callback)
	{
		NPAsyncReflector.executeVerifyToken(notificationStore(), callback, "listNotificationGroup", new Object[]{token()});
	}
	
	// 发送通知
	public void sendNotification( final String title, final String content, final String addressee, final List<Long> infoGroupIds, 
						final List<NPNotificationAttachment> attachments, final boolean isActivity, final Long activityDate,
						NPOnClientCallback<Long> callback){
			// The array follows the parameter order with token() last; isActivity is boxed to
			// Boolean, and activityDate goes in as the Long it was given, null included.
			NPAsyncReflector.executeVerifyToken(notificationStore(), callback, "sendNotification", new Object[]{title,
			content,addressee,infoGroupIds,attachments,isActivity,activityDate,token()});
	}
	
	// 删除通知
	public void removeNotification(long notificationId, NPOnClientCallback<Boolean> callback) {
		NPAsyncReflector.executeVerifyToken(notificationStore(), callback, "removeNotification", new Object[]{notificationId, token()});
	}
	
	// 设置已读
	public void setMarkRead(long notificationId, NPOnClientCallback<Boolean> callback) {
		NPAsyncReflector.executeVerifyToken(notificationStore(), callback, "setMarkRead", new Object[]{notificationId, token()});
	}
}
