/*
 * Extends the courseware bean with the fields the audio XML adds: a running time, a QR code value
 * and the four attributes of an RS element. All are plain strings with unchecked accessors. Only
 * one RS entry fits here, because the parser overwrites these four fields for each RS tag, so the
 * last one wins.
 */
package com.talroro.npcoursewarelib.audio;

import com.talroro.npcoursewarelib.NPCWEbook;

/**
 *  Audio and video courseware entity
 * <br>
 *
 *
 */
public class NPCWCourseware extends NPCWEbook {

    /**
     * Courseware running time when
     */
    private String modulePrefsCWTime;

    /**
     * Raw text; no unit or format is enforced here.
     */
    public String getModulePrefsCWTime() {
        return modulePrefsCWTime;
    }

    public void setModulePrefsCWTime(String modulePrefsCWTime) {
        this.modulePrefsCWTime = modulePrefsCWTime;
    }

    /**
     * QR code
     */
    private String modulePrefsQRCode;

    /**
     * Filled from ModulePrefs attribute index 7 by the audio pull parser.
     */
    public String getModulePrefsQRCode() {
        return modulePrefsQRCode;
    }

    public void setModulePrefsQRCode(String modulePrefsQRcode) {
        this.modulePrefsQRCode = modulePrefsQRcode;
    }

    /**
     * Set from RS attribute index 0; id, name and type come from indexes 1 to 3.
     */
    private String rsSrc;

    public String getRsSrc() {
        return rsSrc;
    }

    public void setRsSrc(String rsSrc) {
        this.rsSrc = rsSrc;
    }

    private String rsID;

    public String getRsID() {
        return rsID;
    }

    public void setRsID(String rsID) {
        this.rsID = rsID;
    }

    private String rsName;

    public String getRsName() {
        return rsName;
    }

    public void setRsName(String rsName) {
        this.rsName = rsName;
    }

    private String rsType;

    public String getRsType() {
        return rsType;
    }

    public void setRsType(String rsType) {
        this.rsType = rsType;
    }
}
