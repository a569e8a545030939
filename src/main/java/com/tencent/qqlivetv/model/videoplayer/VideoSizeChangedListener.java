/*
 * Forwards the player's size-change callback to the view's handler as a VideoSizeChangedTask. The
 * two int arguments are not passed on.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class VideoSizeChangedListener implements TVK_IMediaPlayer.OnVideoSizeChangedListener {

	@Override
	public void onVideoSizeChanged(TVK_IMediaPlayer mediaplayer, int arg1, int arg2) {
		view.getHandler().post(new VideoSizeChangedTask(this, mediaplayer));
	}

	VideoSizeChangedListener(QQVODView parent) {
		view = parent;
	}

	final QQVODView view;

}
