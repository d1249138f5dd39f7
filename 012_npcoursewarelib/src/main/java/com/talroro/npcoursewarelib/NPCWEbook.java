/*
 * Holds the string values read from a courseware XML description as a serializable bean. Each
 * private field has a plain getter and setter with no checks, so any value, including null or
 * empty text, is stored exactly as given. NPCWPullBookParserCourseware fills most of these fields
 * from attributes of the CourseWareAudio, ModulePrefs and Resource elements. NPCWCourseware
 * extends this class with audio-specific fields. Because it implements Serializable, an instance
 * can travel as an Intent extra.
 */
package com.talroro.npcoursewarelib;

import java.io.Serializable;

/**
 * The courseware entities
 */
public class NPCWEbook implements Serializable {

    /**
     * The audio pull parser never writes this field, so it is set only through setContentUrl.
     */
    private String contentUrl;

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    /*
             * Analytic XML mode module tag
             * entry ID
             */
    private String modulePrefsCwID;

    /**
     * The audio pull parser fills this from the first attribute (index 0) of the ModulePrefs
     * element.
     */
    public String getModulePrefsCwID() {
        return modulePrefsCwID;
    }

    public void setModulePrefsCwID(String modulePrefsCwID) {
        this.modulePrefsCwID = modulePrefsCwID;
    }

    /*
             * title
             */
    private String modulePrefsCwName;

    public String getModulePrefsCwName() {
        return modulePrefsCwName;
    }

    public void setModulePrefsCwName(String modulePrefsCwName) {
        this.modulePrefsCwName = modulePrefsCwName;
    }

    /*
             * content
             */
    private String modulePrefsCwDescription;

    public String getModulePrefsCwDescription() {
        return modulePrefsCwDescription;
    }

    public void setModulePrefsCwDescription(String modulePrefsCwDescription) {
        this.modulePrefsCwDescription = modulePrefsCwDescription;
    }

    /*
             *author ID
             */
    private String authorID;

    public String getAuthorID() {
        return authorID;
    }

    public void setAuthorID(String authorID) {
        this.authorID = authorID;
    }

    /*
             *author
             */
    private String authorName;

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    /*
             * Create time
             */
    private String createtime;

    public String getCreatetime() {
        return createtime;
    }

    /**
     * Stored as the raw attribute text, the sixth ModulePrefs attribute; no date parsing or format
     * check happens here.
     */
    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    /*
             * categories
             */
    private String modulePrefsCwType;

    public String getModulePrefsCwType() {
        return modulePrefsCwType;
    }

    public void setModulePrefsCwType(String modulePrefsCwType) {
        this.modulePrefsCwType = modulePrefsCwType;
    }

    /**
     * The audio pull parser fills this from the ninth attribute (index 8) of the ModulePrefs
     * element.
     */
    private String modulePrefsSpeakerDescription;

    public String getModulePrefsSpeakerDescription() {
        return modulePrefsSpeakerDescription;
    }

    public void setModulePrefsSpeakerDescription(
            String modulePrefsSpeakerDescription) {
        this.modulePrefsSpeakerDescription = modulePrefsSpeakerDescription;
    }


    /*
             * Resource
             */
    private String resourceUrl;

    public String getResourceUrl() {
        return resourceUrl;
    }

    /**
     * Receives the first attribute (index 0) of the Resource element during parsing.
     */
    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    /*
             * Url
             */
    private String coursewareUrl;

    public String getCoursewareUrl() {
        return coursewareUrl;
    }

    /**
     * Receives the first attribute (index 0) of the CourseWareAudio element; version, id and type
     * take indexes 1 to 3.
     */
    public void setCoursewareUrl(String coursewareUrl) {
        this.coursewareUrl = coursewareUrl;
    }

    /*
             *version number
             */
    private String coursewareVersion;

    public String getCoursewareVersion() {
        return coursewareVersion;
    }

    public void setCoursewareVersion(String coursewareVersion) {
        this.coursewareVersion = coursewareVersion;
    }

    /*
             * Courseware ID
             */
    private String coursewareId;

    public String getCoursewareId() {
        return coursewareId;
    }

    public void setCoursewareId(String coursewareId) {
        this.coursewareId = coursewareId;
    }

    /*
             * Courseware type
             */
    private String coursewareType;

    public String getCoursewareType() {
        return coursewareType;
    }

    public void setCoursewareType(String coursewareType) {
        this.coursewareType = coursewareType;
    }


}
