package cn.telnoren.courseteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import cn.telnoren.courseteacher.activity.MainActivity;

import com.handmark.pulltorefresh.library.SwipePullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.newport.service.notification.NPNotificationAttachment;
import com.newport.service.notification.NotificationService;
import com.newport.service.user.UserService;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.THttpClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * T2: from the course list of the main screen the teacher opens a course: the course home shows
 * the overview tab (the published homework with their hand-in counts, the course's coming activity,
 * the week sections with next/previous), the course information opens from the header, and the
 * tabs switch to the homework list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class CourseHomeJobTest {

	private final TeachTestSupport support = new TeachTestSupport();

	@Before
	public void setUp() throws Exception {
		support.start();
		// From the teacher's other device: an activity of the course tomorrow, which the course
		// home lists among its coming notifications.
		String host = "http://" + support.server.host() + "/ThriftAPI/";
		String token = new UserService.Client(new TBinaryProtocol(new THttpClient(host + "user.thrift")))
				.login("teacher", "teacher123").token;
		new NotificationService.Client(new TBinaryProtocol(new THttpClient(host + "notification.thrift")))
				.sendNotification("实验课调到明天", "明天下午第3节到物理实验室。", "高一数学", Arrays.asList(2001L),
						new ArrayList<NPNotificationAttachment>(), true, System.currentTimeMillis() + 86400000L, token);
	}

	@After
	public void tearDown() {
		support.stop();
	}

	/** Opens the main screen and the course 高一数学 from the course list; returns the activity. */
	static MainActivity openCourse() throws Exception {
		return openCourse(Robolectric.buildActivity(MainActivity.class).setup().get());
	}

	/** Opens the course 高一数学 from the main screen's course list; returns the activity. */
	public static MainActivity openCourse(final MainActivity activity) throws Exception {
		TeachTestSupport.sShown = TeachTestSupport.content(activity);
		final ListView courses = ((SwipePullToRefreshListView) activity.mMyCourseFragment.getView()
				.findViewById(R.id.listViewContro)).getRefreshableView();
		TeachTestSupport.waitFor("the course list", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				TeachTestSupport.layout(activity);
				return TeachTestSupport.rowShowing(courses, "高一数学") != null;
			}
		});
		TeachTestSupport.clickRow(courses, "高一数学");
		TeachTestSupport.waitFor("the course home", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				TeachTestSupport.layout(activity);
				View root = TeachTestSupport.content(activity);
				return TeachTestSupport.shows(root, "第一章作业") && TeachTestSupport.shows(root, "周一 第1-2节");
			}
		});
		return activity;
	}

	@Test
	public void courseHomeShowsOverviewInformationAndTabs() throws Exception {
		final MainActivity activity = openCourse();
		View root = TeachTestSupport.content(activity);
		// The published homework with their hand-in counts (2 students in the course).
		assertTrue(TeachTestSupport.texts(root).toString(), TeachTestSupport.shows(root, activity.getString(R.string.course_home_hte_submitted, 2, 2)));
		assertTrue(TeachTestSupport.shows(root, "期中测试"));
		TeachTestSupport.waitFor("the coming notification", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				TeachTestSupport.layout(activity);
				return TeachTestSupport.shows(TeachTestSupport.content(activity), "实验课调到明天");
			}
		});

		// The week sections: next shows the second one, previous the first again.
		ViewPager pager = (ViewPager) root.findViewById(R.id.course_home_week_pager);
		assertEquals(0, pager.getCurrentItem());
		root.findViewById(R.id.next).performClick();
		TeachTestSupport.idle();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(View.VISIBLE, root.findViewById(R.id.prev).getVisibility());
		root.findViewById(R.id.prev).performClick();
		TeachTestSupport.idle();
		assertEquals(0, pager.getCurrentItem());
		assertEquals(View.GONE, root.findViewById(R.id.prev).getVisibility());

		// The course information, from the header.
		root.findViewById(R.id.course_home_header).performClick();
		TeachTestSupport.waitFor("the course information", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				TeachTestSupport.layout(activity);
				View r = TeachTestSupport.content(activity);
				return TeachTestSupport.shows(r, activity.getString(R.string.course_info_title)) && TeachTestSupport.shows(r, "高一（2）班")
						&& TeachTestSupport.shows(r, "王老师");
			}
		});
		View infoTitle = TeachTestSupport.findText(TeachTestSupport.content(activity),
				activity.getString(R.string.course_info_title));
		((View) infoTitle.getParent()).findViewById(R.id.navitationLeftBut).performClick();
		TeachTestSupport.idle();
		assertTrue(TeachTestSupport.shows(TeachTestSupport.content(activity), "实验课调到明天"));

		// The homework tab lists every homework of the course, the unpublished one too.
		activity.findViewById(R.id.home_tab_work).performClick();
		TeachTestSupport.waitFor("the homework tab", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				TeachTestSupport.layout(activity);
				return TeachTestSupport.shows(TeachTestSupport.content(activity), "指数函数练习");
			}
		});
	}
}
