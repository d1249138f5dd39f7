/*
 * Exposes course operations through one shared object whose methods forward a request to
 * NPAsyncReflector and report the result later through a typed NPOnClientCallback. Each call
 * passes a store, the callback, an operation name and an Object array of arguments. The calls
 * differ in three ways a maintainer must keep straight. The first four use executeVerifyNetWork
 * and the rest use executeVerifyToken. The calls whose callback takes an Integer use
 * NPAPICourseStore.sharedInstance(), while the others use courseStore(). Some calls append token()
 * as their final argument and others do not.
 */
package com.talroro.api;

import com.talroro.apistore.NPAPICourseStore;
import com.talroro.basestore.NPAPIBaseStore;
import com.talroro.reflector.NPAsyncReflector;
import com.talroro.reflector.NPOnClientCallback;
import com.newport.service.course.NPClass;
import com.newport.service.course.NPCourse;
import com.newport.service.course.NPCoursePage;
import com.newport.service.course.NPCourseTable;
import com.newport.service.course.NPCoursewarePage;
import com.newport.service.course.NPStudentApply;
import com.newport.service.course.NPUserCourseClassRelation;
import com.newport.service.ebook.NPEBook;
import com.newport.service.type.NPCourseType;
import com.newport.service.type.NPEbookLibOrderByType;
import com.newport.service.type.NPQueryOrderByType;

import java.util.List;

public class NPAPICourse extends NPAPIBaseStore{
	  /**
	   * The single shared instance, null until sharedInstance first runs.
	   */
	  private static NPAPICourse _instance = null;
	  private NPAPICourse(){
        super();
	   }
		
	  public static NPAPICourse sharedInstance(){
	       // The first call creates the instance, and later calls return that same object.
	       if(_instance == null){
	           _instance = new NPAPICourse();
	       }
	       return _instance;
       }	
	public void listRecommendCourse(long  commodityId, NPOnClientCallback<List<NPCourse>> callback) {
				// token() is evaluated while the array is built, so the array is commodityId
				// followed by the current token.
				NPAsyncReflector.executeVerifyNetWork(courseStore(), callback,"listRecommendCourse",new Object[]{commodityId,token()});
	  }

	public void listCourseLibs( String queryRequirement, long  specialSubjectType,  NPEbookLibOrderByType  ebookLibOrderByType,  NPQueryOrderByType orderByField, long  startIndex, long  pageCount, NPOnClientCallback<NPCoursePage> callback) {				
		          // Seven elements in order: query, subject type, the two ordering enums, start
		          // index, page count, then token(). Here startIndex and pageCount are long,
		          // unlike the int paging of SearchTeacherCreatedCoursePaging.
		          NPAsyncReflector.executeVerifyNetWork(courseStore(), callback,"listCourseLibs",new Object[]{queryRequirement,specialSubjectType,ebookLibOrderByType,orderByField,startIndex,pageCount,token()});
	  }

	public void courseDetails( long  courseId, NPOnClientCallback<NPCourse> callback) {
		         NPAsyncReflector.executeVerifyNetWork(courseStore(), callback,"courseDetails",new Object[]{courseId,token()});
		  }

	public void courseDetailsEBookInfo( long  courseId, NPOnClientCallback<NPEBook> callback) {
		         NPAsyncReflector.executeVerifyNetWork(courseStore(), callback,"courseDetailsEBookInfo",new Object[]{courseId,token()});
		  }

	public void getUsingClosingDataTime( long  courseId, NPOnClientCallback<Boolean> callback) {
		         // From here on the calls use executeVerifyToken, yet most of them still append
		         // token() themselves.
		         NPAsyncReflector.executeVerifyToken(courseStore(), callback,"getUsingClosingDataTime",new Object[]{courseId,token()});
		  }

	public void getCourseClass( long  courseId, NPOnClientCallback<List<NPClass>> callback) {
		         NPAsyncReflector.executeVerifyToken(courseStore(), callback,"getCourseClass",new Object[]{courseId,token()});
		  }

	public void listCourseResourceMaterial( long  courseId, NPOnClientCallback<List<NPEBook>> callback) {
		         NPAsyncReflector.executeVerifyToken(courseStore(), callback,"listCourseResourceMaterial",new Object[]{courseId,token()});
		  }

	public void applyCourseClass( long  courseId,  NPCourseType  courseType, double  coursePrice, long  classId,  String password, String studentNumber, NPOnClientCallback<Boolean> callback) {
		         // coursePrice is boxed to Double, and password and studentNumber are sent as
		         // given, with token() last for seven elements.
		         NPAsyncReflector.executeVerifyToken(courseStore(), callback,"applyCourseClass",new Object[]{courseId,courseType,coursePrice,classId,password,studentNumber,token()});
		  }

	public void cancelCourseApply( long  courseId, NPOnClientCallback<Boolean> callback) {
		         NPAsyncReflector.executeVerifyToken(courseStore(), callback,"cancelCourseApply",new Object[]{courseId,token()});
		  }

	public void deleteCourse( long  courseId, NPOnClientCallback<Boolean> callback) {
		         NPAsyncReflector.executeVerifyToken(courseStore(), callback,"deleteCourse",new Object[]{courseId,token()});
		  }

