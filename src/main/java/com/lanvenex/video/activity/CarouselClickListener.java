/*
 * Click handler for the carousel player's error view that either repeats the data request or
 * resets the player.
 */
package com.lanvenex.video.activity;

import android.view.View;

class CarouselClickListener implements View.OnClickListener {
    final CarouselPlayerActivity activity;

    CarouselClickListener(CarouselPlayerActivity carouselPlayerActivity) {
        this.activity = carouselPlayerActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (this.activity.errorView.getErrorType() == 12) {
            this.activity.requestDataLoad();
            return;
        }
        // For any error type other than 12, focus leaves the clicked view, the error view hides,
        // and the video view is recycled and refocused before initPlayer runs.
        v.clearFocus();
        this.activity.errorView.hide();
        this.activity.videoView.recycle(0);
        this.activity.videoView.requestFocus();
        this.activity.initPlayer();
    }
}
