/*
 * Pulls course-related records from the remote course service in increments and caches them in the
 * local database. Each method reads a last-sync time from NPDataSyncManage, keyed by a mark string
 * or a course id. It asks courseStore() for changes since then, writes the returned rows, and last
 * saves a sync entity that carries the same key and every returned lastUpdateTime passed through
 * setMaxTime. Because the sync entity is written after the rows, an exception while saving rows
 * leaves the old sync time in place, so the next call asks for the same range again. Each method
 * returns how many records came back, or 0 when the service returns null or nothing.
 */
package com.talroro.apistore;

import com.talroro.basestore.NPAPIBaseStore;
import com.talroro.entity.NPDataSyncManage;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.newport.service.course.NPClass;
import com.newport.service.course.NPCourse;
import com.newport.service.course.NPCourseEBook;
import com.newport.service.course.NPCourseTable;
import com.newport.service.course.NPExamProportion;
import com.newport.service.course.NPPerformanceEvaluation;
import com.newport.service.course.NPWeekSection;
import com.newport.service.error.NPException;

import java.util.List;

import org.apache.thrift.TException;

public class NPAPICourseStore extends NPAPIBaseStore {

	
	/**
	 * Created on the first sharedInstance call; every later call returns that same object.
	 */
	private static NPAPICourseStore _instance = null;
	
	private NPAPICourseStore() {
		
	}
	
	public static NPAPICourseStore sharedInstance(){
		
		if (_instance == null) {
			_instance = new NPAPICourseStore();
		}
		
		return _instance;
	}
	
	/**
	 * Syncs courses created by the teacher. The mark "teacehr" read here and the mark set on the
	 * sync entity below must stay the same string, or the time this sync saves would not be the
	 * one it reads back.
	 */
	public int SearchTeacherCreatedCourseSync()throws NPException, TException, DbException{
		
		//教师创建的课件同步
		long lastUpdateTime = NPDataSyncManage.getLastSyncTimeByMark(NPCourse.class,"teacehr");
		List<NPCourse> list = courseStore().SearchTeacherCreatedCourseSync(lastUpdateTime,token());
		if(list != null && list.size() > 0){
			
			NPDataSyncManage entity = NPDataSyncManage.getDataSyncEntity(NPCourse.class);
			//标记,教师创建的课件列表同步
			entity.setMark("teacehr");
			for(NPCourse course:list){
				
				entity.setMaxTime(course.lastUpdateTime);
				if(course.teacher != null){
					
					// Copies the nested teacher's uid into teacherId and saves the teacher row
					// before the courses, so each cached course points at a teacher that is
					// already stored.
					course.teacherId = course.teacher.uid;
					dbStore().saveOrUpdate(course.teacher);
				}
			}
			dbStore().saveOrUpdateAll(list);
			dbStore().saveOrUpdate(entity);
			return list.size();
		}
		return 0;
	}
		
	
	/**
	 * Same flow as the teacher sync, but under the "student" mark and without passing token() to
	 * the remote call.
	 */
	public int syncStuRegistCourseList()throws NPException, TException, DbException{
		
		//学生已注册课件同步
		long lastUpdateTime = NPDataSyncManage.getLastSyncTimeByMark(NPCourse.class,"student");
		List<NPCourse> list = courseStore().syncStuRegistCourseList(lastUpdateTime);
		if(list != null && list.size() > 0){
			
			NPDataSyncManage entity = NPDataSyncManage.getDataSyncEntity(NPCourse.class);
			//标记,学生注册的课件列表同步
			entity.setMark("student");
			for(NPCourse course:list){
				
				entity.setMaxTime(course.lastUpdateTime);
				if(course.teacher != null){
					
					course.teacherId = course.teacher.uid;
					dbStore().saveOrUpdate(course.teacher);
				}
			}
			dbStore().saveOrUpdateAll(list);
			dbStore().saveOrUpdate(entity);
			return list.size();
		}
		return 0;
	}
	
	/**
	 * Syncs the full course list under the "all" mark; unlike the two syncs above, nested teachers
	 * are neither saved nor linked.
	 */
	public int syncCourses()throws NPException, TException, DbException{
		
		//发现中所有课件同步
		long lastUpdateTime = NPDataSyncManage.getLastSyncTimeByMark(NPCourse.class,"all");
		List<NPCourse> list = courseStore().syncCourses(lastUpdateTime,token());
		if(list != null && list.size() > 0){
			
			NPDataSyncManage entity = NPDataSyncManage.getDataSyncEntity(NPCourse.class);
			//标记,所有课件列表同步
			entity.setMark("all");
			
			for(NPCourse course:list){
				entity.setMaxTime(course.lastUpdateTime);
			}
			dbStore().saveOrUpdateAll(list);
			dbStore().saveOrUpdate(entity);
			return list.size();
		}
		return 0;
	}
	
