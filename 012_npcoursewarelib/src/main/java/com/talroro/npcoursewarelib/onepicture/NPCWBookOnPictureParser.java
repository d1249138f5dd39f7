package com.talroro.npcoursewarelib.onepicture;

import android.util.Xml;

import com.talroro.npcoursewarelib.NPCWBookParser;
import com.talroro.npcoursewarelib.NPCWEbook;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the CourseWare.xml of a single-picture courseware (UTF-8)
 * the way the other courseware parsers do, attributes by position: the root Courseware tag (url,
 * version, id, type), ModulePrefs (id, name, description, author id, author name, create time,
 * type, QR code, speaker), Resource (url) and the picture's RS tag (src, id, ...), of which the id
 * is kept. A tag with fewer attributes than read makes parse throw.
 */
public class NPCWBookOnPictureParser implements NPCWBookParser {

    @Override
    public NPCWOnePictureEbook parse(InputStream is) throws Exception {
        NPCWOnePictureEbook book = null;
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(is, "UTF-8");
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    book = new NPCWOnePictureEbook();
                    break;
                case XmlPullParser.START_TAG:
                    String tagName = parser.getName();
                    if ("Courseware".equals(tagName)) {
                        book.setCoursewareUrl(parser.getAttributeValue(0));
                        book.setCoursewareVersion(parser.getAttributeValue(1));
                        book.setCoursewareId(parser.getAttributeValue(2));
                        book.setCoursewareType(parser.getAttributeValue(3));
                    } else if ("ModulePrefs".equals(tagName)) {
                        book.setModulePrefsCwID(parser.getAttributeValue(0));
                        book.setModulePrefsCwName(parser.getAttributeValue(1));
                        book.setModulePrefsCwDescription(parser.getAttributeValue(2));
                        book.setAuthorID(parser.getAttributeValue(3));
                        book.setAuthorName(parser.getAttributeValue(4));
                        book.setCreatetime(parser.getAttributeValue(5));
                        book.setModulePrefsCwType(parser.getAttributeValue(6));
                        book.setModulePrefsSpeakerDescription(parser.getAttributeValue(8));
                    } else if ("Resource".equals(tagName)) {
                        book.setResourceUrl(parser.getAttributeValue(0));
                    } else if ("RS".equals(tagName)) {
                        book.setRsID(parser.getAttributeValue(1));
                    }
                    break;
                default:
                    break;
            }
            eventType = parser.next();
        }
        return book;
    }

    @Override
    public String serialize(NPCWEbook npBook) throws Exception {
        // Not supported, as in the other courseware parsers.
        return null;
    }
}
