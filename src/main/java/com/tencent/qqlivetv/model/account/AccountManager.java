/*
 * Holds one in-memory account record, loaded from the account database, and runs its three
 * transitions: login through saveAccount, logout, and expiry through setExpired or a token
 * refresh. Each transition runs in the same order. It changes the record and database, empties the
 * cached cookie, republishes an AccountItem copy through QQLiveUtils, notifies native code and
 * QQLiveTV, then reloads VIP data and adjusts history and follow records. checkLoginExpired and
 * checkIfNeedAuthRefresh decide when a qq login gets an asynchronous token refresh instead of
 * being marked expired at once. The getters read the shared record and fall back to an empty
 * string or a fixed boolean when no account is stored.
 */
package com.tencent.qqlivetv.model.account;

import android.content.Intent;
import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.QQLiveTV;
import com.tencent.device.IOTServiceUtil;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RespErrorData;
import com.tencent.qqlive.utils.QQLiveUtils;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.account.authrefresh.AuthRefreshItem;
import com.tencent.qqlivetv.model.account.authrefresh.AuthRefreshRequest;
import com.tencent.qqlivetv.model.account.db.AccountDBHelper;
import com.tencent.qqlivetv.model.jce.Database.AccountInfo;
import com.tencent.qqlivetv.model.provider.request.UpdateRequest;
import com.tencent.qqlivetv.model.record.FollowRecordFacade;
import com.tencent.qqlivetv.model.record.HistoryRecordFacade;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;

import java.util.Properties;

import org.cocos2dx.lib.Cocos2dxHelper;

public class AccountManager {
    private static final String TAG = "AccountManager";

    /**
     * Status codes passed to loadVipAndCloudInfo to pick which data reload follows a transition.
     */
    private static final int STATUS_ON_LOGIN = 1;
    private static final int STATUS_ON_LOGOUT = 2;
    private static final int STATUS_ON_EXPIRED = 3;

    /**
     * Lazily created singleton; volatile together with the double check in getInstance, so other
     * threads never see a half-built instance.
     */
    private static volatile AccountManager mInstance = null;

    /**
     * Current account, or null when none is stored; every getter and transition reads this one
     * object, and setExpiredImpl and the refresh callback change it in place.
     */
    private AccountInfo mAccountInfo = null;
    /**
     * Cached cookie; empty means stale, and getCommonCookie rebuilds it on next use. Every
     * transition empties it through resetCookie.
     */
    private String mCookie = "";

    /**
     * Broadcast action sent after each auth refresh reply, whether it succeeded, failed or ended
     * in expiry.
     */
    public static final String AUTHREFRESH_FINISH = "accountManager_authRefresh_finish";

    private static final String REPORT_EVENT_AUTH_REFRESH_SUCCESS = "report_event_auth_refresh_success";
    private static final String REPORT_EVENT_AUTH_REFRESH_FAIL = "report_event_auth_refresh_fail";

    /**
     * Guards authRefresh so only one refresh request is pending; both callbacks clear it first.
     */
    boolean mIsAuthRefreshing = false;

    /**
     * Loads the stored account from the database at construction, so the record is ready before
     * any getter runs.
     */
    public AccountManager() {
        initAccount();
    }

    /**
     * The unlocked check skips the lock once the instance exists; the locked check stops two
     * threads from both constructing one.
     */
    static AccountManager getInstance() {
        if (mInstance == null) {
            synchronized (AccountManager.class) {
                if (mInstance == null) {
                    mInstance = new AccountManager();
                }
            }
        }

        return mInstance;
    }

    private void initAccount() {
        TVCommonLog.i(TAG, "init Account start");
        mAccountInfo = AccountDBHelper.getAccount();
        TVCommonLog.i(TAG, "init Account end");
    }


