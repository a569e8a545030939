/*
 * Picks a splash cover on the manager's worker thread and passes it to the caller.
 * SplashManager.showSplash posts it; run calls selectCover directly instead of executing the
 * AsyncTask, so onCoverReady runs on the worker thread, possibly with null.
 */
package com.tencent.qqlivetv.model.splash;

import com.tencent.qqlive.core.model.SplashCover;

class FetchRunnable implements Runnable {
    final SplashManager manager;
    final SplashShowCallback  callback;

    FetchRunnable(SplashManager manager, SplashShowCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }
    @Override
    public void run() {
        // Reuses the manager's task if fetchSplash or an earlier run already created one.
        if (manager.coverTask == null) {
            manager.coverTask = new SplashCoverTask();
        }
        SplashCover cover = manager.coverTask.selectCover();
        callback.onCoverReady(cover);
    }
}
