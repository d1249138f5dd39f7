package com.talroro.ebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.StandInApplication;
import cn.telnoren.courseteacher.TeachTestSupport;
import cn.telnoren.courseteacher.activity.MainActivity;

import com.talroro.ebook.activity.CommonEbookEBookChapterActivity;
import com.talroro.ebook.activity.CommonEbookEBookReadActivity;
import com.talroro.ebook.activity.CommonEbookMyEbookDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * E4: a downloaded book tapped in the course's e-books tab opens its table of contents, the nav
 * chapters of its epub. In a book the teacher does not own (高中数学·必修二, 5003) only the trial
 * chapter opens and a locked one stays closed; in an owned book (高中数学·必修一, 5001) every chapter
 * opens. A section of an open chapter opens the reader.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class EbookChapterJobTest {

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
	public void chaptersOpenOnlyWhereOwnedOrTrial() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView books = EbookTabSteps.openCourseEbooks(main);
		download(main, books, "高中数学·必修二", R.id.detail_ebooktoread, true);
		download(main, books, "高中数学·必修一", R.id.detail_ebookread, false);

		// Not owned: the header offers the book for sale; the trial chapter opens, the other does not.
		CommonEbookEBookChapterActivity chapters = openContents(main, books, "高中数学·必修二");
		ExpandableListView list = (ExpandableListView) chapters.findViewById(R.id.explistview);
		View contents = TeachTestSupport.content(chapters);
		assertEquals(3, list.getExpandableListAdapter().getGroupCount());
		assertTrue(TeachTestSupport.shows(contents, chapters.getString(R.string.commonebook_money) + "35.0"
				+ chapters.getString(R.string.commonebook_ebook_day) + " " + chapters.getString(R.string.commonebook_gotubuy)));

		TeachTestSupport.clickRow(list, "第二章 直线与方程");
		TeachTestSupport.idle();
		assertFalse(list.isGroupExpanded(2));
		Dialog locked = ShadowDialog.getLatestDialog();
		assertTrue(locked.isShowing());
		assertTrue(TeachTestSupport.shows(locked.getWindow().getDecorView(),
				chapters.getString(R.string.commonebook_section_not_isProbation)));
		TeachTestSupport.confirmLatestDialog();

		TeachTestSupport.clickRow(list, "第一章 空间几何体");
		TeachTestSupport.layout(chapters);
		assertTrue(list.isGroupExpanded(1));
		// The chapter's own page is its first section; tapping it opens the reader there.
		clickChild(list, 1, 0, "第一章 空间几何体");
		Intent read = shadowOf(chapters).getNextStartedActivity();
		assertEquals(CommonEbookEBookReadActivity.class.getName(), read.getComponent().getClassName());
		assertEquals(0, read.getIntExtra("chapterIndex", -1));
		assertEquals(0, read.getIntExtra("sectionIndex", -1));

		// Owned: a chapter that is not a trial chapter opens too, with its courseware tiles and its page.
		chapters = openContents(main, books, "高中数学·必修一");
		list = (ExpandableListView) chapters.findViewById(R.id.explistview);
		assertFalse(TeachTestSupport.shows(TeachTestSupport.content(chapters), "¥"));
		TeachTestSupport.clickRow(list, "第二章 函数的概念");
		TeachTestSupport.layout(chapters);
		assertTrue(list.isGroupExpanded(2));
		assertEquals(2, list.getExpandableListAdapter().getChildrenCount(2));
		View tiles = rowAt(list, 2, 0);
		assertEquals(6, ((GridView) tiles.findViewById(R.id.item_child_gridview)).getAdapter().getCount());
		clickChild(list, 2, 1, "第二章 函数的概念");
		read = shadowOf(chapters).getNextStartedActivity();
		assertEquals(CommonEbookEBookReadActivity.class.getName(), read.getComponent().getClassName());
		assertEquals(1, read.getIntExtra("chapterIndex", -1));
	}

	/** Tab -> book -> detail: (trial: Free trial, then) Download, confirmed on mobile data, until it reads Read. */
	private static void download(MainActivity main, ListView books, String name, final int button, boolean trial)
			throws Exception {
		TeachTestSupport.clickRow(books, name);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(CommonEbookMyEbookDetailActivity.class.getName(), intent.getComponent().getClassName());
		final CommonEbookMyEbookDetailActivity detail = Robolectric.buildActivity(CommonEbookMyEbookDetailActivity.class,
				intent).setup().get();
		final View root = TeachTestSupport.content(detail);
		if (trial) {
			root.findViewById(button).performClick();
		}
		assertEquals(detail.getString(R.string.commonebook_download), ((TextView) root.findViewById(button)).getText().toString());
		root.findViewById(button).performClick();
		TeachTestSupport.confirmLatestDialog();
		TeachTestSupport.waitFor("the download of " + name, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return detail.getString(R.string.commonebook_read).equals(((TextView) root.findViewById(button)).getText().toString());
			}
		});
	}

	/** A downloaded book tapped in the tab opens its table of contents. */
	private static CommonEbookEBookChapterActivity openContents(MainActivity main, ListView books, String name) {
		TeachTestSupport.clickRow(books, name);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(CommonEbookEBookChapterActivity.class.getName(), intent.getComponent().getClassName());
		CommonEbookEBookChapterActivity chapters = Robolectric.buildActivity(CommonEbookEBookChapterActivity.class,
				intent).setup().get();
		TeachTestSupport.layout(chapters);
		assertTrue(TeachTestSupport.shows(TeachTestSupport.content(chapters), name));
		return chapters;
	}

	private static View rowAt(ExpandableListView list, int group, int child) {
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		View row = list.getChildAt(flat - list.getFirstVisiblePosition());
		assertNotNull(row);
		return row;
	}

	private static void clickChild(ExpandableListView list, int group, int child, String text) {
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		View row = rowAt(list, group, child);
		assertNotNull(TeachTestSupport.findText(row, text));
		list.performItemClick(row, flat, list.getItemIdAtPosition(flat));
	}
}
