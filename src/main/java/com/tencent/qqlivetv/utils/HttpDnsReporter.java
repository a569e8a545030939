/*
 * Sends reports from the main HTTP DNS setup to StatUtil.reportEagleEye under event code 1008,
 * passing the error code and the BGP IP followed by the settings text.
 */
package com.tencent.qqlivetv.utils;

import com.lanvenex.video.QQLiveApplication;
import com.tencent.httpdns.Reporter;
import com.tencent.qqlivetv.model.stat.StatUtil;

import java.util.Properties;

final class HttpDnsReporter implements Reporter {
    HttpDnsReporter() {
    }

    @Override
    public void report(int iReportType, String serverUrl, int errorCode, String reportReason, String bgpIp, Properties settings) {
        StatUtil.reportEagleEye(QQLiveApplication.getAppContext(), 4, "httpdns", 1008, errorCode, bgpIp + "&properties=" + settings.toString());
    }
}
