/*
 * Covers writing replies in the discussion composer, with device photos served by a
 * ContentProvider registered under the media authority. The first test types text, answers the
 * camera request with a bitmap, previews it, adds two album photos, the second through a folder
 * screen that returns to the album by a new intent, inserts an emoticon and sends; it then checks
 * the server's reply row, each uploaded file and the topic, and finally posts a reply to a reply.
 * The second test sends blank text and expects a toast and no new row. The photo choice lives in
 * the static Bimp.tempSelectBitmap, so setUp empties it before each test.
 */
package cn.telnoren.courseteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;

import cn.telnoren.courseteacher.activity.AlbumActivity;
import cn.telnoren.courseteacher.activity.AskThemeActivity;
import cn.telnoren.courseteacher.activity.GalleryActivity;
import cn.telnoren.courseteacher.activity.MainActivity;
import cn.telnoren.courseteacher.activity.NewAskPostActivity;
import cn.telnoren.courseteacher.activity.ShowAllPhotoActivity;
import cn.telnoren.courseteacher.fragment.AskThemeFragment;

import com.talroro.control.photoalbum.Bimp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import standin.server.DiscussModule;

/**
 * T11: from a question the teacher writes a comment with an emoticon, takes a photo for it, looks at it in the
 * preview, picks two more of the device's photos in the album (one through an album's own screen) and sends it: the
 * photos are uploaded to the CMS and the reply carries them; the topic shows the new reply. A reply to a reply shows
 * under it.
 * And the harmless mistake: sending an empty reply only asks for some text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class ReplyPostJobTest {

	/**
	 * CONTENT is what the server must store: the typed text followed by the code the first
	 * emoticon in the grid inserts at the caret.
	 */
	static final String TEXT = "空集是任何集合的子集，也是它自己的子集。";
	static final String CONTENT = TEXT + "[微笑]";

	private final TeachTestSupport support = new TeachTestSupport();

	/** The device's photos (the media store): two in two albums. */
	public static class DevicePhotos extends ContentProvider {
		/**
		 * The media store column names the album code reads: row id, file path and album name.
		 */
		static final String[] COLUMNS = { "_id", "_data", "bucket_display_name" };

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// A fresh cursor per query; photo() rewrites both PNG files each time, so the returned
			// paths point at existing files.
			MatrixCursor cursor = new MatrixCursor(COLUMNS);
			cursor.addRow(new Object[] { 1, photo("a.png", 0xFFC62828), "截图" });
			cursor.addRow(new Object[] { 2, photo("b.png", 0xFF1565C0), "相机" });
			return cursor;
		}

		/**
		 * Writes a 32 by 32 bitmap filled with one colour as a PNG into the app's cache directory
		 * and returns its absolute path; an IOException is rethrown unchecked so query need not
		 * declare it.
		 */
		private String photo(String name, int color) {
			File file = new File(getContext().getCacheDir(), name);
			try {
				Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
				bitmap.eraseColor(color);
				FileOutputStream out = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			return file.getAbsolutePath();
		}

		@Override
		public String getType(Uri uri) {
			// Every URI reports image/png.
			return "image/png";
		}

		/**
		 * The provider is read-only: inserts return null, and deletes and updates affect 0 rows.
		 */
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	@Before
	public void setUp() throws Exception {
		support.start();
		// The static selection outlives activities and tests, so it is emptied here to keep the
		// counts below exact.
		Bimp.tempSelectBitmap.clear();
		Robolectric.setupContentProvider(DevicePhotos.class, "media");
	}

	@After
	public void tearDown() {
		support.stop();
	}

	/** The comment composer, opened from the question's bottom bar. */
	NewAskPostActivity openComposer(AskThemeActivity theme) throws Exception {
		theme.findViewById(R.id.mylayout_comment).performClick();
		Intent next = shadowOf(theme).getNextStartedActivity();
		assertNotNull("the composer opens", next);
		// askType is 2 for a comment on the question itself, against 1 for the reply to a reply in
		// the first test.
		assertEquals(2, next.getIntExtra("askType", 0));
		NewAskPostActivity post = Robolectric.buildActivity(NewAskPostActivity.class, next).setup().get();
		TeachTestSupport.idle();
		return post;
	}

	/**
	 * Read from the server state on each call, so counts and lookups see rows added since.
	 */
	List<DiscussModule.Reply> replies() {
		return support.state.table("replies", DiscussModule.Reply.class);
	}

	/**
	 * First reply whose content equals the argument exactly, or null.
	 */
	DiscussModule.Reply replyWith(String content) {
		for (DiscussModule.Reply r : replies()) {
			if (content.equals(r.content)) {
				return r;
			}
		}
		return null;
	}

	@Test
	public void teacherCommentsWithAPhoto() throws Exception {
		MainActivity activity = DiscussJobTest.openDiscussion();
		final AskThemeActivity theme = DiscussJobTest.openQuestion(activity);
		final NewAskPostActivity post = openComposer(theme);

		// On a question the teacher may give the answer.
		assertTrue(TeachTestSupport.shows(TeachTestSupport.content(post), post.getString(R.string.set_answer)));
		// The bar hides its right image buttons for Send; Send stays on the right, clear of back.
		TeachTestSupport.layout(post);
		View send = post.findViewById(R.id.navitationRightTextBut);
		// Send's right edge equals its parent's width, so it sits flush right; its left edge past
		// the back button's right edge means the two do not overlap.
		assertEquals(((View) send.getParent()).getWidth(), send.getRight());
		assertTrue(send.getLeft() > post.findViewById(R.id.navitationLeftBut).getRight());
		EditText text = (EditText) post.findViewById(R.id.post_content);
		text.setText(TEXT);
		// The caret moves to the end so the emoticon added later lands after the text, giving
		// CONTENT.
		text.setSelection(TEXT.length());

		// A photo from the camera.
		post.findViewById(R.id.tool_camera).performClick();
		ShadowActivity shadowPost = shadowOf(post);
		// The camera is started for result; the test answers with a 40 by 30 bitmap in the data
		// extra, the form a camera thumbnail returns in.
		ShadowActivity.IntentForResult camera = shadowPost.getNextStartedActivityForResult();
		assertNotNull("the camera opens", camera);
		Intent photo = new Intent();
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF2E7D32);
		photo.putExtra("data", bitmap);
		shadowPost.receiveResult(camera.intent, Activity.RESULT_OK, photo);
		TeachTestSupport.idle();
		assertEquals(1, Bimp.tempSelectBitmap.size());
		GridView photos = (GridView) post.findViewById(R.id.post_photos);
		// One photo but two cells: the grid shows one more cell than photos, as with 3 photos and
		// 4 cells further on.
		assertEquals(2, photos.getAdapter().getCount());

		// The preview of the chosen photo.
		TeachTestSupport.layout(post);
		// Layout above gives the grid its child views; the first cell, the photo, opens the
		// preview for result.
		photos.performItemClick(photos.getChildAt(0), 0, 0);
		ShadowActivity.IntentForResult preview = shadowPost.getNextStartedActivityForResult();
		assertEquals(GalleryActivity.class.getName(), preview.intent.getComponent().getClassName());
		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, preview.intent).setup().get();
		// The preview's counter reads position over total: 1 / 1 for the single photo.
		assertTrue(TeachTestSupport.shows(TeachTestSupport.content(gallery), "1 / 1"));
		gallery.findViewById(R.id.gallery_back).performClick();
		// The test delivers the preview's answer itself, RESULT_OK with no data.
		shadowPost.receiveResult(preview.intent, Activity.RESULT_OK, null);

		// The album: the choice so far, 完成(1/9); one more of the device's photos, and one from the album 相机.
		post.findViewById(R.id.tool_picture).performClick();
		ShadowActivity.IntentForResult albumRequest = shadowPost.getNextStartedActivityForResult();
		assertEquals(AlbumActivity.class.getName(), albumRequest.intent.getComponent().getClassName());
		// The controller is kept because the folder screen returns to this same album through a
		// new intent, delivered with newIntent.
		ActivityController<AlbumActivity> albumController = Robolectric.buildActivity(AlbumActivity.class,
				albumRequest.intent).setup();
		AlbumActivity album = albumController.get();
		TeachTestSupport.layout(album);
		// The finish label counts chosen photos out of 9: 1 so far, from the camera.
		assertTrue(TeachTestSupport.shows(TeachTestSupport.content(album), album.getString(R.string.finish) + "(1/9)"));
		GridView albumGrid = (GridView) album.findViewById(R.id.album_grid);
		assertEquals(2, albumGrid.getAdapter().getCount());
		// Toggling the first device photo raises the count to 2/9.
		albumGrid.getChildAt(0).findViewById(R.id.album_toggle).performClick();
		assertTrue(TeachTestSupport.shows(TeachTestSupport.content(album), album.getString(R.string.finish) + "(2/9)"));
		album.findViewById(R.id.album_folders).performClick();
		// The album list is an alert dialog; item 1 is 相机, as the extra checked next confirms.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent folder = shadowOf(album).getNextStartedActivity();
		assertEquals("相机", folder.getStringExtra("folderName"));
		ShowAllPhotoActivity inFolder = Robolectric.buildActivity(ShowAllPhotoActivity.class, folder).setup().get();
		TeachTestSupport.layout(inFolder);
		GridView folderGrid = (GridView) inFolder.findViewById(R.id.album_grid);
		// One photo, since the provider puts exactly one row in 相机; toggling it makes 3/9.
		assertEquals(1, folderGrid.getAdapter().getCount());
		folderGrid.getChildAt(0).findViewById(R.id.album_toggle).performClick();
		assertTrue(TeachTestSupport.shows(TeachTestSupport.content(inFolder), inFolder.getString(R.string.finish) + "(3/9)"));
		inFolder.findViewById(R.id.album_ok).performClick();
		// Confirming starts the album screen again and finishes the folder screen; newIntent hands
		// that intent to the existing album, which then finishes with RESULT_OK.
		Intent back = shadowOf(inFolder).getNextStartedActivity();
		assertEquals(AlbumActivity.class.getName(), back.getComponent().getClassName());
		assertTrue(inFolder.isFinishing());
		albumController.newIntent(back);
		assertTrue(album.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
		// The result carries no data, so the new count of 3 can only come from the shared static
		// list; the grid shows 4 cells.
		shadowPost.receiveResult(albumRequest.intent, Activity.RESULT_OK, null);
		assertEquals(3, Bimp.tempSelectBitmap.size());
		assertEquals(4, photos.getAdapter().getCount());

		// An emoticon, once the keyboard is out of the way.
		post.findViewById(R.id.tool_face).performClick();
		// Advances the main looper by 300 ms so the delayed work the face button queues runs
		// before the grid is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		GridView faces = (GridView) post.findViewById(R.id.tool_faces);
		assertEquals(View.VISIBLE, faces.getVisibility());
		TeachTestSupport.layout(post);
		// Layout first so the grid has a first child; that face is inserted after TEXT, making
		// CONTENT.
		faces.performItemClick(faces.getChildAt(0), 0, faces.getAdapter().getItemId(0));

		// Send: the photo goes to the CMS, the reply carries its id.
		post.findViewById(R.id.navitationRightTextBut).performClick();
		TeachTestSupport.waitFor("the reply on the server", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Both the server row and the composer finishing are required before the row is
				// inspected.
				return replyWith(CONTENT) != null && post.isFinishing();
			}
		});
		DiscussModule.Reply reply = replyWith(CONTENT);
		assertEquals(7101, reply.topicId);
		// parentReplyId 0 marks a top-level reply, against 7152 for the reply to a reply below.
		assertEquals(0, reply.parentReplyId);
		// Three attachments, one per chosen photo; each url is a file id that must exist in the
		// server's files with non-empty bytes.
		assertEquals(3, reply.listDiscussAttachment.size());
		for (int i = 0; i < 3; i++) {
			String photoId = reply.listDiscussAttachment.get(i).url;
			assertNotNull("the photo is stored", support.state.files.get(photoId));
			assertTrue(support.state.files.get(photoId).bytes.length > 0);
		}

		// The topic shows the new reply.
		TeachTestSupport.waitFor("the new reply on the topic", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return DiscussJobTest.replyRow(theme, CONTENT) != null;
			}
		});

		// A reply to the teacher's answer, from that reply's popup: it shows under the answer.
		DiscussJobTest.replyRow(theme, "它是任何非空集合的真子集").findViewById(R.id.reply_more).performClick();
		// mAsknitili is the popup view the fragment exposes; its tv_replay starts the composer for
		// a reply to that reply.
		DiscussJobTest.fragment(theme, AskThemeFragment.class).mAsknitili.findViewById(R.id.tv_replay).performClick();
		Intent replyIntent = shadowOf(theme).getNextStartedActivity();
		assertEquals(1, replyIntent.getIntExtra("askType", 0));
		assertEquals(7152L, replyIntent.getLongExtra("parentId", 0));
		final NewAskPostActivity replyPost = Robolectric.buildActivity(NewAskPostActivity.class, replyIntent).setup()
				.get();
		// The composer shows the quoted reply from nameAndcontent as its hint, starting with the
		// author and the reply's text.
		assertEquals(replyIntent.getStringExtra("nameAndcontent"),
				((EditText) replyPost.findViewById(R.id.post_content)).getHint().toString());
		assertTrue(replyIntent.getStringExtra("nameAndcontent").startsWith("@王老师:是的。"));
		((EditText) replyPost.findViewById(R.id.post_content)).setText("补充：空集只有一个子集。");
		replyPost.findViewById(R.id.navitationRightTextBut).performClick();
		// Done only when the server stores the reply under 7152, the composer finishes and the
		// topic shows it.
		TeachTestSupport.waitFor("the reply to the reply", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				DiscussModule.Reply r = replyWith("补充：空集只有一个子集。");
				return r != null && r.parentReplyId == 7152 && replyPost.isFinishing()
						&& DiscussJobTest.replyRow(theme, "补充：空集只有一个子集。") != null;
			}
		});
	}

	@Test
	public void anEmptyReplyIsNotSent() throws Exception {
		MainActivity activity = DiscussJobTest.openDiscussion();
		AskThemeActivity theme = DiscussJobTest.openQuestion(activity);
		NewAskPostActivity post = openComposer(theme);
		// Counted before sending so that any added row would show up.
		int before = replies().size();

		((EditText) post.findViewById(R.id.post_content)).setText("   ");
		post.findViewById(R.id.navitationRightTextBut).performClick();
		TeachTestSupport.idle();

		// Spaces only count as empty: the toast asks for content, the composer stays open and the
		// server's table keeps its size.
		assertEquals(post.getString(R.string.content_empty), ShadowToast.getTextOfLatestToast());
		assertFalse(post.isFinishing());
		assertEquals(before, replies().size());
	}
}
