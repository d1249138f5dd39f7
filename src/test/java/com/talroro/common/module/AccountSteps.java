package com.talroro.common.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.telnoren.courseteacher.StandInApplication;
import cn.telnoren.courseteacher.TeachTestSupport;
import cn.telnoren.courseteacher.activity.MainActivity;
import cn.telnoren.courseteacher.common.login.LoginSelected;

import com.talroro.api.NPAPIUser;
import com.talroro.error.NPError;
import com.talroro.reflector.NPOnClientCallback;
import com.newport.service.user.NPSession;
import com.newport.service.user.NPUser;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.server.ServerState;
import standin.server.UserModule;

/**
 * Steps shared by the account and settings job tests: fresh accounts on the stand-in server
 * (shared by every test of the sandbox, so each test makes its own), the app started with a
 * stored account, typing and tapping as a user does, and what the screen and the server show.
 */
final class AccountSteps {

	private static int sCount;

	private AccountSteps() {
	}

	static ServerState state() {
		return StandInApplication.server.state();
	}

	/** A name no other test uses, e.g. "acct17x3f9". */
	static synchronized String fresh(String prefix) {
		return prefix + (++sCount) + "x" + Long.toString(System.nanoTime() % 1000000L, 36);
	}

	/** A mobile number (1[3-9] and 9 digits) no account has. */
	static synchronized String freshPhone() {
		return String.format("139%08d", (System.nanoTime() / 1000 + (++sCount)) % 100000000L);
	}

	/** Runs the main looper until done holds (the app's background calls answer there). */
	static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				SweetAlertDialog shown = alert();
				fail("timed out waiting for " + what + "; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
						+ (shown == null ? "" : "; alert: " + TeachTestSupport.texts(shown.getWindow().getDecorView())));
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The SMS code reached the screen: its "get code" button counts down. */
	static void waitForSms(final Activity screen) throws InterruptedException {
		final TextView button = (TextView) screen.findViewById(com.talroro.npthirdcommonlib.R.id.txt_getcode);
		final String before = button.getText().toString();
		waitFor("the SMS code", () -> !before.equals(button.getText().toString()));
	}

	/**
	 * The user leaves the screen (it is destroyed) after ask has sent a call and before the server
	 * answers it: the server answers one call at a time under its state's lock. Returns once the
	 * answer has come to the closed screen.
	 */
	static void leaveBeforeTheAnswer(Runnable ask, ActivityController<?> screen) throws InterruptedException {
		synchronized (state()) {
			ask.run();
			screen.pause().stop().destroy();
		}
		answered();
	}

	/** The app's calls are answered in turn: when a call made now has its answer, so have the earlier ones. */
	static void answered() throws InterruptedException {
		final boolean[] done = new boolean[1];
		NPAPIUser.sharedInstance().checkEmail("nobody@example.com", new NPOnClientCallback<Boolean>() {
			@Override
			public void onSuccess(Boolean free) {
				done[0] = true;
			}

			@Override
			public void onError(NPError error) {
				done[0] = true;
			}
		});
		waitFor("the answers before", () -> done[0]);
	}

