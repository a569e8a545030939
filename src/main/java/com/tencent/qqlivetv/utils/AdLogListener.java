/*
 * Forwards each log call that the ad SDK makes through SLog to the TVCommonLog method of the same
 * level, passing tag, message and throwable along unchanged. NetworkBootstrap.initAdSdk installs
 * it as the SLog listener.
 */
package com.tencent.qqlivetv.utils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.tads.main.SLog;

final class AdLogListener implements SLog.OnLogListener {
    public void d(String tag, String content) {
        TVCommonLog.d(tag, content);
    }

    public void e(String tag, String content, Throwable thr) {
        TVCommonLog.e(tag, content, thr);
    }

    public void e(String tag, String content) {
        TVCommonLog.e(tag, content);
    }

    public void i(String tag, String content) {
        TVCommonLog.i(tag, content);
    }

    public void v(String tag, String content) {
        TVCommonLog.v(tag, content);
    }

    public void w(String tag, String content) {
        TVCommonLog.w(tag, content);
    }
}
