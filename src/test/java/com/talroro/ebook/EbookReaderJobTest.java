package com.talroro.ebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.telnoren.courseteacher.StandInApplication;
import cn.telnoren.courseteacher.TeachTestSupport;
import cn.telnoren.courseteacher.activity.MainActivity;

import com.newport.service.ebook.NPEBookEmphasisNote;
import com.newport.service.ebook.NPEBookMark;
import com.newport.service.ebook.NPEBookReadHistory;
import com.talroro.config.NPResourceDefinition;
import com.talroro.control.base.sharedpre.NPCommonEbookSharedPrefsUtil;
import com.talroro.control.epub.webviewmarker.NPCommonEbookReadTextSelectionSupport;
import com.talroro.db.NPDBEbook;
import com.talroro.ebook.activity.CommonEbookEBookChapterActivity;
import com.talroro.ebook.activity.CommonEbookEBookReadActivity;
import com.talroro.ebook.activity.CommonEbookKnowledgePointActivity;
import com.talroro.ebook.activity.CommonEbookNetWorkSearchActivity;
import com.talroro.ebook.activity.CommonEbookNoteActivity;
import com.talroro.ebook.activity.CommonEbookSearchActivity;
import com.talroro.ebook.fragment.CommonEBookReadFragment;
import com.talroro.npebook.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

