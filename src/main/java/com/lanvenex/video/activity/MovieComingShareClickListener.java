/*
 * Share click handler that, once movie data has loaded, reports a click stat with the current vid
 * and cover id and then shows AttentionQrcodeDialog. Before the data loads, a click does nothing.
 */
package com.lanvenex.video.activity;

import android.view.View;

import com.tencent.qqlivetv.model.comingmovie.AttentionQrcodeDialog;
import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.stat.StatEvent;
import com.tencent.qqlivetv.model.stat.StatUtil;

import java.util.Properties;

/**
 * 即将上映页，点击分享的点击事件
 */
class MovieComingShareClickListener implements View.OnClickListener {
  final MovieComingActivity activity;

  MovieComingShareClickListener(MovieComingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    //显示二维码
    if (activity.movieData != null) {
      Properties props = new Properties();
      props.put("vid", activity.playerController.getCurrentVid());
      props.put("cid", activity.playerController.getCoverId());
      StatEvent evt = StatUtil.getInitedStatData();
      evt.setEventInfoWithName("moviecoming", "PlayWindow", null,
              null, null, null, "moviecoming_weixin_clicked");
      StatUtil.setUniformStatData(evt, props, PathManager.getInstance().toJsonString(), "click", null);
      StatUtil.reportUAStream(evt);
      // The dialog gets getWxTipsUrl, the same value that decides whether the response handler
      // makes the reminder button visible, together with the controller's cover id, and is shown
      // under the tag MovieComingActivity.
      AttentionQrcodeDialog dialog = new AttentionQrcodeDialog(activity, activity.movieData.getWxTipsUrl(), activity.playerController.getCoverId());
      dialog.show(activity.getSupportFragmentManager(), "MovieComingActivity");
    }
  }
}
