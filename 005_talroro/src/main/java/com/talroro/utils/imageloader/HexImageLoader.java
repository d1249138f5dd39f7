/*
 * Displays images through the loader that ImageLoader.getInstanceToImage returns. Each
 * loadingImage overload picks a placeholder id, sets it directly when the url is null or empty,
 * and otherwise hands the loader either the url itself, when it begins with "http", or one built
 * by NPResourceDefinition from a resource id. Options are built once per placeholder and kept in a
 * static map. The loader and the map are static, are filled on first use and have no locking.
 */
package com.talroro.utils.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.talroro.config.NPResourceDefinition;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.util.HashMap;

public class HexImageLoader {

	private static ImageLoader							mImageLoader;

	private static HashMap<Integer, DisplayImageOptions>	mOptions	= new HashMap<Integer, DisplayImageOptions>();

	private static int									mDefaultImage;

	private HexImageLoader() {

	}

	/**
	 * Example: the first call for id 5 builds options that use image 5 for loading, empty and
	 * failed states, with memory and disc caching, RGB_565 decoding and a 100 ms fade. A second
	 * call for 5 returns the same object.
	 */
	public static DisplayImageOptions getOptions(int defImg) {
		DisplayImageOptions options = mOptions.get(defImg);
		if (options == null) {
			options = new DisplayImageOptions.Builder().showImageOnLoading(defImg).showImageForEmptyUri(defImg).showImageOnFail(defImg).cacheInMemory(true)
			        .cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).displayer(new FadeInBitmapDisplayer(100))
			        .build();
			mOptions.put(defImg, options);
		}
		return options;
	}

	public static ImageLoader getImageLoader() {
		if (mImageLoader == null) {
			mImageLoader = ImageLoader.getInstanceToImage();
		}
		return mImageLoader;
	}

	public static void loadingImage(String url, ImageView imageView, int defImage) {
		// If defImage is 0 or negative, the class default is used; if no default was ever set,
		// that is 0.
		int defimg = defImage > 0 ? defImage : mDefaultImage;
		if (url == null || url.length() == 0) {
			imageView.setImageResource(defimg);
		}
		else {
			if (url.startsWith("http")) {
				getImageLoader().displayImage(url, imageView, getOptions(defimg));
			}
			else {
				// A resource id of "0" or "-1" becomes a null uri, which the options cover with
				// the placeholder.
				getImageLoader().displayImage(getResourceUrl(url), imageView, getOptions(defimg));
			}
		}
	}

	public static void loadingImage(String url, ImageView imageView, int defImage, ImageLoadingListener listener) {
		int defimg = defImage > 0 ? defImage : mDefaultImage;
		if (url == null || url.length() == 0) {
			imageView.setImageResource(defimg);
		}
		else {
			if (url.startsWith("http")) {
				getImageLoader().displayImage(url, imageView, getOptions(defimg), listener);
			}
			else {
				getImageLoader().displayImage(getResourceUrl(url), imageView, getOptions(defimg), listener);
			}
		}
	}

	public static void loadingImage(String url, ImageView imageView, int defImage, ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
		int defimg = defImage > 0 ? defImage : mDefaultImage;
		if (url == null || url.length() == 0) {
			imageView.setImageResource(defimg);
		}
		else {
			if (url.startsWith("http")) {
				getImageLoader().displayImage(url, imageView, getOptions(defimg), listener, progressListener);
			}
			else {
				getImageLoader().displayImage(getResourceUrl(url), imageView, getOptions(defimg), listener, progressListener);
			}
		}
	}

	/**
	 * Later loads without their own placeholder use this value; cached options for other ids are
	 * unaffected.
	 */
	public static void setmDefaultImage(int defaultImage) {
		HexImageLoader.mDefaultImage = defaultImage;
	}

	/**
	 * "0" and "-1" mean no resource and return null.
	 */
	private static String getResourceUrl(String resourceId) {
		if (resourceId == null || "0".equals(resourceId) || "-1".equals(resourceId))
			return null;
		return NPResourceDefinition.getResourceUrl(resourceId);
	}

	public static class Config {
		public static final boolean	DEVELOPER_MODE	= false;
	}

	public static class Extra {
		public static final String	IMAGES			= "com.nostra13.example.universalimageloader.IMAGES";
		public static final String	IMAGE_POSITION	= "com.nostra13.example.universalimageloader.IMAGE_POSITION";
	}

}
