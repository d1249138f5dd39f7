package com.talroro.ebook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.telnoren.courseteacher.CourseHomeJobTest;
import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.TeachTestSupport;
import cn.telnoren.courseteacher.activity.MainActivity;

import com.handmark.pulltorefresh.library.SwipePullToRefreshListView;
import com.talroro.ebook.activity.CommonEbookEBookChapterActivity;
import com.talroro.ebook.activity.CommonEbookMyEBookActivity;
import com.talroro.ebook.activity.CommonEbookMyEbookDetailActivity;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/**
 * Steps shared by the e-book and pay tests: from the main screen to the e-books tab of the course
 * 高一数学, and from there to My e-books, as a user taps there.
 */
public final class EbookTabSteps {

	private EbookTabSteps() {
	}

	/** MainActivity -> course 高一数学 -> E-books tab; answers the tab's book list once it shows both books. */
	public static ListView openCourseEbooks(final MainActivity activity) throws Exception {
		CourseHomeJobTest.openCourse(activity);
		TeachTestSupport.content(activity).findViewById(R.id.home_tab_book).performClick();
		TeachTestSupport.waitFor("the course e-books", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				TeachTestSupport.layout(activity);
				View root = TeachTestSupport.content(activity);
				return TeachTestSupport.shows(root, "高中数学·必修一") && TeachTestSupport.shows(root, "高中数学·必修二");
			}
		});
		View tab = (View) TeachTestSupport.findText(TeachTestSupport.content(activity),
				activity.getString(R.string.commonebook_course_ebook)).getParent().getParent();
		return ((SwipePullToRefreshListView) tab.findViewById(R.id.listViewContro)).getRefreshableView();
	}

	/** From the e-books tab that openCourseEbooks opened, its navigation bar's right button: My e-books. */
	public static CommonEbookMyEBookActivity openMyEbooks(MainActivity activity) {
		View tabTitle = TeachTestSupport.findText(TeachTestSupport.content(activity),
				activity.getString(R.string.commonebook_course_ebook));
		((View) tabTitle.getParent()).findViewById(R.id.navitationRightBut).performClick();
		Intent shelf = shadowOf(activity).getNextStartedActivity();
		assertEquals(CommonEbookMyEBookActivity.class.getName(), shelf.getComponent().getClassName());
		return Robolectric.buildActivity(CommonEbookMyEBookActivity.class, shelf).setup().get();
	}

	/**
	 * From the main screen to the contents of the course's book of that name, downloaded on the way: its
	 * detail screen downloads it (confirmed on mobile data), and Read opens the contents.
	 */
	public static CommonEbookEBookChapterActivity openContents(MainActivity activity, String book) throws Exception {
		TeachTestSupport.clickRow(openCourseEbooks(activity), book);
		Intent toDetail = shadowOf(activity).getNextStartedActivity();
		assertEquals(CommonEbookMyEbookDetailActivity.class.getName(), toDetail.getComponent().getClassName());
		CommonEbookMyEbookDetailActivity detail = Robolectric.buildActivity(CommonEbookMyEbookDetailActivity.class,
				toDetail).setup().get();
		final TextView read = (TextView) detail.findViewById(R.id.detail_ebookread);
		read.performClick();
		TeachTestSupport.confirmLatestDialog();
		TeachTestSupport.waitFor("the download of " + book, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return detail.getString(R.string.commonebook_read).equals(read.getText().toString());
			}
		});
		read.performClick();
		Intent toContents = shadowOf(detail).getNextStartedActivity();
		assertEquals(CommonEbookEBookChapterActivity.class.getName(), toContents.getComponent().getClassName());
		CommonEbookEBookChapterActivity contents = Robolectric.buildActivity(CommonEbookEBookChapterActivity.class,
				toContents).setup().get();
		TeachTestSupport.layout(contents);
		return contents;
	}
}
