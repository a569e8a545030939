/*
 * Registers device and app information with a remote endpoint on a background thread, making up to
 * three attempts. Each attempt builds a query URL from the GUID, Q-UA, PR, memory size and CPU
 * core count, sends it with the account cookie, and reads result.ret. When a data object is
 * present, it stores device_capability and, if forbid_info marks the device as forbidden, posts a
 * ForbidDialogTask to the running activity's UI thread. With no available network it returns
 * before any attempt.
 */
package com.tencent.qqlivetv.model.report;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.lanvenex.utils.common.CommonUtils;
import com.lanvenex.utils.guid.GUIDHelper;
import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.QQLiveTV;
import com.tencent.qqlive.utils.GlobalCompileConfig;
import com.tencent.qqlivetv.model.account.AccountProxy;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

final class AppInfoRegister implements Runnable {

    @Override
    public void run() {
        Context context = QQLiveApplication.getAppContext(); 
        
        TVCommonLog.i("AppInfoRegist", "reportAppInfo, start");
        
        // 网络检测
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // The network is checked only once, before the loop, so a missing or unavailable network
        // ends the run with no request and no retry.
        if (networkInfo == null || !networkInfo.isAvailable()) {
            TVCommonLog.i("AppInfoRegist", "reportAppInfo, end");
            return;
        }

        boolean ret;
        int requestCount = 0;
        // The do-while always makes at least one attempt. requestCount caps the attempts at three:
        // after failures on counts 1, 2 and 3, the loop exits with requestCount 3.
        do {
            requestCount++;

            // The URL is rebuilt on every attempt, so the GUID, memory and CPU values are read
            // fresh each time.
            String baseUrl = "http://";
            baseUrl += GlobalCompileConfig.getVideoDomain();
            baseUrl += "/i-tvbin/user_info/register_apk_info?";
            baseUrl += "format=json";

            baseUrl += "&guid=" + GUIDHelper.getGUID(context);
            baseUrl += "&Q-UA=" + GUIDHelper.getTvAppQUA(context, true);
            baseUrl += "&PR=" + GUIDHelper.getPr(context);
            
            // The total from Cocos2dxHelper is divided by 1024 and truncated to int, e.g. 2097152
            // becomes 2048.
            int memorySize = (int)(Cocos2dxHelper.getTotalMemory() / 1024);
            baseUrl += "&memory_size=" + memorySize;
            int cpuNum = Cocos2dxHelper.getCPUNumCores();
            baseUrl += "&cpu_num=" + cpuNum;
            
            String commonCookie = AccountProxy.getCommonCookie();

            String result = CommonUtils.connentUrl(baseUrl, commonCookie);
            TVCommonLog.i("AppInfoRegist", "reportAppInfo, result=" + result);
            // ret starts as false on every attempt, so an empty body, a parse error before ret is
            // set, or a nonzero ret all count as failure and lead to a retry.
            ret = false;
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject != null) {
                        int code = -1;
                        String msg = "";
                        JSONObject resultObject = jsonObject.getJSONObject("result");
                        int resultCode = resultObject.optInt("ret");
                        code = resultObject.optInt("code");
                        msg = resultObject.optString("msg");
                        // Only result.ret decides success; code and msg are only logged.
                        ret = resultCode == 0 ? true : false;
                        TVCommonLog.i("AppInfoRegist", "reportAppInfo, ret: "+resultCode+" code: "+code+" msg: "+msg);
                        // The data object is processed whenever it is present, even when ret is
                        // nonzero. A missing forbid_info throws JSONException after
                        // device_capability has already been stored; the exception is caught
                        // below, and ret keeps the value it was given above.
                        if(jsonObject.has("data")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            
                            // optInt yields 0 when the field is missing, so 0 is stored in that
                            // case.
                            final int deviceCapability = data.optInt("device_capability");
                            TVCommonLog.i("AppInfoRegist", "reportAppInfo, device_capability: " + deviceCapability);
                            Cocos2dxHelper.setIntegerForKey("device_capability", deviceCapability);
                            
                            JSONObject forbidInfo = data.getJSONObject("forbid_info");
                            TVCommonLog.i("AppInfoRegist", "reportAppInfo, forbidInfo: " + forbidInfo.toString());
                            // Only an is_forbid of exactly 1 shows the dialog. The dialog is
                            // posted to the UI thread because this code runs on a worker thread,
                            // and nothing is shown when there is no QQLiveTV instance.
                            if(1 == forbidInfo.optInt("is_forbid")) {
                                String message = forbidInfo.optString("forbid_msg");
                                QQLiveTV activity = QQLiveTV.getInstance();
                                if(null != activity) {
                                    activity.runOnUiThread(new ForbidDialogTask(this, activity, message));
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    TVCommonLog.e("AppInfoRegist", "Exception: " + e.getMessage());
                }
            }
            // Each failed attempt is followed by a 200 ms pause, including the third failure just
            // before the loop ends.
            if (!ret) {
                TVCommonLog.e("AppInfoRegist", "reportAppInfo, report failed requestCount=" + requestCount);
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ex) {
                    TVCommonLog.e("AppInfoRegist", "InterruptedException: " + ex.getMessage());
                }
            }

            // A successful attempt leaves the loop at once, without the pause.
            if (ret) {
                break;
            }
        } while (requestCount < 3);
        
        TVCommonLog.i("AppInfoRegist", "reportAppInfo, end");
    }
    
}
