package com.talroro.ebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.StandInApplication;
import cn.telnoren.courseteacher.TeachTestSupport;
import cn.telnoren.courseteacher.activity.MainActivity;

import com.lidroid.xutils.db.sqlite.Selector;
import com.newport.service.ebook.NPEBook;
import com.talroro.config.NPDBConfig;
import com.talroro.config.NPResourceDefinition;
import com.talroro.ebook.activity.CommonEbookEBookChapterActivity;
import com.talroro.ebook.activity.CommonEbookMyEbookDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * E2: from the course's e-books tab the teacher opens a book that is not downloaded (高中数学·必修二,
 * 5003, not owned): the detail screen shows its data and the server's section list; "Free trial"
 * marks the local copy as a trial, Download fetches the epub from the server and unpacks it, and
 * the button, now Read, opens the book's table of contents.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class EbookDetailJobTest {

	private final TeachTestSupport support = new TeachTestSupport();

	@Before
	public void setUp() throws Exception {
		support.start();
		// The download list lives for the process; this test starts with none, as after a restart.
	}

	@After
	public void tearDown() {
		support.stop();
	}

	@Test
	public void detailFreeTrialDownloadAndRead() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView books = EbookTabSteps.openCourseEbooks(main);
		TeachTestSupport.clickRow(books, "高中数学·必修二");
		Intent detailIntent = shadowOf(main).getNextStartedActivity();
		assertEquals(CommonEbookMyEbookDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

		final CommonEbookMyEbookDetailActivity detail = Robolectric.buildActivity(CommonEbookMyEbookDetailActivity.class,
				detailIntent).setup().get();
		final View root = TeachTestSupport.content(detail);
		TeachTestSupport.waitFor("the section list", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				TeachTestSupport.layout(detail);
				return TeachTestSupport.shows(root, "空间几何体") && TeachTestSupport.shows(root, "直线与方程");
			}
		});
		assertTrue(TeachTestSupport.shows(root, "王明远"));
		assertTrue(TeachTestSupport.shows(root, "978-7-0000-5003-5"));
		assertTrue(TeachTestSupport.shows(root, "新知教育出版社"));
		// Not owned: the price (publishPrice per day) and the trial button.
		assertEquals(detail.getString(R.string.commonebook_rmb) + "35.0/" + detail.getString(R.string.commonebook_ebookpriceunit_day),
				text(root, R.id.detail_ebookbuy));
		assertEquals(detail.getString(R.string.commonebook_freeread), text(root, R.id.detail_ebooktoread));

		// Free trial: the local row becomes a trial copy (validityDate -1), the button offers the download.
		root.findViewById(R.id.detail_ebooktoread).performClick();
		NPEBook row = NPDBConfig.getDbUtils().findFirst(Selector.from(NPEBook.class).where("uid", "=", 5003L));
		assertNotNull(row);
		assertEquals(-1L, row.validityDate);
		assertTrue(row.isValid);
		assertEquals(detail.getString(R.string.commonebook_download), text(root, R.id.detail_ebooktoread));

		// Download (on mobile data the screen asks first): the epub comes from the server and is unpacked.
		root.findViewById(R.id.detail_ebooktoread).performClick();
		TeachTestSupport.confirmLatestDialog();
		TeachTestSupport.waitFor("the download", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return detail.getString(R.string.commonebook_read).equals(text(root, R.id.detail_ebooktoread));
			}
		});
		File book = new File(NPResourceDefinition.getLocalEBookFilePath() + "5003");
		assertTrue(new File(book, "META-INF/container.xml").isFile());
		assertTrue(new File(book, "OEBPS/nav.xhtml").isFile());

		// Read opens the table of contents and closes the detail screen.
		root.findViewById(R.id.detail_ebooktoread).performClick();
		Intent chapterIntent = shadowOf(detail).getNextStartedActivity();
		assertEquals(CommonEbookEBookChapterActivity.class.getName(), chapterIntent.getComponent().getClassName());
		assertTrue(detail.isFinishing());
		final CommonEbookEBookChapterActivity chapters = Robolectric.buildActivity(CommonEbookEBookChapterActivity.class,
				chapterIntent).setup().get();
		TeachTestSupport.layout(chapters);
		View contents = TeachTestSupport.content(chapters);
		assertTrue(TeachTestSupport.shows(contents, "第一章 空间几何体"));
		assertTrue(TeachTestSupport.shows(contents, "第二章 直线与方程"));
	}

	// The teacher starts downloading 高中数学·必修一 on its detail screen, leaves the screen and opens the book's detail again.
	@Test
	public void reopenDetailWhileItsBookDownloads() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView books = EbookTabSteps.openCourseEbooks(main);
		TeachTestSupport.clickRow(books, "高中数学·必修一");
		ActivityController<CommonEbookMyEbookDetailActivity> first = Robolectric.buildActivity(
				CommonEbookMyEbookDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		first.get().findViewById(R.id.detail_ebookread).performClick();
		TeachTestSupport.confirmLatestDialog();
		first.pause().stop().destroy();

		TeachTestSupport.clickRow(books, "高中数学·必修一");
		final CommonEbookMyEbookDetailActivity detail = Robolectric.buildActivity(CommonEbookMyEbookDetailActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		final View root = TeachTestSupport.content(detail);
		TeachTestSupport.waitFor("the download on the screen shown", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return detail.getString(R.string.commonebook_read).equals(text(root, R.id.detail_ebookread));
			}
		});
		assertTrue(new File(NPResourceDefinition.getLocalEBookFilePath() + "5001", "META-INF/container.xml").isFile());
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
