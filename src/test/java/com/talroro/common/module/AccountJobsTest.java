/*
 * Walks the account flows that start at the LoginSelected screen, running Robolectric activities
 * against a live server. The flows are automatic login, the offered login methods and back-press
 * exit, QQ, Sina and Renren login with binding, registration by phone and by e-mail, and a
 * forgotten password. A screen opened for a result is built from the intent its opener started,
 * driven through AccountSteps helpers, and its result is handed back with returnResult. Assertions
 * check both the views and the server's tables read through state(): accounts, users, bindings and
 * sent messages, where SMS codes are also found.
 */
package com.talroro.common.module;

import static com.talroro.common.module.AccountSteps.alertText;
import static com.talroro.common.module.AccountSteps.boundUser;
import static com.talroro.common.module.AccountSteps.confirmAlert;
import static com.talroro.common.module.AccountSteps.freshPhone;
import static com.talroro.common.module.AccountSteps.registerByEmail;
import static com.talroro.common.module.AccountSteps.serverUser;
import static com.talroro.common.module.AccountSteps.settle;
import static com.talroro.common.module.AccountSteps.shows;
import static com.talroro.common.module.AccountSteps.state;
import static com.talroro.common.module.AccountSteps.storeLogin;
import static com.talroro.common.module.AccountSteps.tap;
import static com.talroro.common.module.AccountSteps.type;
import static com.talroro.common.module.AccountSteps.unbind;
import static com.talroro.common.module.AccountSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.widget.EditText;

import cn.telnoren.courseteacher.activity.MainActivity;
import cn.telnoren.courseteacher.common.login.LoginSelected;

import com.talroro.common.module.forgetpassword.CommonForgetPassword;
import com.talroro.common.module.login.CommonBindingAccount;
import com.talroro.common.module.login.CommonTalroRoLogin;
import com.talroro.common.module.login.CommonUserInfoBinding;
import com.talroro.common.module.register.CommonRegisterUser;
import com.talroro.npthirdcommonlib.R;
import com.talroro.session.NPSessionStore;
import com.newport.service.user.NPUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.server.UserModule;

