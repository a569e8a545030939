/*
 * Moves mid-roll ad callbacks from the player onto the view's handler. Only countdown start and
 * play completion act, posting tasks that lock and then unlock keys. The tick and end callbacks do
 * nothing.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class MidAdListener implements TVK_IMediaPlayer.OnMidAdListener {

	@Override
	public void onMidAdCountdown(TVK_IMediaPlayer tvk_imediaplayer, long l) {

	}

	@Override
	public void onMidAdStartCountdown(TVK_IMediaPlayer tvk_imediaplayer,
			long l, long l1) {
		view.getHandler().post(new MidAdCountdownStartTask(this));
	}

	@Override
	public void onMidAdEndCountdown(TVK_IMediaPlayer tvk_imediaplayer, long l) {

	}

	@Override
	public void onMidAdPlayCompleted(TVK_IMediaPlayer tvk_imediaplayer) {
		view.getHandler().post(new MidAdCompletedTask(this));
	}

	MidAdListener(QQVODView parent) {
		view = parent;
	}

	final QQVODView view;

}
