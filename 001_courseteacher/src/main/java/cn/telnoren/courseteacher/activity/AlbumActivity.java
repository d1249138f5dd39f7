/*
 * Lists every photo of the device into the static contentList, which ShowAllPhotoActivity reads
 * for one album, and lets the user pick photos into the shared Bimp.tempSelectBitmap. onCreate
 * loads the photos, copies them into this screen's dataList, and hands the grid adapter and both
 * listeners to PhotoPickActivity.setUpPicker. The album button opens a dialog of folder names;
 * choosing one starts ShowAllPhotoActivity, whose finish returns through onNewIntent and ends this
 * screen with RESULT_OK. The access$ methods give the numbered helper classes reach into this
 * activity's grid, data and button.
 */
package cn.telnoren.courseteacher.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import cn.telnoren.courseteacher.R;

import com.talroro.control.photoalbum.Bimp;
import com.talroro.control.photoalbum.BitmapCache;
import com.talroro.control.photoalbum.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The photo picker, opened
 * by the composers for request 22: every photo of the device (the media store), chosen into Bimp.tempSelectBitmap
 * up to PublicWay.num ($2, "finish(n/max)"); "Albums" narrows to one album (ShowAllPhotoActivity), "Preview" shows
 * the choice (GalleryActivity, whose deletions reach $1). Finish answers RESULT_OK; the composer reads the choice
 * from Bimp.
 */
public class AlbumActivity extends PhotoPickActivity {

    /** Every photo found, for ShowAllPhotoActivity's album. */
    static final ArrayList<ImageItem> contentList = new ArrayList<ImageItem>();

    /**
     * A copy taken in onCreate: a later loadPhotos call clears and refills contentList without
     * changing the list this grid shows.
     */
    ArrayList<ImageItem> dataList = new ArrayList<ImageItem>();

    public AlbumActivity() {
        super("1");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the copy below, or dataList would get the previous contents or nothing.
        loadPhotos(this);
        dataList = new ArrayList<ImageItem>(contentList);
        AlbumClick click = new AlbumClick();
        findViewById(R.id.album_folders).setOnClickListener(click);
        // The adapter is given the shared selection itself, so choices made or removed on other
        // screens show in this grid's checks.
        setUpPicker(click, new AlbumGridViewAdapter(this, dataList, Bimp.tempSelectBitmap), new AlbumActivity$2(this),
                new AlbumActivity$1(this));
    }

    /** Back here from an album's "finish" (ShowAllPhotoActivity$3): the choice is made. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setResult(RESULT_OK);
        finish();
    }

    /** Lists the device's photos (newest first) into contentList. */
    static void loadPhotos(Context context) {
        // Cleared first so that loading again does not list each photo twice.
        contentList.clear();
        // The projection order fixes the column indexes read below: 0 id, 1 file path, 2 album
        // name; reordering it breaks those reads.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME }, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves contentList empty and the grid shows nothing.
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.imageId = cursor.getString(0);
                item.imagePath = cursor.getString(1);
                // No separate thumbnail is looked up; the full image file doubles as its
                // thumbnail.
                item.thumbnailPath = item.imagePath;
                item.folderName = cursor.getString(2);
                // Rows without a file path are skipped.
                if (item.imagePath != null) {
                    contentList.add(item);
                }
            }
        } finally {
            // In finally, so the cursor is closed even if reading a row throws.
            cursor.close();
        }
    }

    /** The album names, in the order their first photo appears. */
    static List<String> folderNames() {
        // The set drops repeated names and keeps the first-seen order; as photos are newest first,
        // the album with the newest photo comes first. Example: folders Camera, Screenshots,
        // Camera give Camera, Screenshots. A null folder becomes "", so every photo's album still
        // has an entry in the dialog.
        Set<String> names = new LinkedHashSet<String>();
        for (ImageItem item : contentList) {
            names.add(item.folderName == null ? "" : item.folderName);
        }
        return new ArrayList<String>(names);
    }

    /** Unchooses the photo if it was chosen; true if so. */
    boolean removeOneData(ImageItem imageItem) {
        // Returns false and leaves the count untouched when the photo was not chosen.
        if (Bimp.tempSelectBitmap.contains(imageItem)) {
            Bimp.tempSelectBitmap.remove(imageItem);
            showChosenCount();
            return true;
        }
        return false;
    }

    static AlbumGridViewAdapter access$000(AlbumActivity activity) {
        // The cast holds because onCreate gives setUpPicker an AlbumGridViewAdapter.
        return (AlbumGridViewAdapter) activity.gridAdapter;
    }

    static ArrayList<ImageItem> access$400(AlbumActivity activity) {
        return activity.dataList;
    }

    static boolean access$500(AlbumActivity activity, ImageItem imageItem) {
        return activity.removeOneData(imageItem);
    }

    static Button access$600(AlbumActivity activity) {
        return activity.okButton;
    }

    /** "finish" and "Albums". */
    class AlbumClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.album_ok) {
                // Nothing is put in the result; the caller reads the choice from
                // Bimp.tempSelectBitmap.
                setResult(RESULT_OK);
                finish();
            } else if (id == R.id.album_folders) {
                // The dialog items are built from this same list, so the index the dialog reports
                // maps straight back to a name in FolderChosen.
                List<String> names = folderNames();
                new AlertDialog.Builder(AlbumActivity.this).setTitle(R.string.album_folders)
                        .setItems(names.toArray(new String[names.size()]), new FolderChosen(names)).show();
            }
        }
    }

    /** Opens one album's photos. */
    class FolderChosen implements DialogInterface.OnClickListener {
        private final List<String> mNames;

        FolderChosen(List<String> names) {
            mNames = names;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent intent = new Intent(AlbumActivity.this, ShowAllPhotoActivity.class);
            // The "" name from folderNames stands for photos without an album name.
            intent.putExtra("folderName", mNames.get(which));
            startActivity(intent);
        }
    }

    public static class AlbumGridViewAdapter extends PhotoGridAdapter {

        public AlbumGridViewAdapter(Context context, ArrayList<ImageItem> dataList, ArrayList<ImageItem> selected) {
            super(context, dataList, selected);
        }

        @Override
        BitmapCache.ImageCallback imageCallback() {
            return new AlbumActivity$AlbumGridViewAdapter$1(this);
        }
    }
}
