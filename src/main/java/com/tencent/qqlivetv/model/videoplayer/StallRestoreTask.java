/*
 * Runnable that ends the view's buffering display, passing its menu state and current player to
 * onBufferingEnd.
 */
package com.tencent.qqlivetv.model.videoplayer;

class StallRestoreTask implements Runnable {
	final BufferStallMonitor monitor;

	public void run() {
		monitor.playerView.onBufferingEnd(monitor.playerView.mIsMenuShowing, monitor.playerView.mTVK_IMediaPlayer);
	}

	StallRestoreTask(BufferStallMonitor monitor) {
		this.monitor = monitor;
	}
}
