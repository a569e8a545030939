/*
 * Receives Volley's success response for a feedback post and reports success to the caller's
 * callback.
 */
package com.tencent.qqlive.utils;

import com.android.volley.Response;
import com.lanvenex.utils.log.TVCommonLog;

import org.json.JSONObject;

final class ReportResponseListener implements Response.Listener<JSONObject> {
    final ReportCallback callback;

    ReportResponseListener(ReportCallback callback) {
        this.callback = callback;
    }

    /**
     * Any response counts as success; the body is only logged, never inspected, and a null
     * callback is tolerated.
     */
    public void handleResponse(JSONObject response, boolean isAdapterTV) {
        //调用服务器返回
        TVCommonLog.i(FeedbackUtils.TAG, "response:" + response.toString());
        if (callback != null) {
            callback.onReportResult(true);
        }
    }

    @Override
    public void onResponse(JSONObject response, boolean isAdapterTV) {
        handleResponse(response, isAdapterTV);
    }
}
