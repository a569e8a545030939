/*
 * Reacts only to ACTION_SCREEN_OFF, which it records by writing the activity's mIsScreenOff field
 * directly; any other action passes without effect, and the flag is never cleared here.
 */
package com.lanvenex.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvenex.utils.log.TVCommonLog;

/**
 * Notes that the screen went off, so that onStart can tell a return from standby and show the
 * splash again after a long absence.
 */
class AdEventCallback extends BroadcastReceiver {
    final QQLiveTV activity;

    AdEventCallback(QQLiveTV qqlivetv) {
        activity = qqlivetv;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            TVCommonLog.i("QQLiveTV", "screen off");
            activity.mIsScreenOff = true;
        }
    }
}
