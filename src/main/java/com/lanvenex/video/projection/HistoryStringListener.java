/*
 * Success callback for the GET view-history report; the response body is ignored, so a completed
 * request needs no further handling.
 */
package com.lanvenex.video.projection;

import com.android.volley.Response;

class HistoryStringListener implements Response.Listener<String> {
    public HistoryStringListener(ViewHistoryReporter reporter) {
        this.owner = reporter;
    }

    @Override
    public void onResponse(String response, boolean immediate) {
        onStringResponse(response, immediate);
    }

    public void onStringResponse(String response, boolean immediate) {
    }
    final ViewHistoryReporter owner;
}
