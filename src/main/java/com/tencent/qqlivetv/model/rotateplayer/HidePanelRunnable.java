/*
 * Slides the video view's menu down by its own height over 300 ms, then moves focus from the menu
 * back to the video view. The menu's visibility and the menuShowing flag change only when
 * HidePanelAnimationListener sees the animation end.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class HidePanelRunnable implements Runnable {
    final RotatePlayerVideoView videoView;

    HidePanelRunnable(RotatePlayerVideoView view) {
        super();
        this.videoView = view;
    }

    public void run() {
        final Animation animation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, this.videoView.menuView.getHeight());
        animation.setDuration(300);
        this.videoView.menuView.startAnimation(animation);
        animation.setAnimationListener(new HidePanelAnimationListener(this));
        this.videoView.menuView.clearFocus();
        this.videoView.requestFocus();
    }
}
