package com.talroro.db;

import com.talroro.basestore.NPDBBaseStore;
import com.talroro.dbstore.NPDBEbookStore;
import com.talroro.reflector.NPAsyncReflector;
import com.talroro.reflector.NPOnClientCallback;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.newport.service.ebook.NPEBook;
import com.newport.service.ebook.NPEBookEmphasisNote;
import com.newport.service.ebook.NPEBookMark;
import com.newport.service.ebook.NPEBookReadHistory;
import com.newport.service.ebook.NPEBookSection;

import java.util.List;

/**
 * 用于客户端电子书数据服务.
 */
public class NPDBEbook extends NPDBBaseStore {
    /**
     * The constructor is private, so sharedInstance is the only way to get an instance.
     */
    private NPDBEbook(){}

    private static NPDBEbook _instance = null;

    /**
     * Creates the single instance lazily on the first call and returns that same instance
     * afterwards.
     */
    public static NPDBEbook sharedInstance() {
        if (_instance == null) {
            _instance = new NPDBEbook();
        }

        return _instance;
    }

    /**
     * 获取电子书列表
     */
    public void getEbookList(NPOnClientCallback<List<NPEBook>> callback) {
        // Each asynchronous method names its NPDBEbookStore method by a string and passes the
        // arguments after it in the same order as that method's parameters. The compiler does not
        // check the string, so renaming a store method or reordering its parameters must be
        // mirrored here.
        NPAsyncReflector.executeLocal(NPDBEbookStore.sharedInstance(), callback, "getEbookList");
    }

    /**
     * 获取电子书章节列表
     */
    public void getEbookSections(long ebookId, NPOnClientCallback<List<NPEBookSection>> callback) {
        NPAsyncReflector.executeLocal(NPDBEbookStore.sharedInstance(), callback, "getEbookSections", ebookId);
    }

    /**
     * 获取电子书书签列表
     * @param ebookId 电子书Id
     * @param sectionId 章节Id
     * @param callback
     */
    public void getEBookMarks(long ebookId, long sectionId, NPOnClientCallback<List<NPEBookMark>> callback) {
        NPAsyncReflector.executeLocal(NPDBEbookStore.sharedInstance(), callback, "getEBookMarks", ebookId, sectionId);
    }

    /**
     * 获取电子书教师书签列表
     * @param ebookId 电子书Id
     * @param sectionId 章节Id
     * @param teacherId 教师Id
     * @param callback
     */
    public void getTeacherEBookMarks(long ebookId, long sectionId, long teacherId, NPOnClientCallback<List<NPEBookMark>> callback) {
        NPAsyncReflector.executeLocal(NPDBEbookStore.sharedInstance(), callback, "getTeacherEBookMarks", ebookId, sectionId, teacherId);
    }


    /**
     * 获取教师重要知识点
     * @param ebookId 电子书Id
     * @param sectionId 章节Id
     * @param callback
     */
    public void getEmphasisNote(long ebookId, long sectionId, NPOnClientCallback<List<NPEBookEmphasisNote>> callback) {
        NPAsyncReflector.executeLocal(NPDBEbookStore.sharedInstance(), callback, "getEmphasisNote", ebookId, sectionId);
    }

