/*
 * Holds process-wide connection and identity settings for the command channel in static fields
 * that setters overwrite and getters read back, while the debug flag is passed through to
 * PushConfig.
 */
package com.tencent.oma.push.command;

import com.tencent.oma.push.PushConfig;

public class CommandConfig {

    /**
     * Defaults until a setter runs: empty host and app version, port 0, and "0" for bid, deviceId
     * and uin.
     */
    private static String host = "";
    private static int port = 0;
    private static String bid = "0";
    private static String deviceId = "0";
    private static String appVer = "";
    private static String uin = "0";

    public static String getAppVer() {
        return appVer;
    }

    public static String getBid() {
        return bid;
    }

    public static void getDebug() {
        PushConfig.getDebug();
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static String getHost() {
        return host;
    }

    public static int getPort() {
        return port;
    }

    public static String getUin() {
        return uin;
    }

    public static void setAppVer(String ver) {
        appVer = ver;
    }

    public static void setBid(String id) {
        bid = id;
    }

    public static void setDebug(boolean flag) {
        PushConfig.setDebug(flag);
    }

    public static void setDeviceId(String id) {
        deviceId = id;
    }

    public static void setHost(String address) {
        host = address;
    }

    public static void setPort(int p) {
        port = p;
    }

    public static void setUin(String u) {
        uin = u;
    }
}
