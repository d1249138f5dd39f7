/*
 * Reads a courseware XML stream with an Android pull parser and builds an NPCWBook from it in one
 * forward pass. A new book is created at the document start. Each recognised start tag copies its
 * attributes, taken by position rather than by name, into the book or into a new list entry. JS,
 * RSCW and RS tags append to lists created once per parse, so repeated tags accumulate.
 * Unrecognised tags and end tags are passed over, and any parser or attribute error propagates to
 * the caller.
 */
package com.talroro.npcoursewarelib.morepicture;

import android.util.Xml;

import com.talroro.npcoursewarelib.NPCWBookParser;
import com.talroro.npcoursewarelib.NPCWEbook;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class NPCWPullBookParser implements NPCWBookParser {

    @Override
    public NPCWBook parse(InputStream is) throws Exception {
        // Stays null until the START_DOCUMENT event; a freshly set-up pull parser reports that
        // event first, so the book exists before any tag is handled.
        NPCWBook book = null;
        // One list per kind for the whole parse; each is handed to the book on the first matching
        // tag and then keeps growing through that same reference. If no such tag appears, the
        // book's list stays null rather than empty.
        List<String> jsUrlList = new ArrayList<String>();
        List<NPCWRscw> rscwList = new ArrayList<NPCWRscw>();
        List<NPCWRs> rsList = new ArrayList<NPCWRs>();

        //实例化一个xmlPullParser
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(is, "UTF-8");
        //开始解析
        int eventType = parser.getEventType();
        // Every path through the switch either reaches the next() at the bottom or, for
        // ModulePrefs and Resource, advances before continue, so each pass consumes at least one
        // event until END_DOCUMENT.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    book = new NPCWBook();
                    break;
                case XmlPullParser.START_TAG:
                    //获取名字
                    String tagName = parser.getName();
                    // every handled tag except Courseware, ModulePrefs and Resource skips one extra event
                    if ("Courseware".equals(tagName)) {
                        // Attributes are read by index, so the XML must list url, version, id and
                        // type in that order. An element with fewer attributes makes
                        // getAttributeValue throw, which aborts the whole parse.
                        String coursewareUrl = parser.getAttributeValue(0);
                        book.setCoursewareUrl(coursewareUrl);
                        String coursewareVersion = parser.getAttributeValue(1);
                        book.setCoursewareVersion(coursewareVersion);
                        String coursewareId = parser.getAttributeValue(2);
                        book.setCoursewareId(coursewareId);
                        String coursewareType = parser.getAttributeValue(3);
                        book.setCoursewareType(coursewareType);
                    } else if ("ModulePrefs".equals(tagName)) {
                        // ModulePrefs needs nine attributes in a fixed order; index 7 goes to setR
                        // and index 8 to the speaker description.
                        String modulePrefsCwID = parser.getAttributeValue(0);
                        book.setModulePrefsCwID(modulePrefsCwID);
                        String modulePrefsCwName = parser.getAttributeValue(1);
                        book.setModulePrefsCwName(modulePrefsCwName);
                        String modulePrefsCwDescription = parser.getAttributeValue(2);
                        book.setModulePrefsCwDescription(modulePrefsCwDescription);
                        String authorID = parser.getAttributeValue(3);
                        book.setAuthorID(authorID);
                        String modulePrefsAuthorName = parser.getAttributeValue(4);
                        book.setAuthorName(modulePrefsAuthorName);
                        String modulePrefsCreatetime = parser.getAttributeValue(5);
                        book.setCreatetime(modulePrefsCreatetime);
                        String modulePrefsCwType = parser.getAttributeValue(6);
                        book.setModulePrefsCwType(modulePrefsCwType);
                        String modulePrefsR = parser.getAttributeValue(7);
                        book.setR(modulePrefsR);
                        String modulePrefsSpeakerDescription = parser.getAttributeValue(8);
                        book.setModulePrefsSpeakerDescription(modulePrefsSpeakerDescription);
                        // Advance here and let the loop examine that event directly, so a child
                        // START_TAG right after this start tag, with no text between, is still
                        // handled.
                        eventType = parser.next();
                        continue;
                    } else if ("Resource".equals(tagName)) {
                        String resourceUrl = parser.getAttributeValue(0);
                        book.setResourceUrl(resourceUrl);
                        // Same early advance as ModulePrefs, so a child start tag that directly
                        // follows the Resource start tag is still examined.
                        eventType = parser.next();
                        continue;
                    } else if ("CSS".equals(tagName)) {
                        String resourceCss = parser.getAttributeValue(0);
                        book.setResourceCss(resourceCss);
                        // This next() plus the loop's own next() passes over the event after this
                        // tag. For a self-closing tag that event is its END_TAG; for a tag with
                        // text inside, the text is passed over and its end tag then falls through
                        // the END_TAG case.
                        parser.next();
                    } else if ("JS".equals(tagName)) {
                        String resourceJsSrc = parser.getAttributeValue(0);
                        // The same list is set again on every JS tag; after the first call this
                        // changes nothing, but it keeps the book pointing at the list being
                        // filled.
                        jsUrlList.add(resourceJsSrc);
                        book.setResourceJsLists(jsUrlList);
                        parser.next();
                    } else if ("RSCW".equals(tagName)) {
                        NPCWRscw npcwRscw = new NPCWRscw();
                        // RSCW expects id then src, while RS below expects src, id, name and
                        // description; swapping them in the XML would put each value into the
                        // other field without any error.
                        String rscwId = parser.getAttributeValue(0);
                        npcwRscw.setId(rscwId);
                        String rscwSrc = parser.getAttributeValue(1);
                        npcwRscw.setSrc(rscwSrc);
                        rscwList.add(npcwRscw);
                        book.setResourceRscwLists(rscwList);
                        parser.next();
                    } else if ("RS".equals(tagName)) {
                        NPCWRs npcwRs = new NPCWRs();
                        String rsSrc = parser.getAttributeValue(0);
                        npcwRs.setSrc(rsSrc);
                        String rsId = parser.getAttributeValue(1);
                        npcwRs.setId(rsId);
                        String rsName = parser.getAttributeValue(2);
                        npcwRs.setName(rsName);
                        String rsDescription = parser.getAttributeValue(3);
                        npcwRs.setDescription(rsDescription);
                        rsList.add(npcwRs);
                        book.setResourceRsLists(rsList);
                        parser.next();
                    } else if ("Content".equals(tagName)) {
                        String contentUrl = parser.getAttributeValue(0);
                        book.setContentUrl(contentUrl);
                        parser.next();
                    } else if ("img".equals(tagName)) {
                        NPCWImage img = new NPCWImage();
                        String imgSrc = parser.getAttributeValue(0);
                        parser.next();
                    }
                    break;
                // xml中的结束节点
                case XmlPullParser.END_TAG:
                    if ("Courseware".equals(parser.getName())) {
                    }
                    break;
                default:
                    break;
            }
            eventType = parser.next();
        }
        // Returns the book whatever tags were found; fields for tags that never appeared keep
        // their defaults.
        return book;
    }

    @Override
    public String serialize(NPCWEbook npBook) throws Exception {
        return null;
    }

}
