/*
 * Listener for the slide-in animation that ShowTrailerTipsRunnable starts. All three callbacks
 * only log. The view's visibility is set by the runnable, not by this listener.
 */
package com.lanvenex.video.activity;

import android.view.animation.Animation;

import com.lanvenex.utils.log.TVCommonLog;

class ShowTrailerTipsListener implements Animation.AnimationListener {

    final ShowTrailerTipsRunnable starter;

    ShowTrailerTipsListener(ShowTrailerTipsRunnable starter) {
        this.starter = starter;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        TVCommonLog.i("PlayerActivity", "onShowTrailerTips onAnimationEnd");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        TVCommonLog.i("PlayerActivity", "onShowTrailerTips onAnimationRepeat");
    }

    @Override
    public void onAnimationStart(Animation animation) {
        TVCommonLog.i("PlayerActivity", "onShowTrailerTips onAnimationStart");
    }


}
