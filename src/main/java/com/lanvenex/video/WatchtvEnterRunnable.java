/*
 * Reports a watch-TV default-entry event, then opens the rotate-play activity for the given page
 * and round-play id. The report carries the system definition setting and whether rotation is the
 * default entry, and it is sent both to the UA stream and as a custom event.
 */
package com.lanvenex.video;

import android.preference.PreferenceManager;

import com.lanvenex.utils.app.AppUtils;
import com.tencent.qqlivetv.frameManager.FrameManager;
import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.stat.StatEvent;
import com.tencent.qqlivetv.model.stat.StatUtil;

import java.util.Properties;

class WatchtvEnterRunnable
        implements Runnable {
    final QQLiveTV activity;
    final String pageName;
    final String roundPlayId;

    WatchtvEnterRunnable(QQLiveTV paramQQLiveTV, String paramString1, String paramString2) {
        this.activity = paramQQLiveTV;
        this.pageName = paramString1;
        this.roundPlayId = paramString2;
    }

    public void run() {
        String videoDefinition = AppUtils.getSystemDefinitionSetting(QQLiveTV.mContext);
        String defaultenter;
        // Any non-zero stored value gives "Y", for example 2, whereas RotateSetupRunnable acts
        // only on exactly 1; an absent key gives "N".
        if (PreferenceManager.getDefaultSharedPreferences(QQLiveTV.mContext).getInt("RotateDataLogic_default_set", 0) == 0) {
            defaultenter = "N";
        } else {
            defaultenter = "Y";
        }
        Properties properties = new Properties();
        // Properties rejects null values, so a null definition setting throws here before anything
        // is reported.
        properties.put("video_quality", videoDefinition);
        properties.put("default_enter", defaultenter);
        StatEvent statEvent = StatUtil.getInitedStatData();
        statEvent.setEventInfo("HomeFrame", "ChosenList", "watchtv", "watchtv_defaultenter", null, null);
        StatUtil.setUniformStatData(statEvent, properties, PathManager.getInstance().toJsonString(), "start", "WatchtvFrame");
        StatUtil.reportUAStream(statEvent);
        StatUtil.reportCustomEvent("watchtv_defaultenter", properties);
        FrameManager.getInstance().callRotatePlayActivity(activity, pageName, roundPlayId);
    }
}
