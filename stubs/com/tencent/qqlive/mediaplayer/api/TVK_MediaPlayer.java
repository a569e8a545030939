/*
 * Stand-in for the media player SDK's player (outside code): a plain player that decodes nothing.
 * It runs the SDK's sequence on the main thread and reports it to the listeners the project
 * registers: preparing, the video info (definitions, st/ch), prepared, the video size, buffering
 * when playback first starts (info 21, then 22 once the buffer is full: it reads nothing, so at
 * once), the position (which moves with the clock while playing), seek completion, completion at
 * the end (or at the skip-end position, or at the preview's end of a video that the server's data
 * marks paid, for a user who is no VIP), errors (no network, no video id, a video that the server
 * does not know; a live show that has not started or has ended, or an unknown live id), and the
 * play address: an HLS playlist on the host that the app's host config names. It asks that host
 * (stubs/server) what the SDK's servers would answer: a video's 4K flag and pay status
 * (getvinfo), a live show's status (live_poll).
 * In loop play (play type 8) it asks for the next video 10 s before the end (info 36) and, once
 * it has one, goes on to it (info 38 with its vid) instead of completing.
 */
package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

class TVK_MediaPlayer implements TVK_IMediaPlayer {
    /** Length of every on-demand video of the stand-in, in ms. */
    static final long VOD_DURATION = 10 * 60 * 1000L;
    /** Length of the preview of an unpaid charged video, in seconds. */
    static final int PREVIEW_SECONDS = 6 * 60;
    /** Error model of a failed video info request, and its codes. */
    static final int ERROR_MODEL_VINFO = 101;
    static final int ERROR_NETWORK = 61;
    static final int ERROR_NO_VID = 52;
    static final int ERROR_UNKNOWN_VIDEO = 62;
    /** Error model of a live show's status, and its codes: no such live id, not started, ended. */
    static final int ERROR_MODEL_LIVE = 104;
    static final int ERROR_LIVE_ID = 1;
    static final int ERROR_LIVE_NOT_STARTED = 7;
    static final int ERROR_LIVE_ENDED = 8;
    /** Play type of loop play; the infos it sends; how long before the end it asks for the next video, in ms. */
    static final int PLAY_TYPE_LOOP = 8;
    static final int INFO_FETCH_NEXT_VIDEO = 36;
    static final int INFO_LOOP_VIDEO_START = 38;
    static final long LOOP_FETCH_AHEAD = 10 * 1000L;
    /** The infos of a buffer that begins to fill, and of one that is full. */
    static final int INFO_BUFFERING_START = 21;
    static final int INFO_BUFFERING_END = 22;
    private static final String[][] DEFINITIONS = {
            {"sd", "标清"}, {"hd", "高清"}, {"shd", "超清"}, {"fhd", "蓝光"}, {"uhd", "4K"}};
    private static final String TAG = "TVK_MediaPlayer";

    private static final int IDLE = 0, PREPARING = 1, PREPARED = 2, PLAYING = 3, PAUSED = 4,
            COMPLETE = 5, ERROR = 6;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private IVideoViewBase mVideoView;
    private TVK_PlayerVideoInfo mVideoInfo;
    private TVK_NetVideoInfo mNetVideoInfo;
    private int mState = IDLE;
    /** Position at mSince, in ms. */
    private long mPosition;
    private long mSince;
    private long mEnd;
    /** Time played before mSince, in ms. */
    private long mPlayed;
    private int mWidth;
    private int mHeight;
    private TVK_PlayerVideoInfo mNextLoopVideo;
    private boolean mLoop;
    private boolean mNextAsked;

    private OnVideoPreparingListener mPreparingListener;
    private OnVideoPreparedListener mPreparedListener;
    private OnNetVideoInfoListener mNetVideoInfoListener;
    private OnCompletionListener mCompletionListener;
    private OnErrorListener mErrorListener;
    private OnSeekCompleteListener mSeekCompleteListener;
    private OnVideoSizeChangedListener mSizeChangedListener;
    private OnGetVideoPlayUrlListener mPlayUrlListener;
    private OnInfoListener mInfoListener;

