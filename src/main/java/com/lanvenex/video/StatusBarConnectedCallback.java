/*
 * Records when the status-bar connection began. On connect, it publishes the result in a static
 * flag and logs the elapsed milliseconds.
 */
package com.lanvenex.video;

import com.lanvenex.statusbar.client.control.AidlConnectedCallback;
import com.lanvenex.statusbar.client.control.BaseBarActivity;
import com.lanvenex.utils.log.TVCommonLog;

class StatusBarConnectedCallback
        implements AidlConnectedCallback {
    final long startTime;

    StatusBarConnectedCallback(QQLiveTV paramQQLiveTV, long paramLong) {
        this.startTime = paramLong;
    }

    public void connected(boolean paramBoolean) {
        BaseBarActivity.mIsStatusBarConnected = paramBoolean;
        // Example: a startTime of 1000 and a connect at 1250 log 250.
        TVCommonLog.i("QQLiveTV", "  connected use :" + (System.currentTimeMillis() - startTime));
    }

    public void disConnected() {
        TVCommonLog.i("QQLiveTV", " disconnected use ");
    }
}
