/*
 * Data holder for one video courseware item, built on NPCWEbook and filled by
 * NPCWPullBookParserVideo from an XML stream. It adds fields for the RS entry, a CSS source, a
 * courseware time and a QR code. The overridden version and speaker-description accessors read and
 * write fields declared here.
 */
package com.talroro.npcoursewarelib.video;

import com.talroro.npcoursewarelib.NPCWEbook;

public class NPCWCourseWareVideo extends NPCWEbook {
	/**
	 * Filled in order from attributes 0, 1 and 2 of an RS tag; if several RS tags appear, the last
	 * one wins.
	 */
	private String rsUUID;
	private String rsVUID;
	private String rsName;
	private String coursewareVersion;
	private String modulePrefsSpeakerDescription;

	public String getRsUUID() {
		return rsUUID;
	}

	public void setRsUUID(String rsUUID) {
		this.rsUUID = rsUUID;
	}

	public String getRsVUID() {
		return rsVUID;
	}

	public void setRsVUID(String rsVUID) {
		this.rsVUID = rsVUID;
	}

	public String getRsName() {
		return rsName;
	}

	public void setRsName(String rsName) {
		this.rsName = rsName;
	}

	/**
	 * Reads this class's own coursewareVersion field, which the parser sets from attribute 1 of
	 * the Courseware tag.
	 */
	@Override
	public String getCoursewareVersion() {
		return coursewareVersion;
	}

	@Override
	public void setCoursewareVersion(String coursewareVersion) {
		this.coursewareVersion = coursewareVersion;
	}

	@Override
	public String getModulePrefsSpeakerDescription() {
		return modulePrefsSpeakerDescription;
	}

	@Override
	public void setModulePrefsSpeakerDescription(
			String modulePrefsSpeakerDescription) {
		this.modulePrefsSpeakerDescription = modulePrefsSpeakerDescription;
	}

	/**
	 * Plain fields with no parsing rules here; modulePrefsQRCode is set from attribute 7 of
	 * ModulePrefs.
	 */
	private String cssSrc;
	private String modulePrefsCWTime;
	private String modulePrefsQRCode;

	public String getCssSrc() {
		return cssSrc;
	}

	public void setCssSrc(String cssSrc) {
		this.cssSrc = cssSrc;
	}

	public String getModulePrefsCWTime() {
		return modulePrefsCWTime;
	}

	public void setModulePrefsCWTime(String modulePrefsCWTime) {
		this.modulePrefsCWTime = modulePrefsCWTime;
	}

	public String getModulePrefsQRCode() {
		return modulePrefsQRCode;
	}

	public void setModulePrefsQRCode(String modulePrefsQRCode) {
		this.modulePrefsQRCode = modulePrefsQRCode;
	}

}
