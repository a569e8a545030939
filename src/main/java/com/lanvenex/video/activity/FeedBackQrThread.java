/*
 * Worker thread that fetches the feedback QR bitmap and reports to activityHelper: message 1
 * carries the bitmap on success, and empty message 2 is sent when it is null.
 */
package com.lanvenex.video.activity;

import android.graphics.Bitmap;

import com.tencent.qqlive.utils.FeedbackUtils;

class FeedBackQrThread extends Thread {

	final FeedBackNewActivity activity;
	
	FeedBackQrThread(FeedBackNewActivity activity) {
        this.activity = activity;
    }
	
	@Override
	public void run() {
		Bitmap bitmap = FeedbackUtils.fetchFeedbackQrCode();
		if (bitmap != null) {
			activity.activityHelper.sendMessage(activity.activityHelper.obtainMessage(1,
					bitmap));
		} else {
			activity.activityHelper.sendEmptyMessage(2);
		}
	}
}
