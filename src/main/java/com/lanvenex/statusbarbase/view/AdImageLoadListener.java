/*
 * Applies the outcome of an asynchronous ad image load to StatusBarViewController: a bitmap is
 * stored and shown, a null result empties the stored ad path and action, and the caller's
 * callback, if any, is forwarded either way.
 */
package com.lanvenex.statusbarbase.view;

import android.graphics.Bitmap;

import com.lanvenex.statusbarbase.server.log.StatusBarLog;
import com.lanvenex.statusbarbase.util.ImageCallback;

//广告图片加载回调
class AdImageLoadListener implements ImageCallback {
	final StatusBarViewController controller;
	AdImageLoadListener(StatusBarViewController context) {
		controller = context;
	}
	@Override
	public void onImageLoaded(String src, Bitmap bitmap) {
		if(bitmap != null) {
			controller.adBitmap = bitmap;
			StatusBarLog.d(StatusBarViewController.TAG, "loadImage bitmap.width="+controller.adBitmap.getWidth()+",height="+controller.adBitmap.getHeight());		
			controller.adImageView.setImageBitmap(controller.adBitmap);
		}
		else if(controller.adData != null) {
			// An empty path makes the next refreshAdView treat the ad as changed.
			controller.adData.path = "";
			controller.adData.action = "";
		}		
		if(controller.adLoadCallback != null) {
			controller.adLoadCallback.onImageLoaded(src, bitmap);
		}
	}
}
