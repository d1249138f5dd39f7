/*
 * Reads courseware XML with an Android pull parser and builds one NPCWCourseWareVideo from it. The
 * object is created on the START_DOCUMENT event. Each recognised START_TAG (Courseware,
 * ModulePrefs, Resource, RS) then copies attribute values into setters. Attributes are taken by
 * position, not by name, so the XML must list them in the expected order. Serializing is not
 * supported: serialize returns null.
 */
package com.talroro.npcoursewarelib.video;

import android.util.Xml;

import com.talroro.npcoursewarelib.NPCWBookParser;
import com.talroro.npcoursewarelib.NPCWEbook;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class NPCWPullBookParserVideo implements NPCWBookParser {

	@Override
	public NPCWCourseWareVideo parse(InputStream is) throws Exception {

		// Stays null until the START_DOCUMENT event arrives, and is returned as it stands at
		// END_DOCUMENT.
		NPCWCourseWareVideo npcwCourseWareVideo = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "UTF-8");
		// A freshly set parser reports START_DOCUMENT first, so the object exists before any
		// START_TAG uses it.
		int eventType = parser.getEventType();

		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				npcwCourseWareVideo = new NPCWCourseWareVideo();
				break;

			case XmlPullParser.START_TAG:
				// Courseware
				if (parser.getName().equals("Courseware")) {
					// Positional read: index 0 must be the URL, 1 the version, 2 the id and 3 the
					// type. A tag with fewer attributes makes getAttributeValue throw
					// IndexOutOfBoundsException, which leaves parse.
					String coursewareUrl = parser.getAttributeValue(0);
					npcwCourseWareVideo.setCoursewareUrl(coursewareUrl);
					String coursewareversion = parser.getAttributeValue(1);
					npcwCourseWareVideo.setCoursewareVersion(coursewareversion);
					String coursewareId = parser.getAttributeValue(2);
					npcwCourseWareVideo.setCoursewareId(coursewareId);
					String coursewareType = parser.getAttributeValue(3);
					npcwCourseWareVideo.setCoursewareType(coursewareType);
					// Advancing here and then continuing skips the shared next() at the bottom, so
					// each event is consumed once, just as a break would do.
					eventType = parser.next();
					continue;
				}
				// ModulePrefs
				else if (parser.getName().equals("ModulePrefs")) {
					// ModulePrefs needs at least nine attributes (indexes 0 to 8), ending with the
					// QR code at 7 and the speaker description at 8.
					String modulePrefsCwID = parser.getAttributeValue(0);
					npcwCourseWareVideo.setModulePrefsCwID(modulePrefsCwID);
					String modulePrefsCwName = parser.getAttributeValue(1);
					npcwCourseWareVideo.setModulePrefsCwName(modulePrefsCwName);
					String modulePrefsCwDescription = parser
							.getAttributeValue(2);
					npcwCourseWareVideo
							.setModulePrefsCwDescription(modulePrefsCwDescription);
					String authorID = parser.getAttributeValue(3);
					npcwCourseWareVideo.setAuthorID(authorID);
					String modulePrefsAuthorName = parser.getAttributeValue(4);
					npcwCourseWareVideo.setAuthorName(modulePrefsAuthorName);
					String modulePrefsCreatetime = parser.getAttributeValue(5);
					npcwCourseWareVideo.setCreatetime(modulePrefsCreatetime);
					String modulePrefsCwType = parser.getAttributeValue(6);
					npcwCourseWareVideo.setModulePrefsCwType(modulePrefsCwType);
					String modulePrefsQRcode = parser.getAttributeValue(7);
					npcwCourseWareVideo.setModulePrefsQRCode(modulePrefsQRcode);
					String modulePrefsSpeak = parser.getAttributeValue(8);
					npcwCourseWareVideo
							.setModulePrefsSpeakerDescription(modulePrefsSpeak);
					eventType = parser.next();
					continue;
				}

				else if (parser.getName().equals("Resource")) {
					String resourceUrl = parser.getAttributeValue(0);
					npcwCourseWareVideo.setResourceUrl(resourceUrl);
					eventType = parser.next();
					continue;
				}
				// RS
				else if (parser.getName().equals("RS")) {
					String rsUUid = parser.getAttributeValue(0);
					npcwCourseWareVideo.setRsUUID(rsUUid);
					String rsVUid = parser.getAttributeValue(1);
					npcwCourseWareVideo.setRsVUID(rsVUid);
					String rsName = parser.getAttributeValue(2);
					npcwCourseWareVideo.setRsName(rsName);
				}

				break;
			// Closing tags carry nothing to store.
			case XmlPullParser.END_TAG:
				break;
			}

			// 继续下一条(或者说结束当前事件循环，进入下一个事件循环)
			eventType = parser.next();
		}

		return npcwCourseWareVideo;
	}

	@Override
	public String serialize(NPCWEbook npBook) throws Exception {
		// Always returns null and ignores npBook.
		return null;
	}

}
