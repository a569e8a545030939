/*
 * Reports whether the device has an active network that is both available and connected. Returns
 * false when the connectivity service is missing or no network is active.
 */
package com.lanvenex.msg.lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtils {

    public static boolean isNetworkAvailable(final Context context) {
        NetworkInfo info = null;
        ConnectivityManager cm = null;
        cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        info = cm.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            if (info.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }
}
