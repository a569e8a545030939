/*
 * Called when the player reports the vid and clip position it starts from, to bring the
 * select-and-see lists and the player menu in line with that position. A pending channel change,
 * flagged in static fields, either reselects within the same channel or moves currentVideoIndex to
 * the new channel and updates the player's channel. With no pending change, the video is
 * reselected only if the selected channel is the playing one; otherwise only the section's playing
 * index is recorded.
 */
package com.lanvenex.video.activity;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.selectandsee.data.Section;
import com.tencent.qqlivetv.model.videoplayer.OnStartPositionListener;

import java.lang.ref.WeakReference;

class SelectAndSeeStartPositionListener implements OnStartPositionListener {
    private WeakReference<SelectAndSeeActivity> activityRef;

    public SelectAndSeeStartPositionListener(SelectAndSeeActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onStartPosition(String s, int position) {
        SelectAndSeeActivity activity = activityRef.get();
        if (activity == null) return;

        TVCommonLog.d("SelectAndSeeActivity", "onStartPosition->" + s + ":" + position);

        Section section = (Section) activity.bxbkData.getSections().get(SelectAndSeeActivity.currentVideoIndex);
        // The flag is cleared before acting, so each channel change is applied once.
        if (SelectAndSeeActivity.channelPosChanged) {
            SelectAndSeeActivity.channelPosChanged = false;
            if (SelectAndSeeActivity.curChannelPos == SelectAndSeeActivity.currentVideoIndex) {
                // 仅仅是视频序号变置
                activity.selectVideo(SelectAndSeeActivity.curChannelPos, s, position, true);
            } else {
                // 频道变了
                SelectAndSeeActivity.currentVideoIndex = SelectAndSeeActivity.curChannelPos;
                activity.selectVideo(SelectAndSeeActivity.currentVideoIndex, s, position, false);
                activity.updatePlayerChannel(activity.currentChannel);
            }
            activity.videoGridView.setSelectedPositionSmooth(position);
        } else if (SelectAndSeeActivity.currentVideoIndex == activity.channelAdapter.getSelectedPosition()) {
            activity.selectVideo(SelectAndSeeActivity.currentVideoIndex, s, position, true);
        } else {
            section.setPlayingIndex(position);
        }
        // The channel filter is read after the branches, so it reflects currentVideoIndex as
        // possibly changed above.
        activity.updateLayoutForMode(activity.bxbkData.getSortOrder());
        activity.updateChannelFilter(((Section) activity.bxbkData.getSections().get(SelectAndSeeActivity.currentVideoIndex)).getSubtitle());
        activity.playerController.setMenuSelectedTitle(activity.currentChannel.getSubtitle());
        activity.playerController.selectMenuItem(position);
    }
}
