/*
 * Success callback for the signed POST history save; it checks the server's ret field and logs the
 * whole response when ret is not zero.
 */
package com.lanvenex.video.projection;

import com.android.volley.Response;
import com.lanvenex.utils.log.TVCommonLog;

import org.json.JSONException;
import org.json.JSONObject;

class HistorySaveSuccessListener implements Response.Listener<JSONObject> {
    public HistorySaveSuccessListener(ViewHistoryReporter reporter) {
        this.owner = reporter;
    }

    @Override
    public void onResponse(JSONObject response, boolean immediate) {
        onHistorySaved(response, immediate);
    }

    public void onHistorySaved(JSONObject response, boolean immediate) {
        try {
            // getInt throws JSONException when ret is missing or not a number; that case is
            // printed as a stack trace and not reported as a failed save.
            int ret = response.getInt("ret");
            if (ret != 0) {
                TVCommonLog.e("SaveProjectionHistory", "save projection history err:" + response.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    final ViewHistoryReporter owner;
}
