/*
 * Saves the child play history, then reposts itself on the activity's database handler. The delay
 * comes from PlayRecordFacade.getCount(), with 5 seconds used when that value is out of range.
 */
package com.lanvenex.video.activity;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.record.PlayRecordFacade;

class ChildHistoryRecordRunnable implements Runnable  {

    final PlayerActivity activity;
    ChildHistoryRecordRunnable(PlayerActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        // Returning here also ends the repeat cycle, because the repost at the end is skipped.
        if (activity.mVideoView == null || activity.mDbHandler == null)
            return;
        TVCommonLog.i("PlayerActivity", "mChildHistoryRunnable runing");
        // 保存历史记录
        activity.saveChildHistory(false, 0);
        // 记录间隔(秒)，取值无效时用默认5秒；临近结束时改用5秒
        int Fraq = PlayRecordFacade.getCount();

        if (Fraq <= 0 || Fraq > 10000)
            Fraq = 5;

        if (activity.mVideoView.getDuration() > 0) {
            // Example: count 30, duration 600000 ms and position 580000 ms leave 20000 ≤ 30000, so
            // the next save comes after 5 s.
            if (activity.mVideoView.getDuration()
                    - activity.mVideoView.getCurrentPosition() <= Fraq * 1000) {
                TVCommonLog.i("PlayerActivity", "child setRealtimePeriod Fraq is " + Fraq);
                Fraq = 5;
            }
        }
        TVCommonLog.i("PlayerActivity", "child HistoryView Fraq is " + Fraq);
        activity.mDbHandler.postDelayed(this, Fraq * 1000);


    }
}
