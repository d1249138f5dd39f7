package com.talroro.control.photoalbum;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

/**
 * Bitmap loading for the photo grids; the grids hand it a callback that puts the loaded bitmap
 * into its view.
 */
public class BitmapCache {

    /** Loaded photos by path, shared by the grids (small: they are decoded at grid size). */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(60);
    private static final int SIZE = 200;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Called with the view, the loaded bitmap (null when loading failed) and the arguments the
     * load was asked with; the first of them is the photo's path.
     */
    public interface ImageCallback {
        public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
    }

    /**
     * Decodes the thumbnail (else the photo) at grid size off the main thread, then calls back on the main thread
     * with sourcePath as the first argument.
     */
    public void displayBmp(final ImageView imageView, final String thumbPath, final String sourcePath,
            final ImageCallback callback) {
        if (sourcePath == null) {
            callback.imageLoad(imageView, null, sourcePath);
            return;
        }
        Bitmap cached = CACHE.get(sourcePath);
        if (cached != null) {
            callback.imageLoad(imageView, cached, sourcePath);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(thumbPath != null ? thumbPath : sourcePath);
                if (bitmap != null) {
                    CACHE.put(sourcePath, bitmap);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.imageLoad(imageView, bitmap, sourcePath);
                    }
                });
            }
        }).start();
    }

    private static Bitmap decode(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= SIZE && bounds.outHeight / (sample * 2) >= SIZE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
