/*
 * Holder for the child views of one EpisodeListAdapter item, stored as the item view's tag so they
 * can be reused.
 */
package com.tencent.qqlivetv.model.episode;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqlivetv.widget.VideoImageViewTag;

class ItemViewHolder {
    final EpisodeListAdapter adapter;
    VideoImageViewTag posterView;
    TextView titleView;
    ImageView imageView;

    ItemViewHolder(EpisodeListAdapter ela) {
        adapter = ela;
    }
}
