/*
 * Definition-preload timeout: when run, it logs and tells the view to switch definition through
 * onDefPreloadSwitch.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.lanvenex.utils.log.TVCommonLog;

class DefPreloadTimeoutRunnable implements Runnable {
    final QQVODView view;

    DefPreloadTimeoutRunnable(QQVODView view) {
        this.view = view;
    }

    @Override
    public void run() {
        TVCommonLog.i("QQVODView", "### mDefPreloadTimeRunnable timeout.");

        view.onDefPreloadSwitch();
    }
}
