/*
 * Puts a decoded watermark image behind the player view's watermark overlay. It is built with the
 * view and the drawable and runs later as a posted task.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

class BackgroundRunnable implements Runnable {
	
	BackgroundRunnable(RotatePlayerVideoView rotateplayervideoview, BitmapDrawable bitmapdrawable) {
		super();
	    view = rotateplayervideoview;
	    drawable = bitmapdrawable;
	}
	@Override
	@SuppressLint("NewApi")
    public void run()
	{
		// setBackground exists only from API 16, so older releases fall back to
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT < 16)
			view.watermarkView.setBackgroundDrawable(drawable);
    	else
    		view.watermarkView.setBackground(drawable);
	}
	
    final RotatePlayerVideoView view;
    final BitmapDrawable drawable;
    
}
