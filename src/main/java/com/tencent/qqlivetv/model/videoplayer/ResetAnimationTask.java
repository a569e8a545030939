/*
 * Sets isSeekingKeyHeld, cancels the animations on the top and bottom layouts, and restarts their
 * slides with zero arguments.
 */
package com.tencent.qqlivetv.model.videoplayer;

class ResetAnimationTask implements Runnable {
    final QQLiveView view;

    ResetAnimationTask(QQLiveView liveView) {
        this.view = liveView;
    }

    @Override
    public void run() {
        this.view.isSeekingKeyHeld = true;
        // Clearing before startSlide keeps an unfinished animation from overlapping the new slide.
        this.view.topLayout.clearAnimation();
        this.view.bottomLayout.clearAnimation();
        SlideAnimation.startSlide(this.view.topLayout, 0, 0, true, 0);
        SlideAnimation.startSlide(this.view.bottomLayout, 0, true, 0);
    }
}
