package com.talroro.ebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.StandInApplication;
import cn.telnoren.courseteacher.TeachTestSupport;
import cn.telnoren.courseteacher.activity.MainActivity;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.talroro.ebook.activity.CommonEbookActivationCodeActivity;
import com.talroro.ebook.activity.CommonEbookConfirmActivationCodeActivity;
import com.talroro.ebook.activity.CommonEbookEBookChapterActivity;
import com.talroro.ebook.activity.CommonEbookMyEBookActivity;
import com.talroro.ebook.activity.CommonEbookMyEbookDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.server.EBookModule;

/**
 * E3: the teacher redeems an activation code from My e-books' "+": the code screen looks the code up,
 * the confirm screen shows the book and its term, activating adds the book on the server, and the
 * shelf re-syncs, so the course's 高中数学·必修二 (not owned before, badged expired) is owned.
 * A code left empty or unknown to the server shows the screen's message and adds nothing.
 * Getting a free book: the contents of the course's free 数学建模入门 (not owned) offer it free in their
 * header; getting it makes the teacher its owner on the server, and its locked chapter opens. Its detail's
 * price button gets it too, with no pay screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class ActivationCodeJobTest {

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
	public void redeemActivationCodeFromMyEbooks() throws Exception {
		// setup() takes the main screen through create, start and resume, so its views exist
		// before the steps click them.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		EbookTabSteps.openCourseEbooks(activity);
		final CommonEbookMyEBookActivity shelf = EbookTabSteps.openMyEbooks(activity);
		// The pull-to-refresh wrapper holds the real GridView, and rows are looked up in that
		// inner view.
		final GridView grid = ((PullToRefreshGridView) shelf.findViewById(R.id.gridview_ebook)).getRefreshableView();
		// The shelf fills from the server later, so the row is polled for, with a layout pass each
		// time so that newly bound cells exist as children.
		TeachTestSupport.waitFor("the shelf with the course's second book", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				TeachTestSupport.layout(shelf);
				return TeachTestSupport.rowShowing(grid, "高中数学·必修二") != null;
			}
		});
		// not owned yet: the shelf badges it expired
		assertNotNull(badge(grid, "高中数学·必修二").getDrawable());

		// "+" opens the activation code screen
		TeachTestSupport.content(shelf).findViewById(R.id.navitationRightBut).performClick();
		// Robolectric does not launch started activities. The intent is taken from the shadow and
		// the next screen is built from it.
		Intent codeIntent = shadowOf(shelf).getNextStartedActivity();
		assertEquals(CommonEbookActivationCodeActivity.class.getName(), codeIntent.getComponent().getClassName());
		final CommonEbookActivationCodeActivity code = Robolectric.buildActivity(
				CommonEbookActivationCodeActivity.class, codeIntent).setup().get();
		((EditText) code.findViewById(R.id.edit_activation_code)).setText(" MATH-2026-0001 ");
		// The code was typed with spaces around it, and the serialNumber extra asserted below has
		// none, so the screen trims the input before using it.
		code.findViewById(R.id.navitationRightTextBut).performClick();
		final Intent[] confirmIntent = new Intent[1];
		// The confirm screen is started only after the server lookup returns; the array carries
		// its intent out of the callback.
		TeachTestSupport.waitFor("the confirm screen", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				confirmIntent[0] = shadowOf(code).getNextStartedActivity();
				return confirmIntent[0] != null;
			}
		});
		assertEquals(CommonEbookConfirmActivationCodeActivity.class.getName(),
				confirmIntent[0].getComponent().getClassName());
		assertEquals("MATH-2026-0001", confirmIntent[0].getStringExtra("serialNumber"));

		// the confirm screen shows the book and its term, and activating adds it
		final CommonEbookConfirmActivationCodeActivity confirm = Robolectric.buildActivity(
				CommonEbookConfirmActivationCodeActivity.class, confirmIntent[0]).setup().get();
		View confirmRoot = TeachTestSupport.content(confirm);
		assertTrue(TeachTestSupport.shows(confirmRoot, "高中数学·必修二"));
		assertTrue(TeachTestSupport.shows(confirmRoot, "365"));
		confirm.findViewById(R.id.btn_confirmActivationCode).performClick();
		// The confirm screen finishes only after the server has answered the activation, so
		// finishing is the signal to poll for.
		TeachTestSupport.waitFor("the activation", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return confirm.isFinishing();
			}
		});
		// This result code, 9001, is the one handed to the code screen through receiveResult
		// further down.
		assertEquals(9001, shadowOf(confirm).getResultCode());
		EBookModule.Ownership owned = null;
		// Ownership is checked in the server's table rather than on screen; the loop keeps the
		// last row for user 1001 and book 5003.
		for (EBookModule.Ownership o : support.state.table("ebookOwners", EBookModule.Ownership.class)) {
			if (o.userId == 1001 && o.ebookId == 5003) {
				owned = o;
			}
		}
		assertNotNull("the server lists 5003 as the teacher's", owned);
		// validityDate is compared with the current time in milliseconds, so the added ownership
		// must end in the future.
		assertTrue(owned.validityDate > System.currentTimeMillis());

		// the code screen hears the result, tells the shelf and closes; the shelf re-syncs
		shadowOf(code).receiveResult(confirmIntent[0], 9001, shadowOf(confirm).getResultIntent());
		// The forwarded result alone must make the code screen finish.
		assertTrue(code.isFinishing());
		// Here a null badge drawable means owned, the opposite of the non-null badge asserted
		// before the redeem.
		TeachTestSupport.waitFor("the shelf showing 高中数学·必修二 owned", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				TeachTestSupport.layout(shelf);
				ImageView badge = badge(grid, "高中数学·必修二");
				return badge != null && badge.getDrawable() == null;
			}
		});
	}

	@Test
	public void emptyOrUnknownCodeAddsNothing() throws Exception {
		// Built without an intent, since these checks need no shelf behind the screen.
		final CommonEbookActivationCodeActivity code = Robolectric.buildActivity(
				CommonEbookActivationCodeActivity.class).setup().get();
		EditText field = (EditText) code.findViewById(R.id.edit_activation_code);

		// Only spaces count as empty. After trimming nothing is left, so the screen shows its
		// not-null toast and starts nothing.
		field.setText("   ");
		code.findViewById(R.id.navitationRightTextBut).performClick();
		TeachTestSupport.idle();
		assertEquals(code.getString(R.string.commonebook_input_content_not_null), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(code).getNextStartedActivity());

		field.setText("NOPE-0000-0000");
		code.findViewById(R.id.navitationRightTextBut).performClick();
		// An unknown code still goes to the server. The refusal arrives later as a dialog with
		// that message, so the dialog is polled for.
		TeachTestSupport.waitFor("the error dialog", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				Dialog dialog = ShadowDialog.getLatestDialog();
				return dialog != null && dialog.isShowing()
						&& TeachTestSupport.shows(dialog.getWindow().getDecorView(), "激活码无效");
			}
		});
		assertNull(shadowOf(code).getNextStartedActivity());
		// No row may make the teacher the owner of 5003.
		for (EBookModule.Ownership o : support.state.table("ebookOwners", EBookModule.Ownership.class)) {
			assertTrue(!(o.userId == 1001 && o.ebookId == 5003));
		}
		for (EBookModule.SerialNumber s : support.state.table("serialNumbers", EBookModule.SerialNumber.class)) {
			// Every serial number must still have usedBy 0, except the one named code that this
			// check exempts.
			assertTrue(s.serialNumber + " stays unused", s.usedBy == 0 || "MATH-2026-0000".equals(s.serialNumber));
		}
	}

	@Test
	public void getFreeBookFromItsContents() throws Exception {
		// EbookTabSteps.openContents takes a fresh main screen to the contents of the named free
		// book.
		final CommonEbookEBookChapterActivity contents = EbookTabSteps.openContents(
				Robolectric.buildActivity(MainActivity.class).setup().get(), "数学建模入门");
		ExpandableListView list = (ExpandableListView) contents.findViewById(R.id.explistview);
		// The header shows the get label only while the book is not owned; when it disappears
		// below, the get has gone through.
		assertTrue(TeachTestSupport.shows(TeachTestSupport.content(contents), contents.getString(R.string.commonebook_get)));

		// gotobuy gets the free book at once, and the poll waits for the header to rebuild without
		// the offer.
		contents.findViewById(R.id.gotobuy).performClick();
		TeachTestSupport.waitFor("the header without the offer", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				TeachTestSupport.layout(contents);
				return !TeachTestSupport.shows(TeachTestSupport.content(contents), contents.getString(R.string.commonebook_get));
			}
		});
		// The same lookup as ownership(), written out here: it keeps the last row for user 1001
		// and book 5004.
		EBookModule.Ownership owned = null;
		for (EBookModule.Ownership o : support.state.table("ebookOwners", EBookModule.Ownership.class)) {
			if (o.userId == 1001 && o.ebookId == 5004) {
				owned = o;
			}
		}
		assertNotNull("the server lists 5004 as the teacher's", owned);
		assertTrue(owned.validityDate > System.currentTimeMillis());

		// the chapter outside the trial now opens
		TeachTestSupport.clickRow(list, "第二章 建模的步骤");
		TeachTestSupport.layout(contents);
		// The clicked chapter is group 2, and an expanded group means it opened instead of staying
		// locked.
		assertTrue(list.isGroupExpanded(2));
	}

	@Test
	public void getFreeBookFromItsDetail() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Tapping the free book's row in the tab starts its detail screen, and that intent is then
		// taken from the main screen's shadow.
		TeachTestSupport.clickRow(EbookTabSteps.openCourseEbooks(main), "数学建模入门");
		CommonEbookMyEbookDetailActivity detail = Robolectric.buildActivity(CommonEbookMyEbookDetailActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		// On a free book the price button gets the book directly.
		detail.findViewById(R.id.detail_ebookbuy).performClick();
		TeachTestSupport.waitFor("the teacher owning 数学建模入门", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ownership(5004) != null;
			}
		});
		// Checked only after the ownership appears, so a pay screen, if any were started, would
		// already be recorded.
		assertNull("no pay screen", shadowOf(detail).getNextStartedActivity());
		assertTrue(ownership(5004).validityDate > System.currentTimeMillis());
	}

	/** The server's record of the teacher owning that book, or null. */
	private EBookModule.Ownership ownership(long ebookId) {
		// Returns the first match, whereas the inline loops in the tests keep the last.
		for (EBookModule.Ownership o : support.state.table("ebookOwners", EBookModule.Ownership.class)) {
			if (o.userId == 1001 && o.ebookId == ebookId) {
				return o;
			}
		}
		return null;
	}

	/** The type badge of the shelf cell showing name. */
	private static ImageView badge(GridView grid, String name) {
		// Returns null when no cell shows the name, so a poll can call this before the shelf has
		// loaded.
		View cell = TeachTestSupport.rowShowing(grid, name);
		return cell == null ? null : (ImageView) cell.findViewById(R.id.image_ebook_type);
	}
}
