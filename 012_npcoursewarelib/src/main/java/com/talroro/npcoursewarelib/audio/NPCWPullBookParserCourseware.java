/*
 * Reads an audio courseware XML stream with Android's pull parser and copies attributes into one
 * NPCWCourseware. The loop walks events until END_DOCUMENT. START_DOCUMENT creates the object, and
 * START_TAG events for CourseWareAudio, ModulePrefs, Resource and RS copy attributes by position,
 * not by name. The element's attribute order therefore decides which field gets which value. Other
 * tags and all end tags change nothing, and serialize returns null.
 */
package com.talroro.npcoursewarelib.audio;

import android.util.Xml;

import com.talroro.npcoursewarelib.NPCWBookParser;
import com.talroro.npcoursewarelib.NPCWEbook;
import com.talroro.npcoursewarelib.morepicture.NPCWRs;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * The use of Pull technology to realize the corresponding components of the XML parsing
 *
 */
public class NPCWPullBookParserCourseware implements NPCWBookParser {

    /**
     * The stream is decoded as UTF-8, the encoding passed to setInput, and is never closed here,
     * so the caller still owns it.
     */
    @Override
    public NPCWCourseware parse(InputStream is) throws Exception {
        /*
         * Create a resolution object
         */
        NPCWCourseware courseware = null;
        /*
         * Create a parser
         */
        XmlPullParser parser = Xml.newPullParser();
        /*
         * Initialize the parser parameters
         */
        parser.setInput(is, "UTF-8");

        /*
         * Get the first parse event type
         */
        int event = parser.getEventType();
        // The first event after setInput is START_DOCUMENT, so courseware exists before any
        // START_TAG case writes to it.
        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                case XmlPullParser.START_DOCUMENT:
                    /*
                     * At the start of the document the courseware object is created
                     */
                    courseware = new NPCWCourseware();
                    break;
                case XmlPullParser.START_TAG:
                    // Positions 0 to 3 map to url, version, id and type. If the element has fewer
                    // attributes, getAttributeValue throws for the missing index and parse fails.
                    if (parser.getName().equals("CourseWareAudio")) {
                        String attr1 = parser.getAttributeValue(0);
                        courseware.setCoursewareUrl(attr1);

                        String attr2 = parser.getAttributeValue(1);
                        courseware.setCoursewareVersion(attr2);

                        String attr3 = parser.getAttributeValue(2);
                        courseware.setCoursewareId(attr3);

                        String attr4 = parser.getAttributeValue(3);
                        courseware.setCoursewareType(attr4);

                    } else if (parser.getName().equals("ModulePrefs")) {
                        // Nine positions are read, 0 through 8: id, name, description, author id,
                        // author name, create time, type, QR code and speaker description.
                        String attr5 = parser.getAttributeValue(0);
                        courseware.setModulePrefsCwID(attr5);

                        String attr6 = parser.getAttributeValue(1);
                        courseware.setModulePrefsCwName(attr6);

                        String attr7 = parser.getAttributeValue(2);
                        courseware.setModulePrefsCwDescription(attr7);

                        String attr8 = parser.getAttributeValue(3);
                        courseware.setAuthorID(attr8);

                        String attr9 = parser.getAttributeValue(4);
                        courseware.setAuthorName(attr9);

                        String attr10 = parser.getAttributeValue(5);
                        courseware.setCreatetime(attr10);

                        String attr11 = parser.getAttributeValue(6);
                        courseware.setModulePrefsCwType(attr11);

                        String attr12 = parser.getAttributeValue(7);
                        courseware.setModulePrefsQRCode(attr12);

                        String attr13 = parser.getAttributeValue(8);
                        courseware.setModulePrefsSpeakerDescription(attr13);

                        // Advances one event and skips the loop's own next(), so the event that
                        // follows this tag is still examined.
                        event = parser.next();
                        continue;
                    } else if (parser.getName().equals("Resource")) {

                        String attr1 = parser.getAttributeValue(0);
                        courseware.setResourceUrl(attr1);

                        event = parser.next();
                        continue;
                    } else if (parser.getName().equals("RS")) {

                        NPCWRs item1 = new NPCWRs();
                        // Each RS tag overwrites the values from the previous one. With two RS
                        // elements, only the second one's src, id, name and type remain.
                        String attr1 = parser.getAttributeValue(0);
                        courseware.setRsSrc(attr1);

                        String attr2 = parser.getAttributeValue(1);
                        courseware.setRsID(attr2);

                        String attr3 = parser.getAttributeValue(2);
                        courseware.setRsName(attr3);

                        String attr4 = parser.getAttributeValue(3);
                        courseware.setRsType(attr4);

                        event = parser.next();
                        continue;
                    }
                    // Start tags not named above, such as any other child element, fall through
                    // here and advance only through the loop's own next call.
                    break;
                case XmlPullParser.END_TAG:

                    if (parser.getName().equals("CourseWareAudio")) {
                    }
                    break;
                default:
                    break;
            }
            // CourseWareAudio and all other events advance here. ModulePrefs, Resource and RS have
            // already advanced and skipped this line.
            event = parser.next();
        }
        // A document with none of the four tags still returns a new object whose fields are all
        // null.
        return courseware;
    }

    @Override
    public String serialize(NPCWEbook npBook) throws Exception {
        // Returns null for every input; no XML is produced.
        return null;
    }


}
