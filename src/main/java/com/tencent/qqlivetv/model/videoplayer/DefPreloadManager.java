/*
 * Keeps a single preloading media player from the SDK proxy factory, created on demand and wired
 * to this manager's own listener objects, plus public counters and a state value for that player.
 * openMediaPlayer releases any earlier player, creates a new one, resets the counters, opens the
 * video and marks the state OPEN and preloading. A caller can then take the player with
 * detachMediaPlayer, which strips this manager's listeners and forgets the player without stopping
 * it, or end it with destroyMediaPlayer, which stops and releases it. The listener objects receive
 * this manager when constructed and are reused for every player.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.os.Handler;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.httpproxy.apiinner.IPlayManagerServiceListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlivetv.startup.AppStartProxy;

/**
 * Shared through getInstance; creation is lazy and unlocked, so first use should come from one
 * thread.
 */
public class DefPreloadManager {
    private static DefPreloadManager instance = null;
    // 视频播放组件
    TVK_IMediaPlayer mediaPlayer = null;
    // 视频播放view
    QQVODView playerView = null;
    // 视频播放状态
    PlayState playState = PlayState.DEF_PRELOAD_INIT;
    // PlayManagerServiceListener
    private IPlayManagerServiceListener serviceListener;
    // ErrorListener
    private TVK_IMediaPlayer.OnErrorListener errorListener;
    // PreAdListener
    private TVK_IMediaPlayer.OnPreAdListener preAdListener;
    // PreparingListener
    private TVK_IMediaPlayer.OnVideoPreparingListener preparingListener;
    // PreparedListener
    private TVK_IMediaPlayer.OnVideoPreparedListener preparedListener;
    // NetVideoInfoListener
    private TVK_IMediaPlayer.OnNetVideoInfoListener netVideoInfoListener;
    // InfoListener
    private TVK_IMediaPlayer.OnInfoListener infoListener;
    // 主线程Handler
    Handler mainHandler;
    /**
     * 记录预加载状态，打开预加载播放器后为true，释放后为false
     */
    private boolean mIsPreload = false;

    // 播放起始位置
    public int startPosition = 0;
    // 准备时间
    public int prepareTime = 0;
    // 准备完成状态
    public boolean isPrepared = false;
    // 缓存buffer次数
    public int bufferCount = 0;
    // 缓存buffer标志
    public boolean isBuffering = false;
    // seek次数
    public int seekCount = 0;
    // seek状态
    public boolean isSeeking = false;
    // 错误次数
    public int errorCount = 0;
    // Info消息
    public int infoCount = 0;
    // Ad播放次数
    public int adCount = 0;
    // logo播放次数
    public int logoCount = 0;
    // 标志playeropen时的记录
    public boolean isReady = false;
    // definition
    public String definition;
    // LogoPositonlistener
    private TVK_IMediaPlayer.OnLogoPositonlistener logoListener;

    /**
     * Creates the listener objects once so each new player reuses them; the Handler is bound to
     * the application's main looper, so posted work runs on the UI thread.
     */
    private DefPreloadManager() {
        // PlayManagerServiceListener
        serviceListener = new DefPreloadServiceListener(this);
        // ErrorListener
        errorListener = new PreloadErrorListener(this);
        // AdListener
        preAdListener = new DefPreAdListener(this);
        // PreparingListener，视频准备开始
        preparingListener = new DefPreloadPreparingListener(this);
        // PreparedListener，视频准备完成
        preparedListener = new PreparedListener(this);
        // NetVideoInfoListener
        netVideoInfoListener = new DefNetVideoInfoListener(this);
        // InfoListener
        infoListener = new DefInfoListener(this);
        // LogoPositonlistener
        logoListener = new DefLogoPositionListener(this);
        // 主线程Handler
        mainHandler = new Handler(QQLiveApplication.getAppContext().getMainLooper());
    }

    public static DefPreloadManager getInstance() {
        if (instance == null) {
            instance = new DefPreloadManager();
        }
        return instance;
    }

