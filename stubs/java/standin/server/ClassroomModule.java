/*
 * Stand-in server (see StandInServer): the "classroom" module (ClassRoomService): in-class rooms that students join
 * by serial number, with quick exercises voted on in class, exercise groups and sign-ins. Seed sections "classrooms"
 * (Classroom with its members and their state Waiting/Approved/Refused), "classroomExercises" (Exercise, the
 * teacher's quick exercises), "exerciseGroups" (Group, its exercise ids in order), "votes" (Vote with the students'
 * answers) and "signatures" (Signature with who signed and when). A classroom runs at most one vote and one sign-in
 * at a time; starting a new one ends the running one. Lists page by a 1-based page index (0 is the first page too).
 */
package standin.server;

import com.google.gson.JsonObject;
import com.newport.service.classroom.ClassRoomService;
import com.newport.service.classroom.NPClassroom;
import com.newport.service.classroom.NPExerciseAttachedFile;
import com.newport.service.classroom.NPExerciseGroup;
import com.newport.service.classroom.NPExerciseVoteRecord;
import com.newport.service.classroom.NPExercise_classroom;
import com.newport.service.classroom.NPExercise_classroomPage;
import com.newport.service.classroom.NPSignature;
import com.newport.service.classroom.NPSignaturePage;
import com.newport.service.classroom.NPSignatureUserRecord;
import com.newport.service.classroom.NPSignatureUserRecordPage;
import com.newport.service.classroom.NPStuRefreshDto;
import com.newport.service.classroom.NPWaitApproveStudent;
import com.newport.service.error.NPException;
import com.newport.service.type.NPAuthentication_Classroom;
import com.newport.service.type.NPExerciseTypeEnum;
import com.newport.service.type.NPRequistState;
import com.newport.service.user.NPUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ClassroomModule implements ClassRoomService.Iface {

    public static class Classroom {
        public long uid;
        public String className;
        public String serialNo;
        public String password;
        public NPAuthentication_Classroom authenticationType;
        public boolean isAllowAnonymous;
        public long createUserId;
        public long createTime;
        public long lastUpdateTime;
        public boolean isValid = true;
        public List<Member> members;
    }

    public static class Member {
        public long userId;
        public NPRequistState registState;
        public long registTime;
    }

    /** A quick exercise; exerciseType ChoiceExercise/JudgeExercise/... */
    public static class Exercise {
        public long uid;
        public String name;
        public String exerciseSubject;
        public List<String> choiceAnswerOptionList;
        public String choiceRightAnswer;
        public boolean judgeRightAnswer;
        public NPExerciseTypeEnum exerciseType;
        public long createUserId;
        public long createTime;
        public long lastUpdateTime;
        public boolean isValid = true;
    }

    public static class Group {
        public long uid;
        public String name;
        public long createUserId;
        public long lastUpdateTime;
        public boolean isValid = true;
        public List<Long> exerciseIds;
    }

    /** A vote or a sign-in: runs in one classroom from its start until it is ended (or another one starts). */
    public abstract static class Run {
        public long uid;
        public long classroomId;
        public long startTime;
        public long endTime;
        public boolean isEnded;

        /** Notes a change at the time (a sign-in keeps it as its lastUpdateTime). */
        void changed(long now) {
        }

        void end(long now) {
            isEnded = true;
            endTime = now;
            changed(now);
        }
    }

    public static class Vote extends Run {
        public long exerciseId;
        public List<VoteRecord> records;
    }

    public static class VoteRecord {
        public long uid;
        public long userId;
        public String exerciseAnswer;
        public boolean isRight;
        public long voteTime;
    }

    public static class Signature extends Run {
        public boolean isValid = true;
        public long lastUpdateTime;
        public List<SignRecord> records;

        @Override
        void changed(long now) {
            lastUpdateTime = now;
        }
    }

    public static class SignRecord {
        public long uid;
        public long userId;
        public long signTime;
    }

    private final ServerState state;

    public ClassroomModule(ServerState state) {
        this.state = state;
    }

    private List<Classroom> classrooms() {
        return state.table("classrooms", Classroom.class);
    }

    private List<Exercise> exercises() {
        return state.table("classroomExercises", Exercise.class);
    }

    private List<Group> groups() {
        return state.table("exerciseGroups", Group.class);
    }

    private List<Vote> votes() {
        return state.table("votes", Vote.class);
    }

    private List<Signature> signatures() {
        return state.table("signatures", Signature.class);
    }

    private long me() throws NPException {
        return Calls.user(state, null);
    }

    // ---- lookups ----

    /** The record, when the caller is its creator; else raises "not allowed" with the message. */
    private <T> T own(T record, long createUserId, String message) throws NPException {
        if (createUserId != me()) {
            throw Calls.error(Calls.NOT_ALLOWED, message);
        }
        return record;
    }

    private Classroom classroom(long uid) throws NPException {
        return Rows.find(classrooms(), c -> c.uid == uid && c.isValid, "课堂不存在或已删除");
    }

    private Classroom ownClassroom(long uid) throws NPException {
        Classroom c = classroom(uid);
        return own(c, c.createUserId, "只有课堂的创建者可以这样做");
    }

    private static Member member(Classroom c, long userId) {
        return c.members == null ? null : Rows.first(c.members, m -> m.userId == userId);
    }

    private static boolean approved(Classroom c, long userId) {
        Member m = member(c, userId);
        return m != null && m.registState == NPRequistState.Approved;
    }

    private List<Long> approvedStudents(Classroom c) {
        return c.members == null ? new ArrayList<Long>()
                : Rows.map(Rows.where(c.members, m -> m.registState == NPRequistState.Approved), m -> m.userId);
    }

    private Exercise exercise(long uid) throws NPException {
        return Rows.find(exercises(), e -> e.uid == uid && e.isValid, "习题不存在或已删除");
    }

    private Exercise ownExercise(long uid) throws NPException {
        Exercise e = exercise(uid);
        return own(e, e.createUserId, "只能修改自己的习题");
    }

    private Group ownGroup(long uid) throws NPException {
        Group g = Rows.find(groups(), o -> o.uid == uid && o.isValid, "习题组不存在或已删除");
        return own(g, g.createUserId, "只能修改自己的习题组");
    }

    private Vote vote(long uid) throws NPException {
        return Rows.find(votes(), v -> v.uid == uid, "投票不存在");
    }

    private Vote runningVote(long classroomId) {
        return Rows.first(votes(), v -> v.classroomId == classroomId && !v.isEnded);
    }

    private Signature signature(long uid) throws NPException {
        return Rows.find(signatures(), s -> s.uid == uid && s.isValid, "签到不存在");
    }

    private Signature runningSign(long classroomId) {
        return Rows.first(signatures(), s -> s.classroomId == classroomId && s.isValid && !s.isEnded);
    }

    /** The valid sign-ins of the classroom, newest first. */
    private List<Signature> signaturesOf(long classroomId) {
        List<Signature> rows = Rows.where(signatures(), s -> s.classroomId == classroomId && s.isValid);
        rows.sort((a, b) -> Long.compare(b.startTime, a.startTime));
        return rows;
    }

    /** The teacher of the classroom or an approved student. */
    private Classroom visible(long classroomId) throws NPException {
        long me = me();
        Classroom c = classroom(classroomId);
        if (c.createUserId != me && !approved(c, me)) {
            throw Calls.error(Calls.NOT_ALLOWED, "你不是该课堂的成员");
        }
        return c;
    }

    // ---- answers ----

    private NPClassroom answer(Classroom c) {
        JsonObject json = Roster.tree(state, c);
        json.remove("members");
        json.remove("password");
        json.addProperty("studentCount", approvedStudents(c).size());
        json.addProperty("createUserName", Roster.userName(state, c.createUserId));
        return Roster.answer(state, json, NPClassroom.class);
    }

    private List<NPClassroom> answerRooms(List<Classroom> rows) {
        rows.sort((a, b) -> Long.compare(b.lastUpdateTime, a.lastUpdateTime));
        return Rows.map(rows, c -> answer(c));
    }

    private NPExercise_classroom answer(Exercise e, Vote v) {
        JsonObject json = Roster.tree(state, e);
        List<Long> inGroups = new ArrayList<Long>();
        for (Group g : groups()) {
            if (g.isValid && g.exerciseIds != null && g.exerciseIds.contains(e.uid)) {
                inGroups.add(g.uid);
            }
        }
        com.google.gson.JsonArray groupIds = new com.google.gson.JsonArray();
        for (Long id : inGroups) {
            groupIds.add(id);
        }
        json.add("exerciseGroupIdList", groupIds);
        if (v != null) {
            json.addProperty("classroomId", v.classroomId);
            json.addProperty("voteDateTime", v.startTime);
            json.addProperty("exerciseVoteId", v.uid);
            json.addProperty("isVoteEnded", v.isEnded);
            json.addProperty("voteCount", v.records == null ? 0 : v.records.size());
        }
        return Roster.answer(state, json, NPExercise_classroom.class);
    }

    private NPExercise_classroomPage exercisePage(List<Exercise> rows, long startIndex, long pageCount) {
        return Rows.page(rows, startIndex, pageCount, e -> answer(e, null), NPExercise_classroomPage::new);
    }

    private List<Exercise> myExercises() throws NPException {
        long me = me();
        List<Exercise> out = Rows.where(exercises(), e -> e.createUserId == me && e.isValid);
        out.sort((a, b) -> Long.compare(b.lastUpdateTime, a.lastUpdateTime));
        return out;
    }

    private NPExerciseGroup answer(Group g) {
        JsonObject json = Roster.tree(state, g);
        json.addProperty("exerciseCount", g.exerciseIds == null ? 0 : g.exerciseIds.size());
        return Roster.answer(state, json, NPExerciseGroup.class);
    }

    private NPSignature answer(Signature s) {
        JsonObject json = Roster.tree(state, s);
        json.remove("records");
        json.addProperty("signedCount", s.records == null ? 0 : s.records.size());
        try {
            json.addProperty("studentCount", approvedStudents(classroom(s.classroomId)).size());
        } catch (NPException e) {
            json.addProperty("studentCount", 0);
        }
        return Roster.answer(state, json, NPSignature.class);
    }

    private static SignRecord signed(Signature s, long userId) {
        return s.records == null ? null : Rows.first(s.records, r -> r.userId == userId);
    }

    /** Whether the user has answered in the vote (none: false). */
    private static boolean voted(Vote v, long userId) {
        return v != null && v.records != null && Rows.first(v.records, r -> r.userId == userId) != null;
    }

    /** The sign-in state of one student in one sign-in. */
    private NPSignatureUserRecord record(Signature s, long userId) {
        SignRecord r = signed(s, userId);
        JsonObject json = new JsonObject();
        json.addProperty("uid", r != null ? r.uid : userId);
        json.addProperty("signatureId", s.uid);
        json.addProperty("userId", userId);
        NPUser u = UserModule.findUser(state, userId);
        json.addProperty("userName", u == null ? "" : u.name);
        json.addProperty("studentNo", u == null || u.studentNo == null ? "" : u.studentNo);
        json.addProperty("isSigned", r != null);
        json.addProperty("signTime", r == null ? 0 : r.signTime);
        return Roster.answer(state, json, NPSignatureUserRecord.class);
    }

    // ---- classrooms ----

    @Override
    public List<NPClassroom> searchMyCreatedClassroomList() throws NPException {
        long me = me();
        return answerRooms(Rows.where(classrooms(), c -> c.isValid && c.createUserId == me));
    }

    @Override
    public List<NPClassroom> searchMyRegistedClassroomList() throws NPException {
        long me = me();
        return answerRooms(Rows.where(classrooms(), c -> c.isValid && c.createUserId != me && approved(c, me)));
    }

    @Override
    public List<NPClassroom> searchMyVoteAndSignClassroomList() throws NPException {
        long me = me();
        return answerRooms(Rows.where(classrooms(), c -> c.isValid && (c.createUserId == me || approved(c, me))));
    }

    @Override
    public NPClassroom createClassroom(String className) throws NPException {
        long me = me();
        if (className == null || className.trim().length() == 0) {
            throw Calls.error(Calls.BAD_ARGUMENT, "课堂名称不能为空");
        }
        Classroom c = new Classroom();
        c.uid = state.nextId();
        c.className = className.trim();
        c.serialNo = String.format("%06d", c.uid % 1000000L);
        c.authenticationType = NPAuthentication_Classroom.None;
        c.createUserId = me;
        c.createTime = Calls.now();
        c.lastUpdateTime = c.createTime;
        c.members = new ArrayList<Member>();
        classrooms().add(c);
        return answer(c);
    }

    @Override
    public boolean deleteClassroom(long classroomId) throws NPException {
        Classroom c = ownClassroom(classroomId);
        c.isValid = false;
        c.lastUpdateTime = Calls.now();
        return true;
    }

    @Override
    public NPClassroom getNPClassroomBySerialNO(String classroomSeialNo) throws NPException {
        for (Classroom c : classrooms()) {
            if (c.isValid && c.serialNo != null && c.serialNo.equalsIgnoreCase(classroomSeialNo == null ? "" : classroomSeialNo.trim())) {
                return answer(c);
            }
        }
        throw Calls.error(Calls.NOT_FOUND, "没有这个课堂号");
    }

    /** With a password classroom the right password admits at once; otherwise the teacher approves. */
    @Override
    public boolean registClassroom(long classroomId, String password) throws NPException {
        long me = me();
        Classroom c = classroom(classroomId);
        if (c.createUserId == me) {
            throw Calls.error(Calls.NOT_ALLOWED, "不能加入自己创建的课堂");
        }
        NPRequistState next = NPRequistState.Waiting;
        if (c.authenticationType == NPAuthentication_Classroom.Password) {
            if (c.password == null || !c.password.equals(password)) {
                throw Calls.error(Calls.WRONG_LOGIN, "课堂密码错误");
            }
            next = NPRequistState.Approved;
        }
        Member m = member(c, me);
        if (m == null) {
            m = new Member();
            m.userId = me;
            if (c.members == null) {
                c.members = new ArrayList<Member>();
            }
            c.members.add(m);
        } else if (m.registState == NPRequistState.Approved) {
            return true;
        }
        m.registState = next;
        m.registTime = Calls.now();
        c.lastUpdateTime = m.registTime;
        return true;
    }

    @Override
    public int getWaitApprovedStudentCountByClassroomId(long classroomId) throws NPException {
        Classroom c = ownClassroom(classroomId);
        return c.members == null ? 0 : Rows.count(c.members, m -> m.registState == NPRequistState.Waiting);
    }

    @Override
    public NPClassroom setClassroom(long classroomId, String className, NPAuthentication_Classroom authenticationType,
            boolean isAllowAnonymous) throws NPException {
        Classroom c = ownClassroom(classroomId);
        if (className != null && className.trim().length() > 0) {
            c.className = className.trim();
        }
        if (authenticationType != null) {
            c.authenticationType = authenticationType;
        }
        c.isAllowAnonymous = isAllowAnonymous;
        c.lastUpdateTime = Calls.now();
        return answer(c);
    }

    @Override
    public List<NPWaitApproveStudent> getWaitApprovedStudentListByClassroomId(long classroomId,
            NPRequistState registState) throws NPException {
        Classroom c = ownClassroom(classroomId);
        List<NPWaitApproveStudent> out = new ArrayList<NPWaitApproveStudent>();
        if (c.members != null) {
            for (Member m : c.members) {
                if (registState == null || m.registState == registState) {
                    JsonObject json = Roster.tree(state, m);
                    json.addProperty("uid", m.userId);
                    json.addProperty("classroomId", c.uid);
                    NPUser u = UserModule.findUser(state, m.userId);
                    json.addProperty("userName", u == null ? "" : u.name);
                    json.addProperty("studentNo", u == null || u.studentNo == null ? "" : u.studentNo);
                    out.add(Roster.answer(state, json, NPWaitApproveStudent.class));
                }
            }
        }
        return out;
    }

    @Override
    public boolean approveStudentRegistClassroom(long classroomId, List<Long> studentUserIdList) throws NPException {
        Classroom c = ownClassroom(classroomId);
        if (studentUserIdList == null) {
            return false;
        }
        boolean any = false;
        for (Long id : studentUserIdList) {
            Member m = id == null ? null : member(c, id);
            if (m != null && m.registState != NPRequistState.Approved) {
                m.registState = NPRequistState.Approved;
                any = true;
            }
        }
        c.lastUpdateTime = Calls.now();
        return any;
    }

    @Override
    public int getStudentCountByClassroomId(long classroomId) throws NPException {
        return approvedStudents(visible(classroomId)).size();
    }

    @Override
    public boolean deleteClassroomStudent(long classroomId, List<Long> studentUserIdList) throws NPException {
        Classroom c = ownClassroom(classroomId);
        boolean any = false;
        if (c.members != null && studentUserIdList != null) {
            for (Iterator<Member> it = c.members.iterator(); it.hasNext();) {
                if (studentUserIdList.contains(it.next().userId)) {
                    it.remove();
                    any = true;
                }
            }
        }
        c.lastUpdateTime = Calls.now();
        return any;
    }

    // ---- exercises ----

    @Override
    public NPExercise_classroomPage searchExerciseListByUserId(int startIndex, int pageCount, long classroomId)
            throws NPException {
        return exercisePage(myExercises(), startIndex, pageCount);
    }

    @Override
    public NPExercise_classroom getExerciseById(long exerciseId) throws NPException {
        return answer(exercise(exerciseId), null);
    }

    @Override
    public List<NPExercise_classroom> searchExerciseListByExerciseType(NPExerciseTypeEnum exerxistType)
            throws NPException {
        return Rows.map(Rows.where(myExercises(), e -> exerxistType == null || e.exerciseType == exerxistType),
                e -> answer(e, null));
    }

    @Override
    public boolean updateExerciseBelongToExerciseGroup(long exerciseId, long exerciseGroupId) throws NPException {
        return updateExerciseBelongToExerciseGroupList(exerciseId, Collections.singletonList(exerciseGroupId));
    }

    /** The exercise ends up in exactly the groups listed. */
    @Override
    public boolean updateExerciseBelongToExerciseGroupList(long exerciseId, List<Long> exerciseGroupIdList)
            throws NPException {
        ownExercise(exerciseId);
        List<Group> target = new ArrayList<Group>();
        if (exerciseGroupIdList != null) {
            for (Long id : exerciseGroupIdList) {
                if (id != null && id > 0) {
                    target.add(ownGroup(id));
                }
            }
        }
        long me = me();
        long now = Calls.now();
        for (Group g : groups()) {
            if (g.createUserId != me || !g.isValid) {
                continue;
            }
            boolean has = g.exerciseIds != null && g.exerciseIds.contains(exerciseId);
            if (target.contains(g) && !has) {
                g.exerciseIds = Roster.with(g.exerciseIds, exerciseId);
                g.lastUpdateTime = now;
            } else if (!target.contains(g) && has) {
                g.exerciseIds = Roster.without(g.exerciseIds, exerciseId);
                g.lastUpdateTime = now;
            }
        }
        return true;
    }

    private void fill(Exercise e, String name, List<String> options, String choiceRightAnswer, String subject,
            boolean judgeRightAnswer, NPExerciseTypeEnum type) throws NPException {
        if (subject == null || subject.trim().length() == 0) {
            throw Calls.error(Calls.BAD_ARGUMENT, "题目内容不能为空");
        }
        if (type == NPExerciseTypeEnum.ChoiceExercise
                && (options == null || options.size() < 2 || choiceRightAnswer == null || choiceRightAnswer.length() == 0)) {
            throw Calls.error(Calls.BAD_ARGUMENT, "选择题需要至少两个选项和正确答案");
        }
        e.name = name;
        e.exerciseSubject = subject;
        e.choiceAnswerOptionList = options == null ? new ArrayList<String>() : new ArrayList<String>(options);
        e.choiceRightAnswer = choiceRightAnswer;
        e.judgeRightAnswer = judgeRightAnswer;
        e.exerciseType = type == null ? NPExerciseTypeEnum.ChoiceExercise : type;
        e.lastUpdateTime = Calls.now();
    }

    @Override
    public boolean createExercise(String name, List<String> choiceAnswerOptionList, String choiceRightAnswer,
            String exerciseSubject, List<NPExerciseAttachedFile> aFileList, boolean judgeRightAnswer,
            NPExerciseTypeEnum exerxistType) throws NPException {
        Exercise e = new Exercise();
        e.createUserId = me();
        fill(e, name, choiceAnswerOptionList, choiceRightAnswer, exerciseSubject, judgeRightAnswer, exerxistType);
        e.uid = state.nextId();
        e.createTime = e.lastUpdateTime;
        exercises().add(e);
        return true;
    }

    @Override
    public boolean updateExercise(long exerciseId, String name, List<String> choiceAnswerOptionList,
            String choiceRightAnswer, String exerciseSubject, List<NPExerciseAttachedFile> aFileList,
            boolean judgeExerciseRightAnswer, NPExerciseTypeEnum exerciseType) throws NPException {
        fill(ownExercise(exerciseId), name, choiceAnswerOptionList, choiceRightAnswer, exerciseSubject,
                judgeExerciseRightAnswer, exerciseType);
        return true;
    }

    @Override
    public boolean deleteExercise(long exerciseId) throws NPException {
        Exercise e = ownExercise(exerciseId);
        e.isValid = false;
        e.lastUpdateTime = Calls.now();
        for (Group g : groups()) {
            if (g.exerciseIds != null && g.exerciseIds.remove(Long.valueOf(exerciseId))) {
                g.lastUpdateTime = e.lastUpdateTime;
            }
        }
        return true;
    }

    @Override
    public NPExercise_classroomPage searchExerciseListByExerciseSubject(String exerciseSubject, int startIndex,
            int pageCount) throws NPException {
        return exercisePage(Rows.where(myExercises(),
                e -> Calls.contains(e.exerciseSubject, exerciseSubject) || Calls.contains(e.name, exerciseSubject)),
                startIndex, pageCount);
    }

    // ---- exercise groups ----

    private List<Group> myGroups() throws NPException {
        long me = me();
        List<Group> out = Rows.where(groups(), g -> g.isValid && g.createUserId == me);
        out.sort((a, b) -> Long.compare(b.lastUpdateTime, a.lastUpdateTime));
        return out;
    }

    @Override
    public List<NPExerciseGroup> searchExerciseGroupListByUserId() throws NPException {
        return Rows.map(myGroups(), g -> answer(g));
    }

    /** The groups holding no choice and no judgement exercise. */
    @Override
    public List<NPExerciseGroup> searchExerciseGroupListByUserIdNoChoiceAndJudgement() throws NPException {
        List<NPExerciseGroup> out = new ArrayList<NPExerciseGroup>();
        for (Group g : myGroups()) {
            boolean objective = false;
            if (g.exerciseIds != null) {
                for (long id : g.exerciseIds) {
                    for (Exercise e : exercises()) {
                        if (e.uid == id && e.isValid && (e.exerciseType == NPExerciseTypeEnum.ChoiceExercise
                                || e.exerciseType == NPExerciseTypeEnum.JudgeExercise)) {
                            objective = true;
                        }
                    }
                }
            }
            if (!objective) {
                out.add(answer(g));
            }
        }
        return out;
    }

    @Override
    public boolean createExerciseGroup(String name) throws NPException {
        long me = me();
        if (name == null || name.trim().length() == 0) {
            throw Calls.error(Calls.BAD_ARGUMENT, "习题组名称不能为空");
        }
        Group g = new Group();
        g.uid = state.nextId();
        g.name = name.trim();
        g.createUserId = me;
        g.lastUpdateTime = Calls.now();
        g.exerciseIds = new ArrayList<Long>();
        groups().add(g);
        return true;
    }

    @Override
    public boolean updateExerciseGroup(long exerciseGroupId, String name) throws NPException {
        Group g = ownGroup(exerciseGroupId);
        if (name == null || name.trim().length() == 0) {
            throw Calls.error(Calls.BAD_ARGUMENT, "习题组名称不能为空");
        }
        g.name = name.trim();
        g.lastUpdateTime = Calls.now();
        return true;
    }

    @Override
    public boolean deleteExerciseGroup(long exerciseGroupId) throws NPException {
        Group g = ownGroup(exerciseGroupId);
        g.isValid = false;
        g.lastUpdateTime = Calls.now();
        return true;
    }

    @Override
    public boolean deleteExerciseBelongToExerciseGroup(long exerciseGroupId, long exerciseId) throws NPException {
        Group g = ownGroup(exerciseGroupId);
        boolean removed = g.exerciseIds != null && g.exerciseIds.remove(Long.valueOf(exerciseId));
        g.lastUpdateTime = Calls.now();
        return removed;
    }

    /** Moves the exercise from its place (1-based sequence) to the new one. */
    @Override
    public boolean updateExerciseSequenceInExerciseGroup(long exerciseGroupId, long exerciseId, int oldSequence,
            int newSequence) throws NPException {
        Group g = ownGroup(exerciseGroupId);
        if (g.exerciseIds == null || !g.exerciseIds.contains(exerciseId)) {
            throw Calls.error(Calls.NOT_FOUND, "该习题不在习题组中");
        }
        if (g.exerciseIds.indexOf(exerciseId) + 1 != oldSequence) {
            throw Calls.error(Calls.BAD_ARGUMENT, "习题顺序已变化，请刷新");
        }
        g.exerciseIds.remove(Long.valueOf(exerciseId));
        int to = Math.max(0, Math.min(g.exerciseIds.size(), newSequence - 1));
        g.exerciseIds.add(to, exerciseId);
        g.lastUpdateTime = Calls.now();
        return true;
    }

    @Override
    public NPExercise_classroomPage searchExerciseListByExerciseGroupId(long exerciseGroupId, int startIndex,
            int pageCount) throws NPException {
        Group g = ownGroup(exerciseGroupId);
        List<Exercise> rows = new ArrayList<Exercise>();
        if (g.exerciseIds != null) {
            for (long id : g.exerciseIds) {
                for (Exercise e : exercises()) {
                    if (e.uid == id && e.isValid) {
                        rows.add(e);
                    }
                }
            }
        }
        return exercisePage(rows, startIndex, pageCount);
    }

    @Override
    public boolean addExerciseToExerciseGroup(long exerciseGroupId, List<Long> exerciseIdList) throws NPException {
        Group g = ownGroup(exerciseGroupId);
        if (exerciseIdList == null) {
            return false;
        }
        for (Long id : exerciseIdList) {
            if (id != null) {
                exercise(id);
                g.exerciseIds = Roster.with(g.exerciseIds, id);
            }
        }
        g.lastUpdateTime = Calls.now();
        return true;
    }

    // ---- votes ----

    /** Ends the classroom's running vote or sign-in (if any) and adds the new one to the table, started now. */
    private <R extends Run> long start(Classroom c, R running, R run, List<R> table) {
        long now = Calls.now();
        if (running != null) {
            running.end(now);
        }
        run.uid = state.nextId();
        run.classroomId = c.uid;
        run.startTime = now;
        run.changed(now);
        table.add(run);
        c.lastUpdateTime = now;
        return run.uid;
    }

    /** Ends the running vote or sign-in; false when it has ended already. */
    private static boolean end(Run run) {
        if (run.isEnded) {
            return false;
        }
        run.end(Calls.now());
        return true;
    }

    @Override
    public long startExerciseVote(long classroomId, long exerciseId) throws NPException {
        Classroom c = ownClassroom(classroomId);
        exercise(exerciseId);
        Vote v = new Vote();
        v.exerciseId = exerciseId;
        v.records = new ArrayList<VoteRecord>();
        return start(c, runningVote(classroomId), v, votes());
    }

    @Override
    public NPExercise_classroom getExerciseVoteByExerciseVoteId(long exerciseVoteId) throws NPException {
        Vote v = vote(exerciseVoteId);
        visible(v.classroomId);
        return answer(Rows.find(exercises(), e -> e.uid == v.exerciseId, "习题不存在"), v);
    }

    private static boolean isRight(Exercise e, String answer) {
        if (answer == null) {
            return false;
        }
        if (e.exerciseType == NPExerciseTypeEnum.JudgeExercise) {
            String a = answer.trim().toLowerCase();
            boolean yes = a.equals("true") || a.equals("1") || a.equals("t") || a.equals("对") || a.equals("正确");
            return yes == e.judgeRightAnswer;
        }
        return e.choiceRightAnswer != null && e.choiceRightAnswer.trim().equalsIgnoreCase(answer.trim());
    }

    @Override
    public boolean studentVoteExercise(long classroomId, String exerciseAnswer, long exerciseId) throws NPException {
        long me = me();
        Classroom c = classroom(classroomId);
        if (!approved(c, me) && !c.isAllowAnonymous) {
            throw Calls.error(Calls.NOT_ALLOWED, "你不是该课堂的学生");
        }
        Vote v = runningVote(classroomId);
        if (v == null || v.exerciseId != exerciseId) {
            throw Calls.error(Calls.NOT_ALLOWED, "投票已结束");
        }
        Exercise e = exercise(exerciseId);
        VoteRecord r = null;
        if (v.records == null) {
            v.records = new ArrayList<VoteRecord>();
        }
        for (VoteRecord o : v.records) {
            if (o.userId == me) {
                r = o;
            }
        }
        if (r == null) {
            r = new VoteRecord();
            r.uid = state.nextId();
            r.userId = me;
            v.records.add(r);
        }
        r.exerciseAnswer = exerciseAnswer;
        r.isRight = isRight(e, exerciseAnswer);
        r.voteTime = Calls.now();
        return true;
    }

    @Override
    public boolean endExerciseVote(long exerciseVoteId) throws NPException {
        Vote v = vote(exerciseVoteId);
        ownClassroom(v.classroomId);
        return end(v);
    }

    @Override
    public List<NPExerciseVoteRecord> searchExerciseVoteRecordList(long exerciseVoteId) throws NPException {
        Vote v = vote(exerciseVoteId);
        ownClassroom(v.classroomId);
        List<NPExerciseVoteRecord> out = new ArrayList<NPExerciseVoteRecord>();
        if (v.records != null) {
            for (VoteRecord r : v.records) {
                JsonObject json = Roster.tree(state, r);
                json.addProperty("exerciseVoteId", v.uid);
                json.addProperty("userName", Roster.userName(state, r.userId));
                out.add(Roster.answer(state, json, NPExerciseVoteRecord.class));
            }
        }
        return out;
    }

    /** The exercises voted on in the classroom, one row per vote; exerciseType < 0 means every type. */
    @Override
    public List<NPExercise_classroom> searchExerciseListByClassroomId(long classroomId, long exerciseType)
            throws NPException {
        visible(classroomId);
        List<Vote> rows = Rows.where(votes(), v -> v.classroomId == classroomId);
        rows.sort((a, b) -> Long.compare(b.startTime, a.startTime));
        List<NPExercise_classroom> out = new ArrayList<NPExercise_classroom>();
        for (Vote v : rows) {
            for (Exercise e : exercises()) {
                if (e.uid == v.exerciseId && (exerciseType < 0 || e.exerciseType == null
                        || e.exerciseType.getValue() == exerciseType)) {
                    out.add(answer(e, v));
                }
            }
        }
        return out;
    }

    @Override
    public long getExerciseVoteIdByClassroomId(long classroomId) throws NPException {
        visible(classroomId);
        Vote v = runningVote(classroomId);
        return v == null ? 0 : v.uid;
    }

    /** Whether the caller has answered the exercise's latest vote. */
    @Override
    public boolean isVotedExercise(long exerciseId) throws NPException {
        long me = me();
        Vote latest = null;
        for (Vote v : votes()) {
            if (v.exerciseId == exerciseId && (latest == null || v.startTime > latest.startTime)) {
                latest = v;
            }
        }
        return voted(latest, me);
    }

    // ---- sign-ins ----

    @Override
    public NPSignature getNPSignatureById(long signatureId) throws NPException {
        Signature s = signature(signatureId);
        visible(s.classroomId);
        return answer(s);
    }

    @Override
    public long startClassroomSign(long classroomId) throws NPException {
        Classroom c = ownClassroom(classroomId);
        Signature s = new Signature();
        s.records = new ArrayList<SignRecord>();
        return start(c, runningSign(classroomId), s, signatures());
    }

    @Override
    public boolean studentSignClassroom(long signatureId) throws NPException {
        long me = me();
        Signature s = signature(signatureId);
        Classroom c = classroom(s.classroomId);
        if (!approved(c, me)) {
            throw Calls.error(Calls.NOT_ALLOWED, "你不是该课堂的学生");
        }
        if (s.isEnded) {
            throw Calls.error(Calls.NOT_ALLOWED, "签到已结束");
        }
        if (signed(s, me) != null) {
            return true;
        }
        SignRecord r = new SignRecord();
        r.uid = state.nextId();
        r.userId = me;
        r.signTime = Calls.now();
        if (s.records == null) {
            s.records = new ArrayList<SignRecord>();
        }
        s.records.add(r);
        s.lastUpdateTime = r.signTime;
        return true;
    }

    @Override
    public boolean endClassroomSign(long signatureId) throws NPException {
        Signature s = signature(signatureId);
        ownClassroom(s.classroomId);
        return end(s);
    }

    /** The sign-ins of the classroom the given one belongs to, newest first. */
    @Override
    public NPSignaturePage searchSignatureUserRecordByTime(long signatureId) throws NPException {
        Signature s = signature(signatureId);
        visible(s.classroomId);
        List<Signature> rows = signaturesOf(s.classroomId);
        return new NPSignaturePage(Calls.pageInfo(rows.size(), Math.max(1, rows.size())), Rows.map(rows, o -> answer(o)));
    }

    /** Every approved student of the classroom, signed in or not, in this sign-in. */
    @Override
    public List<NPSignatureUserRecord> searchSignatureUserRecordByClassroom(long signatureId) throws NPException {
        return searchSignatureUserRecordByStuName(signatureId, null);
    }

    @Override
    public List<NPSignatureUserRecord> searchSignatureUserRecordByStuName(long signatureId, String stuname)
            throws NPException {
        Signature s = signature(signatureId);
        Classroom c = ownClassroom(s.classroomId);
        List<NPSignatureUserRecord> out = new ArrayList<NPSignatureUserRecord>();
        for (long id : approvedStudents(c)) {
            if (Calls.contains(Roster.userName(state, id), stuname)) {
                out.add(record(s, id));
            }
        }
        return out;
    }

    /** The student's sign-in state in every sign-in of the classroom, newest first. */
    @Override
    public NPSignatureUserRecordPage searchSignatureUserRecordByStudent(long signatureId, long studentId)
            throws NPException {
        long me = me();
        Signature s = signature(signatureId);
        Classroom c = classroom(s.classroomId);
        if (c.createUserId != me && studentId != me) {
            throw Calls.error(Calls.NOT_ALLOWED, "只能查看自己的签到记录");
        }
        List<Signature> rows = signaturesOf(s.classroomId);
        return new NPSignatureUserRecordPage(Calls.pageInfo(rows.size(), Math.max(1, rows.size())),
                Rows.map(rows, o -> record(o, studentId)));
    }

    @Override
    public long getSignatureIdByClassroomId(long classroomId) throws NPException {
        visible(classroomId);
        Signature s = runningSign(classroomId);
        return s == null ? 0 : s.uid;
    }

    @Override
    public boolean isSignedClassrom(long signatureId) throws NPException {
        return signed(signature(signatureId), me()) != null;
    }

    /** What a student's classroom screen shows now: the running vote and sign-in and whether they took part. */
    @Override
    public NPStuRefreshDto stuRefreshClassroom(long classroomId) throws NPException {
        long me = me();
        visible(classroomId);
        JsonObject json = new JsonObject();
        json.addProperty("classroomId", classroomId);
        Vote v = runningVote(classroomId);
        json.addProperty("exerciseVoteId", v == null ? 0 : v.uid);
        json.addProperty("exerciseId", v == null ? 0 : v.exerciseId);
        json.addProperty("isVoted", voted(v, me));
        Signature s = runningSign(classroomId);
        json.addProperty("signatureId", s == null ? 0 : s.uid);
        json.addProperty("isSigned", s != null && signed(s, me) != null);
        return Roster.answer(state, json, NPStuRefreshDto.class);
    }
}
