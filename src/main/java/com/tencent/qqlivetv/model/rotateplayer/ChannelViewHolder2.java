/*
 * Caches the parts of one channel row so a recycled row needs no view lookup; position holds the
 * index last bound.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class ChannelViewHolder2 {

    public int position;
    public FrameLayout container;
    ImageView playingIcon;
    TextView titleView;

}
