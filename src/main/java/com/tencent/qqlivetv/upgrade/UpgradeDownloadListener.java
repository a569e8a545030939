/*
 * Receives file-download callbacks for an upgrade APK and turns them into manager state changes,
 * statistics reports and Runnables posted to the manager's handler. Only the exception, finish and
 * progress callbacks act; the rest are empty. Finish and progress events count only while the
 * manager is at step 2. A finished download moves to step 3 and is checked. It then either
 * continues to the dialog or forced-upgrade path, or falls to step 4 with its file and all stored
 * upgrade preferences removed. The posted tasks read the manager's fields again when they run, not
 * when they are posted.
 */
package com.tencent.qqlivetv.upgrade;

import com.lanvenex.utils.downloader.IFileDownloadListener;
import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.tencent.process.ProcessUtils;
import com.tencent.qqlivetv.model.stat.StatUtil;

import org.cocos2dx.lib.Cocos2dxHelper;

class UpgradeDownloadListener implements IFileDownloadListener {
    final UpgradeManager manager;

    UpgradeDownloadListener(UpgradeManager manager) {
        this.manager = manager;
    }

    /**
     * Returns true only when the app process is running, an upgrade callback is registered and
     * notifyGetIsShowingAboutMenuFragment returns 0. Any exception or error raised by these checks
     * is logged and yields false.
     */
    final boolean canShowUpgradeDialog() {
        boolean enable = false;
        try {
            if (ProcessUtils.isAppRunning() && manager.mUpgradeCallback != null) {
                if (manager.notifyGetIsShowingAboutMenuFragment() == 0) {
                    enable = true;
                }
            }
        } catch (Exception e) {
            TVCommonLog.e("UpgradeManager", "Exception error: " + e.getMessage());
        } catch (Throwable e) {
            TVCommonLog.e("UpgradeManager", "Throwable error: " + e.getMessage());
        }
        TVCommonLog.e("UpgradeManager", "showUpgradeDialogEnable enable" + enable);
        return enable;
    }

    /**
     * This and the pause, speed, timing, state and cache callbacks below do nothing, so a cancel
     * leaves the manager's step and flags unchanged.
     */
    @Override
    public void onDownloadFileCancel(String s) {

    }

    @Override
    public void onDownloadFileException(String url, byte[] head, int ecode, String estr) {
        // Clears the finished flag so a failed attempt is not treated as a completed download.
        manager.mIsUpgradeFinished = false;
        TVCommonLog.e("UpgradeManager", "onDownloadFileException.url=" + url + ",ecode=" + ecode + ",estr=" + estr + ", mDownloadTime: " + manager.mDownloadTime);

        // The counter is incremented before it is stored as a string, so a count of 0 is reported
        // as download_times "1".
        manager.mDownloadTime++;
        manager.reportDataMap.put("download_times", manager.mDownloadTime + "");
        StatUtil.reportUpgradeDownloadFinished(manager.genReportData(203, "download apk exception: " + estr + ", errorCode: " + ecode));

        // Failure handling runs on the manager's handler 500 ms later rather than inside this
        // callback.
        manager.mHandler.postDelayed(new DownloadFailTask(this), 500);
    }

    @Override
    public void onDownloadFileFinish(String url, byte[] head) {
        TVCommonLog.i("UpgradeManager", "onDownloadFileFinish.changeStep, mCurstep: " + manager.mCurstep);
        // Finish events at any step other than 2 are ignored, so a repeated finish after the step
        // has moved on does nothing.
        if (manager.mCurstep == 2) {
            // The step and the finished flag are set before the APK check, so a failed check must
            // undo them; the else branch clears the flag and sets step 4.
            manager.changeStep(3);
            manager.mIsUpgradeFinished = true;
            boolean check_ok = manager.checkAPK(true);
            if (check_ok) {
                // Milliseconds since mDownloadStartTime, narrowed to int for the report.
                long timecost = System.currentTimeMillis() - manager.mDownloadStartTime;
                manager.reportDataMap.put("timecost", (int)timecost+"");
                StatUtil.reportUpgradeDownloadFinished(manager.genReportData(201,"download apk ok and check ok."));
                manager.reportDataMap.clear();
                // Without a force-upgrade listener at step 3 the normal finish task runs. With
                // one, only that listener is told the file is ready.
                if (manager.mForceUpgradeListener == null || manager.mForceUpgradeListener.getCurrentStep() != 3) {
                    manager.mHandler.post(new DownloadFinishTask(this));
                } else {
                    manager.mHandler.post(new ForceUpgradeReadyTask(this));  //下载结束
                }
            } else {
                manager.mIsUpgradeFinished = false;
                TVCommonLog.i("UpgradeManager", "onDownloadFileFinish. check apk error.");
                // The check-failure toast appears only for manual or step-tip upgrades, so other
                // downloads fail here without a toast.
                if (manager.mIsMamual || manager.mIsStepTip) {
                    Cocos2dxHelper.showToast(manager.mContext.getString(ResHelper.getStringResIDByName(manager.mContext, "upgrade_check_fail")));
                }
                // Step 4 is assigned directly, unlike DownloadFailTask, which goes through
                // changeStep(4).
                manager.mCurstep = 4;
                // The path is captured before the preferences are cleared. clear() wipes every key
                // in the upgrade preference file, not just this version's.
                String apkname = manager.getApkPath();
                UpgradePreference.getInstance().clear();
                manager.removeUnusableFile(apkname);
                // The listener is told of the failure through a posted task, and only when it is
                // at step 3.
                if (manager.mForceUpgradeListener != null && manager.mForceUpgradeListener.getCurrentStep() == 3) {
                    manager.mHandler.post(new ForceUpgradeFailTask(this));
                }
            }
        }
    }

    @Override
    public void onDownloadFilePause(String s, byte[] bytes) {

    }

    @Override
    public void onDownloadFileSpeed(String s, int i, long l, long l1) {

    }

    @Override
    public void onDownloadFileTimeFinish(String s, long l) {

    }

    @Override
    public void onDownloadFileTimeStart(String s, long l) {

    }

    @Override
    public void onDownloadFileUseTime(String s, long l) {

    }

    @Override
    public void onDownloadStateChange(String s, int i) {

    }

    @Override
    public void onProgressUpdate(String url, int totalsize, int dealsize) {
        TVCommonLog.i("UpgradeManager", "onProgressUpdate.url=" + url + ",totalsize=" + totalsize + ",dealsize=" + dealsize);
        if (manager.mCurstep == 2) {
            float percent = 0;
            // A zero total leaves percent at 0 instead of producing NaN or Infinity. For example,
            // 512 of 2048 gives 0.25 * 100 = 25.0.
            if (totalsize != 0) {
                percent = (dealsize * 1.0f / totalsize) * 100;
            }
            TVCommonLog.d("UpgradeManager", "upgrade progress: " + percent);
            // At step 2 the general progress notification always gets the truncated percent. The
            // force-upgrade listener also gets it, through a posted task, only when it is at step
            // 3.
            manager.notifyUpgradeProgressImpl((int) percent);
            if (manager.mForceUpgradeListener != null && manager.mForceUpgradeListener.getCurrentStep() == 3) {
                //通知 升级进度
                manager.mHandler.post(new ProgressNotifyTask(this, percent));
            }
        }
    }

    @Override
    public void onSaveFileCacheData(String s, byte[] bytes) {

    }
}
