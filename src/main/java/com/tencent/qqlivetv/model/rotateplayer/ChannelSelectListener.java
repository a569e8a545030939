/*
 * Reports a tapped item as onSubChannelClick, pairing the channel list's currently selected
 * position with the tapped position so the callback gets both levels; nothing happens without a
 * videoSelectListener.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.view.View;
import android.widget.AdapterView;

class ChannelSelectListener implements AdapterView.OnItemClickListener {
    final RotatePlayerChannelView channelView;

    ChannelSelectListener(RotatePlayerChannelView rotatePlayerChannelView) {
        this.channelView = rotatePlayerChannelView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.channelView.videoSelectListener != null) {
            this.channelView.videoSelectListener.onSubChannelClick(this.channelView.channelListView.getSelectedPosition(), position);
        }
    }
}
