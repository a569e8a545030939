package com.tencent.qqlivetv.model.videoplayer;

import android.text.TextUtils;
import android.view.View;

class HideControllerRunnable
  implements Runnable
{
  final PlayerControlerView controller;
  
  HideControllerRunnable(PlayerControlerView paramPlayerControlerView)
  {
    this.controller = paramPlayerControlerView;
  }
  
  /**
   * Clearing the animations first stops a running show animation. The top bar slides up by its
   * height; the bottom bar slides down only when the title text is non-empty.
   */
  public void run()
  {
    this.controller.topBar.clearAnimation();
    this.controller.bottomBar.clearAnimation();
    this.controller.animateView(this.controller.topBar, 0, -this.controller.topBar.getHeight(), View.INVISIBLE);
    if (!TextUtils.isEmpty(this.controller.titleText.getText().toString())) {
      this.controller.animateView(this.controller.bottomBar, 0, this.controller.bottomBar.getHeight(), View.INVISIBLE);
    }
  }
}
