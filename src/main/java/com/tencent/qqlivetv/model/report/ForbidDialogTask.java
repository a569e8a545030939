/*
 * Runs on the UI thread to open the dialog activity through an intent limited to this app's
 * package. It passes a button count of 1 and the forbid message. If no activity handles the
 * action, it only logs the error.
 */
package com.tencent.qqlivetv.model.report;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveTV;

class ForbidDialogTask implements Runnable {

    final AppInfoRegister owner;
    final QQLiveTV tv;
    final String message;
    
    ForbidDialogTask(AppInfoRegister owner, QQLiveTV tv, String message) {
        this.owner = owner;
        this.tv = tv;
        this.message = message;
    }
    
    @Override
    public void run() {
        Intent i = new Intent("com.lanvenex.video.activity.dialog");
        i.setPackage(tv.getPackageName());
        i.putExtra("button_count", 1);
        i.putExtra("message", message);
        try {
            tv.startActivity(i);
        } catch (ActivityNotFoundException e) {
            TVCommonLog.e("AppInfoRegist", "ActivityNotFoundException: com.lanvenex.video.activity.dialog");
        }
    }

}
