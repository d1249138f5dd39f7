/*
 * Stand-in server (see StandInServer): the "hte" module (HteService): homework and tests of a course. Seed sections
 * "htes" (Hte with its exercises, each with the score it counts for), "exercises" (Exercise, also served by the web
 * API's Exercises/Get) and "studentAnswers" (Answer: a student's answer to an exercise of a homework, marked or
 * waiting to be marked). A student has submitted a homework when an answer of theirs to it exists; a homework's
 * students are those admitted to its course. The exercise, statistics and web API handlers read the same records.
 */
package standin.server;

import com.newport.service.Exercise.NPWaitJudgementExercise;
import com.newport.service.Hte.HteService;
import com.newport.service.Hte.NPHte;
import com.newport.service.Hte.NPStudentHte;
import com.newport.service.Hte.NPStudentHteScoreSummary;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.newport.service.error.NPException;
import com.newport.service.type.NPExerciseTypeEnum;
import com.newport.service.type.NPStatisticsOrderBy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class HteModule implements HteService.Iface {

    /** A homework or test of a course; hteType is the web API's NPHTEType name (HomeWork, Test, ...). */
    public static class Hte {
        public long uid;
        public long courseId;
        public String name;
        public String hteType;
        public String generateType;
        public long createUserId;
        public long createTime;
        public long publishDateTime;
        public long endDateTime;
        public boolean isPublish;
        public boolean isValid = true;
        public long pretaskHteId;
        public boolean isUseTip;
        public List<Item> exercises;
    }

    /** An exercise of a homework, at its place, with the score it counts for there. */
    public static class Item {
        public long exerciseId;
        public int sequence;
        public double score;
    }

    /**
     * An exercise. et is the web API's type (Choice, FillBlank, Subjective, Compute, Program, Judgment,
     * ChoiceFillBlank); exerciseType the Thrift one. questions: the sub-exercises of a Compute exercise.
     */
    public static class Exercise {
        public long uid;
        public String et;
        public NPExerciseTypeEnum exerciseType;
        public String exerciseTypeAlias;
        public long aliasId;
        public String subject;
        public String correctAnswer;
        public double fullscore;
        public int difficultLevel;
        public String note;
        public List<String> options;
        public boolean isSingleChoice;
        public boolean judgeAnswer;
        public List<String> fillBlanks;
        public String runResult;
        public String judgeMode;
        public List<Long> questions;
        public List<Long> knowledgePointIds;
    }

    /** A student's answer to an exercise of a homework; score counts once marked. */
    public static class Answer {
        public long uid;
        public long hteId;
        public long exerciseId;
        public long studentId;
        public String studentAnswer;
        public long submitTime;
        public boolean marked;
        public double score;
        public String teaComment;
        public boolean isShare;
        public long markTime;
    }

    private final ServerState state;

    public HteModule(ServerState state) {
        this.state = state;
    }

    static List<Hte> htes(ServerState state) {
        return state.table("htes", Hte.class);
    }

    static List<Answer> answers(ServerState state) {
        return state.table("studentAnswers", Answer.class);
    }

    static Hte findHte(ServerState state, long uid) {
        for (Hte h : htes(state)) {
            if (h.uid == uid && h.isValid) {
                return h;
            }
        }
        return null;
    }

    static Hte hte(ServerState state, long uid) throws NPException {
        Hte h = findHte(state, uid);
        if (h == null) {
            throw Calls.error(Calls.NOT_FOUND, "该作业不存在或已删除");
        }
        return h;
    }

    static Exercise findExercise(ServerState state, long uid) {
        for (Exercise e : state.table("exercises", Exercise.class)) {
            if (e.uid == uid) {
                return e;
            }
        }
        return null;
    }

    static Item item(Hte h, long exerciseId) {
        if (h.exercises != null) {
            for (Item i : h.exercises) {
                if (i.exerciseId == exerciseId) {
                    return i;
                }
            }
        }
        return null;
    }

    /** The score the exercise counts for in the homework. */
    static double fullScore(ServerState state, Hte h, long exerciseId) {
        Item i = item(h, exerciseId);
        if (i != null && i.score > 0) {
            return i.score;
        }
        Exercise e = findExercise(state, exerciseId);
        return e == null ? 0 : e.fullscore;
    }

    static double totalScore(ServerState state, Hte h) {
        double sum = 0;
        if (h.exercises != null) {
            for (Item i : h.exercises) {
                sum += fullScore(state, h, i.exerciseId);
            }
        }
        return sum;
    }

    /** The course's valid homework, newest first. */
    static List<Hte> ofCourse(ServerState state, long courseId, boolean publishedOnly) {
        List<Hte> out = new ArrayList<Hte>();
        for (Hte h : htes(state)) {
            if (h.courseId == courseId && h.isValid && (!publishedOnly || h.isPublish)) {
                out.add(h);
            }
        }
        Collections.sort(out, new Comparator<Hte>() {
            @Override
            public int compare(Hte a, Hte b) {
                return Long.compare(b.createTime, a.createTime);
            }
        });
        return out;
    }

    /** Students who handed in answers to the homework. */
    static Set<Long> submitters(ServerState state, long hteId) {
        Set<Long> out = new LinkedHashSet<Long>();
        for (Answer a : answers(state)) {
            if (a.hteId == hteId) {
                out.add(a.studentId);
            }
        }
        return out;
    }

    /** The student's marked score in the homework (0 when nothing is marked). */
    static double studentScore(ServerState state, long hteId, long studentId) {
        double sum = 0;
        for (Answer a : answers(state)) {
            if (a.hteId == hteId && a.studentId == studentId && a.marked) {
                sum += a.score;
            }
        }
        return sum;
    }

    /** Whether every answer of the student to the homework is marked. */
    static boolean allMarked(ServerState state, long hteId, long studentId) {
        for (Answer a : answers(state)) {
            if (a.hteId == hteId && a.studentId == studentId && !a.marked) {
                return false;
            }
        }
        return true;
    }

    /** The homework's exercises that have answers waiting to be marked, in the homework's order. */
    static List<NPWaitJudgementExercise> waiting(ServerState state, Hte h) {
        List<NPWaitJudgementExercise> out = new ArrayList<NPWaitJudgementExercise>();
        if (h.exercises == null) {
            return out;
        }
        List<Item> items = new ArrayList<Item>(h.exercises);
        Collections.sort(items, new Comparator<Item>() {
            @Override
            public int compare(Item a, Item b) {
                return a.sequence - b.sequence;
            }
        });
        for (Item i : items) {
            int count = 0;
            for (Answer a : answers(state)) {
                if (a.hteId == h.uid && a.exerciseId == i.exerciseId && !a.marked) {
                    count++;
                }
            }
            if (count > 0) {
                Exercise e = findExercise(state, i.exerciseId);
                NPWaitJudgementExercise w = new NPWaitJudgementExercise();
                w.setUid(i.exerciseId);
                w.setExerciseType(e == null || e.exerciseType == null ? NPExerciseTypeEnum.SubjectiveExercise : e.exerciseType);
                w.setExerciseTypeAlias(e == null ? "" : e.exerciseTypeAlias);
                w.setSequence(i.sequence);
                w.setWaitJudgeCount(count);
                out.add(w);
            }
        }
        return out;
    }

    NPHte answer(Hte h) {
        JsonObject json = Roster.tree(state, h);
        json.remove("exercises");
        json.addProperty("submittedStuCount", submitters(state, h.uid).size());
        json.addProperty("totalStuCount", Roster.students(state, h.courseId, 0).size());
        json.addProperty("totalScore", totalScore(state, h));
        NPHte out = Roster.answer(state, json, NPHte.class);
        out.setWaitJudgementExerciseList(waiting(state, h));
        return out;
    }

    private List<NPHte> answers(List<Hte> rows) {
        List<NPHte> out = new ArrayList<NPHte>();
        for (Hte h : rows) {
            out.add(answer(h));
        }
        return out;
    }

    private void checkTeacher(long courseId, String token) throws NPException {
        Roster.checkTeacher(state, courseId, Calls.user(state, token));
    }

    @Override
    public List<NPHte> SearchHteListPaging(long couserId, String token) throws NPException {
        checkTeacher(couserId, token);
        return answers(ofCourse(state, couserId, false));
    }

    @Override
    public List<NPHte> SearchHteSubmissionListForCourseHP(long couserId, String token) throws NPException {
        checkTeacher(couserId, token);
        List<Hte> rows = ofCourse(state, couserId, true);
        Collections.sort(rows, new Comparator<Hte>() {
            @Override
            public int compare(Hte a, Hte b) {
                return Long.compare(b.publishDateTime, a.publishDateTime);
            }
        });
        return answers(rows);
    }

    @Override
    public List<NPHte> SearchHteSubmissionListForHteHP(long courseId, String token) throws NPException {
        checkTeacher(courseId, token);
        List<Hte> rows = new ArrayList<Hte>();
        for (Hte h : ofCourse(state, courseId, true)) {
            if (!waiting(state, h).isEmpty()) {
                rows.add(h);
            }
        }
        return answers(rows);
    }

    /** One student's result in a homework (the rows of the score list). */
    static JsonObject studentResult(ServerState state, Hte h, long studentId) {
        JsonObject row = new JsonObject();
        row.addProperty("uid", studentId);
        row.addProperty("hteId", h.uid);
        row.addProperty("hteName", h.name);
        row.addProperty("studentId", studentId);
        row.addProperty("stuName", Roster.userName(state, studentId));
        com.newport.service.user.NPUser u = UserModule.findUser(state, studentId);
        row.addProperty("stuNo", u == null ? "" : u.studentNo);
        com.newport.service.course.NPClass c = Roster.classOf(state, h.courseId, studentId);
        row.addProperty("classId", c == null ? 0 : c.uid);
        row.addProperty("className", c == null ? "" : c.name);
        row.addProperty("isSubmit", submitters(state, h.uid).contains(studentId));
        row.addProperty("isMarked", allMarked(state, h.uid, studentId));
        row.addProperty("score", studentScore(state, h.uid, studentId));
        row.addProperty("fullScore", totalScore(state, h));
        return row;
    }

    /** Sorts result rows by score or student number, as NPStatisticsOrderBy asks. */
    static void order(List<JsonObject> rows, final NPStatisticsOrderBy by, final String valueField) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                double x = a.get(valueField).getAsDouble();
                double y = b.get(valueField).getAsDouble();
                if (by == NPStatisticsOrderBy.ScoreAsc || by == NPStatisticsOrderBy.MasterAsc) {
                    return Double.compare(x, y);
                }
                if (by == NPStatisticsOrderBy.ScoreDesc || by == NPStatisticsOrderBy.MasterDesc) {
                    return Double.compare(y, x);
                }
                return a.get("stuNo").getAsString().compareTo(b.get("stuNo").getAsString());
            }
        });
    }

    @Override
    public NPStudentHteScoreSummary SearchStudentHteScoreListPaging(long courseID, long classId, long hteID,
            int pageIndex, int rowsCount, NPStatisticsOrderBy npStuNO, String token) throws NPException {
        checkTeacher(courseID, token);
        Hte h = hte(state, hteID);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (long s : Roster.students(state, courseID, classId)) {
            rows.add(studentResult(state, h, s));
        }
        order(rows, npStuNO, "score");
        JsonArray list = new JsonArray();
        for (JsonObject r : Calls.page(rows, pageIndex, rowsCount)) {
            list.add(r);
        }
        JsonObject summary = new JsonObject();
        summary.add("page", Roster.tree(state, Calls.pageInfo(rows.size(), rowsCount)));
        summary.add("studentHteScoreList", list);
        summary.addProperty("submittedStuCount", submitters(state, hteID).size());
        summary.addProperty("totalStuCount", rows.size());
        return Roster.answer(state, summary, NPStudentHteScoreSummary.class);
    }

    @Override
    public List<NPHte> SearchPretaskList(long courseId, long hteId, String token) throws NPException {
        checkTeacher(courseId, token);
        List<Hte> rows = new ArrayList<Hte>();
        for (Hte h : ofCourse(state, courseId, true)) {
            if (h.uid != hteId) {
                rows.add(h);
            }
        }
        return answers(rows);
    }

    @Override
    public boolean SetHte(long hteId, long publishDateTime, long endDateTime, long pretaskhteID, boolean isUseTip,
            String token) throws NPException {
        Hte h = hte(state, hteId);
        checkTeacher(h.courseId, token);
        if (endDateTime < publishDateTime) {
            throw Calls.error(Calls.BAD_ARGUMENT, "截止时间不能早于发布时间");
        }
        if (pretaskhteID > 0 && (pretaskhteID == hteId || findHte(state, pretaskhteID) == null
                || findHte(state, pretaskhteID).courseId != h.courseId)) {
            throw Calls.error(Calls.BAD_ARGUMENT, "前置任务不存在");
        }
        h.publishDateTime = publishDateTime;
        h.endDateTime = endDateTime;
        h.pretaskHteId = Math.max(0, pretaskhteID);
        h.isUseTip = isUseTip;
        h.isPublish = true;
        return true;
    }

    /** Publishes an unpublished homework; takes back a published one that nobody has handed in yet. */
    @Override
    public boolean PublishHte(long hteId) throws NPException {
        Hte h = hte(state, hteId);
        checkTeacher(h.courseId, null);
        if (!h.isPublish) {
            if (h.publishDateTime <= 0) {
                h.publishDateTime = Calls.now();
            }
            h.isPublish = true;
            return true;
        }
        if (!submitters(state, hteId).isEmpty()) {
            throw Calls.error(Calls.NOT_ALLOWED, "已有学生提交，不能取消发布");
        }
        h.isPublish = false;
        return true;
    }

    @Override
    public boolean RemoveHte(long hteId) throws NPException {
        Hte h = hte(state, hteId);
        checkTeacher(h.courseId, null);
        h.isValid = false;
        return true;
    }

    /** The published homework of the course open to the student now. */
    @Override
    public List<NPHte> SearchDoHteListPaging(long couserId) throws NPException {
        long me = Calls.user(state, null);
        if (!Roster.inCourse(state, couserId, me)) {
            throw Calls.error(Calls.NOT_ALLOWED, "你不是本课程的学生");
        }
        long now = System.currentTimeMillis();
        List<Hte> rows = new ArrayList<Hte>();
        for (Hte h : ofCourse(state, couserId, true)) {
            if (h.publishDateTime <= now && (h.endDateTime <= 0 || h.endDateTime >= now)) {
                rows.add(h);
            }
        }
        return answers(rows);
    }

    private List<NPStudentHte> studentHtes(long courseId, boolean completedOnly) throws NPException {
        long me = Calls.user(state, null);
        if (!Roster.inCourse(state, courseId, me)) {
            throw Calls.error(Calls.NOT_ALLOWED, "你不是本课程的学生");
        }
        List<NPStudentHte> out = new ArrayList<NPStudentHte>();
        for (Hte h : ofCourse(state, courseId, true)) {
            JsonObject row = studentResult(state, h, me);
            if (completedOnly && !row.get("isSubmit").getAsBoolean()) {
                continue;
            }
            out.add(Roster.answer(state, row, NPStudentHte.class));
        }
        return out;
    }

    @Override
    public List<NPStudentHte> searchStudentHTECompletionList(long couserId) throws NPException {
        return studentHtes(couserId, true);
    }

    @Override
    public List<NPStudentHte> searchStudentHTEList(long couserId) throws NPException {
        return studentHtes(couserId, false);
    }
}
