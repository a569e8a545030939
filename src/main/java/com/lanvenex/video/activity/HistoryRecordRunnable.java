/*
 * Saves the play history, then reposts itself on the activity's database handler every
 * mHistoryIntervalSec seconds. A null handler stops the cycle.
 */
package com.lanvenex.video.activity;

import com.lanvenex.utils.log.TVCommonLog;

class HistoryRecordRunnable implements Runnable {

    final PlayerActivity activity;

    HistoryRecordRunnable(PlayerActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.mDbHandler == null){
            return;
        }
        activity.savePlayHistory(false, 0);
        TVCommonLog.i("PlayerActivity", "mHistoryRunnable runing");
        // An interval of 0 reposts immediately.
        activity.mDbHandler.postDelayed(this, 1000 * activity.mHistoryIntervalSec);

    }

}
