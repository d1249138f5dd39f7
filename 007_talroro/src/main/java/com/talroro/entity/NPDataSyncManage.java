/*
 * Stores sync watermarks in the local database. Each NPDataSyncManage row records, for one synced
 * entity class, the newest update time seen, optionally scoped by mark, course, ebook or user. The
 * static lookups match rows on tableName plus the chosen scope columns. They return that row's
 * lastUpdateTime, or 0 when no row exists or the query fails. getDataSyncEntity returns an
 * existing row or a fresh unsaved one, and setMaxTime moves a row's watermark forward.
 */
package com.talroro.entity;

import com.talroro.config.NPDBConfig;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;

public class NPDataSyncManage
{
	@Id
	private long id;
	/**
	 * Holds a fully qualified name from Class.getName(), such as
	 * com.talroro.entity.NPDataSyncManage, not an SQL table name; every lookup filters on it.
	 */
	private String tableName;
	private String mark;
	private String fieldName;
	private long parentId;
	private long userId;
	private long courseId;
	private long classId;
	private long studentId;
	private long ebookId;
	
	/**
	 * setMaxTime only ever raises this value, while setLastUpdateTime can set any value.
	 */
	private long lastUpdateTime;
	
	public long getId()
	{
		return id;
	}
	public void setId( long id )
	{
		this.id = id;
	}
	public String getTableName()
	{
		return tableName;
	}
	public void setTableName( String tableName )
	{
		this.tableName = tableName;
	}
	public String getMark()
	{
		return mark;
	}
	public void setMark( String mark )
	{
		this.mark = mark;
	}
	public String getFieldName()
	{
		return fieldName;
	}
	public void setFieldName( String fieldName )
	{
		this.fieldName = fieldName;
	}
	public long getParentId()
	{
		return parentId;
	}
	public void setParentId( long parentId )
	{
		this.parentId = parentId;
	}
	public long getUserId()
	{
		return userId;
	}
	public void setUserId( long userId )
	{
		this.userId = userId;
	}
	public long getLastUpdateTime()
	{
		return lastUpdateTime;
	}
	public void setLastUpdateTime( long lastUpdateTime )
	{
		this.lastUpdateTime = lastUpdateTime;
	}
	
	public long getCourseId()
	{
		return courseId;
	}
	public void setCourseId( long courseId )
	{
		this.courseId = courseId;
	}
	
	public long getClassId()
	{
		return classId;
	}
	public void setClassId( long classId )
	{
		this.classId = classId;
	}
	public long getStudentId()
	{
		return studentId;
	}
	public void setStudentId( long studentId )
	{
		this.studentId = studentId;
	}
	
	public long getEbookId()
	{
		return ebookId;
	}
	public void setEbookId( long ebookId )
	{
		this.ebookId = ebookId;
	}
	public NPDataSyncManage()
	{
	}
	
	/**
	 * Fills in tableName from the class so the row matches later lookups for that class; no other
	 * field is set.
	 */
	public NPDataSyncManage( Class theClass )
	{
		this.tableName = theClass.getName();
	}
	
	/**
	 * Keeps the larger of the two times: with lastUpdateTime 1000, setMaxTime(900) changes nothing
	 * and setMaxTime(1500) stores 1500, so calling it for every item in a batch leaves the newest
	 * time.
	 */
	public void setMaxTime( long time )
	{
		if ( time > this.lastUpdateTime )
		{
			this.lastUpdateTime = time;
		}
	}
	
