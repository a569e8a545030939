/*
 * Receives video info from the player, logs the state and the charge state, then posts update to
 * the view's handler so every view field is written on the view's thread. update rebuilds the
 * definition list from the configured map, so the list follows the map's key order while the
 * display names come from the video. It then hands the current definition, the list and the names
 * to both menus and to the choose listener. Last, it passes on any preview length and the state
 * pair.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlivetv.model.mine.CommonCfgManager;

import java.util.ArrayList;

/**
 * The VOD view's video info: on the view's thread it keeps the configured definitions that the
 * video offers, with the video's names, and the current one, hands them to the menus, reports a 4K video's definitions, takes a
 * preview's length as the fixed duration, and passes the video state and charge state on.
 */
class NetVideoInfoListener2 implements TVK_IMediaPlayer.OnNetVideoInfoListener {
    final QQVODView view;

    NetVideoInfoListener2(QQVODView view) {
        this.view = view;
    }

    @Override
    public void onNetVideoInfo(TVK_IMediaPlayer player, final TVK_NetVideoInfo info) {
        TVCommonLog.i("QQVODView", "onNetVideoInfo st=" + info.getState() + " ch=" + info.getChargeState());
        view.getHandler().post(new Runnable() {
            @Override
            public void run() {
                update(info);
            }
        });
    }

    final void update(TVK_NetVideoInfo info) {
        // Cleared first so that no definitions from the previous video remain.
        view.mDefinitionList.clear();
        // Read from the configuration on every update; the loop below overwrites the names of
        // offered keys with the video's own names.
        view.mDefinitionMap = CommonCfgManager.getDefinitionMap();
        ArrayList<TVK_NetVideoInfo.DefnInfo> offered = info.getDefinitionList();
        // Nested loop, e.g. config keys [sd, hd, uhd] with offered [hd, uhd] gives list [hd, uhd]
        // carrying the video's names; sd keeps its configured name but is not listed.
        for (String key : view.mDefinitionMap.keySet()) {
            for (TVK_NetVideoInfo.DefnInfo defn : offered) {
                if (TextUtils.equals(defn.getmDefn(), key)) {
                    view.mDefinitionList.add(key);
                    view.mDefinitionMap.put(key, defn.getmDefnName());
                }
            }
        }
        // The 4K report runs only when the view has mHasUhd set and the video really offers "uhd".
        if (view.mHasUhd && view.mDefinitionList.contains("uhd")) {
            view.reportUhdDefinition();
        }
        // With no current definition in the info, the previous value of mCurrentDefinition is
        // kept.
        if (info.getCurDefinition() != null) {
            view.mCurrentDefinition = info.getCurDefinition().getmDefn();
        }
        view.mMenuView.setDefinitionList(view.mCurrentDefinition, view.mDefinitionList, view.mDefinitionMap);
        // The click listener is set again on every update, together with the list.
        view.mMenuView.setDefinitionClickListener(view.mDefinitionClickListener);
        view.mChannelMenuView.setDefinitionOptions(view.mCurrentDefinition, view.mDefinitionList, view.mDefinitionMap);
        if (view.mDefinitionChooseListener != null) {
            view.mDefinitionChooseListener.onDefinitionChoose(view.mCurrentDefinition, view.mDefinitionList, view.mDefinitionMap);
        }
        // The preview time is in seconds, e.g. 360 becomes 360000 ms; zero or less leaves
        // mFixedDuration unchanged.
        if (info.getPrePlayTime() > 0) {
            view.mFixedDuration = info.getPrePlayTime() * 1000L;
        }
        if (view.mNetVideoInfoCallback != null) {
            view.mNetVideoInfoCallback.onVideoStAndPayChInfo(info.getState(), info.getChargeState());
        }
    }
}
