/*
 * Runnable that sends live history and then reposts itself on workHandler, so it repeats every
 * 5000 ms.
 */
package com.lanvenex.video.activity;

class LivePlayerPollTask implements Runnable {
	final LivePlayerActivity activity;
	
	LivePlayerPollTask(LivePlayerActivity activity) {
        this.activity = activity;
    }
	
	@Override
	public void run() {
		activity.sendLiveHistory();
		activity.workHandler.postDelayed(this, 5 * 1000);
	}
}