	public int syncCourseEBook(long courseId) throws NPException, TException, DbException{
		
		long lastUpdateTime = NPDataSyncManage.getLastSyncTimeByCourseId(NPCourseEBook.class, courseId);
		List<NPCourseEBook> list = courseStore().syncCourseEBook(courseId, lastUpdateTime,token());
		if(list != null && list.size() > 0){
			
			NPDataSyncManage entity = NPDataSyncManage.getDataSyncEntity(NPCourseEBook.class);
			entity.setCourseId(courseId);
			
			for(NPCourseEBook courseEBook:list){
				entity.setMaxTime(courseEBook.lastUpdateTime);
				// Looks up an existing link row by the courseId and ebookId pair; reusing its uid
				// makes saveOrUpdate replace that row instead of adding a second one for the same
				// pair.
				NPCourseEBook tempCourseBook = dbStore().findFirst(Selector.from(NPCourseEBook.class).where("courseId","=",courseEBook.courseId).and("ebookId","=",courseEBook.ebookId));
				if(tempCourseBook != null){
					courseEBook.uid = tempCourseBook.uid;
					dbStore().saveOrUpdate(courseEBook);
				}else{
					
					// A pair not yet cached takes the id that getMinId returns for the table.
					courseEBook.uid = dbStore().getMinId(NPCourseEBook.class);
					dbStore().saveOrUpdate(courseEBook);
				}
				
				//保存电子书
				dbStore().saveOrUpdate(courseEBook.book);
			}
			
			dbStore().saveOrUpdate(entity);
			return list.size();
		}
		return 0;
	}
	
	
	/**
	 * Syncs the classes of one course under that courseId; rows are written as returned, with no
	 * id mapping.
	 */
	public int syncCourseClass(long courseId) throws NPException, TException, DbException{
		
		long lastUpdateTime = NPDataSyncManage.getLastSyncTimeByCourseId(NPClass.class, courseId);
		List<NPClass> list = courseStore().syncCourseClass(courseId, lastUpdateTime,token());
		if(list != null && list.size() > 0){
			
			NPDataSyncManage entity = NPDataSyncManage.getDataSyncEntity(NPClass.class);
			entity.setCourseId(courseId);
			for(NPClass npclass : list){
				entity.setMaxTime(npclass.lastUpdateTime);
			}
			
			dbStore().saveOrUpdateAll(list);
			dbStore().saveOrUpdate(entity);
			
			return list.size();
		}
		return 0;
	}
	
	public int syncCoursePerformance(long courseId) throws NPException, TException, DbException{
		
		long lastUpdateTime = NPDataSyncManage.getLastSyncTimeByCourseId(NPPerformanceEvaluation.class, courseId);
		// The service returns one evaluation rather than a list, so a non-null result counts as 1.
		NPPerformanceEvaluation performanceEvaluation = courseStore().syncCoursePerformance(courseId, lastUpdateTime,token());
		if(performanceEvaluation != null){
			
			NPDataSyncManage entity = NPDataSyncManage.getDataSyncEntity(NPPerformanceEvaluation.class);
			entity.setCourseId(courseId);
			entity.setMaxTime(performanceEvaluation.lastUpdateTime);
			
			// Clears every cached proportion of this evaluation before the returned ones are
			// written, so proportions dropped on the server vanish locally too; this runs even
			// when examProportions is null or empty, which leaves none.
			dbStore().delete(NPExamProportion.class,WhereBuilder.b("proportionId","=",performanceEvaluation.uid));
			if(performanceEvaluation.examProportions != null && performanceEvaluation.examProportions.size() > 0){
				for(NPExamProportion proportion:performanceEvaluation.examProportions){
					
					proportion.proportionId = performanceEvaluation.uid;
					// The local uid comes from hteId, and proportionId ties the row to the
					// evaluation uid that the delete above matches on.
					proportion.uid = proportion.hteId;
					dbStore().saveOrUpdate(proportion);					
				}
			}
			
			dbStore().saveOrUpdate(performanceEvaluation);			
			dbStore().saveOrUpdate(entity);
			
			return 1;
		}
		return 0;
	}
	
	public int syncCourseTable(long courseId) throws NPException, TException, DbException{
		
		long lastUpdateTime = NPDataSyncManage.getLastSyncTimeByCourseId(NPCourseTable.class, courseId);
		List<NPCourseTable> list = courseStore().syncCourseTable(courseId, lastUpdateTime,token());
		if(list != null && list.size() > 0){
			
			NPDataSyncManage entity = NPDataSyncManage.getDataSyncEntity(NPCourseTable.class);
			entity.setCourseId(courseId);
			
			for(NPCourseTable table:list){
				entity.setMaxTime(table.lastUpdateTime);
				
				// Each table's week sections are deleted and rewritten, so the cache matches what
				// was returned; sections is iterated with no null check, so the service must send
				// a list, even an empty one.
				dbStore().delete(NPWeekSection.class,WhereBuilder.b("courseTableId","=",table.uid));
				dbStore().saveOrUpdate(table);
				
				for(NPWeekSection section:table.sections){
					
					section.courseTableId = table.uid;
					dbStore().saveOrUpdate(section);
				}
			}			
			
			dbStore().saveOrUpdate(entity);
			
			return list.size();
		}
		return 0;
	}

}
