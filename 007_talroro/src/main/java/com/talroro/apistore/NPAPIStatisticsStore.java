/*
 * Fetches per-course statistics from the statistics service and caches them locally, one course
 * per call.
 */
package com.talroro.apistore;

import com.talroro.basestore.NPAPIBaseStore;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.newport.service.error.NPException;
import com.newport.service.statistics.NPExerciseTotalInfoTeaDTO;
import com.newport.service.statistics.NPStatisticsCourseInfo;

import java.util.List;

import org.apache.thrift.TException;

public class NPAPIStatisticsStore extends NPAPIBaseStore {

	
	private static NPAPIStatisticsStore _instance = null;
	
	
	private NPAPIStatisticsStore() {
		
	}
	
	public static NPAPIStatisticsStore sharedInstance(){
		
		if (_instance == null) {
			_instance = new NPAPIStatisticsStore();
		}
		
		return _instance;
	}
	
	public boolean getStatisticsCourseInfo(long courseId) throws NPException, TException, DbException{
	
		
		NPStatisticsCourseInfo statisticsCourseInfo = statisticsStore().getStatisticsCourseInfo(courseId,token());
		if(statisticsCourseInfo != null){
			
			// Using courseId as the uid keeps one cached row per course, replaced on each
			// successful fetch; a null result leaves the old row untouched and returns false.
			statisticsCourseInfo.uid = courseId;
			dbStore().saveOrUpdate(statisticsCourseInfo);
			return true;
		}
		
		return false;
	}
	
	public int getExerciseSubInfoByTea(long courseId) throws NPException, TException, DbException{
		
		List<NPExerciseTotalInfoTeaDTO> result = statisticsStore().getExerciseSubInfoByTea(courseId,token());
		// The delete runs before the result is checked, so a null or empty answer clears this
		// course's cached rows and returns 0; otherwise the new rows are saved and counted.
		dbStore().delete(NPExerciseTotalInfoTeaDTO.class, WhereBuilder.b("courseId", "=", courseId));
		if(result != null && result.size() > 0){
			
			dbStore().saveOrUpdateAll(result);
			return result.size();
		}
		
		return 0;
	}
}
