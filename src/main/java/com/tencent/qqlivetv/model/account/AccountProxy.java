/*
 * Exposes account state and session operations as static methods, so callers need no reference to
 * the account manager. Every method forwards its arguments and return value unchanged to
 * AccountManager.getInstance(), so the behaviour, state and threading all belong to that manager.
 * In this document, AuthRefreshRequest reads the open id and access token through the
 * expiry-ignoring getters to build its refresh URL. That lets a token that may already have lapsed
 * still be sent for refresh.
 */
package com.tencent.qqlivetv.model.account;

import com.tencent.qqlivetv.model.jce.Database.AccountInfo;

public class AccountProxy {

    /**
     * 检查并且尝试刷新登陆有效期
     */
    public static void checkIfNeedAuthRefresh() {
        AccountManager.getInstance().checkIfNeedAuthRefresh();
    }

    public static void checkLoginExpired(int errorCode) {
        // The error code is passed through untouched; deciding whether it means the login has
        // expired is left to the manager.
        AccountManager.getInstance().checkLoginExpired(errorCode);
    }

    /**
     * 获取QQ TV 开放平台 access_token
     */
    public static String getAccessToken() {
        return AccountManager.getInstance().getAccessToken();
    }

    /**
     * 获取access_token时无视token过期的问题
     */
    public static String getAccessTokenIgnorExpired() {
        // AuthRefreshRequest uses this getter, not getAccessToken, for both its request name and
        // its URL, because the token being refreshed may already be past its expiry.
        return AccountManager.getInstance().getAccessTokenIgnorExpired();
    }

    public static String getVuserid() {
        return AccountManager.getInstance().getVuserid();
    }

    public static String getVuSession() {
        return AccountManager.getInstance().getVuSession();
    }

    public static String getKtLogin() {
        return AccountManager.getInstance().getKtLogin();
    }

    public static String getKtUserid() {
        return AccountManager.getInstance().getKtUserid();
    }

    public static String getCommonCookie() {
        return AccountManager.getInstance().getCommonCookie();
    }

    public static String getNick() {
        return AccountManager.getInstance().getNick();
    }

    public static String getLogo() {
        return AccountManager.getInstance().getLogo();
    }

    public static String getMainLogin() {
        return AccountManager.getInstance().getMainLogin();
    }

    public static String getAccount2String() {
        return AccountManager.getInstance().getAccount2String();
    }

    public static AccountInfo getAccount() {
        return AccountManager.getInstance().getAccount();
    }

    public static boolean isLogin() {
        return AccountManager.getInstance().isLogin();
    }

    public static boolean isExpired() {
        return AccountManager.getInstance().isExpired();
    }

    public static boolean isLoginNotExpired() {
        return AccountManager.getInstance().isLoginNotExpired();
    }

    public static void logout() {
        AccountManager.getInstance().logout();
    }

    public static void saveAccount(AccountInfo info) {
        AccountManager.getInstance().saveAccount(info);
    }

    public static String getOpenID() {
        return AccountManager.getInstance().getOpenID();
    }

    public static String getThdAccountId() {return AccountManager.getInstance().getThdAccountId();}

    public static String getThdAccountName() {return AccountManager.getInstance().getThdAccountName();}

    /**
     * 获取 open id，无视认证是否过期
     *
     * @return openId
     */
    public static String getOpenIDIgnorExpired() {
        // Paired with getAccessTokenIgnorExpired when the refresh request builds its URL, so both
        // values are read the same way regardless of expiry.
        return AccountManager.getInstance().getOpenIDIgnorExpired();
    }

    public static void notifyLicenseAccountUpdate() {
        // The only method here whose target's name differs from its own: it forwards to
        // notifyLicenseAccountUpdateImpl.
        AccountManager.getInstance().notifyLicenseAccountUpdateImpl();
    }

    public static void resetCookie() {
        AccountManager.getInstance().resetCookie();
    }
}
