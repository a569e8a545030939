/*
 * Passes the current network speed string to the position listener's per-second callback, then
 * posts hideLoadingRunnable 1000 ms later.
 */
package com.tencent.qqlivetv.model.videoplayer;

class RxBytesUpdateTask implements Runnable {
    final QQLiveView view;

    RxBytesUpdateTask(QQLiveView liveView) {
        this.view = liveView;
    }

    @Override
    public void run() {
        String networkSpeed = this.view.getNetworkSpeed();
        this.view.playPosListener.onVideoPerSecondRxBytes(networkSpeed);
        this.view.getHandler().postDelayed(this.view.hideLoadingRunnable, 1000L);
    }
}
