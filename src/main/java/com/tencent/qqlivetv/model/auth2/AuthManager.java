/*
 * Base for device authentication. startAuth posts startLoginRunnable to a main-looper handler
 * after 2 seconds, which calls the subclass's startLogin. Subclasses store the outcome in
 * resultCode and may post authErrorRunnable. That runnable reports the error, may open a failure
 * dialog filled by getFailTitle and getFailMessage, and broadcasts auth_fail_action. Subclasses
 * share retryCount, resultCode and the handler with their tasks through these protected fields.
 */
package com.tencent.qqlivetv.model.auth2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.utils.QQLiveUtils;
import com.tencent.qqlivetv.model.stat.StatEvent;
import com.tencent.qqlivetv.model.stat.StatUtil;

import java.util.Properties;

import org.cocos2dx.lib.Cocos2dxHelper;

public abstract class AuthManager {
    /**
     * Both runnables are created once per manager. Every post of retry or error work reuses the
     * same instance, which the handler can also remove by identity.
     */
    protected Runnable authErrorRunnable = new AuthErrorTask(this);
    protected Context context;
    protected Handler handler;
    protected String reportTag;
    protected String resultCode;
    /**
     * Counts login attempts; only subclasses change it, and this class never resets it.
     */
    protected int retryCount = 0;
    protected Runnable startLoginRunnable = new StartLoginTask(this);

    public AuthManager(Context context, String reportTag) {
        this.context = context;
        this.reportTag = reportTag;
        // A handler bound to the main looper runs each posted runnable on the main thread, even
        // when it is posted from a worker thread such as a login task.
        this.handler = new Handler(context.getMainLooper());
    }

    protected abstract String getFailMessage();

    protected abstract String getFailTitle();

    protected abstract void startLogin();

    public void startAuth() {
        TVCommonLog.i("AuthManager", "auth start");
        // The first login is delayed 2000 ms, not run at once; startLogin is called later on the
        // main thread.
        this.handler.postDelayed(this.startLoginRunnable, 2000);
    }

    /**
     * Runs on the handler's thread via AuthErrorTask. The EagleEye report always happens, even
     * when the early return below skips the dialog.
     */
    final void handleAuthError() {
        StatUtil.reportEagleEye(this.context, 4, "Authenticate", 1012, 3, "authError,code:" + this.resultCode);
        // Default 2 applies when the key is unset. With mode 2, an empty future_tv_sn still leads
        // to the dialog.
        int isNeedFutureAuth = Cocos2dxHelper.getIntegerForKey("is_need_future_auth", 2);
        String tv_sn = Cocos2dxHelper.getStringForKey("future_tv_sn", "");
        TVCommonLog.e("AuthManager", "authtail open = " + isNeedFutureAuth + "  sn = " + tv_sn);
        // No dialog when the check is off, or in mode 2 once a serial number is known
        if (isNeedFutureAuth == 0 || (isNeedFutureAuth == 2 && !TextUtils.isEmpty(tv_sn))) {
            return;
        }
        Intent intent = new Intent("com.lanvenex.video.activity.dialog");
        intent.putExtra("title", getFailTitle());
        intent.putExtra("message", getFailMessage());
        intent.putExtra("button_count", 1);
        intent.setPackage(this.context.getPackageName());
        // the context is the application's: Android starts an activity from it only in a new task
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            this.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            TVCommonLog.e("AuthManager", "ActivityNotFoundException: com.lanvenex.video.activity.dialog");
        }
        // The failure broadcast is sent whether or not the dialog activity was found.
        Intent intentBrcst = new Intent("auth_fail_action");
        this.context.sendBroadcast(intentBrcst);
    }

    protected String getMacAddress() {
        // Prefers the eth0 MAC and falls back to the Wi-Fi MAC only when the eth0 value is null or
        // empty.
        String macAddr = QQLiveUtils.getEth0MacAddress(this.context);
        if (TextUtils.isEmpty(macAddr)) {
            return QQLiveUtils.getWifiMacAddr(this.context);
        }
        return macAddr;
    }

    /**
     * Each null is replaced with an empty string because Properties, a Hashtable, throws
     * NullPointerException on null values. The same properties go first to a custom event, then to
     * a UA stream event.
     */
    protected void reportAuthStatus(String resultCode, String tag) {
        Properties properties = new Properties();
        String wifiMac = QQLiveUtils.getWifiMacAddr(this.context);
        if (wifiMac == null) {
            wifiMac = "";
        }
        properties.put("wifi_mac", wifiMac);
        if (resultCode == null) {
            resultCode = "";
        }
        properties.put("result_code", resultCode);
        if (tag == null) {
            tag = "";
        }
        properties.put("license_tag", tag);
        StatUtil.reportCustomEvent("video_auth_status", properties);
        StatEvent event = StatUtil.getInitedStatData();
        event.setEventInfo(null, null, null, "event_video_auth_status", null, null);
        StatUtil.setUniformStatData(event, properties, null, null, null);
        StatUtil.reportUAStream(event);
    }
}
