/*
 * Stand-in server (see StandInServer): the "statistics3" module (StatisticsService3) and the sums that the
 * "statistics" module shares. Every figure is computed at call time from HteModule's records: a student's score in a
 * homework is the sum of their marked answers; a knowledge point's grasp rate is the marked score over the full score
 * of the answers to exercises of that point (seed section "courseKnowledgePoints": {uid, courseId, name}; exercises
 * name their points in knowledgePointIds). Only published, valid homework counts. Rows are answered as the summary
 * structs' lists; each row holds uid, names, score/fullScore/rank or graspRate (as far as the struct has the fields).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.newport.service.course.NPClass;
import com.newport.service.error.NPException;
import com.newport.service.statistics.NPHTEPercentageSummary;
import com.newport.service.statistics.NPStuCourseScoreRankSummary;
import com.newport.service.statistics.NPStuHTEScoreRankSummary;
import com.newport.service.statistics.NPStuKPAvgGraspRate;
import com.newport.service.statistics.NPStuKPAvgGraspRateSummary;
import com.newport.service.statistics.NPStuSecKPGraspRateSummary;
import com.newport.service.statistics.StatisticsService3;
import com.newport.service.type.NPStatisticsOrderBy;
import com.newport.service.user.NPUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Statistics3Module implements StatisticsService3.Iface {

    /** A knowledge point of a course. */
    public static class KnowledgePoint {
        public long uid;
        public long courseId;
        public String name;
    }

    private final ServerState state;

    public Statistics3Module(ServerState state) {
        this.state = state;
    }

    /** The caller, who must teach the course, or be the student asked about (studentId > 0). */
    static long checkReader(ServerState state, long courseId, long studentId) throws NPException {
        long me = Calls.user(state, null);
        Roster.course(state, courseId);
        if (Roster.teacherOf(state, courseId) != me && (studentId <= 0 || studentId != me)) {
            throw Calls.error(Calls.NOT_ALLOWED, "只有本课程的教师可以查看统计");
        }
        return me;
    }

    static List<KnowledgePoint> points(ServerState state, long courseId) {
        List<KnowledgePoint> out = new ArrayList<KnowledgePoint>();
        for (KnowledgePoint k : state.table("courseKnowledgePoints", KnowledgePoint.class)) {
            if (k.courseId == courseId) {
                out.add(k);
            }
        }
        return out;
    }

    /** {marked score, full score} of the students' marked answers in the course, for one point (kp > 0) or any point. */
    static double[] grasp(ServerState state, long courseId, List<Long> students, long kp) {
        double[] sums = new double[2];
        for (HteModule.Answer a : HteModule.answers(state)) {
            if (!a.marked || !students.contains(a.studentId)) {
                continue;
            }
            HteModule.Hte h = HteModule.findHte(state, a.hteId);
            HteModule.Exercise e = HteModule.findExercise(state, a.exerciseId);
            if (h == null || h.courseId != courseId || !h.isPublish || e == null || e.knowledgePointIds == null
                    || e.knowledgePointIds.isEmpty() || (kp > 0 && !e.knowledgePointIds.contains(kp))) {
                continue;
            }
            sums[0] += a.score;
            sums[1] += HteModule.fullScore(state, h, a.exerciseId);
        }
        return sums;
    }

    static double rate(double[] sums) {
        return sums[1] <= 0 ? 0 : Math.round(sums[0] * 10000.0 / sums[1]) / 10000.0;
    }

    static JsonObject studentRow(ServerState state, long courseId, long studentId) {
        JsonObject row = new JsonObject();
        row.addProperty("uid", studentId);
        row.addProperty("studentId", studentId);
        NPUser u = UserModule.findUser(state, studentId);
        row.addProperty("stuName", u == null ? "" : u.name);
        row.addProperty("stuNo", u == null || u.studentNo == null ? "" : u.studentNo);
        NPClass c = Roster.classOf(state, courseId, studentId);
        row.addProperty("classId", c == null ? 0 : c.uid);
        row.addProperty("className", c == null ? "" : c.name);
        return row;
    }

    /** Ranks (1 = best) by the value, equal values sharing a rank. */
    static void rank(List<JsonObject> rows, String field) {
        for (JsonObject r : rows) {
            int better = 0;
            for (JsonObject o : rows) {
                if (o.get(field).getAsDouble() > r.get(field).getAsDouble()) {
                    better++;
                }
            }
            r.addProperty("rank", better + 1);
        }
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) {
            a.add(r);
        }
        return a;
    }

    @Override
    public NPStuCourseScoreRankSummary getAllStuCourseScoreRank(long courseId, long classId,
            NPStatisticsOrderBy orderByWay) throws NPException {
        checkReader(state, courseId, 0);
        List<HteModule.Hte> htes = HteModule.ofCourse(state, courseId, true);
        double full = 0;
        for (HteModule.Hte h : htes) {
            full += HteModule.totalScore(state, h);
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        double sum = 0;
        for (long s : Roster.students(state, courseId, classId)) {
            JsonObject row = studentRow(state, courseId, s);
            double score = 0;
            for (HteModule.Hte h : htes) {
                score += HteModule.studentScore(state, h.uid, s);
            }
            row.addProperty("score", score);
            row.addProperty("fullScore", full);
            sum += score;
            rows.add(row);
        }
        rank(rows, "score");
        HteModule.order(rows, orderByWay, "score");
        JsonObject summary = new JsonObject();
        summary.addProperty("courseId", courseId);
        summary.addProperty("classId", classId);
        summary.addProperty("averageScore", rows.isEmpty() ? 0 : sum / rows.size());
        summary.add("stuCourseScoreRankList", array(rows));
        return Roster.answer(state, summary, NPStuCourseScoreRankSummary.class);
    }

    @Override
    public NPStuHTEScoreRankSummary getStuAllHteScoreRank(long courseId, long stuId) throws NPException {
        checkReader(state, courseId, stuId);
        List<Long> students = Roster.students(state, courseId, 0);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (HteModule.Hte h : HteModule.ofCourse(state, courseId, true)) {
            JsonObject row = new JsonObject();
            row.addProperty("uid", h.uid);
            row.addProperty("hteId", h.uid);
            row.addProperty("hteName", h.name);
            double mine = HteModule.studentScore(state, h.uid, stuId);
            int better = 0;
            for (long s : students) {
                if (HteModule.studentScore(state, h.uid, s) > mine) {
                    better++;
                }
            }
            row.addProperty("score", mine);
            row.addProperty("fullScore", HteModule.totalScore(state, h));
            row.addProperty("rank", better + 1);
            row.addProperty("studentCount", students.size());
            row.addProperty("isSubmit", HteModule.submitters(state, h.uid).contains(stuId));
            rows.add(row);
        }
        JsonObject summary = studentRow(state, courseId, stuId);
        summary.add("stuHTEScoreRankList", array(rows));
        return Roster.answer(state, summary, NPStuHTEScoreRankSummary.class);
    }

    @Override
    public NPHTEPercentageSummary getAllHtePercentage(long courseId, long classId) throws NPException {
        checkReader(state, courseId, 0);
        List<Long> students = Roster.students(state, courseId, classId);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (HteModule.Hte h : HteModule.ofCourse(state, courseId, true)) {
            int submitted = 0;
            int passed = 0;
            double sum = 0;
            double full = HteModule.totalScore(state, h);
            for (long s : students) {
                if (HteModule.submitters(state, h.uid).contains(s)) {
                    submitted++;
                    double score = HteModule.studentScore(state, h.uid, s);
                    sum += score;
                    if (full > 0 && score >= full * 0.6) {
                        passed++;
                    }
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("uid", h.uid);
            row.addProperty("hteId", h.uid);
            row.addProperty("hteName", h.name);
            row.addProperty("submittedStuCount", submitted);
            row.addProperty("totalStuCount", students.size());
            row.addProperty("submitPercentage", students.isEmpty() ? 0 : submitted * 1.0 / students.size());
            row.addProperty("passPercentage", submitted == 0 ? 0 : passed * 1.0 / submitted);
            row.addProperty("averageScore", submitted == 0 ? 0 : sum / submitted);
            row.addProperty("fullScore", full);
            rows.add(row);
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("courseId", courseId);
        summary.addProperty("classId", classId);
        summary.add("htePercentageList", array(rows));
        return Roster.answer(state, summary, NPHTEPercentageSummary.class);
    }

    @Override
    public NPStuKPAvgGraspRateSummary getAllStuKPGraspRate(long courseId, long classId,
            NPStatisticsOrderBy orderByWay) throws NPException {
        checkReader(state, courseId, 0);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (long s : Roster.students(state, courseId, classId)) {
            JsonObject row = studentRow(state, courseId, s);
            double r = rate(grasp(state, courseId, Collections.singletonList(s), 0));
            row.addProperty("graspRate", r);
            row.addProperty("score", r);
            rows.add(row);
        }
        rank(rows, "graspRate");
        HteModule.order(rows, orderByWay, "graspRate");
        List<NPStuKPAvgGraspRate> list = new ArrayList<NPStuKPAvgGraspRate>();
        for (JsonObject row : rows) {
            list.add(Roster.answer(state, row, NPStuKPAvgGraspRate.class));
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("courseId", courseId);
        summary.addProperty("classId", classId);
        summary.addProperty("graspRate", rate(grasp(state, courseId, Roster.students(state, courseId, classId), 0)));
        NPStuKPAvgGraspRateSummary out = Roster.answer(state, summary, NPStuKPAvgGraspRateSummary.class);
        out.setStuKPAvgGraspRateList(list);
        return out;
    }

    private NPStuSecKPGraspRateSummary pointRates(long courseId, List<Long> students, JsonObject summary) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (KnowledgePoint k : points(state, courseId)) {
            double[] sums = grasp(state, courseId, students, k.uid);
            JsonObject row = new JsonObject();
            row.addProperty("uid", k.uid);
            row.addProperty("knowledgePointId", k.uid);
            row.addProperty("name", k.name);
            row.addProperty("score", sums[0]);
            row.addProperty("fullScore", sums[1]);
            row.addProperty("graspRate", rate(sums));
            rows.add(row);
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(b.get("graspRate").getAsDouble(), a.get("graspRate").getAsDouble());
            }
        });
        summary.addProperty("courseId", courseId);
        summary.addProperty("graspRate", rate(grasp(state, courseId, students, 0)));
        summary.add("stuSecKPGraspRateList", array(rows));
        return Roster.answer(state, summary, NPStuSecKPGraspRateSummary.class);
    }

    @Override
    public NPStuSecKPGraspRateSummary getStuKPGraspRate(long courseId, long stuId) throws NPException {
        checkReader(state, courseId, stuId);
        return pointRates(courseId, Collections.singletonList(stuId), studentRow(state, courseId, stuId));
    }

    @Override
    public NPStuSecKPGraspRateSummary getClassKPGraspRate(long courseId, long classId) throws NPException {
        checkReader(state, courseId, 0);
        JsonObject summary = new JsonObject();
        summary.addProperty("classId", classId);
        NPClass c = Roster.findClass(state, classId);
        summary.addProperty("className", c == null ? "" : c.name);
        return pointRates(courseId, Roster.students(state, courseId, classId), summary);
    }
}
