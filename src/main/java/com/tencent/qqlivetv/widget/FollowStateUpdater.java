/*
 * Checks the follow record of the exit dialog's recommended album and sets
 * TVExitDialogBuilder.isFollowed and the recommend holder's label, icon and note to match. Each
 * run re-posts dialog.getFollowSetState with a growing delay and increments the shared
 * TVExitDialog.count. Once count exceeds 5, a run only releases TVExitDialogBuilder.clickLocked
 * and posts nothing more.
 */
package com.tencent.qqlivetv.widget;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlivetv.model.record.FollowRecordFacade;

class FollowStateUpdater implements Runnable {
    final TVExitDialog dialog;

    FollowStateUpdater(TVExitDialog mTVExitDialog) {
        this.dialog = mTVExitDialog;
    }

    @Override
    public void run() {
        // count is static and shared. Starting from 0, the runs at counts 0 to 5 update the view
        // and the next run only unlocks clicks.
        if (TVExitDialog.count > 5) {
            TVExitDialogBuilder.clickLocked = false;
            return;
        }
        TVCommonLog.i("TAG", "jdoe. mRecommendView.followButton try to follow");
        // Missing exit data, no follow record, or a record with an empty c_cover_id each count as
        // not followed.
        if (TVExitDialog.mExitDialogData == null || FollowRecordFacade.findFollow(TVExitDialog.mExitDialogData.getmRecommendAlbum().getmCid()) == null || TextUtils.isEmpty(FollowRecordFacade.findFollow(TVExitDialog.mExitDialogData.getmRecommendAlbum().getmCid()).c_cover_id)) {
            TVExitDialogBuilder.isFollowed = false;
            TVExitDialogBuilder.recommendHolder.actionButton.setText("关注");
            TVExitDialogBuilder.recommendHolder.icon.setBackgroundResource(ResHelper.getDrawableResIDByName(TVExitDialogBuilder.context, "unfollowed"));
            TVExitDialogBuilder.recommendHolder.note.setText("先关注一下，明天到 “我的关注” 看呗~");
        } else {
            TVExitDialogBuilder.isFollowed = true;
            TVExitDialogBuilder.recommendHolder.actionButton.setText("已关注");
            TVExitDialogBuilder.recommendHolder.icon.setBackgroundResource(ResHelper.getDrawableResIDByName(TVExitDialogBuilder.context, "followed"));
            TVExitDialogBuilder.recommendHolder.note.setText("别忘了明天来 “我的关注” 看我呦");
            TVCommonLog.i("TAG", "jdoe. mRecommendView.followButton follow sucess");
        }
        // The delay grows by 200 ms per run: 500 ms at count 0, 700 at count 1, up to 1500 at
        // count 5.
        this.dialog.handler.postDelayed(this.dialog.getFollowSetState, (long) (TVExitDialog.count * 200 + 500));
        TVExitDialog.count++;
    }
}
