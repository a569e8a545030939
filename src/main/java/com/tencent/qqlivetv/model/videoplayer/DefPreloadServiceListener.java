/*
 * When the play-manager service disconnects, reapplies the definition remembered by
 * DefPreloadManager to its player; connecting does nothing.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.text.TextUtils;

import com.tencent.httpproxy.apiinner.IPlayManagerServiceListener;

class DefPreloadServiceListener implements IPlayManagerServiceListener {

    final DefPreloadManager manager;

    DefPreloadServiceListener(DefPreloadManager manager) {
        this.manager = manager;
    }

    public void onServiceConnected() {
    }

    public void onServiceDisconnected() {
        // TextUtils.isEmpty covers both null and empty strings, so a switch is only requested with
        // a real definition and a player present.
        if (this.manager.mediaPlayer != null && !TextUtils.isEmpty(this.manager.definition)) {
            this.manager.mediaPlayer.switchDefinition(this.manager.definition);
        }
    }
}
