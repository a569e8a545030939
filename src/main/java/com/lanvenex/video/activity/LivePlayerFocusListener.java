/*
 * Player info-event listener that acts on two codes: code 1 passes the player view's stream dump
 * info to the key event handler, and code 2 gives focus back to the player view. Each case checks
 * the objects it uses for null first, and other codes are ignored.
 */
package com.lanvenex.video.activity;

import com.tencent.qqlivetv.model.videoplayer.InfoEventListener;

class LivePlayerFocusListener implements InfoEventListener {
  final LivePlayerActivity activity;

  LivePlayerFocusListener(LivePlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onInfoEvent(int eventCode) {
    switch (eventCode) {
      case 1:
        // 初始化按键操作对象的播放信息
        if (activity.keyEventHandler != null && activity.playerView != null) {
          activity.keyEventHandler.updateInfoItems(activity.playerView.getStreamDumpInfo());
        }
        break;
      case 2:
        if (activity.playerView != null) {
          activity.playerView.requestFocus();
        }
        break;
    }
  }
}