    /**
     * Asks the server for a new access token. It sends the cookie built from the current record
     * even when that record is expired, because getCommonCookie would blank an expired account's
     * fields. A call made while another refresh is pending returns at once and gets no callback or
     * broadcast.
     */
    private void authRefresh() {
        if (mIsAuthRefreshing) {
            return;
        }
        mIsAuthRefreshing = true;
        AuthRefreshRequest request = new AuthRefreshRequest();
        request.setCookie(getCookieIgnorExpired());
        request.setRequestMode(3);
        GlobalManager.getInstance().getAppEngine().get(request, new AppResponseHandler<AuthRefreshItem>() {
            @Override
            public void onSuccess(AuthRefreshItem item, boolean isCache) {
                mIsAuthRefreshing = false;

                // A null item, or no stored account, counts as failure and marks expiry; an
                // existing record is saved only when it was expired or its token changed.
                if (item != null) {
                    AccountInfo info = getAccount();
                    if (info != null) {
                        // For example, an expired record whose token equals the returned one is
                        // still saved, clearing is_expired through the full saveAccount login
                        // sequence. A live record with the same token is left untouched and is
                        // only reported as a success.
                        if (info.is_expired || !TextUtils.equals(info.access_token, item.accessToken)) {
                            info.access_token = item.accessToken;
                            info.is_expired = false;
                            saveAccount(info);
                        }
                        reportAuthRefresh(true);
                    } else {
                        setExpired();
                        reportAuthRefresh(false);
                    }
                } else {
                    setExpired();
                    reportAuthRefresh(false);
                }
                // The broadcast goes out on both paths of a reply, so listeners waiting on the
                // refresh always hear back.
                Intent intent = new Intent();
                intent.setAction(AUTHREFRESH_FINISH);
                QQLiveApplication.getAppContext().sendBroadcast(intent);
                TVCommonLog.i(TAG, "authRefresh onSuccess sendBroadcast");
            }

            @Override
            public void onFailure(RespErrorData errData) {
                // Any request error marks the account expired, broadcasts, and then reports
                // failure with the record's unchanged open id and token.
                mIsAuthRefreshing = false;
                TVCommonLog.e(TAG, "authRefresh onFailure errMsg=" + errData.toString());
                setExpired();
                Intent intent = new Intent();
                intent.setAction(AUTHREFRESH_FINISH);
                QQLiveApplication.getAppContext().sendBroadcast(intent);
                TVCommonLog.i(TAG, "authRefresh onFailure sendBroadcast");
                reportAuthRefresh(false);
            }
        });
    }

    /**
     * Sends a custom stat event carrying the current open id and token, with null replaced by
     * empty because Properties rejects null values; with no account, nothing is sent.
     */
    final void reportAuthRefresh(boolean success) {
        if (mAccountInfo == null) {
            return;
        }
        Properties properties = new Properties();
        properties.put("openId", mAccountInfo.open_id == null ? "" : mAccountInfo.open_id);
        properties.put("accessToken", mAccountInfo.access_token == null ? "" : mAccountInfo.access_token);
        if (success) {
            StatUtil.reportCustomEvent(REPORT_EVENT_AUTH_REFRESH_SUCCESS, properties);
        } else {
            StatUtil.reportCustomEvent(REPORT_EVENT_AUTH_REFRESH_FAIL, properties);
        }
    }

    /**
     * Returns the token only for a stored, non-expired account and an empty string otherwise, so
     * an expired account and no account look the same here.
     */
    public String getAccessToken() {
        if (isLoginNotExpired()) {
            if (mAccountInfo.access_token != null) {
                return mAccountInfo.access_token;
            }
        }

        return "";
    }

    public String getAccessTokenIgnorExpired() {
        if (mAccountInfo != null) {
            if (mAccountInfo.access_token != null) {
                return mAccountInfo.access_token;
            }
        }

        return "";
    }

    /**
     * Returns the held object itself, so changes made by a caller, as the refresh callback makes,
     * alter this manager's state.
     */
    public AccountInfo getAccount() {
        return mAccountInfo;
    }

    /**
     * Same fields as AccountItem.toString plus isExpired, read from the record; empty when there
     * is no account.
     */
    public String getAccount2String() {
        if (mAccountInfo != null) {
            StringBuilder builder = new StringBuilder();
            builder.append("ktLogin=").append(mAccountInfo.kt_login);
            builder.append(",vuserid=").append(mAccountInfo.vuserid);
            builder.append(",vuSession=").append(mAccountInfo.vusession);
            builder.append(",openId=").append(mAccountInfo.open_id);
            builder.append(",accessToken=").append(mAccountInfo.access_token);
            builder.append(",ktUserid=").append(mAccountInfo.kt_userid);
            builder.append(",mainLogin=").append(mAccountInfo.main_login);
            builder.append(",nick=").append(mAccountInfo.nick);
            builder.append(",logo=").append(mAccountInfo.logo);
            builder.append(",thdAccountName=").append(mAccountInfo.thd_account_name);
            builder.append(",thdAccountId=").append(mAccountInfo.thd_account_id);
            builder.append(",isExpired=").append(mAccountInfo.is_expired);
            return builder.toString();
        }

        return "";
    }

    /**
     * Builds the cookie lazily and treats an expired account like no account, so only the
     * non-account parts stay filled. Rebuilding also republishes the AccountItem.
     */
    public String getCommonCookie() {
        if (!TextUtils.isEmpty(mCookie)) {
            return mCookie;
        }

        mCookie = getCookie((isLoginNotExpired() ? getAccount() : null));
        // the cookie carries session and access tokens, so only its presence is logged
        TVCommonLog.i(TAG, "cookie refreshed");
        refreshCommonLoginInfo();

        return mCookie;
    }

