/*
 * Extracts a dark vibrant and a dark muted color from an image URL and pushes them to native code
 * on the GL thread. getColorAsync first checks an LRU cache keyed by the URL's MD5, and on a miss
 * queues a Volley image request whose listener starts Palette generation with this singleton as
 * callback. onGenerated caches the pair, delivers it and recycles the bitmap, while every failure
 * path goes through handleError to deliver the default color for both values. init must be called
 * before getColorAsync because the shared request queue is built from the stored context.
 */
package com.lanvenex.video.palette;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.android.volley.toolbox.ImageCGIQualityReportListener;
import com.android.volley.toolbox.ImageRequest;
import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.md5.MD5;
import com.lanvenex.video.QQLiveTV;
import com.tencent.qqlivetv.model.stat.StatUtil;

/**
 * 调色板提取
 * 
 */
public class PaletteHelper implements Palette.PaletteAsyncListener, ImageCGIQualityReportListener {
	public static final String TAG = PaletteHelper.class.getSimpleName();
	private final static Palette.Swatch DEFAULT_BG = new Palette.Swatch(0xff263238, 100);
	private final static Palette.Swatch DEFAULT_FAB = new Palette.Swatch(0xff263238, 100);
	/**
	 * Fallback used for each color whose dark swatch is missing from the palette.
	 */
	private final static int DEFAULT_COLOR = 0xff263238;
	private static Context mContext;

	/**
	 * Implemented in native code and invoked only on the GL thread through ColorDeliveryTask.
	 */
	public native void deliveryColors(int muted, int vibrant);

	/**
	 * Delivery is dropped silently when the TV singleton is not available yet, so no callback
	 * happens in that case.
	 */
	private void deliveryColorsImpl(final int muted, final int vibrant) {
		QQLiveTV tv = QQLiveTV.getInstance();
		if (tv == null) return;
		
		tv.runOnGLThread(new ColorDeliveryTask(this, muted, vibrant));
		
	}

	private final static int MAXSIZE_CACHE = 128;
	/**
	 * Holds up to 128 entries, so repeat requests for recently used images skip both the download
	 * and the palette pass.
	 */
	private ColorCache mCacahe = new ColorCache(MAXSIZE_CACHE);
    public static PaletteHelper sInstance = null;

    private PaletteHelper() {

    }

    /**
     * Lazily creates the single instance under the class lock, so concurrent first calls still
     * share one helper and one cache.
     */
    public static PaletteHelper getInstance() {
    	synchronized (PaletteHelper.class) {
    		if (sInstance == null) {
    			sInstance = new PaletteHelper();
    		}
    		
    		return sInstance;
		}
    }


    /**
     * Results are always delivered asynchronously through deliveryColorsImpl: straight away from
     * the cache on a hit, otherwise after the download and palette generation finish.
     */
    public void getColorAsync(String imageUri) {
    	TVCommonLog.d(TAG, "getColorAsync ");

    	// The MD5 of the URI is both the cache key and the request tag, which keeps the two
    	// lookups in step.
    	String imageurlMD5 = MD5.md5ForString(imageUri);
    	PaletteColors colors = mCacahe.getColors(imageurlMD5);
    	if (colors != null) {
    		deliveryColorsImpl(colors.mutedColor, colors.vibrantColor);
    		return;
    	}

		try {
			TVCommonLog.i(TAG, "getColorAsync imageUri="  + imageUri);
			// Cancelling by tag first drops any still pending request for the same image, so
			// repeated calls leave only the newest one in flight.
			RequestQueueHolder.getRequestQueue(mContext).cancelAll(imageurlMD5);

			// 异步获取Bitmap，取得后生成调色板
			ImageRequest imageRequest = new ImageRequest(imageUri, new BitmapLoadListener(this, imageurlMD5), 0, 0,
					Bitmap.Config.RGB_565, new ImageErrorListener(this), this);
			// Width and height of 0 ask Volley for an unscaled decode, and RGB_565 halves the
			// bitmap memory compared with ARGB_8888.
			imageRequest.setTag(imageurlMD5);
			RequestQueueHolder.getRequestQueue(mContext).add(imageRequest);
			
		} catch (Exception e) {
			// Any exception while building or queuing the request still ends in the default colors
			// being delivered.
			TVCommonLog.i(TAG, "imageUri is null" + e.getMessage());
			handleError();
		}

    }

    /**
     * Set by BitmapLoadListener just before generation and read in onGenerated, so they refer to
     * the most recently loaded bitmap.
     */
    String imageurlMD5;
    Bitmap mBitmap;
    @Override
    public void onGenerated(Palette palette) {
    	TVCommonLog.i(TAG, "onGenerated");
    	// A null palette is treated like a failed load and yields the default color pair.
    	if (palette == null) {
    		TVCommonLog.i(TAG, "onGenerated  palette is null");
			handleError();
			return;
    	}
		try {
			Palette.Swatch DarkVibrantsw = palette.getDarkVibrantSwatch();
			Palette.Swatch DarkMutedsw = palette.getDarkMutedSwatch();

			Palette.Swatch LightVibrantsw = palette.getLightVibrantSwatch();
			Palette.Swatch LightMutedsw = palette.getLightMutedSwatch();

			Palette.Swatch Vibrantsw = palette.getVibrantSwatch();
			Palette.Swatch Mutedsw = palette.getMutedSwatch();

			// Only the dark swatches feed the result: for example, with no dark vibrant swatch but
			// a dark muted one, vibrant becomes DEFAULT_COLOR and muted takes the swatch's RGB.
			int vibrantColor = DEFAULT_COLOR;
			if (DarkVibrantsw != null) {
				vibrantColor = DarkVibrantsw.getRgb();
			}

			int mutedColor = DEFAULT_COLOR;
			if (DarkMutedsw != null) {
				mutedColor = DarkMutedsw.getRgb();
			}

			// Caching before delivery means a request for the same image that arrives during
			// delivery already finds the colors.
			PaletteColors cacheColor = new PaletteColors();
	    	cacheColor.mutedColor = mutedColor;
	    	cacheColor.vibrantColor = vibrantColor;
	    	mCacahe.putColors(imageurlMD5, cacheColor);

	    	deliveryColorsImpl(mutedColor, vibrantColor);
	    	// The bitmap is only needed for generation, so it is recycled once the colors are out,
	    	// guarding against a null or already recycled bitmap.
	    	if (mBitmap != null && !mBitmap.isRecycled()) {
	    		mBitmap.recycle();
	    		mBitmap = null;
	    	}

		} catch (Exception e) {

			e.printStackTrace();
			handleError();
		}

    }

    /**
     * Delivers the same default RGB as both the muted and the vibrant color.
     */
    final void handleError() {
		deliveryColorsImpl(DEFAULT_BG.getRgb(), DEFAULT_BG.getRgb());
    }

    public void init(Context ctx) {
    	mContext = ctx;

    }

	@Override
	public void reportCgiAccessQuality(String baseUrl, String host, int dns_t, int conn_t, int data_t, int resp_t,
									   int err_code, int size, String svrip, int svrport, int url_req_err_code, int retry_times, int version) {
		// Appends the image path to the base URL so these reports can be told apart from other CGI
		// quality reports.
		StatUtil.reportCgiAccessQuality(baseUrl + "/get_cdn_image", host, dns_t, conn_t, data_t, resp_t, err_code, size, svrip, svrport, url_req_err_code, retry_times, version);
	}
}
