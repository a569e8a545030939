/*
 * Handles the logout-sync broadcast from another app. Before the app's init-finished flag is set,
 * the logout is only recorded; after that, it is carried out at once. Any other action is ignored.
 */
package com.tencent.qqlivetv.model.open;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveTV;

public class LoginStateSyncReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        boolean isLogoutSync = false;
        // The flag is read once, so the log line and the decision below use the same value.
        boolean initFinished = QQLiveTV.s_Cocos2dInitFinished;
        TVCommonLog.d("LoginStateSyncReceiver", "### onReceive:" + action + ", init finish:" + initFinished);
        if ("com.tencent.qqlivetv.open.logout.sync".equalsIgnoreCase(action)) {
            isLogoutSync = true;
        }
        if (isLogoutSync) {
            if (!initFinished) {
                // Not initialised yet: remember the logout so it can be applied later
                LoginStateSyncManager.getInstance().saveLogoutSync();
            } else {
                LoginStateSyncManager.getInstance().setLogout();
            }
        }
    }
}
