/*
 * Syncs e-book data between the local database and the remote e-book service. The library and
 * section syncs only download: they read a last-sync time keyed by a mark or an ebook id, fetch
 * changes since then, save them, and then save the sync entity. The bookmark and emphasis-note
 * syncs also upload. Local rows flagged isSync for the book go out with the request, and each
 * returned row is matched to the local row it answers, so a row held only under a temporary id can
 * be deleted before the server's copy is saved. Each method returns how many records came back.
 */
package com.talroro.apistore;

import com.talroro.basestore.NPAPIBaseStore;
import com.talroro.config.NPDBConfig;
import com.talroro.entity.NPDataSyncManage;
import com.talroro.session.NPSessionStore;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.newport.service.ebook.NPEBook;
import com.newport.service.ebook.NPEBookEmphasisNote;
import com.newport.service.ebook.NPEBookMark;
import com.newport.service.ebook.NPEBookSection;
import com.newport.service.error.NPException;

import java.util.Iterator;
import java.util.List;

import org.apache.thrift.TException;

public class NPAPIEBookStore extends NPAPIBaseStore {

	private static NPAPIEBookStore _instance = null;
	
	private NPAPIEBookStore() {
		
	}
	
	public static NPAPIEBookStore sharedInstance(){
		
		if (_instance == null) {
			_instance = new NPAPIEBookStore();
		}
		
		return _instance;
	}
	
	/**
	 * Downloads the user's book list under the "user" mark.
	 */
	public int syncMyEBookLibs() throws NPException, TException, DbException{
		
		
		long lastUpdateTime = NPDataSyncManage.getLastSyncTimeByMark(NPEBook.class,"user");
		List<NPEBook> list = ebookStore().syncMyEBookLibs(lastUpdateTime,token());
		if(list != null && list.size() > 0){
			
			NPDataSyncManage entity = NPDataSyncManage.getDataSyncEntity(NPEBook.class);
			//标记,用户图书列表同步
			entity.setMark("user");
			
			for(NPEBook course:list){
				
				entity.setMaxTime(course.lastUpdateTime);
			}
			dbStore().saveOrUpdateAll(list);
			dbStore().saveOrUpdate(entity);
			
			return list.size();
		}
				
		return 0;
		
	}
	
	/**
	 * Sections are tracked per ebookId, so each book keeps its own sync time.
	 */
	public int syncEBookSections(long ebookId) throws NPException, TException, DbException{
		
		long lastUpdateTime = NPDataSyncManage.getLastSyncTimeByEbookId(NPEBookSection.class, ebookId);
		List<NPEBookSection> list = ebookStore().syncEBookSections(ebookId, lastUpdateTime,token());
		if(list != null && list.size() > 0){
			
			NPDataSyncManage entity = NPDataSyncManage.getDataSyncEntity(NPEBookSection.class);
			//标记,图书章节同步
			entity.setEbookId(ebookId);
			
			for(NPEBookSection ebookSection:list){
				
				entity.setMaxTime(ebookSection.lastUpdateTime);
			}
			dbStore().saveOrUpdateAll(list);
			dbStore().saveOrUpdate(entity);
			
			return list.size();
		}
		
		return 0;
	}
	
