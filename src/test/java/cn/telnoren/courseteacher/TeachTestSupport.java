package cn.telnoren.courseteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.SwipePullToRefreshListView;
import com.talroro.api.NPAPIUser;
import com.talroro.config.NPServiceConfig;
import com.talroro.domain.NPDomain;
import com.talroro.error.NPError;
import com.talroro.reflector.NPOnClientCallback;
import com.newport.service.user.NPSession;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.server.ServerState;
import standin.server.StandInServer;

/**
 * Set-up of the teaching screens' tests (T2-T5, T13): the stand-in server in this process
 * (port 0, stubs/data/seed.json), the app pointed at it (the "common.domain" setting), the seeded
 * teacher logged in through the app's own login call; and small helpers to wait for the
 * background calls and to find what the screen shows.
 */
public final class TeachTestSupport {

	public ServerState state;
	public StandInServer server;

	/** With @Config(application = StandInApplication.class), after the app's start-up. */
	public void start() throws Exception {
		// A server of this test's own, fresh from the seed (the app's shared one keeps what other
		// tests changed), with the app's hosts pointed at it.
		state = ServerState.load(new File("stubs/data/seed.json"));
		server = new StandInServer(state).start(0);
		NPServiceConfig.setHttpType(NPDomain.NPHttpType.HTTP);
		NPServiceConfig.setApiHost(server.host());
		NPServiceConfig.setCmsHost(server.host());
		NPServiceConfig.setCourseWareHost(server.host());
		NPServiceConfig.setWebApiHost(server.host());
		resetSession();
		sShown = null;
		final boolean[] done = new boolean[1];
		final NPError[] failed = new NPError[1];
		NPAPIUser.sharedInstance().login("teacher", "teacher123", new NPOnClientCallback<NPSession>() {
			@Override
			public void onSuccess(NPSession result) {
				done[0] = true;
			}

			@Override
			public void onError(NPError error) {
				failed[0] = error;
				done[0] = true;
			}
		});
		waitFor("login", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return done[0];
			}
		});
		if (failed[0] != null) {
			fail("login: " + failed[0].userTipMessage);
		}
	}

	public void stop() {
		if (server != null) {
			// the server stays up for the other tests of this sandbox
		}
		// The next test talks to the server its own start-up chose, through new clients.
		resetSession();
		System.out.flush();
	}

	/**
	 * The session keeps its Thrift clients for the life of the process (the Robolectric sandbox
	 * outlives a test): a fresh session builds them for the hosts set now. So does the download
	 * manager keep its list: a fresh one reads this test's own download records, as after a restart.
	 */
	private static void resetSession() {
		try {
			java.lang.reflect.Field instance = com.talroro.session.NPSessionStore.class.getDeclaredField("_instance");
			instance.setAccessible(true);
			instance.set(null, null);
			instance = com.talroro.download.NPDownloadManager.class.getDeclaredField("_instance");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the main looper until the condition holds (background calls post their answers there). */
	public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (Boolean.TRUE.equals(condition.call())) {
				return;
			}
			Thread.sleep(30);
		}
		fail("timed out waiting for " + what + (sShown == null ? "" : "; shown: " + texts(sShown)));
	}

	/** The view whose texts a timeout reports: one of this test's screens, which the test names. */
	public static View sShown;

	public static void idle() throws Exception {
		for (int i = 0; i < 5; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** The texts of the shown text views under root. */
	public static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		collect(root, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	public static boolean shows(View root, String text) {
		for (String t : texts(root)) {
			if (t.contains(text)) {
				return true;
			}
		}
		return false;
	}

	public static View content(Activity activity) {
		return activity.getWindow().getDecorView();
	}

	/** The shown text view under root whose text is exactly text. */
	public static TextView findText(View root, String text) {
		if (root == null || root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = findText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Lays the activity's views out, so lists make their rows. */
	public static void layout(Activity activity) {
		View decor = activity.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 1080, 1920);
	}

	/** Taps the row of the list that shows text, as a user would. */
	public static void clickRow(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (findText(row, text) != null) {
				int position = list.getFirstVisiblePosition() + i;
				list.performItemClick(row, position, list.getItemIdAtPosition(position));
				return;
			}
		}
		fail("no row shows " + text + ": " + texts(list));
	}

	/**
	 * Taps the host's view that opens a picker for a result, picks the picker's row showing text,
	 * and hands the picker's result back to the host; answers the intent that started the picker.
	 */
	public static Intent pick(Activity host, int opener, Class<? extends Activity> picker, final String text)
			throws Exception {
		host.findViewById(opener).performClick();
		Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
		assertEquals(picker.getName(), started.getComponent().getClassName());
		final Activity list = Robolectric.buildActivity(picker, started).setup().get();
		final ListView rows = ((SwipePullToRefreshListView) list.findViewById(R.id.listViewContro)).getRefreshableView();
		waitFor(text + " in the picker", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				layout(list);
				return rowShowing(rows, text) != null;
			}
		});
		clickRow(rows, text);
		shadowOf(host).receiveResult(started, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		idle();
		return started;
	}

	public static View rowShowing(AdapterView<?> list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (findText(row, text) != null) {
				return row;
			}
		}
		return null;
	}

	/** Confirms the SweetAlert dialog shown last. */
	public static void confirmLatestDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue("a dialog is shown", dialog != null && dialog.isShowing());
		dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
	}
}
