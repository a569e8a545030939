/*
 * Fades voiceLayout from fully opaque to transparent over 1500 ms, with FadeOutListener hiding it
 * afterwards.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.view.animation.AlphaAnimation;

class FadeOutTask implements Runnable {
    final QQLiveView view;

    FadeOutTask(QQLiveView liveView) {
        this.view = liveView;
    }

    @Override
    public void run() {
        // Clearing first cancels a fade still in progress, so the new one starts from full
        // opacity.
        this.view.voiceLayout.clearAnimation();
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(1500L);
        alphaAnimation.setAnimationListener(new FadeOutListener(this));
        this.view.voiceLayout.startAnimation(alphaAnimation);
    }
}
