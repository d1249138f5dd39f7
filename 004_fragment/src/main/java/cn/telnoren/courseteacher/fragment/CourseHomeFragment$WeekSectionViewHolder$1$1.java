package cn.telnoren.courseteacher.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * The download of an image of a week section's content into the
 * local cache. Once it is there the section is drawn again, so the image shows; a failed download
 * leaves the text as it is.
 */
public class CourseHomeFragment$WeekSectionViewHolder$1$1 extends RequestCallBack<File> {

	public final CourseHomeFragment$WeekSectionViewHolder$1 this$2;

	public CourseHomeFragment$WeekSectionViewHolder$1$1(CourseHomeFragment$WeekSectionViewHolder$1 imageGetter) {
		this.this$2 = imageGetter;
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		this$2.this$1.showContent();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}
}
