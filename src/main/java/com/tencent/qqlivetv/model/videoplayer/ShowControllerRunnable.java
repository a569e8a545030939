package com.tencent.qqlivetv.model.videoplayer;

import android.text.TextUtils;
import android.view.View;

class ShowControllerRunnable
  implements Runnable
{
  final PlayerControlerView controller;
  
  ShowControllerRunnable(PlayerControlerView paramPlayerControlerView)
  {
    this.controller = paramPlayerControlerView;
  }
  
  /**
   * Clearing the animations first stops a running hide animation. The top bar slides in from
   * above; the bottom bar slides in only when the title text is non-empty.
   */
  public void run()
  {
    this.controller.topBar.clearAnimation();
    this.controller.bottomBar.clearAnimation();
    this.controller.animateView(this.controller.topBar, -this.controller.topBar.getHeight(), 0, View.VISIBLE);
    if (!TextUtils.isEmpty(this.controller.titleText.getText().toString())) {
      this.controller.animateView(this.controller.bottomBar, this.controller.bottomBar.getHeight(), 0, View.VISIBLE);
    }
  }
}
