/*
 * Stand-in for the media player SDK's player interface (com.tencent.qqlive.mediaplayer), which is
 * outside code: the members the project calls, and the listeners it registers. TVK_MediaPlayer is
 * the plain player behind it.
 */
package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

public interface TVK_IMediaPlayer {

    void openMediaPlayer(Context context, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo,
            String definition, long startPosition, long skipEndPosition);

    void updatePlayerVideoView(IVideoViewBase videoView);

    void start();

    void pause();

    void stop();

    void release();

    void seekTo(int position);

    void switchDefinition(String definition);

    /** The picture's proportion: 0 original, 1 full screen. */
    void setXYaxis(int type);

    void switchDefinition(TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String definition);

    boolean isPlaying();

    boolean isPauseing();

    boolean isPlayingAD();

    void skipAd();

    boolean onKeyEvent(KeyEvent event);

    boolean onClickPause(View adView);

    long getDuration();

    long getCurrentPostion();

    /** The time played since the video was opened, in ms. */
    long getPlayedTime();

    int getVideoWidth();

    int getVideoHeight();

    /** The video that follows the current one, in a loop play. */
    void setNextLoopVideoInfo(TVK_PlayerVideoInfo videoInfo, String definition);

    long getDownloadSpeed(int type);

    String getStreamDumpInfo();

    void attachDanmuView() throws IllegalAccessException;

    void startPlayDanmu();

    void stopPlayDanmu();

    void addDanmuContentForLocal(String content);

    /** Rows on screen, seconds a comment takes to cross, text size. */
    void setDanmuStyle(int rows, int moveTime, int textSize);

    void setOnVideoPreparingListener(OnVideoPreparingListener listener);

    void setOnVideoPreparedListener(OnVideoPreparedListener listener);

    void setOnNetVideoInfoListener(OnNetVideoInfoListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnPreAdListener(OnPreAdListener listener);

    void setOnMidAdListener(OnMidAdListener listener);

    void setOnPostrollAdListener(OnPostrollAdListener listener);

    void setOnLogoPositonlistener(OnLogoPositonlistener listener);

    void setOnGetVideoPlayUrlListener(OnGetVideoPlayUrlListener listener);

    void setOnPermissionTimeoutListener(OnPermissionTimeoutListener listener);

    void setOnCaptureImageListener(OnCaptureImageListener listener);

    interface OnVideoPreparingListener {
        void onVideoPreparing(TVK_IMediaPlayer player);
    }

    interface OnVideoPreparedListener {
        void onVideoPrepared(TVK_IMediaPlayer player);
    }

    interface OnNetVideoInfoListener {
        void onNetVideoInfo(TVK_IMediaPlayer player, TVK_NetVideoInfo netVideoInfo);
    }

    interface OnCompletionListener {
        void onCompletion(TVK_IMediaPlayer player);
    }

    interface OnErrorListener {
        boolean onError(TVK_IMediaPlayer player, int model, int what, int extra, String detailInfo, Object extraObject);
    }

    interface OnInfoListener {
        boolean onInfo(TVK_IMediaPlayer player, int what, Object extra);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(TVK_IMediaPlayer player);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(TVK_IMediaPlayer player, int width, int height);
    }

    interface OnPreAdListener {
        void onPreAdPreparing(TVK_IMediaPlayer player);

        void onPreAdPrepared(TVK_IMediaPlayer player, long adDuration);
    }

    interface OnMidAdListener {
        void onMidAdStartCountdown(TVK_IMediaPlayer player, long countdown, long adDuration);

        void onMidAdCountdown(TVK_IMediaPlayer player, long countdown);

        void onMidAdEndCountdown(TVK_IMediaPlayer player, long adDuration);

        void onMidAdPlayCompleted(TVK_IMediaPlayer player);
    }

    interface OnPostrollAdListener {
        void onPostrollAdPreparing(TVK_IMediaPlayer player);

        void onPostrollAdPrepared(TVK_IMediaPlayer player, long adDuration);
    }

    interface OnLogoPositonlistener {
        void onLogoPosition(TVK_IMediaPlayer player, int x, int y, int height, int width, boolean isShow);

        void onOriginalLogoPosition(TVK_IMediaPlayer player, int x, int y, int height, int width, boolean isShow);
    }

    interface OnGetVideoPlayUrlListener {
        void onGetVideoPlayUrl(TVK_IMediaPlayer player, String url);
    }

    interface OnPermissionTimeoutListener {
        void onPermissionTimeout(TVK_IMediaPlayer player);
    }

    interface OnCaptureImageListener {
        void onCaptureImageFailed(TVK_IMediaPlayer player, int id, int errCode);

        void onCaptureImageSucceed(TVK_IMediaPlayer player, int id, int width, int height, android.graphics.Bitmap bitmap);
    }
}
