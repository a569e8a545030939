/*
 * Broadcast receiver for tv that handles two actions. The enter action opens the charge H5 page at
 * the configured URL, requests the coin value over HTTP and records a path entry. The update
 * action queues a delayed message on tv.mUIHandler. A null intent, an intent without an action, or
 * any other action is only logged.
 */
package com.lanvenex.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.h5.H5Helper;
import com.tencent.qqlivetv.model.mine.CommonCfgManager;
import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.path.PathType;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;

class VcoinStatusReceiver extends BroadcastReceiver
{

    final QQLiveTV tv;

    VcoinStatusReceiver(QQLiveTV qqlivetv)
    {
        tv = qqlivetv;
    }

    public void onReceive(Context context, Intent intent)
    {
        TVCommonLog.i("QQLiveTV", "QQLiveTV  vcoinReceiver. ");
        // Both checks guard the equals calls below, which would throw on a null action.
        if(intent != null && intent.getAction() != null)
        {
            String s = intent.getAction();
            TVCommonLog.i("QQLiveTV", (new StringBuilder()).append("QQLiveTV  vcoinReceiver. action = ").append(s).toString());
            if(s.equals("com.lanvenex.statusbar.ENTER_VCOIN"))
            {
                TVCommonLog.i("QQLiveTV", "QQLiveTV  vcoinReceiver. enter");
                // Steps run in order: open the charge page, request the coin value, then record
                // "statusbar_vcoin" as a BUTTON path entry.
                H5Helper.startH5PageCharge(tv, CommonCfgManager.getVcoinUrl());
                VipManagerProxy.requestVipCoinFromHttp();
                PathManager.getInstance().addOrUpdate("", "statusbar_vcoin", PathType.BUTTON, "");
            } else
            if(s.equals("com.lanvenex.message.center.UPDATE_VCOIN_MESSAGE"))
            {
                TVCommonLog.i("QQLiveTV", "QQLiveTV  vcoinReceiver. update ");
                // refresh the vcoin balance after two minutes
                tv.mUIHandler.sendEmptyMessageDelayed(10005, 0x1d4c0L);
                return;
            }
        }
    }
}
