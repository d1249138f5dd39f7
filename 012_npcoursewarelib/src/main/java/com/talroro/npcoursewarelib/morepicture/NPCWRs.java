package com.talroro.npcoursewarelib.morepicture;

import java.io.Serializable;

/**
 * One picture of a picture-set courseware, an RS tag of
 * CourseWare.xml (src, id, name, description), as NPCWPullBookParser fills it. The picture is
 * read from the asset "coursewareId/id"; the name is the text shown under it.
 */
public class NPCWRs implements Serializable {
    private String src;
    private String id;
    private String name;
    private String description;

    public void setSrc(String src) {
        this.src = src;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
