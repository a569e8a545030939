/*
 * Once a pre-roll ad is prepared, hides the loading, control, menu and watermark views and starts
 * the player. The preload state is recorded before the player check, so it advances even when a
 * replaced player fires.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class PreAdPreparedTask implements Runnable {

	@Override
	public void run() {
		if (listener.view.mUsePreloadPlayer) {
			VODPreloadManager.getInstance().setPlayState(VODPreloadManager.PlayState.PLAYER_ADPREPARED);
		}
		// A callback from any player other than the view's current one stops here and leaves the
		// UI unchanged.
		if (listener.view.mTVK_IMediaPlayer != player) {
			return;
		}
		if (listener.view.mPlayerListener != null) {
			listener.view.mPlayerListener.onAdPrepared();
		}
		listener.view.mTopLayout.setVisibility(4);
		listener.view.mBottomLayout.setVisibility(4);
		listener.view.mRewindForwardLayout.setVisibility(4);
		listener.view.mLoadingLayout.setVisibility(4);
		listener.view.mShowPauseMind = false;
		if (listener.view.mPauseMind.getVisibility() == 0) {
			listener.view.mPauseMind.setVisibility(4);
		}
		listener.view.mWaterMaskView.setVisibility(4);
		listener.view.mMenuView.setVisibility(4);
		// The channel menu is set to GONE (8), while the other views only become INVISIBLE (4).
		listener.view.mChannelMenuView.setVisibility(8);
		listener.view.mIsMenuShowing = false;
		listener.view.startPlayer();
	}

	PreAdPreparedTask(PreAdListener2 parent, TVK_IMediaPlayer tvk_imediaplayer) {
		listener = parent;
		player = tvk_imediaplayer;
	}

	final PreAdListener2 listener;
	final TVK_IMediaPlayer player;

}
