/*
 * Runnable that registers the activity's search, VIP tab and V-coin receivers for their
 * broadcasts. It then runs two conditional follow-ups: a forced-upgrade check and loading of the
 * home-start H5 recommendation URL.
 */
package com.lanvenex.video;

import android.content.IntentFilter;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.utils.H5DialogHelper;

class RegisterReceiversTask implements Runnable {
    final QQLiveTV activity;

    RegisterReceiversTask(QQLiveTV qqlivetv) {
        activity = qqlivetv;
    }

    @Override
    public void run() {

        activity.registerReceiver(activity.searchReceiver, new IntentFilter("com.lanvenex.statusbar.ENTER_SEARCH"));
        activity.registerReceiver(activity.vipTabReceiver, new IntentFilter("com.lanvenex.statusbar.ENTER_VIPTAB"));

        // The V-coin receiver shares one filter for both actions, so either broadcast reaches it.
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("com.lanvenex.statusbar.ENTER_VCOIN");
        intentfilter.addAction("com.lanvenex.message.center.UPDATE_VCOIN_MESSAGE");
        activity.registerReceiver(activity.vcoinReceiver, intentfilter);
        // The tag must equal the string "1"; a null tag simply fails, because equals is called on
        // the literal.
        if ("1".equals(QQLiveTV.mUpgradeTag)) {
            TVCommonLog.i("QQLiveTV", "checkForceUpgrade~");
            activity.checkForceUpgrade();
        }
        // The H5 URL is loaded only when Cocos2d initialization has finished and the H5 dialog
        // helper reports support.
        if (H5DialogHelper.getInstance(QQLiveTV.mContext).checkSupport(false) && QQLiveTV.s_Cocos2dInitFinished)
            activity.loadHomeStartRecommendH5PageUrl();
    }
}
