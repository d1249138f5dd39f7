/*
 * Stand-in server (see StandInServer): the "exercise" module (ExerciseService): an exercise of a homework with the
 * students' answers still waiting to be marked, and marking them (HteModule's records). A mark sets the answer's score
 * (0 up to what the exercise counts for in the homework), so it leaves the waiting list and counts in the statistics;
 * "share" also posts the answer and the remark as a topic of the course's discussion.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.newport.service.Exercise.ExerciseService;
import com.newport.service.Exercise.NPComputerExerciseAndComputerStudentAnswer;
import com.newport.service.Exercise.NPExercise;
import com.newport.service.Exercise.NPExerciseAndStudentAnswer;
import com.newport.service.Exercise.NPMarkStuScore;
import com.newport.service.Exercise.NPStudentAnswer;
import com.newport.service.Exercise.NPStudentAnswerAndUser;
import com.newport.service.course.NPClass;
import com.newport.service.error.NPException;
import com.newport.service.type.NPTopicType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ExerciseModule implements ExerciseService.Iface {

    private final ServerState state;

    public ExerciseModule(ServerState state) {
        this.state = state;
    }

    private HteModule.Hte teachersHte(long courseId, long hteId, String token) throws NPException {
        long me = Calls.user(state, token);
        HteModule.Hte h = HteModule.hte(state, hteId);
        if (h.courseId != courseId) {
            throw Calls.error(Calls.BAD_ARGUMENT, "该作业不属于此课程");
        }
        Roster.checkTeacher(state, courseId, me);
        return h;
    }

    private HteModule.Exercise exerciseOf(HteModule.Hte h, long exerciseId) throws NPException {
        HteModule.Exercise e = HteModule.findExercise(state, exerciseId);
        if (e == null || HteModule.item(h, exerciseId) == null) {
            throw Calls.error(Calls.NOT_FOUND, "该习题不存在");
        }
        return e;
    }

    /** Answers to the exercise of the homework still waiting to be marked, first handed in first. */
    private List<HteModule.Answer> waiting(long hteId, long exerciseId) {
        List<HteModule.Answer> out = new ArrayList<HteModule.Answer>();
        for (HteModule.Answer a : HteModule.answers(state)) {
            if (a.hteId == hteId && a.exerciseId == exerciseId && !a.marked) {
                out.add(a);
            }
        }
        Collections.sort(out, new Comparator<HteModule.Answer>() {
            @Override
            public int compare(HteModule.Answer a, HteModule.Answer b) {
                return Long.compare(a.submitTime, b.submitTime);
            }
        });
        return out;
    }

    private JsonObject exerciseJson(HteModule.Hte h, HteModule.Exercise e) {
        JsonObject json = Roster.tree(state, e);
        HteModule.Item item = HteModule.item(h, e.uid);
        json.addProperty("hteSerialNO", String.valueOf(item == null ? 0 : item.sequence));
        json.addProperty("hteName", h.name);
        json.addProperty("fullscore", HteModule.fullScore(state, h, e.uid));
        return json;
    }

    private JsonObject answerJson(HteModule.Hte h, HteModule.Answer a) {
        JsonObject answer = Roster.tree(state, a);
        answer.addProperty("fullscore", HteModule.fullScore(state, h, a.exerciseId));
        JsonObject row = new JsonObject();
        row.addProperty("uid", a.uid);
        NPClass c = Roster.classOf(state, h.courseId, a.studentId);
        row.addProperty("className", c == null ? "" : c.name);
        row.add("npStudentAnswer", answer);
        com.newport.service.user.NPUser u = Roster.user(state, a.studentId);
        if (u != null) {
            row.add("student", Roster.tree(state, u));
        }
        return row;
    }

    @Override
    public NPExerciseAndStudentAnswer GetNPExerciseByExerciseId(long courseId, long hteId, long exerciseId,
            String token) throws NPException {
        HteModule.Hte h = teachersHte(courseId, hteId, token);
        HteModule.Exercise e = exerciseOf(h, exerciseId);
        NPExerciseAndStudentAnswer out = new NPExerciseAndStudentAnswer();
        out.setNpExercise(Roster.answer(state, exerciseJson(h, e), NPExercise.class));
        List<NPStudentAnswerAndUser> list = new ArrayList<NPStudentAnswerAndUser>();
        for (HteModule.Answer a : waiting(hteId, exerciseId)) {
            JsonObject row = answerJson(h, a);
            NPStudentAnswerAndUser item = Roster.answer(state, row, NPStudentAnswerAndUser.class);
            item.setNpStudentAnswer(Roster.answer(state, row.getAsJsonObject("npStudentAnswer"), NPStudentAnswer.class));
            item.setStudent(Roster.user(state, a.studentId));
            list.add(item);
        }
        out.setNpStudentAnswerAndUserList(list);
        return out;
    }

    @Override
    public NPComputerExerciseAndComputerStudentAnswer GetNPComputerExerciseByExerciseId(long courseId, long hteId,
            long exerciseId, String token) throws NPException {
        HteModule.Hte h = teachersHte(courseId, hteId, token);
        HteModule.Exercise e = exerciseOf(h, exerciseId);
        JsonObject json = new JsonObject();
        JsonObject exercise = exerciseJson(h, e);
        JsonArray subs = new JsonArray();
        if (e.questions != null) {
            for (long q : e.questions) {
                HteModule.Exercise sub = HteModule.findExercise(state, q);
                if (sub != null) {
                    subs.add(Roster.tree(state, sub));
                }
            }
        }
        exercise.add("subExercises", subs);
        json.add("npComputerExercise", exercise);
        JsonArray answers = new JsonArray();
        for (HteModule.Answer a : waiting(hteId, exerciseId)) {
            answers.add(answerJson(h, a));
        }
        json.add("npComputerStudentAnswerList", answers);
        return Roster.answer(state, json, NPComputerExerciseAndComputerStudentAnswer.class);
    }

    private HteModule.Answer answer(long answerId) throws NPException {
        for (HteModule.Answer a : HteModule.answers(state)) {
            if (a.uid == answerId) {
                return a;
            }
        }
        throw Calls.error(Calls.NOT_FOUND, "该学生答案不存在");
    }

    private boolean mark(long answerId, double score, String teaComment, boolean isShare, String token)
            throws NPException {
        long me = Calls.user(state, token);
        HteModule.Answer a = answer(answerId);
        HteModule.Hte h = HteModule.hte(state, a.hteId);
        Roster.checkTeacher(state, h.courseId, me);
        double full = HteModule.fullScore(state, h, a.exerciseId);
        if (score < 0 || score > full) {
            throw Calls.error(Calls.BAD_ARGUMENT, "分数应在0到" + full + "之间");
        }
        a.score = score;
        a.marked = true;
        a.teaComment = teaComment;
        a.isShare = isShare;
        a.markTime = Calls.now();
        if (isShare) {
            HteModule.Exercise e = HteModule.findExercise(state, a.exerciseId);
            String title = h.name + " - " + Roster.userName(state, a.studentId);
            String content = (e == null ? "" : e.subject) + "\n" + a.studentAnswer
                    + (teaComment == null || teaComment.length() == 0 ? "" : "\n" + teaComment);
            new DiscussModule(state).newTopic(me, title, content, h.courseId, null, NPTopicType.Discuss, true);
        }
        return true;
    }

    @Override
    public boolean MarkStudentScore(long studentanswerId, double score, String teaComment, boolean isShare,
            String token) throws NPException {
        return mark(studentanswerId, score, teaComment, isShare, token);
    }

    /** The sub-question scores are summed (each NPMarkStuScore's "score", where the struct carries one). */
    @Override
    public boolean MarkStudentScoreComputer(long studentAnswerId, List<NPMarkStuScore> socreList, String teaComment,
            boolean isShare, String token) throws NPException {
        double sum = 0;
        if (socreList != null) {
            for (NPMarkStuScore s : socreList) {
                JsonElement v = Roster.tree(state, s).get("score");
                sum += v == null ? 0 : v.getAsDouble();
            }
        }
        return mark(studentAnswerId, sum, teaComment, isShare, token);
    }
}
