/*
 * Builds image urls from resource ids, optionally asking for a given size. An id that already
 * starts with "http" is returned unchanged. Any other id goes through NPResourceDefinition, and
 * the size is added only when both width and height are positive. The ImageView overload measures
 * the view to get those sizes. The NPImageType then swaps them for fixed pixel sizes, halves them
 * or keeps them.
 */
package com.talroro.utils.imageloader;

import android.view.View;
import android.widget.ImageView;

import com.talroro.config.NPResourceDefinition;

public class NPImageTool {
	public static enum NPImageType {
		// 头像
		UserIcon,
		// 电子书目录缩略图
		EBookThum,
		// 栏目缩略图
		CourseThum,
		// 电子书封面图
		EBookCover,
		// 栏目封面图
		CourseCover,
		// 附件缩略图
		AttachmentThum,
		// 附件图片
		AttachmentImage,
		// 附件原图
		AttachmentOriginal,
		// 自定义
		Custom,
		// ImageView的自适应
		ImageViewComputing
	}

	public static String getCalculateImageUrl(String resourceId, ImageView imageView, NPImageType imageType) {
		int height = 0;
		int width = 0;
		if (imageView != null) {
			try {
				// With UNSPECIFIED specs the view reports the size it wants. If measuring throws,
				// both sizes stay 0, which later gives a url without a size.
				int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				imageView.measure(w, h);
				height = imageView.getMeasuredHeight();
				width = imageView.getMeasuredWidth();
			}
			catch (Exception e) {

			}
		}
		return getCalculateImageUrl(resourceId, width, height, imageType);
	}

	public static String getCalculateImageUrl(String resourceId, int width, int height, NPImageType imageType) {
		if (resourceId == null || !resourceId.startsWith("http")) {
			String url = null;
			try {
				// A null id returns null. A zero or negative side gives the plain resource url.
				if (width <= 0 || height <= 0 || resourceId == null) {
					if (resourceId != null) {
						url = NPResourceDefinition.getResourceUrl(resourceId);
					}
				}
				else {
					// The fixed sizes per type replace the given ones, but only when both given
					// sizes were positive.
					if (imageType == NPImageType.UserIcon) {
						// 头像，高52
						width = 52;
						height = 52;
					}
					else if (imageType == NPImageType.EBookThum) {
						// 电子书目录缩略图，高205 x 宽143 px
						width = 143;
						height = 205;
					}
					else if (imageType == NPImageType.CourseThum) {
						// 栏目缩略图，高139  x 宽198 px
						width = 198;
						height = 139;
					}
					else if (imageType == NPImageType.EBookCover) {
						// 电子书封面图,请求高205px,宽143px
						width = 143;
						height = 205;
					}
					else if (imageType == NPImageType.CourseCover) {
						// 栏目封面图,高205 x 宽320 px
						width = 320;
						height = 205;
					}
					else if (imageType == NPImageType.AttachmentThum) {
						// 附件缩略图，高139  x 宽198 px
						width = 198;
						height = 139;
					}
					else if (imageType == NPImageType.AttachmentImage) {
						// Half of the size passed in, then one more after the increment below.
						width = width / 2;
						height = height / 2;
					}
					else if (imageType == NPImageType.AttachmentOriginal) {
					}
					else if (imageType == NPImageType.Custom) {

					}
					else if (imageType == NPImageType.ImageViewComputing) {
					}
					// Example: AttachmentImage measured at 200x100 becomes 100x50 and then 101x51,
					// while UserIcon always asks for 53x53.
					width = width + 1;
					height = height + 1;
					url = NPResourceDefinition.getResourceUrl(resourceId, width, height);
				}
			}
			catch (Exception e) {
				// If the url cannot be built, the stack trace is printed and url is still null, so
				// null is returned.
				e.printStackTrace();
			}
			return url;
		}
		return resourceId;
	}

	/**
	 * Routes an id the same way as the overloads above but never asks for a size.
	 */
	public static String getCalculateImageUrl(String resourceId) {
		if (resourceId == null || !resourceId.startsWith("http")) {
			if (resourceId != null) {
				return NPResourceDefinition.getResourceUrl(resourceId);
			}
			return null;
		}
		return resourceId;
	}
}
