/*
 * Slides the menu view up into place over 300 ms, makes it visible, gives it focus and marks it as
 * showing.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.view.View;
import android.view.animation.TranslateAnimation;

class SlideInTask implements Runnable {
    final QQLiveView view;

    SlideInTask(QQLiveView liveView) {
        this.view = liveView;
    }

    @Override
    public void run() {
        // The start offset equals the menu's height, so the menu begins one full height below its
        // resting place and moves up to 0.
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, this.view.menuView.getHeight(), 0.0f);
        translateAnimation.setDuration(300L);
        this.view.menuView.startAnimation(translateAnimation);
        this.view.menuView.setVisibility(View.VISIBLE);
        this.view.menuView.requestFocus();
        // isMenuShowing is set when the animation starts, not when it finishes.
        this.view.isMenuShowing = true;
    }
}
