/*
 * Stand-in server (see StandInServer): the "discuss" module (DiscussService). Seed sections "topics" (Topic: a course's
 * discussion topics and questions), "replies" (Reply, under a topic or another reply) and "coursewareComments"
 * (Comment, on a courseware of the course module, replies under a comment). Agrees and collections are the users'
 * ids on each record; counts, the caller's own agree, lists and pages are computed from them. Lists page by a 1-based
 * page index (0 is taken as the first page too). Removing keeps the record, marked invalid, out of every later list.
 */
package standin.server;

import com.google.gson.JsonObject;
import com.newport.service.discuss.DiscussService;
import com.newport.service.discuss.NPCoursewareComment;
import com.newport.service.discuss.NPCoursewareCommentAttachment;
import com.newport.service.discuss.NPCoursewareCommentPage;
import com.newport.service.discuss.NPDiscussAttachment;
import com.newport.service.discuss.NPDiscussReply;
import com.newport.service.discuss.NPDiscussReplyPage;
import com.newport.service.discuss.NPDiscussRetValDto;
import com.newport.service.discuss.NPDiscussTopic;
import com.newport.service.discuss.NPDiscussTopicPage;
import com.newport.service.discuss.NPDiscussUserAction;
import com.newport.service.error.NPException;
import com.newport.service.type.NPDiscussType;
import com.newport.service.type.NPQueryDate;
import com.newport.service.type.NPQueryRange;
import com.newport.service.type.NPReplyTag;
import com.newport.service.type.NPTopicSortType;
import com.newport.service.type.NPTopicType;
import com.newport.service.user.NPUser;

import java.util.ArrayList;
import java.util.List;

public class DiscussModule implements DiscussService.Iface {

    /** What users agree to (a topic, a reply or a comment): their ids. */
    public abstract static class Agreed {
        public List<Long> agreeUserIds;
    }

    /** A topic of a course's discussion (topicType Discuss) or a question (FQA). */
    public static class Topic extends Agreed {
        public long uid;
        public long courseId;
        public String title;
        public String content;
        public NPTopicType topicType;
        public long createUserId;
        public long createTime;
        public long lastUpdateTime;
        public boolean isForumHte;
        public boolean isValid = true;
        public List<NPDiscussAttachment> listDiscussAttachment;
        public List<Long> collectUserIds;
    }

    /** A reply to a topic (parentReplyId 0) or to another reply. */
    public static class Reply extends Agreed {
        public long uid;
        public long topicId;
        public long parentReplyId;
        public String content;
        public long createUserId;
        public long createTime;
        public boolean isAnswer;
        public NPReplyTag replyTag;
        public boolean isValid = true;
        public List<NPDiscussAttachment> listDiscussAttachment;
    }

    /** A comment on a courseware (parentCommentId 0) or a reply to a comment. */
    public static class Comment extends Agreed {
        public long uid;
        public long coursewareId;
        public long parentCommentId;
        public String content;
        public long userId;
        public long commentTime;
        public boolean isValid = true;
    }

    private static final long DAY = 24L * 60 * 60 * 1000;

    private final ServerState state;

    public DiscussModule(ServerState state) {
        this.state = state;
    }

    private List<Topic> topics() {
        return state.table("topics", Topic.class);
    }

    private List<Reply> replies() {
        return state.table("replies", Reply.class);
    }

    private List<Comment> comments() {
        return state.table("coursewareComments", Comment.class);
    }

    private Topic topic(long uid) throws NPException {
        return Rows.find(topics(), t -> t.uid == uid && t.isValid, "该话题不存在或已删除");
    }

    private Reply reply(long uid) throws NPException {
        return Rows.find(replies(), r -> r.uid == uid && r.isValid, "该回复不存在或已删除");
    }

    private Comment comment(long uid) throws NPException {
        return Rows.find(comments(), c -> c.uid == uid && c.isValid, "该评论不存在或已删除");
    }

    /** Valid replies of a topic, all levels. */
    private int replyCount(long topicId) {
        return Rows.count(replies(), r -> r.topicId == topicId && r.isValid);
    }

