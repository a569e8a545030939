/*
 * Callback with a single method and no arguments, fired when an operation has finished.
 */
package com.tencent.qqlivetv.model.videoplayer;

public interface OnFinishedListener {
    void onFinished();
}
