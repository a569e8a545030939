package com.tencent.qqlivetv.model.videoplayer;

import android.view.animation.TranslateAnimation;

/**
 * Slides the active menu down by its own height over 300 ms, then gives focus back to the view.
 */
class HidePanelTask implements Runnable {

	@Override
	public void run() {
		TranslateAnimation translateAnimation;
		if (view.mChannelMode) {
			translateAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F,
					view.mChannelMenu.getHeight());
			translateAnimation.setDuration(300L);
			view.mChannelMenu.clearAnimation();
			view.mChannelMenu.startAnimation(translateAnimation);
		} else {
			translateAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F,
					view.mPlayerMenu.getHeight());
			translateAnimation.setDuration(300L);
			view.mPlayerMenu.clearAnimation();
			view.mPlayerMenu.startAnimation(translateAnimation);
		}
		// Preview tips come back only when the control bar is not showing, that is, when
		// mFastForwardFlag is false.
		if (view.hasDuration() && view.mMenuTipsListener != null
				&& !view.mFastForwardFlag) {
			view.mMenuTipsListener.onShowPreviewTips(false);
		}
		translateAnimation.setAnimationListener(new ControlBarAnimationListener(
				this));
		// Focus moves back to the view at once, not after the 300 ms slide.
		view.mPlayerMenu.clearFocus();
		view.requestFocus();
		view.mTrailerOpened = false;
		
	}

	HidePanelTask(QQVODView parent) {
		view = parent;
	}

	final QQVODView view;

}
