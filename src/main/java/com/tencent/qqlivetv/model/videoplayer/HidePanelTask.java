/*
 * Slides whichever menu is active, channel or regular, down by its own height over 300 ms. It then
 * hands focus from the menu back to the player view and clears the long-press flag.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.view.animation.TranslateAnimation;

class HidePanelTask implements Runnable {

	@Override
	public void run() {
		TranslateAnimation translateAnimation;
		// mIsChannelMenu picks which panel animates; the other panel is left alone.
		if (view.mIsChannelMenu) {
			translateAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F,
					view.mChannelMenuView.getHeight());
			translateAnimation.setDuration(300L);
			view.mChannelMenuView.clearAnimation();
			view.mChannelMenuView.startAnimation(translateAnimation);
		} else {
			translateAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F,
					view.mMenuView.getHeight());
			translateAnimation.setDuration(300L);
			view.mMenuView.clearAnimation();
			view.mMenuView.startAnimation(translateAnimation);
		}
		// Preview tips are restored only for fixed-duration content while the control bar is not
		// showing.
		if (view.hasFixedDuration() && view.mMenuTipsListener != null
				&& !view.mIsControlBarShowing) {
			view.mMenuTipsListener.onShowPreviewTips(false);
		}
		translateAnimation.setAnimationListener(new ControlBarAnimationListener(
				this));
		// Focus returns to the player view whichever panel was hidden.
		view.mMenuView.clearFocus();
		view.requestFocus();
		view.mLongPressMenu = false;
		
	}

	HidePanelTask(QQVODView parent) {
		view = parent;
	}

	final QQVODView view;

}
