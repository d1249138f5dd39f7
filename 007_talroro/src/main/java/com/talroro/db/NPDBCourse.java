/*
 * Singleton facade for local course queries. Each method forwards to the NPDBCourseStore singleton
 * through NPAsyncReflector.executeLocal, using the store method name as a string and passing the
 * caller's arguments in order. Results reach the caller only through the NPOnClientCallback.
 * Because the names are strings, a mismatch with the store is not caught at compile time.
 */
package com.talroro.db;

import com.talroro.basestore.NPDBBaseStore;
import com.talroro.dbstore.NPDBCourseStore;
import com.talroro.reflector.NPAsyncReflector;
import com.talroro.reflector.NPOnClientCallback;
import com.newport.service.course.NPClass;
import com.newport.service.course.NPCourse;
import com.newport.service.course.NPCourseEBook;
import com.newport.service.course.NPCoursePage;
import com.newport.service.course.NPCourseTable;
import com.newport.service.course.NPPerformanceEvaluation;
import com.newport.service.statistics.NPStatisticsCourseInfo;

import java.util.List;

public class NPDBCourse extends NPDBBaseStore {

    private static NPDBCourse _instance = null;

    private NPDBCourse() {
    }

    /**
     * Builds the instance on first use and keeps it in the static field for later calls.
     */
    public static NPDBCourse sharedInstance() {
        if (_instance == null) {
            _instance = new NPDBCourse();
        }
        return _instance;
    }

    /**
     * pageIndex must come before pageSize. Both are ints, so reversing them compiles but asks for
     * a different page.
     */
    public void searchTeacherCreatedCourses(int pageIndex, int pageSize, NPOnClientCallback<NPCoursePage> listener) {

        NPAsyncReflector.executeLocal(NPDBCourseStore.sharedInstance(), listener, "searchTeacherCreatedCourses", pageIndex, pageSize);
    }

    /**
     * Takes the same argument as getStudentCourseInfo and returns the same type. Only the store
     * method name differs, so choosing the wrong wrapper fails silently.
     */
    public void getCourseInfo(long courseId, NPOnClientCallback<NPCourse> listener) {
        NPAsyncReflector.executeLocal(NPDBCourseStore.sharedInstance(), listener, "getCourseInfo", courseId);
    }

    public void getStudentCourseInfo(long courseId, NPOnClientCallback<NPCourse> listener) {
        NPAsyncReflector.executeLocal(NPDBCourseStore.sharedInstance(), listener, "getStudentCourseInfo", courseId);
    }

    /**
     * The result type comes from the statistics package, even though it is served by the course
     * store.
     */
    public void getStatisticsCourseInfo(long courseId, NPOnClientCallback<NPStatisticsCourseInfo> listener) {
        NPAsyncReflector.executeLocal(NPDBCourseStore.sharedInstance(), listener, "getStatisticsCourseInfo", courseId);
    }

    public void searchCourseTable(long courseId, NPOnClientCallback<List<NPCourseTable>> listener) {
        NPAsyncReflector.executeLocal(NPDBCourseStore.sharedInstance(), listener, "searchCourseTable", courseId);
    }

    public void getCoursePerformance(long courseId, NPOnClientCallback<NPPerformanceEvaluation> listener) {
        NPAsyncReflector.executeLocal(NPDBCourseStore.sharedInstance(), listener, "getCoursePerformance", courseId);
    }

    public void getCourseClass(long courseId, NPOnClientCallback<List<NPClass>> listener) {
        NPAsyncReflector.executeLocal(NPDBCourseStore.sharedInstance(), listener, "getCourseClass", courseId);
    }

    /**
     * Most lookups here are keyed only by courseId, which is forwarded unchanged.
     */
    public void getCourseEBooks(long courseId, NPOnClientCallback<List<NPCourseEBook>> listener) {
        NPAsyncReflector.executeLocal(NPDBCourseStore.sharedInstance(), listener, "getCourseEBooks", courseId);
    }
}
