/*
 * Builds a minimal epub in a temporary folder, unpacks it with the app's own unzip routine into a
 * folder named by the book id, then parses it and checks the book info that the helper fills in.
 * Inside the archive, container.xml points to content.opf, whose manifest and spine give the
 * reading order, a nav page gives the sections, and a JSON item gives knowledge points. Finally, a
 * chapter is read back through the book reader utility, using the base URL and href the parser
 * recorded.
 */
package com.talroro.utils.epub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.talroro.utilitys.zip.NPZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** An epub made here is unpacked as the app does (NPZipFile) and parsed: metadata, chapters, reading order, knowledge points. */
@RunWith(RobolectricTestRunner.class)
public class NPCommonEbookEpubHelperTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes one archive entry as UTF-8 text and closes it before the next entry, since
     * ZipOutputStream takes one entry at a time.
     */
    private static void put(ZipOutputStream zip, String name, String text) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes("UTF-8"));
        zip.closeEntry();
    }

    @Test
    public void parsesASmallEpub() throws Exception {
        File epub = tmp.newFile("7.hex");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(epub));
        // By epub convention, container.xml names OEBPS/content.opf as the rootfile, so the hrefs
        // in the manifest are relative to OEBPS.
        put(zip, "META-INF/container.xml", "<?xml version=\"1.0\"?><container><rootfiles>"
                + "<rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>");
        put(zip, "OEBPS/content.opf", "<?xml version=\"1.0\"?><package><metadata><title>Algebra</title><creator>Li</creator>"
                + "<language>en</language></metadata><manifest>"
                + "<item id=\"toc\" href=\"nav.html\" properties=\"nav\" media-type=\"application/xhtml+xml\"/>"
                + "<item id=\"c1\" href=\"c1.html\" media-type=\"application/xhtml+xml\"/>"
                + "<item id=\"c2\" href=\"c2.html\" media-type=\"application/xhtml+xml\"/>"
                + "<item id=\"kp.json\" href=\"kp.json\" media-type=\"application/octet-stream\"/>"
                + "</manifest><spine><itemref idref=\"toc\"/><itemref idref=\"c1\"/><itemref idref=\"c2\"/></spine></package>");
        // Only the first link sets IsProbation, which the test expects to appear as isProbation
        // true on section 0.
        put(zip, "OEBPS/nav.html", "<html><body><nav id=\"toc\"><ol>"
                + "<li><a href=\"c1\" secid=\"11\" IsProbation=\"True\">Numbers</a></li>"
                + "<li><a href=\"c2\" secid=\"12\">Equations</a></li></ol></nav></body></html>");
        put(zip, "OEBPS/c1.html", "<html><body><p id=\"a1\">One</p></body></html>");
        put(zip, "OEBPS/c2.html", "<html><body><p>Two</p></body></html>");
        // KnowledgePointRef joins a chapter file and an anchor with #, and the test expects
        // anchorPoint to hold the part after it, a1.
        put(zip, "OEBPS/kp.json", "[{\"ChapterID\":11,\"ChapterName\":\"Numbers\",\"KnowledgePoints\":[{\"ID\":5,"
                + "\"KnowledgePointRef\":\"c1.html#a1\",\"ChapterName\":\"Numbers\",\"ChapterID\":11,\"KnowledgePoint\":\"Counting\"}]}]");
        zip.close();

        String books = tmp.getRoot().getPath() + "/books/";
        // The target folder is books plus the id 7, matching the two arguments passed to
        // parserEpub below.
        assertEquals(true, NPZipFile.upZipFile(epub.getPath(), books + "7"));

        NPCommonEbookEpubHelper helper = new NPCommonEbookEpubHelper();
        // The test expects parserEpub to return null here and then reads everything it parsed from
        // mBookInfo.
        assertNull(helper.parserEpub(books, 7));
        assertEquals("Algebra", helper.mBookInfo.bookName);
        assertEquals("Li", helper.mBookInfo.authorName);
        assertEquals(2, helper.mBookInfo.bookSectionInfoList.size());
        assertEquals("Numbers", helper.mBookInfo.bookSectionInfoList.get(0).name);
        assertEquals(true, helper.mBookInfo.bookSectionInfoList.get(0).isProbation);
        // The spine lists three itemrefs (toc, c1, c2), yet two entries are expected, so the nav
        // item stays out of the reading order and index 1 is c2.html.
        assertEquals(2, helper.mBookInfo.refContentList.size());
        assertEquals("c2.html", helper.mBookInfo.refContentList.get(1).href);
        assertEquals("Counting", helper.mBookInfo.knowledgeChapterList.get(0).knowledgePoints.get(0).knowledgePoint);
        assertEquals("a1", helper.mBookInfo.knowledgeChapterList.get(0).knowledgePoints.get(0).anchorPoint);

        // Joining baseUrl and href of the first reading entry must give the unpacked c1.html,
        // whose text contains One.
        String chapter = new NPCommonEbookNPBookReadUtil().readLocalFile(
                helper.mBookInfo.refContentList.get(0).baseUrl + helper.mBookInfo.refContentList.get(0).href);
        assertEquals(true, chapter.contains("One"));
    }
}
