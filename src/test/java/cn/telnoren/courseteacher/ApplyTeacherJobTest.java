/*
 * Checks the teacher application screen end to end under Robolectric, against the server that
 * TeachTestSupport starts before each test and stops after it. Each test builds
 * ApplyTeacherActivity, drives its views, and hands TeachTestSupport.waitFor a label and a
 * Callable for every step whose result arrives later. The outcome is then checked on screen, or in
 * the server's recorded table read through support.state. Version 1 fills the form by hand;
 * version 2, chosen by an intent extra, fills it from picker screens and photo slots.
 */
package cn.telnoren.courseteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.telnoren.courseteacher.activity.ApplyTeacherActivity;
import cn.telnoren.courseteacher.activity.LocalListActivity;
import cn.telnoren.courseteacher.activity.SchoolListActivity;

import com.talroro.control.crop.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;

import standin.server.UserModule;

/**
 * T13: the teacher application. Version 1: name, ID number, sex and a school chosen from the
 * suggestions; "next" sends it (the server records the application) and the success page shows.
 * Version 2: the city and university pickers fill the form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class ApplyTeacherJobTest {

	/**
	 * JUnit creates a new instance for each test method, so every test gets its own support
	 * object. Its state field is what the first test reads to see what the server recorded.
	 */
	private final TeachTestSupport support = new TeachTestSupport();

	@Before
	public void setUp() throws Exception {
		// This must run before any activity is built, because the screens ask the server for their
		// data while they set up.
		support.start();
	}

	@After
	public void tearDown() {
		support.stop();
	}

	@Test
	public void applyWithSchoolSuggestion() throws Exception {
		// setup() takes the activity through create, start and resume, so its views exist and can
		// be found right away.
		final Activity activity = Robolectric.buildActivity(ApplyTeacherActivity.class).setup().get();
		final AutoCompleteTextView school = (AutoCompleteTextView) activity.findViewById(R.id.autocomplete_cityview);
		// The suggestion adapter is attached later, not at once, so typing before it exists would
		// filter nothing.
		TeachTestSupport.waitFor("the schools", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return school.getAdapter() != null;
			}
		});
		((EditText) activity.findViewById(R.id.teachers_name)).setText("王老师");
		((EditText) activity.findViewById(R.id.teacher_id_card)).setText("11010519491231002X");
		((RadioButton) activity.findViewById(R.id.teachers_sex_man)).performClick();
		school.setText("第一");
		// Setting the text starts filtering; the dropdown is only worth opening once at least one
		// match has arrived.
		TeachTestSupport.waitFor("the suggestions", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return school.getAdapter().getCount() > 0;
			}
		});
		school.showDropDown();
		assertTrue(school.isPopupShowing());
		// A tap on the first suggestion reaches the field's item listener (ApplyTeachersFragment$1).
		school.getOnItemClickListener().onItemClick(null, null, 0, 0);
		// Runs the work the item listener posted, so the field holds the chosen school before the
		// next check.
		TeachTestSupport.idle();
		// The full name of the picked suggestion replaces the typed fragment, which shows the pick
		// went through the listener.
		assertEquals("北京市第一中学", school.getText().toString());

		// The right-hand navigation text button sends the form; success is only seen on screen
		// once the server has answered.
		activity.findViewById(R.id.navitationRightTextBut).performClick();
		TeachTestSupport.waitFor("the success page", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The success page is attached after the reply, so a fresh layout is needed before
				// its text can be found.
				TeachTestSupport.layout(activity);
				return TeachTestSupport.shows(TeachTestSupport.content(activity), activity.getString(R.string.apply_success));
			}
		});
		List<UserModule.TeacherApplication> sent = support.state.table("teacherApplications",
				UserModule.TeacherApplication.class);
		// Exactly one row shows the form was sent once. With the man button clicked, the recorded
		// sex is 0.
		assertEquals(1, sent.size());
		assertEquals("王老师", sent.get(0).name);
		assertEquals(11, sent.get(0).schoolId);
		assertEquals(0, sent.get(0).sex);
	}

	@Test
	public void version2PicksCityAndUniversity() throws Exception {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ApplyTeacherActivity.class);
		intent.putExtra(ApplyTeacherActivity.EXTRA_VERSION, 2);
		// The extra has to be in the intent before setup(), because the activity reads it while it
		// is created.
		final Activity activity = Robolectric.buildActivity(ApplyTeacherActivity.class, intent).setup().get();
		TeachTestSupport.pick(activity, R.id.applytea_location_textschool, LocalListActivity.class, "北京市");
		assertEquals("北京市", ((TextView) activity.findViewById(R.id.applytea_location_textschool)).getText().toString());

		// School type: university, from the action sheet; the university picker row shows.
		activity.findViewById(R.id.applytea_school_text).performClick();
		TeachTestSupport.idle();
		// The tap at the previous step opened an action sheet dialog; the latest dialog is that
		// sheet, and its university entry is found by its text.
		android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		TeachTestSupport.findText(sheet.getWindow().getDecorView(), activity.getString(R.string.university)).performClick();
		TeachTestSupport.idle();
		// The university row must be visible before it is tapped, or the school picker would never
		// open.
		assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.applytea_school_textother).getVisibility());
		// The returned intent is the one that started SchoolListActivity, so its extras can be
		// checked.
		Intent started = TeachTestSupport.pick(activity, R.id.applytea_school_textother, SchoolListActivity.class,
				"北京市第一中学");
		// The default of 0 makes a missing cityId extra fail this check.
		assertEquals(1L, started.getLongExtra("cityId", 0));
		assertTrue(TeachTestSupport.shows(TeachTestSupport.content(activity), "北京市第一中学"));
	}

	// The user picks the ID card photo from the album and taps the holding-photo button while it uploads.
	@Test
	public void idCardPhotoKeepsItsSlotWhenSecondButtonTappedDuringUpload() throws Exception {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ApplyTeacherActivity.class);
		intent.putExtra(ApplyTeacherActivity.EXTRA_VERSION, 2);
		final Activity activity = Robolectric.buildActivity(ApplyTeacherActivity.class, intent).setup().get();
		// The first photo button opens a source sheet; its album entry starts an activity for a
		// result.
		activity.findViewById(R.id.applytea_btn_one).performClick();
		TeachTestSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
				activity.getString(R.string.photo_album)).performClick();
		ShadowActivity.IntentForResult toAlbum = shadowOf(activity).getNextStartedActivityForResult();
		// A real 300 by 200 PNG in the cache directory gives the crop step an image it can decode.
		File picture = new File(activity.getCacheDir(), "idcard.png");
		FileOutputStream png = new FileOutputStream(picture);
		Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		png.close();
		// The album result is delivered against the same intent that was started, so the activity
		// treats it as its own request.
		shadowOf(activity).receiveResult(toAlbum.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		TeachTestSupport.idle();
		ShadowActivity.IntentForResult toCrop = shadowOf(activity).getNextStartedActivityForResult();
		// The crop screen runs for real. Its result code and intent are copied back to the form
		// exactly as the crop screen set them.
		CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, toCrop.intent).setup().get();
		TeachTestSupport.layout(crop);
		crop.findViewById(com.talroro.npbase_control.R.id.npcrop_done).performClick();
		shadowOf(activity).receiveResult(toCrop.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
		// The second button is tapped while the first photo is still uploading.
		activity.findViewById(R.id.applytea_btn_two).performClick();

		final ImageView idCard = (ImageView) activity.findViewById(R.id.applytea_image_one);
		// The wait ends when either slot gets an image, so a photo landing in the wrong slot fails
		// the assertions below instead of timing out.
		TeachTestSupport.waitFor("the ID card photo uploaded", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return idCard.getDrawable() != null
						|| ((ImageView) activity.findViewById(R.id.applytea_image_two)).getDrawable() != null;
			}
		});
		assertTrue("the ID card slot shows the photo", idCard.getDrawable() != null);
		assertNull("the holding slot stays empty", ((ImageView) activity.findViewById(R.id.applytea_image_two)).getDrawable());
	}
}
