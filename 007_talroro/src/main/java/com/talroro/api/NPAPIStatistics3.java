package com.talroro.api;

import com.talroro.basestore.NPAPIBaseStore;
import com.talroro.reflector.NPAsyncReflector;
import com.talroro.reflector.NPOnClientCallback;
import com.newport.service.statistics.NPHTEPercentageSummary;
import com.newport.service.statistics.NPStuCourseScoreRankSummary;
import com.newport.service.statistics.NPStuHTEScoreRankSummary;
import com.newport.service.statistics.NPStuKPAvgGraspRateSummary;
import com.newport.service.statistics.NPStuSecKPGraspRateSummary;
import com.newport.service.type.NPStatisticsOrderBy;

public class NPAPIStatistics3 extends NPAPIBaseStore {

	/**
	 * Created on the first call to sharedInstance and reused afterwards.
	 */
	private static NPAPIStatistics3 _instance = null;
	
	private NPAPIStatistics3()
	{
	}
	
	public static NPAPIStatistics3 sharedInstance() {
		if (_instance == null) {
			_instance = new NPAPIStatistics3();
		}
		
		return _instance;
	}
	
	/** 老师
	 * 获取班级里所有学生的课程平均分排行榜(班干部权限)
	 * @param courseId 课程ID
	 * @param classId 班级Id
	 * @param orderByWay
	 * @param callback
	 */
	public void getAllStuCourseScoreRank(long courseId, long classId, NPStatisticsOrderBy orderByWay, 
			NPOnClientCallback<NPStuCourseScoreRankSummary> callback) {
		// The argument order is courseId, classId, orderByWay. Both ids are longs that box to
		// Long, so swapping them still compiles and nothing flags it.
		NPAsyncReflector.executeVerifyToken(statisticsStore3(), callback, "getAllStuCourseScoreRank", new Object[]{courseId, classId, orderByWay});
	}
	
	/** 学生
	 * 获取学习人（本人）在班级中的课程分数排行及高于班级平均分的课程百分比
	 * @param courseId 课程Id
	 * @param stuId 学生Id
	 * @param callback
	 */
	public void getStuAllHteScoreRank(long courseId, long stuId, NPOnClientCallback<NPStuHTEScoreRankSummary> callback) {
		// Takes a student id where the class-level calls take a class id. Both are sent as two
		// Longs, so the two cannot be told apart at compile time.
		NPAsyncReflector.executeVerifyToken(statisticsStore3(), callback, "getStuAllHteScoreRank", new Object[]{courseId, stuId});
	}
	
	/**
	 * 获取高于班级平均分的课程百分比(班干部权限)
	 * @param courseId 课程Id
	 * @param classId 班级Id
	 * @param callback
	 */
	public void getAllHtePercentage(long courseId, long classId, NPOnClientCallback<NPHTEPercentageSummary> callback) {
		NPAsyncReflector.executeVerifyToken(statisticsStore3(), callback, "getAllHtePercentage", new Object[]{courseId, classId});
	}
	
	/**
	 * 获取班级学生的知识点掌握率列表（班干部权限）
	 * @param courseId 课程Id
	 * @param classId 班级Id
	 * @param orderByWay
	 * @param callback
	 */
	public void getAllStuKPGraspRate(long courseId, long classId, NPStatisticsOrderBy orderByWay, 
			NPOnClientCallback<NPStuKPAvgGraspRateSummary> callback) {
		// orderByWay goes in as given; null is not rejected here.
		NPAsyncReflector.executeVerifyToken(statisticsStore3(), callback, "getAllStuKPGraspRate", new Object[]{courseId, classId, orderByWay});
	}
	
	/**
	 * 获取学习人（本人）在班级中的知识点掌握率（掌握率按课程ID推荐知识点）
	 * @param courseId 课程Id
	 * @param stuId 学生Id
	 * @param callback
	 */
	public void getStuKPGraspRate(long courseId, long stuId, NPOnClientCallback<NPStuSecKPGraspRateSummary> callback) {
		NPAsyncReflector.executeVerifyToken(statisticsStore3(), callback, "getStuKPGraspRate", new Object[]{courseId, stuId});
	}
	
	/**
	 * 获取班级的知识点掌握率（掌握率按课程ID推荐知识点）
	 * @param courseId 课程Id
	 * @param classId 班级Id
	 * @param callback
	 */
	public void getClassKPGraspRate(long courseId, long classId, NPOnClientCallback<NPStuSecKPGraspRateSummary> callback) {
		// Same two-Long arguments and same result type as getStuKPGraspRate; only the store method
		// name differs.
		NPAsyncReflector.executeVerifyToken(statisticsStore3(), callback, "getClassKPGraspRate", new Object[]{courseId, classId});
	}
}
