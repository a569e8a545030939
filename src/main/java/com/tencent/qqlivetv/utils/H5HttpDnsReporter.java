/*
 * Sends HTTP DNS reports from the H5 setup to StatUtil.reportEagleEye under event code 1015,
 * passing the error code and the BGP IP followed by the settings text.
 */
package com.tencent.qqlivetv.utils;

import com.lanvenex.video.QQLiveApplication;
import com.tencent.httpdns.Reporter;
import com.tencent.qqlivetv.model.stat.StatUtil;

import java.util.Properties;

final class H5HttpDnsReporter implements Reporter {
    H5HttpDnsReporter() {
    }

    @Override
    public void report(int iReportType, String serverUrl, int errorCode, String reportReason, String bgpIp, Properties bgpSettings) {
        StatUtil.reportEagleEye(QQLiveApplication.getAppContext(), 4, "httpdns", 1015, errorCode, bgpIp + "&properties=" + bgpSettings.toString());
    }
}
