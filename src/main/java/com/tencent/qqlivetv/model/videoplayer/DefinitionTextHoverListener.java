/*
 * Marks the hovered view selected on hover enter (action 9) and clears it on hover exit (action
 * 10).
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.view.MotionEvent;
import android.view.View;

class DefinitionTextHoverListener
  implements View.OnHoverListener
{
  final DefinitionViewText text;
  
  DefinitionTextHoverListener(DefinitionViewText paramDefinitionViewText)
  {
    this.text = paramDefinitionViewText;
  }
  
  public boolean onHover(View paramView, MotionEvent paramMotionEvent)
  {
    switch (paramMotionEvent.getAction())
    {
    case 9: 
      paramView.setSelected(true);
      break;
    case 10: 
      paramView.setSelected(false);
    }
    // Returning false lets the view's other hover handling run as well.
    return false;
  }
}
