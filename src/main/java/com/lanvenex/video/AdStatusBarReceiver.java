/*
 * Turns status-bar broadcasts into ad actions. An ENTER_AD broadcast records an ad click and a
 * SHOW_AD broadcast records an ad display, each passing the broadcast's data extra along with the
 * activity's static context.
 */
package com.lanvenex.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqlivetv.model.advertisement.TVADUtil;

class AdStatusBarReceiver
        extends BroadcastReceiver {
    /**
     * The activity argument is not kept.
     */
    AdStatusBarReceiver(QQLiveTV paramQQLiveTV) {
    }

    public void onReceive(Context paramContext, Intent paramIntent) {
        // A null intent, a null action or any other action is ignored.
        if (paramIntent != null) {
            String action = paramIntent.getAction();
            String videoData = paramIntent.getStringExtra("com.lanvenex.statusbar.param.data");
            if ((action != null) && (action.equals("com.lanvenex.statusbar.ENTER_AD"))) {
                TVADUtil.doAdClick(QQLiveTV.mContext, videoData, true);
            } else if ((action != null) && (action.equals("com.lanvenex.statusbar.SHOW_AD"))) {
                TVADUtil.onShowAd(QQLiveTV.mContext, videoData);
            }
        }
    }
}
