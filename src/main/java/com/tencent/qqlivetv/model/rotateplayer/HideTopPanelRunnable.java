/*
 * Slides the buffering layout up by its own height over 300 ms and sets it GONE straight away.
 * Unlike the menu and channel hide tasks, it uses no end listener and leaves focus unchanged.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 顶部面板，隐藏
 */
class HideTopPanelRunnable implements Runnable {

    final RotatePlayerVideoView videoView;

    HideTopPanelRunnable(RotatePlayerVideoView view) {
        super();
        this.videoView = view;
    }

    public void run() {
        final Animation animation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, -this.videoView.bufferingLayout.getHeight());
        animation.setDuration(300);
        this.videoView.bufferingLayout.startAnimation(animation);
        this.videoView.bufferingLayout.setVisibility(View.GONE);
    }
}
