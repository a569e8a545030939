/*
 * Keeps an item's underline as wide as the item itself after each layout pass; the ItemViewHolder2
 * is read from the view's tag.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.qqlivetv.widget.ItemViewHolder2;

class ChannelViewLayoutListener implements View.OnLayoutChangeListener {
    final VideoPlayerMenuChannelView channelView;

    ChannelViewLayoutListener(VideoPlayerMenuChannelView view) {
        this.channelView = view;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The tag must be an ItemViewHolder2 whose underline uses RelativeLayout params, or this
        // throws.
        ItemViewHolder2 holder2 = (ItemViewHolder2) v.getTag();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder2.underline.getLayoutParams();
        // setLayoutParams requests a new layout, so writing only on a change avoids a layout loop.
        // For example, an item laid out from left 10 to right 130 sets the width to 120 once.
        if (params.width != right - left) {
            params.width = right - left;
            holder2.underline.setLayoutParams(params);
        }
    }
}