	public int syncEBookMarks(long courseId,long ebookId,long teacherId) throws NPException, TException, DbException{
		
		
		long lastUpdateTime;
		// A courseId of zero or less means the user's own marks, keyed by the session user id;
		// otherwise the marks belong to the course teacher, keyed by teacherId. The same test sets
		// the userId of the sync entity below, so the sync time is read and written under one key.
		if(courseId <= 0){//个人
			
			lastUpdateTime = NPDataSyncManage.getLastSyncTimeByEbookIdAndUserId(NPEBookMark.class, ebookId,NPSessionStore.sharedSession().getUserId());
		}else {//课程
			
			lastUpdateTime = NPDataSyncManage.getLastSyncTimeByEbookIdAndUserId(NPEBookMark.class, ebookId,teacherId);
		}
		
		// Picks every local mark of this book flagged isSync for upload, with no filter on owner.
		List<NPEBookMark>upModels = NPDBConfig.getDbUtils().findAll(Selector.from(NPEBookMark.class).where("ebookId","=",ebookId).and("isSync","=",true));
		if(upModels != null && upModels.size() > 0){
			for(NPEBookMark model:upModels){
				// A negative uid becomes 0 before upload, and the matching step below treats uid 0
				// as a row the server did not know yet; the change is made only on these in-memory
				// objects.
				if(model.uid < 0){
					model.setUid(0);
				}
			}
		}
		
		List<NPEBookMark> list = ebookStore().syncEBookMarks(upModels,courseId, ebookId, lastUpdateTime,token());
		if(list != null && list.size() > 0){
			
			NPDataSyncManage entity = NPDataSyncManage.getDataSyncEntity(NPEBookMark.class);
			entity.setEbookId(ebookId);
			
			if(courseId <= 0){//个人
				
				entity.setUserId(NPSessionStore.sharedSession().getUserId());
			}else {
				
				entity.setUserId(teacherId);
			}
			
			for(NPEBookMark ebookMark:list){
				entity.setMaxTime(ebookMark.lastUpdateTime);
				
				if(upModels != null && upModels.size() > 0){
					Iterator<NPEBookMark> iterator= upModels.iterator();
					while (iterator.hasNext()) {
						
						NPEBookMark localEbookMark = iterator.next();
						// A returned mark answers a local one when ebookId and sectionId agree. If
						// that local row had uid 0, it is deleted by _localGUID so the returned
						// copy does not sit beside it. Removing it from upModels keeps one local
						// row from matching two returned marks.
						if((localEbookMark.ebookId == ebookMark.ebookId)&&(localEbookMark.sectionId == ebookMark.sectionId)){
							
							//老的uid原来无效,这次同步返回有效,删除原来的临时ID
							if(localEbookMark.uid == 0){
								
								dbStore().delete(NPEBookMark.class, WhereBuilder.b("_localGUID","=",localEbookMark._localGUID));
							}
							
							iterator.remove();
							break;
						}
					}
				}
			}
			
			dbStore().saveOrUpdateAll(list);
			dbStore().saveOrUpdate(entity);
			
			return list.size();
		}
		
		return 0;
	}
	
	/**
	 * Works like syncEBookMarks for emphasis notes, with the same courseId rule for choosing the
	 * user key.
	 */
	public int syncEBookEmphasisNotes(long courseId,long ebookId,long teacherId) throws NPException, TException, DbException{
		
		
		long lastUpdateTime;
		if(courseId <= 0){//个人
			
			lastUpdateTime = NPDataSyncManage.getLastSyncTimeByEbookIdAndUserId(NPEBookEmphasisNote.class, ebookId,NPSessionStore.sharedSession().getUserId());
		}else {//课程
			
			lastUpdateTime = NPDataSyncManage.getLastSyncTimeByEbookIdAndUserId(NPEBookEmphasisNote.class, ebookId,teacherId);
		}
		
		
		List<NPEBookEmphasisNote>upModels = NPDBConfig.getDbUtils().findAll(Selector.from(NPEBookEmphasisNote.class).where("ebookId","=",ebookId).and("isSync","=",true));
		if(upModels != null && upModels.size() > 0){
			for(NPEBookEmphasisNote model:upModels){
				if(model.uid < 0){
					model.setUid(0);
				}
			}
		}
		
		List<NPEBookEmphasisNote> list = ebookStore().syncEBookEmphasisNotes(upModels,courseId, ebookId, lastUpdateTime,token());
		if(list != null && list.size() > 0){
			
			NPDataSyncManage entity = NPDataSyncManage.getDataSyncEntity(NPEBookEmphasisNote.class);
			entity.setEbookId(ebookId);
			
			if(courseId <= 0){//个人
				
				entity.setUserId(NPSessionStore.sharedSession().getUserId());
			}else {
				
				entity.setUserId(teacherId);
			}
			
			for(NPEBookEmphasisNote ebookNote:list){
				entity.setMaxTime(ebookNote.lastUpdateTime);
				
				
				if(upModels != null && upModels.size() > 0){
					Iterator<NPEBookEmphasisNote> iterator = upModels.iterator();
					
					while (iterator.hasNext()) {
						
						NPEBookEmphasisNote locaEbookNote = iterator.next();
						// Notes match on ebookId, sectionId, userId, relationId and paragraphId;
						// equals is called on the returned note's relationId and paragraphId, so
						// those must be non-null.
						if((ebookNote.ebookId == locaEbookNote.ebookId) && (ebookNote.sectionId == locaEbookNote.sectionId) && (ebookNote.userId == locaEbookNote.userId) 
								&& ebookNote.relationId.equals(locaEbookNote.relationId) && ebookNote.paragraphId.equals(locaEbookNote.paragraphId)){
							
							if(locaEbookNote.uid == 0){//返回uid相同,老的无效，
								
								dbStore().delete(NPEBookEmphasisNote.class,WhereBuilder.b("_localGUID","=",locaEbookNote._localGUID));
							}
							
							iterator.remove();
							break;
						}
					}
				}
			}
			
			dbStore().saveOrUpdateAll(list);
			dbStore().saveOrUpdate(entity);
			return list.size();
		}
				
		return 0;
	}
}
