/*
 * Error callback for the plain GET view-history report; it only logs the Volley error, and nothing
 * is retried or passed back to the reporter.
 */
package com.lanvenex.video.projection;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvenex.utils.log.TVCommonLog;

class HistoryRequestErrorListener implements Response.ErrorListener {

    public HistoryRequestErrorListener(ViewHistoryReporter reporter) {
        this.owner = reporter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        TVCommonLog.e("SaveProjectionHistory", "请求错误:" + error.toString());
    }
    final ViewHistoryReporter owner;
}
