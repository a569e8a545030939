/*
 * Holds process-wide static fields that ReportHelper fills and CommonParams reads for each report.
 * Each field starts as "" (install time as 0), so reads made before filling give empty values.
 * setQua builds the QUA string from the screen size, system version and package name already
 * stored. setResource, setSysVesion and setPackageName must therefore run before it, as they do in
 * ReportHelper.
 */
package com.lanvenex.msg.lib.item;

import android.content.Context;
import android.util.DisplayMetrics;

import com.lanvenex.msg.lib.utils.AppUtils;
import com.lanvenex.msg.lib.utils.ConfigMng;

/**
 * The device and user facts that the message center's reports and requests carry: guid, account,
 * MAC, IP, system version, install time, screen, package and the QUA string built from them.
 */
public final class GlobalInfo {
    /**
     * Replaced by PushMsgService.guidChange when the guid changes.
     */
    private static String sGUID = "";
    /**
     * ReportHelper sets this and the two openid fields to empty text.
     */
    private static String sQQ = "";
    private static String sOpenID = "";
    private static String sOpenIDType = "";
    private static String sMACAdress = "";
    private static String sIPInfo = "";
    private static String sSysVesion = "";
    private static long sAppInstallTime = 0;
    /**
     * Pixel size as "width*height", empty until setResource runs.
     */
    private static String sResolution = "";
    private static String sPackageName = "";
    /**
     * Built once by setQua; it does not follow later changes to the fields it was made from.
     */
    private static String sQua = "";

    private GlobalInfo() {
    }

    public static String getGUID() {
        return sGUID;
    }

    public static void setGUID(String guid) {
        sGUID = guid;
    }

    public static String getQQ() {
        return sQQ;
    }

    public static void setQQ(String qq) {
        sQQ = qq;
    }

    public static String getOpenID() {
        return sOpenID;
    }

    public static void setOpenID(String openID) {
        sOpenID = openID;
    }

    public static String getOpenIDType() {
        return sOpenIDType;
    }

    public static void setOpenIDType(String type) {
        sOpenIDType = type;
    }

    public static String getMACAdress() {
        return sMACAdress;
    }

    public static void setMACAdress(String mac) {
        sMACAdress = mac;
    }

    public static String getIPInfo() {
        return sIPInfo;
    }

    public static void setIPInfo(String ip) {
        sIPInfo = ip;
    }

    public static String getSysVesion() {
        return sSysVesion;
    }

    public static void setSysVesion(String version) {
        sSysVesion = version;
    }

    public static long getAppInstallTime() {
        return sAppInstallTime;
    }

    public static void setAppInstallTime(long time) {
        sAppInstallTime = time;
    }

    /** Keeps the screen size, "width*height". */
    public static void setResource(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Uses the current display metrics; for example, widthPixels 1280 and heightPixels 720
        // give "1280*720".
        sResolution = dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getResolution() {
        return sResolution;
    }

    public static void setPackageName(Context context) {
        sPackageName = context.getPackageName();
    }

    public static String getPackageName() {
        return sPackageName;
    }

    /** QV=1&PR=VIDEO&PT=..&CHID=..&RL=..&VN=..&VN_CODE=..&SV=..&PKG=.. */
    public static void setQua(Context context) {
        ConfigMng cfg = ConfigMng.getInstance(context);
        // Reads sResolution, sSysVesion and sPackageName as they are now, and joins the values
        // without URL encoding. For example, PT KT, channel 5 and resolution 1920*1080 start the
        // string QV=1&PR=VIDEO&PT=KT&CHID=5&RL=1920*1080.
        sQua = "QV=1&PR=VIDEO&PT=" + cfg.getPT() + "&CHID=" + cfg.getChnnlId() + "&RL=" + sResolution
                + "&VN=" + AppUtils.getAppVerName(context) + "&VN_CODE=" + AppUtils.getAppVerCode(context)
                + "&SV=" + sSysVesion + "&PKG=" + sPackageName;
    }

    public static String getQua() {
        return sQua;
    }
}
