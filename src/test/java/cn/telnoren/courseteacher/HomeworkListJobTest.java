package cn.telnoren.courseteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import cn.telnoren.courseteacher.activity.MainActivity;

import com.handmark.pulltorefresh.library.SwipePullToRefreshListView;
import com.newport.service.Hte.HteService;
import com.newport.service.user.UserService;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.THttpClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import standin.server.HteModule;

/**
 * T3: the course's homework tab. A published homework nobody has handed in offers "Cancel
 * publish" and "Delete" in its swipe menu, one handed in only "Delete"; each asks first, then the
 * server takes the homework back (unpublished) or removes it, and the list shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class HomeworkListJobTest {

	private final TeachTestSupport support = new TeachTestSupport();

	@Before
	public void setUp() throws Exception {
		support.start();
		// On the teacher's other device, 指数函数练习 (7003) was published for tomorrow.
		String host = "http://" + support.server.host() + "/ThriftAPI/";
		String token = new UserService.Client(new TBinaryProtocol(new THttpClient(host + "user.thrift")))
				.login("teacher", "teacher123").token;
		long now = System.currentTimeMillis();
		new HteService.Client(new TBinaryProtocol(new THttpClient(host + "hte.thrift")))
				.SetHte(7003, now + 86400000L, now + 3 * 86400000L, 0, true, token);
	}

	@After
	public void tearDown() {
		support.stop();
	}

	private HteModule.Hte hte(long uid) {
		for (HteModule.Hte h : support.state.table("htes", HteModule.Hte.class)) {
			if (h.uid == uid) {
				return h;
			}
		}
		return null;
	}

	@Test
	public void cancelPublishAndDelete() throws Exception {
		final MainActivity activity = CourseHomeJobTest.openCourse();
		activity.findViewById(R.id.home_tab_work).performClick();
		TeachTestSupport.idle();
		final View tabs = activity.findViewById(R.id.home_page_fragment_view_layout);
		final ListView list = ((SwipePullToRefreshListView) tabs.findViewById(R.id.listViewContro)).getRefreshableView();
		TeachTestSupport.waitFor("the homework list", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				TeachTestSupport.layout(activity);
				return TeachTestSupport.rowShowing(list, "指数函数练习") != null
						&& TeachTestSupport.rowShowing(list, "第一章作业") != null;
			}
		});
		// Handed in by two students: only delete.
		View handedIn = TeachTestSupport.rowShowing(list, "第一章作业");
		assertNull(TeachTestSupport.findText(handedIn, activity.getString(R.string.pre_edit_pub)));
		assertNotNull(TeachTestSupport.findText(handedIn, activity.getString(R.string.pre_delete)));

		// Cancel publish, confirmed: the server takes it back.
		View row = TeachTestSupport.rowShowing(list, "指数函数练习");
		assertTrue(TeachTestSupport.shows(row, activity.getString(R.string.homework_test_published, 0, 2)));
		TeachTestSupport.findText(row, activity.getString(R.string.pre_edit_pub)).performClick();
		TeachTestSupport.confirmLatestDialog();
		TeachTestSupport.waitFor("the homework taken back", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				TeachTestSupport.layout(activity);
				View r = TeachTestSupport.rowShowing(list, "指数函数练习");
				return !hte(7003).isPublish && r != null
						&& TeachTestSupport.shows(r, activity.getString(R.string.homework_test_unpublished));
			}
		});
		assertNull(TeachTestSupport.findText(TeachTestSupport.rowShowing(list, "指数函数练习"),
				activity.getString(R.string.pre_edit_pub)));

		// Delete, confirmed: the server removes it and the list no longer shows it.
		TeachTestSupport.findText(TeachTestSupport.rowShowing(list, "指数函数练习"), activity.getString(R.string.pre_delete))
				.performClick();
		TeachTestSupport.confirmLatestDialog();
		TeachTestSupport.waitFor("the homework removed", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				TeachTestSupport.layout(activity);
				return !hte(7003).isValid && TeachTestSupport.rowShowing(list, "指数函数练习") == null;
			}
		});
		assertEquals(2, list.getAdapter().getCount());
	}
}
