/*
 * Stand-in for the stats SDK's (MTA) logger: writes to the Android log under the tag "MtaSDK".
 */
package com.tencent.stat.common;

import android.util.Log;

public class StatLogger {
    private final String mTag;

    public StatLogger(String tag) {
        mTag = tag;
    }

    public void d(Object msg) {
        Log.d(mTag, String.valueOf(msg));
    }
}
