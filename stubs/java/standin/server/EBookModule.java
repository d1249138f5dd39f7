/*
 * Stand-in server (see StandInServer): the "ebook" module (EBookService). Seed sections: "ebooks" (NPEBook, without
 * the reader's validityDate), "ebookSections" (NPEBookSection), "ebookContents" (BookContent: the book's subject and
 * the text of its sections, from which EpubFiles builds the epub), "ebookOwners" (who owns which book until when),
 * "ebookResources", "commodities" (NPAccountCommodity), "serialNumbers" (activation codes held by an account).
 * A book is answered with the caller's validityDate: the end of the caller's right to it, or 0 when not owned.
 * Bookmarks and emphasis notes are synced both ways: the uploaded rows are stored (a uid of 0 gets a new one), then
 * the owner's rows changed after the time given are answered.
 */
package standin.server;

import com.newport.service.Dictionary.NPKnowledgePoint;
import com.newport.service.ebook.EBookService;
import com.newport.service.ebook.NPAccountCommodity;
import com.newport.service.ebook.NPAccountSerialNumber;
import com.newport.service.ebook.NPEBook;
import com.newport.service.ebook.NPEBookEmphasisNote;
import com.newport.service.ebook.NPEBookMark;
import com.newport.service.ebook.NPEBookPage;
import com.newport.service.ebook.NPEBookResource;
import com.newport.service.ebook.NPEBookSection;
import com.newport.service.error.NPException;
import com.newport.service.type.NPEbookLibOrderByType;
import com.newport.service.type.NPQueryOrderByType;
import com.newport.service.type.NPValidityDateUnit;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EBookModule implements EBookService.Iface {

    /** The text of a book: its subject, language and the paragraphs and knowledge points of each section. */
    public static class BookContent {
        public long ebookId;
        public long subjectId;
        public String language;
        public List<SectionText> sections;
    }

    public static class SectionText {
        public long sectionId;
        public List<String> paragraphs;
        public List<KnowledgePoint> knowledgePoints;
    }

    /** A knowledge point, found at the paragraph (0-based) of its section. */
    public static class KnowledgePoint {
        public long id;
        public String name;
        public int paragraph;
    }

    /** A user's right to a book, until validityDate (ms). */
    public static class Ownership {
        public long userId;
        public long ebookId;
        public long validityDate;
        public long lastUpdateTime;
    }

    public static class Resource {
        public long uid;
        public long ebookId;
        public String name;
    }

    /** An activation code of a commodity, held by an account (ownerId) until a user (usedBy) redeems it. */
    public static class SerialNumber {
        public long uid;
        public String serialNumber;
        public long commodityId;
        public long ownerId;
        public long usedBy;
    }

    private final ServerState state;

    public EBookModule(ServerState state) {
        this.state = state;
    }

    static List<NPEBook> books(ServerState state) {
        return state.table("ebooks", NPEBook.class);
    }

    static NPEBook findBook(ServerState state, long ebookId) {
        for (NPEBook b : books(state)) {
            if (b.uid == ebookId) {
                return b;
            }
        }
        return null;
    }

    static BookContent content(ServerState state, long ebookId) {
        for (BookContent c : state.table("ebookContents", BookContent.class)) {
            if (c.ebookId == ebookId) {
                return c;
            }
        }
        return null;
    }

    static List<NPEBookSection> sections(ServerState state, long ebookId) {
        List<NPEBookSection> out = new ArrayList<NPEBookSection>();
        for (NPEBookSection s : state.table("ebookSections", NPEBookSection.class)) {
            if (s.ebookId == ebookId) {
                out.add(s);
            }
        }
        Collections.sort(out, new Comparator<NPEBookSection>() {
            @Override
            public int compare(NPEBookSection a, NPEBookSection b) {
                return Long.compare(a.uid, b.uid);
            }
        });
        return out;
    }

    static Ownership ownership(ServerState state, long userId, long ebookId) {
        for (Ownership o : state.table("ebookOwners", Ownership.class)) {
            if (o.userId == userId && o.ebookId == ebookId) {
                return o;
            }
        }
        return null;
    }

    /** A copy of the book as the user sees it: validityDate is the end of the user's right, 0 without one. */
    static NPEBook bookFor(ServerState state, NPEBook book, long userId) {
        NPEBook copy = book.deepCopy();
        Ownership o = userId < 0 ? null : ownership(state, userId, book.uid);
        copy.setValidityDate(o == null ? 0 : o.validityDate);
        copy.setLastUpdateTime(o == null ? book.lastUpdateTime : Math.max(book.lastUpdateTime, o.lastUpdateTime));
        copy.setIsValid(true);
        return copy;
    }

    /** Gives the user the book for its term (afterValidityDateNum units from now; no term: 100 years). */
    static void grant(ServerState state, long userId, NPEBook book) {
        Calendar end = Calendar.getInstance();
        long now = Calls.now();
        end.setTimeInMillis(now);
        int n = book.afterValidityDateNum;
        if (n <= 0) {
            end.add(Calendar.YEAR, 100);
        } else if (book.validityDateUnit == NPValidityDateUnit.Day) {
            end.add(Calendar.DAY_OF_MONTH, n);
        } else if (book.validityDateUnit == NPValidityDateUnit.Month) {
            end.add(Calendar.MONTH, n);
        } else {
            end.add(Calendar.YEAR, n);
        }
        Ownership o = ownership(state, userId, book.uid);
        if (o == null) {
            o = new Ownership();
            o.userId = userId;
            o.ebookId = book.uid;
            state.table("ebookOwners", Ownership.class).add(o);
        }
        o.validityDate = Math.max(o.validityDate, end.getTimeInMillis());
        o.lastUpdateTime = now;
    }

    private NPEBook book(long ebookId) throws NPException {
        NPEBook b = findBook(state, ebookId);
        if (b == null) {
            throw Calls.error(Calls.NOT_FOUND, "该图书不存在");
        }
        return b;
    }

    private List<NPEBook> booksOfCommodity(long commodityId) {
        List<NPEBook> out = new ArrayList<NPEBook>();
        for (NPEBook b : books(state)) {
            if (b.commodityId == commodityId) {
                out.add(b);
            }
        }
        return out;
    }

    private SerialNumber serial(String serialNumber) throws NPException {
        for (SerialNumber s : state.table("serialNumbers", SerialNumber.class)) {
            if (s.serialNumber != null && s.serialNumber.equalsIgnoreCase(serialNumber == null ? "" : serialNumber.trim())) {
                if (s.usedBy > 0) {
                    throw Calls.error(Calls.NOT_ALLOWED, "该激活码已被使用");
                }
                return s;
            }
        }
        throw Calls.error(Calls.NOT_FOUND, "激活码无效");
    }

    @Override
    public List<NPEBook> syncMyEBookLibs(long lastUpdateTime, String token) throws NPException {
        long me = Calls.user(state, token);
        List<NPEBook> out = new ArrayList<NPEBook>();
        for (NPEBook b : books(state)) {
            if (ownership(state, me, b.uid) != null) {
                NPEBook copy = bookFor(state, b, me);
                if (copy.lastUpdateTime > lastUpdateTime) {
                    out.add(copy);
                }
            }
        }
        Collections.sort(out, new Comparator<NPEBook>() {
            @Override
            public int compare(NPEBook a, NPEBook b) {
                return Long.compare(a.lastUpdateTime, b.lastUpdateTime);
            }
        });
        return out;
    }

    @Override
    public List<NPEBookSection> syncEBookSections(long ebookId, long lastUpdateTime, String token) throws NPException {
        Calls.user(state, token);
        book(ebookId);
        List<NPEBookSection> out = new ArrayList<NPEBookSection>();
        for (NPEBookSection s : sections(state, ebookId)) {
            if (s.lastUpdateTime > lastUpdateTime) {
                NPEBookSection copy = s.deepCopy();
                copy.setIsValid(true);
                out.add(copy);
            }
        }
        return out;
    }

    /** The user whose marks and notes a sync answers: the course's teacher, or the caller for his own book. */
    private long ownerOf(long courseId, long me) throws NPException {
        if (courseId <= 0) {
            return me;
        }
        long teacher = CourseModule.teacherOf(state, courseId);
        if (teacher < 0) {
            throw Calls.error(Calls.NOT_FOUND, "该课程不存在");
        }
        return teacher;
    }

    @Override
    public List<NPEBookMark> syncEBookMarks(List<NPEBookMark> upModels, long courseId, long ebookId,
            long lastUpdateTime, String token) throws NPException {
        long me = Calls.user(state, token);
        book(ebookId);
        List<NPEBookMark> marks = state.table("ebookMarks", NPEBookMark.class);
        if (upModels != null) {
            for (NPEBookMark up : upModels) {
                long bookId = up.ebookId > 0 ? up.ebookId : ebookId;
                NPEBookMark row = null;
                for (NPEBookMark m : marks) {
                    if (m.userId == me && ((up.uid > 0 && m.uid == up.uid)
                            || (m.ebookId == bookId && m.sectionId == up.sectionId))) {
                        row = m;
                        break;
                    }
                }
                if (row == null) {
                    row = new NPEBookMark();
                    row.setUid(state.nextId());
                    row.setUserId(me);
                    row.setEbookId(bookId);
                    row.setSectionId(up.sectionId);
                    marks.add(row);
                }
                row.setSectionName(up.sectionName == null ? "" : up.sectionName);
                row.setIsValid(up.isValid);
                row.setLastUpdateTime(Calls.now());
            }
        }
        long owner = ownerOf(courseId, me);
        List<NPEBookMark> out = new ArrayList<NPEBookMark>();
        for (NPEBookMark m : marks) {
            if (m.userId == owner && m.ebookId == ebookId && m.lastUpdateTime > lastUpdateTime) {
                out.add(m.deepCopy());
            }
        }
        return out;
    }

    private static boolean same(String a, String b) {
        return (a == null ? "" : a).equals(b == null ? "" : b);
    }

    @Override
    public List<NPEBookEmphasisNote> syncEBookEmphasisNotes(List<NPEBookEmphasisNote> upModels, long courseId,
            long ebookId, long lastUpdateTime, String token) throws NPException {
        long me = Calls.user(state, token);
        book(ebookId);
        List<NPEBookEmphasisNote> notes = state.table("ebookNotes", NPEBookEmphasisNote.class);
        if (upModels != null) {
            for (NPEBookEmphasisNote up : upModels) {
                long bookId = up.ebookId > 0 ? up.ebookId : ebookId;
                NPEBookEmphasisNote row = null;
                for (NPEBookEmphasisNote n : notes) {
                    if (n.userId == me && ((up.uid > 0 && n.uid == up.uid) || (n.ebookId == bookId
                            && n.sectionId == up.sectionId && same(n.relationId, up.relationId)
                            && same(n.paragraphId, up.paragraphId)))) {
                        row = n;
                        break;
                    }
                }
                long now = Calls.now();
                if (row == null) {
                    row = new NPEBookEmphasisNote();
                    row.setUid(state.nextId());
                    row.setUserId(me);
                    row.setEbookId(bookId);
                    row.setSectionId(up.sectionId);
                    row.setRelationId(up.relationId == null ? "" : up.relationId);
                    row.setParagraphId(up.paragraphId == null ? "" : up.paragraphId);
                    row.setCreateTime(up.createTime > 0 ? up.createTime : now);
                    notes.add(row);
                }
                row.setPostion(up.postion == null ? "" : up.postion);
                row.setContent(up.content == null ? "" : up.content);
                row.setNote(up.note == null ? "" : up.note);
                row.setIsValid(up.isValid);
                row.setLastUpdateTime(now);
            }
        }
        long owner = ownerOf(courseId, me);
        List<NPEBookEmphasisNote> out = new ArrayList<NPEBookEmphasisNote>();
        for (NPEBookEmphasisNote n : notes) {
            if (n.userId == owner && n.ebookId == ebookId && n.lastUpdateTime > lastUpdateTime) {
                out.add(n.deepCopy());
            }
        }
        return out;
    }

    @Override
    public NPEBook getEBookWithSerialNumber(String serialNumber, String token) throws NPException {
        long me = Calls.user(state, token);
        SerialNumber s = serial(serialNumber);
        List<NPEBook> found = booksOfCommodity(s.commodityId);
        if (found.isEmpty()) {
            throw Calls.error(Calls.NOT_FOUND, "激活码对应的图书不存在");
        }
        return bookFor(state, found.get(0), me);
    }

    @Override
    public boolean addEBook(String serialNumber, long commodityId, String token) throws NPException {
        long me = Calls.user(state, token);
        SerialNumber s = serial(serialNumber);
        if (s.commodityId != commodityId) {
            throw Calls.error(Calls.NOT_ALLOWED, "激活码与图书不符");
        }
        List<NPEBook> found = booksOfCommodity(commodityId);
        if (found.isEmpty()) {
            throw Calls.error(Calls.NOT_FOUND, "激活码对应的图书不存在");
        }
        s.usedBy = me;
        for (NPEBook b : found) {
            grant(state, me, b);
        }
        return true;
    }

    @Override
    public NPEBookPage listEBookLibs(String requirement, long subjectId, final NPEbookLibOrderByType ebookOrderBy,
            final NPQueryOrderByType orderByField, long startIndex, long pageCount, String token) {
        long me = Calls.userOrNone(state, token);
        List<NPEBook> rows = new ArrayList<NPEBook>();
        for (NPEBook b : books(state)) {
            BookContent c = content(state, b.uid);
            if ((Calls.contains(b.name, requirement) || Calls.contains(b.author, requirement))
                    && (subjectId <= 0 || (c != null && c.subjectId == subjectId))) {
                rows.add(bookFor(state, b, me));
            }
        }
        Collections.sort(rows, new Comparator<NPEBook>() {
            @Override
            public int compare(NPEBook a, NPEBook b) {
                int c = orderByField == NPQueryOrderByType.Name ? a.name.compareTo(b.name)
                        : Long.compare(a.publishTime, b.publishTime);
                return ebookOrderBy == NPEbookLibOrderByType.Desc ? -c : c;
            }
        });
        NPEBookPage page = new NPEBookPage();
        page.setPage(Calls.pageInfo(rows.size(), pageCount));
        page.setEbooks(Calls.page(rows, startIndex, pageCount));
        return page;
    }

    @Override
    public NPEBook getEBookDetails(long ebookId, String token) throws NPException {
        return bookFor(state, book(ebookId), Calls.userOrNone(state, token));
    }

    @Override
    public List<NPEBookResource> listEBookResource(long ebookId, String token) throws NPException {
        book(ebookId);
        List<NPEBookResource> out = new ArrayList<NPEBookResource>();
        for (Resource r : state.table("ebookResources", Resource.class)) {
            if (r.ebookId == ebookId) {
                out.add(new NPEBookResource(r.uid, r.name));
            }
        }
        return out;
    }

    /** Books of the same subject as the commodity's books, other than those. */
    @Override
    public List<NPEBook> listCorrelationEBook(long commodityId, String token) {
        long me = Calls.userOrNone(state, token);
        List<Long> subjects = new ArrayList<Long>();
        for (NPEBook b : booksOfCommodity(commodityId)) {
            BookContent c = content(state, b.uid);
            if (c != null) {
                subjects.add(c.subjectId);
            }
        }
        List<NPEBook> out = new ArrayList<NPEBook>();
        for (NPEBook b : books(state)) {
            BookContent c = content(state, b.uid);
            if (b.commodityId != commodityId && c != null && subjects.contains(c.subjectId)) {
                out.add(bookFor(state, b, me));
            }
        }
        return out;
    }

    /** The book's sections; they are all at the top (parentId 0), none has children. */
    @Override
    public List<NPEBookSection> listEBookSection(long bookId, long parentId, String token) throws NPException {
        book(bookId);
        List<NPEBookSection> out = new ArrayList<NPEBookSection>();
        if (parentId <= 0) {
            for (NPEBookSection s : sections(state, bookId)) {
                NPEBookSection copy = s.deepCopy();
                copy.setIsValid(true);
                out.add(copy);
            }
        }
        return out;
    }

    @Override
    public List<NPKnowledgePoint> listKeyPointByChapterId(long bookId, long chapterId, String token) throws NPException {
        book(bookId);
        List<NPKnowledgePoint> out = new ArrayList<NPKnowledgePoint>();
        BookContent c = content(state, bookId);
        if (c != null && c.sections != null) {
            for (SectionText s : c.sections) {
                if (s.sectionId == chapterId && s.knowledgePoints != null) {
                    for (KnowledgePoint k : s.knowledgePoints) {
                        out.add(new NPKnowledgePoint(k.id, k.name));
                    }
                }
            }
        }
        return out;
    }

    @Override
    public List<NPAccountCommodity> listAccountCommodity(String token) throws NPException {
        long me = Calls.user(state, token);
        List<NPAccountCommodity> out = new ArrayList<NPAccountCommodity>();
        for (NPAccountCommodity c : state.table("commodities", NPAccountCommodity.class)) {
            for (SerialNumber s : state.table("serialNumbers", SerialNumber.class)) {
                if (s.ownerId == me && s.commodityId == c.uid) {
                    out.add(c.deepCopy());
                    break;
                }
            }
        }
        return out;
    }

    @Override
    public List<NPAccountSerialNumber> listAccountSerialNumber(long commodityId, String token) throws NPException {
        long me = Calls.user(state, token);
        List<NPAccountSerialNumber> out = new ArrayList<NPAccountSerialNumber>();
        for (SerialNumber s : state.table("serialNumbers", SerialNumber.class)) {
            if (s.ownerId == me && s.commodityId == commodityId && s.usedBy <= 0) {
                out.add(new NPAccountSerialNumber(s.uid, s.serialNumber));
            }
        }
        return out;
    }

    @Override
    public boolean UserBuyFreeEbook(long bookProductId, String token) throws NPException {
        long me = Calls.user(state, token);
        List<NPEBook> found = booksOfCommodity(bookProductId);
        if (found.isEmpty()) {
            throw Calls.error(Calls.NOT_FOUND, "该图书不存在");
        }
        for (NPEBook b : found) {
            if (b.price > 0) {
                throw Calls.error(Calls.NOT_ALLOWED, "该图书不是免费图书，请先购买");
            }
        }
        for (NPEBook b : found) {
            grant(state, me, b);
        }
        return true;
    }
}
