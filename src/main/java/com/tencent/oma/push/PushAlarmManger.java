/*
 * Schedules a repeating wake-up broadcast to PushAlarmReceiver, first fired one second after
 * registration and then every interval (five minutes by default). The started flag, guarded by the
 * instance lock, turns repeated startAlarm calls into no-ops until stopAlarm clears it. stopAlarm
 * cancels through a PendingIntent built the same way, so both calls must keep using the one
 * builder.
 */
package com.tencent.oma.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.tencent.oma.log.util.Log;

/**
 * 定时器
 */
public class PushAlarmManger {
    private AlarmManager alarmManager = null;
    private static final long ALARM_INTERVAL = 5 * 60 * 1000; // 5分钟检测一次
    private static final long RUN_DELAY_DEFAULT = 1 * 1000; // 默认1秒后首次触发
    public static final String ALARM_ACTION = "com.tencent.oma.push.ALARM.ACTION";
    public static final String NAME = "alarm";
    private volatile boolean started = false;

    
    /**
     * Each call uses the same component, action, package and request code 1, so the alarm
     * cancelled in stopAlarm matches the one registered here. FLAG_CANCEL_CURRENT drops any
     * earlier matching PendingIntent first.
     */
    private PendingIntent getPendingIntent(Context context) {
        Intent intent = new Intent(context, PushAlarmReceiver.class);
        intent.setAction(ALARM_ACTION);
        intent.setPackage(context.getPackageName());
        PendingIntent pi = PendingIntent.getBroadcast(context, 1,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);
        return pi;
    }

    public void startAlarm(Context context) {
        synchronized (this) {
            startAlarm(context, ALARM_INTERVAL);
        }
    }

    public void startAlarm(Context context, long interval) {
        synchronized (this) {
            if (!started) {
                if (alarmManager == null) {
                    alarmManager = (AlarmManager) context.getSystemService(
                            Context.ALARM_SERVICE);
                }
                PendingIntent pi = getPendingIntent(context);
                if (alarmManager != null) {
                    // Clears any alarm left from an earlier registration before the new one is
                    // set.
                    alarmManager.cancel(pi);
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                            System.currentTimeMillis() + RUN_DELAY_DEFAULT,
                            interval, pi);
                    Log.i("Successful register alarm");
                } else {
                    Log.w("Can't register alarm");
                }

                started = true;
            }
        }
    }

    void stopAlarm(Context context) {
        synchronized (this) {
            if (started) {
                if (alarmManager != null) {
                    PendingIntent pi = getPendingIntent(context);
                    alarmManager.cancel(pi);
                    // Dropped so that the next startAlarm fetches the system service again.
                    alarmManager = null;
                    Log.i("Successful stop alarm");
                } else {
                    Log.w("stop alarm failed");
                }

                started = false;
            }
        }
    }
}
