/*
 * Holds the views and per-bind values of one horizontal episode cell, built in getView and
 * refilled by bindView through the view's tag.
 */
package com.tencent.qqlivetv.model.episode;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class EpisodeHListViewHolder {
    TextView titleView;
    public int markType;
    ImageView markIcon;
    View leftSpacer,rightSpacer;
    public FrameLayout itemContainer;
    public String vsTitle;
    //所在位置
    public int position;
}
