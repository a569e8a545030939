/*
 * Stand-in for the MID SDK's device helpers that DeviceInfo and DeviceReporter call: the screen,
 * the Wi-Fi MAC, the Android id, the install channel, a random UUID and the MID itself.
 */
package com.tencent.mid.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.tencent.mid.api.MidService;
import com.tencent.stat.StatConfig;

import java.util.UUID;

class DeviceUtils {
    static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    static String getMacAddress(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        return info == null ? null : info.getMacAddress();
    }

    static String getDeviceIdentifier(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    static String getChannel(Context context) {
        return StatConfig.getInstallChannel();
    }

    static String getUuid() {
        return UUID.randomUUID().toString();
    }

    /** A number that tells this install apart: the hash of its MID. */
    static Integer getUniqueId(Context context) {
        String mid = MidService.getMid(context);
        return mid == null ? null : mid.hashCode();
    }

    static String getMidValue(Context context) {
        return MidService.getMid(context);
    }
}
