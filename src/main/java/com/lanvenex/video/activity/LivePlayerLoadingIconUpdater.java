/*
 * Runnable that puts the decoded loading bitmap on the loading icon view, and does nothing unless
 * both the bitmap and the view are non-null.
 */
package com.lanvenex.video.activity;

class LivePlayerLoadingIconUpdater implements Runnable {
	final LivePlayerActivity activity;
	
	LivePlayerLoadingIconUpdater(LivePlayerActivity activity) {
        this.activity = activity;
    }
	
	@Override
	public void run() {
		if (activity.loadingIconBitmap != null && activity.loadingIcon != null) {
			activity.loadingIcon.setImageBitmap(activity.loadingIconBitmap);
		}
	}
}
