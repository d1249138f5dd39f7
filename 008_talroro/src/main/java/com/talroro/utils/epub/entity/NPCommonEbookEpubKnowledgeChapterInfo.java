/*
 * Serializable chapter record, keyed by chapterId through the xUtils Id annotation, that holds a
 * list of knowledge point entries.
 */
package com.talroro.utils.epub.entity;

import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;
import java.util.List;

public class NPCommonEbookEpubKnowledgeChapterInfo implements Serializable{

    @Id
    public long chapterId;

    public String chapterName;
    public List<NPCommonEbookEpubKnowledgeInfo> knowledgePoints;

}