/**
 * The start and account jobs from the login screen (LoginSelected) against the stand-in server:
 * S2 auto-login, S3 login methods and leaving, S5 social login, S6 registration, S7 forgotten
 * password. Every test makes its own accounts: the server is shared by all tests of the sandbox.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/**
	 * Platform user ids used for binding. Before each social login test, unbind clears any binding
	 * an earlier test left on the shared server.
	 */
	private static final String SINA_UID = "sina-2000001";
	private static final String RENREN_UID = "renren-4000001";

	// S2: a stored account logs in by itself when the login screen opens, then the main screen.
	@Test
	public void storedAccountLogsInByItselfAtStart() throws Exception {
		String email = registerByEmail("secret88");
		storeLogin(email, "secret88");
		// storeLogin leaves a session behind. A different token after start shows that the screen
		// logged in again rather than reusing that session.
		String earlierToken = NPSessionStore.sharedSession().getToken();

		final LoginSelected login = Robolectric.buildActivity(LoginSelected.class).setup().get();
		// The login screen finishes once auto-login succeeds, which is the signal that it has
		// started the next screen.
		waitFor("the auto-login", () -> login.isFinishing());
		Intent toMain = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
		String token = NPSessionStore.sharedSession().getToken();
		assertNotEquals("a new session", earlierToken, token);
		// state().userOf maps the token to the account that owns it on the server.
		assertEquals(serverUser(email).uid, state().userOf(token));

		MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
		AccountSteps.layout(main);
		// The side menu opens from the fragment's left navigation button. Laying out again
		// afterwards lets shows() find the user's name among the drawn views.
		main.mMyCourseFragment.getView().findViewById(com.talroro.npbaseuilib.R.id.navitationLeftBut).performClick();
		settle();
		AccountSteps.layout(main);
		assertTrue("the side menu shows the user", shows(main.getWindow().getDecorView(), serverUser(email).name));
	}

	// S3: the login methods offered; QQ and WeChat only with their apps; two back presses exit.
	@Test
	public void loginScreenOffersMethodsAndTwoBackPressesExit() throws Exception {
		LoginSelected login = Robolectric.buildActivity(LoginSelected.class).setup().get();
		// settle lets pending work run. With no stored login the screen must stay open.
		settle();
		assertFalse("no stored account: the screen stays", login.isFinishing());
		assertTrue(login.findViewById(R.id.talroro_login).isShown());
		assertTrue(login.findViewById(R.id.login_sina_icon).isShown());
		assertTrue(login.findViewById(R.id.login_renren_icon).isShown());
		// Without their packages installed, the QQ and WeChat rows stay hidden.
		assertFalse("no QQ app", login.findViewById(R.id.qqLayout).isShown());
		assertFalse("no WeChat app", login.findViewById(R.id.weixinLayout).isShown());

		pressBack(login);
		assertFalse("one press only warns", login.isFinishing());
		// The warning toast is the exit tip followed by the app name.
		assertEquals(login.getString(R.string.common_app_exit_tip_message) + login.getString(R.string.app_name),
				ShadowToast.getTextOfLatestToast());
		pressBack(login);
		assertTrue("the second press exits", login.isFinishing());

		// With the QQ and WeChat apps on the phone their rows are offered too.
		installApp("com.tencent.mobileqq");
		installApp("com.tencent.mm");
		// A new screen is built after installing, so that its setup runs with both packages
		// present.
		LoginSelected again = Robolectric.buildActivity(LoginSelected.class).setup().get();
		assertTrue(again.findViewById(R.id.qqLayout).isShown());
		assertTrue(again.findViewById(R.id.weixinLayout).isShown());
	}

	// S5: a platform account bound before (QQ of student1) logs straight in.
	@Test
	public void boundQqAccountLogsStraightIn() throws Exception {
		// Installing the QQ package makes the QQ row usable. The server maps this QQ identity to
		// user 1002, so the login goes straight to the main screen with no binding step.
		installApp("com.tencent.mobileqq");
		final LoginSelected login = Robolectric.buildActivity(LoginSelected.class).setup().get();
		tap(login, R.id.login_qq_icon);
		waitFor("the QQ login", () -> login.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1002L, state().userOf(NPSessionStore.sharedSession().getToken()));
	}

	// S5: first Sina login -> the binding screen -> a new account made from the Sina profile.
	@Test
	public void firstSinaLoginCreatesAnAccount() throws Exception {
		// Clearing the Sina binding makes this a first login whatever ran before, so the binding
		// screen opens instead of the main screen.
		unbind(1, SINA_UID);
		LoginSelected login = Robolectric.buildActivity(LoginSelected.class).setup().get();
		tap(login, R.id.login_sina_icon);
		final CommonUserInfoBinding binding = bindingScreen(login);
		// The binding screen shows the name taken from the Sina profile.
		assertTrue(shows(binding.getWindow().getDecorView(), "微博用户"));

		tap(binding, R.id.buttonRegisterTalroRo);
		waitFor("the new account", () -> binding.isFinishing());
		// Creating a new account finishes the binding screen with result code 30001, the same code
		// that linking an existing account gives below.
		assertEquals(30001, shadowOf(binding).getResultCode());
		// boundUser answers the account bound to the platform id, or -1 when there is none. userId
		// > 0 rules the unbound case out.
		long userId = boundUser(1, SINA_UID);
		assertTrue("Sina is bound to a new account", userId > 0);
		assertEquals(userId, state().userOf(NPSessionStore.sharedSession().getToken()));
		assertEquals("微博用户", userNamed(userId).name);

		// Handing the binding result back makes the login screen start the main screen and finish.
		returnResult(login, binding);
		Intent toMain = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
		assertTrue(login.isFinishing());

		// Settings offer a social login neither a password change nor the bindings.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
		AccountSteps.layout(main);
		// For an account made from a social login, settings hide both the password row and the
		// bindings row.
		AccountSteps.openFromMenu(main, cn.telnoren.courseteacher.R.id.txt_setting);
		assertFalse(main.findViewById(R.id.layout_setting_password).isShown());
		assertFalse(main.findViewById(R.id.layout_setting_binding).isShown());

		// The account has no password: the next start offers the login methods again, with no error.
		LoginSelected next = Robolectric.buildActivity(LoginSelected.class).setup().get();
		settle();
		assertFalse(next.isFinishing());
		assertNull("no failed auto-login", AccountSteps.alert());
	}

	// S5: first Renren login -> link the existing account typed in (wrong password first).
	@Test
	public void firstRenrenLoginLinksAnExistingAccount() throws Exception {
		unbind(2, RENREN_UID);
		// The account is registered first so that its id is known before the link is made.
		String email = registerByEmail("linkme99");
		long userId = serverUser(email).uid;
		LoginSelected login = Robolectric.buildActivity(LoginSelected.class).setup().get();
		tap(login, R.id.login_renren_icon);
		CommonUserInfoBinding binding = bindingScreen(login);

		tap(binding, R.id.buttonBindTalroro);
		// Linking opens CommonBindingAccount for a result from the binding screen.
		ShadowActivity.IntentForResult toAccount = shadowOf(binding).getNextStartedActivityForResult();
		assertEquals(CommonBindingAccount.class.getName(), toAccount.intent.getComponent().getClassName());
		final CommonBindingAccount account = Robolectric.buildActivity(CommonBindingAccount.class, toAccount.intent)
				.setup().get();
		type(account, R.id.binding_user_name, email);
		// A wrong password must bring the refusal up in an alert and leave the Renren id unbound
		// (-1). confirmAlert dismisses that alert before the retry.
		type(account, R.id.binding_password_text, "wrong");
		tap(account, R.id.binding_button);
		waitFor("the refusal", () -> AccountSteps.alert() != null);
		assertEquals("用户名或密码错误", alertText());
		confirmAlert();
		assertEquals(-1, boundUser(2, RENREN_UID));

		// Only the password is retyped; the e-mail field keeps what was typed on the first try.
		type(account, R.id.binding_password_text, "linkme99");
		tap(account, R.id.binding_button);
		waitFor("the link", () -> account.isFinishing());
		assertEquals(userId, boundUser(2, RENREN_UID));
		// Linking replaces the account's name with the one from the Renren profile.
		assertEquals("the Renren profile is used", "人人用户", userNamed(userId).name);

		// Results travel back two levels: the account screen returns to the binding screen, which
		// then finishes with 30001, and that result goes on to the login screen.
		returnResult(binding, account);
		assertTrue(binding.isFinishing());
		assertEquals(30001, shadowOf(binding).getResultCode());
		returnResult(login, binding);
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertEquals(userId, state().userOf(NPSessionStore.sharedSession().getToken()));
	}

	// S6: register by mobile with the SMS code and the terms; the new account then logs in.
	@Test
	public void registerByMobileThenLogIn() throws Exception {
		// freshPhone gives this test a number of its own, because the server is shared.
		String phone = freshPhone();
		LoginSelected login = Robolectric.buildActivity(LoginSelected.class).setup().get();
		tap(login, R.id.talroro_login);
		ShadowActivity.IntentForResult toAccount = shadowOf(login).getNextStartedActivityForResult();
		final CommonTalroRoLogin account = Robolectric.buildActivity(CommonTalroRoLogin.class, toAccount.intent)
				.setup().get();
		tap(account, R.id.login_register);
		final CommonRegisterUser register = registerScreen(account);

		// Tapping the terms title starts CommonTreaty; only the started intent is checked, so that
		// screen is never built.
		tap(register, R.id.txthexstudyTitle);
		assertEquals(com.talroro.common.module.treaty.CommonTreaty.class.getName(),
				shadowOf(register).getNextStartedActivity().getComponent().getClassName());

		type(register, R.id.txtuserEmail, phone);
		type(register, R.id.txtuserPassword, "mobile123");
		// The SMS button is tapped only after the server has accepted the number, which the tick
		// shows.
		waitForAccountCheck(register);
		tap(register, R.id.txt_getcode);
		AccountSteps.waitForSms(register);
		type(register, R.id.txtmakesure, "mobile123");
		// smsCode reads the code from the server's message table, where the user would read it in
		// the SMS.
		type(register, R.id.txtcode, smsCode(phone));
		tap(register, R.id.btnregister);
		waitFor("the registration", () -> register.isFinishing());
		// Phone registration finishes with 30003, and the server must then hold an account under
		// that phone.
		assertEquals(30003, shadowOf(register).getResultCode());
		NPUser user = serverUser(phone);
		assertNotNull("the server has the account", user);
		assertEquals(phone, user.phone);

		// Back on the account login, where no field holds the focus: the form is filled and it logs in.
		returnResult(account, register);
		assertEquals(phone, ((EditText) account.findViewById(R.id.accountlogin_account)).getText().toString());
		waitFor("the login", () -> account.isFinishing());
		// The account login finishes with 30002 after signing in. Handing that result to the login
		// screen makes it start the main screen.
		assertEquals(30002, shadowOf(account).getResultCode());
		assertEquals(user.uid, state().userOf(NPSessionStore.sharedSession().getToken()));
		returnResult(login, account);
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	// S6: register by e-mail with the picture code; the server sends the activation mail.
	@Test
	public void registerByEmailWithPictureCode() throws Exception {
		// With an e-mail address, the screen offers the picture code and hides the SMS button.
		String email = AccountSteps.fresh("mail") + "@example.com";
		CommonTalroRoLogin account = Robolectric.buildActivity(CommonTalroRoLogin.class).setup().get();
		tap(account, R.id.login_register);
		final CommonRegisterUser register = registerScreen(account);
		type(register, R.id.txtuserEmail, email);
		type(register, R.id.txtuserPassword, "mailpass1");
		waitForAccountCheck(register);
		assertTrue("the picture code is offered", register.findViewById(R.id.layout_reflash_iamgecode).isShown());
		assertFalse(register.findViewById(R.id.txt_getcode).isShown());
		type(register, R.id.txtmakesure, "mailpass1");
		// The picture code is read from the NPSecurityCode instance that drew it.
		type(register, R.id.txtcode, com.talroro.control.securitycode.NPSecurityCode.getInstance().getCode());
		tap(register, R.id.btnregister);
		waitFor("the registration", () -> register.isFinishing());
		// The result intent carries the registered address under the key userEmail.
		assertEquals(email, shadowOf(register).getResultIntent().getStringExtra("userEmail"));
		assertNotNull(serverUser(email));
		assertNotNull("the activation mail", message(email, "帐号激活"));
	}

	// S6: harmless mistakes: a number already registered, then a confirmation that differs.
	@Test
	public void registerRefusesTakenNumberAndMismatchedConfirmation() throws Exception {
		// The number is taken by registering it through the API. The account count is recorded so
		// the end of the test can show that nothing was added.
		String taken = freshPhone();
		registerNumber(taken);
		int accounts = state().table("accounts", UserModule.Account.class).size();
		CommonTalroRoLogin account = Robolectric.buildActivity(CommonTalroRoLogin.class).setup().get();
		tap(account, R.id.login_register);
		final CommonRegisterUser register = registerScreen(account);

		type(register, R.id.txtuserEmail, taken);
		type(register, R.id.txtuserPassword, "mobile123");
		// The server's check on the taken number shows up as a toast, not as the tick.
		waitFor("the number check", () -> register.getString(R.string.common_verification_phone_error)
				.equals(ShadowToast.getTextOfLatestToast()));

		String phone = freshPhone();
		type(register, R.id.txtuserEmail, phone);
		type(register, R.id.txtuserPassword, "mobile123");
		tap(register, R.id.txt_getcode);
		AccountSteps.waitForSms(register);
		// mobile124 differs from mobile123, so the mismatch toast appears and no account is made,
		// even with a valid code.
		type(register, R.id.txtmakesure, "mobile124");
		type(register, R.id.txtcode, smsCode(phone));
		tap(register, R.id.btnregister);
		settle();
		assertEquals(register.getString(R.string.common_password_notunanimou), ShadowToast.getTextOfLatestToast());
		assertFalse(register.isFinishing());
		assertNull(serverUser(phone));

		// Then another number with the first one's code.
		String other = freshPhone();
		// The code belongs to the earlier number, so registering the new number with it must show
		// the verification-code toast and create no account.
		type(register, R.id.txtuserEmail, other);
		type(register, R.id.txtmakesure, "mobile123");
		type(register, R.id.txtcode, smsCode(phone));
		AccountSteps.answered();
		tap(register, R.id.btnregister);
		settle();
		assertEquals(register.getString(R.string.common_verifycode_error), ShadowToast.getTextOfLatestToast());
		assertNull(serverUser(other));
		// Neither refused attempt added a row to the accounts table.
		assertEquals(accounts, state().table("accounts", UserModule.Account.class).size());
	}

	// S7: forgot password: the server sends the reset, the dialog says so, the login is prefilled.
	@Test
	public void forgotPasswordAnswersSent() throws Exception {
		String email = registerByEmail("forget77");
		CommonTalroRoLogin account = Robolectric.buildActivity(CommonTalroRoLogin.class).setup().get();
		tap(account, R.id.login_forget_user_password);
		ShadowActivity.IntentForResult toForget = shadowOf(account).getNextStartedActivityForResult();
		assertEquals(CommonForgetPassword.class.getName(), toForget.intent.getComponent().getClassName());
		final CommonForgetPassword forget = Robolectric.buildActivity(CommonForgetPassword.class, toForget.intent)
				.setup().get();
		type(forget, R.id.forget_password_userName_editText, email);
		tap(forget, R.id.forget_password_button);
		waitFor("the answer", () -> AccountSteps.alert() != null);
		// The alert shows the app's own string, while the server records the reset mail in its
		// message table.
		assertEquals(forget.getString(R.string.common_forgetpassword_toemail_password), alertText());
		assertNotNull("the server sent the reset mail", message(email, "重置密码"));

		// Confirming the alert finishes the screen with 30004. Handing that result back fills the
		// login's account field with the address.
		confirmAlert();
		assertTrue(forget.isFinishing());
		assertEquals(30004, shadowOf(forget).getResultCode());
		returnResult(account, forget);
		assertEquals(email, ((EditText) account.findViewById(R.id.accountlogin_account)).getText().toString());
	}

	/**
	 * Waits for the login screen to open a screen for a result, checks that it is
	 * CommonUserInfoBinding, and builds it from that intent. It then lays the screen out so that
	 * shows() can find the drawn text.
	 */
	private static CommonUserInfoBinding bindingScreen(final LoginSelected login) throws Exception {
		waitFor("the binding screen", () -> shadowOf(login).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult toBinding = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(CommonUserInfoBinding.class.getName(), toBinding.intent.getComponent().getClassName());
		CommonUserInfoBinding binding = Robolectric.buildActivity(CommonUserInfoBinding.class, toBinding.intent)
				.setup().get();
		AccountSteps.layout(binding);
		return binding;
	}

	/**
	 * Takes the started intent without waiting, so the tap that opens the register screen must
	 * already have started it.
	 */
	private static CommonRegisterUser registerScreen(CommonTalroRoLogin account) {
		ShadowActivity.IntentForResult toRegister = shadowOf(account).getNextStartedActivityForResult();
		assertEquals(CommonRegisterUser.class.getName(), toRegister.intent.getComponent().getClassName());
		return Robolectric.buildActivity(CommonRegisterUser.class, toRegister.intent).setup().get();
	}

	/** The server said the e-mail or number typed is free: the field's mark turns to a tick. */
	private static void waitForAccountCheck(CommonRegisterUser register) throws InterruptedException {
		// The mark has no drawable until a check has run, so the null test comes before its
		// resource id is read.
		final android.widget.ImageView mark = (android.widget.ImageView) register.findViewById(R.id.imageuserEmail);
		waitFor("the account check", () -> mark.getDrawable() != null
				&& shadowOf(mark.getDrawable()).getCreatedFromResId() == R.drawable.common_correct_icon);
	}

	/** The result the finished screen set goes back to the screen that opened it. */
	private static void returnResult(Activity opener, Activity finished) {
		// Requires that the finished screen called finish. Robolectric matches the finished
		// screen's intent to the opener's request, delivers the code and data to the opener, and
		// settle then lets the opener react.
		assertTrue(finished.isFinishing());
		shadowOf(opener).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
		settle();
	}

	private static void pressBack(Activity activity) {
		// A down event and an up event together make one full press.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle();
	}

	private static void installApp(String packageName) {
		// Registers a bare PackageInfo with the shadow package manager, so that looking up the
		// package name finds it.
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/**
	 * Registers through the API and waits for either callback. An error passes silently, so the
	 * following check that the server holds the account is what fails.
	 */
	static void registerNumber(String phone) throws Exception {
		final boolean[] done = new boolean[1];
		com.talroro.api.NPAPIUser.sharedInstance().registerUser(phone, "mobile123",
				new com.talroro.reflector.NPOnClientCallback<Boolean>() {
					@Override
					public void onSuccess(Boolean ok) {
						done[0] = true;
					}

					@Override
					public void onError(com.talroro.error.NPError error) {
						done[0] = true;
					}
				});
		waitFor("registerUser", () -> done[0]);
		assertNotNull(serverUser(phone));
	}

	static NPUser userNamed(long userId) {
		// Linear search of the server's users table; it returns null when no user has the id.
		for (NPUser u : state().table("users", NPUser.class)) {
			if (u.uid == userId) {
				return u;
			}
		}
		return null;
	}

	/** The code of the last SMS the server sent to the phone (what the user reads), or null. */
	static String smsCode(String phone) {
		// SMS codes are the messages with the subject 手机验证码. When none was sent to the phone, the
		// method returns null.
		UserModule.Message m = message(phone, "手机验证码");
		return m == null ? null : m.code;
	}

	static UserModule.Message message(String to, String subject) {
		// Keeps the last matching message, so a phone that was sent several codes yields the most
		// recent one.
		UserModule.Message found = null;
		for (UserModule.Message m : state().table("messages", UserModule.Message.class)) {
			if (to.equals(m.to) && subject.equals(m.subject)) {
				found = m;
			}
		}
		return found;
	}
}
