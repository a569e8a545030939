/*
 * Forwards the status bar's debug, error and info log calls unchanged to the common logger; the
 * activity argument is not kept.
 */
package com.lanvenex.video;

import com.lanvenex.statusbarbase.server.log.StatusBarLogInf;
import com.lanvenex.utils.log.TVCommonLog;

class StatusBarLogger implements StatusBarLogInf {
    StatusBarLogger(QQLiveTV activity) {
    }

    public void d(String tag, String log) {
        TVCommonLog.d(tag, log);
    }

    public void e(String tag, String log) {
        TVCommonLog.e(tag, log);
    }

    public void i(String tag, String log) {
        TVCommonLog.i(tag, log);
    }

}
