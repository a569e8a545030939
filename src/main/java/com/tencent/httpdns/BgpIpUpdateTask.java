/*
 * Refreshes the resolver server list in the background. It fetches bgpIpUrl through the service,
 * unwraps the JSON envelope and parses the "ips,flag" text. When the result holds at least one
 * address it installs and saves the list, then reports the outcome. Finally it clears the
 * service's updating flag so updateBgpIpList can schedule another refresh.
 */
package com.tencent.httpdns;

import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.httpdns.model.BgpipItem;
import com.tencent.httpdns.utils.EventReporter;
import com.tencent.httpdns.utils.LogManager;

import org.json.JSONException;
import org.json.JSONObject;

class BgpIpUpdateTask implements Runnable {

    final HttpDnsService service;

    BgpIpUpdateTask(HttpDnsService service) {
        this.service = service;
    }

    @Override
    public void run() {
        long begin = SystemClock.elapsedRealtime();
        HttpResult result = service.httpGet(HttpDnsService.bgpIpUrl);
        long elapse = SystemClock.elapsedRealtime() - begin;

        LogManager.logPrinter.log(4, "HttpDNS", "sendBGPIPHttpGet done, elapse: " + elapse + ", result: " + result);
        // The body is only unwrapped when the envelope's result.ret is 0; data.httpdns_svr_ip is
        // itself a JSON string whose value field then replaces the body. Any JSON error turns the
        // result into code 2 with an empty body.
        if (result.code == 0 && !TextUtils.isEmpty(result.body)) {
            try {
                JSONObject json = new JSONObject(result.body);
                JSONObject resultJson = json.getJSONObject("result");
                int errCode = resultJson.getInt("ret");
                if (errCode == 0) {
                    JSONObject dataJson = json.getJSONObject("data");
                    result.body = new JSONObject(dataJson.getString("httpdns_svr_ip")).getString("value");
                }
            } catch (JSONException e) {
                result.body = "";
                result.code = 2;
            }
        }
        boolean needSave = false;
        if (result.code == 0) {
            BgpipItem bgpIpItem = service.parseBgpIpItem(result.body);
            if (bgpIpItem != null && bgpIpItem.ipList != null && bgpIpItem.ipList.size() > 0) {
                needSave = true;
                // Old indices may be out of range for the new list, so querying restarts at the
                // first server.
                service.ipIndex = 0;
                EventReporter.reportBgpipUpdateSuccess(elapse, result.body, HttpDnsService.bgpIpUrl);
                service.bgpIpItem = bgpIpItem;
            } else {
                EventReporter.reportBgpipUpdateNull(elapse, result.body, HttpDnsService.bgpIpUrl);
            }
        } else {
            EventReporter.reportBgpipUpdateError(elapse, result.code, result.responseCode, HttpDnsService.bgpIpUrl,
                    result.throwable != null ? result.throwable.toString() : "");
        }
        // Stamped on success and failure alike, so a failed fetch also waits a full update
        // interval before the next attempt.
        service.bgpIpItem.lastUpdateTime = System.currentTimeMillis();
        if (needSave) {
            service.saveBgpIpList();
        }

        service.updating.getAndSet(false);
    }
}
