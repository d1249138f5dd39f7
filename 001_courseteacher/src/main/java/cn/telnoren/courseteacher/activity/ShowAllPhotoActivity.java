package cn.telnoren.courseteacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.telnoren.courseteacher.R;

import com.talroro.control.photoalbum.Bimp;
import com.talroro.control.photoalbum.BitmapCache;
import com.talroro.control.photoalbum.ImageItem;

import java.util.ArrayList;

/**
 * The photos of one album, opened from AlbumActivity's "Albums" with the extra folderName: choosing works as in the
 * album ($2); "finish" ($3) goes back to AlbumActivity, which then closes with the choice; "Preview" shows it
 * (GalleryActivity, whose deletions reach $1).
 */
public class ShowAllPhotoActivity extends PhotoPickActivity {

    /** The album's photos. */
    public static ArrayList<ImageItem> dataList = new ArrayList<ImageItem>();

    Intent intent;
    Context mContext;

    public ShowAllPhotoActivity() {
        super("2");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        ((TextView) findViewById(R.id.album_title)).setText(folderName);
        findViewById(R.id.album_folders).setVisibility(View.GONE);
        setUpPicker(new ShowAllPhotoActivity$3(this), new AlbumGridViewAdapter(this, dataList, Bimp.tempSelectBitmap),
                new ShowAllPhotoActivity$2(this), new ShowAllPhotoActivity$1(this));
    }

    static AlbumGridViewAdapter access$200(ShowAllPhotoActivity activity) {
        return (AlbumGridViewAdapter) activity.gridAdapter;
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

    /** The album's grid, as AlbumActivity's. */
    public static class AlbumGridViewAdapter extends PhotoGridAdapter {

        public AlbumGridViewAdapter(Context context, ArrayList<ImageItem> dataList, ArrayList<ImageItem> selected) {
            super(context, dataList, selected);
        }

        @Override
        BitmapCache.ImageCallback imageCallback() {
            return new ShowAllPhotoActivity$AlbumGridViewAdapter$1(this);
        }
    }
}
