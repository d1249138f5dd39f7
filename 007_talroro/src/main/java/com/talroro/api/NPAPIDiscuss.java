package com.talroro.api;

import com.talroro.basestore.NPAPIBaseStore;
import com.talroro.reflector.NPAsyncReflector;
import com.talroro.reflector.NPOnClientCallback;
import com.newport.service.discuss.NPCoursewareCommentAttachment;
import com.newport.service.discuss.NPCoursewareCommentPage;
import com.newport.service.discuss.NPDiscussAttachment;
import com.newport.service.discuss.NPDiscussReplyPage;
import com.newport.service.discuss.NPDiscussRetValDto;
import com.newport.service.discuss.NPDiscussTopic;
import com.newport.service.discuss.NPDiscussTopicPage;
import com.newport.service.type.NPDiscussType;
import com.newport.service.type.NPQueryDate;
import com.newport.service.type.NPQueryRange;
import com.newport.service.type.NPTopicSortType;
import com.newport.service.type.NPTopicType;

import java.util.List;

/**
 * 单例实现讨论模块接口主类
 */
public class NPAPIDiscuss extends NPAPIBaseStore {
	/**
	 * Created lazily by sharedInstance(); the constructor is private, so every caller shares this
	 * one instance.
	 */
	private static NPAPIDiscuss _instance = null;
	
	private NPAPIDiscuss(){
	}
	
	public static NPAPIDiscuss sharedInstance()
	{
		if (_instance == null)
		{
			_instance = new NPAPIDiscuss();
		}
		return _instance;
	}
	
	
	/**
	 * 分页获取讨论列表
	 * @param courseId   课程ID
	 * @param block 回调
	 */
	public void listDiscuss(long courseId,NPDiscussType discussType, NPQueryRange queryRange,
			NPTopicType topicType, NPQueryDate queryDate, NPTopicSortType sortType,
			long startIndex, long pageCount,
			NPOnClientCallback<NPDiscussTopicPage> block){
		// Arguments are passed by position: the eight query arguments in parameter order, then
		// token() as the ninth entry. Primitive longs are boxed to Long.
		NPAsyncReflector.executeVerifyToken(discussStore(), block, "listDiscuss", new Object[]{courseId,discussType,queryRange,
				topicType,queryDate,sortType,startIndex,pageCount, token()});
	}
	
	/**
	 * 获取讨论话题详细信息
	 * @param discussId 讨论帖主键ID
	 * @param block 回调
	 */
	public void topicDetail(long discussId,NPOnClientCallback<NPDiscussTopic> block){
		// The topic and reply calls in this class share one shape: their own arguments in order,
		// then token() last.
		NPAsyncReflector.executeVerifyToken(discussStore(), block, "topicDetail", new Object[]{discussId, token()});
	}
	
	/**
	 * 删除已发表的话题
	 * @param topicId 话题ID
	 * @param block 回调
	 */
	public void removeTopic(long topicId, NPOnClientCallback<Boolean> block){
		NPAsyncReflector.executeVerifyToken(discussStore(), block, "removeTopic", new Object[]{topicId, token()});
	}
	
	/**
	 * 判断讨论是否已收藏
	 * @param topicId 讨论帖ID
	 * @param block 回调
	 */
	public void isCollectTheTopic(long topicId,NPOnClientCallback<Boolean> block){
		NPAsyncReflector.executeVerifyToken(discussStore(), block, "isCollectTheTopic", new Object[]{topicId, token()});
	}
	
	/**
	 * 判断讨论帖是否赞同
	 * @param topicId 讨论帖ID
	 * @param block 回调
	 */
	public void isAgreedTheTopic(long topicId,NPOnClientCallback<Boolean> block){
		NPAsyncReflector.executeVerifyToken(discussStore(), block, "isAgreedTheTopic", new Object[]{topicId, token()});
	}
	
	/**
	 * 收藏讨论帖
	 * @param topicId 讨论帖ID
	 * @param block 回调
	 */
	public void addCollectTopic(long topicId,NPOnClientCallback<NPDiscussRetValDto> block){
		NPAsyncReflector.executeVerifyToken(discussStore(), block, "addCollectTopic", new Object[]{topicId, token()});
	}
	
	/**
	 * 取消收藏讨论帖
	 * @param topicId 讨论帖ID
	 * @param block 回调
	 */
	public void cancelCollectTopic(long topicId,NPOnClientCallback<NPDiscussRetValDto> block){
		NPAsyncReflector.executeVerifyToken(discussStore(), block, "cancelCollectTopic", new Object[]{topicId, token()});
	}
	