    private static int count(List<Long> ids) {
        return ids == null ? 0 : ids.size();
    }

    private NPDiscussTopic answer(Topic t, long me) {
        JsonObject json = Roster.tree(state, t);
        json.addProperty("agreeCount", count(t.agreeUserIds));
        json.addProperty("replyCount", replyCount(t.uid));
        json.addProperty("hasAnswer", Rows.first(replies(), r -> r.topicId == t.uid && r.isValid && r.isAnswer) != null);
        JsonObject action = new JsonObject();
        action.addProperty("isAgree", Roster.has(t.agreeUserIds, me));
        action.addProperty("isCollect", Roster.has(t.collectUserIds, me));
        json.add("userAction", action);
        NPUser author = Roster.user(state, t.createUserId);
        if (author != null) {
            json.add("createUser", Roster.tree(state, author));
        }
        NPDiscussTopic answer = Roster.answer(state, json, NPDiscussTopic.class);
        answer.setUserAction(Roster.answer(state, action, NPDiscussUserAction.class));
        return answer;
    }

    private NPDiscussReply answer(Reply r, long me) {
        JsonObject json = Roster.tree(state, r);
        json.addProperty("agreeCount", count(r.agreeUserIds));
        json.addProperty("replyCount", Rows.count(replies(), c -> c.parentReplyId == r.uid && c.isValid));
        JsonObject action = new JsonObject();
        action.addProperty("isAgree", Roster.has(r.agreeUserIds, me));
        json.add("userAction", action);
        json.remove("createUser");
        NPDiscussReply answer = Roster.answer(state, json, NPDiscussReply.class);
        answer.setCreateUser(Roster.user(state, r.createUserId));
        answer.setReplyTag(r.replyTag == null ? NPReplyTag.None : r.replyTag);
        answer.setUserAction(Roster.answer(state, action, NPDiscussUserAction.class));
        return answer;
    }

    private NPCoursewareComment answer(Comment c, long me) {
        JsonObject json = Roster.tree(state, c);
        NPUser u = UserModule.findUser(state, c.userId);
        json.addProperty("userName", u == null ? "" : u.name);
        json.addProperty("userAvatar", u == null ? "" : u.avatarUrl);
        json.addProperty("replyCount", Rows.count(comments(), r -> r.parentCommentId == c.uid && r.isValid));
        json.addProperty("agreeCount", count(c.agreeUserIds));
        json.addProperty("isAgree", Roster.has(c.agreeUserIds, me));
        return Roster.answer(state, json, NPCoursewareComment.class);
    }

    @Override
    public NPDiscussTopicPage listDiscuss(long courseId, NPDiscussType discussType, NPQueryRange queryRange,
            NPTopicType topicType, NPQueryDate queryDate, NPTopicSortType sortType, long startIndex, long pageCount,
            String token) throws NPException {
        final long me = Calls.user(state, token);
        long since = 0;
        long now = System.currentTimeMillis();
        if (queryDate == NPQueryDate.Today) {
            since = now - DAY;
        } else if (queryDate == NPQueryDate.Week) {
            since = now - 7 * DAY;
        } else if (queryDate == NPQueryDate.Month) {
            since = now - 30 * DAY;
        }
        List<Topic> rows = new ArrayList<Topic>();
        for (Topic t : topics()) {
            if (!t.isValid || t.createTime < since) {
                continue;
            }
            if (discussType == NPDiscussType.All) {
                if (!Roster.inCourse(state, t.courseId, me)) {
                    continue;
                }
            } else if (t.courseId != courseId) {
                continue;
            }
            if (queryRange == NPQueryRange.Mine && t.createUserId != me && !Roster.has(t.collectUserIds, me)) {
                continue;
            }
            if (topicType != null && t.topicType != topicType) {
                continue;
            }
            rows.add(t);
        }
        final boolean byReplies = sortType == NPTopicSortType.ReplyCount;
        rows.sort((a, b) -> byReplies && replyCount(a.uid) != replyCount(b.uid)
                ? replyCount(b.uid) - replyCount(a.uid) : Long.compare(b.createTime, a.createTime));
        return Rows.page(rows, startIndex, pageCount, t -> answer(t, me), NPDiscussTopicPage::new);
    }

