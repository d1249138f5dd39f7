/*
 * Exercises reading and writing a notification from the course home. setUp logs in over the
 * server's Thrift HTTP endpoints and sends an event notification with one attachment, due a day
 * later, so the course home has an entry to list. The test opens it, waits until text, event
 * label, sender, the server's read mark and the photo are all shown, and checks the photo viewer's
 * intent. From the same screen it writes a new notification: the class chooser's answer is fed
 * back by hand, title and text are typed, the send is confirmed, and the server's stored row is
 * checked.
 */
package cn.telnoren.courseteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import cn.telnoren.courseteacher.activity.ChooseClassActivity;
import cn.telnoren.courseteacher.activity.GalleryActivity;
import cn.telnoren.courseteacher.activity.MainActivity;
import cn.telnoren.courseteacher.activity.NotificationContentActivity;
import cn.telnoren.courseteacher.activity.SendNotificationActivity;

import com.newport.service.notification.NPNotificationAttachment;
import com.newport.service.notification.NotificationService;
import com.newport.service.user.UserService;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.THttpClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import standin.server.NotificationModule;

/**
 * T12: from the course home the teacher reads a coming event's notification with its photo (marked as read on the
 * server; its photo opens in the viewer), then writes a new one
 * from there: chooses the course 大学物理·力学 as the recipients, a title and a text, and sends it after the confirm;
 * the server keeps it for that course's class and students.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class NotificationJobTest {

	private final TeachTestSupport support = new TeachTestSupport();

	@Before
	public void setUp() throws Exception {
		// The server must be running before the Thrift clients below connect to it.
		support.start();
		// From the teacher's other device: an event of the course tomorrow, with a photo (the course home lists the
		// coming events among its notifications).
		String host = "http://" + support.server.host() + "/ThriftAPI/";
		// Logs in with the seeded account over HTTP using the binary protocol; the returned token
		// authorizes the send below.
		String token = new UserService.Client(new TBinaryProtocol(new THttpClient(host + "user.thrift")))
				.login("teacher", "teacher123").token;
		// Sent straight to the server, not through the app, so the app first meets it when loading
		// the course home; now plus 86400000 ms puts the event 24 hours ahead.
		new NotificationService.Client(new TBinaryProtocol(new THttpClient(host + "notification.thrift")))
				.sendNotification("明天交第一章作业", "请明天上课前交第一章作业。", "高一数学", Arrays.asList(2001L),
						Arrays.asList(new NPNotificationAttachment(0, "9001")), true,
						System.currentTimeMillis() + 86400000L, token);
	}

	@After
	public void tearDown() {
		support.stop();
	}

	/**
	 * Returns the first row in the server's notifications table whose title equals the argument,
	 * or null; titles must be distinct for the lookup to be unambiguous.
	 */
	NotificationModule.Notice notice(String title) {
		for (NotificationModule.Notice n : support.state.table("notifications", NotificationModule.Notice.class)) {
			if (title.equals(n.title)) {
				return n;
			}
		}
		return null;
	}

	/**
	 * Looked up afresh on each call, because the wait below checks this view's visibility
	 * repeatedly.
	 */
	static View image(NotificationContentActivity content) {
		return content.findViewById(R.id.notice_image);
	}

	@Test
	public void teacherReadsAndSendsNotifications() throws Exception {
		MainActivity activity = CourseHomeJobTest.openCourse();
		TeachTestSupport.layout(activity);
		// findText yields the matching text view itself, so the loop climbs parents until reaching
		// the view whose parent is a ListView, the row.
		View row = TeachTestSupport.findText(TeachTestSupport.content(activity), "明天交第一章作业");
		while (!(row.getParent() instanceof ListView)) {
			row = (View) row.getParent();
		}
		ListView notifications = (ListView) row.getParent();
		// Proves the text sits in the course home's notification list rather than somewhere else
		// on screen.
		assertEquals(R.id.course_home_notification_list, notifications.getId());
		TeachTestSupport.clickRow(notifications, "明天交第一章作业");
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertNotNull("the notification opens", next);
		assertEquals(NotificationContentActivity.class.getName(), next.getComponent().getClassName());
		final NotificationContentActivity content = Robolectric.buildActivity(NotificationContentActivity.class, next)
				.setup().get();
		// All five conditions must hold together, so the wait covers both loading the page and the
		// read call to the server that adds the viewing user to readUserIds.
		TeachTestSupport.waitFor("the notification and its read mark", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				TeachTestSupport.layout(content);
				View root = TeachTestSupport.content(content);
				return TeachTestSupport.shows(root, "请明天上课前交第一章作业。")
						&& TeachTestSupport.shows(root, content.getString(R.string.notification_event, ""))
						&& TeachTestSupport.shows(root, "王老师")
						&& notice("明天交第一章作业").readUserIds.contains(1001L)
						&& image(content).getVisibility() == View.VISIBLE;
			}
		});

		image(content).performClick();
		Intent viewer = shadowOf(content).getNextStartedActivity();
		assertEquals(GalleryActivity.class.getName(), viewer.getComponent().getClassName());
		// The viewer receives the attachment ids in the urls extra: exactly the one attachment
		// sent in setUp.
		assertEquals(Arrays.asList("9001"), viewer.getStringArrayListExtra("urls"));

		// A new notification, from the notification's 新建.
		content.findViewById(R.id.navitationRightTextBut).performClick();
		// The send screen is started plainly, not for result; the next variable is reused for its
		// intent.
		next = shadowOf(content).getNextStartedActivity();
		assertEquals(SendNotificationActivity.class.getName(), next.getComponent().getClassName());
		final SendNotificationActivity send = Robolectric.buildActivity(SendNotificationActivity.class, next).setup()
				.get();

		// The recipients: the course 大学物理·力学 (its class 力学A班).
		send.findViewById(R.id.send_recipients).performClick();
		// Kept so the chooser request can be matched and its answer delivered later.
		ShadowActivity shadowSend = shadowOf(send);
		ShadowActivity.IntentForResult choose = shadowSend.getNextStartedActivityForResult();
		assertEquals(ChooseClassActivity.class.getName(), choose.intent.getComponent().getClassName());
		final ChooseClassActivity chooser = Robolectric.buildActivity(ChooseClassActivity.class, choose.intent).setup()
				.get();
		final ListView groups = (ListView) chooser.findViewById(R.id.choose_list);
		// The chooser loads the teacher's courses asynchronously; layout each round lets the list
		// create its rows.
		TeachTestSupport.waitFor("the teacher's courses", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				TeachTestSupport.layout(chooser);
				return TeachTestSupport.rowShowing(groups, "大学物理·力学") != null;
			}
		});
		((CheckBox) TeachTestSupport.rowShowing(groups, "大学物理·力学").findViewById(R.id.choose_check))
				.performClick();
		// After one tick the chooser's count reads the classes string formatted with 1.
		assertTrue(TeachTestSupport.shows(TeachTestSupport.content(chooser), chooser.getString(R.string.classes, 1)));
		chooser.findViewById(R.id.navitationRightTextBut).performClick();
		assertTrue(chooser.isFinishing());
		// RESULT_OK is passed explicitly; the chooser's result intent carries the selection back
		// to the send screen.
		shadowSend.receiveResult(choose.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
		TeachTestSupport.idle();
		assertTrue(TeachTestSupport.shows(TeachTestSupport.content(send), "大学物理·力学"));

		((EditText) send.findViewById(R.id.send_title)).setText("力学实验报告");
		((EditText) send.findViewById(R.id.send_content)).setText("请周五前交实验报告。");
		// Send asks for confirmation first; confirmLatestDialog answers it so the request goes
		// out.
		send.findViewById(R.id.navitationRightTextBut).performClick();
		TeachTestSupport.confirmLatestDialog();
		// Waits for both the server row and the screen finishing, so the checks below read a
		// settled row.
		TeachTestSupport.waitFor("the notification on the server", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return notice("力学实验报告") != null && send.isFinishing();
			}
		});
		NotificationModule.Notice sent = notice("力学实验报告");
		assertEquals("请周五前交实验报告。", sent.content);
		// addressee keeps the course name shown as the recipient; courseIdList must hold only the
		// chosen course, while the class and recipient lists are only checked to contain the
		// expected members.
		assertEquals("大学物理·力学", sent.addressee);
		List<Long> courses = sent.courseIdList;
		assertEquals(1, courses.size());
		assertEquals(2002L, (long) courses.get(0));
		assertTrue(sent.classIdList.contains(3003L));
		assertTrue(sent.recipientIds.contains(1003L));
	}
}
