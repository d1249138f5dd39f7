package com.talroro.npcoursewarelib.morepicture;

import java.io.Serializable;

/**
 * An img tag of CourseWare.xml. NPCWPullBookParser creates one for
 * each img tag and keeps nothing of it (no caller reads an image's fields), so it holds nothing.
 */
public class NPCWImage implements Serializable {
}
