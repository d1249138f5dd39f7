package com.talroro.npcoursewarelib.morepicture;

import java.io.Serializable;

/**
 * An RSCW tag of CourseWare.xml (id, src), as NPCWPullBookParser
 * fills it.
 */
public class NPCWRscw implements Serializable {
    private String id;
    private String src;

    public void setId(String id) {
        this.id = id;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
