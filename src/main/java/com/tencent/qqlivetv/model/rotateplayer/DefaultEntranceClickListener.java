/*
 * Handles clicks in the default-entrance list of the settings menu. A newly picked row is
 * reported, passed to the channel-change listener, stored as defaultIndex and marked in the menu.
 * Clicking the row already chosen only calls showMenu.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.view.View;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.stat.UniformStatConstants;
import com.tencent.qqlivetv.widget.AdapterView;
import com.tencent.qqlivetv.widget.ItemClickListener;

class DefaultEntranceClickListener implements ItemClickListener
{
    DefaultEntranceClickListener(RotatePlayerVideoView rotateplayervideoview)
    {
        super();
        view = rotateplayervideoview;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view1, int i, long l)
    {
        // Rows outside the list are ignored; for example, a three-entry list drops i = 3.
        if(view.defaultDefinitionList == null || view.defaultDefinitionList.size() <= i)
            return;
        TVCommonLog.i("RotatePlayerVideoView", (new StringBuilder("### OnItemClickListener mDefaultSet:")).append((String)view.defaultDefinitionList.get(i)).toString());
        // Example: with defaultIndex 0, a click on row 2 reports "2", calls onTimeUpdate(2) and
        // then sets defaultIndex to 2.
        if(view.defaultIndex != i)
        {
            view.reportStat(UniformStatConstants.Module.MODULE_ROTATE_PLAYER_SETTINGS.name, UniformStatConstants.SubModule.SUB_MODULE_ROTATE_PLAYER_DEFAULT_ENTER.name, "watchtv_default_entrance_setting", String.valueOf(i), null, null, "click", null);
            if(view.channelChangeListener != null)
                view.channelChangeListener.onTimeUpdate(i);
            // defaultIndex is stored only after the listener call, so during onTimeUpdate the view
            // still holds the previous index.
            view.defaultIndex = i;
            view.menuView.setDefaultSelection(i);
            view.showMenu();
        } else
        {
            view.showMenu();
        }
    }

    private final RotatePlayerVideoView view;
}
