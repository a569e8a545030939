/*
 * Shows one of three menu setups and focuses it. The channel menu or the regular menu can rise
 * from below by its own height over 300 ms, or in MODE_ALTERNATE the regular menu slides in by
 * margin. Afterwards the menu is flagged as showing, and trailer and preview tips are hidden.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.view.View;
import android.view.animation.TranslateAnimation;

class ShowPanelTask implements Runnable {

	@Override
	public void run() {
		if (view.mIsChannelMenu) {
			// The y offset starts at the menu's height and ends at 0, so the menu rises from its
			// own height below into place.
			TranslateAnimation translateAnimation = new TranslateAnimation(0.0F,
					0.0F, view.mChannelMenuView.getHeight(), 0.0F);
			translateAnimation.setDuration(300L);
			view.mChannelMenuView.startAnimation(translateAnimation);
			view.mChannelMenuView.setVisibility(View.VISIBLE);
			view.mChannelMenuView.requestTitleFocus();
		} else if (view.mPlayMode == PlayModes.MODE_ALTERNATE) {
			SlideMarginAnimation.slideTo(view.mMenuView, 0, 0, true);
			view.mMenuView.requestMenuFocus();
		} else {
			TranslateAnimation translateAnimation = new TranslateAnimation(0.0F,
					0.0F, view.mMenuView.getHeight(), 0.0F);
			translateAnimation.setDuration(300L);
			view.mMenuView.startAnimation(translateAnimation);
			view.mMenuView.setVisibility(View.VISIBLE);
			view.mMenuView.requestMenuFocus();
		}
		// HidePanelTask and the prepared tasks rely on this flag, and ShowTrailerTipsTask checks
		// it before showing tips.
		view.mIsMenuShowing = true;
		if (view.mIsTrailer && view.mTrailerTipsListener != null) {
			view.mTrailerTipsListener.onHideTrailerTips(false);
		}
		if (view.hasFixedDuration()) {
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
