/*
 * Handles a click on a playback cycle-mode menu item, where the clicked view's tag holds the mode
 * key. Clicking the mode the view already has does nothing but log. Any other mode updates the
 * menu selection and the view's circle definition. The change is then reported twice: once as a
 * uniform stat event carrying the mode, cid, vid and current path, and once through the view's own
 * reportEvent.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.text.TextUtils;
import android.view.View;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.stat.StatEvent;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.UniformStatConstants;

import com.tencent.qqlivetv.model.mine.CommonCfgManager;

import java.util.ArrayList;
import java.util.Properties;

class CycleModeClickListener implements View.OnClickListener {
    final QQVODView view;

    CycleModeClickListener(QQVODView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        String cycleMode = v.getTag().toString();
        // The index is the mode's position in the config map's key iteration order. It is -1 when
        // the tag is not a key, and it goes to setPlaybackSelected as is.
        ArrayList<String> defnitions = new ArrayList<>(CommonCfgManager.geCircleModeMap().keySet());
        int index = defnitions.indexOf(cycleMode);
        TVCommonLog.i("CircleModeViewText", "circle:" + cycleMode + " position:" + index);
        // The same-mode check comes before any state change, so clicking the active mode leaves
        // the menu selection untouched and sends no report.
        if (TextUtils.equals(cycleMode, view.getCircleDefinition())) {
            TVCommonLog.i("QQVODView", "### in same mode " + cycleMode);
            return;
        }
        view.mMenuView.setPlaybackSelected(index);

        view.setCircleDefinition(cycleMode);
        TVCommonLog.i("QQVODView", "### changed to " + cycleMode + " mode");
        //set stat data...
        Properties data = new Properties();
        // Only sequ and repe add a mode entry (list or single); any other key is reported with
        // just cid and vid.
        if ("sequ".equals(cycleMode)) {
            data.put("mode", "list");
        } else if ("repe".equals(cycleMode)) {
            data.put("mode", "single");
        }
        data.put("cid", view.getCid());
        data.put("vid", view.getVid());
        StatEvent initedStatData = StatUtil.getInitedStatData();
        initedStatData.setEventInfoWithName(UniformStatConstants.Page.PAGE_PLAYER_ACTIVITY.name, UniformStatConstants.Module.MODULE_VOD_VIEW.name,
                UniformStatConstants.Module.MODULE_VOD_VIEW.name, "ui_button_cycle", null, null,
                "player_cyclemode_item_clicked");
        // The event is filled by setEventInfoWithName and setUniformStatData before reportUAStream
        // sends it.
        StatUtil.setUniformStatData(initedStatData, data, PathManager.getInstance().toJsonString(), "click", null);

        StatUtil.reportUAStream(initedStatData);
        view.reportEvent(view.mPageName, "player_cyclemode_item_clicked", null);
    }
}
