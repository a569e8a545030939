/*
 * One method that carries the requested URL and the loaded bitmap, or null.
 */
package com.lanvenex.statusbarbase.util;

import android.graphics.Bitmap;

/**
 * Told on the main thread when AsyncImageLoader has loaded an image; bitmap is null on failure.
 */
public interface ImageCallback {
	void onImageLoaded(String url, Bitmap bitmap);
}
