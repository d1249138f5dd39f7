/*
 * Displays images through the image loader that ImageLoader.getInstanceToImageCache returns,
 * keeping one DisplayImageOptions per placeholder resource. Each loadingImage overload picks a
 * placeholder, puts it straight into the view when the url is null or empty, passes urls starting
 * with "http" to the loader as they are, and turns anything else into a url through
 * NPResourceDefinition first. The loader and the options map are static and created on first use
 * without locking. The overloads differ only in which listeners they pass on.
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

public class HexCacheImageLoader {
	
	private static ImageLoader							mImageLoader;

	private static HashMap<Integer, DisplayImageOptions>	mOptions = new HashMap<Integer, DisplayImageOptions>();

	private static int									mDefaultImage;

	private HexCacheImageLoader() {

	}

	/**
	 * Options are keyed by placeholder id, so two calls with the same id share one object. Each
	 * set shows that image while loading, for an empty uri and on failure, caches in memory and on
	 * disc, decodes to RGB_565 (2 bytes per pixel) and fades in over 100 ms.
	 */
	public static DisplayImageOptions getOptions(int defImg) {
		DisplayImageOptions options = mOptions.get(defImg);
		if (options == null) {
			options = new DisplayImageOptions.Builder().showImageOnLoading(defImg).showImageForEmptyUri(defImg).showImageOnFail(defImg)
			        .cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
			        .displayer(new FadeInBitmapDisplayer(100)).build();
			mOptions.put(defImg, options);
		}
		return options;
	}

	public static ImageLoader getImageLoader() {
		if (mImageLoader == null) {
			mImageLoader = ImageLoader.getInstanceToImageCache();
		}
		return mImageLoader;
	}

	public static void loadingImage(String url, ImageView imageView, int defImage) {
		// A zero or negative id falls back to mDefaultImage, which stays 0 until setmDefaultImage
		// is called.
		int defimg = defImage > 0 ? defImage : mDefaultImage;
		if (url == null || url.length() == 0) {
			imageView.setImageResource(defimg);
		}
		else {
			// The prefix test is case-sensitive, and "https" urls also match it.
			if (url.startsWith("http")) {
				getImageLoader().displayImage(url, imageView, getOptions(defimg));
			}
			else {
				// For the ids "0" and "-1" the loader gets a null uri, so the empty-uri
				// placeholder from the options is shown.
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
	 * This only affects later calls that pass no positive placeholder, and options already built
	 * are kept.
	 */
	public static void setmDefaultImage(int defaultImage) {
		HexCacheImageLoader.mDefaultImage = defaultImage;
	}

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
