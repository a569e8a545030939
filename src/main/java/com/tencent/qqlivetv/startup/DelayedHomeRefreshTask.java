/*
 * Main-looper task queued by ReceiverForwardTask after the app-create broadcast; it starts the
 * splash download through SplashManager.
 */
package com.tencent.qqlivetv.startup;

import com.tencent.qqlivetv.model.splash.SplashManager;

class DelayedHomeRefreshTask implements Runnable{
    final ReceiverForwardTask parent;

    DelayedHomeRefreshTask(ReceiverForwardTask forwardTask) {
        parent = forwardTask;
    }

    @Override
    public void run() {
        //启动首页广告拉取接口
        SplashManager.getInstance().downloadSplash();
    }
}
