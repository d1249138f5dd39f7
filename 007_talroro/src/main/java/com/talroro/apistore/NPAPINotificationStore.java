/*
 * Downloads the notifications changed since the last sync and caches each one with its author,
 * attachments and course links. For each notification the author is saved first and the
 * attachments are tied to it by notificationId. Its course links are then rebuilt, and the
 * notification itself is saved last with createUserId copied from the author. The sync entity is
 * saved after the whole list.
 */
package com.talroro.apistore;

import com.talroro.basestore.NPAPIBaseStore;
import com.talroro.entity.NPCourseNotificationRelationEntity;
import com.talroro.entity.NPDataSyncManage;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.newport.service.error.NPException;
import com.newport.service.notification.NPNotification;
import com.newport.service.notification.NPNotificationAttachment;

import java.util.List;

import org.apache.thrift.TException;

public class NPAPINotificationStore extends NPAPIBaseStore {

	
	private static NPAPINotificationStore _instance = null;
	
	
	private NPAPINotificationStore() {
		
	}
	
	public static NPAPINotificationStore sharedInstance(){
		
		if (_instance == null) {
			_instance = new NPAPINotificationStore();
		}
		
		return _instance;
	}
	
	public int syncNotification() throws NPException, TException, DbException{
	
		
		
		// The sync time is keyed by the entity class alone, with no mark or id.
		long lastUpdateTime = NPDataSyncManage.getLastSyncTime(NPNotification.class);
		List<NPNotification> list = notificationStore().syncNotification(lastUpdateTime,token());
		if(list != null && list.size() > 0){
			
			NPDataSyncManage entity = NPDataSyncManage.getDataSyncEntity(NPNotification.class);
			
			for(NPNotification notification:list){
				
				entity.setMaxTime(notification.lastUpdateTime);
				//发布人
				notification.createUser.isValid = true;
				dbStore().saveOrUpdate(notification.createUser);
				//附件
				if(notification.attachment != null){
					for(NPNotificationAttachment notificationAttachment:notification.attachment){
						
						notificationAttachment.notificationId = notification.uid;
						dbStore().saveOrUpdate(notificationAttachment);
					}
				}
				//课程关系
				dbStore().delete(NPCourseNotificationRelationEntity.class, WhereBuilder.b("notificationId", "=", notification.uid));
				if(notification.courseIdList != null){
					
					for(long c:notification.courseIdList){
						
						NPCourseNotificationRelationEntity RelationEntity = new NPCourseNotificationRelationEntity();
						RelationEntity.notificationId = notification.uid;
						RelationEntity.courseId = c;
						dbStore().saveOrUpdate(RelationEntity);
					}
				}
				
				notification.createUserId = notification.createUser.uid;
				dbStore().saveOrUpdate(notification);
			}
			dbStore().saveOrUpdate(entity);
			
			return list.size();
		}
		
		return 0;
	}
}
