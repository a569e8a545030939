/*
 * Slides the buffering layout down from one height above into place over 300 ms and makes it
 * VISIBLE straight away, reversing HideTopPanelRunnable. It uses no listener and changes no focus.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 顶部面板，显示
 */
class ShowTopPanelRunnable implements Runnable {

    final RotatePlayerVideoView videoView;

    ShowTopPanelRunnable(RotatePlayerVideoView view) {
        super();
        this.videoView = view;
    }

    public void run() {
        final Animation animation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, -videoView.bufferingLayout.getHeight(), Animation.ABSOLUTE, 0.0f);
        animation.setDuration(300);
        videoView.bufferingLayout.startAnimation(animation);
        videoView.bufferingLayout.setVisibility(View.VISIBLE);

    }
}
