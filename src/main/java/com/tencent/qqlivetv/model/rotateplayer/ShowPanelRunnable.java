/*
 * Slides the menu up from one height below into place over 300 ms, then makes it VISIBLE and
 * focused. menuShowing is set at once, whereas HidePanelRunnable clears it only after its own
 * animation ends.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class ShowPanelRunnable implements Runnable {

    final RotatePlayerVideoView videoView;


    ShowPanelRunnable(RotatePlayerVideoView view) {
        super();
        this.videoView = view;
    }

    public void run() {
        final Animation animation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, videoView.menuView.getHeight(), Animation.ABSOLUTE, 0.0f);
        animation.setDuration(300);
        videoView.menuView.startAnimation(animation);
        videoView.menuView.setVisibility(View.VISIBLE);
        videoView.menuView.requestFocus();
        videoView.menuShowing = true;
    }
}
