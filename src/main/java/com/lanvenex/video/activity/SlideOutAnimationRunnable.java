/*
 * Slides mTrailerTipsView down by its own height over 500 * 2 = 1000 ms. A HideTrailerTipsListener
 * built with this runnable is attached to the animation's events.
 */
package com.lanvenex.video.activity;

import android.view.animation.TranslateAnimation;

class SlideOutAnimationRunnable implements Runnable {
    final PlayerActivity mActivity;

    SlideOutAnimationRunnable(PlayerActivity activity) {
        mActivity = activity;
    }

    @Override
    public void run() {
        TranslateAnimation mHideTrailerTipsAnim = new TranslateAnimation(0.0f, 0.0f, 0.0f, mActivity.mTrailerTipsView.getHeight());
        mHideTrailerTipsAnim.setDuration(500 * 2);
        // Clearing the view's current animation first keeps an earlier one from overlapping this
        // slide.
        mActivity.mTrailerTipsView.clearAnimation();
        mHideTrailerTipsAnim.setAnimationListener(new HideTrailerTipsListener(this));
        mActivity.mTrailerTipsView.startAnimation(mHideTrailerTipsAnim);
    }

}
