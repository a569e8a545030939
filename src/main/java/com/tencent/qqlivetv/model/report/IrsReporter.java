/*
 * Sends playback start and heartbeat events as GET URLs through a persisted first-in, first-out
 * queue. Each report builds a URL, appends it to cacheQueue, writes the whole queue to
 * SharedPreferences and calls flushQueue. flushQueue removes the head and hands it to a
 * ReportEventTask thread; that task re-queues the URL on failure, waits, clears reporting and
 * calls flushQueue again, so at most one send is in flight. While the network is down, a
 * RetryFlushTask calls flushQueue again after 30 seconds. The singleton loads the saved queue when
 * it is created and starts flushing it at once.
 */
package com.tencent.qqlivetv.model.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlivetv.plugincenter.utils.PluginUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;

public class IrsReporter {

    /**
     * volatile lets the double-checked getInstance publish the fully constructed instance to other
     * threads.
     */
    private static volatile IrsReporter instance;
    
    /**
     * Holds the device-constant prefix of every report URL. It is built on first use and then
     * shared by all later reports, so values such as the MAC address and app version are not read
     * again while the process lives.
     */
    private static String baseUrl = "";

    private IrsReporter() {
        loadCache();
    }

    /**
     * In this double-checked locking, the unlocked check keeps later calls cheap. The locked check
     * stops two threads from both constructing the instance and so running loadCache twice.
     */
    public static IrsReporter getInstance() {
        if (instance == null) {
            synchronized (IrsReporter.class) {
                if (instance == null) {
                    instance = new IrsReporter();
                }
            }
        }
        return instance;
    }
    
    /**
     * Prefers the Ethernet MAC, then the Wi-Fi MAC. Returns an empty string when the Ethernet MAC
     * is empty and no app context is available.
     */
    private String getMac() {
        String mac = PluginUtils.getEthMacAddress();
        if (!TextUtils.isEmpty(mac)) {
            return mac;
        }
        Context context = QQLiveApplication.getAppContext();
        if(context == null) {
            return "";
        }

        return PluginUtils.getWifiMacAddress(context);
    }
    
    private String buildReportUrl(String eventType, String vid, String channelId, long spend, long progress) {
        if(TextUtils.isEmpty(baseUrl)) {
            String osVersion = "android";
            // The OS release is URL-encoded as UTF-8; if encoding throws, the literal android is
            // sent instead.
            try {
                osVersion = URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8");
            } catch(Exception e) {
            }
            StringBuffer sb = new StringBuffer();
            sb.append("http://irs01.com/hvt?");
            sb.append("_ua=YOUR_UA_ID");
            sb.append("&_t=i");
            sb.append("&_z=m");
            sb.append("&os=0");
            sb.append("&app_name=examplevendor");
            // 设备唯一号
            sb.append("&mac=" + getMac());
            // 操作系统版本
            sb.append("&os_version=" + osVersion);
            // 设备名称
            sb.append("&device_name=" + Cocos2dxHelper.getPt() + Cocos2dxHelper.getChannelID());
            // APP版本号int
            sb.append("&app_version_code=" + Cocos2dxHelper.getAppVersionCode());
            
            String version = Cocos2dxHelper.getAppVersion();
            String build = "0";
            // A version with more than three dot-separated parts is split into a display version
            // and a build number, e.g. 5.2.1.1034 gives app_version 5.2.1 and build_num 1034. With
            // three or fewer parts, the whole string is sent and build_num stays 0.
            String[] versions = version.split("\\.");
            if(versions.length > 3) {
                build = versions[3];
                version = versions[0] + "." + versions[1] + "." + versions[2];
            }
            // APP版本号显示
            sb.append("&app_version=" + version);
            // APP版本编译号
            sb.append("&build_num=" + build);
            
            baseUrl = sb.toString();
        }
        // Per-event values are appended after the cached prefix. ts is taken when the URL is
        // built, not when it is sent, so a URL replayed from the saved cache keeps its original
        // timestamp.
        StringBuffer buf = new StringBuffer();
        buf.append(baseUrl);
        // 事件
        buf.append("&type=" + eventType);
        buf.append("&v_id=" + vid);
        buf.append("&p_channel_id=" + channelId);
        buf.append("&spend=" + spend);
        buf.append("&progress=" + progress);
        // 时间戳
        buf.append("&ts=" + System.currentTimeMillis());
        buf.append("&p_client_id=" + Cocos2dxHelper.getGUID());
        return buf.toString();
    }
    
    /**
     * True while a ReportEventTask is in flight. flushQueue checks and sets it under the instance
     * lock, and ReportEventTask clears it before calling flushQueue again.
     */
    boolean reporting = false;
    
    /**
     * Holds pending report URLs, oldest first, and is created lazily. saveCache joins the entries
     * with commas and loadCache splits on commas, so a URL containing a comma would come back as
     * two entries.
     */
    ArrayList<String> cacheQueue;
    