    /**
     * 获取教师重要知识点
     * @param ebookId 电子书Id
     * @param sectionId 章节Id
     * @return 教师重要知识点
     */
    public List<NPEBookEmphasisNote> getEmphasisNote(long ebookId, long sectionId) {
        // Blocking overloads like this one return their starting value when the store throws
        // DbException: null for lists, strings and objects, false for Boolean. A caller cannot
        // tell "nothing stored" from "query failed".
        List<NPEBookEmphasisNote> result = null;

        try {
            result = NPDBEbookStore.sharedInstance().getEmphasisNote(ebookId, sectionId);
        }
        catch(DbException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 获得教师“重点知识”
     * @param ebookId 电子书Id
     * @param sectionId 章节Id
     * @param teacherId 教师id
     */
    public void getTeacherEmphasisNote(long ebookId, long sectionId, long teacherId, NPOnClientCallback<List<NPEBookEmphasisNote>> callback) {
        NPAsyncReflector.executeLocal(NPDBEbookStore.sharedInstance(), callback, "getTeacherEmphasisNote", ebookId, sectionId, teacherId);
    }

    /**
     * 获得教师“重点知识”
     * @param ebookId 电子书Id
     * @param sectionId 章节Id
     * @param teacherId 教师id
     * @return 教师“重点知识”
     */
    public List<NPEBookEmphasisNote> getTeacherEmphasisNote(long ebookId, long sectionId, long teacherId) {
        List<NPEBookEmphasisNote> result = null;

        try {
            result = NPDBEbookStore.sharedInstance().getTeacherEmphasisNote(ebookId, sectionId, teacherId);
        }
        catch(DbException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 验证note是否存在
     * @param ebookId 电子书Id
     * @param relationId 关联id
     */
    public void checkedIsNoteByRelationId(long ebookId, long sectionId,String relationId, NPOnClientCallback<Boolean> callback) {
        NPAsyncReflector.executeLocal(NPDBEbookStore.sharedInstance(), callback, "checkedIsNoteByRelationId", ebookId, sectionId, relationId);
    }

    /**
     * 验证note是否存在
     * @param ebookId 电子书Id
     * @param relationId 关联id
     * @return 是否存在
     */
    public Boolean checkedIsNoteByRelationId(long ebookId, long sectionId,String relationId) {
        // Starts at false, so a DbException reads the same as "no note exists".
        Boolean result = false;

        try {
            result = NPDBEbookStore.sharedInstance().checkedIsNoteByRelationId(ebookId, sectionId, relationId);
        }
        catch(DbException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 根据电子书id 和 relation获取note
     * @param ebookId 电子书Id
     * @param relationId 关联id
     */
    public void getNoteTextByRelationId(long ebookId, long sectionId,String relationId, NPOnClientCallback<String> callback) {
        NPAsyncReflector.executeLocal(NPDBEbookStore.sharedInstance(), callback, "getNoteTextByRelationId", ebookId, sectionId, relationId);
    }

    /**
     * 根据电子书id 和 relation获取note
     * @param ebookId 电子书Id
     * @param sectionId 章节Id
     * @return note内容
     */
    public String getNoteTextByRelationId(long ebookId, long sectionId,String relationId) {
        String result = null;

        try {
            result = NPDBEbookStore.sharedInstance().getNoteTextByRelationId(ebookId, sectionId, relationId);
        }
        catch(DbException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 根据电子书id 和 relation 添加note
     * @param ebookId 电子书Id
     * @param relationId 关联id
     */
    public void addNoteByEBookId(long ebookId, long sectionId, String relationId, String note, NPOnClientCallback<Boolean> callback) {
        NPAsyncReflector.executeLocal(NPDBEbookStore.sharedInstance(), callback, "addNoteByEBookId", ebookId, sectionId, relationId, note);
    }

    /**
     * 根据电子书id 和 relation 添加note
     * @param ebookId 电子书Id
     * @param relationId 关联id
     * @return 是否添加成功
     */
    public Boolean addNoteByEBookId(long ebookId, long sectionId, String relationId, String note) {
        // Returns false both when the store reports no insert and when it throws DbException.
        Boolean result = false;

        try {
            result = NPDBEbookStore.sharedInstance().addNoteByEBookId(ebookId, sectionId, relationId, note);
        }
        catch(DbException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 根据电子书id 和 relation删除note
     * @param ebookId 电子书Id
     * @param relationId 关联id
     */
    public void deleteNoteByEBookId(long ebookId, long sectionId, String relationId, NPOnClientCallback<Boolean> callback) {
        NPAsyncReflector.executeLocal(NPDBEbookStore.sharedInstance(), callback, "deleteNoteByEBookId", ebookId, sectionId, relationId);
    }

    /**
     * 根据电子书id 和 relation删除note
     * @param ebookId 电子书Id
     * @param sectionId 章节Id
     * @return 是否删除成功
     */
    public Boolean deleteNoteByEBookId(long ebookId, long sectionId, String relationId) {
        // False covers both a delete that did not happen and a failed query.
        Boolean result = false;

        try {
            result = NPDBEbookStore.sharedInstance().deleteNoteByEBookId(ebookId, sectionId, relationId);
        }
        catch(DbException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 根据电子书id 和 relation删除重要知识点
     * @param ebookId 电子书Id
     * @param sectionId 章节Id
     */
    public void deleteEmphasisNoteByEBookId(long ebookId, long sectionId, String relationId, NPOnClientCallback<Boolean> callback) {
        NPAsyncReflector.executeLocal(NPDBEbookStore.sharedInstance(), callback, "deleteEmphasisNoteByEBookId", ebookId, sectionId, relationId);
    }

    /**
     * 根据电子书id 和 relation删除重要知识点
     * @param ebookId 电子书Id
     * @param sectionId 章节Id
     * @return 是否删除成功
     */
    public Boolean deleteEmphasisNoteByEBookId(long ebookId, long sectionId, String relationId) {
        Boolean result = false;

        try {
            result = NPDBEbookStore.sharedInstance().deleteEmphasisNoteByEBookId(ebookId, sectionId, relationId);
        }
        catch(DbException e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * 根据电子书id 和 relation 获取重要知识点划线内容列表
     * @param ebookId 电子书Id
     */
    public void getEmphasisContentListByRelationId(long ebookId, long sectionId, String relationId, NPOnClientCallback<String> callback) {
        NPAsyncReflector.executeLocal(NPDBEbookStore.sharedInstance(), callback, "getEmphasisContentListByRelationId", ebookId, sectionId, relationId);
    }

    /**
     * 根据电子书id 和 relation 获取重要知识点划线内容列表
     * @param ebookId 电子书Id
     */
    public String getEmphasisContentListByRelationId(long ebookId, long sectionId, String relationId) {
        // Stays null if the store throws DbException.
        String result = null;

        try {
            result = NPDBEbookStore.sharedInstance().getEmphasisContentListByRelationId(ebookId, sectionId, relationId);
        }
        catch(DbException e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * 根据电子书Id获取重要知识点
     * @param ebookId 电子书Id
     * @param sectionIdList 章节Id列表
     * @param teacherId 教师Id
     */
    public void getEmphasisNoteWithEBookId(long ebookId, List<Long> sectionIdList, long teacherId, NPOnClientCallback<List<NPEBookEmphasisNote>> callback) {
        // The section id list is handed on as the same object; it is not copied here.
        NPAsyncReflector.executeLocal(NPDBEbookStore.sharedInstance(), callback, "getEmphasisNoteWithEBookId", ebookId, sectionIdList, teacherId);
    }

    /**
     * 根据电子书Id获取重要知识点
     * @param ebookId 电子书Id
     * @param sectionIdList 章节Id列表
     * @param teacherId 教师Id
     * @return 教师重要知识点列表
     */
    public List<NPEBookEmphasisNote> getEmphasisNoteWithEBookId(long ebookId, List<Long> sectionIdList, long teacherId) {
        List<NPEBookEmphasisNote> result = null;

        try {
            result = NPDBEbookStore.sharedInstance().getEmphasisNoteWithEBookId(ebookId, sectionIdList, teacherId);
        }
        catch(DbException e) {
            // Only the exception message is logged here, not the stack trace as in the other
            // overloads.
            LogUtils.e(e.getMessage());
        }

        return result;
    }



    /**
     * 与EBookId获取书签列表
     * @param ebookId 电子书Id
     */
    public void getEBookMarkListWithEBookId(long ebookId, NPOnClientCallback<List<NPEBookMark>> callback) {
        NPAsyncReflector.executeLocal(NPDBEbookStore.sharedInstance(), callback, "getEBookMarkListWithEBookId", ebookId);
    }


    /**
     * 获取电子书书签
     * @param ebookId 电子书Id
     * @param sectionId 章节Id
     */
    public void getEBookMarkWithEBookId(long ebookId, long sectionId, NPOnClientCallback<NPEBookMark> callback) {
        // Returns one bookmark for the section, not a list like getEBookMarks.
        NPAsyncReflector.executeLocal(NPDBEbookStore.sharedInstance(), callback, "getEBookMarkWithEBookId", ebookId, sectionId);
    }

    /**
     * 获取电子书书签
     * @param ebookId 电子书Id
     * @param sectionId 章节Id
     * @return 书签
     */
    public NPEBookMark getEBookMarkWithEBookId(long ebookId, long sectionId) {
        NPEBookMark result = null;

        try {
            result = NPDBEbookStore.sharedInstance().getEBookMarkWithEBookId(ebookId, sectionId);
        }
        catch(DbException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 获取书签状态
     * @param ebookId 电子书Id
     * @param sectionId 章节Id
     * @param callback
     */
    public void getEBookMarkStatus(long ebookId, long sectionId, NPOnClientCallback<Boolean> callback) {
        NPAsyncReflector.executeLocal(NPDBEbookStore.sharedInstance(), callback, "getEBookMarkStatus", ebookId, sectionId);
    }

    /**
     * 获取书签状态
     * @param ebookId 电子书Id
     * @param sectionId 章节Id
     * @return 书签状态
     */
    public Boolean getEBookMarkStatus(long ebookId, long sectionId) {
        // A DbException leaves this as false, which a caller sees the same as "not bookmarked".
        Boolean result = false;

        try {
            result = NPDBEbookStore.sharedInstance().getEBookMarkStatus(ebookId, sectionId);
        }
        catch(DbException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Asynchronous only; there is no blocking overload.
     */
    public void getEmphasisNoteSearchContent(long ebookId, String content, long teacherId,NPOnClientCallback<List<NPEBookEmphasisNote>> callback) {
        NPAsyncReflector.executeLocal(NPDBEbookStore.sharedInstance(), callback, "getEmphasisNoteSearchContent", ebookId, content, teacherId);
    }

    /**
     * 获取电子书阅读历史
     * @param ebookId 电子书Id
     * @param callback
     */
    public void getEBookReadHistoryByEbookId(long ebookId, NPOnClientCallback<NPEBookReadHistory> callback) {
        NPAsyncReflector.executeLocal(NPDBEbookStore.sharedInstance(), callback, "getEBookReadHistoryByEbookId", ebookId);
    }

    /**
     * 获取电子书阅读历史
     * @param ebookId 电子书Id
     */
    public NPEBookReadHistory getEBookReadHistoryByEbookId(long ebookId) {
        // Declared without an initial value. Both the try and the catch assign it, which Java
        // needs before the return.
        NPEBookReadHistory result;

        try {
            result = NPDBEbookStore.sharedInstance().getEBookReadHistoryByEbookId(ebookId);
        }
        catch(DbException e) {
            // A DbException yields null, the same as a book with no stored history.
            result = null;
            e.printStackTrace();
        }

        return result;
    }
}
