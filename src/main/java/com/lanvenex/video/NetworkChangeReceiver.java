/*
 * Watches connectivity broadcasts for the activity. It ignores the first broadcast it sees while
 * mIsFirstNetworkChange is true. Each later CONNECTIVITY_CHANGE notifies HttpDNS and checks the
 * active network. When a network is connected, it sends UI handler message 10001 and reschedules
 * message 10003; when none is, it tells CarouselPlayerManager that the network is down.
 */
package com.lanvenex.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.httpdns.HttpDNS;
import com.tencent.qqlivetv.model.carousel.CarouselPlayerManager;

class NetworkChangeReceiver extends BroadcastReceiver {
    final QQLiveTV activity;

    NetworkChangeReceiver(QQLiveTV qqlivetv) {
        activity = qqlivetv;
    }

    public void onReceive(Context context, Intent intent) {
        TVCommonLog.i("QQLiveTV", (new StringBuilder("mIsFirstNetworkChange:")).append(activity.mIsFirstNetworkChange).append(", action: ").append(intent.getAction()).toString());
        if (activity.mIsFirstNetworkChange) {
            // Clearing the flag here means exactly one broadcast is skipped; every later one is
            // processed.
            activity.mIsFirstNetworkChange = false;
            return;
        }
        if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            HttpDNS.notifyNetworkChanged();
            // getActiveNetworkInfo returns null when no network is active, and the next check
            // treats that case as disconnected.
            NetworkInfo networkinfo = ((ConnectivityManager) activity.getSystemService("connectivity")).getActiveNetworkInfo();
            if (networkinfo != null && networkinfo.isConnected()) {
                TVCommonLog.i("QQLiveTV", "network is connected, try get guid.");
                activity.mUIHandler.sendEmptyMessage(10001);
                // Removing any pending 10003 before posting it again leaves a single delayed
                // message, so a burst of connectivity changes restarts the 20-second wait instead
                // of stacking up messages.
                activity.mUIHandler.removeMessages(10003);
                activity.mUIHandler.sendEmptyMessageDelayed(10003, 20000L);
            } else {
                CarouselPlayerManager.getInstance().notifyNetWorkChanged(false);
            }
        }
    }
}
