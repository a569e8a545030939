/*
 * Lazily created singleton that wraps Universal Image Loader's loadImage and turns its completion
 * or failure into one callback with the requested URL.
 */
package com.lanvenex.statusbarbase.util;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Loads images off the main thread through the ImageLoader that StatusBarViewController sets up,
 * and hands each result to its ImageCallback on the main thread.
 */
public class AsyncImageLoader {
	private static AsyncImageLoader instance = null;

	/**
	 * synchronized, so two threads can't create two instances.
	 */
	public static synchronized AsyncImageLoader getInstance() {
		if (instance == null) {
			instance = new AsyncImageLoader();
		}
		return instance;
	}

	/**
	 * The callback gets the bitmap, or null when the image can't be had.
	 */
	public void loadImage(final String url, final ImageCallback callback) {
		ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
				// Passes back the url the caller asked for, not the uri that the loader reports.
				callback.onImageLoaded(url, bitmap);
			}

			@Override
			public void onLoadingFailed(String uri, View view, FailReason reason) {
				// Failure gives a null bitmap, so callbacks must handle null; a cancelled load
				// reaches neither method, so the callback isn't called then.
				callback.onImageLoaded(url, null);
			}
		});
	}
}
