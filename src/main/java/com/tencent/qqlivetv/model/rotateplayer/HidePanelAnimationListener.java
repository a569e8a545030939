/*
 * Finishes hiding the menu. When the slide-down started by HidePanelRunnable ends, the menu
 * becomes INVISIBLE and menuShowing is cleared, so the flag stays true while the 300 ms animation
 * plays.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.view.View;
import android.view.animation.Animation;

class HidePanelAnimationListener implements Animation.AnimationListener {

    final HidePanelRunnable parent;

    HidePanelAnimationListener(HidePanelRunnable parentRunnable) {
        super();
        this.parent = parentRunnable;
    }

    public void onAnimationEnd(Animation anim) {
        this.parent.videoView.menuView.setVisibility(View.INVISIBLE);
        this.parent.videoView.menuShowing = false;
    }

    public void onAnimationRepeat(Animation anim) {
    }

    public void onAnimationStart(Animation anim) {
    }
}
