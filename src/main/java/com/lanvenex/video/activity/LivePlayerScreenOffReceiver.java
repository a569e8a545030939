/*
 * Broadcast receiver that logs every broadcast it gets and calls videoFinish unless the activity
 * is already finishing. The intent itself is never inspected.
 */
package com.lanvenex.video.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvenex.utils.log.TVCommonLog;

class LivePlayerScreenOffReceiver extends BroadcastReceiver {
	final LivePlayerActivity activity;
	
	LivePlayerScreenOffReceiver(LivePlayerActivity activity) {
		this.activity = activity;
    }

	@Override
	public void onReceive(Context context, Intent intent) {
		TVCommonLog.i("LivePlayerActivity", "mScreenOffReceiver onReceive");
		if (!activity.isFinishing()) {
			activity.videoFinish();
		}
	}
}
