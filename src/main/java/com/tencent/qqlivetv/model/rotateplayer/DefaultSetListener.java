/*
 * Turns a chosen index in the player's two-entry option list into a saved default setting. The
 * list is built lazily on the first call. An entry equal to the first literal saves 1, and any
 * other entry saves 0, so index 0 saves 1 and index 1 saves 0.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import com.lanvenex.utils.log.TVCommonLog;

import java.util.ArrayList;

class DefaultSetListener implements TimeUpdateListener {
    final RotatePlayController player;

    DefaultSetListener(RotatePlayController rotatePlayController) {
        this.player = rotatePlayController;
    }

    @Override
    public void onTimeUpdate(int timePos) {
        TVCommonLog.i("RotatePlayController", "onSwitchDefaultSet index=" + timePos);
        if (this.player.defaultSetItems == null) {
            this.player.defaultSetItems = new ArrayList();
            this.player.defaultSetItems.add("是");
            this.player.defaultSetItems.add("否");
        }
        // An index at or beyond the list size saves nothing; a list the player already holds is
        // used as it is.
        if (timePos < this.player.defaultSetItems.size()) {
            String item = (String) this.player.defaultSetItems.get(timePos);
            if ("是".equals(item)) {
                this.player.saveDefaultSet(1);
            } else {
                this.player.saveDefaultSet(0);
            }
        }
    }
}
