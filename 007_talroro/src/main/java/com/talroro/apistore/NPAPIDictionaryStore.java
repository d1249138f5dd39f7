/*
 * Each of the six sync methods runs the same steps for its own dictionary type. It reads that
 * type's time through NPDataSyncManage.getLastSyncTime and fetches from the remote dictionary
 * store that NPAPIBaseStore gives. It then saves the records and the type's NPDataSyncManage row
 * through dbStore. Remote and database exceptions are not caught and pass to the caller.
 */
package com.talroro.apistore;

import com.talroro.basestore.NPAPIBaseStore;
import com.talroro.entity.NPDataSyncManage;
import com.lidroid.xutils.exception.DbException;
import com.newport.service.Dictionary.NPContentProvider;
import com.newport.service.Dictionary.NPGrade;
import com.newport.service.Dictionary.NPLocale;
import com.newport.service.Dictionary.NPSchool;
import com.newport.service.Dictionary.NPSubject;
import com.newport.service.Dictionary.NPSubjectCourse;
import com.newport.service.error.NPException;

import java.util.List;

import org.apache.thrift.TException;

/**
 * Syncs the dictionaries (grades, locales, schools, content providers, subjects, subject courses)
 * from the server into the local database, where NPDBDictionaryStore reads them. Each sync asks
 * only for records changed since its stored last-update time, saves them, then moves that time on;
 * it returns how many records came. The token goes along when there is one.
 */
public class NPAPIDictionaryStore extends NPAPIBaseStore {

	/**
	 * Created on the first sharedInstance call, with no locking around the null check.
	 */
	private static NPAPIDictionaryStore _instance = null;

	private NPAPIDictionaryStore() {
	}

	public static NPAPIDictionaryStore sharedInstance() {
		if (_instance == null) {
			_instance = new NPAPIDictionaryStore();
		}
		return _instance;
	}

	public int syncGrades() throws NPException, TException, DbException {
		long lastUpdateTime = NPDataSyncManage.getLastSyncTime(NPGrade.class);
		// An NPException or TException from the server is thrown before anything is written
		// locally.
		List<NPGrade> list = dictionaryStore().syncGrades(lastUpdateTime, token());
		// A null or empty answer writes nothing and returns 0, leaving the stored time as it was,
		// so the next call sends the same request.
		if (list != null && list.size() > 0) {
			NPDataSyncManage entity = NPDataSyncManage.getDataSyncEntity(NPGrade.class);
			for (NPGrade grade : list) {
				// Every record's lastUpdateTime is handed to this type's sync entity, which is
				// saved only after the records.
				entity.setMaxTime(grade.lastUpdateTime);
			}
			// Records first, time second: if saving the records throws a DbException, the sync row
			// is not written and the next call asks again from the old time.
			dbStore().saveOrUpdateAll(list);
			dbStore().saveOrUpdate(entity);
			// The count received, e.g. 3 for a three-record answer, not a count of rows changed.
			return list.size();
		}
		return 0;
	}

	public int syncLocales() throws NPException, TException, DbException {
		long lastUpdateTime = NPDataSyncManage.getLastSyncTime(NPLocale.class);
		// Same steps as syncGrades, with NPLocale's own time and sync row.
		List<NPLocale> list = dictionaryStore().syncLocales(lastUpdateTime, token());
		if (list != null && list.size() > 0) {
			NPDataSyncManage entity = NPDataSyncManage.getDataSyncEntity(NPLocale.class);
			for (NPLocale locale : list) {
				entity.setMaxTime(locale.lastUpdateTime);
			}
			dbStore().saveOrUpdateAll(list);
			dbStore().saveOrUpdate(entity);
			return list.size();
		}
		return 0;
	}

	public int syncSchools() throws NPException, TException, DbException {
		long lastUpdateTime = NPDataSyncManage.getLastSyncTime(NPSchool.class);
		List<NPSchool> list = dictionaryStore().syncSchools(lastUpdateTime, token());
		// Same empty-answer rule as syncGrades: nothing is saved and 0 is returned.
		if (list != null && list.size() > 0) {
			NPDataSyncManage entity = NPDataSyncManage.getDataSyncEntity(NPSchool.class);
			for (NPSchool school : list) {
				entity.setMaxTime(school.lastUpdateTime);
			}
			dbStore().saveOrUpdateAll(list);
			dbStore().saveOrUpdate(entity);
			return list.size();
		}
		return 0;
	}

	public int syncContentProviders() throws NPException, TException, DbException {
		long lastUpdateTime = NPDataSyncManage.getLastSyncTime(NPContentProvider.class);
		List<NPContentProvider> list = dictionaryStore().syncContentProviders(lastUpdateTime, token());
		if (list != null && list.size() > 0) {
			// Each type keeps its own NPDataSyncManage row, so a failure here leaves the other
			// types' times untouched.
			NPDataSyncManage entity = NPDataSyncManage.getDataSyncEntity(NPContentProvider.class);
			for (NPContentProvider provider : list) {
				entity.setMaxTime(provider.lastUpdateTime);
			}
			dbStore().saveOrUpdateAll(list);
			dbStore().saveOrUpdate(entity);
			return list.size();
		}
		return 0;
	}

	public int syncSubjects() throws NPException, TException, DbException {
		long lastUpdateTime = NPDataSyncManage.getLastSyncTime(NPSubject.class);
		List<NPSubject> list = dictionaryStore().syncSubjects(lastUpdateTime, token());
		if (list != null && list.size() > 0) {
			NPDataSyncManage entity = NPDataSyncManage.getDataSyncEntity(NPSubject.class);
			for (NPSubject subject : list) {
				entity.setMaxTime(subject.lastUpdateTime);
			}
			dbStore().saveOrUpdateAll(list);
			dbStore().saveOrUpdate(entity);
			return list.size();
		}
		return 0;
	}

	public int syncSubjectCourses() throws NPException, TException, DbException {
		long lastUpdateTime = NPDataSyncManage.getLastSyncTime(NPSubjectCourse.class);
		List<NPSubjectCourse> list = dictionaryStore().syncSubjectCourses(lastUpdateTime, token());
		if (list != null && list.size() > 0) {
			NPDataSyncManage entity = NPDataSyncManage.getDataSyncEntity(NPSubjectCourse.class);
			for (NPSubjectCourse subjectCourse : list) {
				entity.setMaxTime(subjectCourse.lastUpdateTime);
			}
			dbStore().saveOrUpdateAll(list);
			// The subject-course time moves only after its records are stored, so a failed save
			// does not skip them.
			dbStore().saveOrUpdate(entity);
			return list.size();
		}
		return 0;
	}
}
