/*
 * Hides the player tips: slides the top layout up by its own height and the bottom layout down by
 * its own height, and leaves both INVISIBLE.
 */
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
  
  public void run()
  {
    // Stopping any running animation first keeps an unfinished show slide from competing with this
    // one.
    this.controller.topTipsLayout.clearAnimation();
    this.controller.bottomTipsLayout.clearAnimation();
    this.controller.slideView(this.controller.topTipsLayout, 0, -this.controller.topTipsLayout.getHeight(), View.INVISIBLE);
    // The bottom layout moves only when its text is non-empty; otherwise it is left untouched.
    if (!TextUtils.isEmpty(this.controller.bottomTipsText.getText().toString())) {
      this.controller.slideView(this.controller.bottomTipsLayout, 0, this.controller.bottomTipsLayout.getHeight(), View.INVISIBLE);
    }
  }
}
