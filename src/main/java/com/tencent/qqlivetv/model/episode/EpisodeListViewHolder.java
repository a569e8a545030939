/*
 * Holds the views and per-bind values for one cell of EpisodeListAdapter2, kept in the view's tag
 * between getView calls.
 */
package com.tencent.qqlivetv.model.episode;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class EpisodeListViewHolder {
    public int markType;
    TextView titleView;
    ImageView markIcon;
    View leftSpacer,rightSpacer;
    public FrameLayout itemContainer;
    //所在位置
    public int position;
}
