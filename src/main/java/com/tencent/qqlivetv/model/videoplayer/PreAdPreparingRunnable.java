/*
 * On the handler thread, hides the preparing progress and watermark while an ad is prepared, then
 * tells the ad listener. Unlike the prepared case, the player is not checked.
 */
package com.tencent.qqlivetv.model.videoplayer;

class PreAdPreparingRunnable implements Runnable {

    final PreAdListener owner;

    PreAdPreparingRunnable(PreAdListener preAdListener) {
        this.owner = preAdListener;
    }

    @Override
    public void run() {
        this.owner.view.preparingProgressLayout.setVisibility(4);
        this.owner.view.watermarkView.setVisibility(4);
        if (this.owner.view.adStateListener != null) {
            this.owner.view.adStateListener.onAdPreparing();
        }
    }
}