	/** Lets posted work, animations and delayed messages of the next second run. */
	static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
	}

	/** A new account on the server, registered through the app's own call (e-mail, no phone). */
	static String registerByEmail(String password) throws InterruptedException {
		final String email = fresh("acct") + "@example.com";
		final NPError[] failed = new NPError[1];
		final boolean[] done = new boolean[1];
		NPAPIUser.sharedInstance().registerUser(email, password, new NPOnClientCallback<Boolean>() {
			@Override
			public void onSuccess(Boolean ok) {
				done[0] = true;
			}

			@Override
			public void onError(NPError error) {
				failed[0] = error;
				done[0] = true;
			}
		});
		waitFor("registerUser", () -> done[0]);
		if (failed[0] != null) {
			fail("registerUser: " + failed[0].userTipMessage);
		}
		return email;
	}

	/** The account's login with its password, as an earlier start of the app stored it. */
	static void storeLogin(String userName, String password) throws InterruptedException {
		final NPError[] failed = new NPError[1];
		final boolean[] done = new boolean[1];
		NPAPIUser.sharedInstance().login(userName, password, new NPOnClientCallback<NPSession>() {
			@Override
			public void onSuccess(NPSession session) {
				done[0] = true;
			}

			@Override
			public void onError(NPError error) {
				failed[0] = error;
				done[0] = true;
			}
		});
		waitFor("login", () -> done[0]);
		if (failed[0] != null) {
			fail("login: " + failed[0].userTipMessage);
		}
	}

	/**
	 * The app started again with a stored account: the login screen logs it in by itself and
	 * opens the main screen, which is returned, laid out.
	 */
	static MainActivity startLoggedIn(String userName, String password) throws InterruptedException {
		storeLogin(userName, password);
		final LoginSelected login = Robolectric.buildActivity(LoginSelected.class).setup().get();
		waitFor("the auto-login", () -> login.isFinishing());
		Intent toMain = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
		layout(main);
		return main;
	}

	/** The side menu's entry (R.id.txt_setting, R.id.userImage ...) tapped; its page slides in. */
	static View openFromMenu(MainActivity main, int entryId) {
		main.mMyCourseFragment.getView().findViewById(com.talroro.npbaseuilib.R.id.navitationLeftBut).performClick();
		settle();
		assertTrue("the side menu opens", main.mSlidingMenu.isMenuShowing());
		main.findViewById(entryId).performClick();
		settle();
		layout(main);
		settle();
		layout(main);
		return main.getWindow().getDecorView();
	}

	/** Lays the activity's views out on a phone-sized screen, so pagers and lists make pages. */
	static void layout(Activity activity) {
		View decor = activity.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 1080, 1920);
	}

	/** The activity the last tap started, asserted to be of the class given, then shown. */
	static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("a screen opens from " + from.getClass().getSimpleName(), next);
		assertEquals(type.getName(), next.getComponent().getClassName());
		T shown = Robolectric.buildActivity(type, next).setup().get();
		layout(shown);
		return shown;
	}

	/** Types text into the field as a user does: focus first (the focus-loss checks run). */
	static void type(Activity activity, int fieldId, String text) {
		EditText field = (EditText) activity.findViewById(fieldId);
		assertNotNull("field " + fieldId, field);
		field.requestFocus();
		shadowOf(activity).setCurrentFocus(field);
		field.setText(text);
	}

	static void tap(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertNotNull("view " + id, view);
		assertTrue("view " + id + " is shown", view.isShown());
		view.performClick();
	}

	/** The SweetAlert dialog shown last, or null. */
	static SweetAlertDialog alert() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i) instanceof SweetAlertDialog && shown.get(i).isShowing()) {
				return (SweetAlertDialog) shown.get(i);
			}
		}
		return null;
	}

	/** The text of the alert shown last (its content line). */
	static String alertText() {
		SweetAlertDialog dialog = alert();
		assertNotNull("an alert is shown", dialog);
		return ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
	}

	static void confirmAlert() {
		SweetAlertDialog dialog = alert();
		assertNotNull("an alert is shown", dialog);
		dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
		settle();
	}

	/** The list row that shows the text, or null. */
	static View rowShowing(ViewGroup list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (TeachTestSupport.texts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	static boolean shows(View root, String text) {
		return TeachTestSupport.texts(root).contains(text);
	}

	/** The server's user and account for a login name (user name, e-mail or phone). */
	static NPUser serverUser(String name) {
		for (UserModule.Account a : state().table("accounts", UserModule.Account.class)) {
			for (NPUser u : state().table("users", NPUser.class)) {
				if (u.uid == a.userId && (name.equalsIgnoreCase(a.userName) || name.equalsIgnoreCase(u.email)
						|| name.equals(u.phone))) {
					return u;
				}
			}
		}
		return null;
	}

	static UserModule.Account serverAccount(long userId) {
		for (UserModule.Account a : state().table("accounts", UserModule.Account.class)) {
			if (a.userId == userId) {
				return a;
			}
		}
		return null;
	}

	/** The user bound to the platform account (NPOAuthServerType value, uid), or -1. */
	static long boundUser(int platform, String uid) {
		for (UserModule.ThirdBind b : state().table("thirdBinds", UserModule.ThirdBind.class)) {
			if (b.platform == platform && uid.equals(b.uid)) {
				return b.userId;
			}
		}
		return -1;
	}

	/** Makes the platform account unbound again, as on its first use (tests share the server). */
	static void unbind(int platform, String uid) {
		List<UserModule.ThirdBind> binds = state().table("thirdBinds", UserModule.ThirdBind.class);
		synchronized (state()) {
			for (int i = binds.size() - 1; i >= 0; i--) {
				if (binds.get(i).platform == platform && uid.equals(binds.get(i).uid)) {
					binds.remove(i);
				}
			}
		}
	}
}
