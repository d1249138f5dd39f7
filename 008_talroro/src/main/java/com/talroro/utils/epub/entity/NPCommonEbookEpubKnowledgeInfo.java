/*
 * Serializable knowledge point keyed by knowledgeId through xUtils Id; it repeats its chapter's id
 * and name beside its text, reference and anchor strings.
 */
package com.talroro.utils.epub.entity;

import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;

public class NPCommonEbookEpubKnowledgeInfo implements Serializable{

    @Id
    public long knowledgeId;

    public String knowledgePoint;
    public String knowledgePointRef;
    public String anchorPoint;

    public long chapterID;
    public String chapterName;

}
