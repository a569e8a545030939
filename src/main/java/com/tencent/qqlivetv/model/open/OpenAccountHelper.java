/*
 * Eagerly built singleton. syncAccount passes the AccountInfo unchanged to
 * LoginStateSyncManager.saveLoginInfoAndBroadcast on the caller's thread and keeps nothing itself.
 */
package com.tencent.qqlivetv.model.open;

import com.tencent.qqlivetv.accountcenter.AccountInfo;

/**
 * Shares the app's login with the other apps of the TV: LoginStateSyncManager keeps it and tells
 * them that it changed.
 */
public class OpenAccountHelper {
    private static final OpenAccountHelper sInstance = new OpenAccountHelper();

    public static OpenAccountHelper getInstance() {
        return sInstance;
    }

    public void syncAccount(AccountInfo accountInfo) {
        LoginStateSyncManager.getInstance().saveLoginInfoAndBroadcast(accountInfo);
    }
}
