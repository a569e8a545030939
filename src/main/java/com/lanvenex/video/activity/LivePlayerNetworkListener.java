/*
 * Poller status listener that reacts only to LivePoller.STATUS_THREE by sending empty message 3 to
 * the activity's uiHandler; it ignores every other status.
 */
package com.lanvenex.video.activity;

import com.tencent.qqlive.utils.LivePoller;
import com.tencent.qqlive.utils.StatusListener;

class LivePlayerNetworkListener implements StatusListener {
	final LivePlayerActivity activity;
	
	LivePlayerNetworkListener(LivePlayerActivity activity) {
        this.activity = activity;
    }
	
	@Override
	public void onStatus(int status) {
		if (status == LivePoller.STATUS_THREE) { // 直播已结束
			activity.uiHandler
					.sendEmptyMessage(3);
		}
	}
}
