/*
 * Groups references to one item's title, text, image, poster, horizontal list, button and
 * container views; it has no behavior, so callers assign and read the fields directly.
 */
package com.tencent.qqlivetv.widget;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqlivetv.model.imageslide.TVImageView;

class ItemViewHolder {

    TextView title;

    ImageView icon;

    TextView label;

    SimpleHorizentalListView list;

    TextView note;

    TextView subtitle;

    TVImageView poster;

    TextView summary;

    Button actionButton;

    Button secondaryButton;
    
    TextView detail;
    
    FrameLayout container;
}
