/*
 * Reads and updates a reader's e-book data in the local database: books, sections, bookmarks,
 * emphasis notes and reading history. Queries for the reader's own data filter on the user id from
 * NPSessionStore.sharedSession(), while the teacher variants take that id as a parameter. Notes
 * tied to a text range are found by relationId, whose second '&'-separated part is also matched as
 * paragraphId. Edits never delete rows: they change note or isValid, set isSync to true and save
 * with saveOrUpdate, and most reads filter on isValid so invalidated rows drop out.
 */
package com.talroro.dbstore;

import com.talroro.basestore.NPDBBaseStore;
import com.talroro.config.NPDBConfig;
import com.talroro.session.NPSessionStore;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.newport.service.ebook.NPEBook;
import com.newport.service.ebook.NPEBookEmphasisNote;
import com.newport.service.ebook.NPEBookMark;
import com.newport.service.ebook.NPEBookReadHistory;
import com.newport.service.ebook.NPEBookSection;

import java.util.ArrayList;
import java.util.List;

/**
 *电子书库
 */
public class NPDBEbookStore extends NPDBBaseStore {

    /**
     * Created lazily by sharedInstance and then reused, so all callers share one store.
     */
    private static NPDBEbookStore _instance = null;

    public static NPDBEbookStore sharedInstance() {
        if (_instance == null) {
            _instance = new NPDBEbookStore();
        }
        return _instance;
    }

    private NPDBEbookStore() {
    }

    /**
     * 电子书首页电子书查询
     * @return
     * @throws DbException
     */
    public List<NPEBook> getEbookList() throws DbException {

        // Only valid books; an empty list stands in for a null result.
        List<NPEBook> classList = dbStore().findAll(Selector.from(NPEBook.class).where("isValid", "=", true));
        if (classList == null) {
            classList =new ArrayList<>();
        }
        return classList;
    }
    public List<NPEBookSection> getEbookSections(long ebookId) throws DbException {
        // Only valid sections of the book; null becomes an empty list.
        List<NPEBookSection> ebookSectionList= dbStore().findAll(Selector.from(NPEBookSection.class).where("ebookId","=",ebookId).and("isValid","=",true));
        if(ebookSectionList == null){
            ebookSectionList=new ArrayList<>();
        }
        return  ebookSectionList;
    }

    /**
     * 查询小节标签列表
     * @param ebookId
     * @param sectionId
     * @return
     * @throws DbException
     */
    public List<NPEBookMark> getEBookMarks(long ebookId,long sectionId) throws DbException {
        // Only the session user's bookmarks; getTeacherEBookMarks runs the same query for a given
        // user id.
        List<NPEBookMark> ebookMarksList=dbStore().findAll(Selector.from(NPEBookMark.class)
                .where("ebookId","=",ebookId)
                .and("sectionId","=",sectionId)
                .and("userId","=",NPSessionStore.sharedSession().getUserId())
                .and("isValid","=",true));
        if(ebookMarksList ==null){
            ebookMarksList=new ArrayList<>();
        }
        return ebookMarksList;
    }

    /**
     * 查询老师小节标签
     * @param ebookId
     * @param sectionId
     * @param teacherId
     * @return
     * @throws DbException
     */
    public List<NPEBookMark> getTeacherEBookMarks(long ebookId,long sectionId, long teacherId) throws  DbException{

        List<NPEBookMark> ebookMarksList=dbStore().findAll(Selector.from(NPEBookMark.class)
                .where("ebookId","=",ebookId)
                .and("sectionId","=",sectionId)
                .and("userId","=",teacherId)
                .and("isValid","=",true));
        if(ebookMarksList ==null){
            ebookMarksList=new ArrayList<>();
        }
        return ebookMarksList;
    }

    /**
     * 查询小节重点笔记
     * @param ebookId
     * @param sectionId
     * @return
     * @throws DbException
     */
    public List<NPEBookEmphasisNote> getEmphasisNote(long ebookId,long sectionId) throws DbException {
        // Only the session user's notes; getTeacherEmphasisNote is the same query for a given user
        // id.
        List<NPEBookEmphasisNote> ebookEmphasisNote=dbStore().findAll(Selector.from(NPEBookEmphasisNote.class)
                .where("ebookId","=",ebookId)
                .and("sectionId","=",sectionId)
                .and("userId","=",NPSessionStore.sharedSession().getUserId())
                .and("isValid","=",true));
        if(ebookEmphasisNote==null){
            ebookEmphasisNote=new ArrayList<>();
        }
        return ebookEmphasisNote;
    }

