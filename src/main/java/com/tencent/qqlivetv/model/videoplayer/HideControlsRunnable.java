/*
 * Slides the top and bottom control bars out of view and clears isSeekingKeyHeld, so the next tap
 * shows them again.
 */
package com.tencent.qqlivetv.model.videoplayer;

class HideControlsRunnable implements Runnable {

    final QQLiveView view;

    HideControlsRunnable(QQLiveView qqLiveView) {
        this.view = qqLiveView;
    }

    @Override
    public void run() {
        // Running animations are cleared first so the new slides start from the current margins.
        // Each bar moves by its own height less one pixel, so for a 100 px bar the margin goes to
        // -99.
        this.view.topLayout.clearAnimation();
        this.view.bottomLayout.clearAnimation();
        SlideAnimation.startSlide(this.view.topLayout, (-this.view.topLayout.getHeight()) + 1, 0, false);
        SlideAnimation.startSlide(this.view.bottomLayout, (-this.view.bottomLayout.getHeight()) + 1, false);
        this.view.isSeekingKeyHeld = false;
    }
}
