/*
 * Shared base of the picker screens: a subclass gives the preview position through the constructor
 * and calls setUpPicker after onCreate has set the album layout, wiring finish, preview, back and
 * the grid. The chosen photos live in the static Bimp.tempSelectBitmap, so the count on finish and
 * whether finish and preview respond are recomputed from it after setup, after any activity
 * result, and whenever a subclass calls isShowOkBt. The local receiver registered in setUpPicker
 * for GalleryActivity.ACTION_SELECTION_CHANGED is unregistered in onDestroy.
 */
package cn.telnoren.courseteacher.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import cn.telnoren.courseteacher.R;

import com.talroro.control.base.activity.NPBaseActionBarActivity;
import com.talroro.control.photoalbum.Bimp;
import com.talroro.control.photoalbum.PublicWay;
import com.talroro.control.photoalbum.Res;

/**
 * The screen shared by the photo pickers (AlbumActivity, ShowAllPhotoActivity; layout album):
 * "finish(n/max)" with the count chosen into Bimp.tempSelectBitmap, "Preview" of the choice
 * (GalleryActivity with the picker's extra position), back, and the photo grid, redrawn when the
 * gallery changes the choice. Finish and preview work once something is chosen.
 */
public abstract class PhotoPickActivity extends NPBaseActionBarActivity {

    PhotoGridAdapter gridAdapter;
    Button okButton;
    Button previewButton;
    BroadcastReceiver mReceiver;
    /**
     * Sent unchanged as the preview's "position" extra; ShowAllPhotoActivity passes "2".
     */
    private final String mPreviewPosition;

    PhotoPickActivity(String previewPosition) {
        mPreviewPosition = previewPosition;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album);
    }

    /** Joins the buttons and the grid; okListener answers "finish", listener the grid's toggles. */
    void setUpPicker(View.OnClickListener okListener, PhotoGridAdapter adapter,
            PhotoGridAdapter.OnItemClickListener listener, BroadcastReceiver receiver) {
        // Must run after setContentView(R.layout.album), since every view here is looked up in
        // that layout; showChosenCount needs okButton, so the lookups come first.
        okButton = (Button) findViewById(R.id.album_ok);
        previewButton = (Button) findViewById(R.id.album_preview);
        showChosenCount();
        okButton.setOnClickListener(okListener);
        ButtonClick click = new ButtonClick();
        previewButton.setOnClickListener(click);
        findViewById(R.id.album_back).setOnClickListener(click);
        GridView grid = (GridView) findViewById(R.id.album_grid);
        gridAdapter = adapter;
        gridAdapter.setOnItemClickListener(listener);
        grid.setAdapter(gridAdapter);
        mReceiver = receiver;
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver,
                new IntentFilter(GalleryActivity.ACTION_SELECTION_CHANGED));
        // Runs after the click listeners are set, so the clickable state it decides is the one
        // that stays.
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
        // Any returned activity, including the preview started with request 11, may have changed
        // the shared selection, so grid, count and buttons are redone whatever requestCode or
        // resultCode is.
        gridAdapter.notifyDataSetChanged();
        showChosenCount();
        isShowOkBt();
    }

    void showChosenCount() {
        // With 2 photos chosen and PublicWay.num at 9 the button reads finish(2/9), the word
        // coming from Res.
        okButton.setText(Res.getString("finish") + "(" + Bimp.tempSelectBitmap.size() + "/" + PublicWay.num + ")");
    }

    public void isShowOkBt() {
        boolean any = Bimp.tempSelectBitmap.size() > 0;
        okButton.setPressed(any);
        okButton.setClickable(any);
        // Opaque white while something is chosen, grey otherwise; with nothing chosen both buttons
        // also stop taking clicks.
        okButton.setTextColor(any ? 0xFFFFFFFF : 0xFF9E9E9E);
        previewButton.setClickable(any);
        previewButton.setTextColor(any ? 0xFFFFFFFF : 0xFF9E9E9E);
    }

    class ButtonClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.album_back) {
                setResult(RESULT_CANCELED);
                finish();
            } else if (v.getId() == R.id.album_preview && Bimp.tempSelectBitmap.size() > 0) {
                Intent preview = new Intent(PhotoPickActivity.this, GalleryActivity.class);
                preview.putExtra("position", mPreviewPosition);
                preview.putExtra("ID", 0);
                startActivityForResult(preview, 11);
            }
        }
    }
}