    /**
     * 查询老师小节重点笔记
     * @param ebookId
     * @param sectionId
     * @param teacherId
     * @return
     * @throws DbException
     */
    public List<NPEBookEmphasisNote> getTeacherEmphasisNote(long ebookId, long sectionId,long teacherId) throws DbException{
        List<NPEBookEmphasisNote> ebookEmphasisNote=dbStore().findAll(Selector.from(NPEBookEmphasisNote.class)
                .where("ebookId","=",ebookId)
                .and("sectionId","=",sectionId)
                .and("userId","=",teacherId)
                .and("isValid","=",true));
        if(ebookEmphasisNote==null){
            ebookEmphasisNote=new ArrayList<>();
        }
        return ebookEmphasisNote;
    }

    /**
     * 查询小节重点笔记是否存在
     * @param ebookId
     * @param sectionId
     * @param relationId
     * @return
     * @throws DbException
     */
    public Boolean checkedIsNoteByRelationId(long ebookId,long sectionId,String relationId)
            throws DbException{
        Boolean b;
        // Example: "r1&p7" splits into ["r1", "p7"], so "p7" must match paragraphId and the whole
        // string relationId. Without '&', or with nothing after it as in "r1&", split gives fewer
        // than two parts and false is returned without a query.
        String[] rs=relationId.split("\\&");
        if (rs.length < 2) {
            b=false;
        }else {
            NPEBookEmphasisNote ebookEmphasisNote = dbStore().findFirst(Selector.from(NPEBookEmphasisNote.class)
                    .where("ebookId", "=", ebookId)
                    .and("sectionId", "=", sectionId)
                    .and("paragraphId", "=", rs[1])
                    .and("relationId", "=", relationId)
                    .and("userId", "=", NPSessionStore.sharedSession().getUserId())
                    .and("isValid", "=", true));
            // A matching row whose note is null or empty counts as having no note, which is the
            // state deleteNoteByEBookId leaves behind.
            if (ebookEmphasisNote != null && ebookEmphasisNote.note != null && !"".equals(ebookEmphasisNote.note)){
                b=true;
            }else{
                b= false;
            }

        }
        return b;
    }

    /**
     * 查询小节重点笔记text
     * @param ebookId
     * @param sectionId
     * @param relationId
     * @return
     * @throws DbException
     */
    public String getNoteTextByRelationId(long ebookId,long sectionId,String relationId)
            throws DbException{

        String result;
        // Same lookup as checkedIsNoteByRelationId; null covers a relationId without a second
        // part, no matching row and an empty note alike.
        String[] rs=relationId.split("\\&");
        if (rs.length < 2) {
            result=null;
        }else {
            NPEBookEmphasisNote ebookEmphasisNote = dbStore().findFirst(Selector.from(NPEBookEmphasisNote.class)
                    .where("ebookId", "=", ebookId)
                    .and("sectionId", "=", sectionId)
                    .and("paragraphId", "=", rs[1])
                    .and("relationId", "=", relationId)
                    .and("userId", "=", NPSessionStore.sharedSession().getUserId())
                    .and("isValid", "=", true));
            if (ebookEmphasisNote != null && ebookEmphasisNote.note != null && !"".equals(ebookEmphasisNote.note)){
                result= ebookEmphasisNote.note;
            }else{
                result= null;
            }
        }
        return result;
    }

    /**
     * 修改数据库存笔记内容
     * @param ebookId
     * @param sectionId
     * @param relationId
     * @param note
     * @return
     * @throws DbException
     */
    public Boolean addNoteByEBookId(long ebookId,long sectionId,String relationId,String note) throws  DbException{
        String[] rs=relationId.split("\\&");
        Boolean b;
        if (rs.length < 2) {
            b=false;
        }else{
            NPEBookEmphasisNote ebookEmphasisNote = dbStore().findFirst(Selector.from(NPEBookEmphasisNote.class)
                    .where("ebookId", "=", ebookId)
                    .and("sectionId", "=", sectionId)
                    .and("paragraphId", "=", rs[1])
                    .and("relationId", "=", relationId)
                    .and("userId", "=", NPSessionStore.sharedSession().getUserId())
                    .and("isValid", "=", true));
            // Only an existing row is updated; when no valid row matches, nothing is inserted and
            // false is returned.
            if(ebookEmphasisNote!=null){
                ebookEmphasisNote.setNote(note);
                ebookEmphasisNote.setIsSync(true);
                dbStore().saveOrUpdate(ebookEmphasisNote);
                b=true;
            }else{
                b=false;
            }
        }
        return b;

    }

