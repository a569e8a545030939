/*
 * Shows the control bars. It picks the visible play/pause icons and seek bar from the pause state
 * and focus target, notifies listeners and hides preview tips. It then slides the top bar in and
 * the bottom bar up, lifting the bottom bar by the episode row's height in fullscreen-pause mode.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.view.View;

class ShowControlBarTask implements Runnable {

	@Override
	public void run() {
		// This branch covers running playback: no pause bar requested and the player absent or not
		// paused, so the pause-focused icon shows.
		if (!view.mShowPauseBar
				&& (view.mTVK_IMediaPlayer == null
				|| !view.mTVK_IMediaPlayer.isPauseing())) {
			view.mStartFocusedView.setVisibility(4);
			view.mPauseFocusedView.setVisibility(View.VISIBLE);
			view.mSeekbarWhite.setVisibility(4);
			view.mSeekbar.setVisibility(View.VISIBLE);
			view.mStartView.setVisibility(View.INVISIBLE);
		} else {
			if ((QQVODView.PlayPauseFocused.PLAYER_PAUSE_SPEEDBAR == view.mPlayPauseFocused)) {
				view.mStartFocusedView.setVisibility(View.VISIBLE);
				view.mPauseFocusedView.setVisibility(View.INVISIBLE);
				view.mSeekbarWhite.setVisibility(4);
				view.mSeekbar.setVisibility(View.VISIBLE);
				view.mStartView.setVisibility(View.INVISIBLE);
			} else {
				view.mStartView.setVisibility(View.VISIBLE);
				// With episode focus, mLoadingSpeedRunnable is removed and then posted, so only
				// one copy is queued.
				if (QQVODView.PlayPauseFocused.PLAYER_PAUSE_EPISODE == view.mPlayPauseFocused) {
					view.getHandler().removeCallbacks(
							view.mLoadingSpeedRunnable);
					view.getHandler().post(
							view.mLoadingSpeedRunnable);
				}
			}
			view.mPauseFocusedView.setVisibility(View.INVISIBLE);
		}
		if (view.mControlBarVisibilityListener != null) {
			view.mControlBarVisibilityListener.onControlBarAppear();
		}
		view.mIsControlBarShowing = true;
		if (view.hasFixedDuration()) {
			if (view.mMenuTipsListener != null) {
				view.mMenuTipsListener.onHidePreviewTips();
			}
		}
		if (view.isFullscreenPause()) {
			view.mEpisodeLayout.setVisibility(View.VISIBLE);
			view.mBottomEpisodeLayout.setVisibility(View.VISIBLE);
		}
		view.mTopLayout.clearAnimation();
		view.mBottomLayout.clearAnimation();
		// height stays 0 outside fullscreen pause, so the bottom bar slides to margin 0; with a 90
		// px episode row it stops at 90.
		int height = 0;
		if (view.isFullscreenPause()) {
			height = view.mBottomEpisodeLayout.getHeight();
		}
		if (view.isFullscreenPause()) {
			SlideMarginAnimation.slideToWithDuration(view.mTopLayout,
					0, 0, true, 0);
			SlideMarginAnimation.slideBottom(view.mBottomLayout, height, false);
		} else {
			SlideMarginAnimation.slideTo(view.mTopLayout,
					0, 0, true);
			SlideMarginAnimation.slideBottom(
					view.mBottomLayout, height, true);
		}
	}

	ShowControlBarTask(QQVODView parent) {
		view = parent;
	}

	final QQVODView view;

}
