/*
 * Registered for the push alarm broadcast, it hands every matching alarm to
 * PushManager.startPushService.
 */
package com.tencent.oma.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.oma.log.util.Log;

/**
 * The push alarm's receiver: each alarm restarts the push service with the stored config, so a
 * service that the system killed comes back.
 */
public class PushAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions and null intents are ignored; null is passed in place of a config.
        if (intent != null && PushAlarmManger.ALARM_ACTION.equals(intent.getAction())) {
            Log.d("push alarm, check push service");
            PushManager.startPushService(context, null, PushAlarmManger.NAME);
        }
    }
}
