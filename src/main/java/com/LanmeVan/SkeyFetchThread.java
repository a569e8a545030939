/*
 * Runs one tvskey fetch on its own thread. It builds the get_tvskey request from the host, GUID
 * and ticket, fetches it through LanmeVan.connentUrl and, on success, turns ticket_server into the
 * key using this attempt's random string. It then stores the key in LanmeVan.mSkey, broadcasts it
 * and passes it to native code. Any failure calls LanmeVan.getSKey again, whose ten-attempt
 * counter ends the retries, and LanmeVan.mIsGetSkey is cleared on each handled outcome.
 */
package com.LanmeVan;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

final class SkeyFetchThread extends Thread {
    final Context context;
    final String host;
    final String guid;
    final String ticket;
    final String random;

    SkeyFetchThread(String host, String guid2, String ticket2, String random2, Context context2) {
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
            JSONObject jResult = new JSONObject(result);
            // A missing ret counts as 0 (success). If the result object is absent, getJSONObject
            // throws, and the catch below retries.
            int ret = jResult.getJSONObject("result").optInt("ret", 0);
            if (ret != 0) {
                JSONObject data = jResult.getJSONObject("data");
                if (data != null) {
                    // Keeps the server time so that the retry's ticket is built with it; optInt
                    // gives 0 when sys_time is absent.
                    LanmeVan.mSysTime = data.optInt("sys_time");
                }
                LanmeVan.getSKey(this.context, this.host);
                LanmeVan.mIsGetSkey = false;
                return;
            }
            JSONObject dataObj = jResult.getJSONObject("data");
            String strTicketSerter = dataObj.optString("ticket_server");
            int expires = dataObj.optInt("expires");
            TVCommonLog.i(LanmeVan.TAG, "strTicketSerter: " + strTicketSerter);
            // Only the random string used to build this attempt's ticket can be used here, which
            // is why the thread carries it.
            String strTvSkey = LanmeVan.decGuidSkeyImpl(strTicketSerter, this.random, this.guid);
            StringBuilder sb = new StringBuilder();
            sb.append("strTvSkey empty: ");
            sb.append(TextUtils.isEmpty(strTvSkey));
            sb.append(", expires: ");
            sb.append(expires);
            TVCommonLog.i(LanmeVan.TAG, sb.toString());
            if (!TextUtils.isEmpty(strTvSkey)) {
                LanmeVan.mSkey = strTvSkey;
                LanmeVan.mGetSucc = true;
                Intent intent = new Intent(LanmeVan.ACTION_GET_TVSKEY);
                intent.putExtra(LanmeVan.KEY_TVSKEY, LanmeVan.mSkey);
                // Flag 32 is Intent.FLAG_INCLUDE_STOPPED_PACKAGES, so receivers in stopped apps
                // also get the key.
                intent.addFlags(32);
                this.context.sendBroadcast(intent);
                TVCommonLog.i(LanmeVan.TAG, "getSKey sendBroadcast");
                // A native failure is only logged; mGetSucc and the broadcast already sent stay in
                // effect.
                try {
                    LanmeVan.notifySkey2Native(LanmeVan.mSkey, expires);
                } catch (Exception e) {
                    TVCommonLog.e(LanmeVan.TAG, "notifySkey2Native Exception: " + e.getMessage());
                } catch (Throwable th) {
                    TVCommonLog.e(LanmeVan.TAG, "notifySkey2Native Throwable: " + th.getMessage());
                }
            } else {
                // An empty key counts as a failure and starts another counted attempt.
                LanmeVan.getSKey(this.context, this.host);
            }
            LanmeVan.mIsGetSkey = false;
        } catch (JSONException e2) {
            LanmeVan.mIsGetSkey = false;
            LanmeVan.getSKey(this.context, this.host);
            TVCommonLog.e(LanmeVan.TAG, "Exception: " + e2.getMessage());
            LanmeVan.mIsGetSkey = false;
        }
    }
}
