/*
 * The player queries this checker with a position. When that position reaches the last clip of the
 * section at currentVideoIndex, it moves playback to the adjacent channel and answers true;
 * otherwise it answers false. The activity is held weakly, and once it has been collected every
 * check returns false.
 */
package com.lanvenex.video.activity;

import com.tencent.qqlivetv.model.selectandsee.data.Section;
import com.tencent.qqlivetv.model.videoplayer.DefinitionAvailabilityChecker;

import java.lang.ref.WeakReference;

class NextEpisodeListener implements DefinitionAvailabilityChecker {
    private WeakReference<SelectAndSeeActivity> activityRef;

    public NextEpisodeListener(SelectAndSeeActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public boolean isAvailable(String channelTab, int position) {
        SelectAndSeeActivity activity = activityRef.get();
        if (activity == null) return false;

        final Section section = (Section) activity.bxbkData.getSections().get(SelectAndSeeActivity.currentVideoIndex);
        // Example: with 5 clips, positions 4 and up trigger the switch, and a section with no
        // clips never does.
        if (section != null
                && section.getClips().size() > 0
                && position >= section.getClips().size() - 1) {
            activity.playerActive = false;
            final Section adjacentChannel = activity.getAdjacentChannel(section.getSubtitle(), false);
            activity.selectChannelAndVideo(activity.currentChannel.getSubtitle(), adjacentChannel.getSubtitle());
            activity.switchChannel(section.getSubtitle(), false);
            return true;
        } else {
            return false;
        }
    }
}