    private final Runnable mEndCheck = new Runnable() {
        @Override
        public void run() {
            if (mState != PLAYING || mEnd <= 0) {
                return;
            }
            long left = mEnd - getCurrentPostion();
            if (mLoop && !mNextAsked && left <= LOOP_FETCH_AHEAD) {
                mNextAsked = true;
                info(INFO_FETCH_NEXT_VIDEO, null);
            }
            if (left > 0) {
                mHandler.postDelayed(this, Math.min(left, 1000L));
                return;
            }
            if (mNextLoopVideo != null) {
                TVK_SDKMgr.log("i", TAG, "loop to vid=" + mNextLoopVideo.getVid());
                mVideoInfo = mNextLoopVideo;
                mNextLoopVideo = null;
                mNextAsked = false;
                mPlayed += SystemClock.uptimeMillis() - mSince;
                mPosition = 0;
                mSince = SystemClock.uptimeMillis();
                info(INFO_LOOP_VIDEO_START, mVideoInfo.getVid());
                mHandler.post(this);
                return;
            }
            mPlayed += SystemClock.uptimeMillis() - mSince;
            mPosition = mEnd;
            mState = COMPLETE;
            TVK_SDKMgr.log("i", TAG, "completion vid=" + mVideoInfo.getVid());
            if (mCompletionListener != null) {
                mCompletionListener.onCompletion(TVK_MediaPlayer.this);
            }
        }
    };

    TVK_MediaPlayer(Context context, IVideoViewBase videoView) {
        mContext = context.getApplicationContext();
        mVideoView = videoView;
    }

