package com.tencent.qqlivetv;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.Cache;
import com.android.volley.CgiReportNetwork;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.utils.FileCacheUtils;
import com.tencent.qqlive.constants.APPCacheType;
import com.tencent.qqlive.core.AppEngine;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

/**
 * Holds the app's one request queue (with its disk cache of CGI responses), the AppEngine that
 * sends requests through it, and the image loader with its memory cache of bitmaps.
 */
public class GlobalManager {

	private static final String TAG = "GlobalManager";
	private static final int IMAGE_CACHE_BYTES = 8 * 1024 * 1024;
	private static GlobalManager sInstance;

	private final RequestQueue mRequestQueue;
	private final AppEngine mAppEngine;
	private final BitmapCache mImageCache;
	private final AppImageLoader mImageLoader;

	/**
	 * Sets up the queue once. A cacheSize below 0 keeps the disk cache's default size; cacheSubDir
	 * puts the cache under the "cache" folder of the cache root, as AppFilePaths does.
	 */
	public static synchronized void init(Context context, int cacheSize, boolean cacheSubDir) {
		if (sInstance == null) {
			sInstance = new GlobalManager(context, cacheSize, cacheSubDir);
		}
	}

	public static GlobalManager getInstance() {
		return sInstance;
	}

	private GlobalManager(Context context, int cacheSize, boolean cacheSubDir) {
		File dir = new File(FileCacheUtils.getCacheDirByType(
				FileCacheUtils.getCacheRootDir(context, cacheSubDir), APPCacheType.CGI));
		Cache cache = cacheSize < 0 ? new DiskCache(dir) : new DiskCache(dir, cacheSize);
		mRequestQueue = new RequestQueue(cache, new CgiReportNetwork(new BasicNetwork(new HurlStack(new AsciiUrls()))));
		mRequestQueue.start();
		mAppEngine = new AppEngine(mRequestQueue);
		mImageCache = new BitmapCache(IMAGE_CACHE_BYTES);
		mImageLoader = new AppImageLoader(mRequestQueue, mImageCache);
	}

	public AppEngine getAppEngine() {
		return mAppEngine;
	}

	public RequestQueue getRequestQueue() {
		return mRequestQueue;
	}

	public AppImageLoader getImageLoader() {
		return mImageLoader;
	}

	/** Drops the bitmaps that the image loader keeps in memory. */
	public void clearImageCache() {
		mImageCache.evictAll();
	}

	/**
	 * Sends a URL's other characters (a team name, say) percent-encoded in UTF-8, as Android's HTTP
	 * stack does; a URL that is not a URI goes as it is.
	 */
	static class AsciiUrls implements HurlStack.UrlRewriter {
		@Override
		public String rewriteUrl(String originalUrl) {
			try {
				return new URI(originalUrl).toASCIIString();
			} catch (URISyntaxException e) {
				return originalUrl;
			}
		}
	}

	/** The image loader, which also hands out a bitmap that it holds for a URL. */
	public static class AppImageLoader extends ImageLoader {
		private final BitmapCache mCache;

		AppImageLoader(RequestQueue queue, BitmapCache cache) {
			super(queue, cache);
			mCache = cache;
		}

		/** A bitmap loaded from the URL, at whatever size it was asked for; null if none is held. */
		public Bitmap getBitMapFromCache(String url) {
			for (Map.Entry<String, Bitmap> e : mCache.snapshot().entrySet()) {
				String key = e.getKey();
				if (key.endsWith(url) && key.substring(0, key.length() - url.length()).matches("#W\\d+#H\\d+#S\\d+")) {
					return e.getValue();
				}
			}
			return null;
		}
	}

	/** The disk cache of CGI responses, which tells how many bytes its files take. */
	static class DiskCache extends DiskBasedCache {
		private final File mDir;

		DiskCache(File dir) {
			super(dir);
			mDir = dir;
		}

		DiskCache(File dir, int maxBytes) {
			super(dir, maxBytes);
			mDir = dir;
		}

		@Override
		public synchronized long getTotalSize() {
			long total = 0;
			File[] files = mDir.listFiles();
			for (File f : files == null ? new File[0] : files) {
				total += f.length();
			}
			return total;
		}
	}

	/** The image loader's memory cache, sized by the bitmaps' bytes. */
	static class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
		BitmapCache(int maxBytes) {
			super(maxBytes);
		}

		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}

		@Override
		public Bitmap getBitmap(String url) {
			return get(url);
		}

		@Override
		public void putBitmap(String url, Bitmap bitmap) {
			put(url, bitmap);
		}
	}
}
