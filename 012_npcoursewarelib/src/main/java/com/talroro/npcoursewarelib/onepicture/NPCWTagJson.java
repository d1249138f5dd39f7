package com.talroro.npcoursewarelib.onepicture;

import java.io.Serializable;

/**
 * A tag on a single-picture courseware. CommonCWOnePictureFragment
 * keeps the book's tag list but reads no tag, and the CourseWare.xml it reads carries no tags, so a
 * tag holds nothing and the list stays empty.
 */
public class NPCWTagJson implements Serializable {
}
