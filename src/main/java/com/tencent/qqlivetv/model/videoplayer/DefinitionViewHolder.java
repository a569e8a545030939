/*
 * Holds the views of one definition cell; it is stored in the cell's tag for reuse, and position
 * records the last bound index.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DefinitionViewHolder
{
  View dividerLeft;
  ImageView checkIcon;
  public int position;
  TextView titleView;
  public LinearLayout contentLayout;
  View dividerRight;
}
