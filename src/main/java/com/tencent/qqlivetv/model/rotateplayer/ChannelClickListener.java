/*
 * Forwards a tap on a row of a list to the owning RotatePlayerChannelView's videoSelectListener as
 * onChannelClick with the tapped position, and drops the tap when no listener is set.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.view.View;
import android.widget.AdapterView;

class ChannelClickListener implements AdapterView.OnItemClickListener {
    final RotatePlayerChannelView channelView;

    ChannelClickListener(RotatePlayerChannelView rotatePlayerChannelView) {
        this.channelView = rotatePlayerChannelView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.channelView.videoSelectListener != null) {
            this.channelView.videoSelectListener.onChannelClick(position);
        }
    }
}
