/*
 * When the player reports the start position of a video, selects the news item with that vid. The
 * activity is held weakly, so a callback that arrives after the activity has been collected is
 * dropped.
 */
package com.lanvenex.video.activity;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.videoplayer.OnStartPositionListener;

import java.lang.ref.WeakReference;

class TimeLineNewsPlayerListener implements OnStartPositionListener {

    private WeakReference<TimeLineNewsActivity> activityRef;

    public TimeLineNewsPlayerListener(TimeLineNewsActivity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public void onStartPosition(String vid, int time) {
        TimeLineNewsActivity activity = activityRef.get();
        if (activity != null) {
            TVCommonLog.d("TimeLineNewsActivity", "onStartPosition->" + vid + ":" + time);
            activity.selectNewsItem(vid);
        }
    }
}
