/*
 * Stand-in server (see StandInServer): the "statistics" module (StatisticsService): a course's summary and each
 * published homework's handing-in and marking figures, computed at call time from HteModule's records.
 */
package standin.server;

import com.google.gson.JsonObject;
import com.newport.service.error.NPException;
import com.newport.service.statistics.NPExerciseTotalInfoTeaDTO;
import com.newport.service.statistics.NPStatisticsCourseInfo;
import com.newport.service.statistics.StatisticsService;

import java.util.ArrayList;
import java.util.List;

public class StatisticsModule implements StatisticsService.Iface {

    private final ServerState state;

    public StatisticsModule(ServerState state) {
        this.state = state;
    }

    private void checkTeacher(long courseId, String token) throws NPException {
        Roster.checkTeacher(state, courseId, Calls.user(state, token));
    }

    private int waitingAnswers(long hteId) {
        int n = 0;
        for (HteModule.Answer a : HteModule.answers(state)) {
            if (a.hteId == hteId && !a.marked) {
                n++;
            }
        }
        return n;
    }

    @Override
    public NPStatisticsCourseInfo getStatisticsCourseInfo(long courseId, String token) throws NPException {
        checkTeacher(courseId, token);
        List<Long> students = Roster.students(state, courseId, 0);
        List<HteModule.Hte> htes = HteModule.ofCourse(state, courseId, true);
        int submissions = 0;
        int waiting = 0;
        double scoreSum = 0;
        double fullSum = 0;
        for (HteModule.Hte h : htes) {
            for (long s : HteModule.submitters(state, h.uid)) {
                submissions++;
                scoreSum += HteModule.studentScore(state, h.uid, s);
                fullSum += HteModule.totalScore(state, h);
            }
            waiting += waitingAnswers(h.uid);
        }
        JsonObject json = new JsonObject();
        json.addProperty("uid", courseId);
        json.addProperty("courseId", courseId);
        json.addProperty("studentCount", students.size());
        json.addProperty("classCount", Roster.classesOf(state, courseId).size());
        json.addProperty("hteCount", htes.size());
        json.addProperty("submittedCount", submissions);
        json.addProperty("waitJudgeCount", waiting);
        json.addProperty("averageScore", submissions == 0 ? 0 : scoreSum / submissions);
        json.addProperty("averageScoreRate", fullSum <= 0 ? 0 : scoreSum / fullSum);
        json.addProperty("graspRate", Statistics3Module.rate(Statistics3Module.grasp(state, courseId, students, 0)));
        return Roster.answer(state, json, NPStatisticsCourseInfo.class);
    }

    @Override
    public List<NPExerciseTotalInfoTeaDTO> getExerciseSubInfoByTea(long courseId, String token) throws NPException {
        checkTeacher(courseId, token);
        int total = Roster.students(state, courseId, 0).size();
        List<NPExerciseTotalInfoTeaDTO> out = new ArrayList<NPExerciseTotalInfoTeaDTO>();
        for (HteModule.Hte h : HteModule.ofCourse(state, courseId, true)) {
            int submitted = HteModule.submitters(state, h.uid).size();
            int marked = 0;
            double sum = 0;
            for (long s : HteModule.submitters(state, h.uid)) {
                if (HteModule.allMarked(state, h.uid, s)) {
                    marked++;
                }
                sum += HteModule.studentScore(state, h.uid, s);
            }
            JsonObject json = new JsonObject();
            json.addProperty("uid", h.uid);
            json.addProperty("courseId", courseId);
            json.addProperty("hteId", h.uid);
            json.addProperty("hteName", h.name);
            json.addProperty("publishDateTime", h.publishDateTime);
            json.addProperty("endDateTime", h.endDateTime);
            json.addProperty("submittedStuCount", submitted);
            json.addProperty("totalStuCount", total);
            json.addProperty("markedStuCount", marked);
            json.addProperty("waitJudgeCount", waitingAnswers(h.uid));
            json.addProperty("averageScore", submitted == 0 ? 0 : sum / submitted);
            json.addProperty("fullScore", HteModule.totalScore(state, h));
            out.add(Roster.answer(state, json, NPExerciseTotalInfoTeaDTO.class));
        }
        return out;
    }
}
