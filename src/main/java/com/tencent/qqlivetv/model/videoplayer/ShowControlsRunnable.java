/*
 * Slides the top and bottom bars back to zero margins, visible, and sets isSeekingKeyHeld so a
 * later tap only delays hiding.
 */
package com.tencent.qqlivetv.model.videoplayer;

class ShowControlsRunnable implements Runnable {

    final QQLiveView view;

    ShowControlsRunnable(QQLiveView qqLiveView) {
        this.view = qqLiveView;
    }

    @Override
    public void run() {
        this.view.topLayout.clearAnimation();
        this.view.bottomLayout.clearAnimation();
        SlideAnimation.startSlide(this.view.topLayout, 0, 0, true);
        SlideAnimation.startSlide(this.view.bottomLayout, 0, true);
        this.view.isSeekingKeyHeld = true;
    }
}
