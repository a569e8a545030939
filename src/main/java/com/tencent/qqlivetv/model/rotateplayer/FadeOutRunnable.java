/*
 * Fades tipsView out over one second and sets it GONE. It also returns focus to the video view and
 * clears autoPlayEnabled, which makes later ControlsHideRunnable runs do nothing.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.view.View;
import android.view.animation.AlphaAnimation;

class FadeOutRunnable implements Runnable {
    final RotatePlayerVideoView videoView;

    FadeOutRunnable(RotatePlayerVideoView view) {
        this.videoView = view;
    }

    @Override
    public void run() {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(1000);
        videoView.tipsView.startAnimation(animation);
        videoView.tipsView.setVisibility(View.GONE);
        videoView.autoPlayEnabled = false;
        videoView.requestFocus();
    }
}
