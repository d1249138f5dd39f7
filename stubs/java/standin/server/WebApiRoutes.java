/*
 * Stand-in server (see StandInServer): the JSON web API that NPWebApiBaseHelper calls
 * (<host>/<name>/<id>?ssotoken=<token>): GET Exercises/Get/{id}, GET HTE/Info/{id}, POST HTE/CreateFullHTE/ and
 * POST HTE/CreateHTEForPaper/. Exercises and homework are HteModule's records, so a homework made here is in the
 * hte module's later lists. Success is HTTP 200 with the header "ErrorCode: 0"; an error carries its code in that
 * header and {"ErrorMessage": ...} as the body. Bodies are Gson JSON (PascalCase fields, dates in Gson's default form).
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.newport.service.error.NPException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class WebApiRoutes {

    /** An exercise of a homework as CreateFullHTE sends it. */
    static class IncludeExercise {
        long ElementId;
        long ExerciseId;
        float Score;
        long Sequence;
    }

    static class CreateFullHte {
        long CourseId;
        long UserId;
        String HteName;
        Date StartTime;
        Date EndTime;
        String Generatetype;
        String HTEType;
        List<IncludeExercise> Exercises;
    }

    static class CreateHteForPaper {
        long HteId;
        long CourseId;
        long UserId;
        String HteType;
        String HteName;
        Date StartTime;
        Date EndTime;
    }

    static class HteInfo {
        String HTEName;
        Date StartTime;
        Date EndTime;
        String HTEType;
        List<InfoExercise> Exercises = new ArrayList<InfoExercise>();
        String Score;
    }

    static class InfoExercise {
        long ExerciseId;
        short Sequence;
        String Score;
    }

    private final ServerState state;
    private final Gson gson = new Gson();

    private WebApiRoutes(ServerState state) {
        this.state = state;
    }

    static void register(StandInServer server, ServerState state) {
        final WebApiRoutes api = new WebApiRoutes(state);
        api.route(server, "/Exercises/Get", "GET", (r, me) -> api.exercise(id(r)).toString());
        api.route(server, "/HTE/Info", "GET", (r, me) -> api.info(id(r)));
        api.route(server, "/HTE/CreateFullHTE", "POST",
                (r, me) -> String.valueOf(api.createFull(api.gson.fromJson(r.bodyText(), CreateFullHte.class), me)));
        api.route(server, "/HTE/CreateHTEForPaper", "POST",
                (r, me) -> String.valueOf(api.createForPaper(api.gson.fromJson(r.bodyText(), CreateHteForPaper.class), me)));
    }

    /** Serves the path: calls of the method answered by the call, others an error (see answer). */
    private void route(StandInServer server, String path, String method, Call call) {
        server.route(path, request -> answer(request, method, call));
    }

    interface Call {
        String run(StandInServer.Request request, long me) throws NPException;
    }

    static long id(StandInServer.Request r) throws NPException {
        String rest = r.rest == null ? "" : r.rest.replace("/", "");
        try {
            return Long.parseLong(rest);
        } catch (NumberFormatException e) {
            throw Calls.error(Calls.BAD_ARGUMENT, "缺少编号");
        }
    }

    private StandInServer.Response answer(StandInServer.Request request, String method, Call call) {
        try {
            if (!method.equalsIgnoreCase(request.method)) {
                throw Calls.error(Calls.BAD_ARGUMENT, "不支持 " + request.method);
            }
            long me = state.userOf(request.token);
            if (me < 0) {
                throw Calls.error(Calls.NOT_LOGGED_IN, "登录信息已失效，请重新登录");
            }
            return response("0", call.run(request, me));
        } catch (NPException e) {
            return failure(e.errorCode, e.errorMessage);
        } catch (RuntimeException e) {
            return failure("-100", String.valueOf(e.getMessage()));
        }
    }

    /** A JSON body with its ErrorCode header. */
    private static StandInServer.Response response(String errorCode, String body) {
        StandInServer.Response response = StandInServer.Response.text(200, "application/json; charset=utf-8", body);
        response.headers.put("ErrorCode", errorCode);
        return response;
    }

    private static StandInServer.Response failure(String errorCode, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("ErrorMessage", message);
        return response(errorCode, body.toString());
    }

    private static JsonArray strings(List<String> values) {
        JsonArray a = new JsonArray();
        if (values != null) {
            for (String v : values) {
                a.add(v);
            }
        }
        return a;
    }

    /** An exercise as the web API's model of its type (field ET) reads it. */
    JsonObject exercise(long id) throws NPException {
        HteModule.Exercise e = HteModule.findExercise(state, id);
        if (e == null) {
            throw Calls.error(Calls.NOT_FOUND, "习题不存在");
        }
        String et = e.et == null ? "Subjective" : e.et;
        JsonObject json = new JsonObject();
        json.addProperty("ExerciseId", String.valueOf(e.uid));
        json.addProperty("Score", (float) e.fullscore);
        json.addProperty("ExerciseTypeAliasID", e.aliasId);
        json.addProperty("DifficultLevel", e.difficultLevel);
        json.addProperty("ExerciseType", e.exerciseTypeAlias);
        json.addProperty("ExerciseSubject", e.subject);
        json.addProperty("ExerciseSubjectEX", e.subject);
        json.addProperty("Note", e.note);
        json.addProperty("ET", et);
        json.add("Tips", new JsonArray());
        if (et.equals("Choice")) {
            json.add("AnswersOptions", strings(e.options));
            json.addProperty("CorrectAnswer", e.correctAnswer);
            json.addProperty("IsSingleChoice", e.isSingleChoice);
        } else if (et.equals("FillBlank")) {
            JsonArray answers = new JsonArray();
            List<String> blanks = e.fillBlanks == null ? new ArrayList<String>() : e.fillBlanks;
            for (int i = 0; i < blanks.size(); i++) {
                JsonObject a = new JsonObject();
                JsonArray fill = new JsonArray();
                fill.add(blanks.get(i));
                a.add("FillBlanks", fill);
                a.addProperty("IsFormula", false);
                JsonArray options = new JsonArray();
                JsonObject o = new JsonObject();
                o.addProperty("ItemID", i + 1);
                o.addProperty("Content", blanks.get(i));
                o.addProperty("Score", (float) (e.fullscore / blanks.size()));
                options.add(o);
                a.add("FillBlankAnswerOptions", options);
                a.addProperty("ReqStudentAnswerCount", 1);
                answers.add(a);
            }
            json.add("FillBlankAnswers", answers);
        } else if (et.equals("Subjective")) {
            json.add("AttachedFiles", new JsonArray());
            json.addProperty("SubjectiveAnswer", e.correctAnswer);
        } else if (et.equals("Compute")) {
            JsonArray questions = new JsonArray();
            if (e.questions != null) {
                for (long q : e.questions) {
                    if (q != e.uid) {
                        questions.add(exercise(q));
                    }
                }
            }
            json.add("Questions", questions);
        } else if (et.equals("Program")) {
            json.addProperty("RunResult", e.runResult);
            json.addProperty("JudgeMode", e.judgeMode == null ? "Manual" : e.judgeMode);
        } else if (et.equals("Judgment")) {
            json.addProperty("CAnswer", e.judgeAnswer);
        } else if (et.equals("ChoiceFillBlank")) {
            JsonArray options = new JsonArray();
            if (e.options != null) {
                for (String o : e.options) {
                    JsonObject option = new JsonObject();
                    option.addProperty("Content", o);
                    option.addProperty("IsAnswer", o.equals(e.correctAnswer));
                    options.add(option);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("ChoiceFillBlankAnswerOptions", options);
            JsonArray answers = new JsonArray();
            answers.add(answer);
            json.add("ChoiceFillBlankAnswers", answers);
        }
        return json;
    }

    private static String score(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    String info(long hteId) throws NPException {
        HteModule.Hte h = HteModule.hte(state, hteId);
        HteInfo info = new HteInfo();
        info.HTEName = h.name;
        info.StartTime = h.publishDateTime > 0 ? new Date(h.publishDateTime) : null;
        info.EndTime = h.endDateTime > 0 ? new Date(h.endDateTime) : null;
        info.HTEType = h.hteType == null ? "HomeWork" : h.hteType;
        if (h.exercises != null) {
            for (HteModule.Item i : h.exercises) {
                InfoExercise x = new InfoExercise();
                x.ExerciseId = i.exerciseId;
                x.Sequence = (short) i.sequence;
                x.Score = score(HteModule.fullScore(state, h, i.exerciseId));
                info.Exercises.add(x);
            }
        }
        info.Score = score(HteModule.totalScore(state, h));
        return gson.toJson(info);
    }

    private HteModule.Hte newHte(long courseId, long me, long userId, String name, String type, Date start, Date end)
            throws NPException {
        Roster.checkTeacher(state, courseId, me);
        if (userId > 0 && userId != me) {
            throw Calls.error(Calls.NOT_ALLOWED, "用户与登录信息不符");
        }
        if (name == null || name.trim().length() == 0) {
            throw Calls.error(Calls.BAD_ARGUMENT, "作业名称不能为空");
        }
        if (start != null && end != null && end.before(start)) {
            throw Calls.error(Calls.BAD_ARGUMENT, "截止时间不能早于开始时间");
        }
        HteModule.Hte h = new HteModule.Hte();
        h.uid = state.nextId();
        h.courseId = courseId;
        h.name = name.trim();
        h.hteType = type == null ? "HomeWork" : type;
        h.createUserId = me;
        h.createTime = Calls.now();
        h.publishDateTime = start == null ? 0 : start.getTime();
        h.endDateTime = end == null ? 0 : end.getTime();
        h.exercises = new ArrayList<HteModule.Item>();
        return h;
    }

    long createFull(CreateFullHte dto, long me) throws NPException {
        if (dto == null) {
            throw Calls.error(Calls.BAD_ARGUMENT, "缺少作业内容");
        }
        HteModule.Hte h = newHte(dto.CourseId, me, dto.UserId, dto.HteName, dto.HTEType, dto.StartTime, dto.EndTime);
        h.generateType = dto.Generatetype;
        if (dto.Exercises != null) {
            int n = 0;
            for (IncludeExercise x : dto.Exercises) {
                HteModule.Exercise e = HteModule.findExercise(state, x.ExerciseId);
                if (e == null) {
                    throw Calls.error(Calls.NOT_FOUND, "习题不存在: " + x.ExerciseId);
                }
                HteModule.Item i = new HteModule.Item();
                i.exerciseId = x.ExerciseId;
                i.sequence = x.Sequence > 0 ? (int) x.Sequence : ++n;
                i.score = x.Score > 0 ? x.Score : e.fullscore;
                h.exercises.add(i);
            }
        }
        HteModule.htes(state).add(h);
        return h.uid;
    }

    /** A homework for the course made from a paper (another homework): its exercises, with this name and time. */
    long createForPaper(CreateHteForPaper dto, long me) throws NPException {
        if (dto == null) {
            throw Calls.error(Calls.BAD_ARGUMENT, "缺少作业内容");
        }
        HteModule.Hte paper = HteModule.hte(state, dto.HteId);
        HteModule.Hte h = newHte(dto.CourseId, me, dto.UserId, dto.HteName, dto.HteType, dto.StartTime, dto.EndTime);
        h.generateType = paper.generateType;
        if (paper.exercises != null) {
            for (HteModule.Item p : paper.exercises) {
                HteModule.Item i = new HteModule.Item();
                i.exerciseId = p.exerciseId;
                i.sequence = p.sequence;
                i.score = p.score;
                h.exercises.add(i);
            }
        }
        HteModule.htes(state).add(h);
        return h.uid;
    }
}