    @Override
    public void openMediaPlayer(Context context, final TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo,
            final String definition, long startPosition, final long skipEndPosition) {
        mHandler.removeCallbacksAndMessages(null);
        mVideoInfo = videoInfo;
        mState = PREPARING;
        mPosition = Math.max(0, startPosition);
        mPlayed = 0;
        mWidth = 0;
        mHeight = 0;
        mNextLoopVideo = null;
        mLoop = videoInfo.getPlayType() == PLAY_TYPE_LOOP;
        mNextAsked = false;
        TVK_SDKMgr.log("i", TAG, "openMediaPlayer vid=" + videoInfo.getVid() + " def=" + definition);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPreparingListener != null) {
                    mPreparingListener.onVideoPreparing(TVK_MediaPlayer.this);
                }
            }
        });
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                prepare(userInfo, definition, skipEndPosition);
            }
        }, 300);
    }

    /**
     * What the SDK's video info request answers for this user and the video's data (null for a
     * live show): the definitions, 4K only for a video marked so, and a preview of a paid video
     * for a user who is no VIP.
     */
    private static TVK_NetVideoInfo netVideoInfo(TVK_UserInfo userInfo, JSONObject data, String definition) {
        TVK_NetVideoInfo info = new TVK_NetVideoInfo();
        for (String[] d : DEFINITIONS) {
            if ("uhd".equals(d[0]) && (data == null || data.optInt("uhd_flag") == 0)) {
                continue;
            }
            TVK_NetVideoInfo.DefnInfo defn = new TVK_NetVideoInfo.DefnInfo(d[0], d[1]);
            info.getDefinitionList().add(defn);
            if (d[0].equals(definition) || info.getCurDefinition() == null && "hd".equals(d[0])) {
                info.setCurDefinition(defn);
            }
        }
        boolean paid = userInfo != null && userInfo.isVip();
        if (data != null && data.optInt("pay_status") != 0 && !paid) {
            info.setState(TVK_NetVideoInfo.STATE_NEED_PAY);
            info.setPrePlayTime(PREVIEW_SECONDS);
        }
        return info;
    }

    private void prepare(TVK_UserInfo userInfo, String definition, long skipEndPosition) {
        if (mState != PREPARING) {
            return;
        }
        if (!networkConnected()) {
            error(ERROR_MODEL_VINFO, ERROR_NETWORK, "network unreachable");
            return;
        }
        if (TextUtils.isEmpty(mVideoInfo.getVid())) {
            error(ERROR_MODEL_VINFO, ERROR_NO_VID, "no vid");
            return;
        }
        boolean live = mVideoInfo.getPlayType() == 1;
        JSONObject data = null;
        if (live) {
            // the program id that the app hands in as the cid, else the stream id
            String id = TextUtils.isEmpty(mVideoInfo.getCid()) ? mVideoInfo.getVid() : mVideoInfo.getCid();
            JSONObject status = ask("/i-tvbin/qtv_video/live_poll/get_live_poll?live_id=", id);
            String st = status == null ? "" : status.optString("live_status");
            if (!"2".equals(st)) {
                error(ERROR_MODEL_LIVE, "1".equals(st) ? ERROR_LIVE_NOT_STARTED : "3".equals(st) ? ERROR_LIVE_ENDED
                        : ERROR_LIVE_ID, "live " + id + " status " + st);
                return;
            }
        } else {
            data = ask("/getvinfo?vid=", mVideoInfo.getVid());
            if (data == null) {
                error(ERROR_MODEL_VINFO, ERROR_UNKNOWN_VIDEO, "vinfo " + mVideoInfo.getVid() + " not found");
                return;
            }
        }
        TVK_NetVideoInfo info = netVideoInfo(userInfo, data, definition);
        // Every on-demand video gets the same ten-minute length here, whatever its vid. The SDK's
        // player takes a video's length from that video's info.
        mEnd = live ? 0 : VOD_DURATION;
        if (info.getPrePlayTime() > 0) {
            mEnd = info.getPrePlayTime() * 1000L;
        }
        if (!live && skipEndPosition > 0 && skipEndPosition < mEnd) {
            mEnd = skipEndPosition;
        }
        mNetVideoInfo = info;
        if (mNetVideoInfoListener != null) {
            mNetVideoInfoListener.onNetVideoInfo(this, info);
        }
        String host = TVK_SDKMgr.getVodHost();
        if (mPlayUrlListener != null && host != null) {
            mPlayUrlListener.onGetVideoPlayUrl(this, "http://" + host + "/playlist/" + mVideoInfo.getVid() + ".m3u8");
        }
        if (mState != PREPARING) {
            return;
        }
        mState = PREPARED;
        if (mPreparedListener != null) {
            mPreparedListener.onVideoPrepared(this);
        }
        // Every video is given a fixed size of 1920 by 1080. A real player reports the size of the
        // stream it decodes.
        mWidth = 1920;
        mHeight = 1080;
        if (mSizeChangedListener != null) {
            mSizeChangedListener.onVideoSizeChanged(this, mWidth, mHeight);
        }
    }

    private void info(int what, Object extra) {
        TVK_SDKMgr.log("i", TAG, "info " + what + " " + extra);
        if (mInfoListener != null) {
            mInfoListener.onInfo(this, what, extra);
        }
    }

    private void error(int model, int what, String detail) {
        mState = ERROR;
        TVK_SDKMgr.log("e", TAG, "error " + model + "," + what + " " + detail);
        if (mErrorListener != null) {
            mErrorListener.onError(this, model, what, 0, detail, null);
        }
    }

    /** The data of the server's answer at path + the id on the SDK's host, or null (no host, an unknown id, no answer). */
    private static JSONObject ask(String path, String id) {
        String host = TVK_SDKMgr.getVodHost();
        if (host == null) {
            return null;
        }
        try (InputStream in = new URL("http://" + host + path + URLEncoder.encode(id, "UTF-8")).openStream()) {
            JSONObject answer = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            return answer.getJSONObject("result").getInt("ret") == 0 ? answer.getJSONObject("data") : null;
        } catch (IOException | JSONException e) {
            TVK_SDKMgr.log("w", TAG, "no answer at " + path + id + ": " + e);
            return null;
        }
    }

    private boolean networkConnected() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    @Override
    public void updatePlayerVideoView(IVideoViewBase videoView) {
        mVideoView = videoView;
    }

    @Override
    public void start() {
        if (mState == PREPARED || mState == PAUSED) {
            boolean first = mState == PREPARED;
            mSince = SystemClock.uptimeMillis();
            mState = PLAYING;
            mHandler.removeCallbacks(mEndCheck);
            mHandler.post(mEndCheck);
            if (first) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        info(INFO_BUFFERING_START, null);
                        info(INFO_BUFFERING_END, null);
                    }
                });
            }
        }
    }

    @Override
    public void pause() {
        if (mState == PLAYING) {
            mPosition = getCurrentPostion();
            mPlayed += SystemClock.uptimeMillis() - mSince;
            mState = PAUSED;
            mHandler.removeCallbacks(mEndCheck);
        }
    }

    @Override
    public void stop() {
        mHandler.removeCallbacksAndMessages(null);
        if (mState != IDLE) {
            mPlayed = getPlayedTime();
            mPosition = getCurrentPostion();
            mState = IDLE;
        }
    }

    @Override
    public void release() {
        stop();
        mVideoView = null;
    }

    @Override
    public void seekTo(int position) {
        if (mState != PLAYING && mState != PAUSED && mState != PREPARED) {
            return;
        }
        if (mState == PLAYING) {
            mPlayed += SystemClock.uptimeMillis() - mSince;
        }
        mPosition = Math.max(0, mEnd > 0 ? Math.min(position, mEnd) : position);
        mSince = SystemClock.uptimeMillis();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mSeekCompleteListener != null) {
                    mSeekCompleteListener.onSeekComplete(TVK_MediaPlayer.this);
                }
                mHandler.removeCallbacks(mEndCheck);
                mEndCheck.run();
            }
        });
    }

    @Override
    public void switchDefinition(String definition) {
        if (mNetVideoInfo == null) {
            return;
        }
        for (TVK_NetVideoInfo.DefnInfo d : mNetVideoInfo.getDefinitionList()) {
            if (d.getmDefn().equals(definition)) {
                mNetVideoInfo.setCurDefinition(d);
            }
        }
        if (mNetVideoInfoListener != null) {
            mNetVideoInfoListener.onNetVideoInfo(this, mNetVideoInfo);
        }
    }

    /** The stand-in draws no picture, so the proportion changes nothing. */
    @Override
    public void setXYaxis(int type) {
    }

    @Override
    public void switchDefinition(TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String definition) {
        switchDefinition(definition);
    }

    @Override
    public boolean isPlaying() {
        return mState == PLAYING;
    }

    @Override
    public boolean isPauseing() {
        return mState == PAUSED;
    }

    /** The stand-in plays no ads. */
    @Override
    public boolean isPlayingAD() {
        return false;
    }

    @Override
    public void skipAd() {
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        return false;
    }

    /** A pause by the user: pauses as pause() does; the stand-in has no pause ad to show in adView. */
    @Override
    public boolean onClickPause(View adView) {
        pause();
        return false;
    }

    @Override
    public long getDuration() {
        return mState == IDLE || mState == PREPARING || mState == ERROR ? 0 : mEnd;
    }

    @Override
    public long getCurrentPostion() {
        if (mState != PLAYING) {
            return mPosition;
        }
        long pos = mPosition + SystemClock.uptimeMillis() - mSince;
        return mEnd > 0 ? Math.min(pos, mEnd) : pos;
    }

    @Override
    public long getPlayedTime() {
        return mState == PLAYING ? mPlayed + SystemClock.uptimeMillis() - mSince : mPlayed;
    }

    @Override
    public int getVideoWidth() {
        return mWidth;
    }

    @Override
    public int getVideoHeight() {
        return mHeight;
    }

    @Override
    public void setNextLoopVideoInfo(TVK_PlayerVideoInfo videoInfo, String definition) {
        mNextLoopVideo = videoInfo;
    }

    /** The stand-in reads nothing from the network while it plays. */
    @Override
    public long getDownloadSpeed(int type) {
        return 0;
    }

    /** The stream's properties, one "key=value" a line. */
    @Override
    public String getStreamDumpInfo() {
        return "Width=" + mWidth + "\nHeight=" + mHeight + "\nContainerFormat=stand-in\nVideoCodec=none"
                + "\nAudioCodec=none\nVid=" + (mVideoInfo == null ? "" : mVideoInfo.getVid())
                + "\nPosition=" + getCurrentPostion() + "\nDuration=" + getDuration();
    }

    /**
     * The danmu calls do nothing here, so no comments are drawn over the picture, unlike the SDK's
     * player, which shows them.
     */
    @Override
    public void attachDanmuView() {
    }

    @Override
    public void startPlayDanmu() {
    }

    @Override
    public void stopPlayDanmu() {
    }

    @Override
    public void addDanmuContentForLocal(String content) {
    }

    @Override
    public void setDanmuStyle(int rows, int moveTime, int textSize) {
    }

    @Override
    public void setOnVideoPreparingListener(OnVideoPreparingListener listener) {
        mPreparingListener = listener;
    }

    @Override
    public void setOnVideoPreparedListener(OnVideoPreparedListener listener) {
        mPreparedListener = listener;
    }

    @Override
    public void setOnNetVideoInfoListener(OnNetVideoInfoListener listener) {
        mNetVideoInfoListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mErrorListener = listener;
    }


    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mSizeChangedListener = listener;
    }

    @Override
    public void setOnGetVideoPlayUrlListener(OnGetVideoPlayUrlListener listener) {
        mPlayUrlListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mInfoListener = listener;
    }

    /** The stand-in plays no ads, logos or captures: these listeners are never called. */
    @Override
    public void setOnPreAdListener(OnPreAdListener listener) {
    }

    @Override
    public void setOnMidAdListener(OnMidAdListener listener) {
    }

    @Override
    public void setOnPostrollAdListener(OnPostrollAdListener listener) {
    }

    @Override
    public void setOnLogoPositonlistener(OnLogoPositonlistener listener) {
    }

    @Override
    public void setOnPermissionTimeoutListener(OnPermissionTimeoutListener listener) {
    }

    @Override
    public void setOnCaptureImageListener(OnCaptureImageListener listener) {
    }
}
