package com.talroro.control.photoalbum;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Bitmap loading for the photo grids; the grids hand it a callback that puts the loaded bitmap
 * into its view.
 */
public class BitmapCache {

    /**
     * Called with the view, the loaded bitmap (null when loading failed) and the arguments the
     * load was asked with; the first of them is the photo's path.
     */
    public interface ImageCallback {
        public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
    }
}
