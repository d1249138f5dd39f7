/*
 * Serializable data holder for one EPUB book, grouping its metadata strings, two section lists, a
 * String-to-Integer map and knowledge chapters; it has no logic of its own.
 */
package com.talroro.utils.epub.entity;

import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class NPCommonEbookEpubBookInfo implements Serializable {
    /**
     * The xUtils Id annotation makes bookId the primary key when this object is stored through
     * that database layer.
     */
    @Id
    public long bookId;

    public String bookName;
    public String authorName;
    public String language;
    public String opfUrl;
    public String publishDate;
    public List<NPCommonEbookEpubBookSectionInfo> refContentList;
    public List<NPCommonEbookEpubBookSectionInfo> bookSectionInfoList;
    public HashMap<String, Integer> flowKeyIndexDict;
    public List<NPCommonEbookEpubKnowledgeChapterInfo> knowledgeChapterList;

    public NPCommonEbookEpubBookInfo() {
    }

}
