/*
 * Drives the fragment's mImageProgress bar from image-load events: it is reset and shown when a
 * load starts, and hidden again whether the load fails or completes.
 */
package cn.telnoren.courseteacher.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class CourseHomeFragment$1 extends SimpleImageLoadingListener {
    public final CourseHomeFragment this$0;

    public CourseHomeFragment$1(CourseHomeFragment fragment) {
        this.this$0 = fragment;
    }

    /**
     * Progress is set to 0 before showing so a value left from an earlier load is not displayed
     * before the first update arrives.
     */
    public void onLoadingStarted(String imageUri, View view) {
        this.this$0.mImageProgress.setProgress(0);
        this.this$0.mImageProgress.setVisibility(View.VISIBLE);
    }

    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        this.this$0.mImageProgress.setVisibility(View.GONE);
    }

    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        this.this$0.mImageProgress.setVisibility(View.GONE);
    }
}
