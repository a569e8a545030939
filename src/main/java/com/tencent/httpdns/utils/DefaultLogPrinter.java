/*
 * LogCallback that passes each message unchanged to Android logcat with the caller's priority and
 * tag.
 */
package com.tencent.httpdns.utils;

import android.util.Log;

import com.tencent.httpdns.LogCallback;

public class DefaultLogPrinter implements LogCallback {
    @Override
    public void log(int priority, String tag, String content) {
        Log.println(priority, tag, content);
    }
}
