package com.tencent.qqlivetv.model.videoplayer;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class PreAdPreparedTask implements Runnable {

	@Override
	public void run() {
		// The preload state changes before the stale-player check, so it is updated even for a
		// replaced player.
		if (listener.view.mUsePreload) {
			VODPreloadManager.getInstance().setPlayState(VODPreloadManager.PlayState.PLAYER_ADPREPARED);
		}
		// Callbacks from a player that is no longer the view's mMediaPlayer are ignored.
		if (listener.view.mMediaPlayer != player) {
			return;
		}
		if (listener.view.mPlayerListener != null) {
			listener.view.mPlayerListener.onAdPrepared();
		}
		// Hides all player chrome (4 = INVISIBLE, 8 = GONE) and unlocks the view before the ad
		// starts playing.
		listener.view.mTopLayout.setVisibility(4);
		listener.view.mBottomLayout.setVisibility(4);
		listener.view.mSeekTipLayout.setVisibility(4);
		listener.view.mLoadingLayout.setVisibility(4);
		listener.view.mControlVisible = false;
		if (listener.view.mPauseOverlay.getVisibility() == 0) {
			listener.view.mPauseOverlay.setVisibility(4);
		}
		listener.view.mWaterMaskView.setVisibility(4);
		listener.view.mPlayerMenu.setVisibility(4);
		listener.view.mChannelMenu.setVisibility(8);
		listener.view.mLocked = false;
		listener.view.startPlayback();
	}

	PreAdPreparedTask(PreAdListener2 parent, TVK_IMediaPlayer tvk_imediaplayer) {
		listener = parent;
		player = tvk_imediaplayer;
	}

	final PreAdListener2 listener;
	final TVK_IMediaPlayer player;

}