    /**
     * 删除数据库重点笔记(笔记内容)
     * @param ebookId
     * @param sectionId
     * @param relationId
     * @return
     * @throws DbException
     */
    public Boolean deleteNoteByEBookId(long ebookId,long sectionId,String relationId) throws  DbException {
        // Unlike the single-note lookups this neither splits relationId nor matches paragraphId,
        // so every valid row of the session user with this relationId is changed.
        List<NPEBookEmphasisNote> emphasisNoteList = dbStore().findAll(Selector.from(NPEBookEmphasisNote.class)
                .where("ebookId", "=", ebookId)
                .and("sectionId", "=", sectionId)
                .and("relationId", "=", relationId)
                .and("userId", "=", NPSessionStore.sharedSession().getUserId())
                .and("isValid", "=", true));

        Boolean b;
        if (emphasisNoteList != null && emphasisNoteList.size() != 0) {
            for (NPEBookEmphasisNote emphasisNote : emphasisNoteList) {
                // Only the note text is cleared; the row stays valid, so its highlighted content
                // is still returned by the other queries.
                emphasisNote.setNote("");
                emphasisNote.setIsSync(true);
                dbStore().saveOrUpdate(emphasisNote);
            }
            b=true;

        }else{
            b=false;
        }
        return b;
    }
     /**
     * 删除数据库重点笔记(注记)
     * @param ebookId
     * @param sectionId
     * @param relationId
     * @return
     * @throws DbException
     */
    public Boolean deleteEmphasisNoteByEBookId(long ebookId,long sectionId,String relationId) throws  DbException {
        List<NPEBookEmphasisNote> emphasisNoteList = dbStore().findAll(Selector.from(NPEBookEmphasisNote.class)
                .where("ebookId", "=", ebookId)
                .and("sectionId", "=", sectionId)
                .and("relationId", "=", relationId)
                .and("userId", "=", NPSessionStore.sharedSession().getUserId())
                .and("isValid", "=", true));

        Boolean b;
        if (emphasisNoteList != null && emphasisNoteList.size() != 0) {
            for (NPEBookEmphasisNote emphasisNote : emphasisNoteList) {
                // Marking the row invalid removes the whole entry from every isValid-filtered
                // query here while leaving it in the table.
                emphasisNote.setIsValid(false);
                emphasisNote.setIsSync(true);
                dbStore().saveOrUpdate(emphasisNote);
            }
            b=true;

        }else{
            b=false;
        }
        return b;
    }

    public List<NPEBookEmphasisNote> getEBookNoteListByEBookId(long ebookId,long sectionId,List<String> relationList) throws  DbException{

        return null;
    }

    public String getEmphasisContentListByRelationId(long ebookId,long sectionId,String relationId)
            throws DbException{
        // No user filter: content from all users' valid notes for this relation is joined with no
        // separator, in the order findAll returns them; an empty string when none match.
        List<NPEBookEmphasisNote> emphasisNoteList = dbStore().findAll(Selector.from(NPEBookEmphasisNote.class).
                where("ebookId", "=", ebookId).
                        and("sectionId", "=", sectionId).
                        and("relationId", "=", relationId).
                        and("isValid", "=", true));
        StringBuffer content=new StringBuffer();
        if (emphasisNoteList == null) {
            return content.toString();
        }
        for (NPEBookEmphasisNote emphasisNote:emphasisNoteList){
               content.append(emphasisNote.content);
        }
        return content.toString();
    }
    /**
     * 查询所有的重点笔记,包括注记
     * @param ebookId
     * @param sectionIdList
     * @param teacherId
     * @return
     * @throws DbException
     */
    public List<NPEBookEmphasisNote> getEmphasisNoteWithEBookId(long ebookId,List<Long> sectionIdList, long teacherId) throws DbException{

        // Builds a raw WHERE expression for expr(); SQLite has no boolean type, so isValid is
        // compared with 1.
        StringBuffer sql = new StringBuffer("ebookId =" + ebookId);
        sql.append(" and isValid =1");
        // A teacherId of 0 or less limits results to the session user; otherwise rows of either
        // the teacher or the session user are included.
        if (teacherId <= 0) {
            sql.append(" and userId =" + NPSessionStore.sharedSession().getUserId());
        } else {
            sql.append(" and  (");
            sql.append("userId =" + teacherId + " or userId =" + NPSessionStore.sharedSession().getUserId());
            sql.append(")");
        }

        StringBuilder sectionWher = new StringBuilder();
        int sectionIndex = 0;
        if (sectionIdList !=null && sectionIdList.size() > 0) {
            for (Long sectionId:sectionIdList) {
                // Puts " or " before every id except the first, so ids 3 and 5 give " and
                // (sectionId =3 or sectionId =5)". A null or empty list adds no section filter, so
                // every section of the book matches.
                if (sectionIndex < sectionIdList.size() && sectionIndex > 0) {
                    sectionWher.append(" or ");
                }
                sectionWher.append("sectionId =" + sectionId);
                sectionIndex ++;
            }
            sql.append(" and (");
            sql.append(sectionWher.toString());
            sql.append(")");
        }

        return dbStore().findAll(Selector.from(NPEBookEmphasisNote.class).expr(sql.toString()));
    }
    /**
     * 所有笔记搜索
     * @param ebookId
     * @param content
     * @return
     * @throws DbException
     */
    public List<NPEBookEmphasisNote> getEmphasisNoteSearchContent(long ebookId,String content, long teacherId) throws  DbException{
        List<NPEBookEmphasisNote> emphasisNoteList = null;
        StringBuffer sql = new StringBuffer("ebookId =" + ebookId);
        sql.append(" and isValid =1");

        // Same teacherId rule as getEmphasisNoteWithEBookId.
        if (teacherId <= 0) {
            sql.append(" and userId =" + NPSessionStore.sharedSession().getUserId());
        } else {
            sql.append(" and (userId =" + teacherId + " or userId =" + NPSessionStore.sharedSession().getUserId() + ")");
        }

        // quote the search text as an SQL literal
        String escapedContent = content == null ? null : content.replace("'", "''");
        // A row matches when the text appears in either its highlighted content or its note.
        sql.append(" and (content like '%" + escapedContent + "%' or note like '%" + escapedContent + "%')");

        // A DbException is printed and swallowed, so a failed query yields null rather than an
        // exception.
        try {
            emphasisNoteList = NPDBConfig.getDbUtils().findAll(Selector.from(NPEBookEmphasisNote.class).expr(sql.toString()));
        } catch (DbException e) {
           e.printStackTrace();
        }
        return emphasisNoteList;
    }

