/*
 * run sets AndroidNDKSyncHelper's splash play-end flag to true and never back, so posting it marks
 * the single moment the splash is gone.
 */
package com.lanvenex.video;

import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;

/**
 * Runs on the GL thread once the splash window is gone: from then on the status bar parameters
 * that the engine sets are shown at once.
 */
class SplashDestroyNotifyTask implements Runnable {
    final QQLiveTV activity;

    SplashDestroyNotifyTask(QQLiveTV qqlivetv) {
        activity = qqlivetv;
    }

    @Override
    public void run() {
        AndroidNDKSyncHelper.setQQSplashPlayEndFlg(true);
    }
}
