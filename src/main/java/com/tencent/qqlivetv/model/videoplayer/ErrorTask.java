/*
 * Applies a player error on the handler thread. It calls onPlayerStart, notifies the view's error
 * listener, and on the CHIQ platform sends a quit report.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

import org.cocos2dx.lib.Cocos2dxHelper;

class ErrorTask implements Runnable {
    final int model;
    final TVK_IMediaPlayer player;
    final ErrorListener outer;
    final Object extraObject;
    final String detailInfo;
    final int what;
    final int extra;

    ErrorTask(ErrorListener errorListener, int model, int what, TVK_IMediaPlayer player, int extra, String detailInfo, Object extraObject) {
        this.outer = errorListener;
        this.model = model;
        this.what = what;
        this.player = player;
        this.extra = extra;
        this.detailInfo = detailInfo;
        this.extraObject = extraObject;
    }

    @Override
    public void run() {
        // Only the pair model 255 with what 255 is excluded; any other pair, including one where
        // just one value is 255, calls onPlayerStart with the current menu state.
        if (this.model != 255 || this.what != 255) {
            this.outer.view.onPlayerStart(this.outer.view.isMenuShowing, this.player);
        }
        if (this.outer.view.errorListener2 != null) {
            this.outer.view.errorListener2.onError(this.model, this.what, this.extra, this.detailInfo, this.extraObject);
        }
        // Uses the same 255/255 exclusion, so that pair gets only the listener callback and no
        // quit report.
        if ("CHIQ".equalsIgnoreCase(Cocos2dxHelper.getPt()) && (this.model != 255 || this.what != 255)) {
            this.outer.view.sendQuitReport();
        }
    }
}