    /**
     * 创建MediaPlayer
     *
     */
    private void createMediaPlayer() {
        TVCommonLog.i("DefPreloadManager", "### createMediaPlayer.");
        // Does nothing if a player already exists; if the factory returns null the field stays
        // null and no listeners are set.
        if (mediaPlayer == null) {
            mediaPlayer = TVK_SDKMgr.getProxyFactory().createMediaPlayer(QQLiveApplication.getAppContext(), null);
            if (mediaPlayer == null) {
                TVCommonLog.e("DefPreloadManager", "### createMediaPlayer fail.");
                return;
            }

            // Error监听
            mediaPlayer.setOnErrorListener(errorListener);
            // Preparing监听
            mediaPlayer.setOnVideoPreparingListener(preparingListener);
            // Prepared监听
            mediaPlayer.setOnVideoPreparedListener(preparedListener);

            mediaPlayer.setOnPreAdListener(preAdListener);
            mediaPlayer.setOnNetVideoInfoListener(netVideoInfoListener);
            mediaPlayer.setOnInfoListener(infoListener);
            mediaPlayer.setOnLogoPositonlistener(logoListener);
            mediaPlayer.setOnLogoPositonlistener(logoListener);
            // Registers the service listener globally on FactoryManager, not on the player, so
            // releaseMediaPlayer must clear it as well.
            FactoryManager.setPlayManagerServiceListener(serviceListener);
            playState = PlayState.DEF_PRELOAD_INIT;
            TVCommonLog.i("DefPreloadManager", "### createMediaPlayer ok.");
        }
    }


    /**
     * 释放mediaplayer
     */
    private void releaseMediaPlayer() {
        TVCommonLog.i("DefPreloadManager", "### releaseMediaplayer.");
        if (mediaPlayer != null) {
            // Clears every listener first so the stop and release calls cannot reach this manager;
            // an exception is only logged, and the field, state and preload flag are still reset
            // afterwards.
            try {
                // Error监听
                mediaPlayer.setOnErrorListener(null);
                mediaPlayer.setOnCompletionListener(null);
                // Preparing监听
                mediaPlayer.setOnVideoPreparingListener(null);
                // Prepared监听
                mediaPlayer.setOnVideoPreparedListener(null);
                // Seek监听
                mediaPlayer.setOnSeekCompleteListener(null);
                mediaPlayer.setOnNetVideoInfoListener(null);
                mediaPlayer.setOnInfoListener(null);
                mediaPlayer.setOnPreAdListener(null);
                mediaPlayer.setOnLogoPositonlistener(null);
                FactoryManager.setPlayManagerServiceListener(null);
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Throwable e) {
                TVCommonLog.i("DefPreloadManager", "### releaseMediaplayer exception:" + e.getMessage());
            }
            mediaPlayer = null;
            playState = PlayState.DEF_PRELOAD_INIT;
            if (mIsPreload) {
                mIsPreload = false;
                TVCommonLog.i("DefPreloadManager", "### releaseMediaplayer set mIsPreload false.");
            }
        }
    }


    /**
     * 重置记录的数据
     */
    private void resetState() {
        startPosition = 0;
        // 准备时间
        prepareTime = 0;
        // 准备完成状态
        isPrepared = false;
        // 缓存buffer次数
        bufferCount = 0;
        // 缓存buffer状态
        isBuffering = false;
        // seek次数
        seekCount = 0;
        // seek状态
        isSeeking = false;
        isReady = false;
        // 错误次数
        errorCount = 0;
        // Info消息
        infoCount = 0;
        // Ad播放次数
        adCount = 0;
        // logo播放次数
        logoCount = 0;
    }

