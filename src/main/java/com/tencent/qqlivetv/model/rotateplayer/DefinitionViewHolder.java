/*
 * Caches one definition item's container, title and icon for recycling; position holds the index
 * last bound.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DefinitionViewHolder {

    public int position;
    public LinearLayout container;
    TextView title;
    ImageView icon;

}
