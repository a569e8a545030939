/*
 * Keeps the three child views of one carousel tile, so a recycled tile can be rebound without
 * looking them up again.
 */
package com.lanvenex.video.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqlivetv.widget.VideoImageViewTag;

class CarouselItemHolder {
	final CarouselEpisodeAdapter adapter;
	ImageView image;
	VideoImageViewTag poster;
	TextView title;
	
	CarouselItemHolder(CarouselEpisodeAdapter adapter) {
        this.adapter = adapter;
    }
}
