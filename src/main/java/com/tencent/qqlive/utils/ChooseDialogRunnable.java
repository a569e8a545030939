/*
 * Starts the dialog activity named by an action string, restricted to this app's package, with an
 * empty title, an empty message and a single button; if no activity matches, the failure is only
 * logged.
 */
package com.tencent.qqlive.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveApplication;

final class ChooseDialogRunnable implements Runnable {

    @Override
    public void run() {
        final Intent dialogintent = new Intent("com.lanvenex.video.activity.dialog");
        // Needed because the activity is started from the application context rather than from an
        // Activity.
        dialogintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        dialogintent.putExtra("title", "");
        dialogintent.putExtra("message", "");
        dialogintent.putExtra("button_count", 1);
        dialogintent.setPackage(QQLiveApplication.getAppContext().getPackageName());

        try {
            QQLiveApplication.getAppContext().startActivity(dialogintent);
        } catch (ActivityNotFoundException ex) {
            TVCommonLog.e("DomainChooseUtils", "ActivityNotFoundException: com.lanvenex.video.activity.dialog");
        }
    }
}
