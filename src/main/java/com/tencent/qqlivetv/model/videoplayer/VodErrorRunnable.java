/*
 * Handles one player error on the VOD view's handler thread. It marks the preload state, logs,
 * tidies the buffering and menu tasks, passes the error to the view's callback and may send a quit
 * report. The pair model 255, what 255 gets lighter handling.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

import org.cocos2dx.lib.Cocos2dxHelper;

class VodErrorRunnable implements Runnable {

    final TVK_IMediaPlayer player;

    final int model;

    final int what;

    final int position;

    final String detailInfo;

    final Object extra;

    final VodErrorListener owner;

    VodErrorRunnable(VodErrorListener qQLiveErrorListener, TVK_IMediaPlayer iMediaPlayer, int model, int what, int position, String detailInfo, Object extra) {
        this.owner = qQLiveErrorListener;
        this.player = iMediaPlayer;
        this.model = model;
        this.what = what;
        this.position = position;
        this.detailInfo = detailInfo;
        this.extra = extra;
    }

    @Override
    public void run() {
        // With no player nothing is done, not even the callback.
        if (this.player == null) {
            TVCommonLog.e("QQVODView", "mpImpl == null");
            return;
        }
        if (this.owner.view.mUsePreloadPlayer) {
            VODPreloadManager.getInstance().setPlayState(VODPreloadManager.PlayState.PLAYER_ONERR);
        }
        TVCommonLog.e("QQVODView", "onError model == " + this.model + " what == " + this.what + " position == " + this.position + " detailInfo == " + this.detailInfo);
        // Either code differing from 255 is enough, so model 255 with what 1 gets full handling.
        // Only 255 and 255 together skip ending buffering, cancelling the menu tasks and the quit
        // report.
        if (this.model != 255 || this.what != 255) {
            this.owner.view.onBufferingEnd(this.owner.view.mIsMenuShowing, this.player);
            this.owner.view.getHandler().removeCallbacks(this.owner.view.mHideMenuRunnable);
            this.owner.view.getHandler().removeCallbacks(this.owner.view.mShowMenuRunnable);
        }
        // Called for every error that passes the null check.
        if (this.owner.view.mErrorCallback != null) {
            this.owner.view.mErrorCallback.onError(this.model, this.what, this.position, this.detailInfo, this.extra);
        }
        if (("CHIQ".equalsIgnoreCase(Cocos2dxHelper.getPt())) && (this.model != 255 || this.what != 255)) {
            this.owner.view.sendChiqQuitReport();
        }
    }
}
