/*
 * Handler callback that maps the page's message codes to UI steps: 65536 shows loading and loads
 * data, 65537 shows the main view and refreshes the list, 65538 shows the error from arg1 and
 * arg2, and 65540 only refreshes the list.
 */
package com.lanvenex.video.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 即将上映页，处理消息的回调
 */
class MovieComingMessageHandler implements Handler.Callback {
  final MovieComingActivity activity;

  MovieComingMessageHandler(MovieComingActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean handleMessage(Message msg) {
    switch (msg.what) {
      case 65536:
        activity.showDataLoading();
        activity.loadMovieData();
        break;
      case 65537:
        activity.showMainView();
        activity.refreshVideoList();
        break;
      case 65538:
        activity.showLoadingError(msg.arg1, msg.arg2);
        break;
      case 65540:
        activity.refreshVideoList();
        break;
    }
    // Returning false lets the Handler's own handleMessage run afterwards as well.
    return false;
  }
}
