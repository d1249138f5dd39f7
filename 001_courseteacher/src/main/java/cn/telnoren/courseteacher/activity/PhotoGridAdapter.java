/*
 * Binds each photo of a picker grid to a reused album_item cell: the image, a toggle over it and a
 * tick shown when the photo is in the shared selected list. Subclasses supply only the BitmapCache
 * callback for a loaded photo, which getView hands, with both paths, to the single cache the
 * adapter keeps. Taps do not change the selection here: each cell's ToggleClick passes the
 * position, the toggle's new state and the tick button to the listener from
 * setOnItemClickListener, which must update the list and the tick itself.
 */
package cn.telnoren.courseteacher.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import cn.telnoren.courseteacher.R;

import com.talroro.control.photoalbum.BitmapCache;
import com.talroro.control.photoalbum.ImageItem;

import java.util.ArrayList;

/**
 * The photo grid of the photo pickers (AlbumActivity.AlbumGridViewAdapter and
 * ShowAllPhotoActivity.AlbumGridViewAdapter): the photo, a toggle over it that chooses it, the
 * tick of a chosen one. Each picker gives the callback that shows a loaded photo.
 */
public abstract class PhotoGridAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onItemClick(ToggleButton toggleButton, int position, boolean isChecked, Button chooseBt);
    }

    final String TAG = getClass().getSimpleName();
    private final Context mContext;
    private final ArrayList<ImageItem> mDataList;
    /**
     * Kept as the caller's list rather than a copy, so changes the listener makes to it show on
     * the next getView.
     */
    private final ArrayList<ImageItem> mSelected;
    private final BitmapCache mCache = new BitmapCache();
    private OnItemClickListener mListener;

    public PhotoGridAdapter(Context context, ArrayList<ImageItem> dataList, ArrayList<ImageItem> selected) {
        mContext = context;
        mDataList = dataList;
        mSelected = selected;
    }

    abstract BitmapCache.ImageCallback imageCallback();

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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.album_item, parent, false);
        }
        ImageItem item = mDataList.get(position);
        ImageView image = (ImageView) convertView.findViewById(R.id.album_image);
        ToggleButton toggle = (ToggleButton) convertView.findViewById(R.id.album_toggle);
        Button chosen = (Button) convertView.findViewById(R.id.album_chosen);
        image.setTag(item.imagePath);
        // Resetting to the default icon before displayBmp keeps a recycled cell from showing the
        // photo of the position it held before.
        image.setImageResource(R.drawable.icon_photo_default);
        mCache.displayBmp(image, item.thumbnailPath, item.imagePath, imageCallback());
        // List.contains compares with ImageItem.equals, so an item in mSelected at position 3 gets
        // a checked toggle and a visible tick when that cell is bound.
        boolean isChosen = mSelected.contains(item);
        toggle.setChecked(isChosen);
        chosen.setVisibility(isChosen ? View.VISIBLE : View.GONE);
        // A new listener on every bind, so a recycled cell reports its current position and tick,
        // not the ones it was created for.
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
            // With no listener set, a tap still flips the toggle's look, but the selection and the
            // tick stay as they were.
            if (mListener != null) {
                ToggleButton toggle = (ToggleButton) v;
                mListener.onItemClick(toggle, mPosition, toggle.isChecked(), mChosen);
            }
        }
    }
}
