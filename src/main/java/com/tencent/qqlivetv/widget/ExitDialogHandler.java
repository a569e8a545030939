/*
 * Handles messages for an exit dialog, either dismissing one dialog or asking the owner dialog to
 * set its listeners. Messages are ignored once the activity is gone or finishing, or when no
 * dialog was given.
 */
package com.tencent.qqlivetv.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ExitDialogHandler extends Handler {
    /**
     * Held weakly so a queued message does not keep the activity alive; a cleared reference makes
     * handleMessage return early.
     */
    WeakReference<Activity> activityRef;

    final TVExitDialog ownerDialog;
    TVExitDialog dialog;

    ExitDialogHandler(TVExitDialog dialog, Activity activity, TVExitDialog qqLiveDialog) {
        super();
        ownerDialog = dialog;
        this.dialog = qqLiveDialog;
        activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing() || dialog == null) {
            return;
        }
        // Message 0 dismisses; every other what value calls setListeners on the owner.
        if (msg.what == 0) {
            dialog.dismiss();
        } else {
            ownerDialog.setListeners();
        }
    }
}
