/*
 * Hides the top and bottom control bars on the view's thread, resets the pause-focus target to the
 * speed bar and tells the visibility listener the bar is gone. In fullscreen-pause mode the bars
 * and episode rows are made invisible at once instead of sliding out.
 */
package com.tencent.qqlivetv.model.videoplayer;

class HideControlBarTask implements Runnable {

	@Override
	public void run() {
		view.mBottomLayout.requestLayout();
		view.mTopLayout.clearAnimation();
		view.mBottomLayout.clearAnimation();
		// ShowControlBarTask reads this flag to choose between the playing and paused icon sets.
		view.mShowPauseBar = false;
		if (view.isFullscreenPause()) {
			view.mTopLayout.setVisibility(4);
			view.mBottomLayout.setVisibility(4);
			view.mEpisodeLayout.setVisibility(4);
			view.mBottomEpisodeLayout.setVisibility(4);
			view.setMenuVisibleMode(false);
			// The bottom bar's margin goes to one pixel short of its own height, e.g. a 120 px bar
			// ends at -119.
			SlideMarginAnimation.slideBottomWithDuration(view.mBottomLayout,
					(-view.mBottomLayout.getHeight()) + 1, false, 0);
		} else {
			SlideMarginAnimation.slideTo(view.mTopLayout,
					(-view.mTopLayout.getHeight()) + 1, 0, false);
			SlideMarginAnimation.slideBottom(view.mBottomLayout,
					(-view.mBottomLayout.getHeight()) + 1, false);
		}
		view.mPlayPauseFocused = QQVODView.PlayPauseFocused.PLAYER_PAUSE_SPEEDBAR;
		view.mCanStart = true;
		view.mShowPauseMind = true;
		view.mPauseMind.setVisibility(4);
		if (view.mControlBarVisibilityListener != null) {
			view.mControlBarVisibilityListener.onControlBarDisappear();
		}
		view.mIsControlBarShowing = false;
		// Preview tips come back only for fixed-duration content when neither the menu nor the
		// recommendation screen is up.
		if (view.hasFixedDuration() && !view.mIsMenuShowing && !view.mShowingRecommendation
				&& view.mMenuTipsListener != null) {
			view.mMenuTipsListener.onShowPreviewTips(true);
		}
	}

	HideControlBarTask(QQVODView parent) {
		view = parent;
	}

	final QQVODView view;

}
