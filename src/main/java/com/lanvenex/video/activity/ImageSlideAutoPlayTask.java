/*
 * Runs on the Timer's thread and only posts message 2, so the pager advance happens on the
 * handler's thread.
 */
package com.lanvenex.video.activity;

import java.util.TimerTask;

class ImageSlideAutoPlayTask extends TimerTask {
	final ImageSlideActivity activity;
	
	ImageSlideAutoPlayTask(ImageSlideActivity activity) {
        this.activity = activity;
    }

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(2);
	}
}
