/*
 * Builds a play-report URL from the shared report host, the app version, the account open id and
 * optional video and cover ids. It posts that URL with Apache HttpClient and reads a JSON reply.
 * selectReportHost changes the static host for every later request, so it must run before reports
 * are built. sendReport returns true only when the server answers HTTP 200 with a non-empty JSON
 * body whose ret field is 0.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.account.AccountProxy;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayReportRequest {
    /**
     * Static and shared by all instances; it starts on the same host the cnr branch selects.
     */
    private static String reportUrl = "http://report-one.example/reportinfo.fcgi?iplimit=1";

    private String vid = null;
    private String cid = null;

    public PlayReportRequest(String vid, String cid) {
        this.vid = vid;
        this.cid = cid;
    }

    /**
     * Any channel other than the three listed leaves the current host as it is. That includes
     * null, which equals() on a literal handles without throwing.
     */
    public static void selectReportHost(String opChannel) {
        if ("icntv".equals(opChannel)) {
            reportUrl = "http://report-two.example/reportinfo.fcgi?iplimit=1";
        }
        else if("cibntv".equals(opChannel)) {
            reportUrl = "http://report-three.example/reportinfo.fcgi?iplimit=1";
        }
        else if("cnr".equals(opChannel)) {
            reportUrl = "http://report-one.example/reportinfo.fcgi?iplimit=1";
        }
    }

    public String buildUrl() {
        // vid and cid are appended only when non-empty; for example, vid "a1" with a null cid
        // makes the URL end in "&vid=a1".
        String url = reportUrl + "&version="+ Cocos2dxHelper.getAppVersion() + "&openid="
                + AccountProxy.getOpenID()
                + "&ostype=tv"
                + "&appid="+ "YOUR_APP_ID";

        if (!TextUtils.isEmpty(vid)) {
            url += "&vid=" + vid;
        }

        if (!TextUtils.isEmpty(cid)) {
            url += "&cid=" + cid;
        }
        return url;
    }

    /**
     * Does network I/O synchronously on the calling thread, so Android requires it to run off the
     * main thread.
     */
    public boolean sendReport() {
        boolean ret = false;
        // The POST carries no body; every parameter is in the query string.
        HttpPost httpRequest = new HttpPost(buildUrl());
        HttpClient httpClient = new DefaultHttpClient();
        try {
            HttpResponse httpResponse = httpClient.execute(httpRequest);
            int code = httpResponse.getStatusLine().getStatusCode();
            if (code == 200) {
                String str = EntityUtils.toString(httpResponse.getEntity());
                // A 200 reply with an empty body counts as failure.
                if (TextUtils.isEmpty(str)) {
                    return false;
                }
                try {
                    JSONObject root = new JSONObject(str);
                    // getInt throws JSONException when ret is missing or not numeric, and the
                    // catch below turns that into false.
                    int codeRet = root.getInt("ret");
                    // A non-zero ret is only logged, and control falls through to the final return
                    // of ret, which is still false.
                    if (codeRet != 0) {
                        TVCommonLog.e("AppealRequest", "AppealRequest ret == " + codeRet);
                    } else {
                        return true;
                    }
                }  catch (JSONException error) {
                    TVCommonLog.e("AppealRequest",  error.getMessage());
                    return false;
                }
            } else {
                TVCommonLog.e("AppealRequest", "returnCode: " + code);
                return false;
            }
        } catch (ClientProtocolException error) {
            TVCommonLog.e("AppealRequest", "ClientProtocolException:" + error.getMessage());
            return false;
        } catch (UnsupportedEncodingException error) {
            TVCommonLog.e("AppealRequest", "UnsupportedEncodingException:" + error.getMessage());
            return false;
        } catch (IOException error) {
            TVCommonLog.e("AppealRequest", "UnsupportedEncodingException:" + error.getMessage());
            return false;
        } catch (Exception error) {
            TVCommonLog.e("AppealRequest",  error.getMessage());
            return false;
        }
        return ret;
    }
}
