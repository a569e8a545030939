/*
 * Plain holder of one card's image, text and tagged-image views; it has no behavior, so callers
 * read and assign the fields directly.
 */
package com.tencent.qqlivetv.widget;

import android.widget.ImageView;
import android.widget.TextView;

class CardViewHolder {
    ImageView image;
    
    TextView caption;
    
    TextView footer;
    
    TVImageViewWithTags cover;
    
    TVImageViewWithTags thumbnail;
    
    TVImageViewWithTags badge;
    
    TVImageViewWithTags banner;
}