	public void listMicrolectureCourse( long  courseId,  String queryRequirement, long  mainKnowledgePointId, long  subKnowledgePointId, long  startIndex, long  pageCount, NPOnClientCallback<NPCoursewarePage> callback) {
		         NPAsyncReflector.executeVerifyToken(courseStore(), callback,"listMicrolectureCourse",new Object[]{courseId,queryRequirement,mainKnowledgePointId,subKnowledgePointId,startIndex,pageCount,token()});
		  }

	public void getUserCourseClassRelation( long  courseId, NPOnClientCallback<NPUserCourseClassRelation> callback) {
		         NPAsyncReflector.executeVerifyToken(courseStore(), callback,"getUserCourseClassRelation",new Object[]{courseId,token()});
		  }

	public void courseStudentApplys( List<NPStudentApply> courseStudentApplys, long  classId, NPOnClientCallback<List<NPStudentApply>> callback) {
		         // The list of NPStudentApply goes in as one element, followed by the class id and
		         // token(); the callback receives a list of the same type.
		         NPAsyncReflector.executeVerifyToken(courseStore(), callback,"courseStudentApplys",new Object[]{courseStudentApplys,classId,token()});
		  }

	public void SearchTeacherCreatedCoursePaging( int  startIndex, int  pageCount, NPOnClientCallback<NPCoursePage> callback) {
		         NPAsyncReflector.executeVerifyToken(courseStore(), callback,"SearchTeacherCreatedCoursePaging",new Object[]{startIndex,pageCount,token()});
		  }

	public void SearchTeacherCreatedCourseSync(  NPOnClientCallback<Integer> callback) {
		         // Uses NPAPICourseStore.sharedInstance() instead of courseStore() and sends no
		         // token(); the callback is typed for an Integer.
		         NPAsyncReflector.executeVerifyToken(NPAPICourseStore.sharedInstance(), callback,"SearchTeacherCreatedCourseSync",new Object[]{});
		  }

	public void searchStuRegistCourseListPaging( int  startIndex, int  pageCount, NPOnClientCallback<NPCoursePage> callback) {
		        // Unlike the teacher paging call above, no token() is appended, so the array holds
		        // only the two boxed ints.
		        NPAsyncReflector.executeVerifyToken(courseStore(), callback,"searchStuRegistCourseListPaging",new Object[]{startIndex,pageCount});
	  }

	public void syncStuRegistCourseList( NPOnClientCallback<Integer> callback) {
		        NPAsyncReflector.executeVerifyToken(NPAPICourseStore.sharedInstance(), callback,"syncStuRegistCourseList",new Object[]{});
	  }

	public void syncCourses( NPOnClientCallback<Integer> callback) {
		        NPAsyncReflector.executeVerifyToken(NPAPICourseStore.sharedInstance(), callback,"syncCourses",new Object[]{});
	  }

	public void syncCourseEBook( long  courseId, NPOnClientCallback<Integer> callback) {
		        NPAsyncReflector.executeVerifyToken(NPAPICourseStore.sharedInstance(), callback,"syncCourseEBook",new Object[]{courseId});
	  }

	public void syncCourseClass( long  courseId, NPOnClientCallback<Integer> callback) {
		        NPAsyncReflector.executeVerifyToken(NPAPICourseStore.sharedInstance(), callback,"syncCourseClass",new Object[]{courseId});
	  }

	public void syncCoursePerformance( long  courseId, NPOnClientCallback<Integer> callback) {
		        NPAsyncReflector.executeVerifyToken(NPAPICourseStore.sharedInstance(), callback,"syncCoursePerformance",new Object[]{courseId});
	  }

	public void syncCourseTable( long  courseId, NPOnClientCallback<Integer> callback) {
		        NPAsyncReflector.executeVerifyToken(NPAPICourseStore.sharedInstance(), callback,"syncCourseTable",new Object[]{courseId});
	  }

	public void searchExcellentCourseList(  NPOnClientCallback<List<NPCourse>> callback) {
		         // The operation string starts with a capital S while the Java method name does
		         // not; the string, not the method name, is what reaches the reflector.
		         NPAsyncReflector.executeVerifyToken(courseStore(), callback,"SearchExcellentCourseList",new Object[]{});
		  }

	public void searchLastestCourseList( NPOnClientCallback<List<NPCourse>> callback) {
		        NPAsyncReflector.executeVerifyToken(courseStore(), callback,"SearchLastestCourseList",new Object[]{});
	   }

	public void searchSlipCourseList( NPOnClientCallback<List<NPCourse>> callback) {
		         NPAsyncReflector.executeVerifyToken(courseStore(), callback,"SearchSlipCourseList",new Object[]{});
		  }
	
	public void searchStuRegistCourseList(  NPOnClientCallback<List<NPCourse>> callback) {
		         NPAsyncReflector.executeVerifyToken(courseStore(), callback,"SearchStuRegistCourseList",new Object[]{});
		  }

	public void getCourseTable( long  courseID, NPOnClientCallback<List<NPCourseTable>> callback) {
		         // Sends the name syncCourseTable with three elements (courseID, the literal 0L
		         // and token()) through courseStore(). By contrast, syncCourseTable above sends
		         // only the id to NPAPICourseStore, so the two calls build different arrays under
		         // the same operation name.
		         NPAsyncReflector.executeVerifyToken(courseStore(), callback,"syncCourseTable",new Object[]{courseID,0L,token()});
		  }
}
