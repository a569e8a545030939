/*
 * Keeps a row's container, title and icon in the row tag so recycled rows skip rebuilding, plus
 * the position last bound.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.qqlivetv.model.imageslide.TVImageView;

public class ChannelViewHolder {

    public FrameLayout container;
    public TextView titleView;
    TVImageView imageView;
    public int position;
}
