/*
 * Keeps SelectAndSeeActivity's channel state in step when the player reports a channel id and
 * position. It updates the selection when that channel differs from the current one and makes the
 * found section current. It then requests the 40-clip page that holds the position.
 */
package com.lanvenex.video.activity;

import com.tencent.qqlivetv.model.selectandsee.data.Section;
import com.tencent.qqlivetv.model.videoplayer.OnDefinitionSelectedListener;

class PlayerProgressListener implements OnDefinitionSelectedListener {
    final SelectAndSeeActivity activity;

    PlayerProgressListener(SelectAndSeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDefinitionSelected(String channelId, int position) {
        Section channelById = activity.getChannelById(channelId);
        if (!activity.currentChannel.getSubtitle().equals(channelId)) {
            activity.selectChannelAndVideo(activity.currentChannel.getSubtitle(), channelId);
        }
        // Replaced only when the lookup finds the channel.
        if (channelById != null) {
            activity.currentChannel = channelById;
        }
        // Requested only while the section's index exceeds the position; position 85 requests page
        // 85 / 40 = 2.
        if (channelById != null && channelById.getIndex() > position) {
            activity.requestVideos(channelById, position / 40);
        }
    }
}
