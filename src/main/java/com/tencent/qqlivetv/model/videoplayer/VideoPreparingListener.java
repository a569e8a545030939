/*
 * Logs the player's preparing callback and posts a VideoPreparingTask to the view's handler,
 * moving the UI work onto that handler's thread.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class VideoPreparingListener implements TVK_IMediaPlayer.OnVideoPreparingListener {

	@Override
	public void onVideoPreparing(TVK_IMediaPlayer tvk_imediaplayer) {
		TVCommonLog.i("QQVODView", "onVideoPreparing");
		view.getHandler().post(new VideoPreparingTask(this));
	}

	VideoPreparingListener(QQVODView parent) {
		view = parent;
	}

	final QQVODView view;

}
