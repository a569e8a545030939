/*
 * Stores the signed-in account and a pending-logout flag in one private SharedPreferences file,
 * and announces logins by broadcast. The singleton opens the file and one Editor on the first
 * getInstance call, and each method reopens them if the static fields are still null. A login
 * saved through saveLoginInfoAndBroadcast resets the flag to 0. saveLogoutSync sets it to 1 when a
 * logout arrives before the app has finished starting, and isNeedLogoutSync reads it later.
 * setLogout carries out a logout on a background thread.
 */
package com.tencent.qqlivetv.model.open;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlivetv.accountcenter.AccountInfo;
import com.tencent.qqlivetv.accountcenter.AccountUtils;

/**
 * Keeps the login state that is shared with the other apps of the TV, and the logout that one of
 * them asked for before this app was ready. The preferences are private: Android refuses
 * world-readable ones since API 24, so the other apps learn of a change by the broadcast.
 */
public class LoginStateSyncManager {
    /**
     * volatile lets the double-checked locking publish a fully built object. preferences and
     * editor are assigned after instance is set, though, so a concurrent caller can still see them
     * as null. That is why every method checks and opens them itself.
     */
    private static volatile LoginStateSyncManager instance = null;
    private static SharedPreferences preferences = null;
    /**
     * Every writer shares this one Editor, so puts left pending by one method are committed
     * together with the next method's commit.
     */
    private static SharedPreferences.Editor editor = null;

    public static LoginStateSyncManager getInstance() {
        if (instance == null) {
            synchronized (LoginStateSyncManager.class) {
                if (instance == null) {
                    instance = new LoginStateSyncManager();
                    preferences = QQLiveApplication.getAppContext().getSharedPreferences("login_info_preferences", Context.MODE_PRIVATE);
                    editor = preferences.edit();
                }
            }
        }
        return instance;
    }

    /**
     * Only saveLoginInfoAndBroadcast calls this. Booleans are stored as the strings 1 and 0, which
     * matches how isNeedLogoutSync reads needLogout.
     */
    private void saveLoginInfo(AccountInfo accountInfo) {
        TVCommonLog.d("LoginStateSyncManager", "### saveLoginInfo.");
        if (accountInfo == null) {
            TVCommonLog.e("LoginStateSyncManager", "### saveLoginInfo info null.");
            return;
        }
        if (preferences == null) {
            preferences = QQLiveApplication.getAppContext().getSharedPreferences("login_info_preferences", Context.MODE_PRIVATE);
        }
        if (editor == null) {
            editor = preferences.edit();
        }
        SharedPreferences.Editor localEditor = editor;
        localEditor.putString("isExpired", accountInfo.isExpired ? "1" : "0");
        localEditor.putString("openId", accountInfo.openId);
        // The token is not stored as the raw field: it first passes through AccountUtils.uninit
        // together with the app name.
        localEditor.putString("accessToken", AccountUtils.uninit(accountInfo.accessToken, accountInfo.appName));
        localEditor.putString("nick", accountInfo.nick);
        localEditor.putString("face", accountInfo.logo);
        localEditor.putString("thirdAccountId", accountInfo.thirdAccountId);
        localEditor.putString("thirdAccountName", accountInfo.thirdAccountName);
        localEditor.putLong("timestamp", accountInfo.timestamp);
        // Writing 0 clears any logout queued before this login, so isNeedLogoutSync stops
        // reporting it after a fresh sign-in.
        localEditor.putString("needLogout", "0");
        // commit writes synchronously, so the values are on disk before saveLoginInfoAndBroadcast
        // sends its broadcast.
        localEditor.commit();
    }

    public void saveLogoutSync() {
        TVCommonLog.d("LoginStateSyncManager", "### saveLogoutSync.");
        try {
            if (preferences == null) {
                preferences = QQLiveApplication.getAppContext().getSharedPreferences("login_info_preferences", Context.MODE_PRIVATE);
            }
            if (editor == null) {
                editor = preferences.edit();
            }
            // Only the flag changes here. The stored account fields stay until the next login
            // overwrites them.
            editor.putString("needLogout", "1");
            editor.commit();
        } catch (Throwable th) {
            TVCommonLog.e("LoginStateSyncManager", "### saveLogoutSync Throwable:" + th.toString());
        }
    }

    /**
     * The save runs before the broadcast, so the broadcast goes out only after saveLoginInfo
     * returned. A throwable from either step is logged and skips the success log.
     */
    public void saveLoginInfoAndBroadcast(AccountInfo accountInfo) {
        if (accountInfo == null) {
            return;
        }
        try {
            saveLoginInfo(accountInfo);
            Intent intent = new Intent("com.tencent.qqlivetv.notify.login.info.change");
            intent.putExtra("loginState", "1");
            QQLiveApplication.getAppContext().sendBroadcast(intent);
        } catch (Throwable th) {
            TVCommonLog.e("LoginStateSyncManager", "### saveLoginInfoAndBroadcast Throwable:" + th.toString());
            return;
        }
        TVCommonLog.d("LoginStateSyncManager", "### sendBroadcast login info change login.");
    }

    public boolean isNeedLogoutSync() {
        boolean needLogout;
        try {
            if (preferences == null) {
                preferences = QQLiveApplication.getAppContext().getSharedPreferences("login_info_preferences", Context.MODE_PRIVATE);
            }
            // A missing key defaults to 0, so with nothing queued the result is false. The
            // comparison ignores case. Reading does not clear the flag; saveLoginInfo resets it.
            needLogout = "1".equalsIgnoreCase(preferences.getString("needLogout", "0"));
        } catch (Throwable th) {
            TVCommonLog.e("LoginStateSyncManager", "### isNeedLogoutSync Throwable:" + th.toString());
            // If the file cannot be opened or read, that counts as no pending logout.
            needLogout = false;
        }
        if (needLogout) {
            return true;
        }
        return false;
    }

    public void setLogout() {
        TVCommonLog.d("LoginStateSyncManager", "### setLogout.");
        // Each call starts a new thread running AccountProxy.logout. This keeps the logout off the
        // caller's thread, which for a BroadcastReceiver is normally the main thread.
        new Thread(new LogoutRunnable(this)).start();
    }
}
