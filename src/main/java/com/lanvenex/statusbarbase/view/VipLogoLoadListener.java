/*
 * Sets the VIP tab avatar in StatusBarViewController once the universal image loader finishes: a
 * loaded bitmap replaces the image, a failed load falls back to the default avatar drawable, and
 * start and cancel events change nothing.
 */
package com.lanvenex.statusbarbase.view;

import android.graphics.Bitmap;
import android.view.View;

import com.lanvenex.statusbarbase.util.ResourceIdUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

//用户头像加载回调
class VipLogoLoadListener implements ImageLoadingListener {
	final StatusBarViewController controller;
	VipLogoLoadListener(StatusBarViewController context) {
		controller = context;
	}

	@Override
	public void onLoadingCancelled(String arg0, View arg1) {
	}

	@Override
	public void onLoadingComplete(String arg0, View arg1, Bitmap logo) {
		controller.vipUserImage.setImageBitmap(logo);
	}

	@Override
	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
		controller.vipUserImage.setImageResource(ResourceIdUtils.getDrawableId(controller.context, "statusbar_viptab_user_logo"));
	}

	@Override
	public void onLoadingStarted(String arg0, View arg1) {
	}

}
