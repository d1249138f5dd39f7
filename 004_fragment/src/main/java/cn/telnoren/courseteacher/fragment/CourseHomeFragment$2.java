/*
 * Reports image download progress to the fragment's mImageProgress bar as a whole-number
 * percentage.
 */
package cn.telnoren.courseteacher.fragment;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

public class CourseHomeFragment$2 implements ImageLoadingProgressListener {
    public final CourseHomeFragment this$0;

    public CourseHomeFragment$2(CourseHomeFragment fragment) {
        this.this$0 = fragment;
    }

    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        // Float math keeps the fraction from truncating to 0, e.g. 300 of 1200 gives 25.0, rounded
        // to 25.
        this.this$0.mImageProgress.setProgress(Math.round(100.0F * (float)current / (float)total));
    }
}
