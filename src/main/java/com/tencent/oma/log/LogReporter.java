/*
 * Wraps one WifiLogUploader built for the folder and url, and forwards the report fields,
 * startThread and stopThread to it.
 */
package com.tencent.oma.log;

import android.content.Context;

import com.tencent.oma.upload.WifiLogUploader;

/**
 * Sends the rolled files of a log folder to the log report url, through the upload package's
 * uploader (a thread that posts the files that are done every five minutes and then deletes them).
 */
public class LogReporter {

    private final WifiLogUploader uploader;

    public LogReporter(Context context, String logDir, String url) {
        uploader = new WifiLogUploader(context, logDir, url);
    }

    public void setModule(String module) {
        uploader.setModule(module);
    }

    public void setAppid(String appid) {
        uploader.setAppId(appid);
    }

    public void setOstype(String ostype) {
        uploader.setOsType(ostype);
    }

    public void setSdkVersion(String sdkVersion) {
        uploader.setSdkVersion(sdkVersion);
    }

    public void startThread() {
        uploader.startSending();
    }

    public void stopThread() {
        // Both calls go to the same uploader, the stop request before the interrupt.
        uploader.stopSending();
        uploader.interrupt();
    }
}
