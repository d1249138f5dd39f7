package cn.telnoren.courseteacher.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ToggleButton;

import cn.telnoren.courseteacher.R;

import com.talroro.control.base.activity.NPBaseActionBarActivity;
import com.talroro.control.photoalbum.Bimp;
import com.talroro.control.photoalbum.BitmapCache;
import com.talroro.control.photoalbum.ImageItem;
import com.talroro.control.photoalbum.PublicWay;
import com.talroro.control.photoalbum.Res;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The photo picker (written for the missing outer class of AlbumActivity$1, $2 and AlbumGridViewAdapter$1), opened
 * by the composers for request 22: every photo of the device (the media store), chosen into Bimp.tempSelectBitmap
 * up to PublicWay.num ($2, "finish(n/max)"); "Albums" narrows to one album (ShowAllPhotoActivity), "Preview" shows
 * the choice (GalleryActivity, whose deletions reach $1). Finish answers RESULT_OK; the composer reads the choice
 * from Bimp.
 */
public class AlbumActivity extends NPBaseActionBarActivity {

    /** Every photo found, for ShowAllPhotoActivity's album. */
    static final ArrayList<ImageItem> contentList = new ArrayList<ImageItem>();

    ArrayList<ImageItem> dataList = new ArrayList<ImageItem>();
    AlbumGridViewAdapter gridAdapter;
    Button okButton;
    Button previewButton;
    AlbumActivity$1 mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teachc_album);
        loadPhotos(this);
        dataList = new ArrayList<ImageItem>(contentList);
        okButton = (Button) findViewById(R.id.teachc_album_ok);
        previewButton = (Button) findViewById(R.id.teachc_album_preview);
        okButton.setText(Res.getString("finish") + "(" + Bimp.tempSelectBitmap.size() + "/" + PublicWay.num + ")");
        ButtonClick click = new ButtonClick();
        okButton.setOnClickListener(click);
        previewButton.setOnClickListener(click);
        findViewById(R.id.teachc_album_back).setOnClickListener(click);
        findViewById(R.id.teachc_album_folders).setOnClickListener(click);
        GridView grid = (GridView) findViewById(R.id.teachc_album_grid);
        gridAdapter = new AlbumGridViewAdapter(this, dataList, Bimp.tempSelectBitmap);
        gridAdapter.setOnItemClickListener(new AlbumActivity$2(this));
        grid.setAdapter(gridAdapter);
        mReceiver = new AlbumActivity$1(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver,
                new IntentFilter(GalleryActivity.ACTION_SELECTION_CHANGED));
        isShowOkBt();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /** Back here from an album's "finish" (ShowAllPhotoActivity$3): the choice is made. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        gridAdapter.notifyDataSetChanged();
        okButton.setText(Res.getString("finish") + "(" + Bimp.tempSelectBitmap.size() + "/" + PublicWay.num + ")");
        isShowOkBt();
    }

    /** Lists the device's photos (newest first) into contentList. */
    static void loadPhotos(Context context) {
        contentList.clear();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME }, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.imageId = cursor.getString(0);
                item.imagePath = cursor.getString(1);
                item.thumbnailPath = item.imagePath;
                item.folderName = cursor.getString(2);
                if (item.imagePath != null) {
                    contentList.add(item);
                }
            }
        } finally {
            cursor.close();
        }
    }

    /** The album names, in the order their first photo appears. */
    static List<String> folderNames() {
        Set<String> names = new LinkedHashSet<String>();
        for (ImageItem item : contentList) {
            names.add(item.folderName == null ? "" : item.folderName);
        }
        return new ArrayList<String>(names);
    }

    /** Unchooses the photo if it was chosen; true if so. */
    boolean removeOneData(ImageItem imageItem) {
        if (Bimp.tempSelectBitmap.contains(imageItem)) {
            Bimp.tempSelectBitmap.remove(imageItem);
            okButton.setText(Res.getString("finish") + "(" + Bimp.tempSelectBitmap.size() + "/" + PublicWay.num + ")");
            return true;
        }
        return false;
    }

    /** Finish and preview work once something is chosen. */
    public void isShowOkBt() {
        boolean any = Bimp.tempSelectBitmap.size() > 0;
        okButton.setPressed(any);
        okButton.setClickable(any);
        okButton.setTextColor(any ? 0xFFFFFFFF : 0xFF9E9E9E);
        previewButton.setClickable(any);
        previewButton.setTextColor(any ? 0xFFFFFFFF : 0xFF9E9E9E);
    }

    static AlbumGridViewAdapter access$000(AlbumActivity activity) {
        return activity.gridAdapter;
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

    class ButtonClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.teachc_album_ok) {
                setResult(RESULT_OK);
                finish();
            } else if (id == R.id.teachc_album_back) {
                setResult(RESULT_CANCELED);
                finish();
            } else if (id == R.id.teachc_album_preview) {
                if (Bimp.tempSelectBitmap.size() > 0) {
                    Intent intent = new Intent(AlbumActivity.this, GalleryActivity.class);
                    intent.putExtra("position", "1");
                    intent.putExtra("ID", 0);
                    startActivityForResult(intent, 11);
                }
            } else if (id == R.id.teachc_album_folders) {
                List<String> names = folderNames();
                new AlertDialog.Builder(AlbumActivity.this).setTitle(R.string.teachc_album_folders)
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
            intent.putExtra("folderName", mNames.get(which));
            startActivity(intent);
        }
    }

    /** The photo grid: the photo, a toggle over it that chooses it, the tick of a chosen one. */
    public static class AlbumGridViewAdapter extends BaseAdapter {

        public interface OnItemClickListener {
            void onItemClick(ToggleButton toggleButton, int position, boolean isChecked, Button chooseBt);
        }

        final String TAG = getClass().getSimpleName();
        private final Context mContext;
        private final ArrayList<ImageItem> mDataList;
        private final ArrayList<ImageItem> mSelected;
        private final BitmapCache mCache = new BitmapCache();
        private OnItemClickListener mListener;

        public AlbumGridViewAdapter(Context context, ArrayList<ImageItem> dataList, ArrayList<ImageItem> selected) {
            mContext = context;
            mDataList = dataList;
            mSelected = selected;
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            mListener = listener;
        }

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.teachc_album_item, parent, false);
            }
            ImageItem item = mDataList.get(position);
            ImageView image = (ImageView) convertView.findViewById(R.id.teachc_album_image);
            ToggleButton toggle = (ToggleButton) convertView.findViewById(R.id.teachc_album_toggle);
            Button chosen = (Button) convertView.findViewById(R.id.teachc_album_chosen);
            image.setTag(item.imagePath);
            image.setImageResource(R.drawable.teachc_icon_photo_default);
            mCache.displayBmp(image, item.thumbnailPath, item.imagePath, new AlbumActivity$AlbumGridViewAdapter$1(this));
            boolean isChosen = mSelected.contains(item);
            toggle.setChecked(isChosen);
            chosen.setVisibility(isChosen ? View.VISIBLE : View.GONE);
            toggle.setOnClickListener(new ToggleClick(position, chosen));
            return convertView;
        }

        class ToggleClick implements View.OnClickListener {
            private final int mPosition;
            private final Button mChosen;

            ToggleClick(int position, Button chosen) {
                mPosition = position;
                mChosen = chosen;
            }

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    ToggleButton toggle = (ToggleButton) v;
                    mListener.onItemClick(toggle, mPosition, toggle.isChecked(), mChosen);
                }
            }
        }
    }
}