    @Override
    public NPDiscussTopic topicDetail(long discussId, String token) throws NPException {
        long me = Calls.user(state, token);
        return answer(topic(discussId), me);
    }

    @Override
    public boolean removeTopic(long topicId, String token) throws NPException {
        long me = Calls.user(state, token);
        Topic t = topic(topicId);
        if (t.createUserId != me && Roster.teacherOf(state, t.courseId) != me) {
            throw Calls.error(Calls.NOT_ALLOWED, "只能删除自己的话题");
        }
        t.isValid = false;
        t.lastUpdateTime = Calls.now();
        return true;
    }

    @Override
    public boolean isCollectTheTopic(long topicId, String token) throws NPException {
        return Roster.has(topic(topicId).collectUserIds, Calls.user(state, token));
    }

    @Override
    public boolean isAgreedTheTopic(long topicId, String token) throws NPException {
        return Roster.has(topic(topicId).agreeUserIds, Calls.user(state, token));
    }

    /** Adds the caller to the topic's collects (on) or takes them out. */
    private static NPDiscussRetValDto collect(long me, Topic t, boolean on) {
        t.collectUserIds = on ? Roster.with(t.collectUserIds, me) : Roster.without(t.collectUserIds, me);
        return new NPDiscussRetValDto();
    }

    /** Adds the caller to the record's agrees (on) or takes them out. */
    private static NPDiscussRetValDto agree(long me, Agreed record, boolean on) {
        record.agreeUserIds = on ? Roster.with(record.agreeUserIds, me) : Roster.without(record.agreeUserIds, me);
        return new NPDiscussRetValDto();
    }

    @Override
    public NPDiscussRetValDto addCollectTopic(long topicId, String token) throws NPException {
        return collect(Calls.user(state, token), topic(topicId), true);
    }

    @Override
    public NPDiscussRetValDto cancelCollectTopic(long topicId, String token) throws NPException {
        return collect(Calls.user(state, token), topic(topicId), false);
    }

    @Override
    public NPDiscussRetValDto addAgreedTopic(long topicId, String token) throws NPException {
        return agree(Calls.user(state, token), topic(topicId), true);
    }

    @Override
    public NPDiscussRetValDto cancelAgreedTopic(long topicId, String token) throws NPException {
        return agree(Calls.user(state, token), topic(topicId), false);
    }

    /** A new topic of the course by the user; also used when a marked answer is shared to the discussion. */
    long newTopic(long me, String title, String content, long courseId, List<NPDiscussAttachment> attachments,
            NPTopicType type, boolean isForumHte) throws NPException {
        Roster.course(state, courseId);
        if (!Roster.inCourse(state, courseId, me)) {
            throw Calls.error(Calls.NOT_ALLOWED, "只有本课程的教师和学生可以发帖");
        }
        if ((title == null || title.trim().length() == 0) && (content == null || content.trim().length() == 0)) {
            throw Calls.error(Calls.BAD_ARGUMENT, "内容不能为空");
        }
        Topic t = new Topic();
        t.uid = state.nextId();
        t.courseId = courseId;
        t.title = title;
        t.content = content;
        t.topicType = type;
        t.createUserId = me;
        t.createTime = Calls.now();
        t.lastUpdateTime = t.createTime;
        t.isForumHte = isForumHte;
        t.listDiscussAttachment = attachments == null ? new ArrayList<NPDiscussAttachment>() : attachments;
        t.agreeUserIds = new ArrayList<Long>();
        t.collectUserIds = new ArrayList<Long>();
        topics().add(t);
        return t.uid;
    }

    @Override
    public long createTopic(String title, String content, long courseId, List<NPDiscussAttachment> attachments,
            String token) throws NPException {
        return newTopic(Calls.user(state, token), title, content, courseId, attachments, NPTopicType.Discuss, false);
    }

    @Override
    public long createTopics(String title, String content, long courseId, List<NPDiscussAttachment> attachments,
            boolean isDiscuss, boolean isForumHte) throws NPException {
        return newTopic(Calls.user(state, null), title, content, courseId, attachments,
                isDiscuss ? NPTopicType.Discuss : NPTopicType.FQA, isForumHte);
    }