	/**
	 * 赞同讨论帖
	 * @param topicId 讨论帖ID
	 * @param block 回调
	 */
	public void addAgreedTopic(long topicId,NPOnClientCallback<NPDiscussRetValDto> block){
		NPAsyncReflector.executeVerifyToken(discussStore(), block, "addAgreedTopic", new Object[]{topicId, token()});
	}
	
	/**
	 * 取消赞同讨论帖
	 * @param topicId 讨论帖ID
	 * @param block 回调
	 */
	public void cancelAgreedTopic(long topicId,NPOnClientCallback<NPDiscussRetValDto> block){
		NPAsyncReflector.executeVerifyToken(discussStore(), block, "cancelAgreedTopic", new Object[]{topicId, token()});
	}
	
	
	/**
	 * 创建讨论帖
	 * @param title 标题
	 * @param content 内容
	 * @param courseId 课程ID
	 * @param attachments 附件,可为null
	 * @param block 回调
	 */
	public void createTopic(String title, String content, long courseId, List<NPDiscussAttachment> attachments, NPOnClientCallback<Long> block){
		// attachments is placed in the array as given, so a null list reaches the store as a null
		// entry.
		NPAsyncReflector.executeVerifyToken(discussStore(), block, "createTopic",  new Object[]{title, content, courseId, attachments, token()});
	}  
	
	/**
	 * 保存测试用例回复，（测试回复专用，回复）
	 * @param title		标题
	 * @param content	内容
	 * @param courseId	课程ID
	 * @param attachments	附件
	 * @param isDiscuss		是否为发帖
	 * @param isForumHte	
	 * @param block
	 */
	public void createTopics(String title, String content, long courseId, List<NPDiscussAttachment> attachments, boolean isDiscuss, boolean isForumHte, NPOnClientCallback<Long> block){
		// This array has six entries and ends with isForumHte. No token() is appended, unlike
		// createTopic.
		NPAsyncReflector.executeVerifyToken(discussStore(), block, "createTopics",  new Object[]{title, content, courseId, attachments, isDiscuss, isForumHte});
	} 
	
	
	
	/**
	 * @breif 按讨论获取评论列表
	 * @param topicId 话题ID
	 * @param startIndex 从0起始
	 * @param pageCount 每页大小
	 * @param block 回调      对于不存在的话题返回空对象
	 */
	public void listReplysByTopic(long topicId, long startIndex, long pageCount,NPOnClientCallback<NPDiscussReplyPage> block){
		// startIndex and pageCount pass through unchanged; neither is checked here.
		NPAsyncReflector.executeVerifyToken(discussStore(), block, "listReplysByTopic", new Object[]{topicId, startIndex, pageCount, token()});
	}
	
	/**
	 * @breif 获取回复列表
	 * @param parentId 回复ID
	 * @param startIndex 从0起始
	 * @param pageCount 每页大小
     * @param block 回调      对于不存在的回复返回空对象
     */
	public void listReplysByParent(long parentId, long startIndex, long pageCount,NPOnClientCallback<NPDiscussReplyPage> block){
		NPAsyncReflector.executeVerifyToken(discussStore(), block, "listReplysByParent", new Object[]{parentId, startIndex, pageCount, token()});
	}
	
	/**
	 * @breif 删除已发表的回复
	 * @param replyId 评论ID
	 * @param block 回调
	 */
	public void removeReply(long replyId, NPOnClientCallback<Boolean> block){
		NPAsyncReflector.executeVerifyToken(discussStore(), block, "removeReply", new Object[]{replyId, token()});
	}
	
	/**
	 * @breif 标记评论为最佳答案
	 * @param replyId 评论ID
	 * @param block 回调
	 */
	public void recommendAsAnswer(long topicId, long replyId, NPOnClientCallback<NPDiscussRetValDto> block){
		// topicId goes before replyId in the array, although the doc above lists only replyId.
		NPAsyncReflector.executeVerifyToken(discussStore(), block, "recommendAsAnswer", new Object[]{topicId,replyId, token()});
	}
	
	/**
	 * @breif 去除评论最佳答案标记
	 * @param replyId 评论ID
	 * @param block 回调
	 */
	public void cancelRecommendAsAnswer(long topicId, long replyId, NPOnClientCallback<NPDiscussRetValDto> block){
		NPAsyncReflector.executeVerifyToken(discussStore(), block, "cancelRecommendAsAnswer", new Object[]{topicId,replyId, token()});
	}
	
	/**
	 * @breif 判断是否赞同回复
	 * @param replyId 回复ID
	 * @param block 回调
	 */
	public void isAgreedTheReply(long replyId,NPOnClientCallback<Boolean> block){
		NPAsyncReflector.executeVerifyToken(discussStore(), block, "isAgreedTheReply", new Object[]{replyId, token()});
	}
	
	
	/**
	 * @breif 赞同回复评论
	 * @param replyId 回复ID
	 * @param block 回调
	 */
	public void addAgreedReply(long replyId,NPOnClientCallback<NPDiscussRetValDto> block){
		NPAsyncReflector.executeVerifyToken(discussStore(), block, "addAgreedReply", new Object[]{replyId, token()});
	}
	
