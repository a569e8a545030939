/*
 * Polls a server for a live stream's status on a dedicated background thread and passes each
 * parsed status to a StatusListener. The constructor starts the thread, and start schedules the
 * first PollTask after POLL_INTERVAL_MS. Each PollTask run requests the status and reschedules
 * itself. stop cancels pending runs and ends the thread.
 */
package com.tencent.qqlive.utils;

import android.os.Handler;
import android.os.HandlerThread;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.api.CoreUrls;
import com.tencent.qqlivetv.model.account.AccountProxy;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class LivePoller {
    private static final String TAG = LivePoller.class.getSimpleName();
    Handler mainHandler;
    HandlerThread poller;
    StatusListener listener;
    String liveId;

    public static int STATUS_ONE = 1;
    public static int STATUS_TWO = 2;
    public static int STATUS_THREE = 3;

    public static int POLL_INTERVAL_MS = 5000;

    public LivePoller(StatusListener listener, String liveId){
        this.listener = listener;
        this.liveId = liveId;
        this.poller = new HandlerThread("livepoll");
        poller.start();
        // mainHandler runs on the poller thread's looper, so network requests and listener
        // callbacks happen on that thread, not the UI thread.
        mainHandler = new Handler(poller.getLooper());
    }

    private String buildUrl() {
        StringBuilder url = new StringBuilder(CoreUrls.LIVE_POLL_URL+liveId);
        // Using the current time as seq makes every poll URL different.
        url.append("&seq="+System.currentTimeMillis());
        url.append("&"+ Cocos2dxHelper.getCommonUrlSuffix());
        return url.toString();
    }

    private void notifyStatus(int status){
        listener.onStatus(status);
    }

    /**
     * 向服务器请求直播状态
     */
    final void requestLiveStatus(){
        HttpGet get = new HttpGet(buildUrl());
        get.addHeader("cookie", AccountProxy.getCommonCookie());
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpResponse resp = httpClient.execute(get);
            if(resp.getStatusLine().getStatusCode() == 200){
                String contents = EntityUtils.toString(resp.getEntity());
                // Expects a body such as {"data":{"live_status":"2"}}. The status arrives as a
                // string and is parsed to an int, here 2.
                JSONObject respJson = new JSONObject(contents);
                JSONObject dataJson = respJson.getJSONObject("data");
                String statusStr = dataJson.getString("live_status");
                int status = Integer.parseInt(statusStr);
                notifyStatus(status);
            }else{
                TVCommonLog.d(TAG, "error returnCode: "
                        + resp.getStatusLine().getStatusCode());
            }
        }catch (ClientProtocolException e) {
            TVCommonLog.e(TAG, "ClientProtocolException:" + e.getMessage());
        } catch (UnsupportedEncodingException e) {
            TVCommonLog.e(TAG, "UnsupportedEncodingException:" + e.getMessage());
        } catch (IOException e) {
            TVCommonLog.e(TAG, "UnsupportedEncodingException:" + e.getMessage());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    Runnable pollTask = new PollTask(this);

    public void start(){
        // Only the first poll is delayed here; PollTask schedules every later one itself.
        mainHandler.postDelayed(pollTask, POLL_INTERVAL_MS);
    }

    public void stop(){
        mainHandler.removeCallbacks(pollTask, null);
        // quit ends the looper, so a stopped poller cannot be started again and a new instance is
        // needed.
        poller.quit();
    }
}
