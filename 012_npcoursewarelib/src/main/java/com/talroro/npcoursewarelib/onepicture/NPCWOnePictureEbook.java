package com.talroro.npcoursewarelib.onepicture;

import com.talroro.npcoursewarelib.NPCWEbook;

import java.util.ArrayList;
import java.util.List;

/**
 * A single-picture courseware, filled by NPCWBookOnPictureParser.
 * Besides the common fields it keeps the id of its picture (the RS tag), which names the asset
 * "coursewareId/rsID.png", and the picture's tags (none are read from the XML; see NPCWTagJson).
 */
public class NPCWOnePictureEbook extends NPCWEbook {
    private String rsID;
    private List<NPCWTagJson> tagLists = new ArrayList<NPCWTagJson>();

    public String getRsID() {
        return rsID;
    }

    public void setRsID(String rsID) {
        this.rsID = rsID;
    }

    public List<NPCWTagJson> getTagLists() {
        return tagLists;
    }
}
