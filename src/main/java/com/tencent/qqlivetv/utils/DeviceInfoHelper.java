/*
 * Wraps one DevinfoInterface, built from the given context and its package name, behind a lazily
 * created singleton; getDeviceId and getDeviceNum each pass the stored context's ContentResolver
 * to that interface and return its string.
 */
package com.tencent.qqlivetv.utils;

import android.content.Context;

import com.android.tcl.message.devinfo.DevinfoInterface;

public class DeviceInfoHelper {
    private static DeviceInfoHelper instance = null;
    private Context context;
    private DevinfoInterface deviceInterface;

    private DeviceInfoHelper() {
    }

    private DeviceInfoHelper(Context context) {
        this.context = context;
        this.deviceInterface = new DevinfoInterface(context, context.getPackageName());
    }

    /**
     * Not synchronized, so two threads on the first call can each build an instance; the context
     * from the first call is kept and later contexts are ignored.
     */
    public static DeviceInfoHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfoHelper(context);
        }
        return instance;
    }

    public String getDeviceId() {
        return this.deviceInterface.getDeviceid(this.context.getContentResolver());
    }

    public String getDeviceNum() {
        return this.deviceInterface.getDnum(this.context.getContentResolver());
    }
}
