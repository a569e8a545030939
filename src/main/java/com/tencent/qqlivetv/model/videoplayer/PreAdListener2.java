/*
 * Logs pre-roll ad preparation callbacks and posts the matching task to the view's handler. The
 * prepared task also carries the player that fired, so a callback from a replaced player can be
 * ignored.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class PreAdListener2 implements TVK_IMediaPlayer.OnPreAdListener {

	@Override
	public void onPreAdPreparing(TVK_IMediaPlayer tvk_imediaplayer) {
		TVCommonLog.i("QQVODView", "TVK_IMediaPlayer.OnPreAdPreparingListener onPreAdPreparing");
		view.getHandler().post(new PreAdPreparingTask(this));
	}

	@Override
	public void onPreAdPrepared(TVK_IMediaPlayer tvk_imediaplayer, long l) {
		TVCommonLog.i("QQVODView", "TVK_IMediaPlayer.OnPreAdPreparedListener onPreAdPrepared");
		view.getHandler().post(new PreAdPreparedTask(this, tvk_imediaplayer));
	}

	PreAdListener2(QQVODView parent) {
		view = parent;
	}

	final QQVODView view;

}
