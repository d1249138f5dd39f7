package com.talroro.api;

import com.talroro.basestore.NPAPIBaseStore;
import com.talroro.reflector.NPAsyncReflector;
import com.talroro.reflector.NPOnClientCallback;
import com.newport.service.Exercise.NPComputerExerciseAndComputerStudentAnswer;
import com.newport.service.Exercise.NPExerciseAndStudentAnswer;
import com.newport.service.Exercise.NPMarkStuScore;

import java.util.List;

/**
 * 习题模块接口类
 */
public class NPAPIExercise extends NPAPIBaseStore {
	/**
	 * Created lazily by sharedInstance(); the constructor is private.
	 */
	private static NPAPIExercise _instance = null;
	
	private NPAPIExercise(){
	}
	
	public static NPAPIExercise sharedInstance()
	{
		if (_instance == null)
		{
			_instance = new NPAPIExercise();
		}
		return _instance;
	}
	
	/**
	 * 获取习题详细信息
	 * @param courseId 课程ID
	 * @param hteId 习题作业ID
	 * @param exerciseId 习题ID
	 * @param block 回调
	 */ 
	public void getNPExerciseByExerciseId(long courseId, long hteId, long exerciseId,NPOnClientCallback<NPExerciseAndStudentAnswer> block){
		// The store method name is capitalised, GetNPExerciseByExerciseId, and differs from this
		// Java method's name. Renaming either side must keep the string matching the store method.
		NPAsyncReflector.executeVerifyToken(exerciseStore(), block, "GetNPExerciseByExerciseId", new Object[]{courseId,hteId,exerciseId, token()});
	}
	
	/**
	 * 获取电脑题详细信息
	 * @param courseId 课程ID
	 * @param hteId 习题作业ID
	 * @param exerciseId 习题ID
	 * @param block 回调
	 */ 
	public void getNPComputerExerciseByExerciseId(long courseId, long hteId, long exerciseId,NPOnClientCallback<NPComputerExerciseAndComputerStudentAnswer> block){
		NPAsyncReflector.executeVerifyToken(exerciseStore(), block, "GetNPComputerExerciseByExerciseId", new Object[]{courseId,hteId,exerciseId, token()});
	}
	
	/**
	 * 标记学生分数
	 * @param studentanswerId 学生答案ID
	 * @param score 分数
	 * @param teaComment 老师批语
	 * @param isShare 是否分享
	 * @param block 回调
	 */
	public void markStudentScore(long studentanswerId, double score, 
			String teaComment, boolean isShare, NPOnClientCallback<Boolean> block){
		// score is a double and reaches the store boxed as Double; it is not range-checked here.
		NPAsyncReflector.executeVerifyToken(exerciseStore(), block, "MarkStudentScore", 
				new Object[]{studentanswerId, score, teaComment, isShare, token()});
	}
	
	/**
	 * 标记学生电脑题分数
	 * @param studentAnswerId 学生答案ID
	 * @param socreList 分数列表
	 * @param teaComment 老师批语
	 * @param isShare 是否分享
	 * @param block 回调
	 */
	public void markStudentScoreComputer(long studentAnswerId, List<NPMarkStuScore> socreList, 
			String teaComment, boolean isShare, NPOnClientCallback<Boolean> block){
		// The array holds a reference to socreList, not a copy.
		NPAsyncReflector.executeVerifyToken(exerciseStore(), block, "MarkStudentScoreComputer", 
				new Object[]{studentAnswerId, socreList, teaComment, isShare, token()});
	}
}
