/*
 * A plain holder: two public fields and no behaviour, so whatever sets the tag also fills them.
 */
package com.tencent.qqlivetv.widget;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Tag of a title in a CarouselTitleLayout: the title text and the underline shown under the
 * selected one.
 */
public class ItemViewHolder2 {
    public TextView title;
    public ImageView underline;
}
