/*
 * Binder side of the upgrade service: each client call becomes a call on the UpgradeManager
 * singleton, looked up again on every call, or on the hosting Service. The only state kept here is
 * the silent flag, which startCheck reads to decide whether a check shows its result.
 * registerCallback and terminate also write the UPGRADE_TERMINATE_APP preference before they
 * register or unregister the callback. The preference is written as false when a client registers
 * and as true when it terminates.
 */
package com.tencent.qqlivetv.upgrade;

import android.app.Service;
import android.content.Intent;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.aidl.UpgradeCallback;
import com.lanvenex.video.aidl.UpgradeServiceStub;
import com.tencent.qqlivetv.utils.PreferenceUtils;

/**
 * UpgradeService 的 Binder：把 UpgradeService2 的调用交给 UpgradeManager.
 */
public class UpgradeServiceImpl extends UpgradeServiceStub {
    private static final String TAG = "UpgradeServiceImpl";

    private final Service mService;
    /**
     * Set by setSilentMode. startCheck passes the opposite value as the show flag, so a silent
     * check calls checkUpgradeInfo and skips the show step.
     */
    private boolean mSilent = false;

    public UpgradeServiceImpl(Service service) {
        mService = service;
    }

    private UpgradeManager manager() {
        return UpgradeManager.getInstance();
    }

    @Override
    public void setSilentMode(boolean silent) {
        mSilent = silent;
    }

    @Override
    public void startCheck() {
        checkUpgrade(!mSilent);
    }

    @Override
    public void startDownload() {
        manager().startUpgrade();
    }

    @Override
    public void registerCallback(UpgradeCallback callback) {
        PreferenceUtils.setMultiBoolean(mService, UpgradePreference.UPGRADE_TERMINATE_APP, false);
        manager().registerUpgradeCallback(callback);
    }

    /**
     * Stops the running download; the downloader cannot restart once stopped, so a new one is made.
     */
    @Override
    public void pauseDownload() {
        UpgradeManager manager = manager();
        if (manager.mDownloader != null) {
            manager.mDownloader.destory();
        }
        // The manager is given its own context again and its step is put back to STEP_NONE, so
        // that the startUpgrade call made by resumeDownload begins from no step.
        manager.setContent(manager.mContext);
        manager.mCurstep = UpgradeManager.STEP_NONE;
    }

    @Override
    public void resumeDownload() {
        manager().startUpgrade();
    }

    @Override
    public void cancelDownload() {
        // Stops the download as pauseDownload does, then removes the file at the manager's APK
        // path, so a later download does not find that file.
        pauseDownload();
        manager().removeUnusableFile(manager().getApkPath());
    }

    @Override
    public void installUpgrade() {
        manager().installAPK();
    }

    @Override
    public void restartApp() {
        Intent intent = mService.getPackageManager().getLaunchIntentForPackage(mService.getPackageName());
        // getLaunchIntentForPackage returns null when the package has no launch activity, and then
        // nothing is started. NEW_TASK is needed because a Service is not an activity and has no
        // task to start one in.
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mService.startActivity(intent);
        }
    }

    @Override
    public void checkUpgrade(boolean show) {
        TVCommonLog.i(TAG, "checkUpgrade show = " + show);
        if (show) {
            manager().checkUpgradeInfoAndShow();
        } else {
            manager().checkUpgradeInfo();
        }
    }

    @Override
    public void getUpdateInfo() {
        manager().getUpdateInfo(false, UpgradeManager.UPGRADE_TYPE_OPTIONAL);
    }

    @Override
    public void notifySplashDestroyed() {
        manager().notifyQQSplashWindowDestroy();
    }

    @Override
    public void onResumed() {
        manager().notifyShowUpgradeDialog();
    }

    @Override
    public void terminate() {
        PreferenceUtils.setMultiBoolean(mService, UpgradePreference.UPGRADE_TERMINATE_APP, true);
        manager().unRegisterUpgradeCallback();
    }

    @Override
    public void stopService() {
        mService.stopSelf();
    }

    /**
     * The app has started: an upgrade prompt put off until now is shown.
     */
    @Override
    public void onAppStartFinished() {
        manager().notifyShowUpgradeDialog();
    }
}
