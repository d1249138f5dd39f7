package com.talroro.api;

import com.talroro.basestore.NPAPIBaseStore;
import com.talroro.reflector.NPAsyncReflector;
import com.talroro.reflector.NPOnClientCallback;
import com.newport.service.Hte.NPHte;
import com.newport.service.Hte.NPStudentHte;
import com.newport.service.Hte.NPStudentHteScoreSummary;
import com.newport.service.type.NPStatisticsOrderBy;

import java.util.List;

/**
 *  单例实现作业与测试模块接口主类
 * @breif 单例实现习题模块接口类
 */
public class NPAPIHte extends NPAPIBaseStore {
	/**
	 * Created lazily by sharedInstance(); the constructor is private.
	 */
	private static NPAPIHte _instance = null;
	
	private NPAPIHte(){
	}
	
	public static NPAPIHte sharedInstance()
	{
		if (_instance == null)
		{
			_instance = new NPAPIHte();
		}
		return _instance;
	}
	
		
	/**
	 * 获取习题作业更新列表
	 * @param couserId 课程ID
	 * @param block
	 */
	public void searchHteListPaging(long couserId,NPOnClientCallback<List<NPHte>> block){
		// Store method names here are capitalised, as in SearchHteListPaging, and differ from the
		// Java names. Each string must match the store method.
		NPAsyncReflector.executeVerifyToken(hteStore(), block, "SearchHteListPaging", new Object[]{couserId, token()});
	}
	
	/**
	 * 获取补交作业课程列表
	 * @param couserId 课程ID
	 * @param block
	 */
	public void searchHteSubmissionListForCourseHP(long couserId,NPOnClientCallback<List<NPHte>> block){
		NPAsyncReflector.executeVerifyToken(hteStore(), block, "SearchHteSubmissionListForCourseHP", new Object[]{couserId, token()});
	}
	
	/**
	 * 获取补交作业HTE列表
	 * @param courseId 课程ID
	 * @param block
	 */
	public void searchHteSubmissionListForHteHP(long courseId,NPOnClientCallback<List<NPHte>> block){
		NPAsyncReflector.executeVerifyToken(hteStore(), block, "SearchHteSubmissionListForHteHP", new Object[]{courseId, token()});
	}
	
	/**
	 * 按学生学号,分页查询HTE学生作业（测试）成绩
	 * @param courseID	课程ID
	 * @param classId	班级ID
	 *  @param hteID	习题作业ID
	 *   @param pageIndex		页码
	 *   @param rowsCount		页记录数
	 *   @param npStuNO			学号
	 *   @param block
	 */
	public void searchStudentHteScoreListPaging(long courseID,long classId,long hteID,int pageIndex,int rowsCount,NPStatisticsOrderBy npStuNO,NPOnClientCallback<NPStudentHteScoreSummary> block){
		// npStuNO is an NPStatisticsOrderBy value, not a student number. It is sixth in the array,
		// after pageIndex and rowsCount, which are boxed as Integer.
		NPAsyncReflector.executeVerifyToken(hteStore(), block, "SearchStudentHteScoreListPaging", new Object[]{courseID,classId,hteID,pageIndex,rowsCount,npStuNO, token()});
	}
	
	/**
	 * 获取课程前置任务列表
	 * @param courseId	课程ID
	 * @param hteId	习题作业ID
	 * @param block
	 */
	public void searchPretaskList(long courseId,long hteId,NPOnClientCallback<List<NPHte>> block){
		NPAsyncReflector.executeVerifyToken(hteStore(), block, "SearchPretaskList", new Object[]{courseId,hteId, token()});
	}
	
	
	
	
	/**
	 * 设置Hte信息
	 * @param hteId		习题ID
	 * @param publishDateTime		发布时间（unix时间戳）
	 * @param endDateTime	截止时间（unix时间戳）
	 * @param pretaskhteID	前置测试ID
	 * @param isUseTip		是否在预习中使用
	 * @param block
	 */
	public void setHte(long hteId,long publishDateTime,long endDateTime,long pretaskhteID,boolean isUseTip,NPOnClientCallback<Boolean> block){
		// Both times are sent as unix timestamps in long form, with no check that endDateTime
		// follows publishDateTime.
		NPAsyncReflector.executeVerifyToken(hteStore(), block, "SetHte", new Object[]{hteId,publishDateTime,endDateTime,pretaskhteID,isUseTip, token()});
	}
	
	/**
	 * 发布习题
	 * @param hteId		习题ID
	 * @param block
	 */
	public void publishHte(long hteId,NPOnClientCallback<Boolean> block){
		// From here on the calls send only their ids, with no token() appended.
		NPAsyncReflector.executeVerifyToken(hteStore(), block, "PublishHte", new Object[]{hteId});
	}
	
	/**
	 * 移除习题
	 * @param hteId		习题ID
	 * @param block
	 */
	public void removeHte(long hteId,NPOnClientCallback<Boolean> block){
		NPAsyncReflector.executeVerifyToken(hteStore(), block, "RemoveHte", new Object[]{hteId});
	}
	
	/**
	 * 做作业
	 * @param couserId		课程ID
	 * @param block
	 */
	public void searchDoHteListPaging(long couserId,NPOnClientCallback<List<NPHte>> block){
		NPAsyncReflector.executeVerifyToken(hteStore(), block, "SearchDoHteListPaging", new Object[]{couserId});
	}
	
	/**
	 *	AssistorApp 辅导老师
	 *  获取学生作业完成情况列表，不分页
	 * @param couserId 课程ID
	 * @param block
	 */
	public void searchStudentHTECompletionList(long couserId,NPOnClientCallback<List<NPStudentHte>> block){
		// The two AssistorApp calls use lowercase store names, searchStudentHTECompletionList and
		// searchStudentHTEList, unlike the other calls in this class.
		NPAsyncReflector.executeVerifyToken(hteStore(), block, "searchStudentHTECompletionList", new Object[]{couserId});
	}
	
	/**
	 *	AssistorApp 辅导老师
	 *  获取学生作业完成情况列表
	 * @param couserId 课程ID
	 * @param block
	 * 模块内学生测试作业完成情况
	 */
	public void searchStudentHTEList(long couserId,NPOnClientCallback<List<NPStudentHte>> block){
		NPAsyncReflector.executeVerifyToken(hteStore(), block, "searchStudentHTEList", new Object[]{couserId});
	}
	
	
}