    /**
     * 全部标签搜索
     * @param ebookId
     * @return
     * @throws DbException
     */
   public List<NPEBookMark> getEBookMarkListWithEBookId(long ebookId) throws DbException{

        // Unlike the section-level getters, a null result is passed back as is.
        List<NPEBookMark> ebookMarkList=dbStore().findAll(Selector.from(NPEBookMark.class)
                .where("ebookId","=",ebookId)
                .and("userId","=",NPSessionStore.sharedSession().getUserId())
                .and("isValid","=",true));

        return ebookMarkList;
   }

    public List<NPEBookMark> getEBookMarkListSearchWithEBookId(long ebookId,String content) throws  DbException{
        List<NPEBookMark> ebookMarkList=null;
        StringBuffer sql = new StringBuffer("ebookId =" + ebookId);
        sql.append(" and isValid =1");
        sql.append(" and userId =" + NPSessionStore.sharedSession().getUserId());
        // quote the search text as an SQL literal
        String escapedContent = content == null ? null : content.replace("'", "''");
        // Matches bookmarks on sectionName only; a failed query again yields null.
        sql.append(" and (sectionName like '%" + escapedContent + "%')");
        try {
            ebookMarkList = dbStore().findAll(Selector.from(NPEBookMark.class).expr(sql.toString()));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return ebookMarkList;
    }

    public NPEBookMark getEBookMarkWithEBookId(long ebookId,long sectionId)throws DbException{

        // First valid bookmark of the session user in this section, or null.
        NPEBookMark ebookMark=dbStore().findFirst(Selector.from(NPEBookMark.class)
                .where("ebookId","=",ebookId)
                .and("sectionId", "=", sectionId)
                .and("userId", "=", NPSessionStore.sharedSession().getUserId())
                .and("isValid", "=", true));
        return ebookMark;
    }

    public Boolean getEBookMarkStatus(long ebookId,long sectionId)throws DbException{

        // Same query as getEBookMarkWithEBookId; the result is true exactly when that bookmark
        // exists.
        NPEBookMark ebookMark=dbStore().findFirst(Selector.from(NPEBookMark.class)
                .where("ebookId","=",ebookId)
                .and("sectionId", "=", sectionId)
                .and("userId", "=", NPSessionStore.sharedSession().getUserId())
                .and("isValid", "=", true));

       return ebookMark==null? false:true;
    }

    public NPEBookReadHistory getEBookReadHistoryByEbookId(long ebookId) throws DbException{
        // First history row for the book, with no user or isValid filter; null when there is none.
        NPEBookReadHistory bookReadHistory =dbStore().findFirst(Selector.from(NPEBookReadHistory.class)
                        .where("ebookId","=",ebookId)
        );
        return bookReadHistory;
    }
}
