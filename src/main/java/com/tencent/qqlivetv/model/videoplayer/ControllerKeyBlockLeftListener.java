/*
 * Consumes the D-pad up, down and left key codes (19, 20, 21) on the view it listens to, so those
 * keys go no further, while right passes through.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.view.KeyEvent;
import android.view.View;

class ControllerKeyBlockLeftListener
  implements View.OnKeyListener
{
  final PlayerControlerView controller;
  
  ControllerKeyBlockLeftListener(PlayerControlerView paramPlayerControlerView)
  {
    this.controller = paramPlayerControlerView;
  }
  
  public boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent)
  {
    switch (paramInt)
    {
    case 19: 
    case 20: 
    case 21: 
      // Returning true marks the key handled; key down and key up are both swallowed because the
      // action is never checked.
      return true;
    }
    return false;
  }
}