	public static long getLastSyncTime( Class theClass ){
		long lastSyncTime = 0;
		try {
			String className = theClass.getName();
			// Filters on tableName alone, so when several rows exist for the class (for example
			// with different courseId values), findFirst returns one of them with no ordering
			// applied.
			NPDataSyncManage obj = NPDBConfig.getDbUtils().findFirst(Selector.from(NPDataSyncManage.class).where("tableName", "=",  className));
			if ( obj != null ){
				lastSyncTime = obj.lastUpdateTime;
			}
		} catch (DbException e) {
			// The exception is only logged, so the caller gets 0 and cannot tell a failed query
			// from a missing row.
			LogUtils.e( e.toString() );
		}
		return lastSyncTime;
	}
	public static long getLastSyncTimeByMark( Class theClass , String mark ){
		long lastSyncTime = 0;
		try {
			String className = theClass.getName();
			NPDataSyncManage obj = NPDBConfig.getDbUtils().findFirst(Selector.from(NPDataSyncManage.class).
						where("tableName", "=",  className).
						and("mark", "=", mark) );
			if ( obj != null ){
				lastSyncTime = obj.lastUpdateTime;
			}
		} catch (DbException e) {
			LogUtils.e( e.toString() );
		}
		return lastSyncTime;
	}
	
	/**
	 * Rows for other courses of the same class are ignored, and a missing row yields 0.
	 */
	public static long getLastSyncTimeByCourseId( Class theClass , long courseId ){
		long lastSyncTime = 0;
		try {
			String className = theClass.getName();
			NPDataSyncManage obj = NPDBConfig.getDbUtils().findFirst(Selector.from(NPDataSyncManage.class).
						where("tableName", "=",  className).
						and("courseId", "=", courseId) );
			if ( obj != null ){
				lastSyncTime = obj.lastUpdateTime;
			}
		} catch (DbException e) {
			LogUtils.e( e.toString() );
		}
		return lastSyncTime;
	}
	
	public static long getLastSyncTimeByEbookId( Class theClass , long ebookId )
	{
		long lastSyncTime = 0;
		try {
			String className = theClass.getName();
			NPDataSyncManage obj = NPDBConfig.getDbUtils().findFirst(Selector.from(NPDataSyncManage.class).
						where("tableName", "=",  className).
						and("ebookId", "=", ebookId) );
			if ( obj != null ){
				lastSyncTime = obj.lastUpdateTime;
			}
		} catch (DbException e) {
			LogUtils.e( e.toString() );
		}
		return lastSyncTime;
	}
	
	/**
	 * Both ebookId and userId must match, so each user keeps a separate watermark per ebook.
	 */
	public static long getLastSyncTimeByEbookIdAndUserId( Class theClass , long ebookId , long userId )
	{
		long lastSyncTime = 0;
		try {
			String className = theClass.getName();
			NPDataSyncManage obj = NPDBConfig.getDbUtils().findFirst(Selector.from(NPDataSyncManage.class).
						where("tableName", "=",  className).
						and("ebookId", "=", ebookId).
						and("userId" , "=" , userId ) );
			if ( obj != null ){
				lastSyncTime = obj.lastUpdateTime;
			}
		} catch (DbException e) {
			LogUtils.e( e.toString() );
		}
		return lastSyncTime;
	}

	/**
	 * Pairs ebookId with courseId, giving one watermark per ebook and course.
	 */
	public static long getLastSyncTimeByEbookIdAndCourseId( Class theClass , long ebookId , long courseId )
	{
		long lastSyncTime = 0;
		try {
			String className = theClass.getName();
			NPDataSyncManage obj = NPDBConfig.getDbUtils().findFirst(Selector.from(NPDataSyncManage.class).
						where("tableName", "=",  className).
						and("ebookId", "=", ebookId).
						and("courseId" , "=" , courseId ) );
			if ( obj != null ){
				lastSyncTime = obj.lastUpdateTime;
			}
		} catch (DbException e) {
			LogUtils.e( e.toString() );
		}
		return lastSyncTime;
	}
	
	public static NPDataSyncManage getDataSyncEntity( Class theClass )
	{
		NPDataSyncManage obj = null;
		try {
			obj = NPDBConfig.getDbUtils().findFirst( Selector.from(NPDataSyncManage.class).
						where( "tableName", "=",  theClass.getName() ) );
			// The new instance has only tableName set and is not saved here. If the query throws,
			// obj stays null, so callers must check for null.
			if ( obj == null ){
				obj = new NPDataSyncManage( theClass );
			}
		} catch (DbException e) {
			LogUtils.e( e.toString() );
		}
		
		return obj;
	}
}
