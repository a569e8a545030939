/*
 * Splash-state work that runs on AppStartThread. It loads the updatable native library and the gif
 * library, sets up crash handling, starts the upgrade service and queues AppStartTask behind
 * itself. It then reads history, follow and reserve records and cached VIP data from the database.
 * Because all of this runs on the background thread, none of it blocks the main looper.
 */
package com.tencent.qqlivetv.startup;

import android.content.Intent;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.service.UpgradeService;
import com.tencent.qqlivetv.model.record.FollowManager;
import com.tencent.qqlivetv.model.record.HistoryManager;
import com.tencent.qqlivetv.model.record.ReserveFollowManager;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;
import com.tencent.qqlivetv.plugincenter.loader.PluginLoader;

class SplashInitTask implements Runnable {
    final AppStartManagerImpl manager;

    SplashInitTask(AppStartManagerImpl impl) {
        manager = impl;
    }

    @Override
    public void run() {
        //开机启动，加载libqqlivetv.so
        PluginLoader.loadUpdateLibrary("qqlivetv", "libqqlivetv.so");
        //预先加载gif库
        System.loadLibrary("gif");
        // Crash handling is set up before the service start and data loading that follow; the flag
        // in setupCrashHandler keeps ProcessInitTask from repeating it.
        manager.setupCrashHandler();

        TVCommonLog.i("AppStartManagerImpl", "appstart initWhenSplashCreate start");

        //开机后启动UpgradeService
        Intent upgradeIntent = new Intent(manager.appContext, UpgradeService.class);
        manager.appContext.startService(upgradeIntent);

        manager.postBackgroundTask();
        //将数据库的观看历史数据、追剧数据、预约追剧数据载入内存
        HistoryManager.getAllHistories();
        FollowManager.getAllFollows();
        ReserveFollowManager.getAllRecords();

        //开机拉取没有登陆数据的vip信息
        VipManagerProxy.loadVipDataFromDB();

        TVCommonLog.i("AppStartManagerImpl", "appstart initWhenSplashCreate end");
    }
}
