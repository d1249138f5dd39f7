/*
 * Supplies images for Html-rendered week-section text from a local cache: a cached file is decoded
 * and sized to its intrinsic dimensions, while a missing one is queued with NPDownloadManager and
 * null is returned for now.
 */
package cn.telnoren.courseteacher.fragment;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.talroro.config.NPResourceDefinition;
import com.talroro.download.NPDownloadManager;
import com.lidroid.xutils.exception.DbException;

import java.io.File;

public class CourseHomeFragment$WeekSectionViewHolder$1 implements Html.ImageGetter {
    public final CourseHomeFragment.WeekSectionViewHolder this$1;

    public CourseHomeFragment$WeekSectionViewHolder$1(CourseHomeFragment.WeekSectionViewHolder holder) {
        this.this$1 = holder;
    }

    public Drawable getDrawable(String imgFileUrl) {
        Drawable drawFromPath = null;
        // Images are cached locally under the hash of their URL; missing ones are downloaded.
        String bitName = String.valueOf(imgFileUrl.hashCode());
        String localImgFilePath = NPResourceDefinition.getLocalImageFilePath() + bitName;
        if((new File(localImgFilePath)).exists()) {
            drawFromPath = Drawable.createFromPath(localImgFilePath);
            // Without bounds the drawable keeps an empty rectangle and takes no space in the text.
            if(drawFromPath != null) {
                drawFromPath.setBounds(0, 0, drawFromPath.getIntrinsicWidth(), drawFromPath.getIntrinsicHeight());
            }
        } else {
            try {
                NPDownloadManager.sharedInstance().addNewDownload(imgFileUrl, 0L, bitName, localImgFilePath, true, false, new CourseHomeFragment$WeekSectionViewHolder$1$1(this));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

        return drawFromPath;
    }
}
