/*
 * onCreate hands the service to UpgradeManager and builds the binder, so both exist before onBind
 * or onStartCommand run, and every bind gets the same UpgradeServiceImpl. onStartCommand acts only
 * on the push_force_upgrade extra.
 */
package com.lanvenex.video.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.upgrade.UpgradeManager;
import com.tencent.qqlivetv.upgrade.UpgradeServiceImpl;

/**
 * 升级服务：以 com.lanvenex.video.UPGRADE 绑定，经 UpgradeService2 接口检查、下载并提示新版本；
 * 推送的强制升级（push_force_upgrade）经 startService 送达.
 */
public class UpgradeService extends Service {
    private static final String TAG = "UpgradeService";

    private UpgradeServiceImpl mBinder;

    @Override
    public void onCreate() {
        super.onCreate();
        UpgradeManager.getInstance().setContent(this);
        mBinder = new UpgradeServiceImpl(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A START_STICKY restart delivers a null intent, which counts as no forced upgrade.
        boolean force = intent != null && intent.getBooleanExtra("push_force_upgrade", false);
        TVCommonLog.i(TAG, "onStartCommand push_force_upgrade = " + force);
        if (force) {
            UpgradeManager.getInstance().pushForceUpgrade();
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
