/*
 * Receives a Volley bitmap response, builds a Palette from it off the calling thread, then copies
 * the bitmap and its key into the shared PaletteHelper before handing it the palette.
 */
package com.lanvenex.video.palette;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.android.volley.Response;
import com.lanvenex.utils.log.TVCommonLog;

/**
 * BitmapLoadListener
 * 
 */
class BitmapLoadListener implements Response.Listener<Bitmap> {
	public BitmapLoadListener(PaletteHelper helper, String url) {
		this.imageurlMD5 = url;
		this.helper = helper;
	}

	@Override
	public void onResponse(Bitmap response, boolean immediate) {
		onBitmapLoaded(response, immediate);
	}

	public void onBitmapLoaded(final Bitmap bitmap, boolean immediate) {
		if (bitmap != null) {
			Palette.generateAsync(bitmap, new Palette.PaletteAsyncListener() {
				@Override
				public void onGenerated(Palette palette) {
					// Set before helper.onGenerated so the helper sees the matching key and
					// bitmap.
					helper.imageurlMD5 = imageurlMD5;
					helper.mBitmap = bitmap;
					helper.onGenerated(palette);
				}
			});
		} else {
			// A null bitmap only logs; the helper keeps its earlier state.
			TVCommonLog.i(PaletteHelper.TAG, "get bitmap failed!");
		}
	}
	final String imageurlMD5;
	final PaletteHelper helper;
}
