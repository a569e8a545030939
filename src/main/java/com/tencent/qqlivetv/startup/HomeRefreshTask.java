/*
 * Posted one second after app-create init in the main process, where it starts the splash download
 * on the main looper.
 */
package com.tencent.qqlivetv.startup;

import com.tencent.qqlivetv.model.splash.SplashManager;

class HomeRefreshTask implements Runnable {
    final AppStartManagerImpl manager;

    HomeRefreshTask(AppStartManagerImpl impl) {
        manager = impl;
    }

    @Override
    public void run() {
        //启动首页广告拉取接口
        SplashManager.getInstance().downloadSplash();
    }
}
