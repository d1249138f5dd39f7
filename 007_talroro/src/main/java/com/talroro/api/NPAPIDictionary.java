/*
 * Singleton facade for dictionary data: each method passes a store object, the caller's callback,
 * a method name and an empty argument array to NPAsyncReflector.executeVerifyNetWork. The six sync
 * methods target NPAPIDictionaryStore.sharedInstance(), while the category search targets the
 * inherited dictionaryStore(). None of the calls pass token().
 */
package com.talroro.api;

import com.talroro.apistore.NPAPIDictionaryStore;
import com.talroro.basestore.NPAPIBaseStore;
import com.talroro.reflector.NPAsyncReflector;
import com.talroro.reflector.NPOnClientCallback;
import com.newport.service.Dictionary.NPSubjectCategory;

import java.util.List;

/**
 * @breif 单例实现字典存储接口类
 */ 
public class NPAPIDictionary extends NPAPIBaseStore{
	private static NPAPIDictionary _instance = null;
	
	/**
	 * Private, so sharedInstance is the only way to obtain an instance.
	 */
	private NPAPIDictionary(){
	}
	
	public static NPAPIDictionary sharedInstance()
	{
		// Created on the first call; later calls return that same object.
		if (_instance == null)
		{
			_instance = new NPAPIDictionary();
		}
		return _instance;
	}
	
	/**
	 * @breif 同步每个服务的年级信息
	 * @param block 回调
	 */
	public void syncGrades(NPOnClientCallback<Integer> block){
		// The string must match a method name on the target store, because the reflector is given
		// only the name and argument array.
		NPAsyncReflector.executeVerifyNetWork(NPAPIDictionaryStore.sharedInstance(), block, "syncGrades", new Object[]{});
	}
	
	/**
	 * 同步每个服务的区域信息
	 * @param block
	 */
	public void syncLocales(NPOnClientCallback<Integer> block){
		NPAsyncReflector.executeVerifyNetWork(NPAPIDictionaryStore.sharedInstance(), block, "syncLocales", new Object[]{});
	}
	
	/**
	 * @breif 同步每个服务所拥有的学校信息
	 * @param block
	 */
	public void syncSchools(NPOnClientCallback<Integer> block){
		NPAsyncReflector.executeVerifyNetWork(NPAPIDictionaryStore.sharedInstance(), block, "syncSchools",  new Object[]{});
	}
	
	/**
	 * @breif 该方法用于获取字典内容提供者数据
	 * @param block 回调
	 */
	public void syncContentProviders(NPOnClientCallback<Integer> block){
		NPAsyncReflector.executeVerifyNetWork(NPAPIDictionaryStore.sharedInstance(), block, "syncContentProviders",  new Object[]{});
	}
	
	/**
	 * @breif 该方法用于获取字典科目数据
	 * @param block 回调
	 */
	public void syncSubjects(NPOnClientCallback<Integer> block){
		NPAsyncReflector.executeVerifyNetWork(NPAPIDictionaryStore.sharedInstance(), block, "syncSubjects",  new Object[]{});
	}
	
	/**
	 * @breif 该方法用于获取字典课程数据(主题）
	 * @param block 回调
	 */
	public void syncSubjectCourses(NPOnClientCallback<Integer> block){
		NPAsyncReflector.executeVerifyNetWork(NPAPIDictionaryStore.sharedInstance(), block, "syncSubjectCourses",  new Object[]{});
	}
	
	/**
	 * 科目分类
	 * @param block
	 */
	public void searchSubjectCategoryList(NPOnClientCallback<List<NPSubjectCategory>> block)
	{
		// Target comes from the base class's dictionaryStore(), not
		// NPAPIDictionaryStore.sharedInstance().
		NPAsyncReflector.executeVerifyNetWork(dictionaryStore(), block, "searchSubjectCategoryList", new Object[]{});
	}
}
