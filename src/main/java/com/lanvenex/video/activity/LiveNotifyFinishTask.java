/*
 * Runnable whose only action is finishing the LiveNotifyDialogActivity when it runs.
 */
package com.lanvenex.video.activity;

class LiveNotifyFinishTask implements Runnable {
	final LiveNotifyDialogActivity activity;
	
	LiveNotifyFinishTask(LiveNotifyDialogActivity activity) {
        this.activity = activity;
    }

	@Override
	public void run() {
		activity.finish();
	}
}
