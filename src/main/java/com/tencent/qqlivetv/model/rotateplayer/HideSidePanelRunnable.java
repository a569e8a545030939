/*
 * Slides the channel panel left by its own full width over 300 ms, moving it past the left edge,
 * and gives focus back to the video view. HideSidePanelAnimationListener makes the panel INVISIBLE
 * and clears controlsVisible once the animation ends.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class HideSidePanelRunnable implements Runnable {

    final RotatePlayerVideoView videoView;

    HideSidePanelRunnable(RotatePlayerVideoView view) {
        super();
        this.videoView = view;
    }

    public void run() {
        final Animation animation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, -this.videoView.channelView.getWidth(), Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f);
        animation.setDuration(300);
        this.videoView.channelView.startAnimation(animation);
        animation.setAnimationListener(new HideSidePanelAnimationListener(this));
        this.videoView.channelView.clearFocus();
        this.videoView.requestFocus();
    }
}
