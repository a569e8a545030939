/*
 * Shows the VIP type icon in StatusBarViewController when the universal image loader delivers it,
 * setting the view VISIBLE because the controller collapses it when no icon URL is given; failed
 * and cancelled loads change nothing.
 */
package com.lanvenex.statusbarbase.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

//VIP图标加载回调
class VipTabLogoLoadListener implements ImageLoadingListener {
	final StatusBarViewController controller;
	VipTabLogoLoadListener(StatusBarViewController context) {
		controller = context;
	}

	@Override
	public void onLoadingCancelled(String arg0, View arg1) {
	}

	@Override
	public void onLoadingComplete(String arg0, View arg1, Bitmap logo) {
		controller.vipLogoImage.setImageBitmap(logo);
		controller.vipLogoImage.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
	}

	@Override
	public void onLoadingStarted(String arg0, View arg1) {
	}
}
