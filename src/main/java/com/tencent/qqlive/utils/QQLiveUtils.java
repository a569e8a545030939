/*
 * Static helpers for a TV client: they clean up strings, look up network and device details, map
 * network exceptions to numeric error codes, and build login cookies and report parameters from
 * the current account. setAccountItem stores the shared account and clears the cached cookie
 * string and the cached report JSON, so the next getCommonCookie or getLoginCommonProperties call
 * rebuilds them from the new account. Both results stay cached until the next reset. The MAC
 * address lookups run once and keep their result in static fields. getCommonCookieInSubProcess
 * reads the account from AccountPreferences instead of the static field, but writes into the same
 * cached cookie field.
 */
package com.tencent.qqlive.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlivetv.model.account.AccountItem;
import com.tencent.qqlivetv.model.account.AccountPreferences;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.util.InetAddressUtils;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QQLiveUtils {
    private static final String TAG = "QQLiveUtils";
    /**
     * Empty means the address has not been read yet; after the first lookup these hold the address
     * or "UnKnown", so each lookup normally runs once per process.
     */
    private static String mWifiMac = "";
    private static String mEth0Mac = "";
    /**
     * Set only through setAccountItem; null means no account, and the cookie and report fields
     * then get empty values while their keys stay present.
     */
    private static volatile AccountItem mAccountItem = null;
    /**
     * Cached cookie from the last build; the empty string makes getCommonCookie rebuild it.
     */
    private static String mCookie = "";
    /**
     * Cached report parameters; null makes getLoginCommonProperties rebuild them.
     */
    private static JSONObject mReportJson = null;

    /**
     * 支持的平台：1 PC客户端，2 WEB页面，3 手机，4 普通pad，5 iphone，8 TV
     */
    public static final int CMS_RIGHT_SUPPORT_PCCLIENT = 1;
    public static final int CMS_RIGHT_SUPPORT_WEB = 2;
    public static final int CMS_RIGHT_SUPPORT_PHONE = 3;
    public static final int CMS_RIGHT_SUPPORT_PAD = 4;
    public static final int CMS_RIGHT_SUPPORT_IPHONE = 5;
    public static final int CMS_RIGHT_SUPPORT_TV = 8;

    /**
     * getBkDomain prefixes this host with "bk." and every other host with "bk" and no dot, so
     * "h.example" becomes "bkh.example".
     */
    private static final String SPECIAL_DOMAIN = "zb.v.example";
    private static final String bakPrefix = "bk";
    private static final String bakSpecialPrefix = "bk.";

    public static Properties getCommonParams() {
        return null;
    }

    public static AccountItem getAccountItem() {
        return mAccountItem;
    }


    public static boolean isMyPlatformSupport(String uiPlatForm) {
        // The TV code must be wrapped in plus signs, so "+3+8+" matches, while "8" or "+3+8" does
        // not; a null argument throws NullPointerException.
        String curForSearch = "+" + CMS_RIGHT_SUPPORT_TV + "+";

        if (uiPlatForm.contains(curForSearch)) {
            return true;
        } else {
            return false;
        }
    }

    public static String urlToFileName(String url) {
        url = url.replace("\\", "");
        url = url.replace("/", "");
        url = url.replace(":", "");
        url = url.replace("*", "");
        url = url.replace("?", "");
        url = url.replace("\"", "");
        url = url.replace("<", "");
        url = url.replace(">", "");
        url = url.replace("|", "");
        url = url.replace("&", "_");
        url = url.replace(" ", "_");
        return url;
    }

    /**
     * Three connect timeouts in milliseconds: 3000, 3000 and 6000.
     */
    public static final int[] connectTimeOut = new int[] {
        3 * 1000,
        3 * 1000,
        6 * 1000
    };

    public static boolean isEmpty(String string) {
        return null == string || string.length() <= 0;
    }

    public static boolean isEmpty(List list) {
        return null == list || list.size() <= 0;
    }

    public static boolean isNumeric(String str) {
        // Scans from the last character to the first; an empty string returns true because the
        // loop never runs, and null throws. A true result can still be too large for
        // Integer.parseInt, for example "99999999999".
        int i = str.length();
        --i;
        while (i >= 0) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
            --i;
        }
        return true;
    }

    /**
     * Null or empty input returns the default without parsing; non-digit or out-of-range text is
     * logged and also gives the default, so optInt("12", 0) is 12 and optInt("x", 5) is 5.
     */
    public static int optInt(String value, int defaultValue) {
        int result = defaultValue;
        try {
            if (!isEmpty(value)) {
                result = Integer.parseInt(value);
            }
        } catch (NumberFormatException e) {
            TVCommonLog.e(TAG, e);
        }
        return result;
    }

    //判断以太网是否连接上
    public static boolean isEthernetConnected(Context context) {
        // Needs some active network in the CONNECTED state plus an available ethernet entry; the
        // active network itself can be Wi-Fi, for example connected Wi-Fi with available ethernet
        // returns true.
        ConnectivityManager connectyManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectyManager == null) {
            return false;
        }
        NetworkInfo info = connectyManager.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            if (info.getState() == NetworkInfo.State.CONNECTED) {
                NetworkInfo ethernetNetworkInfo = connectyManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
                if (ethernetNetworkInfo != null && ethernetNetworkInfo.isAvailable()) {
                    return true;
                }
            }
        }
        return false;
    }

    //判断以太网是否是开启状态
    public static boolean isEthernetAvailable(Context context) {
        // Unlike isEthernetConnected, this has no null check on the manager and ignores the active
        // network and its state.
        ConnectivityManager connectyManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectyManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        if (info != null && info.isAvailable()) {
            return true;
        }
        return false;
    }

    //判断网络优先是否为以太网
    public static boolean isNetWorkPreferennce(Context context) {
        // Reads the secure "network_preference" setting; -1 is used when it is unset, which never
        // equals TYPE_ETHERNET, so the result is false.
        int preferType = Settings.Secure.getInt(context.getContentResolver(), "network_preference",
                -1);
        if (ConnectivityManager.TYPE_ETHERNET == preferType) {
            return true;
        }
        return false;
    }

    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                        .hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            TVCommonLog.e("QQLiveUtils", ex.toString());
        }
        return "0.0.0.0";
    }

    public static String convertJArrayToString(JSONArray array) throws JSONException {
        String ret = "";

        // Joins the elements with " / ", so ["a","b","c"] gives "a / b / c" and an empty array
        // gives "".
        for (int i = 0; i < array.length(); i++) {
            if (i < array.length() - 1) {
                ret += array.getString(i) + " / ";
            } else if (i == array.length() - 1) {
                ret += array.getString(i);
            }
        }

        return ret;
    }

    /**
     * 开启或者关闭静音模式
     */
    public static boolean openMute(Context context, boolean mute) {
        // Returns false only for a null context; otherwise it returns true after changing the
        // ringer mode, which is separate from media stream volume.
        if (null == context) {
            return false;
        }

        AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        if (mute) {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        } else {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        }

        return true;
    }

    public static String escapeQZOutputJson(String input) { // 去QZOutputJson，栗子：QZOutputJson={data:{msg:"xx"}}
        // Strips a leading "QZOutputJson=" so "QZOutputJson={a:1}" becomes "{a:1}"; input without
        // the prefix comes back unchanged, and null or empty input gives null.
        if (!TextUtils.isEmpty(input)) {
            final String prefix = "QZOutputJson=";
            if (input.startsWith(prefix)) {
                input = input.substring(prefix.length());
            }
            return input;
        } else {
            return null;
        }
    }

    public static String getDeviceName() {
        // Build.MODEL goes through urlToFileName, so spaces become underscores, for example "Box
        // 3" becomes "Box_3".
        return urlToFileName(Build.MODEL);
    }

    public static int getErrCodeByThrowable(Throwable t) {
        // Timeouts give 1003, unknown host 1001, missing file 1009, and ConnectException gives
        // 1001 when its text contains "Network is unreachable", otherwise 1004; null and every
        // other type give -1.
        int result = -1;
        if (t != null) {
            if (t instanceof ConnectTimeoutException || t instanceof SocketTimeoutException) {
                result = 1003;
            } else if (t instanceof UnknownHostException) {
                result = 1001;
            } else if (t instanceof FileNotFoundException) {
                result = 1009;
            } else if (t instanceof ConnectException) {
                String error = t.toString();
                if (error.contains("Network is unreachable")) {
                    result = 1001;
                } else {
                    result = 1004;
                }
            } else {
                result = -1;
            }
        }

        return result;
    }



    public static String getEth0MacAddress(Context context) {
        // "UnKnown" is stored before the read, so a failed read keeps it and is not retried. Lines
        // are joined with no separator. An empty file leaves the field empty, so the next call
        // reads again.
        if (TextUtils.isEmpty(mEth0Mac)) {
            mEth0Mac = "UnKnown";
            final String macFilePath = "/sys/class/net/eth0/address";
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(macFilePath));
                StringBuilder sb = new StringBuilder();
                String str = null;
                while ((str = br.readLine()) != null) {
                    sb.append(str);
                }
                mEth0Mac = sb.toString();

            } catch (Exception e) {
                TVCommonLog.e(TAG, "getEth0MacAddress " + e.getMessage());
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        TVCommonLog.e(TAG, "getEth0MacAddress, IOException= " + e.getMessage());
                    }
                }
            }
            TVCommonLog.i(TAG, "getEth0MacAddress, mac=" + mEth0Mac);
        }
        return mEth0Mac;
    }


    public static String getWifiMacAddr(Context context) {
        // An empty MAC from WifiInfo is replaced by "UnKnown", which is non-empty, so that value
        // is cached and the lookup is not repeated.
        if (TextUtils.isEmpty(mWifiMac)) {
            WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            mWifiMac = info.getMacAddress();
            if (TextUtils.isEmpty(mWifiMac)) {
                mWifiMac = "UnKnown";
            }
            TVCommonLog.i(TAG, "getWifiMacAddr, mac=" + mWifiMac);
        }
        return mWifiMac;
    }


    public static String getCommonCookie() {
        // The cookie is a ';'-separated list of name=value pairs; with a null account the keys are
        // still written with empty values, as in "kt_login=;vuserid=;...".
        if (!TextUtils.isEmpty(mCookie)) {
            return mCookie;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("kt_login=").append(mAccountItem == null ? "" : mAccountItem.ktLogin);
        stringBuilder.append(";vuserid=").append(mAccountItem == null ? "" : mAccountItem.vuserid);
        stringBuilder.append(";vusession=").append(mAccountItem == null ? "" : mAccountItem.vuSession);
        stringBuilder.append(";appid=").append("YOUR_APP_ID");
        stringBuilder.append(";oauth_consumer_key=").append("YOUR_APP_ID");
        stringBuilder.append(";openid=").append(mAccountItem == null ? "" : mAccountItem.openId);
        stringBuilder.append(";access_token=").append(mAccountItem == null ? "" : mAccountItem.accessToken);
        stringBuilder.append(";kt_userid=").append(mAccountItem == null ? "" : mAccountItem.ktUserid);
        stringBuilder.append(";main_login=").append(mAccountItem == null ? "" : mAccountItem.mainLogin);
        stringBuilder.append(";kt_license_account=").append(Cocos2dxHelper.getStringForKey("license_account", ""));
        // kt_extend is added only when an account is present and the stored value is non-empty.
        if (mAccountItem != null) {
            final String strKtExtend = Cocos2dxHelper.getStringForKey("kt_extend", "");
            if (!TextUtils.isEmpty(strKtExtend)) {
                stringBuilder.append(";kt_extend=").append(strKtExtend);
            }
        }
        // A stored extend_cookie replaces the kt_login_support segment completely; without it, the
        // "snm" license tag adds phone login support and the channel, and other tags get "qq"
        // only.
        final String strExtendCookie = Cocos2dxHelper.getStringForKey("extend_cookie", "");
        if (TextUtils.isEmpty(strExtendCookie)) {
            if (TextUtils.equals(Cocos2dxHelper.getLicenseTag(), "snm")) {
                stringBuilder.append(";kt_login_support=qq,ph;kt_boss_channel=snm");
            } else {
                stringBuilder.append(";kt_login_support=qq");
            }
        } else {
            stringBuilder.append(";").append(strExtendCookie);
        }
        // Cached even when built without an account; it stays until setAccountItem clears it.
        mCookie = stringBuilder.toString();
        TVCommonLog.i(TAG, "cookie built, length: " + mCookie.length());
        return mCookie;
    }

    public static String getCommonCookieInSubProcess() {
        // Always rebuilds from AccountPreferences and never returns the cache, but it overwrites
        // mCookie, so a later getCommonCookie returns this string until the next reset.
        final AccountItem accountItem = AccountPreferences.getInstance().getAccountItem();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("kt_login=").append(accountItem == null ? "" : accountItem.ktLogin);
        stringBuilder.append(";vuserid=").append(accountItem == null ? "" : accountItem.vuserid);
        stringBuilder.append(";vusession=").append(accountItem == null ? "" : accountItem.vuSession);
        stringBuilder.append(";appid=").append("YOUR_APP_ID");
        stringBuilder.append(";oauth_consumer_key=").append("YOUR_APP_ID");
        stringBuilder.append(";openid=").append(accountItem == null ? "" : accountItem.openId);
        stringBuilder.append(";access_token=").append(accountItem == null ? "" : accountItem.accessToken);
        stringBuilder.append(";kt_userid=").append(accountItem == null ? "" : accountItem.ktUserid);
        stringBuilder.append(";main_login=").append(accountItem == null ? "" : accountItem.mainLogin);
        stringBuilder.append(";kt_license_account=").append(Cocos2dxHelper.getStringForKey("license_account", ""));
        if (accountItem != null) {
            final String strKtExtend = Cocos2dxHelper.getStringForKey("kt_extend", "");
            if (!TextUtils.isEmpty(strKtExtend)) {
                stringBuilder.append(";kt_extend=").append(strKtExtend);
            }
        }
        final String strExtendCookie = Cocos2dxHelper.getStringForKey("extend_cookie", "");
        if (TextUtils.isEmpty(strExtendCookie)) {
            if (TextUtils.equals(Cocos2dxHelper.getLicenseTag(), "snm")) {
                stringBuilder.append(";kt_login_support=qq,ph;kt_boss_channel=snm");
            } else {
                stringBuilder.append(";kt_login_support=qq");
            }
        } else {
            stringBuilder.append(";").append(strExtendCookie);
        }
        mCookie = stringBuilder.toString();
        TVCommonLog.i(TAG, "cookie built, length: " + mCookie.length());
        return mCookie;
    }

    /**
     * 获取登录相关的公共上报参数
     */
    public static JSONObject getLoginCommonProperties() {
        // Cached until setAccountItem resets it, so later account changes made without that call
        // are not reflected.
        if (mReportJson != null) {
            return mReportJson;
        }
        mReportJson = new JSONObject();
        final String licenseAccount = Cocos2dxHelper.getStringForKey("license_account", "");
        try {
            mReportJson.put("license_account", licenseAccount);
            if (null != mAccountItem) {
                mReportJson.put("openid", mAccountItem.openId);
                mReportJson.put("kt_login", mAccountItem.ktLogin);
                mReportJson.put("main_login", mAccountItem.ktLogin);
                // Fields depend on the login type: "qq" adds kt_userid, "ph" adds kt_userid,
                // vuserid and vusession, and "vu" adds vuserid and vusession; any other type
                // leaves only license_account, openid, kt_login and main_login.
                if (TextUtils.equals("qq", mAccountItem.ktLogin)) {
                    mReportJson.put("kt_userid", mAccountItem.ktUserid);
                } else if (TextUtils.equals("ph", mAccountItem.ktLogin)) {
                    mReportJson.put("kt_userid", mAccountItem.ktUserid);
                    mReportJson.put("vuserid", mAccountItem.vuserid);
                    mReportJson.put("vusession", mAccountItem.vuSession);
                } else if (TextUtils.equals("vu", mAccountItem.ktLogin)) {
                    mReportJson.put("vuserid", mAccountItem.vuserid);
                    mReportJson.put("vusession", mAccountItem.vuSession);
                }
            } else {
                mReportJson.put("kt_login", "");
                mReportJson.put("main_login", "");
                mReportJson.put("openid", "");
                mReportJson.put("kt_userid", "");
                mReportJson.put("vuserid", "");
                mReportJson.put("vusession", "");
            }
        } catch (JSONException e) {
            // If a put throws, the partly filled object stays cached and is returned.
            TVCommonLog.e(TAG, e.getMessage());
        }
        return mReportJson;
    }



    /**
     * 设置自定义背景 *
     */
    public static void setBackground(Context context, View view) {
        if (null == context || null == view) {
            return;
        }
        // A memory policy below 2 uses the "bg_vedio" drawable; 2 or higher uses the plain
        // "background_color" color. Both resources are resolved by name through ResHelper.
        if (Cocos2dxHelper.getEconomicMemoryPolicy() < 2) {
            final String bgResName = "bg_vedio";
            view.setBackgroundResource(ResHelper.getDrawableResIDByName(context,bgResName));
        } else {
            final String bgResName = "background_color";
            view.setBackgroundColor(context.getResources().getColor(ResHelper.getColorResIDByName(context, bgResName)));
        }
    }

    public static long getAppInstallTime(Context context) {
        // Uses the APK file's last-modified time in whole seconds, for example 1,500,000,000,123
        // ms gives 1,500,000,000. It returns 0 when the package lookup fails or the file is
        // missing.
        long seconds = 0;
        final PackageManager manager = context.getPackageManager();
        try {
            final ApplicationInfo applicationInfo = manager.getApplicationInfo(context.getPackageName(),
                    0);
            if (applicationInfo != null) {
                final File apkFile = new File(applicationInfo.sourceDir);
                if (apkFile.exists()) {
                    seconds = apkFile.lastModified() / 1000;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return seconds;
    }

    public static String getGUID(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // "\\s*" also matches empty spans, and replaceAll with "" removes every whitespace
            // run, so " a b\n" becomes "ab"; null input gives "".
            final Pattern pattern = Pattern.compile("\\s*|\t|\r|\n");
            final Matcher matcher = pattern.matcher(str);
            dest = matcher.replaceAll("");
        }
        return dest;
    }

    public static String getBkDomain(String original) {
        try {
            final Uri uri = Uri.parse(original);
            final String domain = uri.getHost();
            if (null != domain) {
                String dest = "";
                if (domain.equals(SPECIAL_DOMAIN)) {
                    dest = bakSpecialPrefix + domain;
                } else {
                    dest = bakPrefix + domain;
                }
                return original.replace(domain, dest);
            }
        } catch (Exception e) {
        }
        return original;
    }

    public static void setAccountItem(AccountItem item) {
        // The caches are cleared after the item is stored, so the next cookie or report build
        // reads the new account.
        mAccountItem = item;
        resetCookie();
    }

    /**
     * The empty cookie and null report JSON are the values the two getters check before
     * rebuilding.
     */
    private static void resetCookie() {
        mCookie = "";
        mReportJson = null;
    }
}