    /**
     * Returns true only for HTTP 200. Any exception, such as a malformed URL or a connect timeout,
     * yields false, and the connection is always disconnected in the finally block.
     */
    final boolean doHttpGet(String url) {
        HttpURLConnection connection = null;
        boolean ret = false;

        try {
            URL remoteURL = new URL(url);
            connection = (HttpURLConnection) remoteURL.openConnection();
            connection.setDoInput(true);
            connection.setConnectTimeout(10000);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("accept", "*/*");
            int statusCode = connection.getResponseCode();
            connection.connect();
            TVCommonLog.i("IRSIVTDataReport", "connentUrl: " + url + ", statusCode: " + statusCode);
            ret = (statusCode == HttpURLConnection.HTTP_OK);
        } catch (Exception e) {
            TVCommonLog.e("IRSIVTDataReport", "Exception: " + e.getMessage());
            ret = false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return ret;
    }
    
    /**
     * The URL is queued and persisted before the flush, so a start event survives a process exit
     * even if its send has not begun.
     */
    public void reportStart(String vid, String channelId, long spend, long progress) {
        String url = buildReportUrl("start", vid, channelId, spend, progress);
        if(cacheQueue == null) {
            cacheQueue = new ArrayList<String>();
        }
        cacheQueue.add(url);
        saveCache();
        flushQueue();
    }

    /**
     * Takes the same path as reportStart, with the event type heart_beat.
     */
    public void reportHeartBeat(String vid, String channelId, long spend, long progress) {
        String url = buildReportUrl("heart_beat", vid, channelId, spend, progress);
        if(cacheQueue == null) {
            cacheQueue = new ArrayList<String>();
        }
        cacheQueue.add(url);
        saveCache();
        flushQueue();
    }

    /**
     * Called from the constructor. It reads the comma-joined URLs saved under isr_cache_data,
     * appends them to cacheQueue and starts a flush. An empty irs_data value leaves the queue
     * unchanged, and any parse exception is only logged.
     */
    private void loadCache() {
        Context context = QQLiveApplication.getAppContext();
        if(context != null){
            SharedPreferences settings = context.getSharedPreferences(
                    "mta_sdk_pref", 0);
            String cacheData = settings.getString("isr_cache_data", "");
            if (!TextUtils.isEmpty(cacheData)) {
                if (cacheQueue == null) {
                    cacheQueue = new ArrayList<String>();
                }
                try {
                    JSONObject jsonObject = new JSONObject(cacheData);
                    String value = jsonObject.optString("irs_data", "");
                    if (TextUtils.isEmpty(value)) {
                        return;
                    }
                    
                    String[] keys = value.split(",");
                    if (keys != null && keys.length > 0) {
                        for (String key : keys) {
                            cacheQueue.add(key);
                            TVCommonLog.i("IRSIVTDataReport", "initCacheData, key: " + key);
                        }
                        // Starting the flush here means saved events begin sending as soon as the
                        // singleton is first requested.
                        flushQueue();
                    }
                } catch (Exception e) {
                    TVCommonLog.e("IRSIVTDataReport", "initCacheData, ex: " + e.toString());
                }
            }
        }
    }

    /**
     * Rewrites the whole queue, joined with commas, under irs_data inside a JSON object. An empty
     * or null queue is saved as an empty string, which clears old entries. commit writes
     * synchronously on the calling thread.
     */
    final void saveCache() {
        synchronized (this) {
            Context context = QQLiveApplication.getAppContext();
            if (context != null) {
                try {
                    SharedPreferences settings = context.getSharedPreferences("mta_sdk_pref", 0);
                    SharedPreferences.Editor editor = settings.edit();
                    JSONObject jsonObject = new JSONObject();
                    if (cacheQueue != null && cacheQueue.size() >= 1) {
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < cacheQueue.size(); ++i) {
                            sb.append(cacheQueue.get(i));
                            if (i != cacheQueue.size() - 1) {
                                sb.append(",");
                            }
                        }
                        jsonObject.put("irs_data", sb.toString());
                    } else {
                        jsonObject.put("irs_data", "");
                    }
                    editor.putString("isr_cache_data", jsonObject.toString());
                    editor.commit();
                } catch (Exception ex) {
                    TVCommonLog.e("IRSIVTDataReport", "saveCacheData, ex: " + ex.toString());
                }
            }
        }
    }

    /**
     * Sends at most one event at a time. It returns if a send is running or the queue is empty,
     * starts a retry thread if there is no network, and otherwise marks reporting and sends the
     * head on a new thread. The head is removed here without saving, so the stored copy still
     * holds it until ReportEventTask saves after a success.
     */
    public void flushQueue() {
        synchronized (this) {
            if (reporting) {
                TVCommonLog.i("IRSIVTDataReport", "isReporting: " + reporting);
                return;
            }

            if (cacheQueue == null || cacheQueue.size() < 1) {
                reporting = false;
                TVCommonLog.i("IRSIVTDataReport", "needReportEvent is empty, isReporting: " + reporting);
                return;
            }

            // 网络检测
            if (!Cocos2dxHelper.isNetworkAvailable()) {
                // reporting stays false on this path, so each flushQueue call made while offline
                // starts another 30-second retry thread.
                new Thread(new RetryFlushTask(this)).start();
                return;
            }

            // reporting is set under the lock before the thread starts, so concurrent flushQueue
            // calls see it and return.
            reporting = true;

            String reportEvent = cacheQueue.remove(0);
            new Thread(new ReportEventTask(this, reportEvent)).start();
        }
    }
}