    /**
     * These field getters return the stored value as is, which may itself be null; they return an
     * empty string only when no account exists.
     */
    public String getKtLogin() {
        if (mAccountInfo != null) {
            return mAccountInfo.kt_login;
        }

        return "";
    }

    public String getKtUserid() {
        if (mAccountInfo != null) {
            return mAccountInfo.kt_userid;
        }

        return "";
    }

    public String getLogo() {
        if (mAccountInfo != null) {
            return mAccountInfo.logo;
        }

        return "";
    }

    public String getMainLogin() {
        if (mAccountInfo != null) {
            return mAccountInfo.main_login;
        }

        return "";
    }

    public String getNick() {
        if (mAccountInfo != null) {
            return mAccountInfo.nick;
        }

        return "";
    }

    /**
     * Unlike the plain field getters, this one hides the open id once the account is expired.
     */
    public String getOpenID() {
        if (isLoginNotExpired()) {
            return mAccountInfo.open_id;
        }

        return "";
    }

    public String getOpenIDIgnorExpired() {
        if (mAccountInfo != null) {
            return mAccountInfo.open_id;
        }

        return "";
    }

    public String getThdAccountId() {
        if (mAccountInfo != null) {
            return mAccountInfo.thd_account_id;
        }

        return "";
    }

    public String getThdAccountName() {
        if (mAccountInfo != null) {
            return mAccountInfo.thd_account_name;
        }

        return "";
    }

    public String getVuSession() {
        if (mAccountInfo != null) {
            return mAccountInfo.vusession;
        }

        return "";
    }

    public String getVuserid() {
        if (mAccountInfo != null) {
            return mAccountInfo.vuserid;
        }

        return "";
    }

    /**
     * With no account it reports expired, so a true result alone does not mean a login exists.
     */
    public boolean isExpired() {
        if (mAccountInfo != null) {
            return mAccountInfo.is_expired;
        }

        return true;
    }

    /**
     * True for any stored account, expired or not; isLoginNotExpired adds the expiry check.
     */
    public boolean isLogin() {
        if (mAccountInfo != null) {
            return true;
        }

        return false;
    }

    public boolean isLoginNotExpired() {
        if (mAccountInfo != null && !mAccountInfo.is_expired) {
            return true;
        }

        return false;
    }

    /**
     * The record is deleted and the cookie emptied before republishing, so the published item is
     * already null and the next cookie is account-free when listeners are notified.
     */
    public void logout() {
        deleteAccountImpl();
        resetCookie();
        refreshCommonLoginInfo();
        notifyLogoutImpl();
        loadVipAndCloudInfo(STATUS_ON_LOGOUT);
    }

    /**
     * The database is touched only when a record exists; a second logout just logs an error, and
     * logout still runs its later steps.
     */
    private void deleteAccountImpl() {
        if (mAccountInfo != null) {
            mAccountInfo = null;
            AccountDBHelper.deleteAccount();
        } else {
            TVCommonLog.e(TAG, "deleteAccount but account is null");
        }
    }

    /**
     * Only qq logins that are already expired get a refresh; other login kinds stay expired until
     * a new login.
     */
    public void checkIfNeedAuthRefresh() {
        if (mAccountInfo != null && mAccountInfo.is_expired && TextUtils.equals(mAccountInfo.kt_login, "qq")) {
            authRefresh();
        }
    }

    /**
     * Acts only while the account is live. For one of the listed return codes, it reports the
     * event and then either starts a qq token refresh or marks any other login kind expired; every
     * other code is ignored. For example, code -22 on a qq login calls authRefresh and leaves
     * is_expired false until that request resolves.
     */
    public void checkLoginExpired(int code) {
        if (!isLoginNotExpired()) {
            return;
        }

        switch (code) {
            case -21:
            case -22:
            case -23:
            case -24:
            case -71:
            case -73:
            case 100013:
            case 100014:
            case 1002:
            case 100015:
                TVCommonLog.e(TAG, "checkLoginExpired: ret = " + code);
                StatUtil.reportEagleEye(QQLiveApplication.getAppContext(), 4, "Authenticate", 1012, 4, "checkLoginExpired.expired." + code);
                if (mAccountInfo != null) {
                    if (TextUtils.equals(mAccountInfo.kt_login, "qq")) {
                        authRefresh();
                    } else {
                        setExpired();
                    }
                }
                break;
        }
    }

