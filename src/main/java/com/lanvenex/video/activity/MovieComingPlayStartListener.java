/*
 * Start-position callback for the coming-movie player that brings the page in line with the item
 * now playing and reports a play event. It maps the player's position through movieIndex, shows
 * that item's info, and selects it in the list adapter. It then sends a stream stat with the
 * current vid and cover id, the screen resolution and the upcoming id. The activity is held
 * weakly, and the callback does nothing once the activity is gone or finishing.
 */
package com.lanvenex.video.activity;

import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.stat.StatEvent;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.videoplayer.OnStartPositionListener;

import java.lang.ref.WeakReference;
import java.util.Properties;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * 即将上映页，开始播放回调
 */
class MovieComingPlayStartListener implements OnStartPositionListener {
  private WeakReference<MovieComingActivity> activityRef;

  public MovieComingPlayStartListener(MovieComingActivity activity) {
    activityRef = new WeakReference<MovieComingActivity>(activity);
  }
  @Override
  public void onStartPosition(String vid, int position) {
    // position is the trailer's in the played list; its movie's position in the list is used for
    // both the info panel and the adapter selection.
    MovieComingActivity activity = activityRef.get();
    if (activity == null || activity.isFinishing()) {
      return;
    }
    position = activity.movieIndex(position);
    activity.showVideoInfo(position);
    activity.videoListAdapter.setSelectedPosition(position);
    //上报播放流的埋点
    Properties props = new Properties();
    // vid and cid are read from the player controller at report time rather than taken from the
    // callback arguments.
    props.put("vid", activity.playerController.getCurrentVid());
    props.put("cid", activity.playerController.getCoverId());
    props.put("windowsize", Cocos2dxHelper.getScreenResolution());
    props.put("jumpto", "play");
    // A null upcomingId is sent as an empty string under both the ListId and upcoming_id keys.
    props.put("ListId", activity.upcomingId == null ? "" : activity.upcomingId);
    props.put("upcoming_id", activity.upcomingId == null ? "" : activity.upcomingId);
    StatEvent evt = StatUtil.getInitedStatData();
    evt.setEventInfoWithName("moviecoming", "moviecoming", null,
            null, null, null, "moviecoming_play");
    StatUtil.setUniformStatData(evt, props, PathManager.getInstance().toJsonString(), "start", "play");
    StatUtil.reportUAStream(evt);
  }
}
