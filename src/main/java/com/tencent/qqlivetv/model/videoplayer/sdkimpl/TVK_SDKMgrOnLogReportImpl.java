/*
 * Handles log reports pushed by TVK_SDKMgr and sends each one of two ways. A report with a
 * non-empty invalid_vinfo_request value becomes a short message sent through
 * StatUtil.reportEagleEye. Any other report is handed whole to a new LogUploader aimed at the
 * configured log domain.
 */
package com.tencent.qqlivetv.model.videoplayer.sdkimpl;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.utils.GlobalCompileConfig;
import com.tencent.qqlive.utils.LogUploader;
import com.tencent.qqlivetv.model.stat.StatUtil;

import java.util.Map;

public class TVK_SDKMgrOnLogReportImpl implements TVK_SDKMgr.OnLogReportListener {
    private static final String TAG = "TVK_SDKMgsrOnLogReportImpl";

    @Override
    public void onLogReport(Map<String, String> params) {
        // A null map or an absent key both yield an empty string here, which sends the report down
        // the general upload path below.
        String invalid_vinfo_request = null != params && params.containsKey("invalid_vinfo_request") ?
                params.get("invalid_vinfo_request") : "";
        if (!TextUtils.isEmpty(invalid_vinfo_request)) {
            TVCommonLog.i(TAG, "onLogReport.do report playersdk json fail.");
            String invalid_vinfo_exception = "";
            if (null != params) {
                invalid_vinfo_exception = params.get("invalid_vinfo_exception");
                // Caps the exception text: a 150-character value becomes its first 99 characters,
                // while one of exactly 100 is kept whole.
                if (null != invalid_vinfo_exception && invalid_vinfo_exception.length() > 100) {
                    invalid_vinfo_exception = invalid_vinfo_exception.substring(0, 99);
                }
            }
            String msg = "req=" + invalid_vinfo_request + ",except=" + invalid_vinfo_exception;
            StatUtil.reportEagleEye(QQLiveApplication.getAppContext(), 4, "PlayerSDK", 1004, 1, msg);
            return;
        }

        TVCommonLog.i(TAG, "onLogReport.do report.");
        LogUploader logUploader = new LogUploader(QQLiveApplication.getAppContext());
        logUploader.setHost(GlobalCompileConfig.getNewLogDomain());
        logUploader.reportAutoLog(params);
    }
}
