/*
 * Runnable that builds the request URL with makeRequestUrl and passes it to getRemoteUpgradeInfo
 * on the same manager.
 */
package com.tencent.qqlivetv.upgrade;

class RequestRemoteInfoTask implements Runnable {
    final UpgradeManager manager;

    RequestRemoteInfoTask(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.getRemoteUpgradeInfo(manager.makeRequestUrl());
    }
}
