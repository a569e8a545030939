/*
 * Watches the play manager service connection. Connecting does nothing. On disconnect, which is
 * logged as the p2p process dying, it reapplies the current definition and its list index through
 * setDefinition to restart the player. It skips this when there is no list or no definition, and
 * it logs an IllegalStateException instead of throwing it.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.httpproxy.apiinner.IPlayManagerServiceListener;

import java.util.ArrayList;

class PlayServiceListener implements IPlayManagerServiceListener {
    final QQVODView view;

    PlayServiceListener(QQVODView view) {
        this.view = view;
    }

    @Override
    public void onServiceConnected() {
    }

    @Override
    public void onServiceDisconnected() {
        try {
            String def = view.getCurrentDefinition();
            ArrayList<String> defs = view.getDefinitionList();
            if (defs != null && !TextUtils.isEmpty(def)) {
                TVCommonLog.i("QQVODView", "onServiceDisconnected, p2p process died restart mediaPlayer");
                // A definition missing from the list gives index -1, which setDefinition receives
                // unchanged.
                int defIndex = defs.indexOf(def);
                view.setDefinition(def, defIndex);
            }
        } catch (IllegalStateException e) {
            TVCommonLog.e("QQVODView", e.toString());
        }
    }
}
