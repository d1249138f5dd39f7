/*
 * Checks the homework score screen opened from a course home. CourseHomeJobTest.openCourse leaves
 * the course home showing, and a homework row there starts CheckHomeWorkActivity. The test builds
 * that activity from the recorded intent. waitOrder confirms the student order after each sort or
 * class filter chosen from the fragment's popups. Both popups come from CheckHomeworkFragment, so
 * they are reached through its getters.
 */
package cn.telnoren.courseteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.telnoren.courseteacher.activity.CheckHomeWorkActivity;
import cn.telnoren.courseteacher.activity.MainActivity;
import cn.telnoren.courseteacher.fragment.CheckHomeworkFragment;

import com.handmark.pulltorefresh.library.SwipePullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/**
 * T5: from the course home's homework the teacher opens 第一章作业's scores: both students with
 * their marks, ordered by student number, then by score high to low and low to high (sort popup),
 * then for one class only (class popup).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class CheckHomeworkJobTest {

	/**
	 * Started before each test and stopped after it; the course home needs its server while it
	 * loads.
	 */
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
	 * Looks only at rows currently laid out as children, so a row scrolled out of view counts as
	 * missing and gives -1. With children [李明, 张华], 李明 gives 0 and 张华 gives 1.
	 */
	private static int rowIndex(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (TeachTestSupport.findText(list.getChildAt(i), text) != null) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Lays the activity out again on every check, since a new sort only reaches the child rows
	 * after layout. It passes once both rows are present and first sits above second.
	 */
	private static void waitOrder(final CheckHomeWorkActivity activity, final ListView list, final String first,
			final String second) throws Exception {
		TeachTestSupport.waitFor(first + " before " + second, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				TeachTestSupport.layout(activity);
				int a = rowIndex(list, first);
				int b = rowIndex(list, second);
				return a >= 0 && b >= 0 && a < b;
			}
		});
	}

	@Test
	public void scoresByClassInThreeOrders() throws Exception {
		final MainActivity main = CourseHomeJobTest.openCourse();
		ListView hteList = (ListView) main.findViewById(R.id.course_home_hte_list);
		TeachTestSupport.clickRow(hteList, "第一章作业");
		// Under Robolectric the started activity is only recorded, so the test checks its class
		// and builds it from the same intent.
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(CheckHomeWorkActivity.class.getName(), open.getComponent().getClassName());
		final CheckHomeWorkActivity activity = Robolectric.buildActivity(CheckHomeWorkActivity.class, open).setup().get();
		// The pull-to-refresh wrapper holds the real ListView whose children carry the student
		// rows.
		final ListView list = ((SwipePullToRefreshListView) activity.findViewById(R.id.listViewContro)).getRefreshableView();
		// By student number: 李明 (S2026001, 10 so far) before 张华 (S2026002, 5 so far).
		waitOrder(activity, list, "李明", "张华");
		View root = TeachTestSupport.content(activity);
		// If this fails, the message lists every text on screen.
		assertTrue(TeachTestSupport.texts(root).toString(), TeachTestSupport.shows(root,
				activity.getString(R.string.check_homework_score, "10", "20") + " " + activity.getString(R.string.check_homework_not_marked)));
		assertTrue(TeachTestSupport.shows(root, activity.getString(R.string.course_home_hte_submitted, 2, 2)));

		CheckHomeworkFragment fragment = (CheckHomeworkFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.teach_fragment_container);
		// Score low to high.
		activity.findViewById(R.id.check_homework_sort_filter).performClick();
		// The sort entries live in the popup's content view, so it has to be showing before one is
		// clicked.
		assertTrue(fragment.getMenuPopWindow().isShowing());
		fragment.getMenuPopWindow().getContentView().findViewById(R.id.check_homework_totop).performClick();
		waitOrder(activity, list, "张华", "李明");
		// The header text follows the chosen sort.
		assertEquals(activity.getString(R.string.check_homework_to_top), fragment.getCurrentSortysortText().getText().toString());
		// Score high to low.
		activity.findViewById(R.id.check_homework_sort_filter).performClick();
		// The filter tap at the previous step reopens the popup; the entry is clicked on the same
		// content view.
		fragment.getMenuPopWindow().getContentView().findViewById(R.id.check_homework_tolow).performClick();
		waitOrder(activity, list, "李明", "张华");

		// Class 高一（2）班 has no students; 高一（1）班 both.
		activity.findViewById(R.id.check_homework_class_filter).performClick();
		assertTrue(fragment.getClassPopWindow().isShowing());
		// The class list sits in the popup, not in the activity's layout, so the wait measures and
		// lays it out at 1080 by 1920 before it looks for the row.
		final ListView classes = (ListView) fragment.getClassPopWindow().getContentView().findViewById(R.id.check_homework_class_list);
		TeachTestSupport.waitFor("the classes", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				classes.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
						View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
				classes.layout(0, 0, 1080, 1920);
				return TeachTestSupport.rowShowing(classes, "高一（2）班") != null;
			}
		});
		TeachTestSupport.clickRow(classes, "高一（2）班");
		TeachTestSupport.waitFor("no student of 高一（2）班", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				TeachTestSupport.layout(activity);
				// A class without students leaves the adapter empty, so the check counts the
				// adapter, not the laid-out children.
				return list.getAdapter().getCount() == 0;
			}
		});
		assertEquals("高一（2）班", ((android.widget.TextView) activity.findViewById(R.id.check_homework_class_text)).getText().toString());
		activity.findViewById(R.id.check_homework_class_filter).performClick();
		TeachTestSupport.clickRow(classes, "高一（1）班");
		// Choosing the class with both students brings the student-number order back.
		waitOrder(activity, list, "李明", "张华");
	}
}