    public void resetCookie() {
        mCookie = "";
    }

    /**
     * Login sequence: store and persist the record, empty the cookie, republish, notify native and
     * app code, then request VIP data and purge history and follow records.
     */
    public void saveAccount(AccountInfo accountInfo) {
        saveAccountImpl(accountInfo);
        resetCookie();
        refreshCommonLoginInfo();
        notifyLoginImpl();
        loadVipAndCloudInfo(STATUS_ON_LOGIN);
    }

    /**
     * Deletes the previous row before saving when a record is held in memory. A null argument is
     * logged and ignored, but saveAccount still runs its later steps.
     */
    private void saveAccountImpl(AccountInfo accountInfo) {
        if (accountInfo != null) {
            if (mAccountInfo != null) {
                AccountDBHelper.deleteAccount();
            }

            mAccountInfo = accountInfo;
            AccountDBHelper.saveAccount(accountInfo);
        } else {
            TVCommonLog.e(TAG, "addAccount but account is null");
        }
    }

    /**
     * Expiry sequence like logout, except the record stays in memory and in the database with
     * is_expired set.
     */
    final void setExpired() {
        setExpiredImpl();
        resetCookie();
        refreshCommonLoginInfo();
        notifyExpiredImpl();
        loadVipAndCloudInfo(STATUS_ON_EXPIRED);
    }

    /**
     * An already-expired record returns early, so repeated expiry signals do not rewrite the row;
     * the update matches the row by its kt_login value.
     */
    private void setExpiredImpl() {
        if (mAccountInfo != null) {
            if (mAccountInfo.is_expired) {
                TVCommonLog.e(TAG, "setExpired but account is already expired");
                return;
            }

            mAccountInfo.is_expired = true;
            String where = "kt_login" + "=" + "'" + mAccountInfo.kt_login + "'";
            UpdateRequest request = new UpdateRequest<>();
            request.setDataUri("account_info");
            request.setValue(mAccountInfo);
            request.setWhereClause(where);
            request.execute();
        } else {
            TVCommonLog.e(TAG, "setExpired but account is null");
        }
    }

    /**
     * The native call runs first. Catching Throwable also covers errors such as a native method
     * that cannot be linked, so a failed notification does not abort the calling sequence.
     */
    private void notifyLoginImpl() {
        try {
            notifyLogin();
            QQLiveTV qqLiveTv = QQLiveTV.getInstance();
            if (qqLiveTv != null) {
                qqLiveTv.notifyAccountCenterLogin();
            }
        } catch (Exception e) {
            TVCommonLog.e(TAG, "Exception error: " + e.getMessage());
        } catch (Throwable e) {
            TVCommonLog.e(TAG, "Throwable error: " + e.getMessage());
        }
    }

    private void notifyLogoutImpl() {
        try {
            notifyLogout();
            QQLiveTV qqLiveTv = QQLiveTV.getInstance();
            if (qqLiveTv != null) {
                qqLiveTv.notifyAccountCenterLogout();
            }
        } catch (Exception e) {
            TVCommonLog.e(TAG, "Exception error: " + e.getMessage());
        } catch (Throwable e) {
            TVCommonLog.e(TAG, "Throwable error: " + e.getMessage());
        }
    }

    private void notifyExpiredImpl() {
        try {
            notifyExpired();
            QQLiveTV qqLiveTv = QQLiveTV.getInstance();
            if (qqLiveTv != null) {
                qqLiveTv.notifyAccountCenterExpired();
            }
        } catch (Exception e) {
            TVCommonLog.e(TAG, "Exception error: " + e.getMessage());
        } catch (Throwable e) {
            TVCommonLog.e(TAG, "Throwable error: " + e.getMessage());
        }
    }

    /**
     * Implemented in native code; each one is called only through a matching Impl method that
     * catches any error.
     */
    private native void notifyLogin();
    private native void notifyLogout();
    private native void notifyExpired();
    private native void notifyLicenseAccountUpdate();

    /**
     * Tells native code that the license account changed, then starts the IOT service; any failure
     * is only logged.
     */
    public void notifyLicenseAccountUpdateImpl() {
        try {
            notifyLicenseAccountUpdate();
            TVCommonLog.e(TAG, "startIOTService notifyLicenseAccountUpdateImpl");
            IOTServiceUtil.startIOTService(Cocos2dxHelper.getContext());
        } catch (Exception e) {
            TVCommonLog.e(TAG, "Exception error: " + e.getMessage());
        } catch (Throwable e) {
            TVCommonLog.e(TAG, "Throwable error: " + e.getMessage());
        }
    }

