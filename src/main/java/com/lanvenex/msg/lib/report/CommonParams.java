/*
 * Builds a fresh Properties with one key per GlobalInfo field, so each report gets its own copy.
 */
package com.lanvenex.msg.lib.report;

import com.lanvenex.msg.lib.item.GlobalInfo;

import java.util.Properties;

/**
 * The fields that every message center report starts with, taken from GlobalInfo.
 */
public final class CommonParams {

    private CommonParams() {
    }

    public static Properties getCommonProps() {
        Properties prop = new Properties();
        // Properties rejects null values with NullPointerException, so every GlobalInfo field must
        // hold a string, even an empty one, when this runs.
        prop.setProperty("guid", GlobalInfo.getGUID());
        prop.setProperty("qq", GlobalInfo.getQQ());
        prop.setProperty("openid", GlobalInfo.getOpenID());
        prop.setProperty("openid_type", GlobalInfo.getOpenIDType());
        prop.setProperty("mac", GlobalInfo.getMACAdress());
        prop.setProperty("ip", GlobalInfo.getIPInfo());
        prop.setProperty("sysver", GlobalInfo.getSysVesion());
        // The install time is a long and is written as its decimal text.
        prop.setProperty("install_time", String.valueOf(GlobalInfo.getAppInstallTime()));
        prop.setProperty("package", GlobalInfo.getPackageName());
        prop.setProperty("qua", GlobalInfo.getQua());
        return prop;
    }
}
