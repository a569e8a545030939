/*
 * Plays a timeline video when its list item is clicked, then reports the click as a UA stream
 * event. The player is opened, given the activity's report string, and started with the item's
 * getSubtitle and getDate values and the activity's videoList. Focus callbacks are ignored.
 */
package com.lanvenex.video.activity;

import android.view.View;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.sports.OnRecyclerViewListener;
import com.tencent.qqlivetv.model.stat.StatEvent;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.selectandsee.data.VideoItem;

import java.util.Properties;

import org.cocos2dx.lib.Cocos2dxHelper;

class TimeLineNewsItemListener implements OnRecyclerViewListener {

    final TimeLineNewsActivity activity;

    TimeLineNewsItemListener(TimeLineNewsActivity timeLineNewsActivity) {
        activity = timeLineNewsActivity;
    }

    @Override
    public void onItemClick(View v, int itemPosition) {
        // A null or empty video list, or a position at or past its end, does nothing. With 3
        // videos, position 3 is dropped and position 2 plays the last one.
        if (activity.timeLineInfo != null && activity.timeLineInfo.getVideos() != null && !activity.timeLineInfo.getVideos().isEmpty() && itemPosition < activity.timeLineInfo.getVideos().size()) {
            VideoItem item = activity.timeLineInfo.getVideos().get(itemPosition);
            TVCommonLog.d("TimeLineNewsActivity", "onItemClick->" + itemPosition + ":" + item.getSubtitle());
            // The player is opened and given the report string before openVodPlayer, so the play
            // request carries it.
            activity.openPlayer();
            activity.playerController.setReportExtraInfo(activity.getReportString());
            activity.playerController.openVodPlayer(item.getSubtitle(), item.getDate(), activity.videoList);
            // The params record the item's getSubtitle value as vid and its getDate value as cid.
            // cms_name falls back to an empty string because Properties rejects null values.
            Properties params = new Properties();
            params.put("topic_id", activity.topicId);
            params.put("vid", item.getSubtitle());
            params.put("cid", item.getDate());
            params.put("windowsize", Cocos2dxHelper.getScreenResolution());
            params.put("jumpto", "play");
            params.put("cms_name", activity.cmsName == null ? "" : activity.cmsName);
            StatEvent event = StatUtil.getInitedStatData();
            event.setEventInfoWithName("TimeLine", "VideoList", null, null, null, null, "timeline_video_clicked");
            StatUtil.setUniformStatData(event, params, PathManager.getInstance().toJsonString(), "click", null);
            StatUtil.reportUAStream(event);
        }
    }

    @Override
    public void onItemFocus(View v, boolean hasFocus, int itemPosition) {
    }
}
