package cn.telnoren.courseteacher.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.telnoren.courseteacher.R;

import com.talroro.control.base.activity.NPBaseActionBarActivity;
import com.talroro.control.photoalbum.Bimp;
import com.talroro.control.photoalbum.BitmapCache;
import com.talroro.control.photoalbum.ImageItem;
import com.talroro.control.photoalbum.PublicWay;
import com.talroro.control.photoalbum.Res;

import java.util.ArrayList;

/**
 * The photos of one album (written for the missing outer class of ShowAllPhotoActivity$1..$3 and
 * AlbumGridViewAdapter$1), opened from AlbumActivity's "Albums" with the extra folderName: choosing works as in the
 * album ($2); "finish" ($3) goes back to AlbumActivity, which then closes with the choice; "Preview" shows it
 * (GalleryActivity, whose deletions reach $1).
 */
public class ShowAllPhotoActivity extends NPBaseActionBarActivity {

    /** The album's photos. */
    public static ArrayList<ImageItem> dataList = new ArrayList<ImageItem>();

    AlbumGridViewAdapter gridImageAdapter;
    Intent intent;
    Context mContext;
    Button okButton;
    Button previewButton;
    ShowAllPhotoActivity$1 mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teachc_album);
        mContext = this;
        // $3 sends this back to the album, which is below this screen.
        intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        String folderName = getIntent().getStringExtra("folderName");
        dataList = new ArrayList<ImageItem>();
        for (ImageItem item : AlbumActivity.contentList) {
            if (folderName == null || folderName.equals(item.folderName == null ? "" : item.folderName)) {
                dataList.add(item);
            }
        }
        ((TextView) findViewById(R.id.teachc_album_title)).setText(folderName);
        findViewById(R.id.teachc_album_folders).setVisibility(View.GONE);
        okButton = (Button) findViewById(R.id.teachc_album_ok);
        previewButton = (Button) findViewById(R.id.teachc_album_preview);
        okButton.setText(Res.getString("finish") + "(" + Bimp.tempSelectBitmap.size() + "/" + PublicWay.num + ")");
        okButton.setOnClickListener(new ShowAllPhotoActivity$3(this));
        ButtonClick click = new ButtonClick();
        previewButton.setOnClickListener(click);
        findViewById(R.id.teachc_album_back).setOnClickListener(click);
        GridView grid = (GridView) findViewById(R.id.teachc_album_grid);
        gridImageAdapter = new AlbumGridViewAdapter(this, dataList, Bimp.tempSelectBitmap);
        gridImageAdapter.setOnItemClickListener(new ShowAllPhotoActivity$2(this));
        grid.setAdapter(gridImageAdapter);
        mReceiver = new ShowAllPhotoActivity$1(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver,
                new IntentFilter(GalleryActivity.ACTION_SELECTION_CHANGED));
        isShowOkBt();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        gridImageAdapter.notifyDataSetChanged();
        okButton.setText(Res.getString("finish") + "(" + Bimp.tempSelectBitmap.size() + "/" + PublicWay.num + ")");
        isShowOkBt();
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

    static AlbumGridViewAdapter access$200(ShowAllPhotoActivity activity) {
        return activity.gridImageAdapter;
    }

    static Intent access$300(ShowAllPhotoActivity activity) {
        return activity.intent;
    }

    static Context access$400(ShowAllPhotoActivity activity) {
        return activity.mContext;
    }

    static Button access$500(ShowAllPhotoActivity activity) {
        return activity.okButton;
    }

    class ButtonClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.teachc_album_back) {
                finish();
            } else if (v.getId() == R.id.teachc_album_preview && Bimp.tempSelectBitmap.size() > 0) {
                Intent preview = new Intent(ShowAllPhotoActivity.this, GalleryActivity.class);
                preview.putExtra("position", "2");
                preview.putExtra("ID", 0);
                startActivityForResult(preview, 11);
            }
        }
    }

    /** The album's grid, as AlbumActivity's. */
    public static class AlbumGridViewAdapter extends BaseAdapter {

        public interface OnItemClickListener {
            void onItemClick(ToggleButton toggleButton, int position, boolean isChecked, Button button);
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
            mCache.displayBmp(image, item.thumbnailPath, item.imagePath,
                    new ShowAllPhotoActivity$AlbumGridViewAdapter$1(this));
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
