/*
 * Holds the push settings as process-wide static values and moves them between three forms: the
 * "push" SharedPreferences file opened in multi-process mode (load/store), a Bundle (toBundle/set,
 * compared by equals), and a log string (print). load, set and equals use the same keys and the
 * same fallbacks, e.g. an absent host reads as "" and an absent uin as "0". Nine fields are
 * guarded by the class lock; logReportDomain, omgId, pushSwitch and the two xm values are read and
 * written without it. reboot travels only through Bundles, and omgId through none of these paths.
 */
package com.tencent.oma.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.tencent.oma.push.util.Objects;

public class PushConfig {

    public static final String VERSION = "1.1.6";

    private static final String PUSH_PREFIX = "p_";
    public static final String PULL_HOST_KEY = "p_pullhost";
    public static final String PULL_PORT_KEY = "p_pullport";
    public static final String HOST_KEY = "p_host";
    public static final String PORT_KEY = "p_port";
    public static final String DEBUG_KEY = "p_debug";
    public static final String UIN_KEY = "p_uin";
    public static final String DEVID_KEY = "p_devid";
    public static final String BID_KEY = "p_bid";
    public static final String XMAPPKEY_KEY = "p_appkey";
    public static final String XMAPPID_KEY = "p_appid";
    public static final String REBOOT_KEY = "p_reboot";
    public static final String LOGREPORT_KEY = "p_logdomain";
    public static final String PUSHSWITCH_KEY = "p_switch";
    
    /**
     * These initial values equal the fallbacks that load, set and equals use for absent keys, so a
     * fresh process and an empty preferences file give the same configuration.
     */
    private static String pullHost = "";
    private static int pullPort = 0;
    private static String host = "";
    private static int port = 0;
    private static String uin = "0";
    private static Boolean debug = false;
    private static String deviceId = "0";
    private static String bid = "0";
    private static Boolean reboot = false;
    
    
    private static final String DEFAULT_LOG_REPORT_DOMAIN = "reporting.example";
    private static String logReportDomain = DEFAULT_LOG_REPORT_DOMAIN;
    
    private static String omgId = "0";
    private static String pushSwitch = "1";
    private static String xmAppId = "";
    private static String xmAppKey = "";

    /**
     * True only when the Bundle's ten compared values all match the current fields, reading absent
     * keys under the same defaults as set. reboot and the two xm values are not compared, so
     * Bundles differing only in those count as equal. For example, a Bundle with no p_port entry
     * matches when port is 0.
     */
    static boolean equals(Bundle data) {
        boolean result = false;
        if (data.getString(PULL_HOST_KEY, "").equals(getPullHost())
                && data.getInt(PULL_PORT_KEY, 0) == (getPullPort())
                && data.getString(HOST_KEY, "").equals(getHost())
                && data.getInt(PORT_KEY, 0) == getPort() &&
                data.getBoolean(DEBUG_KEY) == getDebug().booleanValue() &&
                data.getString(DEVID_KEY, "0").equals(getDeviceId()) &&
		data.getString(BID_KEY, "0").equals(getBid()) &&
		data.getString(UIN_KEY, "0").equals(getUin()) &&
		data.getString(LOGREPORT_KEY, DEFAULT_LOG_REPORT_DOMAIN).equals(getLogReportDomain()) &&
                data.getString(PUSHSWITCH_KEY, "1").equals(getPushSwitch())) {
            result = true;
        }

        return result;
    }

    /**
     * The class monitor here and in the matching setter makes a value written by one thread
     * visible to readers in others.
     */
    public static String getBid() {
        synchronized (PushConfig.class) {
            return bid;
        }
    }

    public static Boolean getDebug() {
        synchronized (PushConfig.class) {
            return debug;
        }
    }

    public static String getDeviceId() {
        synchronized (PushConfig.class) {
            return deviceId;
        }
    }

    public static String getHost() {
        synchronized (PushConfig.class) {
            return host;
        }
    }

    public static String getLogReportDomain() {
        return logReportDomain;
    }

    public static String getOmgId() {
        return omgId;
    }

    public static int getPort() {
        synchronized (PushConfig.class) {
            return port;
        }
    }

    public static String getPullHost() {
        synchronized (PushConfig.class) {
            return pullHost;
        }
    }

