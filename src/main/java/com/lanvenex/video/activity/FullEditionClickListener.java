/*
 * Handles the click that moves from a trailer to its full edition. It reads the active trailer,
 * updates the button path and reports the click with the cover and video ids. In trailer mode it
 * saves the trailer position. Then, if isHasFeasure() is true, it relaunches PlayerActivity on
 * that video with a fade transition; otherwise only the reporting and saving take place.
 */
package com.lanvenex.video.activity;

import android.content.Intent;
import android.view.View;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.path.PathType;
import com.tencent.qqlivetv.model.stat.StatEvent;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.UniformStatConstants;
import com.tencent.qqlivetv.model.trailers.TrailerVideo;
import com.tencent.qqlivetv.model.trailers.TrailerVideoDataLogic;

import java.util.Properties;

class FullEditionClickListener implements View.OnClickListener {

    final PlayerActivity activity;

    FullEditionClickListener(PlayerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        TrailerVideo item = TrailerVideoDataLogic.getInstance().getActiveTrailer();
        // With no active trailer, nothing is reported, saved or launched.
        if (item == null) {
            TVCommonLog.e("PlayerActivity", "error: video is null");
            return;
        }
        TVCommonLog.i("PlayerActivity",
                "btnSeeTotalClick click event cid = " + item.getCid() + " vid = " + item.getVid()
                        + " title = " + item.getTitle());
        PathManager.getInstance().addOrUpdate("", "VipFeature", PathType.BUTTON,
                "");
        StatEvent e = StatUtil.getInitedStatData();
        e.setEventInfoWithName(UniformStatConstants.Page.PAGE_PLAYER_ACTIVITY.name(), "", null, null, null, null, "player_menu_fulledition_clicked");
        Properties pro = new Properties();
        pro.put("cid",item.cover_id);
        pro.put("vid",item.vid);
        StatUtil.setUniformStatData(e, pro, PathManager.getInstance().toJsonString(), "click", "PlayerActivity");
        StatUtil.reportUAStream(e);
        StatUtil.reportCustomEvent("player_menu_fulledition_clicked",pro);
        // 保存试看位置
        if (activity.mIsTrailerModel) {
            if (activity.mIsPlaying && activity.mVideoView != null) {
                // mNextPosition - 1 is taken as the index of the playing item together with the
                // current playback time. For example, a next position of 3 saves the time against
                // item 2.
                activity.saveTrailerPosition(activity.mNextPosition - 1,
                        activity.mVideoView.getCurrentPosition());
            }
        }
        if (item.isHasFeasure()) {
            String videoId = item.getVid();
            String videoName = item.getTitle();
            String videoCoverId = item.getCid();
            Intent intent = new Intent(activity, PlayerActivity.class);
            intent.putExtra("FROM_COICE", false);
            intent.putExtra("video_id", videoId);
            intent.putExtra("video_name", videoName);
            intent.putExtra("cover_id", videoCoverId);
            // CLEAR_TOP clears any activities above an existing PlayerActivity in the task, so the
            // full edition does not pile up on top of the trailer player.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }

    }

}
