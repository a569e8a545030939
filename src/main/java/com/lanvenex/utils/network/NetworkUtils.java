/*
 * Static connectivity helpers over Android's ConnectivityManager and WifiManager. They report
 * whether any or the active network is connected and read the current Wi-Fi SSID or BSSID.
 */
package com.lanvenex.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

public class NetworkUtils {
    /**
     * Same result as hasInternet.
     */
    public static boolean checkNetwork(Context context) {
        if (hasInternet(context)) {
            return true;
        }
        return false;
    }

    /**
     * Returns null when context is null or Wi-Fi is disabled, otherwise the BSSID of the current
     * connection.
     */
    public static String getWifiBSSID(Context context) {
        String bssid = null;
        if (context != null) {
            WifiManager wifiManager = (WifiManager) context.getSystemService("wifi");
            if (wifiManager.isWifiEnabled()) {
                bssid = wifiManager.getConnectionInfo().getBSSID();
            }
        }
        return bssid;
    }

    public static String getWifiSSID(Context context) {
        String ssid = null;
        if (context != null) {
            WifiManager wifiManager = (WifiManager) context.getSystemService("wifi");
            if (wifiManager.isWifiEnabled()) {
                ssid = wifiManager.getConnectionInfo().getSSID();
            }
        }
        return ssid;
    }

    /**
     * True as soon as any network reported by getAllNetworkInfo is connected. A null manager or
     * array gives false.
     */
    public static boolean hasInternet(Context context) {
        boolean flag = false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService("connectivity");
        if (manager != null) {
            NetworkInfo[] info = manager.getAllNetworkInfo();
            if (info != null) {
                for (NetworkInfo networkInfo : info) {
                    if (networkInfo.isConnected()) {
                        flag = true;
                        break;
                    }
                }
            }
        }
        return flag;
    }

    /**
     * Looks only at the active network, which must be connected and in state CONNECTED. Any
     * exception is printed and gives false.
     */
    public static boolean isConnect(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService("connectivity");
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info == null || !info.isConnected()) {
                    return false;
                }
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
