/*
 * Hides the watermark and the preparing progress, posts quitRunnable at once, and tells the video
 * state listener that preparation has started.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.view.View;

class PreparingTask implements Runnable {
    final PreparingListener listener;

    PreparingTask(PreparingListener preparingListener) {
        this.listener = preparingListener;
    }

    @Override
    public void run() {
        this.listener.view.watermarkView.setVisibility(View.INVISIBLE);
        this.listener.view.preparingProgressLayout.setVisibility(View.INVISIBLE);
        this.listener.view.getHandler().post(this.listener.view.quitRunnable);
        // The preparing event is skipped once isOnStartSent is set, and also when no listener is
        // registered.
        if (this.listener.view.videoStateListener != null && !this.listener.view.isOnStartSent) {
            this.listener.view.videoStateListener.onVideoPreparing();
        }
    }
}
