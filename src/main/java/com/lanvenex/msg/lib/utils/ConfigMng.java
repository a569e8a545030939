/*
 * Lazily builds one process-wide settings object from the Properties that Cocos2dxHelper.getPrPt
 * returns. Each setting is served trimmed, with "" for a missing key. The first context passed
 * wins; later getInstance calls ignore their context.
 */
package com.lanvenex.msg.lib.utils;

import android.content.Context;

import org.cocos2dx.lib.Cocos2dxHelper;

import java.util.Properties;

/**
 * The message center's settings, read from the app's config.ini: the video host, the push
 * server and its log host, the statistics hosts, the platform (PT), the channel and the open
 * platform's name.
 */
public class ConfigMng {
    /**
     * volatile for the double-checked locking in getInstance, so another thread never sees a
     * half-built instance.
     */
    private static volatile ConfigMng instance = null;
    private final Properties props;
    private final Context mContext;

    private ConfigMng(Context context) {
        // Prefers the application context, so the singleton doesn't hold on to an activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        props = Cocos2dxHelper.getPrPt(mContext);
    }

    public static ConfigMng getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigMng.class) {
                if (instance == null) {
                    instance = new ConfigMng(context);
                }
            }
        }
        return instance;
    }

    private String get(String key) {
        // Missing keys give "" rather than null, and trim drops stray spaces around values.
        return props.getProperty(key, "").trim();
    }

    /** The video CGI host ("host:port"), base of the config and server time requests. */
    public String getHost() {
        return get("VIDEO_DOMAIN");
    }

    public String getPushHost() {
        return get("PUSH_HOST");
    }

    public int getPushPort() {
        try {
            // A missing or malformed port becomes 0 instead of throwing; for example, "18080 "
            // trims to 18080, and "abc" gives 0.
            return Integer.parseInt(get("PUSH_PORT"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getPushSDKReporgLogHost() {
        return get("PUSH_LOG_HOST");
    }

    public String getMTAHost() {
        return get("MTA_HOST");
    }

    public String getMidRequestUrl() {
        return get("MTA_MID_HOST");
    }

    public String getPT() {
        return get("PT");
    }

    public String getChnnlId() {
        // The channel comes from Cocos2dxHelper rather than from the properties, as its decimal
        // text.
        return String.valueOf(Cocos2dxHelper.getChannelID());
    }

    public String getOpenName() {
        return get("OPEN_NAME");
    }
}
