/*
 * Runs the app's one-time startup sequence for AppStartManagerImpl, reading that manager's
 * context, ready flag and upgrade manager. The P2P library is set up before host.start and its
 * memory is configured after it. Then the watch, storage, icon, upgrade, crash-report, auth,
 * reporting, palette and log-upload steps run in order. The sequence ends by posting
 * DeferredInitTask and then MainLooperTask to the main looper, which runs them in posting order.
 */
package com.tencent.qqlivetv.startup;

import android.content.Intent;
import android.os.Handler;

import com.lanvenex.icon.IconDownloadManager;
import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.palette.PaletteHelper;
import com.tencent.feedback.eup.CrashReport;
import com.tencent.process.WatchCtlParam;
import com.tencent.process.WatchController;
import com.tencent.qqlive.utils.ConfigFetcher;
import com.tencent.qqlive.utils.GlobalCompileConfig;
import com.tencent.qqlive.utils.RenderTimeUtil;
import com.tencent.qqlive.utils.log.LogUploadSetting;
import com.tencent.qqlive.utils.log.UploadService;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.auth.AuthFactory;
import com.tencent.qqlivetv.model.open.synchronize.OpenStorageManager;
import com.tencent.qqlivetv.model.open.LoginStateSyncManager;
import com.tencent.qqlivetv.model.report.AppInfoReportLauncher;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.plugincenter.loader.MediaPlayerLoadHelper;
import com.tencent.qqlivetv.upgrade.UpgradeManager;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Holds the manager it works for; every step reads shared state through host.
 */
class AppStartTask implements Runnable {
    final AppStartManagerImpl host;

    AppStartTask(AppStartManagerImpl host) {
        this.host = host;
    }

    @Override
    public void run() {
        // The ready flag makes any repeat run return at once. It is set before any work starts, so
        // a run that throws part way through is not retried.
        if (host.ready) return;
        host.ready = true;
        // 配置P2P库.
        MediaPlayerLoadHelper.initP2P();
        // 启动内核
        host.start();
        // 配置内核内存.
        MediaPlayerLoadHelper.configureP2PMemory();
        // 启动宝宝锁
        WatchController.getInstance().setCtlParam(host.appContext, new WatchCtlParam());
        WatchController.getInstance().scheduleWatch(host.appContext, false);
        // 处理开放平台存储的未处理信息
        OpenStorageManager.getInstance().updateDel();
        // Logout sync is flagged only on channel 13052, and only when the sync manager reports it
        // is needed.
        if (Cocos2dxHelper.getChannelID() == 13052 && LoginStateSyncManager.getInstance().isNeedLogoutSync()) {
            // 设置需要同步“登出”到手Q
            LoginStateSyncManager.getInstance().setLogout();
        }
        // 拉取icon
        IconDownloadManager.getInstance().requestIcons("skin_video_config", Cocos2dxHelper.getGUID());
        // 更新内部升级状态
        UpgradeManager.getInstance().reportUpgradeFinished();
        // 设置登录用户的id给bugly.
        if (AccountProxy.isLoginNotExpired()) {
            // Only a login that has not expired passes its open ID to the crash reporter and to
            // account statistics.
            String openID = AccountProxy.getOpenID();
            CrashReport.setUserId(QQLiveApplication.getAppContext(), openID);
            StatUtil.reportAccountId(openID);
        }
        // Auth starts only when the current domain flag equals 2, and it runs against the compiled
        // video domain.
        if (2 == Cocos2dxHelper.getCurrentDomainFlag()) {
            TVCommonLog.i("AppStartManagerImpl", "### start auth.");
            AuthFactory.createAuthManager(host.appContext, GlobalCompileConfig.getVideoDomain()).startAuth();
        }
        // 启动状态上报模块.
        AppInfoReportLauncher.startReport();
        // 预先获取clientip
        ConfigFetcher.getClientIp(true);

        PaletteHelper.getInstance().init(host.appContext);

        // 日志上传Service
        if (LogUploadSetting.hasLogType(host.appContext) || LogUploadSetting.isLogLevelExpired(host.appContext)) {
            // The upload starts when a log type is stored or the log level has expired. The stored
            // type and the compiled log domain go to UploadService as extras.
            TVCommonLog.i("AppStartManagerImpl", "start uploadService.");
            int triger = LogUploadSetting.getLogType(host.appContext);
            Intent intent = new Intent(host.appContext, UploadService.class);
            intent.putExtra("logtype", triger);
            intent.putExtra("logdomain", GlobalCompileConfig.getNewLogDomain());
            host.appContext.startService(intent);
        }
        // An expired level is cleared and reset to 60, or to 40 in a build that is neither debug
        // nor log-enabled. For example, a release build with logging off ends at 40, while a debug
        // build ends at 60.
        if (LogUploadSetting.isLogLevelExpired(host.appContext)) {
            TVCommonLog.i("AppStartManagerImpl", "Revert log level to default.");
            LogUploadSetting.clearLogLevel(host.appContext);
            int level = 60;
            if (!GlobalCompileConfig.isDebugVersion() && !GlobalCompileConfig.isLogEnable()) {
                level = 40;
            }
            TVCommonLog.setLevel(level);
            TVCommonLog.setLevelNative(level);
        }

        // upgradeManager may be null. Any exception it throws is printed and swallowed, so the
        // remaining startup steps still run.
        if (host.upgradeManager != null) {
            try {
                host.upgradeManager.onAppStartFinished();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 结束启动时间统计
        RenderTimeUtil.endReportTimeTag("APPSTART", null);

        WatchController.getInstance().markStorageChanged();
        WatchController.getInstance().updateWatchParams(host.appContext);

        // After this, two tasks are posted to the main thread in order: deferred init first, then
        // recycling of the startup thread.
        host.initBeacon();

        // 延后初始化
        new Handler(host.appContext.getMainLooper()).post(new DeferredInitTask(AppStartTask.this));

        // 延后回收AppStartThread
        new Handler(host.appContext.getMainLooper()).post(new MainLooperTask(AppStartTask.this));
    }
}
