package com.lanvenex.video.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LivePlayerNetReceiver extends BroadcastReceiver {
	final LivePlayerActivity activity;
	
	LivePlayerNetReceiver(LivePlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any received broadcast stops and releases the player and ends key handling. The intent is not
		// inspected.
		activity.playerView.onBackOrStop(0);	
		activity.playerView.isQuitting = false;
	}
}
