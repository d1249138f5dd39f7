package com.talroro.common.module;

import static com.talroro.common.module.AccountSteps.alertText;
import static com.talroro.common.module.AccountSteps.boundUser;
import static com.talroro.common.module.AccountSteps.confirmAlert;
import static com.talroro.common.module.AccountSteps.follow;
import static com.talroro.common.module.AccountSteps.freshPhone;
import static com.talroro.common.module.AccountSteps.leaveBeforeTheAnswer;
import static com.talroro.common.module.AccountSteps.openFromMenu;
import static com.talroro.common.module.AccountSteps.registerByEmail;
import static com.talroro.common.module.AccountSteps.serverAccount;
import static com.talroro.common.module.AccountSteps.serverUser;
import static com.talroro.common.module.AccountSteps.settle;
import static com.talroro.common.module.AccountSteps.shows;
import static com.talroro.common.module.AccountSteps.startLoggedIn;
import static com.talroro.common.module.AccountSteps.storeLogin;
import static com.talroro.common.module.AccountSteps.state;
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
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.telnoren.courseteacher.TeachTestSupport;
import cn.telnoren.courseteacher.activity.MainActivity;
import cn.telnoren.courseteacher.common.login.LoginSelected;

import com.talroro.common.baseui.define.NPBaseUIDefine;
import com.talroro.common.module.about.CommonAbout;
import com.talroro.common.module.accountbinding.CommonAccountBinding;
import com.talroro.common.module.accountbinding.CommonBindingPhone;
import com.talroro.common.module.accountbinding.CommonEmailOrPhoneBound;
import com.talroro.common.module.feedback.CommonFeedback;
import com.talroro.common.module.officialwebsite.CommonOfficialwebsite;
import com.talroro.common.module.settingpassword.CommonInitialModifyPassword;
import com.talroro.common.module.settingpassword.CommonNotifyPassWord;
import com.talroro.common.module.settingpassword.CommonVerificationPassword;
import com.talroro.common.module.treaty.CommonTreaty;
import com.talroro.config.NPResourceDefinition;
import com.talroro.control.crop.CropImageActivity;
import com.talroro.control.securitycode.NPSecurityCode;
import com.talroro.db.NPDBUser;
import com.talroro.domain.NPBaseSessionStore;
import com.talroro.domain.NPDomain;
import com.talroro.npthirdcommonlib.R;
import com.talroro.session.NPSessionStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The settings and profile jobs from the main screen's side menu, each with an account of its
 * own logged in at the start: S9 settings, S10 password, S11 bindings, S12 profile, S13 About,
 * S14 feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

	/**
	 * Side-menu entry ids passed to openFromMenu: the settings row and the user picture that opens
	 * the profile page.
	 */
	private static final int MENU_SETTING = cn.telnoren.courseteacher.R.id.txt_setting;
	private static final int MENU_PROFILE = cn.telnoren.courseteacher.R.id.userImage;

	// S9: the Wi-Fi switch keeps its preference, the cache is cleared, updates checked, log out.
	@Test
	public void settingsSwitchClearCacheUpdateAndLogOut() throws Exception {
		// registerByEmail returns a fresh e-mail, and the same password is then passed to
		// startLoggedIn, which logs in and stores that login for the auto-login.
		String email = registerByEmail("settle11");
		MainActivity main = startLoggedIn(email, "settle11");
		// Written before the settings page opens, so the cache size it shows includes a file of
		// known length.
		File cache = new File(NPResourceDefinition.getLocalCacheFilePath(), "page.html");
		cache.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(cache);
		out.write(new byte[3072]);
		out.close();
		View screen = openFromMenu(main, MENU_SETTING);
		assertTrue(shows(screen, main.getString(R.string.common_setting_title)));

		// wifiSetting reads the preference with true as its default, so an unset key also counts
		// as on.
		assertTrue("Wi-Fi download is on at first", wifiSetting(main));
		// Tapping twice checks both directions and leaves the preference on again.
		tap(main, R.id.wifi_activitySwitch);
		assertFalse(wifiSetting(main));
		tap(main, R.id.wifi_activitySwitch);
		assertTrue(wifiSetting(main));

		// 3072 bytes is 3 × 1024, which the size line is expected to show as "3.00K".
		assertEquals("3.00K", text(main, R.id.set_filesize));
		tap(main, R.id.set_layout_delete);
		// The first confirmation answers the clear-cache question; the success tip that follows is
		// its own alert, closed by the second confirmAlert.
		confirmAlert();
		assertEquals(main.getString(R.string.common_setting_clear_cache_success_tip), alertText());
		assertFalse(cache.exists());
		assertEquals("0M", text(main, R.id.set_filesize));
		confirmAlert();

		// No assertion follows the update check; settle lets its posted work and delayed messages
		// run inside this test.
		tap(main, R.id.layout_setting_update);
		settle();

		tap(main, R.id.layout_setting_share);
		// getNextStartedActivity takes the started intent from the shadow's queue; the rating
		// tap's intent is recognised by its market URI.
		tap(main, R.id.layout_setting_grade);
		assertEquals("market://details?id=cn.telnoren.courseteacher",
				shadowOf(main).getNextStartedActivity().getData().toString());

		// The exit row asks first; only after confirmAlert does the main screen finish and start
		// the login screen.
		tap(main, R.id.relativeLayout_exit);
		confirmAlert();
		assertTrue(main.isFinishing());
		Intent toLogin = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginSelected.class.getName(), toLogin.getComponent().getClassName());
		// The exact int extra the login screen receives is checked, with 0 as the value if the
		// extra were absent.
		assertEquals(23, toLogin.getIntExtra("out", 0));
		// Logging out must clear the local record that LoginSelected would otherwise use to log in
		// by itself.
		assertNull("the stored account is gone", NPDBUser.sharedInstance().getLoginUserInfo());
		// Built from the logout intent; after a second of settle it must still be open, the
		// opposite of the isFinishing wait startLoggedIn relies on.
		LoginSelected login = Robolectric.buildActivity(LoginSelected.class, toLogin).setup().get();
		settle();
		assertFalse("no auto-login after logging out", login.isFinishing());
	}

	// S10: change the password (current one and the picture code, then the new one twice); the
	// next start logs in with the new one.
	@Test
	public void changePasswordThenLogInWithTheNewOne() throws Exception {
		String email = registerByEmail("oldpass1");
		// The server id is taken before any change and is later used to check both the stored
		// password and who owns the new token.
		long userId = serverUser(email).uid;
		MainActivity main = startLoggedIn(email, "oldpass1");
		openFromMenu(main, MENU_SETTING);
		tap(main, R.id.layout_setting_password);
		final CommonInitialModifyPassword check = follow(main, CommonInitialModifyPassword.class);
		type(check, R.id.initial_password_newpass, "oldpass1");
		// The picture code comes from the NPSecurityCode singleton, the same code the screen drew.
		type(check, R.id.initial_verification_code, NPSecurityCode.getInstance().getCode());
		tap(check, com.talroro.npbaseuilib.R.id.navitationRightTextBut);
		// The check screen finishes only once the current password and code are accepted, so
		// isFinishing marks the step as done.
		waitFor("the password check", () -> check.isFinishing());

		final CommonNotifyPassWord change = follow(check, CommonNotifyPassWord.class);
		type(change, R.id.password_newpass, "newpass22");
		type(change, R.id.password_againnewpass, "newpass22");
		tap(change, com.talroro.npbaseuilib.R.id.navitationRightTextBut);
		waitFor("the new password", () -> change.isFinishing());
		// Both the server account and the locally stored login must hold the new password; the
		// local one is what the next start logs in with.
		assertEquals("newpass22", serverAccount(userId).password);
		assertEquals("newpass22", NPDBUser.sharedInstance().getLoginUserInfo().getPassword());

		// The token before the restart is kept so that a fresh login, not a reused session, can be
		// told apart.
		String before = NPSessionStore.sharedSession().getToken();
		final LoginSelected login = Robolectric.buildActivity(LoginSelected.class).setup().get();
		waitFor("the login with the new password", () -> login.isFinishing());
		assertNotEquals(before, NPSessionStore.sharedSession().getToken());
		// userOf maps the new token back to the same user id.
		assertEquals(userId, state().userOf(NPSessionStore.sharedSession().getToken()));
	}

	// S11: bind a phone with its SMS code, then link a WeChat account; the list shows both.
	@Test
	public void bindPhoneAndWeChat() throws Exception {
		// The server is shared, so the platform account is made unbound first; the link at the end
		// then starts from the same place whatever an earlier test did.
		unbind(3, "weixin-5000001");
		// installWeChat registers the package with the shadow package manager, so the app finds it
		// installed.
		installWeChat();
		String email = registerByEmail("bindme33");
		long userId = serverUser(email).uid;
		MainActivity main = startLoggedIn(email, "bindme33");
		openFromMenu(main, MENU_SETTING);
		tap(main, R.id.layout_setting_binding);
		final CommonAccountBinding bindings = follow(main, CommonAccountBinding.class);
		// Both row texts come from resources; the e-mail account has no phone, so the phone row
		// turning to notLinked shows the records have loaded.
		final String linked = bindings.getString(R.string.common_account_already_binding);
		final String notLinked = bindings.getString(R.string.common_account_unalready_binding);
		waitFor("the bindings", () -> notLinked.equals(text(bindings, R.id.accountbind_phone)));
		assertEquals(notLinked, text(bindings, R.id.accountbind_weixin));

		tap(bindings, R.id.accountbind_phonelayout);
		// The bindings screen starts the phone screen for a result, so the result must be handed
		// back by hand once it finishes.
		ShadowActivity.IntentForResult toPhone = shadowOf(bindings).getNextStartedActivityForResult();
		assertEquals(CommonBindingPhone.class.getName(), toPhone.intent.getComponent().getClassName());
		final CommonBindingPhone phoneScreen = Robolectric.buildActivity(CommonBindingPhone.class, toPhone.intent)
				.setup().get();
		final String phone = freshPhone();
		type(phoneScreen, R.id.txt_changeuser_account, phone);
		tap(phoneScreen, R.id.txt_getcode);
		AccountSteps.waitForSms(phoneScreen);
		type(phoneScreen, R.id.txt_code, AccountJobsTest.smsCode(phone));
		tap(phoneScreen, R.id.btn_binding_finish);
		waitFor("the phone binding", () -> phoneScreen.isFinishing());
		assertEquals(phone, serverUser(email).phone);
		// Handing the result back makes the list reload; the wait below then sees the phone row
		// switch to linked.
		shadowOf(bindings).receiveResult(phoneScreen.getIntent(), shadowOf(phoneScreen).getResultCode(),
				shadowOf(phoneScreen).getResultIntent());
		waitFor("the list shows the phone", () -> linked.equals(text(bindings, R.id.accountbind_phone)));

		tap(bindings, R.id.accountbind_weixinlayout);
		// The link tap asks for confirmation first; the binding is made only after the alert is
		// confirmed.
		confirmAlert();
		waitFor("the WeChat link", () -> linked.equals(text(bindings, R.id.accountbind_weixin)));
		// The server's bind row for that platform account now points at this test's user.
		assertEquals(userId, boundUser(3, "weixin-5000001"));
	}

	// S11: change the bound phone: the password first, then the new number with its SMS code.
	@Test
	public void changeBoundPhone() throws Exception {
		String phone = freshPhone();
		// registerNumber makes a phone account; the login below uses "mobile123", the password
		// that registration gives it.
		AccountJobsTest.registerNumber(phone);
		long userId = serverUser(phone).uid;
		MainActivity main = startLoggedIn(phone, "mobile123");
		openFromMenu(main, MENU_SETTING);
		tap(main, R.id.layout_setting_binding);
		final CommonAccountBinding bindings = follow(main, CommonAccountBinding.class);
		final String linked = bindings.getString(R.string.common_account_already_binding);
		waitFor("the bindings", () -> linked.equals(text(bindings, R.id.accountbind_phone)));

		tap(bindings, R.id.accountbind_phonelayout);
		// With a phone already bound, the row opens the bound-number screen instead of the binding
		// screen.
		CommonEmailOrPhoneBound bound = forResult(bindings, CommonEmailOrPhoneBound.class);
		assertEquals(phone, text(bound, R.id.text_change_user_email));
		tap(bound, R.id.btn_change_user_email);
		final CommonVerificationPassword verify = forResult(bound, CommonVerificationPassword.class);
		type(verify, R.id.txt_input_password, "mobile123");
		tap(verify, R.id.btn_input_password);
		waitFor("the password check", () -> verify.isFinishing());
		// The password screen's result goes to the bound screen, which then opens the phone screen
		// that forResult picks up next.
		returnResult(bound, verify);

		final CommonBindingPhone phoneScreen = forResult(bound, CommonBindingPhone.class);
		final String newPhone = freshPhone();
		type(phoneScreen, R.id.txt_changeuser_account, newPhone);
		tap(phoneScreen, R.id.txt_getcode);
		AccountSteps.waitForSms(phoneScreen);
		type(phoneScreen, R.id.txt_code, AccountJobsTest.smsCode(newPhone));
		tap(phoneScreen, R.id.btn_binding_finish);
		waitFor("the new number", () -> phoneScreen.isFinishing());
		// The phone has just changed, so the user is looked up by id; serverUser with the old
		// number would find nothing.
		assertEquals(newPhone, AccountJobsTest.userNamed(userId).phone);
		// The new number's result makes the bound screen finish, and its own result is then passed
		// on to the bindings list.
		returnResult(bound, phoneScreen);
		assertTrue(bound.isFinishing());
		returnResult(bindings, bound);
		// The list asks the server again (its "please wait" shows until the answer is in) ...
		final Dialog wait = ShadowDialog.getLatestDialog();
		waitFor("the list", () -> !wait.isShowing());
		// ... and the phone row now opens with the new number.
		tap(bindings, R.id.accountbind_phonelayout);
		// A new bound screen, built from the list's next for-result intent, must show the number
		// the server now has.
		assertEquals(newPhone, text(forResult(bindings, CommonEmailOrPhoneBound.class), R.id.text_change_user_email));
	}

	// S11: with no network the bindings do not load; a tap on the phone row then opens nothing.
	@Test
	public void bindingRowsWaitForTheRecords() throws Exception {
		String email = registerByEmail("offline1");
		MainActivity main = startLoggedIn(email, "offline1");
		openFromMenu(main, MENU_SETTING);
		// The network status is a static value shared by all tests, so the old one is saved and
		// put back in finally.
		NPDomain.NPNetworkStatus was = NPBaseSessionStore.getNETWORK_STATUS();
		NPBaseSessionStore.setNETWORK_STATUS(NPDomain.NPNetworkStatus.NotReachable);
		try {
			tap(main, R.id.layout_setting_binding);
			CommonAccountBinding bindings = follow(main, CommonAccountBinding.class);
			// With NotReachable set, the bindings screen shows an alert instead of loading the
			// records.
			waitFor("the no-network alert", () -> AccountSteps.alert() != null);
			tap(bindings, R.id.accountbind_phonelayout);
			// Without loaded records the phone row starts no screen at all.
			assertNull(shadowOf(bindings).getNextStartedActivity());
		} finally {
			NPBaseSessionStore.setNETWORK_STATUS(was);
		}
	}

	// S11: the phone screen closed while it asks for the SMS code.
	@Test
	public void phoneScreenClosedBeforeTheCodeIsSent() throws Exception {
		String email = registerByEmail("leave789");
		// Only the login is stored; the phone screen is built directly and uses that stored
		// session.
		storeLogin(email, "leave789");
		final ActivityController<CommonBindingPhone> phoneScreen = Robolectric.buildActivity(CommonBindingPhone.class)
				.setup();
		type(phoneScreen.get(), R.id.txt_changeuser_account, freshPhone());
		// leaveBeforeTheAnswer holds the server state's lock while tapping, so the number check
		// cannot be answered until the screen is destroyed.
		leaveBeforeTheAnswer(() -> tap(phoneScreen.get(), R.id.txt_getcode), phoneScreen);
		// The number check's answer asks for the SMS code, whose answer comes to the closed screen too.
		AccountSteps.answered();
	}

	// S11: a number typed after the SMS code was sent is not bound with that code.
	@Test
	public void changedNumberIsNotBoundWithTheCodeOfAnother() throws Exception {
		String email = registerByEmail("bindme44");
		storeLogin(email, "bindme44");
		CommonBindingPhone phoneScreen = Robolectric.buildActivity(CommonBindingPhone.class).setup().get();
		String phone = freshPhone();
		type(phoneScreen, R.id.txt_changeuser_account, phone);
		tap(phoneScreen, R.id.txt_getcode);
		// The code is sent to phone; the number is then changed before binding, while the code of
		// the first number is typed.
		AccountSteps.waitForSms(phoneScreen);
		String other = freshPhone();
		type(phoneScreen, R.id.txt_changeuser_account, other);
		type(phoneScreen, R.id.txt_code, AccountJobsTest.smsCode(phone));
		tap(phoneScreen, R.id.btn_binding_finish);
		// One second of settle lets the bind request run, and its toast appears.
		settle();
		assertEquals(phoneScreen.getString(R.string.common_verifycode_error), ShadowToast.getTextOfLatestToast());
		assertFalse(phoneScreen.isFinishing());
		// The server must not have stored the second number.
		assertNotEquals(other, serverUser(email).phone);
	}

	// S12: edit the name on the profile page; the server and the side menu have the new one.
	@Test
	public void editProfileName() throws Exception {
		String email = registerByEmail("profile4");
		MainActivity main = startLoggedIn(email, "profile4");
		// The profile page is found by its layout id inside the decor view that openFromMenu
		// returns.
		View page = openFromMenu(main, MENU_PROFILE).findViewById(R.id.layout_personmanager);
		assertNotNull("the profile page", page);
		assertTrue(shows(page, email));
		page.findViewById(R.id.txtUserName).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.common_personentername), shadowOf(dialog).getTitle().toString());
		// fresh appends a counter and a base-36 time part, so the name differs from any other
		// test's.
		String name = AccountSteps.fresh("李老师");
		((EditText) dialog.findViewById(R.id.edittext_name)).setText(name);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The same id exists on the profile page, so the lookup starts from the menu frame to
		// reach the side menu's own text view.
		final TextView menuName = (TextView) main.findViewById(cn.telnoren.courseteacher.R.id.main_menu_frame)
				.findViewById(cn.telnoren.courseteacher.R.id.txtUserName);
		waitFor("the side menu shows the new name", () -> name.equals(menuName.getText().toString()));
		// The side menu updates only after the answer arrives, so the server already has the name
		// when the wait ends.
		assertEquals("the server has it", name, serverUser(email).name);
		assertEquals(name, ((TextView) page.findViewById(R.id.txtUserName)).getText().toString());
	}

	// S12: change the photo (after a look at the settings): pick, crop, upload; the server keeps it.
	@Test
	public void changeProfilePhoto() throws Exception {
		String email = registerByEmail("photo666");
		MainActivity main = startLoggedIn(email, "photo666");
		openFromMenu(main, MENU_SETTING);
		View page = openFromMenu(main, MENU_PROFILE).findViewById(R.id.layout_personmanager);
		page.findViewById(R.id.userImage).performClick();
		// The picture tap shows a sheet dialog; its gallery entry is found by its text.
		Dialog sheet = ShadowDialog.getLatestDialog();
		AccountSteps.layout(main);
		View gallery = TeachTestSupport.findText(sheet.getWindow().getDecorView(),
				main.getString(R.string.common_photopicture));
		gallery.performClick();
		ShadowActivity.IntentForResult toGallery = shadowOf(main).getNextStartedActivityForResult();
		// The gallery is asked through ACTION_GET_CONTENT, which the test answers with a file URI.
		assertEquals(Intent.ACTION_GET_CONTENT, toGallery.intent.getAction());

		// A 300 by 200 PNG in the cache dir stands as the picked picture, returned with RESULT_OK.
		File picture = new File(main.getCacheDir(), "me.png");
		FileOutputStream png = new FileOutputStream(picture);
		Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)
				.compress(Bitmap.CompressFormat.PNG, 100, png);
		png.close();
		shadowOf(main).receiveResult(toGallery.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picture)));
		// settle lets the app handle the picked picture and start the crop screen for a result.
		settle();
		ShadowActivity.IntentForResult toCrop = shadowOf(main).getNextStartedActivityForResult();
		assertNotNull("the crop screen opens", toCrop);
		CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, toCrop.intent).setup().get();
		AccountSteps.layout(crop);
		// The done button finishes the crop screen with a result that is then handed to the main
		// screen.
		tap(crop, com.talroro.npbase_control.R.id.npcrop_done);
		assertTrue(crop.isFinishing());
		shadowOf(main).receiveResult(toCrop.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
		// The upload is finished once the server user's avatarUrl is no longer empty.
		waitFor("the new photo on the server", () -> serverUser(email).avatarUrl.length() > 0);
		String id = serverUser(email).avatarUrl;
		// The avatar value is the key of the uploaded file in the server's file table, stored with
		// its content type.
		assertTrue("the uploaded picture is kept", state().files.containsKey(id));
		assertEquals("image/png", state().files.get(id).contentType);
	}

	// S13: About shows the app's version; the terms and the official website open from it.
	@Test
	public void aboutShowsVersionAndTerms() throws Exception {
		String email = registerByEmail("about555");
		MainActivity main = startLoggedIn(email, "about555");
		openFromMenu(main, MENU_SETTING);
		tap(main, R.id.layout_setting_about);
		CommonAbout about = follow(main, CommonAbout.class);
		assertEquals("v 1.0", text(about, R.id.about_version));
		tap(about, R.id.about_serviceterms);
		CommonTreaty terms = follow(about, CommonTreaty.class);
		assertTrue(shows(terms.getWindow().getDecorView(), terms.getString(R.string.common_treaty_title)));
		// The terms screen was only built, not entered, so the about screen is still the one
		// tapped and its next intent opens the website.
		tap(about, R.id.about_website);
		CommonOfficialwebsite website = follow(about, CommonOfficialwebsite.class);
		// The website URL carries the current session token as its ssotoken parameter.
		assertEquals("https://www.learning-portal.example?ssotoken=" + NPSessionStore.sharedSession().getToken(),
				shadowOf((WebView) website.findViewById(R.id.website_webview)).getLastLoadedUrl());
	}

	// S14: feedback is sent and listed when the page opens again.
	@Test
	public void feedbackSentAndListedBack() throws Exception {
		String email = registerByEmail("feedback");
		MainActivity main = startLoggedIn(email, "feedback");
		openFromMenu(main, MENU_SETTING);
		tap(main, R.id.layout_setting_feceback);
		CommonFeedback feedback = follow(main, CommonFeedback.class);
		String words = AccountSteps.fresh("The homework list loads slowly ");
		type(feedback, R.id.fb_send_content, words);
		// After one settle, the sent words must be in the reply list and the input field must be
		// cleared.
		tap(feedback, R.id.fb_send_btn);
		settle();
		AccountSteps.layout(feedback);
		assertTrue(shows(feedback.findViewById(R.id.fb_reply_list), words));
		assertEquals("", text(feedback, R.id.fb_send_content));

		// A new feedback screen loads its list from the server, so the sent words must come back
		// from there.
		CommonFeedback again = Robolectric.buildActivity(CommonFeedback.class).setup().get();
		settle();
		AccountSteps.layout(again);
		ListView list = (ListView) again.findViewById(R.id.fb_reply_list);
		// The assertion message lists all texts in the list, to show what was there on a failure.
		assertTrue(TeachTestSupport.texts(list).toString(), shows(list, words));
		View row = AccountSteps.rowShowing(list, words);
		// Each row has a failed marker; a hidden one means the message counts as sent.
		assertFalse("sent, not failed", row.findViewById(R.id.fb_reply_state_failed).isShown());
	}

	/**
	 * Takes the opener's next for-result intent and checks its class; unlike follow, it does not
	 * lay the new screen out.
	 */
	private static <T extends Activity> T forResult(Activity from, Class<T> type) {
		ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
		assertNotNull("a screen opens from " + from.getClass().getSimpleName(), next);
		assertEquals(type.getName(), next.intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, next.intent).setup().get();
	}

	/**
	 * The finished screen's result code and data are delivered to the opener, then settle runs
	 * what the opener does with them.
	 */
	private static void returnResult(Activity opener, Activity finished) {
		assertTrue(finished.isFinishing());
		shadowOf(opener).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
		settle();
	}

	private static boolean wifiSetting(MainActivity main) {
		// Reads the same preferences file and key as the settings page's Wi-Fi switch, with true
		// as the default.
		return main.getSharedPreferences(NPBaseUIDefine.SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE)
				.getBoolean("isOpenWifi", true);
	}

	/**
	 * Assumes the id is a TextView on that activity; a missing view fails with an exception.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void installWeChat() {
		// A PackageInfo with only its package name is enough for the shadow package manager to
		// list the package.
		PackageInfo info = new PackageInfo();
		info.packageName = "com.tencent.mm";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}
}
