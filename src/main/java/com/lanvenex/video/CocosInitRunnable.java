/*
 * Marks Cocos initialization as finished, then hands the splash teardown to the UI thread.
 */
package com.lanvenex.video;

import com.lanvenex.tvapp.easyndk.TvCommonSyncHelper;
import com.lanvenex.utils.log.TVCommonLog;

class CocosInitRunnable
        implements Runnable {
    final QQLiveTV activity;

    CocosInitRunnable(QQLiveTV paramQQLiveTV) {
        this.activity = paramQQLiveTV;
    }

    public void run() {
        boolean bool = false;
        QQLiveTV localQQLiveTV = this.activity;
        // The stored state is the negation of isQQLiveTVFisrtGuid(), so it is true only when that
        // call returns false.
        if (!localQQLiveTV.isQQLiveTVFisrtGuid()) {
            bool = true;
        }
        TVCommonLog.d("QQLiveTV", "set cocosInitOk.state=" + bool);
        TvCommonSyncHelper.setCocosInitOk(bool);
        QQLiveTV.getInstance().runOnUiThread(new CocosInitUiRunnable(this));
    }
}
