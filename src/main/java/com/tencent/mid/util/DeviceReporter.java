/*
 * Builds the device section of an outgoing JSON report. A single DeviceInfo is created lazily and
 * shared by all reporters through a static field, while each reporter holds its own unique id and
 * mid value read at construction. fillJson nests all of this under one key of the caller's object.
 */
package com.tencent.mid.util;

import android.content.Context;

import org.json.JSONObject;

public class DeviceReporter {
    static DeviceInfo deviceInfo = null;
    private static JSONObject extraInfo = null;
    String midValue = null;
    Integer uniqueId = null;

    /**
     * Any failure during setup is logged and swallowed, leaving uniqueId and midValue null, which
     * fillJson tolerates.
     */
    public DeviceReporter(Context context) {
        try {
            getDeviceInfo(context);
            this.uniqueId = DeviceUtils.getUniqueId(context.getApplicationContext());
            this.midValue = DeviceUtils.getMidValue(context);
        } catch (Throwable t) {
            Util.logWarn(t);
        }
    }

    static synchronized DeviceInfo getDeviceInfo(Context context) {
        DeviceInfo info;
        synchronized (DeviceReporter.class) {
            if (deviceInfo == null) {
                // The application context is cached rather than the caller's context, because the
                // shared instance keeps the context it is given.
                deviceInfo = new DeviceInfo(context.getApplicationContext());
            }
            info = deviceInfo;
        }
        return info;
    }

    public void fillJson(JSONObject json) {
        JSONObject deviceJson = new JSONObject();
        try {
            // If the cache was never filled, the device fields are skipped and only the id values
            // are written. An error from any put is logged, and deviceJson is then not attached.
            if (deviceInfo != null) {
                deviceInfo.fillJson(deviceJson);
            }
            Util.jsonPut(deviceJson, "", this.midValue);
            if (this.uniqueId != null) {
                deviceJson.put("", this.uniqueId);
            }
            json.put("", deviceJson);
            if (extraInfo != null && extraInfo.length() > 0) {
                json.put("", extraInfo);
            }
        } catch (Throwable t) {
            Util.logWarn(t);
        }
    }
}
