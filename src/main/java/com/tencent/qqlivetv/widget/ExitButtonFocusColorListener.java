/*
 * Same focus colouring as the other button listener: white text (-1, opaque white) while the
 * button holds focus, gray 153,153,153 otherwise, checked through isFocused() rather than the flag
 * argument.
 */
package com.tencent.qqlivetv.widget;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

class ExitButtonFocusColorListener
  implements View.OnFocusChangeListener
{
  final TVExitDialog dialog;
  
  ExitButtonFocusColorListener(TVExitDialog dialog) {
    this.dialog = dialog;
  }
  
  public void onFocusChange(View paramView, boolean paramBoolean)
  {
    Button localButton = (Button)paramView;
    if (localButton.isFocused()) {
      localButton.setTextColor(-1);
    } else {
      localButton.setTextColor(Color.rgb(153, 153, 153));
    }
  }
}
