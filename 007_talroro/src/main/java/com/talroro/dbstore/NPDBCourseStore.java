/*
 * Reads course data from the local database through the inherited dbStore() and attaches related
 * records to the returned objects. Most queries keep only rows with isValid = true, then run one
 * extra query per parent to fill a child field, such as a course's teacher, a course table's week
 * sections or a course e-book's book. Single-record lookups return null when nothing matches,
 * while getCourseClass and getCourseEBooks always return a list.
 */
package com.talroro.dbstore;

import com.talroro.basestore.NPDBBaseStore;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.newport.service.common.NPPage;
import com.newport.service.course.NPClass;
import com.newport.service.course.NPCourse;
import com.newport.service.course.NPCourseEBook;
import com.newport.service.course.NPCoursePage;
import com.newport.service.course.NPCourseTable;
import com.newport.service.course.NPExamProportion;
import com.newport.service.course.NPPerformanceEvaluation;
import com.newport.service.course.NPWeekSection;
import com.newport.service.ebook.NPEBook;
import com.newport.service.statistics.NPStatisticsCourseInfo;
import com.newport.service.user.NPUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程存库类
 */
public class NPDBCourseStore extends NPDBBaseStore {

    private static NPDBCourseStore _instance = null;

    /**
     * Builds the store on the first call and returns that same instance afterwards; the private
     * constructor leaves this as the only way to get one.
     */
    public static NPDBCourseStore sharedInstance() {
        if (_instance == null) {
            _instance = new NPDBCourseStore();
        }
        return _instance;
    }

    private NPDBCourseStore() {
    }

    /**
     * pageIndex is 1-based: page 3 with rowCount 10 skips 20 rows. Rows come newest lastUpdateTime
     * first.
     */
    public NPCoursePage searchTeacherCreatedCourses(int pageIndex, int rowCount) throws DbException {

        NPCoursePage coursePage =new NPCoursePage();
        coursePage.page = new NPPage();
        coursePage.page.totalRowsCount = dbStore().count(Selector.from(NPCourse.class).where("isValid", "=", true));
        if (coursePage.page.totalRowsCount > 0) {
            List<NPCourse> courseList=dbStore().findAll(
                    Selector.from(NPCourse.class).where("isValid","=",true).
                            orderBy("lastUpdateTime", true).limit(rowCount).
                            offset((pageIndex - 1) * rowCount));
            if (courseList !=null && courseList.size() >0) {
                for (NPCourse course : courseList) {
                    // One query per course fills teacher, matched on the user's uid; teacher stays
                    // null when no user matches.
                    course.teacher = dbStore().findFirst(Selector.from(NPUser.class).where("uid","=",course.teacherId));
                }
            }
            // A page past the end leaves courses as NPCoursePage set it, rather than an empty
            // list.
            if (courseList != null && courseList.size() > 0) {
                coursePage.courses = courseList;
            }

            // Rounds up: 25 rows at rowCount 10 gives 25/10 = 2, remainder 5, so 3 pages. A
            // rowCount of 0 with rows present throws ArithmeticException here.
            coursePage.page.totalPagesCount = coursePage.page.totalRowsCount/rowCount;
            if (coursePage.page.totalRowsCount % rowCount > 0) {
                coursePage.page.totalPagesCount ++;
            }
        } else {
            // With no valid courses an empty list is returned and totalPagesCount keeps its
            // default.
            coursePage.courses = new ArrayList<>();
        }
        return coursePage;
    }

    public NPCourse getCourseInfo(long courseId) throws DbException {
        return dbStore().findById(NPCourse.class, courseId);
    }

    public NPCourse getStudentCourseInfo(long courseId) throws DbException {
        NPCourse course = dbStore().findById(NPCourse.class, courseId);
        if (course != null) {
            // Loads the teacher by primary key; teacher stays null when that user row is absent.
            course.teacher = dbStore().findById(NPUser.class, course.teacherId);
        }
        return course;
    }

    public NPStatisticsCourseInfo getStatisticsCourseInfo(long courseId) throws DbException {
        // Found by primary key using the course id, so a statistics row shares its id with its
        // course.
        NPStatisticsCourseInfo statisticsCourseInfo=dbStore().findById(NPStatisticsCourseInfo.class, courseId);
        return statisticsCourseInfo;
    }


    public List<NPCourseTable> searchCourseTable(long courseId) throws DbException {
        // Oldest weekBeginDate first; each table then gets its sections by courseTableId.
        List<NPCourseTable> courseTableList = dbStore().findAll(Selector.from(NPCourseTable.class).where("courseId", "=", courseId).and("isValid","=",true).orderBy("weekBeginDate",false));
        if (courseTableList != null) {
            for (NPCourseTable courseTable : courseTableList) {
                courseTable.sections = dbStore().findAll(Selector.from(NPWeekSection.class).where("courseTableId", "=", courseTable.uid));
            }
        }
        return courseTableList;
    }

    public NPPerformanceEvaluation getCoursePerformance(long courseId) throws DbException {
        /* 获取performance评价核心ID */
        NPPerformanceEvaluation performanceEvaluation = dbStore().findFirst(Selector.from(NPPerformanceEvaluation.class).where("courseId", "=", courseId).and("isValid","=",true));
        if (performanceEvaluation != null) {
            // Exam proportions belong to the first valid evaluation by matching proportionId to
            // its uid.
            performanceEvaluation.examProportions = dbStore().findAll(Selector.from(NPExamProportion.class).where("proportionId", "=", performanceEvaluation.uid).and("isValid","=",true));
        }
        return performanceEvaluation;
    }

    public List<NPClass> getCourseClass(long courseId) throws DbException{
        /* 获取班级 */
        List<NPClass> classList = dbStore().findAll(Selector.from(NPClass.class).where("courseId", "=", courseId).and("isValid","=",true));
        if (classList == null) {
            classList = new ArrayList<>();
        }

        // A placeholder named for all classes, with uid 0, goes to index 0, so the list is never
        // empty and real classes start at index 1.
        NPClass fillClass = new NPClass();
        fillClass.name = "全部班级";
        fillClass.uid = 0;
        classList.add(0, fillClass);
        return classList;
    }

    public List<NPCourseEBook> getCourseEBooks(long courseId) throws DbException {
        List<NPCourseEBook> ebookLists=new ArrayList<>();
        List<NPCourseEBook> courseEBookLists= dbStore().findAll(Selector.from(NPCourseEBook.class).where("courseId","=",courseId).and("isValid", "=", true).orderBy("bookType",false));
        if (courseEBookLists == null) {
            return ebookLists;
        }
        for(NPCourseEBook  courseEbook:courseEBookLists){
            // book stays null when no NPEBook has this uid; rows are ordered by bookType
            // ascending.
            NPEBook ebook =dbStore().findFirst(Selector.from(NPEBook.class).where("uid","=",courseEbook.ebookId));
            courseEbook.book=  ebook;
            ebookLists.add(courseEbook);
        }
        return  ebookLists;
    }



}
