/*
 * Stand-in for the IOT device SDK's helper (com.tencent.device.IOTServiceUtil), which can't be had
 * here: this TV is not registered with the IOT cloud, so it has no serial number, product id or
 * token; starting the IOT service starts the app's device service, TXDeviceService.
 */
package com.tencent.device;

import android.content.Context;
import android.content.Intent;

public class IOTServiceUtil {
    public static void startIOTService(Context context) {
        context.startService(new Intent().setClassName(context, "com.tencent.device.TXDeviceService"));
    }

    /** Whether the IOT settings (serial number, product id, token) are set: not on this TV. */
    public static boolean isCommonCfgSet(Context context) {
        return false;
    }

    public static String getIotSn(Context context) {
        return "";
    }

    public static String getIotPid(Context context) {
        return "";
    }

    public static String getIotToken(Context context) {
        return "";
    }
}