    public static int getPullPort() {
        synchronized (PushConfig.class) {
            return pullPort;
        }
    }

    public static String getPushSwitch() {
        return pushSwitch;
    }

    
    /**
     * Reads the switch straight from a Bundle, with the same "1" fallback used elsewhere, without
     * touching the stored field.
     */
    public static String getPushSwitch(Bundle data) {
        return data.getString(PushConfig.PUSHSWITCH_KEY, "1");
    }
    public static Boolean getReboot() {
        synchronized (PushConfig.class) {
            return reboot;
        }
    }

    public static String getUin() {
        synchronized (PushConfig.class) {
            return uin;
        }
    }

    public static String getXmAppId() {
        return xmAppId;
    }

    public static String getXmAppKey() {
        return xmAppKey;
    }

    /**
     * Replaces the in-memory values with those in the preferences file while holding the class
     * lock, so other threads' locked setters wait until all twelve values are in place. reboot and
     * omgId are not read and keep their current values.
     */
    static void load(Context context) {
        synchronized (PushConfig.class) {
            // MODE_MULTI_PROCESS asks Android to reload the file when another process has
            // committed changes to it.
            SharedPreferences prefs = context.getSharedPreferences("push",
                    Context.MODE_MULTI_PROCESS);
            setPullHost(prefs.getString(PULL_HOST_KEY, ""));
            setPullPort(prefs.getInt(PULL_PORT_KEY, 0));
            setHost(prefs.getString(HOST_KEY, ""));
            setPort(prefs.getInt(PORT_KEY, 0));
            setDebug(Boolean.valueOf(prefs.getBoolean(DEBUG_KEY, false)));
            setDeviceId(prefs.getString(DEVID_KEY, "0"));
            setBid(prefs.getString(BID_KEY, "0"));
            setUin(prefs.getString(UIN_KEY, "0"));
            setLogReportDomain(prefs.getString(LOGREPORT_KEY, DEFAULT_LOG_REPORT_DOMAIN));
            setXmAppId(prefs.getString(XMAPPID_KEY, ""));
            setXmAppKey(prefs.getString(XMAPPKEY_KEY, ""));
            setPushSwitch(prefs.getString(PUSHSWITCH_KEY, "1"));
        }
    }

    /**
     * Reads the fields directly, without the lock, for logging; reboot and omgId are left out.
     */
    public static String print() {
        Objects.ToStringHelper helper = Objects.toStringHelper(PushConfig.class);
        helper.add("pullHost", pullHost);
        helper.add("pullPort", pullPort);
        helper.add("host", host);
        helper.add("port", port);
        helper.add("uin", uin);
        helper.add("debug", debug);
        helper.add("deviceid", deviceId);
        helper.add("bid", bid);
        helper.add("logdomain", logReportDomain);
        helper.add("xiaomi-appid", xmAppId);
        helper.add("xiaomi-appky", xmAppKey);
        helper.add("pushswitch", pushSwitch);
        return helper.toString();
    }

    /**
     * Copies every key from a Bundle into the fields and, unlike load, also takes reboot. Missing
     * keys fall back to the defaults shown, so a partial Bundle resets the absent settings instead
     * of keeping them. Each setter locks on its own, so a concurrent reader may see a mix of old
     * and new values.
     */
    static void set(Bundle b) {
        setPullHost(b.getString(PULL_HOST_KEY, ""));
        setPullPort(b.getInt(PULL_PORT_KEY, 0));
        setHost(b.getString(HOST_KEY, ""));
        setPort(b.getInt(PORT_KEY, 0));
        setDebug(b.getBoolean(DEBUG_KEY, false));
        setDeviceId(b.getString(DEVID_KEY, "0"));
        setBid(b.getString(BID_KEY, "0"));
        setReboot(b.getBoolean(REBOOT_KEY, false));
        setUin(b.getString(UIN_KEY, "0"));
        setLogReportDomain(b.getString(LOGREPORT_KEY, DEFAULT_LOG_REPORT_DOMAIN));
        setXmAppId(b.getString(XMAPPID_KEY, ""));
        setXmAppKey(b.getString(XMAPPKEY_KEY, ""));
        setPushSwitch(b.getString(PUSHSWITCH_KEY, "1"));
    }