    /**
     * Returns the current player, or null if none, after removing this manager's listeners; the
     * player is not stopped and the global service listener and state are left as they are, so the
     * caller owns its lifecycle from then on.
     */
    public TVK_IMediaPlayer detachMediaPlayer() {
        final TVK_IMediaPlayer player = mediaPlayer;
        if (mediaPlayer != null) {
            // Error监听
            mediaPlayer.setOnErrorListener(null);
            // Preparing监听
            mediaPlayer.setOnVideoPreparingListener(null);
            // Prepared监听
            mediaPlayer.setOnVideoPreparedListener(null);
            mediaPlayer.setOnPreAdListener(null);
            mediaPlayer.setOnNetVideoInfoListener(null);
            mediaPlayer.setOnInfoListener(null);
            mediaPlayer.setOnLogoPositonlistener(null);
            mediaPlayer = null;
            playerView = null;
        }
        return player;
    }

    /**
     * 打开预加载播放器
     *
     * @param view                view
     * @param userInfo            用户信息
     * @param playerVideoInfo     视频信息
     * @param typeId              清晰度
     * @param startPositionMilsec 起始播放位置，单位ms
     */
    public void openMediaPlayer(QQVODView view, TVK_UserInfo userInfo, TVK_PlayerVideoInfo playerVideoInfo,
                                String typeId, long startPositionMilsec, long closeCurPlayTime, int isToplayer) {
        TVCommonLog.i("DefPreloadManager", "### OpenMediaPlayer.");
        // Any existing player is fully released, so each open starts from a new instance with
        // reset state.
        if (mediaPlayer != null) {
            TVCommonLog.i("DefPreloadManager", "### OpenMediaPlayer mTVK_IMediaPlayer already exist need release.");
            // 销毁播放器
            releaseMediaPlayer();
        }

        if (mediaPlayer == null) {
            TVCommonLog.i("DefPreloadManager", "### OpenMediaPlayer createMediaPlayer.");
            // 创建播放器
            createMediaPlayer();
        }
        // 记录播放View
        playerView = view;
        // 重置状态
        resetState();
        // 播放
        try {
            // If creation failed, the field is still null here and this call throws; the catch
            // below logs and returns, leaving the state INIT and the preload flag false.
            mediaPlayer.stop();

            AppStartProxy.getStartManager(QQLiveApplication.getAppContext()).start();
            // 打开播放器
            mediaPlayer.openMediaPlayer(QQLiveApplication.getAppContext(),
                    userInfo, playerVideoInfo, typeId, startPositionMilsec, closeCurPlayTime);
        } catch (Throwable e) {
            TVCommonLog.e("DefPreloadManager", "### OpenMediaPlayer exception.");
            return;
        }
        TVCommonLog.i("DefPreloadManager", "### OpenMediaPlayer startPostionMilsec:" + startPositionMilsec + ", definition:" + typeId);
        // 状态为已打开
        playState = PlayState.DEF_PRELOAD_OPEN;
        mIsPreload = true;
    }


    /**
     * 摧毁预加载播放器
     */
    public boolean destroyMediaPlayer() {
        TVCommonLog.i("DefPreloadManager", "### destroyMediaPlayer.");
        // Returns true both when there was nothing to release and after releasing, so callers
        // cannot tell the two cases apart from the result.
        if (mediaPlayer == null) {
            TVCommonLog.i("DefPreloadManager", "### destroyMediaPlayer mTVK_IMediaPlayer == null not need release.");
            return true;
        }
        playerView = null;
        // 重置状态
        resetState();
        releaseMediaPlayer();
        return true;
    }

    /**
     * States are listed in playback order: opened, pre-roll preparing and prepared, feature
     * preparing and prepared, with ONERR for failures; the shown code sets only INIT and OPEN.
     */
    public enum PlayState {
        DEF_PRELOAD_INIT,       // 初始状态
        DEF_PRELOAD_OPEN,       // OpenMediaPlyer时
        DEF_PRELOAD_ADPREPARING,// 片头准备
        DEF_PRELOAD_ADPREPARED, // 片头准备完成
        DEF_PRELOAD_PREPARING,  // 影片准备
        DEF_PRELOAD_PREPARED,   // 影片准备完成
        DEF_PRELOAD_ONERR,       // 异常
    }
}
