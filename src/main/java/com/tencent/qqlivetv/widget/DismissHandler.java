/*
 * Closes the dialog whenever any message arrives, but only while the activity it was built with
 * still exists and is not finishing. The activity is held weakly, so a queued message does not
 * keep it alive.
 */
package com.tencent.qqlivetv.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class DismissHandler extends Handler {
    WeakReference<Activity> activityRef;
    AutoDismissDialog dialog;

    DismissHandler(Activity activity, AutoDismissDialog dialog) {
        this.dialog = dialog;
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        Activity activity = this.activityRef.get();
        if (activity != null && !activity.isFinishing() && this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