    public static void setBid(String bid) {
        synchronized (PushConfig.class) {
            PushConfig.bid = bid;
        }
    }

    public static void setDebug(Boolean debug) {
        synchronized (PushConfig.class) {
            PushConfig.debug = debug;
        }
    }

    public static void setDeviceId(String deviceId) {
        synchronized (PushConfig.class) {
            PushConfig.deviceId = deviceId;
        }
    }

    public static void setHost(String host) {
        synchronized (PushConfig.class) {
            PushConfig.host = host;
        }
    }

    public static void setLogReportDomain(String logReportDomain) {
        PushConfig.logReportDomain = logReportDomain;
    }

    public static void setOmgId(String omgId) {
        PushConfig.omgId = omgId;
    }

    public static void setPort(int port) {
        synchronized (PushConfig.class) {
            PushConfig.port = port;
        }
    }

    static void setPullHost(String pullHost) {
        synchronized (PushConfig.class) {
            PushConfig.pullHost = pullHost;
        }
    }

    public static void setPullPort(int pullPort) {
        synchronized (PushConfig.class) {
            PushConfig.pullPort = pullPort;
        }
    }

    public static void setPushSwitch(String pushSwitch) {
        PushConfig.pushSwitch = pushSwitch;
    }

    public static void setReboot(Boolean reboot) {
        synchronized (PushConfig.class) {
            PushConfig.reboot = reboot;
        }
    }

    public static void setUin(String uin) {
        synchronized (PushConfig.class) {
            PushConfig.uin = uin;
        }
    }

    public static void setXmAppId(String xmAppId) {
        PushConfig.xmAppId = xmAppId;
    }

    public static void setXmAppKey(String xmAppKey) {
        PushConfig.xmAppKey = xmAppKey;
    }

    /**
     * Writes twelve values back under the class lock. Each value gets its own editor and commit,
     * so the file is rewritten key by key in this order rather than in one batch. reboot and omgId
     * are not stored.
     */
    static void store(Context context) {
        synchronized (PushConfig.class) {
            SharedPreferences prefs = context.getSharedPreferences("push",
                    Context.MODE_MULTI_PROCESS);
            prefs.edit().putString(PULL_HOST_KEY, getPullHost()).commit();
            prefs.edit().putInt(PULL_PORT_KEY, getPullPort()).commit();
            prefs.edit().putString(HOST_KEY, getHost()).commit();
            prefs.edit().putInt(PORT_KEY, getPort()).commit();
            prefs.edit().putBoolean(DEBUG_KEY, getDebug()).commit();
            prefs.edit().putString(DEVID_KEY, getDeviceId()).commit();
            prefs.edit().putString(BID_KEY, getBid()).commit();
            prefs.edit().putString(UIN_KEY, getUin()).commit();
            prefs.edit().putString(LOGREPORT_KEY, getLogReportDomain()).commit();
            prefs.edit().putString(XMAPPID_KEY, getXmAppId()).commit();
            prefs.edit().putString(XMAPPKEY_KEY, getXmAppKey()).commit();
            prefs.edit().putString(PUSHSWITCH_KEY, getPushSwitch()).commit();
        }
    }

    /**
     * Builds a fresh Bundle of thirteen entries, including reboot, under the keys set reads, so
     * set(toBundle()) carries everything except omgId. Each getter locks separately, so the result
     * is not one atomic snapshot.
     */
    public static Bundle toBundle() {
        Bundle b = new Bundle();
        b.putString(PULL_HOST_KEY, getPullHost());
        b.putInt(PULL_PORT_KEY, getPullPort());
        b.putString(HOST_KEY, getHost());
        b.putInt(PORT_KEY, getPort());
        b.putBoolean(DEBUG_KEY, getDebug());
        b.putString(DEVID_KEY, getDeviceId());
        b.putString(BID_KEY, getBid());
        b.putString(UIN_KEY, getUin());
        b.putBoolean(REBOOT_KEY, getReboot());
        b.putString(LOGREPORT_KEY, getLogReportDomain());
        b.putString(XMAPPKEY_KEY, getXmAppKey());
        b.putString(XMAPPID_KEY, getXmAppId());
        b.putString(PUSHSWITCH_KEY, getPushSwitch());
        return b;
    }
}
