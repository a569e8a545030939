/*
 * Text-change listener that shows the new text as a short toast at the top of the screen, unless
 * the player error view is visible, in which case the text is dropped.
 */
package com.lanvenex.video.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.tencent.qqlivetv.model.videoplayer.OnTextChangedListener;

/**
 * 播放页，弹出提示的事件
 */
class LivePlayerToastListener implements OnTextChangedListener {
  final LivePlayerActivity activity;

  LivePlayerToastListener(LivePlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTextChanged(String text) {
    if (activity.playerErrorView.getVisibility() != View.VISIBLE) {
      activity.showToastTips(text, Toast.LENGTH_SHORT, Gravity.TOP);
    }
  }
}
