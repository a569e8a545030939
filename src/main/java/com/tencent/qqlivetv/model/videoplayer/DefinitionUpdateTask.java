/*
 * Rebuilds the view's definition menu from the player's net video info. The definition list is
 * cleared, and the configured map from CommonCfgManager is filtered against the definitions the
 * video offers. The current definition is then recorded, and the menu view gets the new list and
 * the click listener. Last, the video's state and charge state go to the state listener if one is
 * set.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlivetv.model.mine.CommonCfgManager;

import java.util.ArrayList;
import java.util.Iterator;

class DefinitionUpdateTask implements Runnable {
    final TVK_NetVideoInfo info;
    final NetVideoInfoListener listener;

    DefinitionUpdateTask(NetVideoInfoListener netVideoInfoListener, TVK_NetVideoInfo netVideoInfo) {
        this.listener = netVideoInfoListener;
        this.info = netVideoInfo;
    }

    @Override
    public void run() {
        // Clearing first keeps entries from an earlier video out of the rebuilt list.
        this.listener.view.definitionList.clear();
        this.listener.view.definitionParams = CommonCfgManager.getDefinitionMap();
        ArrayList<TVK_NetVideoInfo.DefnInfo> definnList = this.info.getDefinitionList();
        // This loop only logs each offered definition and changes no state.
        Iterator<TVK_NetVideoInfo.DefnInfo> logIterator = definnList.iterator();
        while (logIterator.hasNext()) {
            TVK_NetVideoInfo.DefnInfo loggedInfo = logIterator.next();
            TVCommonLog.i("QQLiveView", "onNetVideoInfo " + loggedInfo.getmDefn());
        }
        TVK_NetVideoInfo.DefnInfo curDefinition = this.info.getCurDefinition();
        // Keep only the configured definitions the video actually offers, with the video's display names
        Iterator<String> keyIterator = this.listener.view.definitionParams.keySet().iterator();
        // List order follows the map's key iteration, not the video's order; for example, keys
        // [sd, hd, fhd] with the video offering [hd, sd] give the list [sd, hd].
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            Iterator<TVK_NetVideoInfo.DefnInfo> defnIterator = definnList.iterator();
            while (defnIterator.hasNext()) {
                TVK_NetVideoInfo.DefnInfo defnInfo = defnIterator.next();
                if (TextUtils.equals(defnInfo.getmDefn(), key)) {
                    this.listener.view.definitionList.add(key);
                    // put only replaces the value of a key that is already present, so the key set
                    // being iterated does not change. Keys the video lacks keep their configured
                    // value.
                    this.listener.view.definitionParams.put(key, defnInfo.getmDefnName());
                }
            }
        }
        this.listener.view.currentDefinition = curDefinition.getmDefn();
        // The menu is refreshed only after the list, names and current definition are all rebuilt,
        // and its click listener is attached again on every update.
        this.listener.view.menuView.setDefinitionList(this.listener.view.currentDefinition, this.listener.view.definitionList, this.listener.view.definitionParams);
        this.listener.view.menuView.setDefinitionClickListener(this.listener.view.menuClickListener);
        int state = this.info.getState();
        int chargeState = this.info.getChargeState();
        if (this.listener.view.videoStAndPayChListener != null) {
            this.listener.view.videoStAndPayChListener.onVideoStAndPayChInfo(state, chargeState);
        }
    }
}
