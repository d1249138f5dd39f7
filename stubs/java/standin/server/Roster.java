/*
 * Stand-in server (see StandInServer): lookups that the discuss, notification, hte, exercise, statistics and classroom
 * modules share. Who teaches a course, its classes and the students admitted to them come from the course module's
 * records ("courses", "classes", "courseMembers"); users from the user module's ("users"). answer() turns a server
 * record into the Thrift struct the app receives: every field of the record whose name the struct has is copied.
 */
package standin.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.newport.service.course.NPClass;
import com.newport.service.course.NPCourse;
import com.newport.service.error.NPException;
import com.newport.service.user.NPUser;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class Roster {
    private Roster() {
    }

    /** The record as a JSON object, to add computed fields to before answer(). */
    static JsonObject tree(ServerState state, Object record) {
        return JsonParser.parseString(state.toJson(record)).getAsJsonObject();
    }

    /** The struct of the given type holding the fields of the record (or JSON object) that the struct has. */
    static <T> T answer(ServerState state, Object record, Class<T> type) {
        JsonObject json = record instanceof JsonObject ? (JsonObject) record : tree(state, record);
        return state.fromJson(json, type);
    }

    static NPUser user(ServerState state, long userId) {
        NPUser u = UserModule.findUser(state, userId);
        return u == null ? null : u.deepCopy();
    }

    static String userName(ServerState state, long userId) {
        NPUser u = UserModule.findUser(state, userId);
        return u == null ? "" : u.name;
    }

    static NPCourse course(ServerState state, long courseId) throws NPException {
        NPCourse c = CourseModule.findCourse(state, courseId);
        if (c == null || (c.isSetIsValid() && !c.isValid)) {
            throw Calls.error(Calls.NOT_FOUND, "该课程不存在");
        }
        return c;
    }

    static long teacherOf(ServerState state, long courseId) {
        return CourseModule.teacherOf(state, courseId);
    }

    /** The valid courses the user teaches. */
    static List<NPCourse> coursesTaught(ServerState state, long userId) {
        List<NPCourse> out = new ArrayList<NPCourse>();
        for (NPCourse c : state.table("courses", NPCourse.class)) {
            if (c.teacherId == userId && (!c.isSetIsValid() || c.isValid)) {
                out.add(c);
            }
        }
        return out;
    }

    static List<NPClass> classesOf(ServerState state, long courseId) {
        List<NPClass> out = new ArrayList<NPClass>();
        for (NPClass c : state.table("classes", NPClass.class)) {
            if (c.courseId == courseId && (!c.isSetIsValid() || c.isValid)) {
                out.add(c);
            }
        }
        return out;
    }

    static NPClass findClass(ServerState state, long classId) {
        for (NPClass c : state.table("classes", NPClass.class)) {
            if (c.uid == classId) {
                return c;
            }
        }
        return null;
    }

    /** Students admitted to the course, in one class (classId > 0) or any. */
    static List<Long> students(ServerState state, long courseId, long classId) {
        Set<Long> out = new LinkedHashSet<Long>();
        for (CourseModule.Member m : state.table("courseMembers", CourseModule.Member.class)) {
            if (m.courseId == courseId && (classId <= 0 || m.classId == classId)) {
                out.add(m.userId);
            }
        }
        return new ArrayList<Long>(out);
    }

    /** The students of a class, whatever its course. */
    static List<Long> studentsOfClass(ServerState state, long classId) {
        Set<Long> out = new LinkedHashSet<Long>();
        for (CourseModule.Member m : state.table("courseMembers", CourseModule.Member.class)) {
            if (m.classId == classId) {
                out.add(m.userId);
            }
        }
        return new ArrayList<Long>(out);
    }

    /** The class of the course the student is in, or null. */
    static NPClass classOf(ServerState state, long courseId, long userId) {
        for (CourseModule.Member m : state.table("courseMembers", CourseModule.Member.class)) {
            if (m.courseId == courseId && m.userId == userId) {
                return findClass(state, m.classId);
            }
        }
        return null;
    }

    /** Teacher or admitted student of the course. */
    static boolean inCourse(ServerState state, long courseId, long userId) {
        return teacherOf(state, courseId) == userId || classOf(state, courseId, userId) != null;
    }

    /** Raises "not allowed" unless the user teaches the course. */
    static void checkTeacher(ServerState state, long courseId, long userId) throws NPException {
        course(state, courseId);
        if (teacherOf(state, courseId) != userId) {
            throw Calls.error(Calls.NOT_ALLOWED, "只有本课程的教师可以这样做");
        }
    }

    static boolean has(List<Long> ids, long id) {
        return ids != null && ids.contains(id);
    }

    static List<Long> with(List<Long> ids, long id) {
        List<Long> out = ids == null ? new ArrayList<Long>() : ids;
        if (!out.contains(id)) {
            out.add(id);
        }
        return out;
    }

    static List<Long> without(List<Long> ids, long id) {
        List<Long> out = ids == null ? new ArrayList<Long>() : ids;
        out.remove(Long.valueOf(id));
        return out;
    }
}
