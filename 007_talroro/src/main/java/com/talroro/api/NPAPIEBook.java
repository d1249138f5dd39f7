package com.talroro.api;

import com.talroro.apistore.NPAPIEBookStore;
import com.talroro.basestore.NPAPIBaseStore;
import com.talroro.reflector.NPAsyncReflector;
import com.talroro.reflector.NPOnClientCallback;
import com.newport.service.Dictionary.NPKnowledgePoint;
import com.newport.service.ebook.NPAccountCommodity;
import com.newport.service.ebook.NPAccountSerialNumber;
import com.newport.service.ebook.NPEBook;
import com.newport.service.ebook.NPEBookPage;
import com.newport.service.ebook.NPEBookResource;
import com.newport.service.ebook.NPEBookSection;
import com.newport.service.type.NPEbookLibOrderByType;
import com.newport.service.type.NPQueryOrderByType;

import java.util.List;

/**
 * 单例实现电子书模块接口主类
 */ 
public class NPAPIEBook extends NPAPIBaseStore{
	/**
	 * Created lazily by sharedInstance(); the private constructor leaves that method as the only
	 * way to obtain one.
	 */
	private static NPAPIEBook _instance = null;
	
	private NPAPIEBook(){
	}
	
	public static NPAPIEBook sharedInstance()
	{
		if (_instance == null)
		{
			_instance = new NPAPIEBook();
		}
		return _instance;
	}
	
	/**
	 * @breif 用户电子书信息列表同步
	 * @param block 回调
	 * 1.该电子书同步是同步的全部用户拥有的电子书信息
	 */
	public void syncMyEBookLibs(NPOnClientCallback<Integer> block){
		// The sync calls target NPAPIEBookStore.sharedInstance() and send no token(). The lookup
		// calls below use the inherited ebookStore() and append token().
		NPAsyncReflector.executeVerifyToken(NPAPIEBookStore.sharedInstance(), block, "syncMyEBookLibs", new Object[]{});
	}
	
	/**
	 * @breif 电子书章节同步
	 * @param bookId 电子书ID
	 * @param block 回调
	 */
	public void syncEBookSections(long bookId,NPOnClientCallback<Integer> block){
		NPAsyncReflector.executeVerifyToken(NPAPIEBookStore.sharedInstance(), block, "syncEBookSections", new Object[]{bookId});
	}
	
	/**
	 * @breif 用户（登录模式下）通过序列号兑换电子书
	 * @param serialNumber 序列号
	 * @param block 回调
	 */
	public void getEBookWithSerialNumber(String serialNumber,NPOnClientCallback<NPEBook> block){
		// serialNumber is passed through unchecked, so a null or empty value reaches the store as
		// is.
		NPAsyncReflector.executeVerifyToken(ebookStore(), block, "getEBookWithSerialNumber", new Object[]{serialNumber, token()});
	}
	
	/**
	 * @breif 用户通过序列号兑换电子书
	 * @param serialNumber 序列号
	 * @param commodityId 商品ID
	 * @param block 回调
	 */
	public void addEBook(String serialNumber,long commodityId,NPOnClientCallback<Boolean> block){
		NPAsyncReflector.executeVerifyToken(ebookStore(), block, "addEBook", new Object[]{serialNumber,commodityId, token()});
	}
	
	/**
	 * @breif 浏览学科下的电子书并分页
	 * @param requirement 查询条件
	 * @param subjectId 学科ID
	 * @param ebookOrderBy 排序类型
	 * @param orderByField 排序字段
	 * @param block 回调
	 */
	public void listEBookLibs(String requirement ,long subjectId ,NPEbookLibOrderByType ebookOrderBy ,NPQueryOrderByType orderByField,long startIndex, long pageCount,NPOnClientCallback<NPEBookPage> block){
		// This is the only call in the class routed through executeVerifyNetWork instead of
		// executeVerifyToken, yet it still appends token() after pageCount.
		NPAsyncReflector.executeVerifyNetWork(ebookStore(),block,"listEBookLibs", new Object[]{requirement,subjectId,ebookOrderBy,orderByField,startIndex,pageCount,token()});
	}
	
