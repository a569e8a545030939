/*
 * Runs the domain choice config check, then reposts itself on the manager's domain check handler,
 * so after the first run it repeats every hour.
 */
package com.tencent.qqlivetv.startup;

import com.tencent.qqlive.utils.DomainChooseUtils;

class DomainCheckTask implements Runnable {
    final AppStartManagerImpl manager;

    DomainCheckTask(AppStartManagerImpl impl) {
        manager = impl;
    }

    @Override
    public void run() {
        DomainChooseUtils.checkDomainChooseConfig();
        // 每小时重新检查一次
        manager.domainCheckHandler.postDelayed(this, 3600 * 1000);
    }
}
