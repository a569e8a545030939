/*
 * Item action listener for the coming-movie list. A click maps the list position to a trailer
 * index, opens the VOD player on that trailer with the whole videoItems list, and reports a click
 * stat with the trailer's vid, cover id and upcoming id. Focus changes are ignored.
 */
package com.lanvenex.video.activity;

import android.view.View;

import com.tencent.qqlivetv.model.comingmovie.OnItemActionListener;
import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.stat.StatEvent;
import com.tencent.qqlivetv.model.stat.StatUtil;

import java.util.Properties;

/**
 * 即将上映页，视频选项的点击事件
 */
class MovieComingVideoItemClickListener implements OnItemActionListener {
  final MovieComingActivity activity;

  MovieComingVideoItemClickListener(MovieComingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(View view, int position) {
    // A click counts only on a movie with a trailer, found by its cover id; otherwise nothing
    // plays and nothing is reported.
    int trailer = activity.trailerIndex(position);
    if (trailer >= 0) {
      // videoItems is indexed by trailer rather than by list position, so every lookup here uses
      // trailer; the full list is passed so that the player plays from within it.
      activity.playerController.openVodPlayer(activity.videoItems.get(trailer).vid, activity.videoItems.get(trailer).cover_id, activity.videoItems);
      Properties props = new Properties();
      props.put("vid", activity.videoItems.get(trailer).vid);
      props.put("cid", activity.videoItems.get(trailer).cover_id);

      // A null upcomingId is sent as an empty string, both here and under upcoming_id.
      props.put("ListId", activity.upcomingId == null ? "" : activity.upcomingId);

      props.put("upcoming_id", activity.upcomingId == null ? "" : activity.upcomingId);
      StatEvent evt = StatUtil.getInitedStatData();
      evt.setEventInfoWithName("moviecoming", "VideoList", null,
              null, null, null, "moviecoming_video_clicked");
      StatUtil.setUniformStatData(evt, props, PathManager.getInstance().toJsonString(), "click", "play");
      StatUtil.reportUAStream(evt);
    }
  }

  @Override
  public void onItemFocusChange(View view, int position) {
  }
}
