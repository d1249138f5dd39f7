/*
 * Runs the app's first launch against the server the application starts in this process, reached
 * through StandInApplication.server: guide pager, login chooser, account login, then the main
 * screen's course list and side menu. Each next screen is built by hand from the intent the
 * previous one started, and for-result screens get their answer passed back with receiveResult.
 * There is no setUp here, so nothing is started per test. The local waitFor polls a condition
 * while running the main looper, and shownView searches for a visible view by id.
 */
package cn.telnoren.courseteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.telnoren.courseteacher.activity.MainActivity;
import cn.telnoren.courseteacher.common.guide.GuideActivity;
import cn.telnoren.courseteacher.common.login.LoginSelected;

import com.talroro.common.module.login.CommonTalroRoLogin;
import com.talroro.common.utils.CommonTool;
import com.talroro.session.NPSessionStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * S1 and S4 from the app's start, against the stand-in server in this process: the first start
 * shows the guide pages, whose last button opens the login screen; the seeded teacher logs in
 * with account and password (typed and clicked) and the main screen lists the teacher's courses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class StartJobsTest {

	@After
	public void stopServer() {
		// the server stays up for the other tests of this sandbox
	}

	@Test
	public void firstStartShowsGuideThenTeacherLogsInAndSeesCourses() throws Exception {
		// S1: the first start shows the three guide pages; the last one's button opens the login.
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(com.talroro.npthirdcommonlib.R.id.common_splash_pager);
		assertEquals(3, pager.getAdapter().getCount());
		// Jumps to the last of the three pages without animation; idling then lets the pager
		// settle before its views are searched.
		pager.setCurrentItem(2, false);
		shadowOf(Looper.getMainLooper()).idle();
		// Only a visible view with this id counts; a hidden subtree is skipped whole.
		View enter = shownView(pager, com.talroro.npthirdcommonlib.R.id.common_splash_enter);
		assertEquals(guide.getString(com.talroro.npthirdcommonlib.R.string.common_splash_enter), ((TextView) enter).getText().toString());
		enter.performClick();
		Intent toLogin = shadowOf(guide).getNextStartedActivity();
		assertEquals(LoginSelected.class.getName(), toLogin.getComponent().getClassName());
		assertTrue(guide.isFinishing());
		// Finishing the guide records the first use, so the first-use check is now false.
		assertFalse("the guide shows only once", CommonTool.checkIsFirstUseApp(guide));

		// S4: account and password login.
		LoginSelected login = Robolectric.buildActivity(LoginSelected.class, toLogin).setup().get();
		login.findViewById(com.talroro.npthirdcommonlib.R.id.talroro_login).performClick();
		// The login chooser starts the account screen for result; its answer decides where the
		// chooser goes next.
		ShadowActivity.IntentForResult toAccount = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(CommonTalroRoLogin.class.getName(), toAccount.intent.getComponent().getClassName());

		final CommonTalroRoLogin account = Robolectric.buildActivity(CommonTalroRoLogin.class, toAccount.intent)
				.setup().get();
		EditText user = (EditText) account.findViewById(com.talroro.npthirdcommonlib.R.id.accountlogin_account);
		EditText password = (EditText) account.findViewById(com.talroro.npthirdcommonlib.R.id.accountlogin_password);
		// Each field gets focus before its text, and the password field is left focused.
		user.requestFocus();
		user.setText("teacher");
		password.requestFocus();
		password.setText("teacher123");
		// Robolectric's activity answers getCurrentFocus from its own field.
		shadowOf(account).setCurrentFocus(password);
		account.findViewById(com.talroro.npthirdcommonlib.R.id.login_button).performClick();
		waitFor("the login", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return account.isFinishing();
			}
		});
		// The account screen's result code is passed on unchanged below.
		assertEquals(30002, shadowOf(account).getResultCode());
		// The token the client session now holds maps to the teacher's user id on the server.
		assertEquals("the server knows the session of the teacher", 1001L,
				StandInApplication.server.state().userOf(NPSessionStore.sharedSession().getToken()));

		shadowOf(login).receiveResult(toAccount.intent, shadowOf(account).getResultCode(),
				shadowOf(account).getResultIntent());
		// Once the result is delivered, the chooser starts the main screen and finishes.
		Intent toMain = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
		assertTrue(login.isFinishing());

		// T1 on the main screen: the teacher's courses, from the server through the local store.
		final MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
		// The list is nested: the listViewContro container, then the platform list id inside it.
		final ListView list = (ListView) main.findViewById(com.talroro.npbaseuilib.R.id.listViewContro)
				.findViewById(android.R.id.list);
		// Waits until the adapter holds three or more rows, loaded from the server through the
		// local store.
		waitFor("the course list", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() >= 3;
			}
		});
		// Measuring and laying out at 1080 by 1920 makes the list create its row views, so texts()
		// can read their strings.
		View decor = main.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 1080, 1920);
		List<String> texts = TeachTestSupport.texts(main.mMyCourseFragment.getView());
		assertTrue(texts.toString(), texts.contains(main.getString(R.string.my_course_title)));
		assertTrue(texts.toString(), texts.contains("高一数学"));
		assertTrue(texts.toString(), texts.contains("大学物理·力学"));
		assertTrue(texts.toString(), texts.contains("高二数学（筹备中）"));
		assertTrue(texts.toString(), texts.contains(main.getString(R.string.my_course_state_unpublished)));
		// S8: the menu button opens the side menu, which shows the teacher from the local store.
		main.mMyCourseFragment.getView().findViewById(com.talroro.npbaseuilib.R.id.navitationLeftBut).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.mSlidingMenu.isMenuShowing());
		assertTrue(TeachTestSupport.texts(decor).toString(), TeachTestSupport.texts(decor).contains("王老师"));
	}

	/**
	 * Polls for up to 20 seconds: each round runs pending main-looper tasks, checks the condition,
	 * then sleeps 30 ms so background threads can progress; a null answer counts as false, and on
	 * timeout the test fails naming what it waited for.
	 */
	private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (Boolean.TRUE.equals(condition.call())) {
				return;
			}
			Thread.sleep(30);
		}
		fail("timed out waiting for " + what);
	}

	/**
	 * Depth-first, returning the first match in child order; a non-visible view hides its whole
	 * subtree, and null means no visible view has the id.
	 */
	private static View shownView(View root, int id) {
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root.getId() == id) {
			return root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = shownView(group.getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
