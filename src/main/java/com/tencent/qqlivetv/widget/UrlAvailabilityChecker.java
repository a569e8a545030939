/*
 * Sends an HTTP HEAD request for one URL and posts message 4 to the dialog's shared handler when
 * the status is 4xx or 5xx or the request throws. Other statuses post nothing.
 */
package com.tencent.qqlivetv.widget;

import com.lanvenex.utils.log.TVCommonLog;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;

class UrlAvailabilityChecker implements Runnable {
    final TVH5RecommendDialog dialog;
    final String url;

    UrlAvailabilityChecker(TVH5RecommendDialog dialog, String url) {
        this.dialog = dialog;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            HttpClient client = new DefaultHttpClient();
            HttpHead head = new HttpHead(url);
            // execute blocks until a response arrives, so run() belongs on a worker thread, not
            // the UI thread.
            HttpResponse response = client.execute(head);
            String statusCode = String.valueOf(response.getStatusLine().getStatusCode());
            TVCommonLog.i("TVH5Dialog", "TVH5Dialog isUrlAvaiable statusCode-->" + statusCode);
            // Tests the first digit of the decimal code: 404 and 503 match, while 200 and 302 do
            // not.
            if (statusCode.startsWith("4") || statusCode.startsWith("5")) {
                TVH5RecommendDialog.handler.sendEmptyMessage(4);
            }
            return;
        } catch (Exception e) {
            TVH5RecommendDialog.handler.sendEmptyMessage(4);
            TVCommonLog.e("TVH5Dialog", "TVH5Dialog isUrlAvaiable exception-->" + e);
        }
    }
}
