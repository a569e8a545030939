/*
 * Logs the prepared callback and posts a VideoPreparedTask carrying that player to the view's
 * handler, so the work runs on the handler's thread.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class VideoPreparedListener2 implements TVK_IMediaPlayer.OnVideoPreparedListener {

	@Override
	public void onVideoPrepared(TVK_IMediaPlayer tvk_imediaplayer) {
		TVCommonLog.i("QQVODView", "onVideoPrepared");
		view.getHandler().post(new VideoPreparedTask(this, tvk_imediaplayer));
	}

	VideoPreparedListener2(QQVODView parent) {
		view = parent;
	}

	final QQVODView view;

}
