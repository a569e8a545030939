/*
 * Click handler for the small play window. When the player controller view is visible, it
 * stretches the player to the full screen size and reports a hotnews_window_clicked click event
 * carrying the bxbk id and cms name. The activity is held weakly. If it has been collected, or the
 * controller view is not visible, the click does nothing.
 */
package com.lanvenex.video.activity;

import android.view.View;

import com.lanvenex.utils.app.AppUtils;
import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.stat.StatEvent;
import com.tencent.qqlivetv.model.stat.StatUtil;

import java.lang.ref.WeakReference;
import java.util.Properties;

class PlayWindowClickListener implements View.OnClickListener {
    private WeakReference<SelectAndSeeActivity> activityRef;

    public PlayWindowClickListener(SelectAndSeeActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onClick(View view) {
        if (activityRef.get() == null || activityRef.get().playerControllerView.getVisibility() != View.VISIBLE) {
            return;
        }

        // An origin of 0,0 with the screen's width and height makes the player layout cover the
        // whole screen.
        activityRef.get().playerController.setPlayerLayout(0, 0,
                AppUtils.getScreenWidth(activityRef.get()),
                AppUtils.getScreenHeight(activityRef.get()),
                true);

        // Properties extends Hashtable, which rejects null values, so a null bxbkId or cmsName
        // makes these puts throw.
        Properties properties = new Properties();
        properties.put("bxbk_id", activityRef.get().bxbkId);
        properties.put("jumpto", "fullscreen");
        properties.put("cms_name", activityRef.get().cmsName);

        StatEvent statEvent = StatUtil.getInitedStatData();
        statEvent.setEventInfoWithName("hotnews", "PlayWindow", null, null, null, null, "hotnews_window_clicked");
        StatUtil.setUniformStatData(statEvent, properties, PathManager.getInstance().toJsonString(), "click", null);
        StatUtil.reportUAStream(statEvent);
    }
}
