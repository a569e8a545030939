package com.tencent.qqlivetv.model.rotateplayer;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class ShowSidePanelRunnable implements Runnable {

    final RotatePlayerVideoView videoView;


    ShowSidePanelRunnable(RotatePlayerVideoView view) {
        super();
        this.videoView = view;
    }

    public void run() {
        // Slides the channel panel in from the left, starting one full width away from its place,
        // over 300 ms.
        final Animation animation = new TranslateAnimation(Animation.ABSOLUTE, -videoView.channelView.getWidth(),
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f);
        animation.setDuration(300);
        videoView.channelView.startAnimation(animation);
        videoView.channelView.setVisibility(View.VISIBLE);
        // refreshFocus runs after the panel is made visible, and controlsVisible becomes true at once
        // rather than at animation end.
        videoView.channelView.refreshFocus();
        videoView.controlsVisible = true;
    }
}
