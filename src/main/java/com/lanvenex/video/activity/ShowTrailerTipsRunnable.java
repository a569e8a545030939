/*
 * Slides the trailer tips view up from one view-height below its resting place to that place over
 * one second, and makes it visible.
 */
package com.lanvenex.video.activity;

import android.view.View;
import android.view.animation.TranslateAnimation;

class ShowTrailerTipsRunnable implements Runnable {

    final PlayerActivity activity;

    ShowTrailerTipsRunnable(PlayerActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        // If the view's height is still 0, for example before layout, the animation does not move
        // the view.
        TranslateAnimation animation = new TranslateAnimation(0, 0,activity.mTrailerTipsView.getHeight(), 0);
        animation.setDuration(1000);
        animation.setAnimationListener(new ShowTrailerTipsListener(this));
        activity.mTrailerTipsView.startAnimation(animation);
        activity.mTrailerTipsView.setVisibility(View.VISIBLE);

    }
}
