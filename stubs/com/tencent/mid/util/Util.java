/*
 * Stand-in for the MID SDK's helpers that DeviceInfo, DeviceReporter and SettingsWriter call:
 * network state, the Wi-Fi in reach (strongest first, by ScanResultComparator), permissions.
 */
package com.tencent.mid.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Util {
    private static final String TAG = "MidUtil";

    /** Puts the value unless it is null or empty. */
    public static void jsonPut(JSONObject json, String key, String value) throws JSONException {
        if (value != null && value.length() > 0) {
            json.put(key, value);
        }
    }

    public static void logWarn(Throwable t) {
        Log.w(TAG, t);
    }

    public static boolean checkPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiNet(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static WifiInfo wifiInfo(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm == null ? null : wm.getConnectionInfo();
    }

    public static String getWiFiBBSID(Context context) {
        WifiInfo info = wifiInfo(context);
        return info == null ? null : info.getBSSID();
    }

    public static String getWiFiSSID(Context context) {
        WifiInfo info = wifiInfo(context);
        return info == null ? null : info.getSSID();
    }

    /** The n strongest Wi-Fi networks in reach, as {"bs": BSSID, "ss": SSID}; null when unknown. */
    public static JSONArray getWifiTopN(Context context, int n) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            List<ScanResult> results = wm == null ? null : wm.getScanResults();
            if (results == null || results.isEmpty()) {
                return null;
            }
            results = new ArrayList<>(results);
            Collections.sort(results, new ScanResultComparator());
            JSONArray top = new JSONArray();
            for (int i = 0; i < results.size() && i < n; i++) {
                JSONObject wifi = new JSONObject();
                wifi.put("bs", results.get(i).BSSID);
                wifi.put("ss", results.get(i).SSID);
                top.put(wifi);
            }
            return top;
        } catch (Exception e) {
            logWarn(e);
            return null;
        }
    }
}
