package cn.telnoren.courseteacher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.telnoren.courseteacher.activity.ClassResultsActivity;
import cn.telnoren.courseteacher.activity.QuestionsComputeExerciseActivity;
import cn.telnoren.courseteacher.activity.QuestionsSingleActivity;
import cn.telnoren.courseteacher.activity.StudentKonledgeActivity;
import cn.telnoren.courseteacher.activity.WaitAnswerActivity;
import cn.telnoren.courseteacher.activity.WaitApprovalActivity;
import cn.telnoren.courseteacher.activity.WaitJudgeActivity;
import cn.telnoren.courseteacher.activity.MainActivity;

import com.newport.service.course.NPStudentApply;
import com.newport.service.type.NPRequistState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.server.DiscussModule;
import standin.server.HteModule;
import standin.server.ServerState;

/**
 * Jobs T6 (statistics tab), T7 (marking), T8 (approving students) and T10 (questions without an
 * answer), each reached as the teacher does: the main screen, the course in the course list, then
 * the course home's statistics tab or its shortcuts; against the stand-in server, logged in as the
 * seeded teacher (TeachTestSupport). Also a harmless mistake the marking screen stops: a score
 * above the full marks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class StatisticsMarkingJobsTest {

    /**
     * Owns the per-test server and login. JUnit makes a new instance of this class for each test
     * method, so no support object is shared between tests.
     */
    private final TeachTestSupport support = new TeachTestSupport();
    /**
     * The server's tables, read by answer, apply and topic once the app's calls have landed; one
     * test also sets fields on the rows these return.
     */
    private ServerState state;

    @Before
    public void setUp() throws Exception {
        // Loads a fresh seed, points the app's hosts at the new server and logs in. It must run
        // before any activity is built, because the screens call the server as soon as they start.
        support.start();
        state = support.state;
    }

    @After
    public void tearDown() {
        // Clears the session and download singletons so the next test builds new clients for its
        // own server.
        support.stop();
    }

    /** The main screen with the named course's home open (its shortcuts live once its homework arrived). */
    private static MainActivity openCourse(final String name) {
        // setup() takes the activity through create, start and resume, so the course fragment's
        // view exists when it is read below.
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list lives inside a pull-to-refresh wrapper; getRefreshableView gives the inner
        // ListView whose child rows rowShowing and clickRow search.
        final ListView courses = ((com.handmark.pulltorefresh.library.SwipePullToRefreshListView) activity.mMyCourseFragment
                .getView().findViewById(R.id.listViewContro)).getRefreshableView();
        until("the course list", new Condition() {
            public boolean holds() {
                // A ListView only makes child rows after a layout pass, and rowShowing looks only
                // at existing children, so each poll lays out first.
                layout(activity);
                return TeachTestSupport.rowShowing(courses, name) != null;
            }
        });
        TeachTestSupport.clickRow(courses, name);
        until("the course home", new Condition() {
            public boolean holds() {
                layout(activity);
                View judge = activity.findViewById(R.id.course_home_wait_judge);
                // Waits until the shortcut is shown and wired; tapping it before its listener is
                // set would start nothing, and shortcut would then fail.
                return judge != null && judge.isShown() && judge.hasOnClickListeners();
            }
        });
        return activity;
    }

    /** Taps a course home shortcut and opens the screen it starts. */
    private static <A extends Activity> A shortcut(MainActivity main, int button, Class<A> screen) {
        main.findViewById(button).performClick();
        // Takes the intent the tap recorded. With no started activity it is null and the next line
        // throws.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building from the intent passes its extras to the new screen, as a real start would.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the background calls finish and their answers run on the main thread. */
    private static void settle() {
        try {
            // The pause gives background threads time to post their answers; idle then runs those
            // posts on the main looper.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        idle();
    }

    private interface Condition {
        boolean holds();
    }

    private static void until(String what, Condition condition) {
        // At least 500 rounds of 20 ms each, so about ten seconds or more before the test fails.
        // The condition is only checked after a settle.
        for (int i = 0; i < 500; i++) {
            settle();
            if (condition.holds()) {
                return;
            }
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Joins shown text views depth-first, each followed by a '|', including empty texts, so an
     * empty view adds just "|". This differs from TeachTestSupport.texts, which returns a list and
     * skips empty texts.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // isShown is true only when the view and all its ancestors are visible and attached to a
        // window.
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // A fixed 1080 by 1920 pass, measure then layout, so lists and popups have sizes and rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static SweetAlertDialog latestSweetDialog() {
        // First waits until some SweetAlert dialog is showing.
        until("a message", new Condition() {
            public boolean holds() {
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    if (d instanceof SweetAlertDialog && d.isShowing()) {
                        return true;
                    }
                }
                return false;
            }
        });
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Scanning from the end of the shown-dialog list returns the last showing SweetAlert
        // dialog in it, not an older one that is still open.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof SweetAlertDialog && shown.get(i).isShowing()) {
                return (SweetAlertDialog) shown.get(i);
            }
        }
        throw new AssertionError("no message shown");
    }

    private static void confirm(SweetAlertDialog dialog) {
        // The button id comes from the SweetAlert library's own R class; idle runs whatever the
        // click posts.
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        idle();
    }

    private HteModule.Answer answer(long uid) {
        // A linear scan of the server table by uid; null when no row matches, so a missing seed
        // row shows up as a NullPointerException in the caller.
        for (HteModule.Answer a : state.table("studentAnswers", HteModule.Answer.class)) {
            if (a.uid == uid) {
                return a;
            }
        }
        return null;
    }

    // ---- T6: statistics tab ------------------------------------------------------------------------

    @Test
    public void statisticsShowScoresKnowledgeAndDetails() {
        final MainActivity host = openCourse("高一数学");
        // Opens the statistics tab of the course home.
        host.findViewById(R.id.home_tab_analys).performClick();
        final View root = host.getWindow().getDecorView();
        until("the score ranking", new Condition() {
            public boolean holds() {
                // The ranking has arrived once a student's name is among the shown texts.
                return texts(root).contains("李明");
            }
        });
        layout(host);
        String shown = texts(root);
        System.out.println("T6 scores: " + shown);
        // 李明: 5 + 5 marked in the first homework, 5 in the test; 张华: 0 + 5
        assertTrue(shown.contains("15 / 45"));
        assertTrue(shown.contains("5 / 45"));

        // sort by score, low to high: 张华 (5) comes first
        root.findViewById(R.id.stat_sort).performClick();
        idle();
        // The results fragment sits inside a child fragment manager; shown searches there and
        // fails if it is absent.
        Fragment results = shown(host, cn.telnoren.courseteacher.fragment.StatiscalResutlsFragment.class);
        // call invokes a static method of the fragment's class that takes the fragment, returning
        // the sort popup window whose content view holds the choices.
        View popup = ((android.widget.PopupWindow) call(results, "access$000")).getContentView();
        assertTrue(popup.isShown());
        popup.findViewById(R.id.sort_row_up).performClick();
        final ListView ranking = (ListView) root.findViewById(R.id.stat_list);
        until("the order low to high", new Condition() {
            public boolean holds() {
                // Waits for both ranked rows and for the lower scorer to be first in the adapter,
                // which shows that the re-sort was applied.
                return ranking.getAdapter().getCount() == 2 && ((com.newport.service.statistics.NPStuCourseScoreRank)
                        ranking.getAdapter().getItem(0)).stuName.equals("张华");
            }
        });
        // After sorting, the sort button's label switches to the totop string.
        assertEquals(host.getString(R.string.statiscalresult_totop), ((TextView) root.findViewById(R.id.stat_sort)).getText().toString());

        // the class results page
        root.findViewById(R.id.stat_detail).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ClassResultsActivity.class.getName(), next.getComponent().getClassName());
        // The results page is started for course id 2001, the course opened above.
        assertEquals(2001, next.getLongExtra("courseId", 0));
        final Activity classResults = Robolectric.buildActivity(ClassResultsActivity.class, next).setup().get();
        until("the homework results", new Condition() {
            public boolean holds() {
                return texts(classResults.getWindow().getDecorView()).contains("期中测试");
            }
        });
        System.out.println("T6 class results: " + texts(classResults.getWindow().getDecorView()));
        // The row format string filled with these exact values must appear among the page's texts.
        assertTrue(texts(classResults.getWindow().getDecorView())
                .contains(classResults.getString(R.string.statistical_hte_row, 2, 2, "7.5", "20", "0%")));

        // the knowledge-point tab, then one student's mastery
        root.findViewById(R.id.knewledgeBaseRb).performClick();
        final FragmentActivity tabs = host;
        until("the mastery list", new Condition() {
            public boolean holds() {
                // Re-searches the nested fragments on each poll, because the tab's fragment may
                // not exist yet; it is ready once its list holds two rows.
                Fragment f = shown(tabs.getSupportFragmentManager().getFragments(),
                        cn.telnoren.courseteacher.fragment.StatiscalKonwLedgeFragment.class);
                return f != null && ((ListView) f.getView().findViewById(R.id.stat_list)).getAdapter().getCount() == 2;
            }
        });
        ListView mastery = (ListView) shown(host, cn.telnoren.courseteacher.fragment.StatiscalKonwLedgeFragment.class)
                .getView().findViewById(R.id.stat_list);
        layout(host);
        System.out.println("T6 mastery: " + texts(mastery));
        // Clicks position 0 with a null view; the listener is expected to start the student's
        // mastery screen.
        mastery.performItemClick(null, 0, 0);
        next = shadowOf(host).getNextStartedActivity();
        assertEquals(StudentKonledgeActivity.class.getName(), next.getComponent().getClassName());
        // The mastery screen is started with konwledgeType 2.
        assertEquals(2, next.getIntExtra("konwledgeType", 0));
        final Activity student = Robolectric.buildActivity(StudentKonledgeActivity.class, next).setup().get();
        until("the student's knowledge points", new Condition() {
            public boolean holds() {
                return texts(student.getWindow().getDecorView()).contains("集合的概念");
            }
        });
        System.out.println("T6 student mastery: " + texts(student.getWindow().getDecorView()));
    }


    // ---- T7: marking ---------------------------------------------------------------------------------

    /** The course home's "to mark" shortcut: the homework with exercises waiting, the second being the first homework. */
    private Activity openWaitJudge() {
        // Goes through the main screen and course home as a user would, then waits until the list
        // names the first homework.
        final Activity waitJudge = shortcut(openCourse("高一数学"), R.id.course_home_wait_judge, WaitJudgeActivity.class);
        until("the homework waiting to be marked", new Condition() {
            public boolean holds() {
                return texts(waitJudge.getWindow().getDecorView()).contains("第一章作业");
            }
        });
        // Laid out here so the expandable list's rows exist for clickChild.
        layout(waitJudge);
        return waitJudge;
    }

    private static Intent clickChild(Activity waitJudge, int group, int child) {
        // The expandable list sits inside its pull-to-refresh wrapper.
        ExpandableListView list = (ExpandableListView) ((com.handmark.pulltorefresh.library.PullToRefreshExpandableListView)
                waitJudge.findViewById(R.id.wait_judge_list)).getRefreshableView();
        // The packed position for (group, child) turns into a flat index that counts group headers
        // and the children of the expanded groups before it.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(null, flat, 0);
        // The marking screens are started for a result, so the intent is taken from the for-result
        // record.
        return shadowOf(waitJudge).getNextStartedActivityForResult().intent;
    }

    @Test
    public void markSubjectiveExerciseStudentByStudent() {
        Activity waitJudge = openWaitJudge();
        System.out.println("T7 waiting: " + texts(waitJudge.getWindow().getDecorView()));
        // Group 1, child 0: the subjective exercise of the first homework, expected to open the
        // single-question marking screen.
        Intent intent = clickChild(waitJudge, 1, 0);
        assertEquals(QuestionsSingleActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(7303, intent.getLongExtra("exerciseId", 0));
        final Activity marking = Robolectric.buildActivity(QuestionsSingleActivity.class, intent).setup().get();
        until("the first student", new Condition() {
            public boolean holds() {
                // Marking has loaded once the first student's name appears.
                return "李明".equals(((TextView) marking.findViewById(R.id.txtUserName)).getText().toString());
            }
        });
        // a score above the full marks is refused and nothing is sent
        ((EditText) marking.findViewById(R.id.txtStudentScore)).setText("12");
        // The right title-bar button submits the score shown.
        marking.findViewById(R.id.navitationRightTextBut).performClick();
        SweetAlertDialog refused = latestSweetDialog();
        // The refusal is the over-full-marks message, and after confirming it the server's answer
        // 7403 is still unmarked, so nothing was sent.
        assertEquals(marking.getString(R.string.pf_score_big_full_score), refused.getContentText());
        confirm(refused);
        assertFalse(answer(7403).marked);
        ((EditText) marking.findViewById(R.id.txtStudentScore)).setText("8");
        ((EditText) marking.findViewById(R.id.txtTeacherRemark)).setText("B为空集的情况漏了");
        // A valid score and remark are submitted; the screen moves on to the second student only
        // after that.
        marking.findViewById(R.id.navitationRightTextBut).performClick();
        until("the second student", new Condition() {
            public boolean holds() {
                return "张华".equals(((TextView) marking.findViewById(R.id.txtUserName)).getText().toString());
            }
        });
        // The server row holds the submitted score and remark.
        assertTrue(answer(7403).marked);
        assertEquals(8, answer(7403).score, 0.001);
        assertEquals("B为空集的情况漏了", answer(7403).teaComment);
        // the next student's score starts empty
        assertEquals("", ((EditText) marking.findViewById(R.id.txtStudentScore)).getText().toString());
        // For this student the right button reads the confirm string.
        assertEquals(marking.getString(R.string.confirm), ((TextView) marking.findViewById(R.id.navitationRightTextBut)).getText().toString());
        ((EditText) marking.findViewById(R.id.txtStudentScore)).setText("10");
        // Submits the second student's score; polling the server row waits for the call to land.
        marking.findViewById(R.id.navitationRightTextBut).performClick();
        until("the last answer marked", new Condition() {
            public boolean holds() {
                return answer(7406).marked;
            }
        });
        SweetAlertDialog done = latestSweetDialog();
        // After the last answer the screen shows the no-more-students message, and confirming it
        // finishes the screen with result code 9002.
        assertEquals(marking.getString(R.string.exercise_not_found_submit_student), done.getContentText());
        confirm(done);
        assertTrue(marking.isFinishing());
        assertEquals(9002, shadowOf(marking).getResultCode());
    }

    // T7: the exercise's answers were all marked meanwhile, so no student is shown; a score of 0 is not sent
    @Test
    public void scoreForAnExerciseWithoutWaitingAnswers() {
        // Opens the wait list and takes the intent before marking the two answers in server state,
        // so the marking screen loads an exercise with none waiting.
        Intent intent = clickChild(openWaitJudge(), 1, 0);
        answer(7403).marked = true;
        answer(7406).marked = true;
        final Activity marking = Robolectric.buildActivity(QuestionsSingleActivity.class, intent).setup().get();
        until("the exercise", new Condition() {
            public boolean holds() {
                // A non-empty exercise title shows that the load has finished.
                return ((TextView) marking.findViewById(R.id.txtExerciseTitle)).getText().length() > 0;
            }
        });
        ((EditText) marking.findViewById(R.id.txtStudentScore)).setText("0");
        marking.findViewById(R.id.navitationRightTextBut).performClick();
        // The same message appears as after the last student, but here the screen stays open.
        assertEquals(marking.getString(R.string.exercise_not_found_submit_student), latestSweetDialog().getContentText());
        assertFalse(marking.isFinishing());
    }

    @Test
    public void markComputeExerciseBySubQuestions() {
        Activity waitJudge = openWaitJudge();
        // Group 0, child 0 opens the compute-exercise marking screen.
        Intent intent = clickChild(waitJudge, 0, 0);
        assertEquals(QuestionsComputeExerciseActivity.class.getName(), intent.getComponent().getClassName());
        final Activity marking = Robolectric.buildActivity(QuestionsComputeExerciseActivity.class, intent).setup().get();
        until("the compute exercise", new Condition() {
            public boolean holds() {
                return texts(marking.getWindow().getDecorView()).contains("求f(3)的值");
            }
        });
        System.out.println("T7 compute: " + texts(marking.getWindow().getDecorView()));
        // One row per sub-question; two are expected here, each with its own score field.
        android.view.ViewGroup subs = (android.view.ViewGroup) marking.findViewById(R.id.compute_subs);
        assertEquals(2, subs.getChildCount());
        ((EditText) subs.getChildAt(0).findViewById(R.id.sub_score)).setText("8");
        ((EditText) subs.getChildAt(1).findViewById(R.id.sub_score)).setText("10");
        marking.findViewById(R.id.navitationRightTextBut).performClick();
        until("the answer marked", new Condition() {
            public boolean holds() {
                return answer(7408).marked;
            }
        });
        // The stored score is the sum of the sub-question scores: 8 + 10 = 18.
        assertEquals(18, answer(7408).score, 0.001);
        // Confirming the closing message finishes the marking screen.
        confirm(latestSweetDialog());
        assertTrue(marking.isFinishing());
    }

    // ---- T8: approving students ------------------------------------------------------------------------

    private NPStudentApply apply(long uid) {
        // Same uid scan as answer, over the student applications table.
        for (NPStudentApply a : state.table("studentApplies", NPStudentApply.class)) {
            if (a.uid == uid) {
                return a;
            }
        }
        return null;
    }

    @Test
    public void approveAStudentsApplication() {
        final Activity approval = shortcut(openCourse("高一数学"), R.id.course_home_wait_approval, WaitApprovalActivity.class);
        until("the application", new Condition() {
            public boolean holds() {
                return texts(approval.getWindow().getDecorView()).contains("赵雪");
            }
        });
        // Lays out so the list's first row exists before it is read and tapped.
        layout(approval);
        String shown = texts(approval.getWindow().getDecorView());
        System.out.println("T8 applications: " + shown);
        // The application row shows the student number and the female sex label.
        assertTrue(shown.contains("S2026003"));
        assertTrue(shown.contains(approval.getString(R.string.sex_female)));
        // the application to the other course (李明 to 力学A班) is not this course's
        assertFalse(shown.contains("李明"));
        ListView list = (ListView) approval.findViewById(R.id.approval_list);
        // Taps the approve button of the list's first row.
        list.getChildAt(0).findViewById(R.id.approval_one).performClick();
        until("the approval", new Condition() {
            public boolean holds() {
                // Waits for the server row to turn Approved, then for the list's empty view; the
                // other application, 3202, must stay Waiting.
                return apply(3201).registState == NPRequistState.Approved;
            }
        });
        until("the emptied list", new Condition() {
            public boolean holds() {
                return approval.findViewById(R.id.approval_empty).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(NPRequistState.Waiting, apply(3202).registState);
    }

    // ---- T10: questions waiting for an answer ----------------------------------------------------------

    private DiscussModule.Topic topic(long uid) {
        // Same uid scan over the discussion topics table.
        for (DiscussModule.Topic t : state.table("topics", DiscussModule.Topic.class)) {
            if (t.uid == uid) {
                return t;
            }
        }
        return null;
    }

    @Test
    public void collectThenDeleteAnUnansweredQuestion() {
        // A different course from the other tests; its home offers the shortcut to questions
        // waiting for an answer.
        final Activity waiting = shortcut(openCourse("大学物理·力学"), R.id.course_home_wait_answer, WaitAnswerActivity.class);
        until("the question", new Condition() {
            public boolean holds() {
                return texts(waiting.getWindow().getDecorView()).contains("牛顿第二定律中的F指的是合力吗？");
            }
        });
        layout(waiting);
        System.out.println("T10 questions: " + texts(waiting.getWindow().getDecorView()));
        // The question list's fragment holds the popup that moreButton opens.
        final Fragment fragment = ((FragmentActivity) waiting).getSupportFragmentManager().findFragmentById(R.id.teach_fragment_container);
        // collect it
        moreButton(waiting).performClick();
        idle();
        // The popup view is read from the fragment's private field.
        View popup = popupOf(fragment);
        assertEquals(waiting.getString(R.string.collect), ((TextView) popup.findViewById(R.id.tv_qiuzhu_collection)).getText().toString());
        popup.findViewById(R.id.tv_qiuzhu_collection).performClick();
        until("the collect", new Condition() {
            public boolean holds() {
                // The collect has reached the server once user 1001 is in the topic's collect
                // list.
                return topic(7104).collectUserIds.contains(1001L);
            }
        });
        until("the reload", new Condition() {
            public boolean holds() {
                // Each round opens the popup, reads its label and taps again to close it, until
                // the label reads cancel_collect, meaning the list reloaded with the topic
                // collected.
                moreButton(waiting).performClick();
                idle();
                boolean collected = waiting.getString(R.string.cancel_collect)
                        .equals(((TextView) popupOf(fragment).findViewById(R.id.tv_qiuzhu_collection)).getText().toString());
                moreButton(waiting).performClick();
                idle();
                return collected;
            }
        });
        // then delete it
        moreButton(waiting).performClick();
        idle();
        // Deleting goes through the same popup, opened fresh.
        popupOf(fragment).findViewById(R.id.tv_qiuzhu_del).performClick();
        until("the delete", new Condition() {
            public boolean holds() {
                // The server marks the topic invalid; the row then disappears and a toast confirms
                // it.
                return !topic(7104).isValid;
            }
        });
        until("the emptied list", new Condition() {
            public boolean holds() {
                return !texts(waiting.getWindow().getDecorView()).contains("牛顿第二定律");
            }
        });
        assertEquals(waiting.getString(R.string.wait_answer_deleted), ShadowToast.getTextOfLatestToast());
    }

    private static View moreButton(Activity waiting) {
        // Lays out first so the rows exist, then returns the more button of the first row that has
        // one.
        layout(waiting);
        ListView list = ((com.handmark.pulltorefresh.library.SwipePullToRefreshListView) waiting.findViewById(R.id.listViewContro))
                .getRefreshableView();
        for (int i = 0; i < list.getChildCount(); i++) {
            View more = list.getChildAt(i).findViewById(R.id.answer_more);
            if (more != null) {
                return more;
            }
        }
        throw new AssertionError("no row with a more button");
    }

    private static View popupOf(Fragment fragment) {
        try {
            // getDeclaredField looks only at the fragment's own class, not its superclasses; any
            // reflection failure becomes a RuntimeException.
            java.lang.reflect.Field f = fragment.getClass().getDeclaredField("mMoreView");
            f.setAccessible(true);
            return (View) f.get(fragment);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static Fragment shown(FragmentActivity host, Class<?> type) {
        // Like the list search, but fails the test instead of returning null.
        Fragment f = shown(host.getSupportFragmentManager().getFragments(), type);
        if (f == null) {
            throw new AssertionError("no " + type.getSimpleName() + " shown");
        }
        return f;
    }

    /** The tabs' fragments sit in the child manager of the fragment that holds the tabs. */
    private static Fragment shown(List<Fragment> fragments, Class<?> type) {
        // A null list counts as empty. Null fragments and fragments without a view are skipped;
        // the search goes depth-first into child managers and returns the first match.
        for (Fragment f : fragments == null ? new ArrayList<Fragment>() : fragments) {
            if (f == null || f.getView() == null) {
                continue;
            }
            Fragment found = type.isInstance(f) ? f : shown(f.getChildFragmentManager().getFragments(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Object call(Object fragment, String accessor) {
        try {
            // Looks up a static method that takes exactly the fragment's class; invoke with a null
            // target calls it statically.
            java.lang.reflect.Method m = fragment.getClass().getDeclaredMethod(accessor, fragment.getClass());
            m.setAccessible(true);
            return m.invoke(null, fragment);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
