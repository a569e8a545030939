/*
 * Handles the activity's UI-thread messages, keyed by what: GUID retries, logging of a fetched
 * GUID, a VIP info refresh and a delayed VIP coin request.
 */
package com.lanvenex.video;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;

import org.cocos2dx.lib.Cocos2dxHelper;

class MainMessageHandler
        extends Handler {
    final QQLiveTV activity;

    MainMessageHandler(QQLiveTV paramQQLiveTV) {
        this.activity = paramQQLiveTV;
    }

    public void dispatchMessage(Message paramMessage) {
        // The superclass dispatch runs first, so any message callback or handleMessage work
        // happens before the switch below.
        super.dispatchMessage(paramMessage);
        switch (paramMessage.what) {
            default:
                return;
            case 10001:
                // Any other queued 10001 messages are dropped, so duplicate retries collapse into
                // this one checkGUID call.
                removeMessages(10001);
                QQLiveTV.getInstance().checkGUID();
                return;
            case 10002:
                String str = Cocos2dxHelper.getGUID();
                TVCommonLog.i("QQLiveTV", "guid: " + str + " got from server");
                return;
            case 10003:
                // VIP info is fetched only after Cocos initialization has finished and an active
                // network is connected; otherwise the message is ignored.
                if (QQLiveTV.s_Cocos2dInitFinished) {
                    ConnectivityManager localConnectivityManager = (ConnectivityManager) this.activity.getSystemService("connectivity");
                    NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
                    if ((localNetworkInfo != null) && (localNetworkInfo.isConnected())) {
                        VipManagerProxy.getVipInfo();
                    }
                }
                return;
            case 10005:
        }
        // Only message 10005 reaches these lines, because every other case returns from the
        // switch.
        TVCommonLog.i("QQLiveTV", "after two minutes requestVipCoinFromHttp");
        VipManagerProxy.requestVipCoinFromHttp();
    }
}
