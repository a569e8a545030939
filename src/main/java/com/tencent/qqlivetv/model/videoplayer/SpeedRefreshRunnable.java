/*
 * Download-speed refresh: it writes getDownloadSpeed's text into mLoadingSpeedText and
 * mLogoListener when each is present, then reposts mLoadingSpeedRunnable for 2000 ms later.
 */
package com.tencent.qqlivetv.model.videoplayer;

class SpeedRefreshRunnable implements Runnable {
    final QQVODView view;

    SpeedRefreshRunnable(QQVODView view) {
        this.view = view;
    }

    @Override
    public void run() {
        String speedText = view.getDownloadSpeed();
        if (view.mLoadingSpeedText != null) {
            view.mLoadingSpeedText.setText(speedText);
        }
        if (view.mLogoListener != null) {
            view.mLogoListener.onVideoPerSecondRxBytes(speedText);
        }
        view.getHandler().postDelayed(view.mLoadingSpeedRunnable, 2000);
    }
}
