/*
 * Handles the status bar VIP tab broadcast. It records two button entries in the navigation path,
 * the activity's channel id and "statusbar_viptab", then opens a charge H5 page. The VIP open page
 * is used only when Cocos2d is initialized, the login is valid and userVipbid is 0 or less; every
 * other case opens the VIP "my" page.
 */
package com.lanvenex.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.h5.H5Helper;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.mine.CommonCfgManager;
import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.path.PathType;

class VipTabReceiver extends BroadcastReceiver
{
	final QQLiveTV activity;
	
    VipTabReceiver(QQLiveTV qqlivetv)
    {
        super();
        this.activity = qqlivetv;
    }

    public void onReceive(Context context, Intent intent)
    {
        TVCommonLog.i("QQLiveTV", "QQLiveTV  vipTabReceiver. ");
        // If Cocos2d init has not finished or the login has expired, the flow goes to the outer
        // else branch and the VIP "my" page.
        if(QQLiveTV.s_Cocos2dInitFinished && AccountProxy.isLoginNotExpired())
        {
            // A positive userVipbid, for example 1, leads to the "my" page; 0 or a negative value
            // leads to the open page.
            if(activity.userVipbid > 0)
            {
            	// Every branch records the channel entry before the status bar entry, so the path
            	// order is the same whichever URL opens.
            	PathManager.getInstance().addOrUpdate("", activity.getChannelId(), PathType.BUTTON, "");
            	PathManager.getInstance().addOrUpdate("", "statusbar_viptab", PathType.BUTTON, "");
                H5Helper.startH5PageCharge(activity, CommonCfgManager.getVipMyUrl());
            } else
            {
            	PathManager.getInstance().addOrUpdate("", activity.getChannelId(), PathType.BUTTON, "");
            	PathManager.getInstance().addOrUpdate("", "statusbar_viptab", PathType.BUTTON, "");
                H5Helper.startH5PageCharge(activity, CommonCfgManager.getVipOpenUrl());
            }
        } else
        {
        	PathManager.getInstance().addOrUpdate("", activity.getChannelId(), PathType.BUTTON, "");
        	PathManager.getInstance().addOrUpdate("", "statusbar_viptab", PathType.BUTTON, "");
            H5Helper.startH5PageCharge(activity, CommonCfgManager.getVipMyUrl());
        }
    }
}
