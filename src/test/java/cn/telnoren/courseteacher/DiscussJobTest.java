package cn.telnoren.courseteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.telnoren.courseteacher.activity.AskThemeActivity;
import cn.telnoren.courseteacher.activity.MainActivity;
import cn.telnoren.courseteacher.fragment.AskFragment;
import cn.telnoren.courseteacher.fragment.AskThemeFragment;

import com.handmark.pulltorefresh.library.SwipePullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import standin.server.DiscussModule;

/**
 * T9: in a course's discussion tab the teacher opens a question, agrees with it and collects it, marks a student's
 * reply as the answer and deletes a reply; back in the list, collects a topic and deletes another from a row's popup,
 * and deletes a third from its own screen; the server keeps each change and the list follows. (The server lives as
 * long as the sandbox: the topics changed here are ones the other tests do not use.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class DiscussJobTest {

	static final long TEACHER = 1001;

	/** A row of the list: its kind (R.string.question or topic_title) in brackets, then its title. */
	static String row(int kind, String title) {
		return "[" + RuntimeEnvironment.getApplication().getString(kind) + "] " + title;
	}

	static String question() {
		return row(R.string.question, "空集是任何集合的子集吗？");
	}

	private final TeachTestSupport support = new TeachTestSupport();

	@Before
	public void setUp() throws Exception {
		support.start();
	}

	@After
	public void tearDown() {
		support.stop();
	}

	static <T extends Fragment> T fragment(android.support.v4.app.FragmentActivity activity, Class<T> type) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		return null;
	}

	static ListView list(Fragment fragment) {
		return ((SwipePullToRefreshListView) fragment.getView().findViewById(R.id.listViewContro)).getRefreshableView();
	}

	/** The main screen, the course 高一数学 and its discussion tab, its topics shown. */
	static MainActivity openDiscussion() throws Exception {
		final MainActivity activity = CourseHomeJobTest.openCourse();
		activity.findViewById(R.id.home_tab_topic).performClick();
		TeachTestSupport.waitFor("the discussion list", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				TeachTestSupport.layout(activity);
				AskFragment ask = fragment(activity, AskFragment.class);
				return ask != null && ask.getView() != null
						&& TeachTestSupport.rowShowing(list(ask), question()) != null;
			}
		});
		return activity;
	}

	/** From the discussion list: the question; returns the topic screen. */
	static AskThemeActivity openQuestion(final MainActivity activity) throws Exception {
		TeachTestSupport.clickRow(list(fragment(activity, AskFragment.class)), question());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertNotNull("the topic opens", next);
		assertEquals(AskThemeActivity.class.getName(), next.getComponent().getClassName());
		final AskThemeActivity theme = Robolectric.buildActivity(AskThemeActivity.class, next).setup().get();
		try {
			TeachTestSupport.waitFor("the topic and its replies", new Callable<Boolean>() {
				@Override
				public Boolean call() {
					TeachTestSupport.layout(theme);
					View root = TeachTestSupport.content(theme);
					return TeachTestSupport.shows(root, "那空集是空集的子集吗")
							&& replyRow(theme, "它是任何非空集合的真子集") != null;
				}
			});
		} catch (AssertionError e) {
			throw new AssertionError(e.getMessage() + "; shown: "
					+ TeachTestSupport.texts(TeachTestSupport.content(theme)) + "; toast: "
					+ org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		}
		return theme;
	}

	DiscussModule.Topic topic(long uid) {
		for (DiscussModule.Topic t : support.state.table("topics", DiscussModule.Topic.class)) {
			if (t.uid == uid) {
				return t;
			}
		}
		return null;
	}

	DiscussModule.Reply reply(long uid) {
		for (DiscussModule.Reply r : support.state.table("replies", DiscussModule.Reply.class)) {
			if (r.uid == uid) {
				return r;
			}
		}
		return null;
	}

	/** The row of the reply that shows text, scrolling the list through its rows. */
	static View replyRow(AskThemeActivity theme, String text) {
		TeachTestSupport.layout(theme);
		AskThemeFragment fragment = fragment(theme, AskThemeFragment.class);
		ListView replies = list(fragment);
		for (int position = 0; position < replies.getCount(); position++) {
			replies.setSelection(position);
			TeachTestSupport.layout(theme);
			for (int i = 0; i < replies.getChildCount(); i++) {
				View row = replies.getChildAt(i);
				TextView content = (TextView) row.findViewById(R.id.reply_content);
				if (content != null && content.getText().toString().contains(text)) {
					return row;
				}
			}
		}
		return null;
	}

	@Test
	public void teacherWorksThroughAQuestion() throws Exception {
		final MainActivity activity = openDiscussion();
		final AskThemeActivity theme = openQuestion(activity);
		final AskThemeFragment fragment = fragment(theme, AskThemeFragment.class);

		// Agree and collect.
		theme.findViewById(R.id.iv_praised).performClick();
		TeachTestSupport.waitFor("the agree", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return topic(7101).agreeUserIds.contains(TEACHER);
			}
		});
		theme.findViewById(R.id.mylayout_collection).performClick();
		TeachTestSupport.waitFor("the collect", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return topic(7101).collectUserIds.contains(TEACHER)
						&& TeachTestSupport.shows(TeachTestSupport.content(theme), theme.getString(R.string.uncollect));
			}
		});

		// The student's reply becomes the answer, from the reply's popup.
		replyRow(theme, "我觉得是，因为空集没有元素。").findViewById(R.id.reply_more).performClick();
		View answer = fragment.mAsknitili.findViewById(R.id.tv_answer);
		assertEquals(View.VISIBLE, answer.getVisibility());
		answer.performClick();
		TeachTestSupport.waitFor("the answer", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return reply(7151).isAnswer;
			}
		});
		TeachTestSupport.waitFor("the answer tag", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				View row = replyRow(theme, "我觉得是，因为空集没有元素。");
				return row != null && row.findViewById(R.id.reply_tag).getVisibility() == View.VISIBLE;
			}
		});

		// Delete that reply.
		replyRow(theme, "我觉得是，因为空集没有元素。").findViewById(R.id.reply_more).performClick();
		fragment.mAsknitili.findViewById(R.id.tv_delete).performClick();
		TeachTestSupport.waitFor("the reply removed", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !reply(7151).isValid && replyRow(theme, "我觉得是，因为空集没有元素。") == null;
			}
		});

		theme.finish();

		// In the list: collect a topic, then delete another, from the rows' popup.
		final AskFragment ask = fragment(activity, AskFragment.class);
		rowPopup(activity, ask, row(R.string.topic_title, "本周学习安排"));
		TextView collect = (TextView) field(ask, "mPopupView", View.class).findViewById(R.id.ask_collection);
		assertEquals(activity.getString(R.string.collect), collect.getText().toString());
		collect.performClick();
		TeachTestSupport.waitFor("the collect from the list", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return topic(7102).collectUserIds.contains(TEACHER);
			}
		});
		rowPopup(activity, ask, row(R.string.topic_title, "本周学习安排"));
		assertEquals(activity.getString(R.string.uncollect), collect.getText().toString());
		field(ask, "mPopupView", View.class).findViewById(R.id.ask_remove).performClick();
		TeachTestSupport.waitFor("the topic gone from the list", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				TeachTestSupport.layout(activity);
				return !topic(7102).isValid
						&& TeachTestSupport.rowShowing(list(ask), row(R.string.topic_title, "本周学习安排")) == null;
			}
		});

		// A topic with no replies shows its text all the same; deleted from its own screen, after the confirm: the
		// screen closes, the list drops it.
		TeachTestSupport.clickRow(list(ask), row(R.string.topic_title, "指数函数图像的记忆方法"));
		final AskThemeActivity other = Robolectric.buildActivity(AskThemeActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		TeachTestSupport.waitFor("the topic", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				TeachTestSupport.layout(other);
				return TeachTestSupport.shows(TeachTestSupport.content(other), "记住底数大于1和小于1两种图像");
			}
		});
		other.findViewById(R.id.navitationRightTextBut).performClick();
		TeachTestSupport.confirmLatestDialog();
		TeachTestSupport.waitFor("the topic removed", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				TeachTestSupport.layout(activity);
				return !topic(7103).isValid && other.isFinishing()
						&& TeachTestSupport.rowShowing(list(ask), row(R.string.topic_title, "指数函数图像的记忆方法")) == null;
			}
		});
		assertTrue(topic(7101).isValid);
		assertTrue(TeachTestSupport.rowShowing(list(ask), question()) != null);
	}

	/** Taps the row's "more" button; the popup opens once the server said whether the topic is collected. */
	static void rowPopup(final MainActivity activity, final AskFragment ask, String title) throws Exception {
		TeachTestSupport.layout(activity);
		TeachTestSupport.rowShowing(list(ask), title).findViewById(R.id.ask_more).performClick();
		TeachTestSupport.waitFor("the row's popup", new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return field(ask, "mPopupWindow", PopupWindow.class).isShowing();
			}
		});
	}

	static <T> T field(Object owner, String name, Class<T> type) throws Exception {
		java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return type.cast(field.get(owner));
	}
}
