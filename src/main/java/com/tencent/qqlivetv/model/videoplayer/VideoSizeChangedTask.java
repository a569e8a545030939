/*
 * Rebuilds the watermark overlay for the player that reported the size change, calling
 * makeWaterMaskView on the view's handler thread.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class VideoSizeChangedTask implements Runnable {

	@Override
	public void run() {
		listener.view.makeWaterMaskView(player);
	}

	VideoSizeChangedTask(VideoSizeChangedListener parent, TVK_IMediaPlayer tvk_imediaplayer) {
		listener = parent;
		player = tvk_imediaplayer;
	}

	final VideoSizeChangedListener listener;
	final TVK_IMediaPlayer player;

}
