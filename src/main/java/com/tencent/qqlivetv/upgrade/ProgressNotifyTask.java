/*
 * Runnable that delivers a captured download percentage to the manager's force-upgrade listener.
 */
package com.tencent.qqlivetv.upgrade;

class ProgressNotifyTask implements Runnable {
    final UpgradeDownloadListener listenerOwner;
    final float progress;

    ProgressNotifyTask(UpgradeDownloadListener listener, float progress) {
        listenerOwner = listener;
        this.progress = progress;
    }

    @Override
    public void run() {
        // The cast truncates toward zero, so 99.9 is delivered as 99.
        listenerOwner.manager.mForceUpgradeListener.onUpgradeProgress((int) progress);
    }
}
