/*
 * Starts the four VIP network requests. Each send method builds its request on the calling thread,
 * which makes VipBaseRequest read the current account values right away. It then sets request mode
 * 3, wraps the caller's callback in the matching response handler and posts the AppEngine get to
 * the main thread's looper. The method therefore returns before the request is issued, and results
 * reach the callback only through the response object.
 */
package com.tencent.qqlivetv.model.vip.http;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.jce.Database.VipIconData;
import com.tencent.qqlivetv.model.jce.Database.VipInfo;
import com.tencent.qqlivetv.model.jce.Database.VipShowData;

import java.util.ArrayList;

public class VipHttpManager {

    public static final String TAG = VipHttpManager.class.getSimpleName();

    /**
     * 获取成长体系数据
     */
    public static void sendVipGrowRequest(IVipResponseCallback<VipGrowthSystem> callback) {
        final VipGrowRequest request = new VipGrowRequest();
        request.setRequestMode(3);
        final VipGrowResponse response = new VipGrowResponse(callback);
        // A new Handler on the main looper is created per call, so the engine call starts on the
        // main thread whichever thread called this method.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GlobalManager.getInstance().getAppEngine().get(request, response);
            }
        });
    }

    /**
     * VIP图标
     */
    public static void sendVipIconRequest(IVipResponseCallback<ArrayList<VipIconData>> callback) {
        final VipIconRequest request = new VipIconRequest();
        request.setRequestMode(3);
        final VipIconResponse response = new VipIconResponse(callback);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GlobalManager.getInstance().getAppEngine().get(request, response);
            }
        });
    }

    /**
     * VIP基本数据接口
     */
    public static void sendVipInfoRequest(IVipResponseCallback<ArrayList<VipInfo>> callback) {
        final VipInfoRequest request = new VipInfoRequest();
        request.setRequestMode(3);
        final VipInfoResponse response = new VipInfoResponse(callback);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GlobalManager.getInstance().getAppEngine().get(request, response);
            }
        });
    }

    /**
     * Same steps as the other senders, applied to VipShowRequest and VipShowResponse.
     */
    public static void sendVipShowRequest(IVipResponseCallback<ArrayList<VipShowData>> callback) {
        final VipShowRequest request = new VipShowRequest();
        request.setRequestMode(3);
        final VipShowResponse response = new VipShowResponse(callback);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GlobalManager.getInstance().getAppEngine().get(request, response);
            }
        });
    }
}
