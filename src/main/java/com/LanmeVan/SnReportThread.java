/*
 * Reports the device's license sequence on a background thread in two steps. First it fetches a
 * key the same way SkeyFetchThread does; then it sends update_guid_info with the GUID and that key
 * in a cookie through LanmeVan.report. A zero ret in the second reply stores
 * future_tv_sn_report_result as true. A non-zero ret or a JSON error clears LanmeVan.mIsReporting
 * and calls LanmeVan.reportSN again, whose three-attempt cap ends the loop.
 */
package com.LanmeVan;

import android.content.Context;
import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

final class SnReportThread extends Thread {
    final Context context;
    final String host;
    final String guid;
    final String ticket;
    final String random;

    SnReportThread(String host, String guid2, String ticket2, String random2, Context context2) {
        this.host = host;
        this.guid = guid2;
        this.ticket = ticket2;
        this.random = random2;
        this.context = context2;
    }

    public void run() {
        StringBuilder builder = new StringBuilder("http://" + this.host + "/pivos-tvbin/auth/get_tvskey");
        builder.append("?version=1&format=json");
        builder.append("&guid=" + this.guid);
        builder.append("&ticket_client=" + this.ticket);
        builder.append("&Q-UA=" + Cocos2dxHelper.getTvAppQUA(true));
        String result = LanmeVan.connentUrl(builder.toString());
        TVCommonLog.i(LanmeVan.TAG, "auth ret: " + result);
        try {
            JSONObject root = new JSONObject(result);
            int ret = root.getJSONObject("result").optInt("ret", 0);
            if (ret == 0) {
                JSONObject data = root.getJSONObject("data");
                String strTicketSerter = data.optString("ticket_server");
                TVCommonLog.i(LanmeVan.TAG, "strTicketSerter: " + strTicketSerter);
                String strTvSeky = LanmeVan.decGuidSkeyImpl(strTicketSerter, this.random, this.guid);
                // Only whether the key is empty is logged; the key goes into the cookie either
                // way, and the server's reply decides success.
                TVCommonLog.i(LanmeVan.TAG, "strTvSeky empty: " + TextUtils.isEmpty(strTvSeky));
                StringBuilder url = new StringBuilder("http://" + this.host + "/pivos-tvbin/auth/update_guid_info");
                url.append("?guid=" + this.guid);
                // The serial comes from the stored key future_tv_sn, or an empty string when it is
                // not set.
                url.append("&license_sequence=" + Cocos2dxHelper.getStringForKey("future_tv_sn", ""));
                url.append("&Q-UA=" + Cocos2dxHelper.getTvAppQUA(true));
                JSONObject root2 = new JSONObject(LanmeVan.report(url.toString(), this.guid, strTvSeky));
                if (root2.getJSONObject("result").optInt("ret", 0) == 0) {
                    Cocos2dxHelper.setBoolForKey("future_tv_sn_report_result", true);
                } else {
                    LanmeVan.mIsReporting = false;
                    LanmeVan.reportSN(this.context, this.host);
                }
            } else {
                JSONObject data2 = root.getJSONObject("data");
                if (data2 != null) {
                    // The server time feeds the ticket of the next reportSN attempt.
                    LanmeVan.mSysTime = data2.optInt("sys_time");
                }
                LanmeVan.mIsReporting = false;
                LanmeVan.reportSN(this.context, this.host);
            }
        } catch (JSONException e) {
            LanmeVan.mIsReporting = false;
            LanmeVan.reportSN(this.context, this.host);
            TVCommonLog.e(LanmeVan.TAG, "Exception: " + e.getMessage());
        }
        // Runs after every handled outcome, so the flag is cleared when the thread ends.
        LanmeVan.mIsReporting = false;
    }
}
