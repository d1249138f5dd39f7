/*
 * Reads notifications from the local xUtils database in three ways: paging through valid,
 * non-ignored notifications, fetching one by id, or finding upcoming active ones linked to a
 * course. The paged and by-id paths fill in each notification's creator (NPUser by createUserId)
 * and its attachments (by notificationId). The course path returns the rows without them. All
 * queries go through dbStore() inherited from NPDBBaseStore, and callers reach the store only
 * through the shared instance because the constructor is private.
 */
package com.talroro.dbstore;

import com.talroro.basestore.NPDBBaseStore;
import com.talroro.entity.NPCourseNotificationRelationEntity;
import com.talroro.utilitys.time.NPTimeUtil;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.newport.service.common.NPPage;
import com.newport.service.notification.NPNotification;
import com.newport.service.notification.NPNotificationAttachment;
import com.newport.service.notification.NPNotificationPage;
import com.newport.service.user.NPUser;

import java.util.ArrayList;
import java.util.List;

public class NPDBNotificationStore extends NPDBBaseStore
{
	private static NPDBNotificationStore _instance = null;
	
	private NPDBNotificationStore()
	{
		
	}
	public static NPDBNotificationStore sharedInstance()
	{
		if ( _instance == null )
		{
			_instance = new NPDBNotificationStore();
		}
		
		return _instance;
	}
	
	/**
	 * startPage counts from 1, and pageSize must be above zero because it divides the row count
	 * below.
	 */
	public NPNotificationPage searchNotifications( int startPage , int pageSize ) throws DbException
	{
		NPNotificationPage notificationPage = new NPNotificationPage();
		notificationPage.page = new NPPage();
		// The count uses the same isValid/isIgnore filter as the page query, so totalRowsCount
		// matches the rows that can be paged.
		notificationPage.page.totalRowsCount = this.dbStore().count( Selector.from( NPNotification.class ).
				where( "isValid" , "=" , true ).
				and( "isIgnore" , "=" , false ) 
				);
		if ( notificationPage.page.totalRowsCount > 0 )
		{
			// Sorted by createTime descending; for example, startPage 3 with pageSize 10 skips 20
			// rows.
			notificationPage.notifications = this.dbStore().findAll( Selector.from( NPNotification.class ).
					where( "isValid" , "=" , true ).
					and( "isIgnore" , "=" , false ).
					orderBy( "createTime" , true ).
					limit( pageSize ).
					offset( ( startPage - 1 ) * pageSize )
					);
			if ( notificationPage.notifications != null && notificationPage.notifications.size() > 0 )
			{
				for ( NPNotification notification : notificationPage.notifications )
				{
					// Each row on the page costs two more queries; createUser stays null when the
					// creator has no local NPUser row.
					notification.createUser = this.dbStore().findById( NPUser.class, notification.createUserId );
					notification.attachment = this.dbStore().findAll( Selector.from( NPNotificationAttachment.class ).
							where( "notificationId" , "=" , notification.uid ) );
				}
			}
			
			// round the page count up when a partial page remains
			notificationPage.page.totalPagesCount = notificationPage.page.totalRowsCount / pageSize;
			// Example: 23 rows with pageSize 10 gives 2 pages, and the remainder of 3 adds a
			// third.
			if ( notificationPage.page.totalRowsCount % pageSize > 0 )
			{
				notificationPage.page.totalPagesCount += 1;
			}
		}
		else
		{
			// Callers get an empty list rather than null when nothing matches; totalPagesCount
			// keeps whatever NPPage sets initially.
			notificationPage.notifications = new ArrayList< NPNotification >();
		}
		
		return notificationPage;
	}
	
	public NPNotification getNotificationById( long notificationId ) throws DbException
	{
		NPNotification notification = this.dbStore().findById( NPNotification.class , notificationId );
		if ( notification != null )
		{
			notification.createUser = this.dbStore().findById( NPUser.class, notification.createUserId );
			notification.attachment = this.dbStore().findAll( Selector.from( NPNotificationAttachment.class ).
					where( "notificationId" , "=" , notification.uid ) );
		}
		
		return notification;
	}
	
	public List< NPNotification > getNotificationByCourseId( long courseId ) throws DbException
	{
		List< NPNotification > notificationList = null;
		List< NPCourseNotificationRelationEntity > list = this.dbStore().findAll( Selector.from( NPCourseNotificationRelationEntity.class ).
				where( "courseId" , "=" , courseId ).
				and( "isValid" , "=" , true ) );
		// Returns null, not an empty list, when the course has no valid relation rows.
		if ( list != null && list.size() != 0 )
		{
			List< Long > notificationIdList = new ArrayList< Long >();
			for ( NPCourseNotificationRelationEntity obj : list )
			{
				notificationIdList.add( obj.notificationId );
			}
			
			// Keeps active, valid notifications among the related ids whose activitiesTime lies
			// strictly between now and NPTimeUtil.getNowMillisecondTimes(3).
			notificationList = this.dbStore().findAll( Selector.from( NPNotification.class ).
					where( "isActivities" , "=" , true ).
					and( "uid" , "in" , notificationIdList ).
					and( "activitiesTime" , ">" , NPTimeUtil.getNowMillisecondTimes() ).
					and( "activitiesTime" , "<" , NPTimeUtil.getNowMillisecondTimes( 3 ) ).
					and( "isValid" , "=" , true ).
					orderBy( "isActivities" , true ) );
		}
		return notificationList;
	}

}
