/*
 * Listens to the menu slide-out started by ImageSlideHandler. When the animation ends it clears
 * the activity's busy flag, so a later message 3 can animate the menu again.
 */
package com.lanvenex.video.activity;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class ImageSlideAnimationListener implements AnimationListener {
	final ImageSlideHandler handler;

	ImageSlideAnimationListener(ImageSlideHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		handler.activity.busy = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
