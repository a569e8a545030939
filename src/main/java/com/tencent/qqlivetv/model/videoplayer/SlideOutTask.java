/*
 * Slides the menu down by its own height over 300 ms and clears its focus; SlideOutListener hides
 * the menu and resets isMenuShowing at the end.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class SlideOutTask implements Runnable {
    final QQLiveView view;

    SlideOutTask(QQLiveView liveView) {
        this.view = liveView;
    }

    @Override
    public void run() {
        // A TranslateAnimation does not move the view itself, so without the listener's
        // setVisibility call the menu would snap back when the slide ends.
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, this.view.menuView.getHeight());
        translateAnimation.setDuration(300L);
        this.view.menuView.startAnimation(translateAnimation);
        Animation.AnimationListener slideOutListener = new SlideOutListener(this);
        translateAnimation.setAnimationListener(slideOutListener);
        this.view.menuView.clearFocus();
    }
}