    private NPDiscussReplyPage replyPage(List<Reply> rows, long startIndex, long pageCount, long me) {
        rows.sort((a, b) -> Long.compare(a.createTime, b.createTime));
        return Rows.page(rows, startIndex, pageCount, r -> answer(r, me), NPDiscussReplyPage::new);
    }

    @Override
    public NPDiscussReplyPage listReplysByTopic(long topicId, long startIndex, long pageCount, String token)
            throws NPException {
        long me = Calls.user(state, token);
        topic(topicId);
        return replyPage(Rows.where(replies(), r -> r.topicId == topicId && r.parentReplyId <= 0 && r.isValid),
                startIndex, pageCount, me);
    }

    @Override
    public NPDiscussReplyPage listReplysByParent(long parentId, long startIndex, long pageCount, String token)
            throws NPException {
        long me = Calls.user(state, token);
        reply(parentId);
        return replyPage(Rows.where(replies(), r -> r.parentReplyId == parentId && r.isValid), startIndex, pageCount, me);
    }

    @Override
    public boolean removeReply(long replyId, String token) throws NPException {
        long me = Calls.user(state, token);
        Reply r = reply(replyId);
        Topic t = topic(r.topicId);
        if (r.createUserId != me && Roster.teacherOf(state, t.courseId) != me) {
            throw Calls.error(Calls.NOT_ALLOWED, "只能删除自己的回复");
        }
        r.isValid = false;
        // replies under the removed one go with it
        for (Reply c : replies()) {
            if (c.parentReplyId == replyId) {
                c.isValid = false;
            }
        }
        t.lastUpdateTime = Calls.now();
        return true;
    }

    private Reply replyOfTopic(long topicId, long replyId, long me) throws NPException {
        Topic t = topic(topicId);
        Reply r = reply(replyId);
        if (r.topicId != topicId) {
            throw Calls.error(Calls.BAD_ARGUMENT, "该回复不属于此话题");
        }
        if (Roster.teacherOf(state, t.courseId) != me && t.createUserId != me) {
            throw Calls.error(Calls.NOT_ALLOWED, "只有教师或提问者可以设置答案");
        }
        return r;
    }

    @Override
    public NPDiscussRetValDto recommendAsAnswer(long topicId, long replyId, String token) throws NPException {
        long me = Calls.user(state, token);
        Reply r = replyOfTopic(topicId, replyId, me);
        r.isAnswer = true;
        r.replyTag = Roster.teacherOf(state, topic(topicId).courseId) == r.createUserId
                ? NPReplyTag.TeacherAnswer : NPReplyTag.TeacherRecommend;
        return new NPDiscussRetValDto();
    }

    @Override
    public NPDiscussRetValDto cancelRecommendAsAnswer(long topicId, long replyId, String token) throws NPException {
        long me = Calls.user(state, token);
        Reply r = replyOfTopic(topicId, replyId, me);
        r.isAnswer = false;
        r.replyTag = NPReplyTag.None;
        return new NPDiscussRetValDto();
    }

    @Override
    public boolean isAgreedTheReply(long replyId, String token) throws NPException {
        return Roster.has(reply(replyId).agreeUserIds, Calls.user(state, token));
    }

    @Override
    public NPDiscussRetValDto addAgreedReply(long replyId, String token) throws NPException {
        return agree(Calls.user(state, token), reply(replyId), true);
    }

    @Override
    public NPDiscussRetValDto cancelAgreedReply(long replyId, String token) throws NPException {
        return agree(Calls.user(state, token), reply(replyId), false);
    }

