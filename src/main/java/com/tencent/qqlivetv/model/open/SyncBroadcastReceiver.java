/*
 * Applies deletions of followed or history entries that another app announces by broadcast. Before
 * the app's init-finished flag is set, a deletion is only stored with OpenStorageManager. After
 * that, a blank id calls setEnabled(true) on the matching record facade, and a non-empty id goes
 * to the batch delete.
 */
package com.tencent.qqlivetv.model.open;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveTV;
import com.tencent.qqlivetv.model.open.synchronize.OpenStorageManager;
import com.tencent.qqlivetv.model.record.FollowRecordFacade;
import com.tencent.qqlivetv.model.record.HistoryRecordFacade;

public class SyncBroadcastReceiver extends BroadcastReceiver {
    private boolean isBlank(String str) {
        return TextUtils.isEmpty(str);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String srcApp = intent.getStringExtra("srcApp");
        TVCommonLog.d("TCLBroadcastReceiver", "onReceive : " + action + ", init finish :" + QQLiveTV.s_Cocos2dInitFinished + " appSrc =" + srcApp);
        String videoId = intent.getStringExtra("videoId");
        boolean noSrcApp = TextUtils.isEmpty(srcApp);
        // When srcApp is present, only com.tv.ktcp.sync.open.detail is accepted. Without srcApp,
        // only a broadcast with no videoId is accepted, so that path always reaches the blank-id
        // branches. Example: an empty srcApp with videoId abc is ignored.
        if (noSrcApp ? TextUtils.isEmpty(videoId) : srcApp.equals("com.tv.ktcp.sync.open.detail")) {
            if (action.equals("com.tv.favorite.del.toapp")) {
                TVCommonLog.d("SyncBroadcastReceiver", "onReceive : " + action + "coverid:" + videoId);
                if (!QQLiveTV.s_Cocos2dInitFinished) {
                    // Returns right after storing, so the record facades are never touched before
                    // init. History below follows the same order.
                    OpenStorageManager.getInstance().saveFollowDel(videoId);
                    return;
                } else if (isBlank(videoId)) {
                    FollowRecordFacade.setEnabled(true);
                    return;
                } else {
                    OpenStorageManager.DelFollowBatch(videoId);
                    return;
                }
            } else if (action.equals("com.tv.history.del.toapp")) {
                TVCommonLog.d("SyncBroadcastReceiver", "onReceive : " + action + "coverid:" + videoId);
                if (!QQLiveTV.s_Cocos2dInitFinished) {
                    OpenStorageManager.getInstance().saveHistoryDel(videoId);
                    return;
                } else if (isBlank(videoId)) {
                    HistoryRecordFacade.setEnabled(true);
                    return;
                } else {
                    OpenStorageManager.DelHistoryBatch(videoId);
                    return;
                }
            }
        }
    }
}
