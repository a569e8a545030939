package com.tencent.qqlive.utils.log;

import android.app.IntentService;
import android.content.Intent;

import com.tencent.qqlive.utils.LogUploader;

/**
 * Uploads the app's logs to the log domain that its intent names ("logdomain"); a crash's log type
 * (101) goes as a crash report. Each intent is handled in turn off the main thread.
 */
public class UploadService extends IntentService {

    private static final int LOG_TYPE_CRASH = 101;

    public UploadService() {
        super("UploadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        LogUploader uploader = new LogUploader(this);
        uploader.setHost(intent.getStringExtra("logdomain"));
        if (intent.getIntExtra("logtype", 0) == LOG_TYPE_CRASH) {
            uploader.reportLogByCrash();
        } else {
            uploader.uploadLogsSync();
        }
    }
}
