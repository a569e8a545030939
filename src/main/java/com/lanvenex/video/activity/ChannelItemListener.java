/*
 * Handles clicks and focus on the clip list of SelectAndSeeActivity, reading and writing the
 * activity's fields directly. A click on a clip other than the one playing opens it in the group
 * player, with the activity's sections converted to player channels, and then reports a click
 * event. The event carries the page id, the vid, the cid and the channel title. Focus on the last
 * loaded clip of a channel whose index exceeds the loaded count requests the next page. Both paths
 * first default currentChannel to the first section when none is set.
 */
package com.lanvenex.video.activity;

import android.view.View;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.selectandsee.data.Clip;
import com.tencent.qqlivetv.model.selectandsee.data.Section;
import com.tencent.qqlivetv.model.sports.OnRecyclerViewListener;
import com.tencent.qqlivetv.model.stat.StatEvent;
import com.tencent.qqlivetv.model.stat.StatUtil;

import java.util.List;
import java.util.Properties;

import org.cocos2dx.lib.Cocos2dxHelper;

class ChannelItemListener implements OnRecyclerViewListener {
    final SelectAndSeeActivity activity;

    ChannelItemListener(SelectAndSeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Nothing happens until channel data with at least one section has loaded.
        if (activity.bxbkData != null && activity.bxbkData.getSections() != null && !activity.bxbkData.getSections().isEmpty()) {
            if (activity.currentChannel == null) {
                activity.currentChannel = (Section) activity.bxbkData.getSections().get(0);
            }
            List clips = activity.currentChannel.getClips();
            // Skips a click on the clip already playing, and also any position outside the list,
            // such as -1 or clips.size().
            if (clips != null && activity.currentChannel.getPlayingIndex() != position && position > -1 && position < clips.size()) {
                Clip clip = (Clip) clips.get(position);
                activity.preparePlayer();
                if (activity.channelAdapter != null) {
                    // The index given to the player is the channel adapter's selected tab, not the
                    // clicked clip position; when the adapter is null the static field keeps its
                    // previous value.
                    SelectAndSeeActivity.currentVideoIndex = activity.channelAdapter.getSelectedPosition();
                }
                activity.playerController.setReportExtraInfo(activity.getReportString(activity.currentChannel.getTitle()));
                activity.playerController.openVodPlayerInGroup(clip.getVideoId(), clip.getSubtitle(), activity.toPlayerChannels(activity.bxbkData.getSections()), SelectAndSeeActivity.currentVideoIndex);
                Properties properties = new Properties();
                // Null ids are reported as empty strings because Properties, being a Hashtable,
                // throws on null values.
                properties.put("bxbk_id", activity.bxbkId == null ? "" : activity.bxbkId);
                properties.put("vid", clip.getVideoId() == null ? "" : clip.getVideoId());
                properties.put("cid", clip.getSubtitle() == null ? "" : clip.getSubtitle());
                properties.put("windowsize", Cocos2dxHelper.getScreenResolution());
                properties.put("jumpto", "play");
                properties.put("ListId", activity.currentChannel.getTitle() == null ? "" : activity.currentChannel.getTitle());
                properties.put("cms_name", activity.cmsName == null ? "" : activity.cmsName);
                StatEvent initedStatData = StatUtil.getInitedStatData();
                initedStatData.setEventInfoWithName("hotnews", "VideoList", null, null, null, null, "hotnews_video_clicked");
                StatUtil.setUniformStatData(initedStatData, properties, PathManager.getInstance().toJsonString(), "click", null);
                StatUtil.reportUAStream(initedStatData);
            }
        }
    }

    @Override
    public void onItemFocus(View view, boolean hasFocus, int position) {
        if (hasFocus) {
            if (activity.currentChannel == null) {
                // Assumes bxbkData already holds at least one section by the time any clip gets
                // focus.
                activity.currentChannel = (Section) activity.bxbkData.getSections().get(0);
            }
            List clips = activity.currentChannel.getClips();
            // Focus on the last loaded clip fetches the next page of 40
            if (clips != null && clips.size() < activity.currentChannel.getIndex() && position == clips.size() - 1) {
                TVCommonLog.i("SelectAndSeeActivity", "fetch Next page video position=" + position + ": videoSize=" + clips.size());
                // With 40 clips loaded and a channel index of 100, focus on position 39 requests
                // page 40 / 40 = 1.
                activity.requestVideos(activity.currentChannel, clips.size() / 40);
            }
        }
    }
}
