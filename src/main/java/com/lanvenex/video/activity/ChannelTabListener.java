/*
 * Handles the channel tab row of SelectAndSeeActivity. A click only reports a channel-click event
 * tagged with the page id, the current channel title and cmsName. Focus moving to a different tab
 * selects it and makes that section currentChannel. It then requests the section's first page when
 * no clips are loaded, or passes the loaded clips to the player.
 */
package com.lanvenex.video.activity;

import android.view.View;

import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.selectandsee.data.Section;
import com.tencent.qqlivetv.model.sports.OnRecyclerViewListener;
import com.tencent.qqlivetv.model.stat.StatEvent;
import com.tencent.qqlivetv.model.stat.StatUtil;

import java.util.List;
import java.util.Properties;

class ChannelTabListener implements OnRecyclerViewListener {
    final SelectAndSeeActivity activity;

    ChannelTabListener(SelectAndSeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        Properties properties = new Properties();
        properties.put("bxbk_id", activity.bxbkId == null ? "" : activity.bxbkId);
        properties.put("ListId", activity.currentChannel.getTitle() == null ? "" : activity.currentChannel.getTitle());
        properties.put("cms_name", activity.cmsName == null ? "" : activity.cmsName);
        StatEvent initedStatData = StatUtil.getInitedStatData();
        initedStatData.setEventInfoWithName("hotnews", "ChannelList", null, null, null, null, "hotnews_channel_clicked");
        StatUtil.setUniformStatData(initedStatData, properties, PathManager.getInstance().toJsonString(), "click", null);
        StatUtil.reportUAStream(initedStatData);
    }

    @Override
    public void onItemFocus(View view, boolean hasFocus, int position) {
        if (hasFocus) {
            // Refocusing the tab that is already selected does nothing, so clips are not requested
            // again when focus returns to the row.
            if (position != activity.channelAdapter.getSelectedPosition()) {
                activity.channelAdapter.setSelectedPosition(position);
                Section section = (Section) activity.bxbkData.getSections().get(position);
                if (section != null) {
                    activity.currentChannel = section;
                    List clips = section.getClips();
                    // Page 0 is requested only while the section has no clips; otherwise the clips
                    // already held are reused.
                    if (clips == null || clips.isEmpty()) {
                        activity.requestVideos(section, 0);
                    } else {
                        activity.updatePlayerChannel(section);
                    }
                }
            }
        }
    }
}
