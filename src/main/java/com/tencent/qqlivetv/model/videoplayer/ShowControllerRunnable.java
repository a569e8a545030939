/*
 * Shows the player tips: slides the top layout down from minus its height and the bottom layout up
 * from its height, and makes both VISIBLE.
 */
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
  
  public void run()
  {
    // Stopping any running animation first keeps an unfinished hide slide from competing with this
    // one.
    this.controller.topTipsLayout.clearAnimation();
    this.controller.bottomTipsLayout.clearAnimation();
    this.controller.slideView(this.controller.topTipsLayout, -this.controller.topTipsLayout.getHeight(), 0, View.VISIBLE);
    // The bottom layout appears only when its text is non-empty, so an empty bottom tip stays
    // hidden.
    if (!TextUtils.isEmpty(this.controller.bottomTipsText.getText().toString())) {
      this.controller.slideView(this.controller.bottomTipsLayout, this.controller.bottomTipsLayout.getHeight(), 0, View.VISIBLE);
    }
  }
}
