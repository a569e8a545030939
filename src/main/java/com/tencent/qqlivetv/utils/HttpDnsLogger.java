/*
 * Routes HTTP DNS library log messages to TVCommonLog by priority.
 */
package com.tencent.qqlivetv.utils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.httpdns.LogCallback;

final class HttpDnsLogger implements LogCallback {
    HttpDnsLogger() {
    }

    @Override
    public void log(int priority, String tag, String msg) {
        // Priorities 2 to 6 follow android.util.Log's VERBOSE, DEBUG, INFO, WARN and ERROR values.
        // Any other priority, such as ASSERT (7), is dropped silently.
        switch (priority) {
            case 2:
                TVCommonLog.v(tag, msg);
                return;
            case 3:
                TVCommonLog.d(tag, msg);
                return;
            case 4:
                TVCommonLog.i(tag, msg);
                return;
            case 5:
                TVCommonLog.w(tag, msg);
                return;
            case 6:
                TVCommonLog.e(tag, msg);
                return;
            default:
                return;
        }
    }
}
