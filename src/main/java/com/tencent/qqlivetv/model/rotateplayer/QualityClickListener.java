/*
 * Handles picks in the video quality menu. Picking the current definition only calls showMenu, and
 * picking fhd or uhd without a valid login may hand over to a login flow. Any other pick clears
 * the error and buffering UI, switches the definition and records it as both current and last.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.text.TextUtils;
import android.view.View;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.stat.UniformStatConstants;
import com.tencent.qqlivetv.widget.AdapterView;
import com.tencent.qqlivetv.widget.ItemClickListener;

class QualityClickListener implements ItemClickListener
{
    QualityClickListener(RotatePlayerVideoView rotateplayervideoview)
    {
        super();
        view = rotateplayervideoview;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view1, int i, long l)
    {
        // The clicked row index maps straight into definitionNames.
        String s = (String)view.definitionNames.get(i);
        TVCommonLog.i("RotatePlayerVideoView", (new StringBuilder("### OnItemClickListener def:")).append(s).append(", getVideoDefinition:").append(view.getDefinition()).toString());
        // TextUtils.equals compares case-sensitively and treats two nulls as equal.
        if(TextUtils.equals(s, view.getDefinition()))
        {
            view.showMenu();
            return;
        }
        // The login handoff needs fhd or uhd in any letter case, no unexpired login, an exit
        // listener and NDK support. If any of these is missing, even uhd falls through to a normal
        // switch.
        if(("fhd".equalsIgnoreCase(s) || "uhd".equalsIgnoreCase(s)) && !AccountProxy.isLoginNotExpired() && view.exitListener != null && AndroidNDKSyncHelper.isSupportSwitchDefLogin())
        {
            view.exitListener.onDefSwitchLogin(s);
            return;
        }
        view.reportStat(UniformStatConstants.Module.MODULE_ROTATE_PLAYER_SETTINGS.name, UniformStatConstants.SubModule.SUB_MODULE_ROTATE_PLAYER_QUALITY.name, "watchtv_video_quality_setting", String.valueOf(i), null, null, "click", null);
        if(view.errorShown)
            view.errorView.setVisibility(8);
        // Pending show-info and hide-info tasks are cancelled and the buffering layout is made
        // INVISIBLE before the definition changes.
        view.getHandler().removeCallbacks(view.showInfoTask);
        view.getHandler().removeCallbacks(view.hideInfoTask);
        view.bufferingLayout.setVisibility(4);
        view.errorShown = false;
        view.changeDefinition(s, false, true);
        // Both fields are set to the new name only after changeDefinition has been called.
        view.currentDefinition = s;
        view.lastDefinition = view.currentDefinition;
        view.menuView.setDefinitionSelection(i);
        view.showMenu();
        return;
    }

    private final RotatePlayerVideoView view;
}
