/*
 * Mirrors the key account identity fields into a shared-preferences file opened with the
 * multi-process flag. updateAccountUserInfo copies the AccountItem currently published in
 * QQLiveUtils, or clears the file when none is set. getAccountItem and getAcountSingleInfo reopen
 * the file on every read before returning values.
 */
package com.tencent.qqlivetv.model.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.utils.QQLiveUtils;

import org.cocos2dx.lib.Cocos2dxHelper;

public class AccountPreferences {
    private static final String SP_NAME = "account_info";
    private SharedPreferences sp;

    public static final String KT_LOGIN = "ktLogin";
    public static final String V_USER_ID = "vuserid";
    public static final String V_USER_SESSION = "vuSession";
    public static final String OPEN_ID = "openId";
    public static final String ACCESS_TOKEN = "accessToken";
    public static final String KT_USER_ID = "ktUserid";
    public static final String MAIN_LOGIN = "mainLogin";

    private static final String TAG = "AccountPreferences";

    /**
     * Lazily created singleton using the same double-checked locking as the account manager.
     */
    private static volatile AccountPreferences sInstance;

    private AccountPreferences() {
        sp = Cocos2dxHelper.getContext().getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS);
    }

    public static AccountPreferences getInstance() {
        if (sInstance == null) {
            synchronized (AccountPreferences.class) {
                if (sInstance == null) {
                    sInstance = new AccountPreferences();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns null for an empty file and on any exception, and otherwise reads missing keys as
     * empty strings. Only the seven stored keys are filled, so nick, logo, the third-party fields
     * and md5 stay null.
     */
    public AccountItem getAccountItem() {
        try {
            sp = Cocos2dxHelper.getContext().getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS);
            if (sp == null || sp.getAll().size() <= 0) {
                return null;
            }
            AccountItem item = new AccountItem();
            item.ktLogin = sp.getString(KT_LOGIN, "");
            item.vuserid = sp.getString(V_USER_ID, "");
            item.vuSession = sp.getString(V_USER_SESSION, "");
            item.openId = sp.getString(OPEN_ID, "");
            item.accessToken = sp.getString(ACCESS_TOKEN, "");
            item.ktUserid = sp.getString(KT_USER_ID, "");
            item.mainLogin = sp.getString(MAIN_LOGIN, "");
            return item;
        } catch (Exception e) {
            TVCommonLog.e(TAG, "getAccountItem  Exception =" + e.getMessage());
        }
        return null;
    }

    /**
     * The file is fetched again before reading. defaultValue comes back only when that fetch
     * throws or yields null, while a missing key reads as an empty string.
     */
    public String getAcountSingleInfo(String key, String defaultValue) {
        try {
            sp = Cocos2dxHelper.getContext().getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS);
            if (sp != null) {
                return sp.getString(key, "");
            }
        } catch (Exception e) {
            TVCommonLog.e(TAG, "getAcountSingleInfo  key =" + key + "Exception = " + e.getMessage());
        }
        return defaultValue;
    }

    /**
     * Synchronized so two updates do not interleave their edits. It writes through whichever
     * preferences object the field last held and saves with commit, which blocks until the write
     * finishes.
     */
    public void updateAccountUserInfo() {
        synchronized (this) {
            AccountItem accountItem = QQLiveUtils.getAccountItem();
            SharedPreferences.Editor editor = sp.edit();
            if (accountItem == null) {
                editor.clear();
            } else {
                editor.putString(KT_LOGIN, accountItem.ktLogin);
                editor.putString(V_USER_ID, accountItem.vuserid);
                editor.putString(V_USER_SESSION, accountItem.vuSession);
                editor.putString(OPEN_ID, accountItem.openId);
                editor.putString(ACCESS_TOKEN, accountItem.accessToken);
                editor.putString(KT_USER_ID, accountItem.ktUserid);
                editor.putString(MAIN_LOGIN, accountItem.mainLogin);
            }
            editor.commit();
        }
    }
}
