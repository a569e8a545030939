/*
 * Stand-in for the analytics SDK's (beacon) active-user task that ActivityTracker queues on the
 * first activity callback: notes in MetaPrefs the day this user was last active.
 */
package com.tencent.beacon.core.storage;

import android.app.Activity;
import android.content.Context;

import com.tencent.beacon.event.UserAction;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class ActiveUserRecoveryTask implements Runnable {
    static final String KEY_ACTIVE_DAY = "active_user_day";
    private final Context mContext;

    ActiveUserRecoveryTask(Activity activity) {
        mContext = activity != null ? activity.getApplicationContext() : UserAction.mContext;
    }

    @Override
    public void run() {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        MetaPrefs.getInstance(mContext).startEdit().put(KEY_ACTIVE_DAY, today).commit();
    }
}
