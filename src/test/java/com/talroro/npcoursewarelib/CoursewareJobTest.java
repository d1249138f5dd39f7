package com.talroro.npcoursewarelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import cn.telnoren.courseteacher.StandInApplication;
import cn.telnoren.courseteacher.TeachTestSupport;
import cn.telnoren.courseteacher.activity.MainActivity;

import com.handmark.pulltorefresh.library.SwipePullToRefreshListView;
import com.talroro.ebook.EbookTabSteps;
import com.talroro.ebook.activity.CommonEbookEBookReadActivity;
import com.talroro.npcoursewarelib.activity.CommonCWAudioActivity;
import com.talroro.npcoursewarelib.activity.CommonCWEbookCoursewareActivity;
import com.talroro.npcoursewarelib.activity.CommonCWEbookReaderCommentActivity;
import com.talroro.npcoursewarelib.activity.CommonCWImagePagerActivity;
import com.talroro.npcoursewarelib.activity.CommonCWMainActivity;
import com.talroro.npcoursewarelib.activity.CommonCWOnePictureActivity;
import com.talroro.npcoursewarelib.activity.CommonCWPlayActivity;
import com.talroro.utils.epub.entity.NPCommonEbookEpubCoursewareInfo;
import com.letv.skin.v4.V4PlaySkin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import standin.server.CourseModule;
import standin.server.DiscussModule;

