/*
 * Background service that forwards projection errors, passed as intent extras, to the stat
 * reporter. It is kept running: onStartCommand asks to be restarted after being killed, and
 * onDestroy starts the service again.
 */
package com.lanvenex.video.projection;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.QQLiveTV;
import com.tencent.qqlivetv.model.stat.StatUtil;

public class ProjectionReportErrorService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Starting itself from onDestroy brings the service back straight after it is stopped.
        Intent intent = new Intent(this, ProjectionReportErrorService.class);
        this.startService(intent);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            int type = intent.getIntExtra("msgType", 0);
            int code = intent.getIntExtra("msgErrCode", 0);
            String msg = intent.getStringExtra("msg");
            // Both extras default to 0, so an intent without a type or code is ignored, as is any
            // intent that arrives before Cocos2d initialization has finished.
            if (type != 0 && code != 0 && QQLiveTV.s_Cocos2dInitFinished) {
                TVCommonLog.i("ProjectionReportErrorService", "report projection err,type:" + type + " code:" + code + " msg:" + msg);

                StatUtil.reportEagleEye(QQLiveApplication.getAppContext(), 4, "projectPlayer", type, code, msg);
            }

        }
        // Asks the system to recreate the service after the process is killed, with the older
        // sticky semantics.
        return START_STICKY_COMPATIBILITY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only through startService intents.
        return null;
    }
}
