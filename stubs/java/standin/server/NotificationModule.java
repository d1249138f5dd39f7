/*
 * Stand-in server (see StandInServer): the "notification" module (NotificationService). Seed section "notifications"
 * (Notice). A teacher sends to groups: a group is one of the teacher's courses (all its classes), and a class id
 * chooses that class alone; the recipients are the students admitted to the chosen classes, fixed when sent. A
 * notice is readable (syncNotification) by its recipients and its sender; removing marks it invalid and changed, so
 * the next sync hands the removal out; reading is recorded per user.
 */
package standin.server;

import com.google.gson.JsonObject;
import com.newport.service.course.NPClass;
import com.newport.service.course.NPCourse;
import com.newport.service.error.NPException;
import com.newport.service.notification.NPNotification;
import com.newport.service.notification.NPNotificationAttachment;
import com.newport.service.notification.NPNotificationCourse;
import com.newport.service.notification.NotificationService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class NotificationModule implements NotificationService.Iface {

    /** A notification (activity: an event at activitiesTime). */
    public static class Notice {
        public long uid;
        public String title;
        public String content;
        public String addressee;
        public long createUserId;
        public List<Long> courseIdList;
        public List<Long> classIdList;
        public List<Long> recipientIds;
        public List<Long> readUserIds;
        public List<NPNotificationAttachment> attachment;
        public long createTime;
        public long lastUpdateTime;
        public boolean isValid = true;
        public boolean isActivities;
        public long activitiesTime;
    }

    private final ServerState state;

    public NotificationModule(ServerState state) {
        this.state = state;
    }

    private List<Notice> notices() {
        return state.table("notifications", Notice.class);
    }

    private Notice notice(long uid, long me) throws NPException {
        for (Notice n : notices()) {
            if (n.uid == uid && n.isValid && (n.createUserId == me || Roster.has(n.recipientIds, me))) {
                return n;
            }
        }
        throw Calls.error(Calls.NOT_FOUND, "该通知不存在或已删除");
    }

    private NPNotification answer(Notice n, long me) {
        JsonObject json = Roster.tree(state, n);
        json.addProperty("isRead", n.createUserId == me || Roster.has(n.readUserIds, me));
        json.remove("attachment");
        NPNotification out = Roster.answer(state, json, NPNotification.class);
        out.setCreateUser(Roster.user(state, n.createUserId));
        List<NPNotificationAttachment> files = new ArrayList<NPNotificationAttachment>();
        if (n.attachment != null) {
            for (NPNotificationAttachment a : n.attachment) {
                files.add(new NPNotificationAttachment(a.uid, a.url));
            }
        }
        out.setAttachment(files);
        out.setCourseIdList(n.courseIdList == null ? new ArrayList<Long>() : new ArrayList<Long>(n.courseIdList));
        return out;
    }

    @Override
    public List<NPNotification> syncNotification(long lastUpdateTime, String token) throws NPException {
        long me = Calls.user(state, token);
        List<Notice> rows = new ArrayList<Notice>();
        for (Notice n : notices()) {
            if (n.lastUpdateTime > lastUpdateTime && (n.createUserId == me || Roster.has(n.recipientIds, me))) {
                rows.add(n);
            }
        }
        Collections.sort(rows, new Comparator<Notice>() {
            @Override
            public int compare(Notice a, Notice b) {
                return Long.compare(a.lastUpdateTime, b.lastUpdateTime);
            }
        });
        List<NPNotification> out = new ArrayList<NPNotification>();
        for (Notice n : rows) {
            out.add(answer(n, me));
        }
        return out;
    }

    @Override
    public List<NPNotificationCourse> listNotificationGroup(String token) throws NPException {
        long me = Calls.user(state, token);
        List<NPNotificationCourse> out = new ArrayList<NPNotificationCourse>();
        for (NPCourse c : Roster.coursesTaught(state, me)) {
            List<NPClass> classes = new ArrayList<NPClass>();
            for (NPClass k : Roster.classesOf(state, c.uid)) {
                classes.add(k.deepCopy());
            }
            out.add(new NPNotificationCourse(c.uid, c.name, classes));
        }
        return out;
    }

    @Override
    public long sendNotification(String title, String content, String addressee, List<Long> infoGroupIds,
            List<NPNotificationAttachment> attachments, boolean isActivity, long activityDate, String token)
            throws NPException {
        long me = Calls.user(state, token);
        if (title == null || title.trim().length() == 0 || content == null || content.trim().length() == 0) {
            throw Calls.error(Calls.BAD_ARGUMENT, "标题和内容不能为空");
        }
        if (infoGroupIds == null || infoGroupIds.isEmpty()) {
            throw Calls.error(Calls.BAD_ARGUMENT, "请选择接收通知的班级");
        }
        Set<Long> courses = new LinkedHashSet<Long>();
        Set<Long> classes = new LinkedHashSet<Long>();
        Set<Long> recipients = new LinkedHashSet<Long>();
        for (Long id : infoGroupIds) {
            if (id == null) {
                continue;
            }
            NPCourse course = CourseModule.findCourse(state, id);
            if (course != null && course.teacherId == me) {
                courses.add(course.uid);
                for (NPClass k : Roster.classesOf(state, course.uid)) {
                    classes.add(k.uid);
                }
                recipients.addAll(Roster.students(state, course.uid, 0));
                continue;
            }
            NPClass k = Roster.findClass(state, id);
            if (k != null && Roster.teacherOf(state, k.courseId) == me) {
                courses.add(k.courseId);
                classes.add(k.uid);
                recipients.addAll(Roster.studentsOfClass(state, k.uid));
                continue;
            }
            throw Calls.error(Calls.NOT_ALLOWED, "只能给自己课程的班级发送通知");
        }
        recipients.remove(me);
        Notice n = new Notice();
        n.uid = state.nextId();
        n.title = title;
        n.content = content;
        n.addressee = addressee;
        n.createUserId = me;
        n.courseIdList = new ArrayList<Long>(courses);
        n.classIdList = new ArrayList<Long>(classes);
        n.recipientIds = new ArrayList<Long>(recipients);
        n.readUserIds = new ArrayList<Long>();
        n.attachment = new ArrayList<NPNotificationAttachment>();
        if (attachments != null) {
            for (NPNotificationAttachment a : attachments) {
                n.attachment.add(new NPNotificationAttachment(state.nextId(), a.url));
            }
        }
        n.createTime = Calls.now();
        n.lastUpdateTime = n.createTime;
        n.isActivities = isActivity;
        n.activitiesTime = isActivity ? activityDate : 0;
        notices().add(n);
        return n.uid;
    }

    @Override
    public boolean removeNotification(long notificationId, String token) throws NPException {
        long me = Calls.user(state, token);
        Notice n = notice(notificationId, me);
        if (n.createUserId != me) {
            throw Calls.error(Calls.NOT_ALLOWED, "只能删除自己发送的通知");
        }
        n.isValid = false;
        n.lastUpdateTime = Calls.now();
        return true;
    }

    @Override
    public boolean setMarkRead(long notificationId, String token) throws NPException {
        long me = Calls.user(state, token);
        Notice n = notice(notificationId, me);
        n.readUserIds = Roster.with(n.readUserIds, me);
        return true;
    }
}