	/**
	 * @breif 根据电子书ID获取电子书对象
	 * @param EBookId 电子书ID
	 * @param block 回调
	 */
	public void getEBookDetails(long EBookId,NPOnClientCallback<NPEBook> block){
		NPAsyncReflector.executeVerifyToken(ebookStore(), block, "getEBookDetails", new Object[]{EBookId, token()});
	}
	
	/**
	 * @breif 根据电子书ID获取电子书对应的资源包列表
	 * @param EBookId 电子书ID
	 * @param block 回调
	 */
	public void listEBookResource(long EBookId,NPOnClientCallback<List<NPEBookResource>> block){
		NPAsyncReflector.executeVerifyToken(ebookStore(), block, "listEBookResource", new Object[]{EBookId, token()});
	}
	
	/**
	 * @breif 获取相关电子书列表
	 * @param commoditId 电子书ID(商品id)
	 * @param block 回调
	 */
	public void listCorrelationEBook(long commoditId,NPOnClientCallback<List<NPEBook>> block){
		// The id here is a commodity id, not the EBookId used by getEBookDetails.
		NPAsyncReflector.executeVerifyToken(ebookStore(), block, "listCorrelationEBook", new Object[]{commoditId, token()});
	}
	
	/**
	 * @breif 查询电子书章节信息
	 * @param bookId 电子书ID
	 * @param parentId 父章节ID
	 * @param block 回调
	 */
	public void listEBookSection(long bookId,long parentId,NPOnClientCallback<List<NPEBookSection>> block){
		// bookId comes before parentId in the array.
		NPAsyncReflector.executeVerifyToken(ebookStore(), block, "listEBookSection", new Object[]{bookId,parentId, token()});
	}
	
	/**
	 * 获取电子书课程章节下面的知识点列表详细内容
	 * @param bookId
	 * @param chapterId
	 * @param block
	 */
	public void listKeyPointByChapterId(long bookId ,long chapterId, NPOnClientCallback<List<NPKnowledgePoint>> block){
		NPAsyncReflector.executeVerifyToken(ebookStore(), block, "listKeyPointByChapterId", new Object[]{bookId,chapterId,token()});
	}
	
	/**
	 * @breif 获取账户商品列表
	 */
	public void listAccountCommodity(NPOnClientCallback<List<NPAccountCommodity>> block){
		NPAsyncReflector.executeVerifyToken(ebookStore(),  block, "listAccountCommodity", new Object[]{token()});
	}
	
	/**
	 * @breif 获取账户序列号列表
	 */
	public void listAccountSerialNumber(long commodId,NPOnClientCallback<List<NPAccountSerialNumber>> block){
		NPAsyncReflector.executeVerifyToken(ebookStore(),  block, "listAccountSerialNumber", new Object[]{commodId,token()});
	}
	
	
	
	/**
	 * 用户免费购买电子书接口
	 * @param bookProductId 电子书产品ID
	 * @param block  1为获取成功 0为获取失败
	 */
	public void UserBuyFreeEbook(long bookProductId,NPOnClientCallback<Boolean> block){
		// The callback receives a Boolean result.
		NPAsyncReflector.executeVerifyToken(ebookStore(),  block, "UserBuyFreeEbook", new Object[]{bookProductId,token()});
	}
	
	
	/**
	 * 获取用户电子书笔记
	 * @param courseId 课程ID
	 * @param ebookId 电子书ID
	 * @param teacherId 教师ID
	 */
	public void syncEBookMarks(long courseId,long ebookId,long teacherId,NPOnClientCallback<Integer> block){
		// courseId, ebookId and teacherId are sent in that order; syncEBookEmphasisNotes uses the
		// same order.
		NPAsyncReflector.executeVerifyToken(NPAPIEBookStore.sharedInstance(), block, "syncEBookMarks", new Object[]{courseId,ebookId,teacherId});
	}
	
	/**
	 * 获取用户电子书 着重标记
	 * @param courseId 课程ID
	 * @param ebookId  电子书ID
	 * @param teacherId 教师ID
	 * @param block
	 */
	public void syncEBookEmphasisNotes(long courseId,long ebookId,long teacherId,NPOnClientCallback<Integer> block){
		NPAsyncReflector.executeVerifyToken(NPAPIEBookStore.sharedInstance(), block, "syncEBookEmphasisNotes", new Object[]{courseId,ebookId,teacherId});
	}
	
	
}
