/*
 * Debounced work that runs on the default handler's thread after a connectivity change. It reads
 * the current network type and Wi-Fi SSID, decides whether the connection really moved, and if so
 * calls HttpDNS.refreshCache. It then records the new state into the handler's lastNetwork,
 * lastValidNetwork and lastSsid fields, which the next run compares against.
 */
package com.tencent.httpdns.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.tencent.httpdns.HttpDNS;

class NetworkChangeTask implements Runnable {
    final NetworkHandler.DefaultNetworkHandler handler;

    /* default */ NetworkChangeTask(NetworkHandler.DefaultNetworkHandler handler) {
        this.handler = handler;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void run() {
        // current network info
        NetworkHandler.DefaultNetworkHandler.NetworkType curNetwork = handler.getCurrentNetworkType();
        WifiManager wifiManager = (WifiManager) NetworkHandler.context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String curSsid = wifiInfo.getSSID();

        // for debug
        LogManager.logPrinter.log(Log.INFO, "NetworkHandler", "Network Changed in HttpDns, curNetwork: "
                + curNetwork + ", lastNetwork: " + handler.lastNetwork + ", lastValidNetwork: " + handler.lastValidNetwork + ", curSSID: " + curSsid + ", lastSSID: " + handler.lastSsid);

        // compare with last network info; an unknown SSID on either side counts as changed
        final boolean isConnected = curNetwork != NetworkHandler.DefaultNetworkHandler.NetworkType.DISCONNECTED;
        // A switch needs a previously seen connected network, so the first connected run never
        // refreshes; lastValidNetwork skips disconnects, so WIFI, then DISCONNECTED, then MOBILE
        // refreshes on reaching MOBILE.
        final boolean isNetworkSwitched = handler.lastValidNetwork != null && curNetwork != handler.lastValidNetwork;
        // Staying on Wi-Fi counts as changed when either SSID is null, empty or "<unknown ssid>",
        // e.g. last "<unknown ssid>" then "home" refreshes; the validity checks short-circuit
        // first, so curSsid is non-null when equals is called.
        final boolean isWifiSsidChanged = curNetwork == handler.lastValidNetwork && curNetwork == NetworkHandler.DefaultNetworkHandler.NetworkType.WIFI && (!handler.isValidSsid(curSsid) || !handler.isValidSsid(handler.lastSsid) || !curSsid.equals(handler.lastSsid));

        // handle current network info
        if (isConnected && (isNetworkSwitched || isWifiSsidChanged)) {
            LogManager.logPrinter.log(Log.DEBUG, "NetworkHandler", "trigger clear cache");
            HttpDNS.refreshCache();
        }

        // save current network info
        handler.lastNetwork = curNetwork;
        if (isConnected) {
            handler.lastValidNetwork = curNetwork;
            if (curNetwork == NetworkHandler.DefaultNetworkHandler.NetworkType.WIFI) {
                handler.lastSsid = curSsid;
            }
        }

    }
}