/**
 * Courseware jobs, from the contents screen of 高中数学·必修一 (downloaded on its detail screen,
 * reached as in E1). C1: each courseware tile of chapter two opens the reader, which hands the
 * courseware to CommonCWMainActivity; that routes by type to the screen of the type and finishes.
 * Each screen shows its courseware from the book the stand-in server built (CourseWare.xml in the
 * courseware's folder) or from the server's courseware page. C2: the comments of a courseware.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class CoursewareJobTest {

	private final TeachTestSupport support = new TeachTestSupport();

	@Before
	public void setUp() throws Exception {
		support.start();
	}

	@After
	public void tearDown() {
		support.stop();
	}

	@Test
	public void eachCoursewareTypeOpensItsScreen() throws Exception {
		final Activity contents = openContentsOfDownloadedBook();
		String[] tiles = {"函数的概念（讲义）", "函数图像图集", "函数的三种表示法", "函数概念朗读", "函数的单调性（微课）", "函数图像描点练习"};
		Class<?>[] screens = {CommonCWEbookCoursewareActivity.class, CommonCWImagePagerActivity.class,
				CommonCWOnePictureActivity.class, CommonCWAudioActivity.class, CommonCWPlayActivity.class,
				CommonCWEbookCoursewareActivity.class};
		for (int i = 0; i < tiles.length; i++) {
			NPCommonEbookEpubCoursewareInfo info = tapTile(contents, tiles[i]);
			// The reader hands the tile's courseware to the dispatcher (showCourseWare).
			Intent toMain = new Intent(contents, CommonCWMainActivity.class);
			toMain.putExtra("courseware", info);
			Activity main = Robolectric.buildActivity(CommonCWMainActivity.class, toMain).setup().get();
			assertTrue(tiles[i], main.isFinishing());
			if (info.type == NPCommonEbookEpubCoursewareInfo.EpubCoursewareType.Audio) {
				// The player of the machine: the track the server serves is one second of sound.
				String track = "http://" + support.server.host() + "/CoursewareManage/Sound/6006/reading.wav";
				assertTrue(read(new URL(track).openStream()).startsWith("RIFF"));
				ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track), new ShadowMediaPlayer.MediaInfo(1000, 0));
			}
			Intent shown = shadowOf(main).getNextStartedActivity();
			assertEquals(tiles[i], screens[i].getName(), shown.getComponent().getClassName());
			final Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), shown).setup().get();
			TeachTestSupport.idle();
			TeachTestSupport.layout(screen);
			View root = TeachTestSupport.content(screen);
			TeachTestSupport.sShown = root;
			switch (info.type) {
				case OfficePreview: {
					// The server's preview page of the courseware.
					String url = shadowOf((WebView) root.findViewById(R.id.website_webview)).getLastLoadedUrl();
					assertTrue(url, url.contains(support.server.host()));
					assertTrue(url, url.contains("courseWareID=6001"));
					assertTrue(read(new URL(url).openStream()).contains("本讲义用三个例子说明定义域"));
					assertTrue(TeachTestSupport.shows(root, "函数的概念（讲义）"));
					break;
				}
				case Atlas: {
					assertEquals("/3", ((TextView) root.findViewById(R.id.indicator_length)).getText().toString());
					assertTrue(TeachTestSupport.shows(root, "函数图像图集"));
					assertTrue(TeachTestSupport.shows(root, "一次函数 y=2x+1"));
					ImageView first = (ImageView) root.findViewById(R.id.pager).findViewById(R.id.item_image);
					assertNotNull(((BitmapDrawable) first.getDrawable()).getBitmap());
					break;
				}
				case Pictures: {
					assertEquals("函数的三种表示法", ((TextView) root.findViewById(R.id.description_title)).getText().toString());
					ImageView image = (ImageView) root.findViewById(R.id.one_image);
					assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
					break;
				}
				case Audio: {
					TeachTestSupport.waitFor("the track's length", new Callable<Boolean>() {
						@Override
						public Boolean call() {
							return "00:01".equals(((TextView) screen.findViewById(R.id.end_time)).getText().toString());
						}
					});
					assertEquals("函数的定义（朗读）", ((TextView) root.findViewById(R.id.description_title)).getText().toString());
					assertTrue(TeachTestSupport.shows(root, "朗读函数的定义，并举一个生活中的例子。"));
					break;
				}
				case Video: {
					V4PlaySkin skin = (V4PlaySkin) root.findViewById(R.id.container_play).findViewById(R.id.videobody);
					assertTrue(TeachTestSupport.shows(skin, "函数的单调性（微课）\n播放中"));
					assertTrue(TeachTestSupport.shows(root, "从图像看增减"));
					skin.performClick();
					assertTrue(TeachTestSupport.shows(skin, "已暂停"));
					skin.performClick();
					assertTrue(TeachTestSupport.shows(skin, "播放中"));
					break;
				}
				default: {
					// A page of the book itself: the courseware's folder in the unpacked epub.
					String url = shadowOf((WebView) root.findViewById(R.id.website_webview)).getLastLoadedUrl();
					assertEquals(info.baseUrl + "courseware/6008/index.html", url);
					assertTrue(new String(Files.readAllBytes(new File(url).toPath()), StandardCharsets.UTF_8)
							.contains("画出 y=x² 的图像"));
					assertTrue(TeachTestSupport.shows(root, "函数图像描点练习"));
					break;
				}
			}
		}
	}

	/**
	 * C2: the comments of the lecture notes (6001), opened from its screen's comment button: the
	 * seeded comments are listed; the teacher likes one, replies to one and posts a new one, and
	 * the list and the server show each.
	 */
	@Test
	public void courseware6001CommentsLikeReplyPost() throws Exception {
		final Activity comments = openComments();
		final ListView list = ((SwipePullToRefreshListView) comments.findViewById(R.id.listViewContro)).getRefreshableView();
		assertTrue(TeachTestSupport.rowShowing(list, "讲义里的第二个例子讲得很清楚。") != null);

		// Like 7203 (no likes yet): 0 becomes 1, and the server counts the teacher's like.
		View row = TeachTestSupport.rowShowing(list, "值域和定义域容易混，能再举个例子吗？");
		assertEquals("0", ((TextView) row.findViewById(R.id.read_comment_praise_text)).getText().toString());
		row.findViewById(R.id.read_comment_praise_icon).performClick();
		final TextView likes = (TextView) row.findViewById(R.id.read_comment_praise_text);
		TeachTestSupport.waitFor("the like", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "1".equals(likes.getText().toString());
			}
		});
		assertTrue(comment(7203).agreeUserIds.contains(1001L));

		// Reply to 7201 (one reply so far).
		row = TeachTestSupport.rowShowing(list, "讲义里的第二个例子讲得很清楚。");
		assertEquals("1", ((TextView) row.findViewById(R.id.read_reply_comment_num)).getText().toString());
		row.findViewById(R.id.read_reply_comment_image).performClick();
		publish(comments, "下节课再补充一个例子。");
		TeachTestSupport.waitFor("the reply counted", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				TeachTestSupport.layout(comments);
				View r = TeachTestSupport.rowShowing(list, "讲义里的第二个例子讲得很清楚。");
				return r != null && "2".equals(((TextView) r.findViewById(R.id.read_reply_comment_num)).getText().toString());
			}
		});
		DiscussModule.Comment reply = newest();
		assertEquals(7201, reply.parentCommentId);
		assertTrue(reply.content, reply.content.startsWith("下节课再补充一个例子。"));

		// A new comment: the input at the bottom, then publish; the list shows it.
		comments.findViewById(R.id.edittext_comment).requestFocus();
		publish(comments, "请同学们预习第三章。");
		TeachTestSupport.waitFor("the new comment", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				TeachTestSupport.layout(comments);
				return TeachTestSupport.rowShowing(list, "请同学们预习第三章。") != null;
			}
		});
		assertEquals(0, newest().parentCommentId);
		assertEquals(1001, newest().userId);
	}

	/** An empty comment is refused on the screen, and the server stores nothing. */
	@Test
	public void emptyCommentIsRefused() throws Exception {
		final Activity comments = openComments();
		int before = support.state.table("coursewareComments", DiscussModule.Comment.class).size();
		comments.findViewById(R.id.edittext_comment).requestFocus();
		publish(comments, "   ");
		TeachTestSupport.idle();
		assertEquals(comments.getString(R.string.commoncoursewarelibplease_input), ShadowToast.getTextOfLatestToast());
		assertEquals(before, support.state.table("coursewareComments", DiscussModule.Comment.class).size());
		assertEquals(View.VISIBLE, comments.findViewById(R.id.edittext_comment_layout).getVisibility());
	}

	/** C1, C2: an audio courseware without a description opens, and its comment button opens its comments. */
	@Test
	public void audioWithoutDescriptionOpensItsComments() throws Exception {
		for (CourseModule.Courseware w : support.state.table("coursewares", CourseModule.Courseware.class)) {
			if (w.uid == 6006) {
				w.content = "";
			}
		}
		Activity audio = openScreen("函数概念朗读", CommonCWAudioActivity.class);
		assertEquals("函数的定义（朗读）", ((TextView) audio.findViewById(R.id.description_title)).getText().toString());
		audio.findViewById(R.id.audio_comment).performClick();
		Intent toComments = shadowOf(audio).getNextStartedActivity();
		assertEquals(CommonCWEbookReaderCommentActivity.class.getName(), toComments.getComponent().getClassName());
		assertEquals(6006, toComments.getLongExtra("coursewareId", 0));
	}

	/** From the contents screen, through the dispatcher, to the screen of the tile's courseware. */
	private Activity openScreen(String tile, Class<? extends Activity> screen) throws Exception {
		Activity contents = openContentsOfDownloadedBook();
		Intent toMain = new Intent(contents, CommonCWMainActivity.class);
		toMain.putExtra("courseware", tapTile(contents, tile));
		Activity main = Robolectric.buildActivity(CommonCWMainActivity.class, toMain).setup().get();
		return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** From the contents screen to the lecture notes' screen, then its comment button. */
	private Activity openComments() throws Exception {
		Activity notes = openScreen("函数的概念（讲义）", CommonCWEbookCoursewareActivity.class);
		notes.findViewById(R.id.navitationRightBut).performClick();
		Intent toComments = shadowOf(notes).getNextStartedActivity();
		assertEquals(CommonCWEbookReaderCommentActivity.class.getName(), toComments.getComponent().getClassName());
		final Activity comments = Robolectric.buildActivity(CommonCWEbookReaderCommentActivity.class, toComments).setup().get();
		final ListView list = ((SwipePullToRefreshListView) comments.findViewById(R.id.listViewContro)).getRefreshableView();
		TeachTestSupport.sShown = TeachTestSupport.content(comments);
		TeachTestSupport.waitFor("the comments", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				TeachTestSupport.layout(comments);
				return TeachTestSupport.rowShowing(list, "值域和定义域容易混，能再举个例子吗？") != null;
			}
		});
		return comments;
	}

	private static void publish(Activity comments, String text) throws Exception {
		TeachTestSupport.idle();
		assertEquals(View.VISIBLE, comments.findViewById(R.id.edittext_comment_layout).getVisibility());
		((EditText) comments.findViewById(R.id.edite_text)).setText(text);
		comments.findViewById(R.id.text_publish).performClick();
	}

	private DiscussModule.Comment comment(long uid) {
		for (DiscussModule.Comment c : support.state.table("coursewareComments", DiscussModule.Comment.class)) {
			if (c.uid == uid) {
				return c;
			}
		}
		throw new AssertionError("no comment " + uid);
	}

	private DiscussModule.Comment newest() {
		List<DiscussModule.Comment> all = support.state.table("coursewareComments", DiscussModule.Comment.class);
		return all.get(all.size() - 1);
	}

	/**
	 * The steps of E1 to the course's e-books, then the book 高中数学·必修一: its detail screen
	 * downloads it, and read opens its contents screen.
	 */
	static Activity openContentsOfDownloadedBook() throws Exception {
		final Activity contents = EbookTabSteps.openContents(Robolectric.buildActivity(MainActivity.class).setup().get(),
				"高中数学·必修一");
		TeachTestSupport.sShown = TeachTestSupport.content(contents);
		TeachTestSupport.waitFor("the contents", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				TeachTestSupport.layout(contents);
				return TeachTestSupport.shows(TeachTestSupport.content(contents), "函数的概念");
			}
		});
		// Chapter two (函数的概念) holds the coursewares: open it, unless it is open already.
		ExpandableListView list = (ExpandableListView) contents.findViewById(R.id.explistview);
		for (int i = 0; i < list.getChildCount() && contents.findViewById(R.id.item_child_gridview) == null; i++) {
			View chapter = list.getChildAt(i);
			if (TeachTestSupport.shows(chapter, "函数的概念")) {
				int position = list.getPositionForView(chapter);
				list.performItemClick(chapter, position, list.getItemIdAtPosition(position));
			}
		}
		TeachTestSupport.idle();
		TeachTestSupport.layout(contents);
		return contents;
	}

	/** Taps the contents screen's courseware tile of that name; returns what the reader is handed. */
	static NPCommonEbookEpubCoursewareInfo tapTile(Activity contents, String name) {
		TeachTestSupport.layout(contents);
		GridView grid = (GridView) contents.findViewById(R.id.item_child_gridview);
		assertNotNull("a courseware row: " + TeachTestSupport.texts(TeachTestSupport.content(contents)), grid);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			NPCommonEbookEpubCoursewareInfo info = (NPCommonEbookEpubCoursewareInfo) grid.getAdapter().getItem(i);
			if (name.equals(info.name)) {
				View tile = grid.getChildAt(i - grid.getFirstVisiblePosition());
				grid.performItemClick(tile, i, grid.getItemIdAtPosition(i));
				Intent toReader = shadowOf(contents).getNextStartedActivity();
				assertEquals(CommonEbookEBookReadActivity.class.getName(), toReader.getComponent().getClassName());
				return (NPCommonEbookEpubCoursewareInfo) toReader.getSerializableExtra("coursewareInfo");
			}
		}
		throw new AssertionError("no courseware tile " + name);
	}

	private static String read(InputStream in) throws Exception {
		Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
		String text = s.hasNext() ? s.next() : "";
		in.close();
		return text;
	}
}
