/*
 * Fades tipsView in over one second, makes it visible and focusable, then gives it focus.
 * Visibility is set right after the animation starts, so the view appears at once while its alpha
 * ramps up from 0.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.view.View;
import android.view.animation.AlphaAnimation;

class FadeInRunnable implements Runnable {
    final RotatePlayerVideoView videoView;

    FadeInRunnable(RotatePlayerVideoView view) {
        this.videoView = view;
    }

    @Override
    public void run() {
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(1000);
        videoView.tipsView.startAnimation(animation);
        videoView.tipsView.setVisibility(View.VISIBLE);
        videoView.tipsView.setFocusable(true);
        videoView.tipsView.requestFocus();
    }
}
