package com.talroro.ebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.StandInApplication;
import cn.telnoren.courseteacher.TeachTestSupport;
import cn.telnoren.courseteacher.activity.MainActivity;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.talroro.ebook.activity.CommonEbookMyEbookDetailActivity;
import com.talroro.ebook.activity.CommonEbookMyEBookActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/**
 * E1: after logging in, the teacher opens a course and its e-books tab, which lists the course's
 * books from the server with their download state; a book that is not downloaded opens its detail
 * screen. The tab's navigation bar opens My e-books, whose shelf shows the books the teacher owns.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class CourseEbookShelfJobTest {

	private final TeachTestSupport support = new TeachTestSupport();

	@Before
	public void setUp() throws Exception {
		support.start();
	}

	@After
	public void tearDown() {
		support.stop();
	}

	@Test
	public void courseEbooksTabAndMyEbooksShelf() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// 高一数学 has 5001 and 5003, neither downloaded
		ListView books = EbookTabSteps.openCourseEbooks(activity);
		assertTrue(TeachTestSupport.shows(books, "新知教育出版社"));
		assertTrue(TeachTestSupport.shows(books, activity.getString(R.string.commonebook_download_fail)));

		// A book that is not downloaded opens its detail screen.
		TeachTestSupport.clickRow(books, "高中数学·必修二");
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(CommonEbookMyEbookDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(3, detail.getIntExtra("ebookReasource", 0));

		final CommonEbookMyEBookActivity shelf = EbookTabSteps.openMyEbooks(activity);
		final GridView grid = ((PullToRefreshGridView) shelf.findViewById(R.id.gridview_ebook)).getRefreshableView();
		TeachTestSupport.waitFor("the shelf", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				TeachTestSupport.layout(shelf);
				return TeachTestSupport.rowShowing(grid, "高中数学·必修一") != null
						&& TeachTestSupport.rowShowing(grid, "大学物理·力学") != null;
			}
		});
		assertTrue(TeachTestSupport.shows(TeachTestSupport.content(shelf), shelf.getString(R.string.commonebook_my_books)));
	}

	// The teacher is on the course's e-books tab when the system re-creates the main screen, then opens the course's e-books again.
	@Test
	public void courseEbooksTabAfterTheMainScreenIsRecreated() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		EbookTabSteps.openCourseEbooks(controller.get());
		controller.recreate();
		ListView books = EbookTabSteps.openCourseEbooks(controller.get());
		assertTrue(TeachTestSupport.shows(books, "新知教育出版社"));
	}
}
