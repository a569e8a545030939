/*
 * Receives upgrade-service callbacks and forwards most of them to the upgrade manager on the
 * activity's GL thread, one small runnable per event. Only onFinish acts directly, by finishing
 * the activity.
 */
package com.lanvenex.video;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.aidl.UpgradeCallbackStub;
import com.tencent.qqlivetv.upgrade.UpgradeManager;

class UpgradeCallbackImpl
        extends UpgradeCallbackStub {
    final QQLiveTV activity;

    UpgradeCallbackImpl(QQLiveTV paramQQLiveTV) {
        this.activity = paramQQLiveTV;
    }

    /**
     * The value returned is isShowingAboutMenuFragment() from the upgrade manager, or 0 when that
     * call throws.
     */
    public int getProgress() {
        TVCommonLog.d("UpgradeService", "notifyGetIsShowingAboutMenuFragment");
        int isShowingAboutMenuFragment = 0;
        try {
            isShowingAboutMenuFragment = UpgradeManager.getInstance().isShowingAboutMenuFragment();
        } catch (Throwable localThrowable) {
            TVCommonLog.e("QQLiveTV", "notifyGetIsShowingAboutMenuFragment" + localThrowable.getMessage());
        }
        return isShowingAboutMenuFragment;
    }

    public void onStart() {
        TVCommonLog.d("UpgradeService", "notifyVersionAlreadyUpgraded");
        // A start is reported to the manager as notifyVersionAlreadyUpgraded.
        activity.runOnGLThread(new UpgradeAlreadyRunnable(this));
    }

    public void onResult(int paramInt) {
        // The int result is forwarded as upgrade progress.
        activity.runOnGLThread(new UpgradeProgressRunnable(this, paramInt));
    }

    public void onMessage(String paramString) {
        TVCommonLog.d("UpgradeService", "notifyUpgradeNewVersion");
        activity.runOnGLThread(new UpgradeNewVersionRunnable(this, paramString));
    }

    public void onFinish() {
        TVCommonLog.d("UpgradeService", "notifyExitApp");
        activity.finish();
    }
}
