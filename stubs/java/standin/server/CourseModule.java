/*
 * Stand-in server (see StandInServer): the "course" module (CourseService). Seed sections: "courses" (NPCourse with
 * teacherId; the teacher's NPUser is filled in when answered), "courseInfos" (subject, free or charged, price, class
 * password, creation and closing time of a course), "classes", "courseEBooks", "courseTables" (with their week
 * sections), "performances", "studentApplies" (NPStudentApply), "courseMembers" (students admitted to a class) and
 * "coursewares" (also shown by EpubFiles' courseware page). Lists filter, order and page (1-based page index);
 * syncs answer the rows changed after the time given; applying, approving, cancelling and deleting change them.
 */
package standin.server;

import com.newport.service.course.CourseService;
import com.newport.service.course.NPClass;
import com.newport.service.course.NPCourse;
import com.newport.service.course.NPCourseEBook;
import com.newport.service.course.NPCoursePage;
import com.newport.service.course.NPCourseTable;
import com.newport.service.course.NPCoursewarePage;
import com.newport.service.course.NPPerformanceEvaluation;
import com.newport.service.course.NPStudentApply;
import com.newport.service.course.NPUserCourseClassRelation;
import com.newport.service.course.NPWeekSection;
import com.newport.service.ebook.NPEBook;
import com.newport.service.error.NPException;
import com.newport.service.type.NPCourseState;
import com.newport.service.type.NPCourseType;
import com.newport.service.type.NPEBookType;
import com.newport.service.type.NPEbookLibOrderByType;
import com.newport.service.type.NPQueryOrderByType;
import com.newport.service.type.NPRequistState;
import com.newport.service.user.NPUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class CourseModule implements CourseService.Iface {

    /** What the server knows of a course beyond NPCourse. courseType is NPCourseType's value. */
    public static class CourseInfo {
        public long courseId;
        public long subjectId;
        public int courseType;
        public double price;
        public String password;
        public long createTime;
        public long closingTime;
    }

    /** A student admitted to a class of a course, since joinTime. */
    public static class Member {
        public long uid;
        public long courseId;
        public long classId;
        public long userId;
        public long joinTime;
    }

    /** A courseware of a course (or of an e-book's section), shown as a page by EpubFiles. */
    public static class Courseware {
        public long uid;
        public long courseId;
        public long ebookId;
        public long sectionId;
        public int type;
        public String title;
        public String content;
        public long mainKnowledgePointId;
        public long subKnowledgePointId;
        public long createTime;
    }

    private final ServerState state;

    public CourseModule(ServerState state) {
        this.state = state;
    }

    private List<NPCourse> courses() {
        return state.table("courses", NPCourse.class);
    }

    private List<Member> members() {
        return state.table("courseMembers", Member.class);
    }

    private List<NPStudentApply> applies() {
        return state.table("studentApplies", NPStudentApply.class);
    }

    static NPCourse findCourse(ServerState state, long courseId) {
        for (NPCourse c : state.table("courses", NPCourse.class)) {
            if (c.uid == courseId) {
                return c;
            }
        }
        return null;
    }

    /** The teacher's user id of the course, or -1 when there is no such course. */
    static long teacherOf(ServerState state, long courseId) {
        NPCourse c = findCourse(state, courseId);
        return c == null ? -1 : c.teacherId;
    }

    static Courseware findCourseware(ServerState state, long uid) {
        for (Courseware c : state.table("coursewares", Courseware.class)) {
            if (c.uid == uid) {
                return c;
            }
        }
        return null;
    }

    private CourseInfo info(long courseId) {
        for (CourseInfo i : state.table("courseInfos", CourseInfo.class)) {
            if (i.courseId == courseId) {
                return i;
            }
        }
        CourseInfo i = new CourseInfo();
        i.courseId = courseId;
        return i;
    }

    private static boolean valid(NPCourse c) {
        return !c.isSetIsValid() || c.isValid;
    }

    private static boolean published(NPCourse c) {
        return valid(c) && c.state != null && c.state != NPCourseState.Unpublished;
    }

    private NPCourse course(long courseId) throws NPException {
        NPCourse c = findCourse(state, courseId);
        if (c == null || !valid(c)) {
            throw Calls.error(Calls.NOT_FOUND, "该课程不存在");
        }
        return c;
    }

    /** The copy answered: the teacher's NPUser filled in, validity marked. */
    private NPCourse answer(NPCourse c) {
        NPCourse copy = c.deepCopy();
        NPUser teacher = UserModule.findUser(state, c.teacherId);
        if (teacher != null) {
            copy.setTeacher(teacher.deepCopy());
        }
        copy.setTeacherId(c.teacherId);
        copy.setIsValid(valid(c));
        return copy;
    }

    private List<NPCourse> answers(List<NPCourse> rows) {
        List<NPCourse> out = new ArrayList<NPCourse>();
        for (NPCourse c : rows) {
            out.add(answer(c));
        }
        return out;
    }

    private Member member(long userId, long courseId) {
        for (Member m : members()) {
            if (m.userId == userId && m.courseId == courseId) {
                return m;
            }
        }
        return null;
    }

    private int memberCount(long courseId) {
        int n = 0;
        for (Member m : members()) {
            if (m.courseId == courseId) {
                n++;
            }
        }
        return n;
    }

    private List<NPCourse> teacherCourses(long teacherId, boolean withDeleted) {
        List<NPCourse> out = new ArrayList<NPCourse>();
        for (NPCourse c : courses()) {
            if (c.teacherId == teacherId && (withDeleted || valid(c))) {
                out.add(c);
            }
        }
        return out;
    }

    private List<NPCourse> studentCourses(long userId, boolean withDeleted) {
        List<NPCourse> out = new ArrayList<NPCourse>();
        for (NPCourse c : courses()) {
            if (member(userId, c.uid) != null && (withDeleted || valid(c))) {
                out.add(c);
            }
        }
        return out;
    }

    private static void newestFirst(List<NPCourse> rows) {
        Collections.sort(rows, new Comparator<NPCourse>() {
            @Override
            public int compare(NPCourse a, NPCourse b) {
                return Long.compare(b.lastUpdateTime, a.lastUpdateTime);
            }
        });
    }

    private static List<NPCourse> changedAfter(List<NPCourse> rows, long lastUpdateTime) {
        List<NPCourse> out = new ArrayList<NPCourse>();
        for (NPCourse c : rows) {
            if (c.lastUpdateTime > lastUpdateTime) {
                out.add(c);
            }
        }
        return out;
    }

    private NPCoursePage coursePage(List<NPCourse> rows, long pageIndex, long pageSize) {
        NPCoursePage page = new NPCoursePage();
        page.setPage(Calls.pageInfo(rows.size(), pageSize));
        page.setCourses(answers(Calls.page(rows, pageIndex, pageSize)));
        return page;
    }

    @Override
    public List<NPCourse> listRecommendCourse(long commodityId, String token) {
        List<NPCourse> out = new ArrayList<NPCourse>();
        for (NPCourse c : courses()) {
            if (!published(c)) {
                continue;
            }
            for (NPCourseEBook ce : state.table("courseEBooks", NPCourseEBook.class)) {
                NPEBook b = EBookModule.findBook(state, ce.ebookId);
                if (ce.courseId == c.uid && b != null && b.commodityId == commodityId) {
                    out.add(answer(c));
                    break;
                }
            }
        }
        return out;
    }

    @Override
    public NPCoursePage listCourseLibs(String queryRequirement, long specialSubjectType,
            final NPEbookLibOrderByType ebookLibOrderByType, final NPQueryOrderByType orderByField, long startIndex,
            long pageCount, String token) {
        List<NPCourse> rows = new ArrayList<NPCourse>();
        for (NPCourse c : courses()) {
            if (published(c) && (Calls.contains(c.name, queryRequirement) || Calls.contains(c.description, queryRequirement))
                    && (specialSubjectType <= 0 || info(c.uid).subjectId == specialSubjectType)) {
                rows.add(c);
            }
        }
        Collections.sort(rows, new Comparator<NPCourse>() {
            @Override
            public int compare(NPCourse a, NPCourse b) {
                int c = orderByField == NPQueryOrderByType.Name ? a.name.compareTo(b.name)
                        : Long.compare(info(a.uid).createTime, info(b.uid).createTime);
                return ebookLibOrderByType == NPEbookLibOrderByType.Desc ? -c : c;
            }
        });
        return coursePage(rows, startIndex, pageCount);
    }

    @Override
    public NPCourse courseDetails(long courseId, String token) throws NPException {
        return answer(course(courseId));
    }

    @Override
    public NPEBook courseDetailsEBookInfo(long courseId, String token) throws NPException {
        course(courseId);
        for (NPCourseEBook ce : state.table("courseEBooks", NPCourseEBook.class)) {
            NPEBook b = EBookModule.findBook(state, ce.ebookId);
            if (ce.courseId == courseId && ce.bookType != NPEBookType.Courseware && b != null) {
                return EBookModule.bookFor(state, b, Calls.userOrNone(state, token));
            }
        }
        throw Calls.error(Calls.NOT_FOUND, "该课程没有教材");
    }

    /** Whether the course has a closing time that has not passed yet. */
    @Override
    public boolean getUsingClosingDataTime(long courseId, String token) throws NPException {
        course(courseId);
        long closing = info(courseId).closingTime;
        return closing > 0 && System.currentTimeMillis() < closing;
    }

    private List<NPClass> classes(long courseId, long lastUpdateTime) {
        List<NPClass> out = new ArrayList<NPClass>();
        for (NPClass k : state.table("classes", NPClass.class)) {
            if (k.courseId == courseId && k.lastUpdateTime > lastUpdateTime) {
                NPClass copy = k.deepCopy();
                if (!copy.isSetIsValid()) {
                    copy.setIsValid(true);
                }
                out.add(copy);
            }
        }
        return out;
    }

    private NPClass findClass(long classId) {
        for (NPClass k : state.table("classes", NPClass.class)) {
            if (k.uid == classId) {
                return k;
            }
        }
        return null;
    }

    @Override
    public List<NPClass> getCourseClass(long courseId, String token) throws NPException {
        course(courseId);
        List<NPClass> out = new ArrayList<NPClass>();
        for (NPClass k : classes(courseId, Long.MIN_VALUE)) {
            if (k.isValid) {
                out.add(k);
            }
        }
        return out;
    }

    @Override
    public List<NPEBook> listCourseResourceMaterial(long courseId, String token) throws NPException {
        course(courseId);
        long me = Calls.userOrNone(state, token);
        List<NPEBook> out = new ArrayList<NPEBook>();
        for (NPCourseEBook ce : state.table("courseEBooks", NPCourseEBook.class)) {
            NPEBook b = EBookModule.findBook(state, ce.ebookId);
            if (ce.courseId == courseId && ce.bookType == NPEBookType.Courseware && b != null) {
                out.add(EBookModule.bookFor(state, b, me));
            }
        }
        return out;
    }

    @Override
    public boolean applyCourseClass(long courseId, NPCourseType courseType, double coursePrice, long classId,
            String password, String studentNumber, String token) throws NPException {
        long me = Calls.user(state, token);
        NPCourse c = course(courseId);
        if (c.state != NPCourseState.Registing) {
            throw Calls.error(Calls.NOT_ALLOWED, "该课程不在报名期");
        }
        NPClass k = findClass(classId);
        if (k == null || k.courseId != courseId) {
            throw Calls.error(Calls.NOT_FOUND, "该班级不存在");
        }
        CourseInfo info = info(courseId);
        if (info.password != null && info.password.length() > 0 && !info.password.equals(password)) {
            throw Calls.error(Calls.WRONG_LOGIN, "班级密码错误");
        }
        if (info.courseType == NPCourseType.Charge.getValue() && info.price > 0) {
            throw Calls.error(Calls.NOT_ALLOWED, "该课程需付费，尚未支付");
        }
        if (member(me, courseId) != null) {
            throw Calls.error(Calls.ACCOUNT_EXISTS, "您已加入该课程");
        }
        for (NPStudentApply a : applies()) {
            if (a.userId == me && a.courseId == courseId && a.registState == NPRequistState.Waiting) {
                throw Calls.error(Calls.ACCOUNT_EXISTS, "您已提交过申请，请等待审核");
            }
        }
        NPUser user = UserModule.findUser(state, me);
        NPStudentApply a = new NPStudentApply();
        a.setUid(state.nextId());
        a.setCourseId(courseId);
        a.setClassId(classId);
        a.setUserId(me);
        a.setUserName(user == null ? "" : user.name);
        a.setStudentNumber(studentNumber == null || studentNumber.length() == 0
                ? (user == null || user.studentNo == null ? "" : user.studentNo) : studentNumber);
        if (user != null && user.sex != null) {
            a.setSex(user.sex);
        }
        a.setRegistState(NPRequistState.Waiting);
        applies().add(a);
        return true;
    }

    @Override
    public boolean cancelCourseApply(long courseId, String token) throws NPException {
        long me = Calls.user(state, token);
        for (Iterator<NPStudentApply> it = applies().iterator(); it.hasNext(); ) {
            NPStudentApply a = it.next();
            if (a.userId == me && a.courseId == courseId && a.registState == NPRequistState.Waiting) {
                it.remove();
                return true;
            }
        }
        throw Calls.error(Calls.NOT_FOUND, "没有待审核的申请");
    }

    @Override
    public boolean deleteCourse(long courseId, String token) throws NPException {
        long me = Calls.user(state, token);
        NPCourse c = course(courseId);
        if (c.teacherId != me) {
            throw Calls.error(Calls.NOT_ALLOWED, "只能删除自己创建的课程");
        }
        c.setIsValid(false);
        c.setLastUpdateTime(Calls.now());
        return true;
    }

    @Override
    public NPCoursewarePage listMicrolectureCourse(long courseId, String queryRequirement, long mainKnowledgePointId,
            long subKnowledgePointId, long startIndex, long pageCount, String token) throws NPException {
        course(courseId);
        int n = 0;
        for (Courseware w : state.table("coursewares", Courseware.class)) {
            if (w.courseId == courseId && Calls.contains(w.title, queryRequirement)
                    && (mainKnowledgePointId <= 0 || w.mainKnowledgePointId == mainKnowledgePointId)
                    && (subKnowledgePointId <= 0 || w.subKnowledgePointId == subKnowledgePointId)) {
                n++;
            }
        }
        NPCoursewarePage page = new NPCoursewarePage();
        page.setPage(Calls.pageInfo(n, pageCount));
        return page;
    }

    @Override
    public NPUserCourseClassRelation getUserCourseClassRelation(long courseId, String token) throws NPException {
        long me = Calls.user(state, token);
        course(courseId);
        Member m = member(me, courseId);
        if (m == null) {
            throw Calls.error(Calls.NOT_FOUND, "您尚未加入该课程");
        }
        return new NPUserCourseClassRelation(m.uid, m.courseId, m.classId, m.userId);
    }

    /**
     * Sets each given application to its registState (Approved when none is given; an approved student joins the
     * class), then answers the applications still waiting in the class (classId 0: in all the teacher's classes).
     */
    @Override
    public List<NPStudentApply> courseStudentApplys(List<NPStudentApply> courseStudentApplys, long classId,
            String token) throws NPException {
        long me = Calls.user(state, token);
        if (courseStudentApplys != null) {
            for (NPStudentApply given : courseStudentApplys) {
                NPStudentApply row = null;
                for (NPStudentApply a : applies()) {
                    if ((given.uid > 0 && a.uid == given.uid)
                            || (given.uid <= 0 && a.userId == given.userId && a.classId == given.classId)) {
                        row = a;
                        break;
                    }
                }
                if (row == null) {
                    throw Calls.error(Calls.NOT_FOUND, "该申请不存在");
                }
                if (teacherOf(state, row.courseId) != me) {
                    throw Calls.error(Calls.NOT_ALLOWED, "只能审核自己课程的申请");
                }
                NPRequistState to = given.registState == null || given.registState == NPRequistState.Waiting
                        ? NPRequistState.Approved : given.registState;
                row.setRegistState(to);
                if (to == NPRequistState.Approved && member(row.userId, row.courseId) == null) {
                    Member m = new Member();
                    m.uid = state.nextId();
                    m.courseId = row.courseId;
                    m.classId = row.classId;
                    m.userId = row.userId;
                    m.joinTime = Calls.now();
                    members().add(m);
                }
            }
        }
        List<NPStudentApply> out = new ArrayList<NPStudentApply>();
        for (NPStudentApply a : applies()) {
            if (a.registState == NPRequistState.Waiting && teacherOf(state, a.courseId) == me
                    && (classId <= 0 || a.classId == classId)) {
                out.add(a.deepCopy());
            }
        }
        return out;
    }

    @Override
    public NPCoursePage SearchTeacherCreatedCoursePaging(int startIndex, int pageCount, String token)
            throws NPException {
        List<NPCourse> rows = teacherCourses(Calls.user(state, token), false);
        newestFirst(rows);
        return coursePage(rows, startIndex, pageCount);
    }

    @Override
    public NPCoursePage searchStuRegistCourseListPaging(int startIndex, int pageCount) throws NPException {
        List<NPCourse> rows = studentCourses(Calls.user(state, null), false);
        newestFirst(rows);
        return coursePage(rows, startIndex, pageCount);
    }

    @Override
    public List<NPCourse> SearchTeacherCreatedCourseSync(long lastUpdateTime, String token) throws NPException {
        return answers(changedAfter(teacherCourses(Calls.user(state, token), true), lastUpdateTime));
    }

    /** The student's courses changed, or joined, after the time given; lastUpdateTime tells the later of both. */
    @Override
    public List<NPCourse> syncStuRegistCourseList(long lastUpdateTime) throws NPException {
        long me = Calls.user(state, null);
        List<NPCourse> out = new ArrayList<NPCourse>();
        for (NPCourse c : studentCourses(me, true)) {
            NPCourse copy = answer(c);
            copy.setLastUpdateTime(Math.max(c.lastUpdateTime, member(me, c.uid).joinTime));
            if (copy.lastUpdateTime > lastUpdateTime) {
                out.add(copy);
            }
        }
        return out;
    }

    @Override
    public List<NPCourse> syncCourses(long lastUpdateTime, String token) {
        List<NPCourse> rows = new ArrayList<NPCourse>();
        for (NPCourse c : courses()) {
            if (c.state != null && c.state != NPCourseState.Unpublished) {
                rows.add(c);
            }
        }
        return answers(changedAfter(rows, lastUpdateTime));
    }

    @Override
    public List<NPCourseEBook> syncCourseEBook(long courseId, long lastUpdateTime, String token) throws NPException {
        course(courseId);
        long me = Calls.userOrNone(state, token);
        List<NPCourseEBook> out = new ArrayList<NPCourseEBook>();
        for (NPCourseEBook ce : state.table("courseEBooks", NPCourseEBook.class)) {
            NPEBook b = EBookModule.findBook(state, ce.ebookId);
            if (ce.courseId != courseId || b == null) {
                continue;
            }
            NPEBook book = EBookModule.bookFor(state, b, me);
            long time = Math.max(ce.lastUpdateTime, book.lastUpdateTime);
            if (time > lastUpdateTime) {
                NPCourseEBook copy = ce.deepCopy();
                copy.setBook(book);
                copy.setLastUpdateTime(time);
                copy.setIsValid(true);
                out.add(copy);
            }
        }
        return out;
    }

    @Override
    public List<NPClass> syncCourseClass(long courseId, long lastUpdateTime, String token) throws NPException {
        course(courseId);
        return classes(courseId, lastUpdateTime);
    }

    /** The course's evaluation (an empty one is made on first asking): the app expects one answer always. */
    @Override
    public NPPerformanceEvaluation syncCoursePerformance(long courseId, long lastUpdateTime, String token)
            throws NPException {
        course(courseId);
        List<NPPerformanceEvaluation> rows = state.table("performances", NPPerformanceEvaluation.class);
        NPPerformanceEvaluation found = null;
        for (NPPerformanceEvaluation p : rows) {
            if (p.courseId == courseId) {
                found = p;
            }
        }
        if (found == null) {
            found = new NPPerformanceEvaluation();
            found.setUid(state.nextId());
            found.setCourseId(courseId);
            found.setExamProportions(new ArrayList<com.newport.service.course.NPExamProportion>());
            found.setLastUpdateTime(Calls.now());
            rows.add(found);
        }
        NPPerformanceEvaluation copy = found.deepCopy();
        if (copy.examProportions == null) {
            copy.setExamProportions(new ArrayList<com.newport.service.course.NPExamProportion>());
        }
        copy.setIsValid(true);
        return copy;
    }

    @Override
    public List<NPCourseTable> syncCourseTable(long courseId, long lastUpdateTime, String token) throws NPException {
        course(courseId);
        List<NPCourseTable> out = new ArrayList<NPCourseTable>();
        for (NPCourseTable t : state.table("courseTables", NPCourseTable.class)) {
            if (t.courseId == courseId && t.lastUpdateTime > lastUpdateTime) {
                NPCourseTable copy = t.deepCopy();
                if (copy.sections == null) {
                    copy.setSections(new ArrayList<NPWeekSection>());
                }
                copy.setIsValid(true);
                out.add(copy);
            }
        }
        Collections.sort(out, new Comparator<NPCourseTable>() {
            @Override
            public int compare(NPCourseTable a, NPCourseTable b) {
                return Long.compare(a.weekBeginDate, b.weekBeginDate);
            }
        });
        return out;
    }

    private List<NPCourse> publishedCourses() {
        List<NPCourse> out = new ArrayList<NPCourse>();
        for (NPCourse c : courses()) {
            if (published(c)) {
                out.add(c);
            }
        }
        return out;
    }

    private List<NPCourse> top(List<NPCourse> rows, int n) {
        return answers(rows.size() > n ? rows.subList(0, n) : rows);
    }

    /** The five published courses with the most students. */
    @Override
    public List<NPCourse> SearchExcellentCourseList() {
        List<NPCourse> rows = publishedCourses();
        Collections.sort(rows, new Comparator<NPCourse>() {
            @Override
            public int compare(NPCourse a, NPCourse b) {
                int c = Integer.compare(memberCount(b.uid), memberCount(a.uid));
                return c != 0 ? c : Long.compare(a.uid, b.uid);
            }
        });
        return top(rows, 5);
    }

    /** The five published courses created last. */
    @Override
    public List<NPCourse> SearchLastestCourseList() {
        List<NPCourse> rows = publishedCourses();
        Collections.sort(rows, new Comparator<NPCourse>() {
            @Override
            public int compare(NPCourse a, NPCourse b) {
                return Long.compare(info(b.uid).createTime, info(a.uid).createTime);
            }
        });
        return top(rows, 5);
    }

    /** The slide show: the three newest published courses that have a cover picture. */
    @Override
    public List<NPCourse> SearchSlipCourseList() {
        List<NPCourse> rows = new ArrayList<NPCourse>();
        for (NPCourse c : publishedCourses()) {
            if (c.coverUrl != null && c.coverUrl.length() > 0) {
                rows.add(c);
            }
        }
        Collections.sort(rows, new Comparator<NPCourse>() {
            @Override
            public int compare(NPCourse a, NPCourse b) {
                return Long.compare(info(b.uid).createTime, info(a.uid).createTime);
            }
        });
        return top(rows, 3);
    }

    @Override
    public List<NPCourse> SearchStuRegistCourseList() throws NPException {
        List<NPCourse> rows = studentCourses(Calls.user(state, null), false);
        newestFirst(rows);
        return answers(rows);
    }
}
