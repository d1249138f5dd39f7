/*
 * Serializable node for one EPUB book section: its text fields, catalog kind, trial-reading flag,
 * courseware list, two int indexes, and a level and key with nested child items, so entries can
 * form a tree.
 */
package com.talroro.utils.epub.entity;

import java.io.Serializable;
import java.util.List;

public class NPCommonEbookEpubBookSectionInfo implements Serializable {
    public enum EpubBookCatalogType {
        CatalogNone,                    ///不是目录，如封面等内容
        CatalogPart,                    ///目录为部，如第一部、习近平讲话、国家法律法规解读等
        CatalogChapter,                 ///目录为章，如第一章开卷有益等
        CatalogSection,                 ///目录为节，如第一节开卷有益等
        CatalogCourseware,              ///目录为配套资源，如解读视频等
        CatalogStudyGuide               ///目录为学习指导，如习思想概论、毛泽东思想和中国特色社会主义理论体系概论等
    }

    public long sectionId;
    public String name;
    public String href;
    public String imagePath;
    public String baseUrl;
    public EpubBookCatalogType catalogType;
    public boolean isProbation;      //是否是试读目录
    public List<NPCommonEbookEpubCoursewareInfo> coursewareList;
    public int belongsSectionIndex;
    public int belongsChapterIndex;


    //===========================章节结构，如第七章
    public int level;
    public String key;
    /**
     * Children of the same type let a section hold sub-sections recursively; the constructor sets
     * nothing, so this list stays null until a caller assigns it.
     */
    public List<NPCommonEbookEpubBookSectionInfo> itemList;
    public List<Long> sectionIdList;

    public NPCommonEbookEpubBookSectionInfo() {
    }




}
