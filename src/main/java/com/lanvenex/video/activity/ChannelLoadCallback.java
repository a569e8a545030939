/*
 * Runs when the player reaches the edge of a channel. It looks up the neighbouring channel in the
 * given direction, selects the list entry by channelId and that neighbour's subtitle, and then
 * switches playback; a null neighbour throws before any switch.
 */
package com.lanvenex.video.activity;

import com.tencent.qqlivetv.model.selectandsee.data.Section;
import com.tencent.qqlivetv.model.selectandsee.OnEdgeListener;

class ChannelLoadCallback implements OnEdgeListener {
    final SelectAndSeeActivity activity;

    ChannelLoadCallback(SelectAndSeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEdgeReached(String channelId, boolean next) {
        Section adjacentChannel = activity.getAdjacentChannel(channelId, next);
        activity.selectChannelAndVideo(channelId, adjacentChannel.getSubtitle());
        activity.switchChannel(channelId, next);
    }
}
