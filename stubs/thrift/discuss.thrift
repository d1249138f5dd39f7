// Stand-in for the server API's com.newport.service.discuss (not served by any registry): course discussion topics
// and replies (NPAPIDiscuss) and courseware comments (012). Fields are the ones the project's code reads or writes.
namespace java com.newport.service.discuss

include "type.thrift"
include "error.thrift"
include "common.thrift"
include "user.thrift"

// what the signed-in user did to a topic or reply (read as topic.userAction.isAgree, reply.userAction.isAgree)
struct NPDiscussUserAction {
  1: bool isAgree,
  2: bool isCollect
}

struct NPDiscussAttachment {
  1: string url
}

struct NPDiscussTopic {
  1: i64 uid,
  2: type.NPTopicType topicType,
  3: i64 agreeCount,
  4: i64 replyCount,
  5: list<NPDiscussAttachment> listDiscussAttachment,
  6: NPDiscussUserAction userAction,
  // shown by WaitAnswerFragment's rows; hasAnswer: a reply is marked as the answer
  7: string title,
  8: string content,
  9: user.NPUser createUser,
  10: i64 createTime,
  11: bool hasAnswer
}

struct NPDiscussTopicPage {
  1: common.NPPage page,
  2: list<NPDiscussTopic> topics
}

struct NPDiscussReply {
  1: i64 uid,
  2: string content,
  3: user.NPUser createUser,
  4: type.NPReplyTag replyTag,
  5: list<NPDiscussAttachment> listDiscussAttachment,
  6: NPDiscussUserAction userAction,
  // shown by AskThemeFragment's reply rows (server record fields of the same names)
  7: i64 createTime,
  8: i64 agreeCount,
  // the replies under this one (AskThemeFragment then lists them under it)
  9: i64 replyCount
}

struct NPDiscussReplyPage {
  1: common.NPPage page,
  2: list<NPDiscussReply> replys
}

// answer of the agree/collect/recommend operations; the callers read none of its fields
struct NPDiscussRetValDto {
}

// attachments of a courseware comment; the callers only pass null
struct NPCoursewareCommentAttachment {
}

struct NPCoursewareComment {
  1: i64 uid,
  2: string content,
  3: string userName,
  4: string userAvatar,
  5: i64 commentTime,
  6: i64 replyCount,
  7: i32 agreeCount,
  8: bool isAgree
}

struct NPCoursewareCommentPage {
  1: common.NPPage page,
  2: list<NPCoursewareComment> npCoursewareComments
}

service DiscussService {
  NPDiscussTopicPage listDiscuss(1: i64 courseId, 2: type.NPDiscussType discussType, 3: type.NPQueryRange queryRange,
      4: type.NPTopicType topicType, 5: type.NPQueryDate queryDate, 6: type.NPTopicSortType sortType,
      7: i64 startIndex, 8: i64 pageCount, 9: string token) throws (1: error.NPException ex),
  NPDiscussTopic topicDetail(1: i64 discussId, 2: string token) throws (1: error.NPException ex),
  bool removeTopic(1: i64 topicId, 2: string token) throws (1: error.NPException ex),
  bool isCollectTheTopic(1: i64 topicId, 2: string token) throws (1: error.NPException ex),
  bool isAgreedTheTopic(1: i64 topicId, 2: string token) throws (1: error.NPException ex),
  NPDiscussRetValDto addCollectTopic(1: i64 topicId, 2: string token) throws (1: error.NPException ex),
  NPDiscussRetValDto cancelCollectTopic(1: i64 topicId, 2: string token) throws (1: error.NPException ex),
  NPDiscussRetValDto addAgreedTopic(1: i64 topicId, 2: string token) throws (1: error.NPException ex),
  NPDiscussRetValDto cancelAgreedTopic(1: i64 topicId, 2: string token) throws (1: error.NPException ex),
  i64 createTopic(1: string title, 2: string content, 3: i64 courseId, 4: list<NPDiscussAttachment> attachments,
      5: string token) throws (1: error.NPException ex),
  i64 createTopics(1: string title, 2: string content, 3: i64 courseId, 4: list<NPDiscussAttachment> attachments,
      5: bool isDiscuss, 6: bool isForumHte) throws (1: error.NPException ex),
  NPDiscussReplyPage listReplysByTopic(1: i64 topicId, 2: i64 startIndex, 3: i64 pageCount, 4: string token)
      throws (1: error.NPException ex),
  NPDiscussReplyPage listReplysByParent(1: i64 parentId, 2: i64 startIndex, 3: i64 pageCount, 4: string token)
      throws (1: error.NPException ex),
  bool removeReply(1: i64 replyId, 2: string token) throws (1: error.NPException ex),
  NPDiscussRetValDto recommendAsAnswer(1: i64 topicId, 2: i64 replyId, 3: string token) throws (1: error.NPException ex),
  NPDiscussRetValDto cancelRecommendAsAnswer(1: i64 topicId, 2: i64 replyId, 3: string token)
      throws (1: error.NPException ex),
  bool isAgreedTheReply(1: i64 replyId, 2: string token) throws (1: error.NPException ex),
  NPDiscussRetValDto addAgreedReply(1: i64 replyId, 2: string token) throws (1: error.NPException ex),
  NPDiscussRetValDto cancelAgreedReply(1: i64 replyId, 2: string token) throws (1: error.NPException ex),
  i64 createReply(1: i64 topicId, 2: bool isAnswer, 3: string replyContent, 4: i64 parentReplyId,
      5: list<NPDiscussAttachment> attachments, 6: string token) throws (1: error.NPException ex),
  NPCoursewareCommentPage searchCoursewareCommentList(1: i64 coursewareId, 2: i32 pageIndex, 3: i32 rowsCount)
      throws (1: error.NPException ex),
  i64 CreateCoursewareComment(1: i64 coursewareId, 2: string content,
      3: list<NPCoursewareCommentAttachment> attachmentList) throws (1: error.NPException ex),
  i64 CreateCoursewareCommentReply(1: i64 coursewareId, 2: string content, 3: i64 commentId,
      4: list<NPCoursewareCommentAttachment> attachmentList) throws (1: error.NPException ex),
  NPDiscussRetValDto addAgreedComment(1: i64 commentId) throws (1: error.NPException ex),
  bool removeComment(1: i64 commentId) throws (1: error.NPException ex),
  NPDiscussRetValDto cancelAgreedComment(1: i64 commentId) throws (1: error.NPException ex),
  i32 GetCommentCount(1: i64 coursewareId) throws (1: error.NPException ex)
}