/**
 * E5-E7: the teacher reads a downloaded book (高中数学·必修一, reached as in E1-E4: course 高一数学 ->
 * E-books tab -> detail -> Download -> Read -> contents -> 第一章 集合). The reader's WebViews run no
 * JavaScript here, so where the page would answer the reader (a text selection, a highlight) the
 * test calls the objects the reader registers on its page, as the page's scripts would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class EbookReaderJobTest {

	private static final long BOOK = 5001;
	private static final long SECTION_ONE = 5101;

	private final TeachTestSupport support = new TeachTestSupport();

	@Before
	public void setUp() throws Exception {
		support.start();
	}

	@After
	public void tearDown() {
		support.stop();
	}

	/**
	 * E5: the section's page is shown and the place is remembered; the bookmark button marks the
	 * section; a note written on selected text is stored and sent to the server; the settings
	 * make the text bigger, change the brightness and switch to night; back closes the reader.
	 */
	@Test
	public void readBookmarkNoteAndSettings() throws Exception {
		final CommonEbookEBookReadActivity reader = openReader(1, "第一章 集合");
		final CommonEBookReadFragment fragment = fragment(reader);
		final WebView page = fragment.getCurrentWebView();

		// The section's text with the reader's scripts put in before </body>; the place is kept.
		String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("我们把研究对象统称为元素"));
		assertTrue(html.contains("k_android_selection.js\"></script></body>"));
		// The page's jQuery and rangy are the libraries themselves, where the page loads them.
		Path scripts = Paths.get(NPResourceDefinition.getLocalFilePath(), "underline");
		assertTrue(Files.readString(scripts.resolve("jquery_1_11_1_min.js")).startsWith("/*! jQuery v1.11.1 "));
		assertTrue(Files.readString(scripts.resolve("k_rangy-core.js")).contains("Version: 1.3.0"));
		assertTrue(Files.readString(scripts.resolve("k_rangy-serializer.js")).contains("Serializer module for Rangy"));
		NPEBookReadHistory history = NPDBEbook.sharedInstance().getEBookReadHistoryByEbookId(BOOK);
		assertEquals(SECTION_ONE, history.sectionId);

		// Once the page has loaded, the page gives its height and its page numbers: the reader
		// labels the pages and, the section being shorter than the screen, puts the next section
		// below it.
		TeachTestSupport.layout(reader);
		loaded(page);
		bridge(page, "resize", SECTION_ONE, 300);
		bridge(page, "pageNumberListCallback", SECTION_ONE,
				"[{\"Text\":\"1|集合\",\"Rects\":[{\"top\":0,\"width\":20,\"height\":20}]}]");
		assertNotNull(TeachTestSupport.findText((View) page.getParent(), "p1"));
		WebView next = (WebView) reader.findViewById(R.id.bookReadWebView2);
		assertTrue(shadowOf(next).getLastLoadDataWithBaseURL().data.contains("设A、B是非空的数集"));

		// A tap on the page shows the bars; the top bar's bookmark button marks the section (to be
		// sent with the next sync), a second tap takes the mark off, a third puts it back.
		tap(page);
		assertTrue(fragment.mTopPopWindow.isShowing() && fragment.mBottomWindow.isShowing());
		fragment.mTopPopWindow.getContentView().findViewById(R.id.bookmar_layout).performClick();
		NPEBookMark mark = NPDBEbook.sharedInstance().getEBookMarkWithEBookId(BOOK, SECTION_ONE);
		assertNotNull(mark);
		assertTrue(mark.isSync);
		assertEquals("第一章 集合", mark.sectionName);
		View bookmark = fragment.mTopPopWindow.getContentView().findViewById(R.id.bookmar_layout);
		bookmark.performClick();
		assertEquals(null, NPDBEbook.sharedInstance().getEBookMarkWithEBookId(BOOK, SECTION_ONE));
		bookmark.performClick();
		assertNotNull(NPDBEbook.sharedInstance().getEBookMarkWithEBookId(BOOK, SECTION_ONE));

		// Selecting text shows the menu; "Write a note" asks the page for the selected range, which
		// the page gives back through the reader's bridge; the note screen opens on that text.
		select(page, "研究对象");
		menuItem(R.string.commonebook_read_write_note).performClick();
		assertEquals("javascript:drawEmphasisNoteHandler();", shadowOf(page).getLastLoadedUrl());
		bridge(page, "drawEmphasisNoteCallback", SECTION_ONE, range("研究对象", "r-note"));
		ShadowActivity.IntentForResult toNote = shadowOf(reader).getNextStartedActivityForResult();
		assertEquals(CommonEbookNoteActivity.class.getName(), toNote.intent.getComponent().getClassName());
		CommonEbookNoteActivity note = Robolectric.buildActivity(CommonEbookNoteActivity.class, toNote.intent)
				.setup().get();
		assertTrue(TeachTestSupport.shows(TeachTestSupport.content(note), "研究对象"));
		((EditText) note.findViewById(R.id.edit_text_writenote)).setText("元素常用小写字母表示");
		note.findViewById(R.id.navitationRightTextBut).performClick();
		shadowOf(reader).receiveResult(toNote.intent, shadowOf(note).getResultCode(), shadowOf(note).getResultIntent());
		TeachTestSupport.waitFor("the note on the server", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				NPEBookEmphasisNote n = serverNote("r-note");
				return n != null && "元素常用小写字母表示".equals(n.note);
			}
		});
		NPEBookEmphasisNote sent = serverNote("r-note");
		assertEquals("研究对象", sent.content);
		assertEquals(SECTION_ONE, sent.sectionId);
		assertEquals(1001, sent.userId);

		// Settings: one step bigger text (two more reach the largest, which the screen says and
		// then offers no bigger), a lower brightness; then night mode.
		fragment.mBottomWindow.getContentView().findViewById(R.id.layout_read_setting).performClick();
		View settings = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		View bigger = settings.findViewById(R.id.bigger_textsize_button);
		bigger.performClick();
		assertEquals(WebSettings.TextSize.LARGER, page.getSettings().getTextSize());
		bigger.performClick();
		assertEquals(WebSettings.TextSize.LARGEST, page.getSettings().getTextSize());
		assertEquals(reader.getString(R.string.commonebook_textsize_most_bigger), ShadowToast.getTextOfLatestToast());
		assertTrue(!bigger.isEnabled());
		((SeekBar) settings.findViewById(R.id.brightness_seekbar)).setProgress(51);
		assertEquals(0.2f, reader.getWindow().getAttributes().screenBrightness, 0.001f);
		assertEquals(51, NPCommonEbookSharedPrefsUtil.getValue(reader, "brightness", 0));
		View bottomBar = fragment.mBottomWindow.getContentView();
		bottomBar.findViewById(R.id.layout_read_night).performClick();
		assertTrue(!NPCommonEbookSharedPrefsUtil.getValue(reader, "isDay", true));
		assertEquals(reader.getString(R.string.commonebook_read_day), ((TextView) bottomBar.findViewById(R.id.text_night)).getText().toString());

		// Back keeps the place shown (the section, not the one loaded below it) and closes the
		// reader with its result.
		fragment.mTopPopWindow.getContentView().findViewById(R.id.image_back_layout).performClick();
		assertTrue(reader.isFinishing());
		assertEquals(9004, shadowOf(reader).getResultCode());
		assertEquals(SECTION_ONE, NPDBEbook.sharedInstance().getEBookReadHistoryByEbookId(BOOK).sectionId);
	}

	/**
	 * E6: the notes button opens the list of the teacher's highlights by section and of the
	 * bookmarks (both sent to the server on opening) and of the book's knowledge points by chapter;
	 * picking a knowledge point takes the reader to its section. The knowledge button opens the
	 * same screen on the knowledge points; picking the highlight takes the reader back to it.
	 */
	@Test
	public void knowledgePointsNotesAndBookmarksJumpBack() throws Exception {
		final CommonEbookEBookReadActivity reader = openReader(1, "第一章 集合");
		final CommonEBookReadFragment fragment = fragment(reader);
		final WebView page = fragment.getCurrentWebView();
		fragment.mTopPopWindow.getContentView().findViewById(R.id.bookmar_layout).performClick();
		select(page, "元素");
		menuItem(R.string.commonebook_read_draw_important).performClick();
		bridge(page, "drawEmphasisCallback", SECTION_ONE, range("元素", "r-mark"));

		// The notes button; opening the screen sent the bookmark and the highlight to the server.
		fragment.mBottomWindow.getContentView().findViewById(R.id.layout_read_notebook).performClick();
		ShadowActivity.IntentForResult toNotes = shadowOf(reader).getNextStartedActivityForResult();
		final CommonEbookKnowledgePointActivity notes = Robolectric.buildActivity(
				CommonEbookKnowledgePointActivity.class, toNotes.intent).setup().get();
		TeachTestSupport.waitFor("the bookmark and highlight on the server", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return serverMark(SECTION_ONE) != null && serverNote("r-mark") != null;
			}
		});
		assertEquals("第一章 集合", serverMark(SECTION_ONE).sectionName);
		assertEquals("元素", serverNote("r-mark").content);
		ExpandableListView noteList = (ExpandableListView) notes.findViewById(R.id.expandablelistview);
		TeachTestSupport.layout(notes);
		TeachTestSupport.clickRow(noteList, "第一章 集合");
		TeachTestSupport.layout(notes);
		assertNotNull(TeachTestSupport.rowShowing(noteList, "元素"));
		final ListView markList = (ListView) notes.findViewById(R.id.listview_konwledge_poit);
		TeachTestSupport.waitFor("the bookmarks", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				notes.findViewById(R.id.bookmarks_layout).performClick();
				TeachTestSupport.layout(notes);
				return TeachTestSupport.rowShowing(markList, "第一章 集合") != null;
			}
		});
		// Its knowledge points tab: 函数的定义 (第二章) takes the reader to that section.
		notes.findViewById(R.id.knowledgepoint_layout).performClick();
		ExpandableListView pointList = (ExpandableListView) notes.findViewById(R.id.expandablelistview_konwledge_point);
		TeachTestSupport.layout(notes);
		TeachTestSupport.clickRow(pointList, "第二章 函数的概念");
		TeachTestSupport.layout(notes);
		TeachTestSupport.clickRow(pointList, "函数的定义");
		assertEquals(9005, shadowOf(notes).getResultCode());
		shadowOf(reader).receiveResult(toNotes.intent, 9005, shadowOf(notes).getResultIntent());
		TeachTestSupport.idle();
		assertTrue(shadowOf(fragment.getCurrentWebView()).getLastLoadDataWithBaseURL().data.contains("设A、B是非空的数集"));
		assertEquals(5102, NPDBEbook.sharedInstance().getEBookReadHistoryByEbookId(BOOK).sectionId);

		// The knowledge button opens on the knowledge points by chapter; the highlight picked
		// from its notes tab takes the reader back to 第一章.
		fragment.mBottomWindow.getContentView().findViewById(R.id.layout_read_konwledge).performClick();
		ShadowActivity.IntentForResult toPoints = shadowOf(reader).getNextStartedActivityForResult();
		CommonEbookKnowledgePointActivity points = Robolectric.buildActivity(CommonEbookKnowledgePointActivity.class,
				toPoints.intent).setup().get();
		pointList = (ExpandableListView) points.findViewById(R.id.expandablelistview_konwledge_point);
		TeachTestSupport.layout(points);
		assertNotNull(TeachTestSupport.rowShowing(pointList, "第三章 指数函数"));
		points.findViewById(R.id.importantnotes_layout).performClick();
		noteList = (ExpandableListView) points.findViewById(R.id.expandablelistview);
		TeachTestSupport.layout(points);
		TeachTestSupport.clickRow(noteList, "第一章 集合");
		TeachTestSupport.layout(points);
		TeachTestSupport.clickRow(noteList, "元素");
		assertEquals(9006, shadowOf(points).getResultCode());
		shadowOf(reader).receiveResult(toPoints.intent, 9006, shadowOf(points).getResultIntent());
		TeachTestSupport.idle();
		final WebView back = fragment.getCurrentWebView();
		assertTrue(shadowOf(back).getLastLoadDataWithBaseURL().data.contains("我们把研究对象统称为元素"));
		assertEquals(SECTION_ONE, NPDBEbook.sharedInstance().getEBookReadHistoryByEbookId(BOOK).sectionId);
		// Once loaded, the page gets the stored highlight to draw.
		loaded(back);
		TeachTestSupport.waitFor("the highlight drawn", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				String url = shadowOf(back).getLastLoadedUrl();
				return url.startsWith("javascript:initEmphasisHandler(") && url.contains("r-mark");
			}
		});
	}

	/**
	 * E7: the search button searches the book: one word finds knowledge points, the teacher's
	 * highlights and bookmarks, each on its tab; a knowledge point found takes the reader to its
	 * section. Selected text can be searched on the web.
	 */
	@Test
	public void searchInTheBookAndOnTheWeb() throws Exception {
		final CommonEbookEBookReadActivity reader = openReader(2, "第二章 函数的概念");
		final CommonEBookReadFragment fragment = fragment(reader);
		final WebView page = fragment.getCurrentWebView();
		fragment.mTopPopWindow.getContentView().findViewById(R.id.bookmar_layout).performClick();
		select(page, "函数的三要素");
		menuItem(R.string.commonebook_read_draw_important).performClick();
		bridge(page, "drawEmphasisCallback", 5102, range("函数的三要素", "r-find"));

		// The search screen; "函数" is searched from the keyboard.
		fragment.mTopPopWindow.getContentView().findViewById(R.id.search_layout).performClick();
		ShadowActivity.IntentForResult toSearch = shadowOf(reader).getNextStartedActivityForResult();
		final CommonEbookSearchActivity search = Robolectric.buildActivity(CommonEbookSearchActivity.class,
				toSearch.intent).setup().get();
		EditText field = (EditText) search.findViewById(R.id.search_edittext);
		// The user taps the field (Robolectric's activity reports as focused what the test says).
		assertTrue(field.requestFocus());
		shadowOf(search).setCurrentFocus(field);
		field.setText("函数");
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Each tab shows its own results: knowledge points (the first tab), notes, bookmarks.
		assertTrue(shownResults(search, "函数的定义").contains("指数函数的性质"));
		search.findViewById(R.id.importantnotes_layout).performClick();
		assertEquals(1, shownResults(search, "函数的三要素").size());
		search.findViewById(R.id.bookmarks_layout).performClick();
		assertEquals(1, shownResults(search, "第二章 函数的概念").size());

		// A knowledge point found takes the reader to its section.
		search.findViewById(R.id.knowledgepoint_layout).performClick();
		TeachTestSupport.layout(search);
		TeachTestSupport.clickRow(visibleList(search), "指数函数的性质");
		assertEquals(9010, shadowOf(search).getResultCode());
		shadowOf(reader).receiveResult(toSearch.intent, 9010, shadowOf(search).getResultIntent());
		TeachTestSupport.idle();
		assertTrue(shadowOf(fragment.getCurrentWebView()).getLastLoadDataWithBaseURL().data.contains("叫做指数函数"));

		// Selected text searched on the web: the web search page opens on the search address.
		select(fragment.getCurrentWebView(), "指数函数");
		menuItem(R.string.commonebook_read_net_search).performClick();
		Intent toWeb = shadowOf(reader).getNextStartedActivity();
		assertEquals(CommonEbookNetWorkSearchActivity.class.getName(), toWeb.getComponent().getClassName());
		CommonEbookNetWorkSearchActivity web = Robolectric.buildActivity(CommonEbookNetWorkSearchActivity.class, toWeb)
				.setup().get();
		assertTrue(TeachTestSupport.shows(TeachTestSupport.content(web), web.getString(R.string.commonebook_net_search)));
		WebView webPage = (WebView) web.findViewById(R.id.ebooknetsearch_webview);
		assertEquals("http://m.baidu.com/s?from=1099b&word=" + Uri.encode("指数函数") + "&s2bd=t",
				shadowOf(webPage).getLastLoadedUrl());
	}

	// ---- the path to the reader, and what the page's scripts would do ----

	/**
	 * E1-E4: from the course list to the section of the given chapter (its group in the contents,
	 * after the book's header) of 高中数学·必修一, downloaded on the way.
	 */
	private CommonEbookEBookReadActivity openReader(int group, String chapterTitle) throws Exception {
		CommonEbookEBookChapterActivity chapter = EbookTabSteps.openContents(
				Robolectric.buildActivity(MainActivity.class).setup().get(), "高中数学·必修一");
		ExpandableListView contents = (ExpandableListView) chapter.findViewById(R.id.explistview);
		TeachTestSupport.layout(chapter);
		TeachTestSupport.clickRow(contents, chapterTitle);
		TeachTestSupport.layout(chapter);
		int position = contents.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0));
		View row = contents.getChildAt(position - contents.getFirstVisiblePosition());
		contents.performItemClick(row, position, contents.getItemIdAtPosition(position));
		Intent toReader = shadowOf(chapter).getNextStartedActivityForResult().intent;
		assertEquals(CommonEbookEBookReadActivity.class.getName(), toReader.getComponent().getClassName());
		CommonEbookEBookReadActivity reader = Robolectric.buildActivity(CommonEbookEBookReadActivity.class, toReader)
				.setup().get();
		TeachTestSupport.idle();
		return reader;
	}

	/** What the WebView tells the reader when the page has loaded. */
	private static void loaded(WebView page) throws Exception {
		shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadDataWithBaseURL().baseUrl);
		TeachTestSupport.idle();
	}

	/** A finger's tap on the page. */
	private static void tap(WebView page) throws Exception {
		long now = SystemClock.uptimeMillis();
		page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 300, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 200, 300, 0));
		TeachTestSupport.idle();
	}

	private static CommonEBookReadFragment fragment(CommonEbookEBookReadActivity reader) {
		return (CommonEBookReadFragment) reader.getSupportFragmentManager().findFragmentById(R.id.ebookread_container);
	}

	/** What the page's selection script reports when the user has selected text. */
	private static void select(WebView page, String text) throws Exception {
		NPCommonEbookReadTextSelectionSupport selection = (NPCommonEbookReadTextSelectionSupport) shadowOf(page)
				.getJavascriptInterface("TextSelection");
		selection.startSelectionMode();
		selection.selectionChanged(text, text, "{\"left\":20,\"top\":40,\"right\":120,\"bottom\":60}", true);
		TeachTestSupport.idle();
	}

	/** The button of the menu shown last (the reader's menu over selected text). */
	private static View menuItem(int titleId) {
		String title = RuntimeEnvironment.getApplication().getString(titleId);
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		View item = TeachTestSupport.findText(menu.getContentView(), title);
		assertNotNull(title, item);
		return item;
	}

	/** Calls the reader's page bridge ("jsBridge") as the page's script would. */
	private static void bridge(WebView page, String method, long sectionId, Object value) throws Exception {
		Object jsBridge = shadowOf(page).getJavascriptInterface("jsBridge");
		Method m = jsBridge.getClass().getMethod(method, long.class, value instanceof Integer ? int.class : String.class);
		m.setAccessible(true);
		m.invoke(jsBridge, sectionId, value);
		TeachTestSupport.idle();
	}

	/** The page's answer for a selected range: one emphasis with its place, text and keys. */
	private static String range(String text, String relation) {
		return "{\"status\":true,\"emphasisNoteList\":[{\"Start\":\"3\",\"End\":\"7\",\"HexID\":\"p1\",\"Relation\":\""
				+ relation + "\",\"Key\":\"k-" + relation + "\",\"Content\":\"" + text + "\",\"Remark\":null}]}";
	}

	/** The search screen's result list that is shown. */
	private static ListView visibleList(CommonEbookSearchActivity search) {
		for (int id : new int[]{R.id.listview_konwledge_poit, R.id.listview_note, R.id.listview_mark}) {
			ListView list = (ListView) search.findViewById(id);
			if (list.getVisibility() == View.VISIBLE) {
				return list;
			}
		}
		return null;
	}

	/** Waits until the shown result list has a row showing text; answers the texts it shows. */
	private static java.util.List<String> shownResults(final CommonEbookSearchActivity search, final String text)
			throws Exception {
		TeachTestSupport.waitFor("a result " + text, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				TeachTestSupport.layout(search);
				return TeachTestSupport.rowShowing(visibleList(search), text) != null;
			}
		});
		return TeachTestSupport.texts(visibleList(search));
	}

	private NPEBookMark serverMark(long sectionId) {
		synchronized (support.state) {
			for (NPEBookMark m : support.state.table("ebookMarks", NPEBookMark.class)) {
				if (m.ebookId == BOOK && m.sectionId == sectionId && m.userId == 1001 && m.isValid) {
					return m;
				}
			}
		}
		return null;
	}

	private NPEBookEmphasisNote serverNote(String relation) {
		synchronized (support.state) {
			for (NPEBookEmphasisNote n : support.state.table("ebookNotes", NPEBookEmphasisNote.class)) {
				if (relation.equals(n.relationId) && n.ebookId == BOOK) {
					return n;
				}
			}
		}
		return null;
	}
}