    @Override
    public long createReply(long topicId, boolean isAnswer, String replyContent, long parentReplyId,
            List<NPDiscussAttachment> attachments, String token) throws NPException {
        long me = Calls.user(state, token);
        Topic t = topic(topicId);
        if (!Roster.inCourse(state, t.courseId, me)) {
            throw Calls.error(Calls.NOT_ALLOWED, "只有本课程的教师和学生可以回复");
        }
        if (replyContent == null || replyContent.trim().length() == 0) {
            throw Calls.error(Calls.BAD_ARGUMENT, "回复内容不能为空");
        }
        if (parentReplyId > 0 && reply(parentReplyId).topicId != topicId) {
            throw Calls.error(Calls.BAD_ARGUMENT, "该回复不属于此话题");
        }
        Reply r = new Reply();
        r.uid = state.nextId();
        r.topicId = topicId;
        r.parentReplyId = Math.max(0, parentReplyId);
        r.content = replyContent;
        r.createUserId = me;
        r.createTime = Calls.now();
        boolean teacher = Roster.teacherOf(state, t.courseId) == me;
        r.isAnswer = isAnswer && t.topicType == NPTopicType.FQA && (teacher || t.createUserId == me);
        r.replyTag = r.isAnswer ? (teacher ? NPReplyTag.TeacherAnswer : NPReplyTag.TeacherRecommend) : NPReplyTag.None;
        r.listDiscussAttachment = attachments == null ? new ArrayList<NPDiscussAttachment>() : attachments;
        r.agreeUserIds = new ArrayList<Long>();
        replies().add(r);
        t.lastUpdateTime = r.createTime;
        return r.uid;
    }

    @Override
    public NPCoursewareCommentPage searchCoursewareCommentList(long coursewareId, int pageIndex, int rowsCount)
            throws NPException {
        long me = Calls.user(state, null);
        List<Comment> rows = Rows.where(comments(),
                c -> c.coursewareId == coursewareId && c.parentCommentId <= 0 && c.isValid);
        rows.sort((a, b) -> Long.compare(b.commentTime, a.commentTime));
        return Rows.page(rows, pageIndex, rowsCount, c -> answer(c, me), NPCoursewareCommentPage::new);
    }

    private long newComment(long coursewareId, String content, long parentId) throws NPException {
        long me = Calls.user(state, null);
        if (CourseModule.findCourseware(state, coursewareId) == null) {
            throw Calls.error(Calls.NOT_FOUND, "该课件不存在");
        }
        if (content == null || content.trim().length() == 0) {
            throw Calls.error(Calls.BAD_ARGUMENT, "评论内容不能为空");
        }
        Comment c = new Comment();
        c.uid = state.nextId();
        c.coursewareId = coursewareId;
        c.parentCommentId = parentId;
        c.content = content;
        c.userId = me;
        c.commentTime = Calls.now();
        c.agreeUserIds = new ArrayList<Long>();
        comments().add(c);
        return c.uid;
    }

    @Override
    public long CreateCoursewareComment(long coursewareId, String content,
            List<NPCoursewareCommentAttachment> attachmentList) throws NPException {
        return newComment(coursewareId, content, 0);
    }

    @Override
    public long CreateCoursewareCommentReply(long coursewareId, String content, long commentId,
            List<NPCoursewareCommentAttachment> attachmentList) throws NPException {
        if (comment(commentId).coursewareId != coursewareId) {
            throw Calls.error(Calls.BAD_ARGUMENT, "该评论不属于此课件");
        }
        return newComment(coursewareId, content, commentId);
    }

    @Override
    public NPDiscussRetValDto addAgreedComment(long commentId) throws NPException {
        return agree(Calls.user(state, null), comment(commentId), true);
    }

    @Override
    public boolean removeComment(long commentId) throws NPException {
        long me = Calls.user(state, null);
        Comment c = comment(commentId);
        if (c.userId != me) {
            throw Calls.error(Calls.NOT_ALLOWED, "只能删除自己的评论");
        }
        c.isValid = false;
        for (Comment r : comments()) {
            if (r.parentCommentId == commentId) {
                r.isValid = false;
            }
        }
        return true;
    }

    @Override
    public NPDiscussRetValDto cancelAgreedComment(long commentId) throws NPException {
        return agree(Calls.user(state, null), comment(commentId), false);
    }

    @Override
    public int GetCommentCount(long coursewareId) throws NPException {
        Calls.user(state, null);
        return Rows.count(comments(), c -> c.coursewareId == coursewareId && c.isValid);
    }
}
