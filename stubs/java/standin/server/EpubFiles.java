/*
 * Stand-in server (see StandInServer): the e-book and courseware URLs that NPResourceDefinition builds.
 * GET /FileManage/DownLoadEpub/<ebook id>?ssotoken=... answers the book's epub (a zip), made in memory from the seed
 * in the layout NPCommonEbookEpubHelper reads: META-INF/container.xml -> OEBPS/content.opf (metadata; manifest with
 * the nav document as id "toc" properties "nav", "kp.json" as application/octet-stream, one XHTML file per section;
 * spine in section order) -> nav.xhtml (nav#toc > ol > li > a, href = manifest id, secid = NPEBookSection uid,
 * IsProbation="True" on trial sections, the section's coursewares as courseware/cwitem) -> text/s<uid>.xhtml
 * (paragraphs p1, p2 ... of the seed's "ebookContents"), and kp.json (knowledge points by section).
 * Each courseware of the book gets a folder courseware/<uid>/ (the cwitem's href is courseware/<uid>/index.html):
 * index.html (title and content), CourseWare.xml in the layout the courseware screens parse (attributes by position:
 * root CourseWareAudio or Courseware url, version, id, type; ModulePrefs with nine attributes; Resource url with one
 * RS per seeded "resources" entry, attributes in the seed's order; elements on lines of their own); an audio
 * courseware's RS src is the full URL of its sound file on this server (the host the epub was asked of).
 * GET /CoursewareManage/CoursewareShow?courseWareID=... answers an HTML page of the courseware's title and content.
 * GET /CoursewareManage/Sound/<courseware uid>/<src> answers an audio courseware's sound file: one second of silence.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.newport.service.ebook.NPEBook;
import com.newport.service.ebook.NPEBookSection;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class EpubFiles {
    private EpubFiles() {
    }

    static void register(StandInServer server, final ServerState state) {
        server.route("/FileManage/DownLoadEpub/", request -> {
            if (state.userOf(request.token) < 0) {
                return StandInServer.Response.text(401, "text/plain; charset=utf-8", "登录信息已失效，请重新登录");
            }
            long id;
            try {
                id = Long.parseLong(request.rest.replace("/", "").trim());
            } catch (NumberFormatException e) {
                return StandInServer.Response.text(404, "text/plain; charset=utf-8", "该图书不存在：" + request.rest);
            }
            byte[] epub;
            synchronized (state) {
                NPEBook book = EBookModule.findBook(state, id);
                if (book == null) {
                    return StandInServer.Response.text(404, "text/plain; charset=utf-8", "该图书不存在：" + id);
                }
                epub = epub(state, book, request.headers.getOrDefault("host", server.host()));
            }
            StandInServer.Response r = StandInServer.Response.of(200, "application/epub+zip", epub);
            r.headers.put("Content-Disposition", "attachment; filename=" + id + ".epub");
            return r;
        });
        server.route("/CoursewareManage/CoursewareShow", request -> {
            CourseModule.Courseware w;
            try {
                synchronized (state) {
                    w = CourseModule.findCourseware(state, Long.parseLong(request.query.get("courseWareID").trim()));
                }
            } catch (RuntimeException e) {
                w = null;
            }
            if (w == null) {
                return StandInServer.Response.text(404, "text/html; charset=utf-8",
                        "<html><body><p>课件不存在</p></body></html>");
            }
            String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"/><title>" + esc(w.title) + "</title></head>"
                    + "<body><h1>" + esc(w.title) + "</h1>" + paragraphs(w.content) + "</body></html>";
            return StandInServer.Response.text(200, "text/html; charset=utf-8", html);
        });
        server.route("/CoursewareManage/Sound/", request -> {
            String[] path = request.rest.split("/", 2);
            synchronized (state) {
                CourseModule.Courseware w = path.length < 2 || !path[0].matches("\\d+") ? null
                        : CourseModule.findCourseware(state, Long.parseLong(path[0]));
                for (JsonElement e : w != null && w.type == 5 ? resources(state, w.uid) : new JsonArray()) {
                    if (e.getAsJsonObject().has("src") && e.getAsJsonObject().get("src").getAsString().equals(path[1])) {
                        return StandInServer.Response.of(200, "audio/wav", silentWav());
                    }
                }
            }
            return StandInServer.Response.text(404, "text/plain; charset=utf-8", "该音频不存在：" + request.rest);
        });
    }

    private static String paragraphs(String text) {
        StringBuilder b = new StringBuilder();
        for (String p : (text == null ? "" : text).split("\n")) {
            b.append("<p>").append(esc(p)).append("</p>");
        }
        return b.toString();
    }

    static String esc(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String href(NPEBookSection s) {
        return "text/s" + s.uid + ".xhtml";
    }

    private static String title(NPEBookSection s) {
        return s.prefixName == null || s.prefixName.length() == 0 ? s.name : s.prefixName + " " + s.name;
    }

    private static EBookModule.SectionText text(EBookModule.BookContent content, long sectionId) {
        if (content != null && content.sections != null) {
            for (EBookModule.SectionText t : content.sections) {
                if (t.sectionId == sectionId) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The book's epub, built from its sections, their text, knowledge points and coursewares. */
    static byte[] epub(ServerState state, NPEBook book, String host) throws IOException {
        List<NPEBookSection> sections = EBookModule.sections(state, book.uid);
        EBookModule.BookContent content = EBookModule.content(state, book.uid);
        List<CourseModule.Courseware> coursewares = state.table("coursewares", CourseModule.Courseware.class);
        String language = content != null && content.language != null ? content.language : "zh-CN";

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        byte[] mimetype = "application/epub+zip".getBytes(StandardCharsets.US_ASCII);
        ZipEntry first = new ZipEntry("mimetype");
        first.setMethod(ZipEntry.STORED);
        first.setSize(mimetype.length);
        CRC32 crc = new CRC32();
        crc.update(mimetype);
        first.setCrc(crc.getValue());
        zip.putNextEntry(first);
        zip.write(mimetype);
        zip.closeEntry();

        put(zip, "META-INF/container.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">\n"
                + "  <rootfiles>\n"
                + "    <rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/>\n"
                + "  </rootfiles>\n"
                + "</container>\n");

        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        StringBuilder opf = new StringBuilder();
        opf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
                .append("<package xmlns=\"http://www.idpf.org/2007/opf\" version=\"3.0\" unique-identifier=\"bookid\">\n")
                .append("  <metadata>\n")
                .append("    <identifier xmlns=\"http://purl.org/dc/elements/1.1/\" id=\"bookid\">").append(esc(book.isbn)).append("</identifier>\n")
                .append("    <title xmlns=\"http://purl.org/dc/elements/1.1/\">").append(esc(book.name)).append("</title>\n")
                .append("    <creator xmlns=\"http://purl.org/dc/elements/1.1/\">").append(esc(book.author)).append("</creator>\n")
                .append("    <language xmlns=\"http://purl.org/dc/elements/1.1/\">").append(esc(language)).append("</language>\n")
                .append("    <meta property=\"dcterms:modified\">").append(day.format(new Date(book.publishTime))).append("</meta>\n")
                .append("  </metadata>\n")
                .append("  <manifest>\n")
                .append("    <item id=\"toc\" href=\"nav.xhtml\" media-type=\"application/xhtml+xml\" properties=\"nav\"/>\n")
                .append("    <item id=\"kp.json\" href=\"kp.json\" media-type=\"application/octet-stream\"/>\n");
        for (NPEBookSection s : sections) {
            opf.append("    <item id=\"s").append(s.uid).append("\" href=\"").append(href(s))
                    .append("\" media-type=\"application/xhtml+xml\"/>\n");
        }
        for (CourseModule.Courseware w : coursewares) {
            if (w.ebookId == book.uid) {
                opf.append("    <item id=\"cw").append(w.uid).append("\" href=\"images/cw").append(w.uid)
                        .append(".png\" media-type=\"image/png\"/>\n");
            }
        }
        opf.append("  </manifest>\n  <spine>\n    <itemref idref=\"toc\" linear=\"no\"/>\n");
        for (NPEBookSection s : sections) {
            opf.append("    <itemref idref=\"s").append(s.uid).append("\"/>\n");
        }
        opf.append("  </spine>\n</package>\n");
        put(zip, "OEBPS/content.opf", opf.toString());

        StringBuilder nav = new StringBuilder();
        nav.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE html>\n")
                .append("<html xmlns=\"http://www.w3.org/1999/xhtml\" xmlns:epub=\"http://www.idpf.org/2007/ops\">\n")
                .append("<head><meta charset=\"utf-8\"/><title>").append(esc(book.name)).append("</title></head>\n<body>\n")
                .append("<nav epub:type=\"toc\" id=\"toc\"><ol>\n");
        JsonArray kp = new JsonArray();
        for (NPEBookSection s : sections) {
            nav.append("<li><a href=\"s").append(s.uid).append("\" secid=\"").append(s.uid).append("\" type=\"chapter\"");
            if (s.allowProbation) {
                nav.append(" IsProbation=\"True\"");
            }
            nav.append(">").append(esc(title(s))).append("</a>");
            StringBuilder items = new StringBuilder();
            for (CourseModule.Courseware w : coursewares) {
                if (w.ebookId == book.uid && w.sectionId == s.uid) {
                    items.append("<cwitem cwid=\"").append(w.uid).append("\" href=\"courseware/").append(w.uid)
                            .append("/index.html\" name=\"").append(esc(w.title)).append("\" icon=\"images/cw").append(w.uid)
                            .append(".png\" type=\"").append(w.type).append("\"></cwitem>");
                    put(zip, "OEBPS/images/cw" + w.uid + ".png", FileRoutes.solidPng(new Color(0x2E7D32), 48, 48));
                    coursewareFolder(zip, state, w, host);
                }
            }
            if (items.length() > 0) {
                nav.append("<courseware>").append(items).append("</courseware>");
            }
            nav.append("</li>\n");

            EBookModule.SectionText t = text(content, s.uid);
            StringBuilder page = new StringBuilder();
            page.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE html>\n")
                    .append("<html xmlns=\"http://www.w3.org/1999/xhtml\">\n<head><meta charset=\"utf-8\"/><title>")
                    .append(esc(title(s))).append("</title></head>\n<body>\n<h2 id=\"title\">").append(esc(title(s)))
                    .append("</h2>\n");
            if (t != null && t.paragraphs != null) {
                for (int i = 0; i < t.paragraphs.size(); i++) {
                    page.append("<p id=\"p").append(i + 1).append("\">").append(esc(t.paragraphs.get(i))).append("</p>\n");
                }
            }
            page.append("</body>\n</html>\n");
            put(zip, "OEBPS/" + href(s), page.toString());

            JsonObject chapter = new JsonObject();
            chapter.addProperty("ChapterID", s.uid);
            chapter.addProperty("ChapterName", title(s));
            JsonArray points = new JsonArray();
            if (t != null && t.knowledgePoints != null) {
                for (EBookModule.KnowledgePoint k : t.knowledgePoints) {
                    JsonObject point = new JsonObject();
                    point.addProperty("ID", k.id);
                    point.addProperty("KnowledgePointRef", href(s) + "#p" + (k.paragraph + 1));
                    point.addProperty("ChapterName", title(s));
                    point.addProperty("ChapterID", s.uid);
                    point.addProperty("KnowledgePoint", k.name);
                    points.add(point);
                }
            }
            chapter.add("KnowledgePoints", points);
            kp.add(chapter);
        }
        nav.append("</ol></nav>\n</body>\n</html>\n");
        put(zip, "OEBPS/nav.xhtml", nav.toString());
        put(zip, "OEBPS/kp.json", kp.toString());
        zip.close();
        return bytes.toByteArray();
    }

    /** The seeded "resources" of a courseware. */
    private static JsonArray resources(ServerState state, long uid) {
        JsonArray resources = new JsonArray();
        JsonElement seeded = state.setting("coursewares");
        if (seeded != null) {
            for (JsonElement e : seeded.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("uid").getAsLong() == uid && o.has("resources")) {
                    resources = o.getAsJsonArray("resources");
                }
            }
        }
        return resources;
    }

    /** The courseware's folder: its page and its CourseWare.xml. */
    private static void coursewareFolder(ZipOutputStream zip, ServerState state, CourseModule.Courseware w, String host)
            throws IOException {
        String folder = "OEBPS/courseware/" + w.uid + "/";
        put(zip, folder + "index.html", "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"/><title>" + esc(w.title)
                + "</title></head>\n<body><h1>" + esc(w.title) + "</h1>" + paragraphs(w.content) + "</body></html>\n");
        JsonArray resources = resources(state, w.uid);
        String root = w.type == 5 ? "CourseWareAudio" : "Courseware";
        StringBuilder xml = new StringBuilder();
        xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
                .append("<").append(root).append(" url=\"index.html\" version=\"1.0\" id=\"").append(w.uid)
                .append("\" type=\"").append(w.type).append("\">\n")
                .append("<ModulePrefs cwid=\"").append(w.uid).append("\" cwname=\"").append(esc(w.title))
                .append("\" cwdescription=\"").append(esc(w.content)).append("\" authorid=\"0\" authorname=\"\" createtime=\"")
                .append(w.createTime).append("\" cwtype=\"").append(w.type).append("\" qrcode=\"\" speakerdescription=\"\"/>\n")
                .append("<Resource url=\"index.html\">\n");
        for (JsonElement e : resources) {
            xml.append("<RS");
            for (java.util.Map.Entry<String, JsonElement> a : e.getAsJsonObject().entrySet()) {
                String value = a.getValue().getAsString();
                if (w.type == 5 && a.getKey().equals("src")) {
                    value = "http://" + host + "/CoursewareManage/Sound/" + w.uid + "/" + value;
                }
                xml.append(" ").append(a.getKey()).append("=\"").append(esc(value)).append("\"");
            }
            xml.append("/>\n");
        }
        xml.append("</Resource>\n</").append(root).append(">\n");
        put(zip, folder + "CourseWare.xml", xml.toString());
    }

    /** One second of silence, 8 kHz mono 8-bit PCM. */
    private static byte[] silentWav() {
        int n = 8000;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVE".getBytes(StandardCharsets.US_ASCII))
                .put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        for (int i = 0; i < n; i++) {
            b.put((byte) 0x80);
        }
        return b.array();
    }

    private static void put(ZipOutputStream zip, String name, String text) throws IOException {
        put(zip, name, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void put(ZipOutputStream zip, String name, byte[] data) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
        zip.closeEntry();
    }
}
