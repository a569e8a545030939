/*
 * Handles clicks in the channel-list menu. Every click first calls showMenu. Row 0 and row 1 then
 * each log a click stat and pass the current channelIndex to the source listener, while other rows
 * do nothing more.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.view.View;

import com.tencent.qqlivetv.model.stat.UniformStatConstants;
import com.tencent.qqlivetv.widget.AdapterView;
import com.tencent.qqlivetv.widget.ItemClickListener;

class ChannelListClickListener implements ItemClickListener
{
    ChannelListClickListener(RotatePlayerVideoView rotateplayervideoview)
    {
        super();
        view = rotateplayervideoview;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view1, int i, long l)
    {
        view.showMenu();
        // Row 0 reports with the ColumnDetailFrame target and calls onBufferUpdate. Both branches
        // do nothing without a source listener.
        if(view.sourceListener != null && i == 0)
        {
            view.reportStat(UniformStatConstants.Module.MODULE_ROTATE_PLAYER_CHANNEL_LIST.name, null, "watchtv_channel_right_clicked", null, null, null, "click", "ColumnDetailFrame");
            view.sourceListener.onBufferUpdate(view.channelIndex);
        }
        // Row 1 reports with the player target and calls onSpeedUpdate.
        if(view.sourceListener != null && i == 1)
        {
            view.reportStat(UniformStatConstants.Module.MODULE_ROTATE_PLAYER_CHANNEL_LIST.name, null, "watchtv_channel_right_clicked", null, null, null, "click", "player");
            view.sourceListener.onSpeedUpdate(view.channelIndex);
        }
    }

    private final RotatePlayerVideoView view;
}
