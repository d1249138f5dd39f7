/*
 * Singleton for course statistics queries. Both methods pass a course id to
 * NPAPIStatisticsStore.sharedInstance() through NPAsyncReflector.executeVerifyToken and deliver
 * the outcome to the supplied callback.
 */
package com.talroro.api;

import com.talroro.apistore.NPAPIStatisticsStore;
import com.talroro.basestore.NPAPIBaseStore;
import com.talroro.reflector.NPAsyncReflector;
import com.talroro.reflector.NPOnClientCallback;

public class NPAPIStatistics extends NPAPIBaseStore {

	private static NPAPIStatistics _instance = null;
	
	private NPAPIStatistics()
	{
	}
	
	/**
	 * 单例实现
	 */
	public static NPAPIStatistics sharedInstance() {
		if (_instance == null) {
			_instance = new NPAPIStatistics();
		}

		return _instance;
	}
	
	/**
	 * 获取课程统计信息
	 * 
	 * @param courseId
	 * @param callback
	 */
	public void getStatisticsCourseInfo(long courseId, NPOnClientCallback<Boolean> callback) {
		// courseId is boxed to Long in the Object array, and it is the only element; no token() is
		// appended.
		NPAsyncReflector.executeVerifyToken(NPAPIStatisticsStore.sharedInstance(), callback,
				"getStatisticsCourseInfo", new Object[] { courseId });
	}

	/**
	 * 获取老师课程的综合测验统计
	 * @param courseId
	 * @param callback
	 */
	public void getExerciseSubInfoByTea(long courseId, NPOnClientCallback<Integer> callback){
		NPAsyncReflector.executeVerifyToken(NPAPIStatisticsStore.sharedInstance(), callback,
				"getExerciseSubInfoByTea", new Object[] { courseId });
	}
}
