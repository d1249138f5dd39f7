/*
 * Pages through either the resource ids of the "urls" extra or, when that extra is absent, the
 * shared Bimp.tempSelectBitmap selection; count() picks the source, and the adapter, index label
 * and bound checks all follow it. location is the current page: it comes from the "ID" extra, is
 * kept in range by showPages, is stored by the page listener through access$202 and is shown by
 * IndexShown. Deleting removes the current entry from the shared selection, broadcasts
 * ACTION_SELECTION_CHANGED locally, and either rebuilds the pages or closes when nothing is left.
 */
package cn.telnoren.courseteacher.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telnoren.courseteacher.R;

import com.talroro.config.NPResourceDefinition;
import com.talroro.control.base.activity.NPBaseActionBarActivity;
import com.talroro.control.photoalbum.Bimp;
import com.talroro.control.photoalbum.BitmapCache;
import com.talroro.utils.imageloader.HexImageLoader;

import java.util.ArrayList;

/**
 * The photo viewer. Two
 * uses: the composers' preview of the chosen photos (extras position and ID, request 11), where "Delete" unchooses
 * the photo shown (and tells the album screens, ACTION_SELECTION_CHANGED); and the photos of a topic, reply or
 * notification (showImages: the extra urls holds their resource ids), to look at only.
 */
public class GalleryActivity extends NPBaseActionBarActivity {

    /**
     * Sent through LocalBroadcastManager, so only receivers in this app's process hear it.
     */
    public static final String ACTION_SELECTION_CHANGED = "cn.telnoren.courseteacher.photo.SELECTION_CHANGED";

    /** The page shown ($1). */
    int location;
    /**
     * Null means preview mode: pages, count and deletion work on Bimp.tempSelectBitmap.
     */
    ArrayList<String> mUrls;
    ViewPager mPager;
    TextView mIndexText;
    /**
     * Holds bitmaps of the chosen photo files for preview mode, for as long as this activity
     * lives.
     */
    final BitmapCache mCache = new BitmapCache();

    /** Shows the photos given by resource id, from index. */
    public static void showImages(Context context, int index, ArrayList<String> urls) {
        // An empty list would open an empty viewer, and a null one would open the selection
        // preview instead, so neither starts the activity.
        if (context == null || urls == null || urls.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putStringArrayListExtra("urls", urls);
        intent.putExtra("ID", index);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery);
        mUrls = getIntent().getStringArrayListExtra("urls");
        location = getIntent().getIntExtra("ID", 0);
        mIndexText = (TextView) findViewById(R.id.gallery_index);
        ButtonClick click = new ButtonClick();
        findViewById(R.id.gallery_back).setOnClickListener(click);
        View delete = findViewById(R.id.gallery_delete);
        delete.setOnClickListener(click);
        // Deletion only makes sense for the chosen photos, so the button is shown only in preview
        // mode.
        delete.setVisibility(mUrls == null ? View.VISIBLE : View.GONE);
        mPager = (ViewPager) findViewById(R.id.gallery_pager);
        mPager.setOnPageChangeListener(new GalleryActivity$1(this));
        // IndexShown shows location, not its position argument, so the label is right only once
        // the listener set above has stored the new page.
        mPager.addOnPageChangeListener(new IndexShown());
        showPages();
    }

    int count() {
        return mUrls != null ? mUrls.size() : Bimp.tempSelectBitmap.size();
    }

    void showPages() {
        // Clamps an index past the end. Example: with 3 photos, deleting the one at location 2
        // leaves count 2, so location becomes 1; with no photos, location becomes 0.
        if (location >= count()) {
            location = Math.max(0, count() - 1);
        }
        // A fresh adapter is set so every page is rebuilt from the current source after a
        // deletion.
        mPager.setAdapter(new GalleryPagerAdapter());
        mPager.setCurrentItem(location);
        showIndex();
    }

    void showIndex() {
        // Shown one-based: location 1 of 5 photos reads as 2 and 5.
        mIndexText.setText(getResources().getString(R.string.gallery_index, location + 1, count()));
    }

    @Override
    public void onBackPressed() {
        // Back answers RESULT_OK just like the back button in the layout, so the caller always
        // gets the same result.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Returns the stored value, as the assignment it stands for would.
     */
    static int access$202(GalleryActivity activity, int position) {
        activity.location = position;
        return position;
    }

    class IndexShown extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            showIndex();
        }
    }

    class ButtonClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.gallery_back) {
                setResult(RESULT_OK);
                finish();
            } else if (v.getId() == R.id.gallery_delete && location < Bimp.tempSelectBitmap.size()) {
                Bimp.tempSelectBitmap.remove(location);
                LocalBroadcastManager.getInstance(GalleryActivity.this).sendBroadcast(
                        new Intent(ACTION_SELECTION_CHANGED));
                setResult(RESULT_OK);
                // With nothing left to show, the viewer closes instead of showing an empty pager.
                if (Bimp.tempSelectBitmap.isEmpty()) {
                    finish();
                } else {
                    showPages();
                }
            }
        }
    }

    /** Puts a loaded photo into its page. */
    static class ShowLoaded implements BitmapCache.ImageCallback {
        @Override
        public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
            // A null bitmap leaves the placeholder image in place.
            if (imageView != null && bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    class GalleryPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return count();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(GalleryActivity.this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The placeholder stays until the photo has loaded.
            image.setImageResource(R.drawable.icon_photo_default);
            if (mUrls != null) {
                // Each entry is a resource id, turned into a URL by NPResourceDefinition before
                // loading.
                HexImageLoader.loadingImage(NPResourceDefinition.getResourceUrl(mUrls.get(position)), image,
                        R.drawable.icon_photo_default);
            } else {
                String path = Bimp.tempSelectBitmap.get(position).imagePath;
                // The same file path fills both path arguments, as the chosen items carry their
                // image path as thumbnail path too.
                mCache.displayBmp(image, path, path, new ShowLoaded());
            }
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page counts as changed, so a data change redraws all pages rather than keeping
            // a removed photo on screen.
            return POSITION_NONE;
        }
    }
}
