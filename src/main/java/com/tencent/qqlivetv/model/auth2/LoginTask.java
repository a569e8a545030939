/*
 * One icntv login attempt, run on its own thread. A result of "111" counts as success: it stores a
 * new device serial and reports the serial when it changed or was never reported. Any other result
 * either schedules another attempt in 30 s or, after the second attempt, posts the error dialog
 * and uploads SDK logs. Every outcome is reported through reportAuthStatus.
 */
package com.tencent.qqlivetv.model.auth2;

import android.text.TextUtils;

import com.LanmeVan.LanmeVan;
import com.lanvenex.utils.log.TVCommonLog;

import org.cocos2dx.lib.Cocos2dxHelper;

class LoginTask implements Runnable {
    final IcntvAuthManager manager;

    LoginTask(IcntvAuthManager mgr) {
        this.manager = mgr;
    }

    @Override
    public void run() {
        this.manager.initSdk();
        this.manager.resultCode = this.manager.deviceLogin();
        TVCommonLog.i("AuthICNTVManager", "login mResultCode: " + this.manager.resultCode);
        // Only the exact string "111" counts as success; a null or any other code takes the
        // failure branch.
        if (TextUtils.equals(this.manager.resultCode, "111")) {
            boolean saveSuccess = false;
            String newSn = this.manager.getDeviceId();
            if (!TextUtils.isEmpty(newSn)) {
                String oldSn = Cocos2dxHelper.getStringForKey("future_tv_sn", "");
                // saveSuccess marks that the serial changed from the stored one. A first serial,
                // where the old value is empty, also counts as changed.
                if (!TextUtils.equals(oldSn, newSn)) {
                    saveSuccess = true;
                }
                Cocos2dxHelper.setStringForKey("future_tv_sn", newSn);
            }
            // Reads back the stored value, so when getDeviceId returned empty, an earlier saved
            // serial still drives the report check below.
            String tvSn = Cocos2dxHelper.getStringForKey("future_tv_sn", "");
            if (!TextUtils.isEmpty(tvSn)) {
                boolean isSnReported = Cocos2dxHelper.getBoolForKey("future_tv_sn_report_result", false);
                TVCommonLog.i("AuthICNTVManager", "isSnReported: " + isSnReported);
                // Reports when no report has been recorded yet or the serial changed. For example,
                // with the report flag true and an unchanged serial, nothing is sent.
                if (!isSnReported || saveSuccess) {
                    LanmeVan.reportSN(this.manager.context, this.manager.reportTag);
                }
            }
        } else {
            TVCommonLog.e("AuthICNTVManager", "login fail, mResultCode: " + this.manager.resultCode);
            // retryCount was raised in startLogin before this thread began, so the value here is
            // the number of attempts made, including this one.
            if (this.manager.retryCount >= 2) {
                this.manager.handler.post(this.manager.authErrorRunnable);
                this.manager.sdk.logUpload();
            } else {
                // Reposts the same startLoginRunnable, so the next attempt starts on the main
                // thread and raises retryCount again.
                this.manager.handler.postDelayed(this.manager.startLoginRunnable, 30000);
            }
        }
        // Runs after both branches, so every attempt reports its result code, successful or not.
        this.manager.reportAuthStatus(this.manager.resultCode, "icntv");
    }
}