    /**
     * Copies every field, md5 included, into a new AccountItem; a null input gives null, so
     * refreshCommonLoginInfo publishes null after logout.
     */
    private AccountItem getAccountItem(AccountInfo pbAccountInfo) {
        if (pbAccountInfo == null) {
            return null;
        }
        AccountItem item = new AccountItem();
        item.ktLogin = pbAccountInfo.kt_login;
        item.vuserid = pbAccountInfo.vuserid;
        item.vuSession = pbAccountInfo.vusession;
        item.openId = pbAccountInfo.open_id;
        item.accessToken = pbAccountInfo.access_token;
        item.ktUserid = pbAccountInfo.kt_userid;
        item.mainLogin = pbAccountInfo.main_login;
        item.nick = pbAccountInfo.nick;
        item.logo = pbAccountInfo.logo;
        item.thdAccountName = pbAccountInfo.thd_account_name;
        item.thdAccountId = pbAccountInfo.thd_account_id;
        item.md5 = pbAccountInfo.md5;

        return item;
    }

    /**
     * Builds a semicolon-separated name=value cookie, and a null account keeps the same keys with
     * empty values. The license account is always added and kt_extend only for a real account. A
     * stored extend_cookie, when set, replaces the default login-support pairs.
     */
    private String getCookie(AccountInfo accountInfo) {
        StringBuilder builder = new StringBuilder();
        builder.append("kt_login=").append(accountInfo == null ? "" : accountInfo.kt_login);
        builder.append(";vuserid=").append(accountInfo == null ? "" : accountInfo.vuserid);
        builder.append(";vusession=").append(accountInfo == null ? "" : accountInfo.vusession);
        builder.append(";appid=").append("YOUR_QQ_APP_ID");
        builder.append(";oauth_consumer_key=").append("YOUR_QQ_APP_ID");
        builder.append(";openid=").append(accountInfo == null ? "" : accountInfo.open_id);
        builder.append(";access_token=").append(accountInfo == null ? "" : accountInfo.access_token);
        builder.append(";kt_userid=").append(accountInfo == null ? "" : accountInfo.kt_userid);
        builder.append(";main_login=").append(accountInfo == null ? "" : accountInfo.main_login);

        builder.append(";kt_license_account=").append(Cocos2dxHelper.getStringForKey("license_account", ""));

        if (accountInfo != null) {
            String kt_extend = Cocos2dxHelper.getStringForKey("kt_extend", "");
            if (!TextUtils.isEmpty(kt_extend)) {
                builder.append(";kt_extend=").append(kt_extend);
            }
        }

        String extendCookie = Cocos2dxHelper.getStringForKey("extend_cookie", "");
        if (TextUtils.isEmpty(extendCookie)) {
            // Without extend_cookie, the snm license tag adds ph login support and a boss channel,
            // and any other tag advertises qq only.
            if (TextUtils.equals(Cocos2dxHelper.getLicenseTag(), "snm")) {
                builder.append(";kt_login_support=qq,ph;kt_boss_channel=snm");
            } else {
                builder.append(";kt_login_support=qq");
            }
        } else {
            builder.append(";").append(extendCookie);
        }
        return builder.toString();
    }

    /**
     * Used by authRefresh so that an expired account still sends its tokens.
     */
    private String getCookieIgnorExpired() {
        return getCookie(mAccountInfo);
    }

    /**
     * Publishes a fresh copy of the singleton's account record, or null, for code that reads it
     * from QQLiveUtils.
     */
    public void refreshCommonLoginInfo() {
        QQLiveUtils.setAccountItem(getAccountItem(getInstance().getAccount()));
    }

    /**
     * Login requests VIP data, then purges history and clears follows. Expiry and logout load
     * cached VIP data first, then request fresh data and disable history and follow records.
     */
    private void loadVipAndCloudInfo(int status) {
        switch (status) {
            case STATUS_ON_LOGIN:
                VipManagerProxy.reqeustVipDataFromHttp();
                HistoryRecordFacade.purgeHistories();
                FollowRecordFacade.clearFollows();
                break;
            case STATUS_ON_EXPIRED:
                VipManagerProxy.loadVipDataFromDB();
                VipManagerProxy.reqeustVipDataFromHttp();
                HistoryRecordFacade.setEnabled(false);
                FollowRecordFacade.setEnabled(false);
                break;
            case STATUS_ON_LOGOUT:
                VipManagerProxy.loadVipDataFromDB();
                VipManagerProxy.reqeustVipDataFromHttp();
                HistoryRecordFacade.setEnabled(false);
                FollowRecordFacade.setEnabled(false);

                break;
        }
    }
}
