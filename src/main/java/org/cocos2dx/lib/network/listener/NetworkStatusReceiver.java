/*
 * Turns connectivity broadcasts into one NetworkStatus value. It asks the ConnectivityManager for
 * the active network and, on Wi-Fi, grades the signal through the WifiManager. It passes the
 * status to its observers only when it differs from the last one seen. NetworkStatusHelper reaches
 * the observable through getObservable, so callbacks registered there get the ordinal.
 * setWifiManager should run before Wi-Fi broadcasts arrive, or every Wi-Fi network counts as the
 * weakest grade.
 */
package org.cocos2dx.lib.network.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.util.Observable;

/**
 * Receives connectivity, Wi-Fi scan and signal broadcasts, works out the network status and tells
 * its observers when the status changes, with the status's ordinal as an Integer.
 */
public class NetworkStatusReceiver extends BroadcastReceiver {
    private static final String TAG = NetworkStatusReceiver.class.getSimpleName();

    /** The network status that the engine gets as an ordinal. */
    public enum NetworkStatus {
        /**
         * The order is part of the contract: observers get ordinals, and onReceive finds a Wi-Fi
         * grade by adding 0 to 3 to WIFI_WEAK's ordinal, so the four WIFI_ constants must stay
         * contiguous and in this order.
         */
        NOT_REACHABLE, ETHERNET, MOBILE, WIFI_WEAK, WIFI_FAIR, WIFI_GOOD, WIFI_EXCELLENT
    }

    private final StatusObservable mObservable = new StatusObservable();
    private WifiManager mWifiManager;
    /**
     * Starts as null so that the first broadcast always notifies, whatever status it yields.
     */
    private NetworkStatus mStatus = null;

    public void setWifiManager(WifiManager wifiManager) {
        this.mWifiManager = wifiManager;
    }

    Observable getObservable() {
        return mObservable;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager, no active network, or one that is not connected all leave
        // the status at NOT_REACHABLE.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        NetworkStatus status = NetworkStatus.NOT_REACHABLE;
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                // 4 signal levels, from weak to excellent.
                int rssi = mWifiManager == null ? -100 : mWifiManager.getConnectionInfo().getRssi();
                // calculateSignalLevel(rssi, 4) returns 0 to 3, so the index runs from 3
                // (WIFI_WEAK) to 6 (WIFI_EXCELLENT). For example, level 2 gives index 5,
                // WIFI_GOOD. With no WifiManager the rssi of -100 yields the lowest level.
                status = NetworkStatus.values()[NetworkStatus.WIFI_WEAK.ordinal() + WifiManager.calculateSignalLevel(rssi, 4)];
            } else if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
                status = NetworkStatus.ETHERNET;
            } else {
                status = NetworkStatus.MOBILE;
            }
        }
        Log.d(TAG, "action=" + intent.getAction() + ", status=" + status);
        // Repeated broadcasts with the same outcome, such as a scan result on an unchanged
        // network, are logged but not passed on.
        if (status != mStatus) {
            mStatus = status;
            mObservable.changed(Integer.valueOf(status.ordinal()));
        }
    }

    /**
     * Observable.setChanged is protected, so this subclass exposes one call that sets the flag and
     * notifies. Without setChanged, notifyObservers would do nothing.
     */
    private static class StatusObservable extends Observable {
        void changed(Object arg) {
            setChanged();
            notifyObservers(arg);
        }
    }
}
