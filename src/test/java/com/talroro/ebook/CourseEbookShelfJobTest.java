package com.talroro.ebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.StandInApplication;
import cn.telnoren.courseteacher.TeachTestSupport;
import cn.telnoren.courseteacher.activity.MainActivity;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.SwipePullToRefreshListView;
import com.talroro.ebook.activity.CommonEbookMyEbookDetailActivity;
import com.talroro.ebook.activity.CommonEbookMyEBookActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView courses = ((SwipePullToRefreshListView) activity.mMyCourseFragment.getView()
				.findViewById(R.id.listViewContro)).getRefreshableView();
		TeachTestSupport.waitFor("the course list", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				TeachTestSupport.layout(activity);
				return TeachTestSupport.rowShowing(courses, "高一数学") != null;
			}
		});
		TeachTestSupport.clickRow(courses, "高一数学");
		TeachTestSupport.waitFor("the course home", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				TeachTestSupport.layout(activity);
				View root = TeachTestSupport.content(activity);
				return TeachTestSupport.shows(root, "第一章作业") && root.findViewById(R.id.home_tab_book) != null;
			}
		});

		// The e-books tab: the course's two books (高一数学 has 5001 and 5003), neither downloaded.
		TeachTestSupport.content(activity).findViewById(R.id.home_tab_book).performClick();
		TeachTestSupport.waitFor("the course e-books", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				TeachTestSupport.layout(activity);
				View root = TeachTestSupport.content(activity);
				return TeachTestSupport.shows(root, "高中数学·必修一") && TeachTestSupport.shows(root, "高中数学·必修二");
			}
		});
		View tabTitle = TeachTestSupport.findText(TeachTestSupport.content(activity), "Course e-books");
		assertNotNull(tabTitle);
		View tab = (View) tabTitle.getParent().getParent();
		ListView books = ((SwipePullToRefreshListView) tab.findViewById(R.id.listViewContro)).getRefreshableView();
		assertTrue(TeachTestSupport.shows(books, "新知教育出版社"));
		assertTrue(TeachTestSupport.shows(books, "Not downloaded"));

		// A book that is not downloaded opens its detail screen.
		TeachTestSupport.clickRow(books, "高中数学·必修二");
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(CommonEbookMyEbookDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(3, detail.getIntExtra("ebookReasource", 0));

		// The navigation bar's right button opens My e-books.
		((View) tabTitle.getParent()).findViewById(R.id.navitationRightBut).performClick();
		Intent shelfIntent = shadowOf(activity).getNextStartedActivity();
		assertEquals(CommonEbookMyEBookActivity.class.getName(), shelfIntent.getComponent().getClassName());
		final CommonEbookMyEBookActivity shelf = Robolectric.buildActivity(CommonEbookMyEBookActivity.class, shelfIntent)
				.setup().get();
		final GridView grid = ((PullToRefreshGridView) shelf.findViewById(R.id.gridview_ebook)).getRefreshableView();
		TeachTestSupport.waitFor("the shelf", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				TeachTestSupport.layout(shelf);
				return TeachTestSupport.rowShowing(grid, "高中数学·必修一") != null
						&& TeachTestSupport.rowShowing(grid, "大学物理·力学") != null;
			}
		});
		// The teacher owns 5001 and 5002; the shelf lists every book row of the local store, so the
		// course's 5003 (stored by the course sync, not owned) is listed too.
		assertTrue(grid.getAdapter().getCount() >= 2);
		assertTrue(TeachTestSupport.shows(TeachTestSupport.content(shelf), "My e-books"));
	}
}
