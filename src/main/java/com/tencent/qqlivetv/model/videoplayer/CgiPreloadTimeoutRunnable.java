/*
 * Runs when a preload prepare wait times out. It replays the preparing, video info, logo position
 * and prepared callbacks on the view's listeners, in that order so prepared comes last, using data
 * cached in the VODPreloadManager singleton. Nothing is sent unless a prepared listener is set.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.lanvenex.utils.log.TVCommonLog;

class CgiPreloadTimeoutRunnable implements Runnable {

    final QQVODView view;

    CgiPreloadTimeoutRunnable(QQVODView qQVODView) {
        this.view = qQVODView;
    }

    @Override
    public void run() {
        TVCommonLog.i("QQVODView", "### mCgiPreloadPreparedRunnable timeout.");
        if (this.view.mOnVideoPreparedListener != null) {
            if (this.view.mOnVideoPreparingListener != null) {
                this.view.mOnVideoPreparingListener.onVideoPreparing(this.view.mTVK_IMediaPlayer);
            }
            // Missing cached video info is only logged: the info callback is skipped, but prepared
            // still fires.
            if (VODPreloadManager.getInstance().mVideoInfo == null) {
                TVCommonLog.e("QQVODView", "### mVideoInfo null...");
            }
            if (VODPreloadManager.getInstance().mVideoInfo != null && this.view.mOnNetVideoInfoListener != null) {
                this.view.mOnNetVideoInfoListener.onNetVideoInfo(this.view.mTVK_IMediaPlayer, VODPreloadManager.getInstance().mVideoInfo);
            }
            // Logo position is sent only when the cached flag says the original logo shows, and
            // that flag is passed along too.
            if (VODPreloadManager.getInstance().mIsOrigLogoShow && this.view.mOnLogoPositionListener != null) {
                this.view.mOnLogoPositionListener.onOriginalLogoPosition(this.view.mTVK_IMediaPlayer, VODPreloadManager.getInstance().mOrigLogoXaxis, VODPreloadManager.getInstance().mOrigLogoYaxis, VODPreloadManager.getInstance().mOrigLogoHeight, VODPreloadManager.getInstance().mOrigLogoWidth, VODPreloadManager.getInstance().mIsOrigLogoShow);
                TVCommonLog.i("QQVODView", "### set orig logo position.");
            }
            this.view.mOnVideoPreparedListener.onVideoPrepared(this.view.mTVK_IMediaPlayer);
        }
    }
}
