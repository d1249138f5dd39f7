/*
 * Drives the homework settings flow end to end under Robolectric: the homework tab lists the
 * homework, a row opens the settings screen, and each picker or task screen is built by hand from
 * the intent the settings screen started, because Robolectric records started activities instead
 * of running them. The picker's result is fed back with receiveResult, so the settings screen sees
 * it as if the picker had returned. After the finish button, the server row read through
 * support.state is checked for the publish flag, both times, the prerequisite id and the tips
 * flag.
 */
package cn.telnoren.courseteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.telnoren.courseteacher.activity.HomeworkTestEndTimeSettingActivity;
import cn.telnoren.courseteacher.activity.HomeworkTestSettingActivity;
import cn.telnoren.courseteacher.activity.HomeworkTestStartTimeSettingActivity;
import cn.telnoren.courseteacher.activity.HomeworkTestTaskSettingActivity;
import cn.telnoren.courseteacher.activity.MainActivity;

import com.handmark.pulltorefresh.library.SwipePullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.concurrent.Callable;

import standin.server.HteModule;

/**
 * T4: from the homework tab the teacher opens the unpublished 指数函数练习, picks its start and end
 * (date and time pickers) and a prerequisite task (第一章作业), unticks the tips box, and finishes: the
 * server has it published with those times, that prerequisite and no tips (SetHte).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class HomeworkSettingJobTest {

	private final TeachTestSupport support = new TeachTestSupport();

	@Before
	public void setUp() throws Exception {
		support.start();
	}

	@After
	public void tearDown() {
		support.stop();
	}

	/**
	 * Linear scan of the server's htes table by uid; returns null when no row matches, so a later
	 * field access fails with a NullPointerException instead of an assertion message.
	 */
	private HteModule.Hte hte(long uid) {
		for (HteModule.Hte h : support.state.table("htes", HteModule.Hte.class)) {
			if (h.uid == uid) {
				return h;
			}
		}
		return null;
	}

	/** Picks a date and time in the picker screen the settings started, and hands its answer back. */
	private void pickTime(Activity settings, Class<? extends Activity> pickerClass, Calendar when) throws Exception {
		// The settings screen must have started the picker for result just before this call;
		// getNextStartedActivityForResult consumes that entry, so each pickTime call pairs with
		// exactly one click.
		Intent started = shadowOf(settings).getNextStartedActivityForResult().intent;
		assertEquals(pickerClass.getName(), started.getComponent().getClassName());
		// setup() runs create, start, resume and visible, so the picker's views exist before they
		// are filled in.
		Activity picker = Robolectric.buildActivity(pickerClass, started).setup().get();
		// After idling, the date goes in with Calendar.MONTH unchanged: Calendar and DatePicker
		// both count months from zero, so June is 5 in each.
		TeachTestSupport.idle();
		((DatePicker) picker.findViewById(R.id.homework_time_setting_date)).updateDate(when.get(Calendar.YEAR),
				when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
		TimePicker time = (TimePicker) picker.findViewById(R.id.homework_time_setting_time);
		// HOUR_OF_DAY is the 24-hour field, matching setCurrentHour; for the end time below this
		// sets 20, not 8.
		time.setCurrentHour(when.get(Calendar.HOUR_OF_DAY));
		time.setCurrentMinute(when.get(Calendar.MINUTE));
		// The right navigation button confirms; the picker must then be finishing, or there would
		// be no result to hand back.
		picker.findViewById(R.id.navitationRightTextBut).performClick();
		assertTrue(picker.isFinishing());
		// Passing the original request intent lets Robolectric find the matching request code; the
		// picker's own result code and intent are delivered unchanged.
		shadowOf(settings).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		TeachTestSupport.idle();
	}

	@Test
	public void setTimesAndPrerequisite() throws Exception {
		final MainActivity main = CourseHomeJobTest.openCourse();
		main.findViewById(R.id.home_tab_work).performClick();
		TeachTestSupport.idle();
		View tabs = main.findViewById(R.id.home_page_fragment_view_layout);
		final ListView list = ((SwipePullToRefreshListView) tabs.findViewById(R.id.listViewContro)).getRefreshableView();
		// The homework list loads asynchronously, so the row is polled for; laying the activity
		// out each round makes the ListView create its row views.
		TeachTestSupport.waitFor("the homework list", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				TeachTestSupport.layout(main);
				return TeachTestSupport.rowShowing(list, "指数函数练习") != null;
			}
		});
		TeachTestSupport.clickRow(list, "指数函数练习");
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(HomeworkTestSettingActivity.class.getName(), open.getComponent().getClassName());
		final Activity settings = Robolectric.buildActivity(HomeworkTestSettingActivity.class, open).setup().get();
		TeachTestSupport.idle();
		// The homework's unset times show today.
		assertEquals(String.format("%tF", Calendar.getInstance()),
				((TextView) settings.findViewById(R.id.homeworkSettingStartDateText)).getText().toString());

		// start is tomorrow at 08:00:00.000; seconds and milliseconds are zeroed because the
		// pickers set only date, hour and minute, yet the server's stored millis are compared
		// exactly at the end.
		Calendar start = Calendar.getInstance();
		start.add(Calendar.DAY_OF_MONTH, 1);
		start.set(Calendar.HOUR_OF_DAY, 8);
		start.set(Calendar.MINUTE, 0);
		start.set(Calendar.SECOND, 0);
		start.set(Calendar.MILLISECOND, 0);
		// The clone keeps the zeroed seconds and milliseconds; e.g. with start on the 11th at
		// 08:00, end becomes the 13th at 20:30.
		Calendar end = (Calendar) start.clone();
		end.add(Calendar.DAY_OF_MONTH, 2);
		end.set(Calendar.HOUR_OF_DAY, 20);
		end.set(Calendar.MINUTE, 30);

		settings.findViewById(R.id.homeworkSettingStartDateLayout).performClick();
		pickTime(settings, HomeworkTestStartTimeSettingActivity.class, start);
		settings.findViewById(R.id.homeworkSettingEndTimeLayout).performClick();
		pickTime(settings, HomeworkTestEndTimeSettingActivity.class, end);
		// Both labels read HH:mm after the results arrive; 08:00 shows the hour keeps its leading
		// zero.
		assertEquals("08:00", ((TextView) settings.findViewById(R.id.hHomeworkSettingStartTimeText)).getText().toString());
		assertEquals("20:30", ((TextView) settings.findViewById(R.id.hHomeworkSettingEndTimeText)).getText().toString());

		// The prerequisite task: the course's other published homework.
		TeachTestSupport.pick(settings, R.id.homeworkTaskLayout, HomeworkTestTaskSettingActivity.class, "第一章作业");
		assertEquals("第一章作业", ((TextView) settings.findViewById(R.id.hHomeworkTaskText)).getText().toString());
		// The tips box: ticked at first, the teacher unticks it.
		settings.findViewById(R.id.homeworkSettingCheckBox).performClick();

		// Finishing waits on the server's answer, so the screen's finishing state is polled before
		// the server row is read.
		settings.findViewById(R.id.navitationRightTextBut).performClick();
		TeachTestSupport.waitFor("the settings sent", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return settings.isFinishing();
			}
		});
		// The stored times must match the calendars to the millisecond; the prerequisite is
		// checked by the picked task's id.
		HteModule.Hte h = hte(7003);
		assertTrue(h.isPublish);
		assertEquals(start.getTimeInMillis(), h.publishDateTime);
		assertEquals(end.getTimeInMillis(), h.endDateTime);
		assertEquals(7001, h.pretaskHteId);
		assertFalse("no tips, as the box shows", h.isUseTip);
	}
}
