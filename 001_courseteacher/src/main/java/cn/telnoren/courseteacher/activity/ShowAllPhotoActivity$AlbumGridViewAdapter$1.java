/*
 * Callback given to BitmapCache for one grid adapter. When a load finishes, it sets the bitmap
 * only if the view's tag still equals the path in the first extra parameter. Otherwise it logs
 * under the adapter's TAG.
 */
package cn.telnoren.courseteacher.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.talroro.control.photoalbum.BitmapCache;

public class ShowAllPhotoActivity$AlbumGridViewAdapter$1 implements BitmapCache.ImageCallback
{
    public static final long serialVersionUID = 0L;

    public final ShowAllPhotoActivity.AlbumGridViewAdapter adapter;

    public ShowAllPhotoActivity$AlbumGridViewAdapter$1(ShowAllPhotoActivity.AlbumGridViewAdapter adapter)
    {
        this.adapter = adapter;
    }

    public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params)
    {
        if ((imageView == null) || (bitmap == null))
        {
            Log.e(adapter.TAG, "callback, bmp null");
            return;
        }
        // Only set the bitmap if the view still shows the same image path
        String url = (String)params[0];
        // For example, a recycled view retagged from a.jpg to b.jpg rejects a late a.jpg bitmap.
        if ((url != null) && (url.equals((String)imageView.getTag())))
        {
            imageView.setImageBitmap(bitmap);
            return;
        }
        Log.e(adapter.TAG, "callback, bmp not match");
    }
}
