/*
 * Click handler on the windowed player that acts only while the player control view is visible. It
 * expands the player to full screen, from 0,0 to the screen's width and height, and reports a
 * fullscreen click stat. When the controls are hidden, a click does nothing.
 */
package com.lanvenex.video.activity;

import android.view.View;

import com.lanvenex.utils.app.AppUtils;
import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.stat.StatEvent;
import com.tencent.qqlivetv.model.stat.StatUtil;

import java.util.Properties;

/**
 * 即将上映页，点击窗口播放器的点击事件
 */
class MovieComingWindowClickListener implements View.OnClickListener {
  final MovieComingActivity activity;

  MovieComingWindowClickListener(MovieComingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    if (activity.playerControlView.getVisibility() == View.VISIBLE) {
      activity.playerController.setPlayerLayout(0, 0, AppUtils.getScreenWidth(activity), AppUtils.getScreenHeight(activity), true);
      Properties props = new Properties();
      props.put("vid", activity.playerController.getCurrentVid());
      props.put("cid", activity.playerController.getCoverId());
      // Only upcoming_id is sent here, as an empty string when null; unlike the item and
      // play-start stats, this one has no ListId key.
      props.put("upcoming_id", activity.upcomingId == null ? "" : activity.upcomingId);
      props.put("jumpto", "fullscreen");
      StatEvent evt = StatUtil.getInitedStatData();
      evt.setEventInfoWithName("moviecoming", "PlayWindow", null,
              null, null, null, "moviecoming_window_clicked");
      StatUtil.setUniformStatData(evt, props, PathManager.getInstance().toJsonString(), "click", "fullscreen");
      StatUtil.reportUAStream(evt);
    }
  }
}
