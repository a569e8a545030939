package com.tencent.qqlivetv.model.videoplayer;

import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 * Opens the channel menu or the player menu, then locks the view. The lock holds back trailer tips
 * and the preview tips from HideControlBarTask.
 */
class ShowPanelTask implements Runnable {

	@Override
	public void run() {
		if (view.mChannelMode) {
			// The menu slides up from one full height below over 300 ms.
			TranslateAnimation translateAnimation = new TranslateAnimation(0.0F,
					0.0F, view.mChannelMenu.getHeight(), 0.0F);
			translateAnimation.setDuration(300L);
			view.mChannelMenu.startAnimation(translateAnimation);
			view.mChannelMenu.setVisibility(View.VISIBLE);
			view.mChannelMenu.onAppear();
		} else if (view.mViewMode == PlayModes.MODE_ALTERNATE) {
			SlideMarginAnimation.slideTop(view.mPlayerMenu, 0, 0, true);
			view.mPlayerMenu.onShown();
		} else {
			TranslateAnimation translateAnimation = new TranslateAnimation(0.0F,
					0.0F, view.mPlayerMenu.getHeight(), 0.0F);
			translateAnimation.setDuration(300L);
			view.mPlayerMenu.startAnimation(translateAnimation);
			view.mPlayerMenu.setVisibility(View.VISIBLE);
			view.mPlayerMenu.onShown();
		}
		// The prepared tasks clear mLocked; HidePanelTask leaves it set.
		view.mLocked = true;
		if (view.mExitPending && view.mTrailerListener != null) {
			view.mTrailerListener.onHideTrailerTips(false);
		}
		if (view.hasDuration()) {
			if (view.mMenuTipsListener != null) {
				view.mMenuTipsListener.onHidePreviewTips();
			}
		}
		
	}

	ShowPanelTask(QQVODView parent) {
		view = parent;
	}

	final QQVODView view;
}