	/**
	 * @breif 取消赞同回复评论
	 * @param replyId 回复ID
	 * @param block 回调
	 */
	public void cancelAgreedReply(long replyId,NPOnClientCallback<NPDiscussRetValDto> block){
		NPAsyncReflector.executeVerifyToken(discussStore(), block, "cancelAgreedReply", new Object[]{replyId, token()});
	}
	
	/**
	 * @breif 回复话题
	 * @param topicId 话题ID
	 * @param isAnswer 是否为答案
	 * @param replyContent 回复正文
	 * @param parentReplyId 父回复ID
	 * @param attachments 附件
	 * @param block 回调
	 */
	public void createReply(long topicId, boolean isAnswer, String replyContent, long parentReplyId, List<NPDiscussAttachment> attachments, NPOnClientCallback<Long> block){
		// parentReplyId is sent as given; no special value for a top-level reply is handled here.
		NPAsyncReflector.executeVerifyToken(discussStore(), block, "createReply",  new Object[]{topicId,isAnswer,replyContent,parentReplyId,attachments, token()});
	}
	
	
	/**
	 * 获取课件评论列表
	 * @param coursewareId
	 * @param pageIndex
	 * @param rowsCount
	 * @param block
	 */
	public void searchCoursewareCommentList(long coursewareId, int pageIndex, int rowsCount,NPOnClientCallback<NPCoursewareCommentPage> block){
		// pageIndex and rowsCount are int, so they reach the store boxed as Integer rather than
		// Long as in the reply paging calls. The array holds no token().
		NPAsyncReflector.executeVerifyToken(discussStore(), block, "searchCoursewareCommentList", new Object[]{coursewareId, pageIndex, rowsCount});
	}
	
	
	/**
	 * 发表评论
	 * @param coursewareId 课件ID
	 * @param content	内容
	 * @param attachmentList	附件
	 * @param block
	 */
	public void CreateCoursewareComment(long coursewareId, String content, List<NPCoursewareCommentAttachment> attachmentList,NPOnClientCallback<Long> block){
		// The string keeps the capitalised name CreateCoursewareComment, matching this method.
		// Arguments are coursewareId, content and attachmentList, without token().
		NPAsyncReflector.executeVerifyToken(discussStore(), block, "CreateCoursewareComment", new Object[]{coursewareId, content, attachmentList});
	} 
	
	/**
	 * 发表评论回复
	 * @param coursewareId 课件ID
	 * @param content 内容
	 * @param commentId 评论ID
	 * @param attachmentList 附件
	 * @param block
	 */
	public void CreateCoursewareCommentReply(long coursewareId, String content, long commentId, List<NPCoursewareCommentAttachment> attachmentList,NPOnClientCallback<Long> block){
		// Array order follows the parameter order, with commentId between content and
		// attachmentList; no token() is added.
		NPAsyncReflector.executeVerifyToken(discussStore(), block, "CreateCoursewareCommentReply", new Object[]{coursewareId, content, commentId, attachmentList});
	} 
	
	/**
	 * 评论赞同
	 * @param commentId		评论ID
	 * @param block
	 */
	public void addAgreedComment(long commentId,NPOnClientCallback<NPDiscussRetValDto> block){
		// The comment calls from here on send only the comment or courseware id, with no token().
		NPAsyncReflector.executeVerifyToken(discussStore(), block, "addAgreedComment", new Object[]{commentId});
	}
	
	
	/**
	 * 删除评论
	 * @param commentId		评论ID
	 * @param block
	 */
	public void removeComment(long commentId,NPOnClientCallback<Boolean> block){
		NPAsyncReflector.executeVerifyToken(discussStore(), block, "removeComment", new Object[]{commentId});
	}
	
	/**
	 * 评论取消赞同
	 * @param commentId		评论ID
	 * @param block
	 */
	public void cancelAgreedComment(long commentId,NPOnClientCallback<NPDiscussRetValDto> block){
		NPAsyncReflector.executeVerifyToken(discussStore(), block, "cancelAgreedComment", new Object[]{commentId});
	}
	
	
	/**
	 * 获取课件评论数量
	 * @param coursewareId		课件ID
	 * @param block
	 */
	public void GetCommentCount(long coursewareId,NPOnClientCallback<Integer> block){
		// The callback receives the count as an Integer.
		NPAsyncReflector.executeVerifyToken(discussStore(), block, "GetCommentCount", new Object[]{coursewareId});
	}
}
