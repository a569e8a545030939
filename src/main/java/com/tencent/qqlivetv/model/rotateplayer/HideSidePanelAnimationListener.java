/*
 * Finishes hiding the channel panel. When the slide-out started by HideSidePanelRunnable ends, the
 * panel becomes INVISIBLE and controlsVisible is cleared, so the flag stays true during the 300 ms
 * animation.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.view.View;
import android.view.animation.Animation;

class HideSidePanelAnimationListener implements Animation.AnimationListener {

    final HideSidePanelRunnable parent;

    HideSidePanelAnimationListener(HideSidePanelRunnable parentRunnable) {
        super();
        this.parent = parentRunnable;
    }

    public void onAnimationEnd(Animation anim) {
        this.parent.videoView.channelView.setVisibility(View.INVISIBLE);
        this.parent.videoView.controlsVisible = false;
    }

    public void onAnimationRepeat(Animation anim) {
    }

    public void onAnimationStart(Animation anim) {
    }
}
