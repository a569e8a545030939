/*
 * Builds the play-record payload for the exit-dialog request on a worker thread and hands it to
 * the UI thread. When needRecords is set it reads all watch histories, keeps the first five, and
 * appends each as cover:type:time to the builder while rebuilding the helper's historyCids and
 * historyNum. It then posts an ExitDialogRequestTask with the builder's text; without records the
 * payload is just the builder's starting text.
 */
package com.tencent.qqlivetv.utils;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveTV;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.record.HistoryRecordFacade;

import java.util.ArrayList;

class HistoryRecordTask implements Runnable {
    final TVExitDialogHelper helper;
    final StringBuilder recordBuilder;
    final boolean needRecords;

    HistoryRecordTask(TVExitDialogHelper helper, boolean needRecords, StringBuilder stringBuilder) {
        super();
        this.helper = helper;
        this.needRecords = needRecords;
        this.recordBuilder = stringBuilder;
    }

    @Override
    public void run() {
        int i = 0;
        if (this.needRecords) {
            try {
                ArrayList<VideoInfo> videos = HistoryRecordFacade.getAllHistories();
                // A null history list returns early, so in that case no request is posted at all.
                if (videos == null) {
                    return;
                }
                // Only the first five entries are sent; with 8 histories, indices 0 to 4 are kept.
                if (videos.size() > 5) {
                    videos = new ArrayList<>(videos.subList(0, 5));
                }
                TVCommonLog.d(TVExitDialogHelper.TAG, "hsh. histroy size = " + videos.size());
                this.helper.historyNum = 0;
                this.helper.historyCids.setLength(0);
                ArrayList<VideoInfo> videos2 = videos;
                int size = videos2.size();
                while (i < size) {
                    VideoInfo v = videos2.get(i);
                    // historyNum doubles as the first-entry flag: separators go before every entry
                    // but the first, giving for example play_record=c1:2:10-c2:1:0 and c1|c2.
                    if (this.helper.historyNum != 0) {
                        this.recordBuilder.append("-");
                        this.helper.historyCids.append("|");
                    }
                    ++this.helper.historyNum;
                    // Any time containing a dash, for example "-5", is sent as 0, and the
                    // VideoInfo object itself is changed too.
                    if (v.v_time.contains("-")) {
                        v.v_time = "0";
                    }
                    this.recordBuilder.append(v.c_cover_id).append(":").append(v.c_type).append(":").append(v.v_time);
                    this.helper.historyCids.append(v.c_cover_id);
                    TVCommonLog.d(TVExitDialogHelper.TAG, "hsh. histroy title = " + v.c_title + " cid = " + v.c_cover_id + " vid = " + v.v_vid + " getVideoWatchedTime " + v.v_time + " getVideoViewTime " + v.v_time + " get " + v.c_type);
                    ++i;
                }
            } catch (Exception e) {
                // An exception midway leaves a partial payload and count; execution continues
                // below and the request is still posted.
                TVCommonLog.e(TVExitDialogHelper.TAG, "Exception error: " + e.getMessage());
            } catch (Throwable e) {
                TVCommonLog.e(TVExitDialogHelper.TAG, "Throwable error: " + e.getMessage());
            }
        }
        TVCommonLog.d(TVExitDialogHelper.TAG, "hsh. histroy pay_record " + this.recordBuilder.toString());
        String updateRecords = this.recordBuilder.toString();
        // The payload string is captured before posting, so later changes to the builder do not
        // reach the request.
        QQLiveTV.getInstance().runOnUiThread(new ExitDialogRequestTask(this, updateRecords));
    }
}
