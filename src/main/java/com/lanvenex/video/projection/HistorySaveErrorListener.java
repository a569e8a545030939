/*
 * Error callback for the signed POST history save; a failed save is only logged with the Volley
 * error, with no retry and no callback to the reporter.
 */
package com.lanvenex.video.projection;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvenex.utils.log.TVCommonLog;

class HistorySaveErrorListener implements Response.ErrorListener {
    public HistorySaveErrorListener(ViewHistoryReporter reporter) {
        this.owner = reporter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        TVCommonLog.e("SaveProjectionHistory", "SaveHistoryPostRequest onErrorResponse" + error.toString());
    }
    final ViewHistoryReporter owner;
}
