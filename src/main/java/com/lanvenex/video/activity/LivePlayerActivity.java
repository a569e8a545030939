/*
 * Runs the live playback screen: it finds a player view and a loading panel, then starts playback
 * either at once when launched by voice or on the first window focus. Playback uses the video id,
 * pid, title and charge flag from the launching intent. The activity registers itself for the
 * player callbacks it implements, so prepare, ad, info, error, completion and position events come
 * back here to toggle the loading animation, show error views and toasts, and send statistics. A
 * poller keyed by pid, two broadcast receivers and, on one platform, a work thread that runs the
 * progress report task follow the activity's lifecycle and are released in onDestroy. Voice
 * commands arrive through the scene listener and move the definition one step along the player's
 * definition list.
 */
package com.lanvenex.video.activity;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.xiri.Feedback;
import com.iflytek.xiri.scene.ISceneListener;
import com.iflytek.xiri.scene.Scene;
import com.lanvenex.icon.IconDownloadManager;
import com.lanvenex.utils.app.AppUtils;
import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.QQLiveTV;
import com.lanvenex.video.h5.H5Helper;
import com.paster.util.JsonUtil;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.utils.LivePoller;
import com.tencent.qqlive.utils.QQLiveUtils;
import com.tencent.qqlive.utils.VoiceControlHelper;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.open.OpenBroadcastManager;
import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.stat.StatEvent;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.UniformStatConstants;
import com.tencent.qqlivetv.model.videoplayer.AdStateListener;
import com.tencent.qqlivetv.model.videoplayer.CompletionListener2;
import com.tencent.qqlivetv.model.videoplayer.DefSwitchLoginListener;
import com.tencent.qqlivetv.model.videoplayer.ErrorListener2;
import com.tencent.qqlivetv.model.videoplayer.InfoListener;
import com.tencent.qqlivetv.model.videoplayer.OnTextChangedListener;
import com.tencent.qqlivetv.model.videoplayer.PlayPosListener;
import com.tencent.qqlivetv.model.videoplayer.PlayerConfig;
import com.tencent.qqlivetv.model.videoplayer.PlayerErrorView;
import com.tencent.qqlivetv.model.videoplayer.PlayerUtil;
import com.tencent.qqlivetv.model.videoplayer.QQLiveView;
import com.tencent.qqlivetv.model.videoplayer.ShowToastListener;
import com.tencent.qqlivetv.model.videoplayer.VideoPlayerInfoController;
import com.tencent.qqlivetv.model.videoplayer.VideoStAndPayChListener;
import com.tencent.qqlivetv.model.videoplayer.VideoStateListener;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each listener interface here is registered on playerView in initPlayer by passing this, so the
 * overrides below run in response to player events.
 */
public class LivePlayerActivity extends BaseActivity implements ISceneListener, AdStateListener, DefSwitchLoginListener, InfoListener, VideoStAndPayChListener,
        ShowToastListener, CompletionListener2, ErrorListener2, PlayPosListener, VideoStateListener {

    private static final String TAG = "LivePlayerActivity";

    private TextView prepareTitleText;
    ImageView loadingIcon;
    Bitmap loadingIconBitmap;
    private LinearLayout prepareLayout;
    private RelativeLayout prepareLoadingImageLayout;
    private ImageView prepareLoadingImage;
    private TextView networkSpeedText;
    QQLiveView playerView;
    PlayerErrorView playerErrorView;

    private TVK_UserInfo userInfo;
    private String tips;
    private String coverId;

    private String liveStartTime;
    private String liveEndTime;

    /**
     * Read by retryLoad to choose between starting a new start-check thread and resending
     * MSG_APPEAL_AGAIN to uiHandler.
     */
    boolean isReady = false;
    /**
     * Set by startPlayback; onWindowFocusChanged checks it so that regaining focus later does not
     * build the player a second time.
     */
    private boolean isPlayStarted = false;

    private boolean isChargeVideo;
    /**
     * Created and started in onCreate with the intent's pid and stopped in onDestroy.
     */
    LivePoller pollTimer;

    private Feedback feedback;
    private Scene scene;

    private AnimationSet showAnimation;
    private AnimationSet hideAnimation;
    VideoPlayerInfoController keyEventHandler;

    public static final String INTENT_EXTRA_LIVE_PID = "pid";
    /**
     * Filled from the intent in initPlayer and then passed as the cid to startLivePlayer;
     * sendLiveHistory sends this field, so it stays null until initPlayer has run.
     */
    private String pid;

    /*
    * 函数名: postLoadingUpdate
    * 功能描述: 在主线程中更新加载图标。
    * 参数： 无
    * 返回值: 无
    */
    final void postLoadingUpdate() {
        // Views may only be changed on the main thread, so this hands the work to runOnUiThread
        // and can be called from any thread.
        runOnUiThread(new LivePlayerLoadingIconUpdater(this));
    }

    /**
     * When not ready, a new thread runs the start check so the main thread is not blocked;
     * otherwise the retry goes through uiHandler as MSG_APPEAL_AGAIN.
     */
    final void retryLoad() {
        if (!isReady) {
            Thread thread = new Thread(new LivePlayerStartCheckRunnable(this));
            thread.start();
        } else {
            uiHandler.sendEmptyMessage(MSG_APPEAL_AGAIN);
        }
    }

    /*
    * 函数名: initViews
    * 功能描述: 初始化视图，若已有下载好的加载图标则在后台线程中加载。
    * 参数： 无
    * 返回值: 无
    */
    private void initViews() {
        playerView = (QQLiveView) findViewById(ResHelper.getIdResIDByName(
                this, "animation_video_view"));
        prepareTitleText = (TextView) findViewById(ResHelper.getIdResIDByName(this, "video_prepare_title_text"));
        networkSpeedText = (TextView) findViewById(ResHelper.getIdResIDByName(this, "video_player_loading_network"));
        prepareLayout = (LinearLayout) findViewById(ResHelper.getIdResIDByName(this, "video_prepare_layout"));
        loadingIcon = (ImageView) findViewById(ResHelper.getIdResIDByName(this, "icon_video_player_loading"));
        playerErrorView = (PlayerErrorView) findViewById(ResHelper
                .getIdResIDByName(this, "player_error_view"));
        prepareLoadingImage = (ImageView) findViewById(ResHelper.getIdResIDByName(this, "video_prepare_loading_image"));
        prepareLoadingImageLayout = (RelativeLayout) findViewById(ResHelper.getIdResIDByName(this, "video_prepare_loading_image_layout"));
        String file = IconDownloadManager.getInstance().getIconPath("player_loading_img");
        TVCommonLog.d(TAG, "getIconPath:player_loading_img=" + file);
        // With no downloaded icon path, the icon keeps the layout's own drawable; otherwise a
        // transparent drawable is shown until the background task has loaded the file.
        if (!TextUtils.isEmpty(file)) {
            loadingIcon.setImageResource(ResHelper.getDrawableResIDByName(this, "transparent"));
            Thread thread = new Thread(new LivePlayerLoadingIconTask(this, file));
            thread.start();
        }
    }

    /*
     * 向UA上报语音控制
     */
    private void reportVoiceControl(String instruction) {
        // 把指令作为事件的属性上报
        Properties properties = new Properties();
        properties.put("instruction", instruction);
        // startLivePlayer writes the id into the intent, so it is present here once playback has
        // been started; before that the vid property is left out.
        String id = getIntent().getStringExtra(INTENT_EXTRA_VIDEO_ID);
        if (!TextUtils.isEmpty(id)) {
            properties.put("vid", id);
        }
        StatEvent event = StatUtil.getInitedStatData();
        event.setEventInfo(UniformStatConstants.Page.PAGE_LIVE_PLAYER_ACTIVITY.name,
                UniformStatConstants.Module.MODULE_PLAY_CONTROL.name,
                UniformStatConstants.SubModule.SUB_MODULE_VOICE.name,
                "event_player_voice_control_used",
                null, null);
        StatUtil.setUniformStatData(event, // StatEvent event,
                properties, // java.util.Properties options,
                PathManager.getInstance().toJsonString(),
                null, // String reason,
                null); // String note
        // The same properties go out twice: once with the UA stream event built above and once as
        // a custom event under its own name.
        StatUtil.reportUAStream(event);
        StatUtil.reportCustomEvent("liveplayer_voice_control_used", properties);
    }

    /**
     * Builds the player's video description and opens it on playerView; startPos and seekDT are
     * passed through unchanged, and initPlayer always passes 0 for both.
     */
    private void startLivePlayer(String videoId, String cid, String videoTitle,
                                 boolean isCharge, long startPos, long seekDT) {
        // Writing the id and title back into the intent lets later readers such as
        // reportVoiceControl see the values that are actually playing.
        getIntent().putExtra(INTENT_EXTRA_VIDEO_ID, videoId);
        getIntent().putExtra(INTENT_EXTRA_VIDEO_TITLE, videoTitle);

        // The definition comes from the stored system setting, which onVideoSwitchDefinition
        // updates, so a later start opens with the last definition chosen.
        String definition = AppUtils.getSystemDefinitionSetting(this);

        // 显示媒体名称
        if (!TextUtils.isEmpty(videoTitle)) {
            prepareTitleText.setText(getString(ResHelper.getStringResIDByName(this, "video_player_loading_title"), videoTitle));
        }

        TVK_PlayerVideoInfo mPlayerVideoInfo = new TVK_PlayerVideoInfo();
        mPlayerVideoInfo.setVid(videoId);
        mPlayerVideoInfo.setCid(cid);
        mPlayerVideoInfo.setPlayType(1);
        mPlayerVideoInfo.setNeedCharge(isCharge);
        mPlayerVideoInfo.setReportExtraInfo(getReportString());

        // Only reports an event; playback is still opened below even when both ids are empty.
        if (TextUtils.isEmpty(mPlayerVideoInfo.getCid()) && TextUtils.isEmpty(mPlayerVideoInfo.getVid())) {
            StatUtil.reportEagleEye(QQLiveApplication.getAppContext(), 4,
                    "livePlayer", 1009,
                    1, "cid and vid is null");
        }
        playerView.openVideo(userInfo, mPlayerVideoInfo, definition, startPos, seekDT, videoTitle);
        TVCommonLog.i(TAG,"startLivePlayer." + "videoid=" + videoId + ",videotitle=" + videoTitle
                + ",coverid=" + cid + ",ischarge=" + isCharge + ",startPos=" + startPos + ",definition" + definition);
    }

    /**
     * Must run after initViews, because it dereferences playerView. If the player cannot be
     * created, or the intent has no video id, the activity finishes and nothing is opened.
     */
    final void initPlayer() {
        userInfo = new TVK_UserInfo();
        // The cookie and VIP flag are set before openVideo receives userInfo in startLivePlayer.
        setPlayerCookie(userInfo);
        userInfo.setVip(VipManagerProxy.isVip());

        playerView.setOnSeekCallback(this);
        playerView.setOnAdCallback(this);
        playerView.setOnDefinitionCallback(this);
        playerView.setOnSwitchCallback(this);
        playerView.setOnPlayerListener(this);

        playerView.setOnErrorCallback(this);
        playerView.setOnInfoCallback(this);
        playerView.setOnCompletionCallback(this);

        playerView.setOnMenuListener(this);
        // Callbacks are attached before createPlayer, so no event that arrives right after
        // creation is missed.
        boolean res = playerView.createPlayer(QQLiveApplication.getAppContext());
        if (!res) {
            finish();
            TVCommonLog.e(TAG, "initData.creat mediaplayer fail.");
            return;
        }

        String id = getIntent().getStringExtra(INTENT_EXTRA_VIDEO_ID);
        String title = getIntent().getStringExtra(INTENT_EXTRA_VIDEO_TITLE);
        coverId = getIntent().getStringExtra(INTENT_EXTRA_COVER_ID);
        tips = getIntent().getStringExtra(INTENT_EXTRA_TIPS);
        isChargeVideo = getIntent().getBooleanExtra(INTENT_EXTRA_IS_CHARGE, false);
        liveStartTime = getIntent().getStringExtra(INTENT_EXTRA_LIVE_STARTTIME);
        liveEndTime = getIntent().getStringExtra(INTENT_EXTRA_LIVE_ENDTIME);
        // The pid extra, not the CoverId extra, becomes the cid given to the player; coverId is
        // kept only for onVideoStAndPayChInfo.
        pid = getIntent().getStringExtra(INTENT_EXTRA_LIVE_PID);
        // Only the video id is required; title, pid and the other extras may be null.
        if (TextUtils.isEmpty(id)) {
            StatUtil.reportEagleEye(QQLiveApplication.getAppContext(), 4,
                    "livePlayer", 1009,
                    1, "cid and vid is null");
            finish();
            TVCommonLog.e(TAG, "initData videoId");
            return;
        }
        startLivePlayer(id, pid, title, isChargeVideo, 0, 0);

    }

    /**
     * The loading animation starts before the player is created so that it is already running
     * while the video is opened.
     */
    private void startPlayback() {
        startPrepareAnimation();

        // The work thread, and with it the progress report task, exists only when
        // Cocos2dxHelper.getPt() returns this exact string; elsewhere workHandler stays null and
        // every use of it is skipped.
        if ("CHIQ".equals(Cocos2dxHelper.getPt())) {
            startWorkThread();
        }

        initPlayer();
        PlayerConfig.getInstance().requestConfig();
        playerView.setVisibility(View.VISIBLE);
        // Set only after initPlayer returns, including the case where initPlayer called finish, so
        // a focus change cannot start a second attempt.
        isPlayStarted = true;
        playerView.requestFocus();
    }

    /**
     * Given to PlayerUtil.doErrorTip in onError as the text callback for error tips.
     */
    private OnTextChangedListener errorCallback = new LivePlayerToastListener(this);

    /**
     * Set as the listener of keyEventHandler in onCreate.
     */
    LivePlayerFocusListener playerStateCallback = new LivePlayerFocusListener(this);

    /**
     * Builds two 1000 ms animation sets for the loading image. Each set uses a linear interpolator
     * and keeps its end state through fillAfter. Both sets are rebuilt on every call from the
     * current widths, so call this after layout: before layout both widths are 0 and only the fade
     * is visible.
     */
    private void startPrepareAnimation() {
        prepareLayout.setVisibility(View.VISIBLE);
        loadingIcon.clearAnimation();
        prepareLoadingImage.clearAnimation();
        // The slide covers half the free width. For example, a 400 px layout with a 100 px image
        // leaves 300 px free, so the show animation moves from 0 to 150 and the hide animation
        // from 150 to 300.
        TranslateAnimation scrollInEffect = new TranslateAnimation(0, (prepareLoadingImageLayout.getWidth() - prepareLoadingImage.getWidth()) / 2, 0, 0);
        AlphaAnimation alphaInEffect = new AlphaAnimation(0f, 1f);
        showAnimation = new AnimationSet(true);
        showAnimation.addAnimation(scrollInEffect);
        showAnimation.addAnimation(alphaInEffect);
        showAnimation.setDuration(1000);
        showAnimation.setInterpolator(new LinearInterpolator());
        showAnimation.setFillEnabled(true);
        showAnimation.setFillAfter(true);

        TranslateAnimation scrollOutEffect = new TranslateAnimation((prepareLoadingImageLayout.getWidth() - prepareLoadingImage.getWidth()) / 2, prepareLoadingImageLayout.getWidth() - prepareLoadingImage.getWidth(), 0, 0);
        AlphaAnimation alphaOutEffect = new AlphaAnimation(1f, 0f);
        hideAnimation = new AnimationSet(true);
        hideAnimation.addAnimation(scrollOutEffect);
        hideAnimation.addAnimation(alphaOutEffect);
        hideAnimation.setDuration(1000);
        hideAnimation.setInterpolator(new LinearInterpolator());
        hideAnimation.setFillEnabled(true);
        hideAnimation.setFillAfter(true);
        startShowAnimation();
    }

    /**
     * Package-private so that the animation listener classes can reach it. It fades the loading
     * icon from 0.4 to full opacity while the image slides in, and clearAnimation stops any icon
     * fade still running before the new one starts.
     */
    final void startShowAnimation() {
        showAnimation.setAnimationListener(new LivePlayerAnimationEndHideListener(this));
        AlphaAnimation alphaEffect = new AlphaAnimation(0.4f, 1f);
        alphaEffect.setDuration(1000);
        loadingIcon.clearAnimation();
        loadingIcon.startAnimation(alphaEffect);
        prepareLoadingImage.startAnimation(showAnimation);
    }

    /**
     * Mirror of startShowAnimation: the icon fades from full opacity to 0.4 while the image slides
     * out and fades. The listener attached to hideAnimation is a different class from the one set
     * on showAnimation.
     */
    final void startHideAnimation() {
        hideAnimation.setAnimationListener(new LivePlayerAnimationEndShowListener(this));
        AlphaAnimation alphaEffect = new AlphaAnimation(1f, 0.4f);
        alphaEffect.setDuration(1000);
        loadingIcon.clearAnimation();
        loadingIcon.startAnimation(alphaEffect);
        prepareLoadingImage.startAnimation(hideAnimation);
    }

    /**
     * INVISIBLE keeps the panel's space in the layout. Clearing the image animation removes its
     * filled end state, so the next startPrepareAnimation starts from a clean view.
     */
    private void hidePrepareLayout() {
        prepareLayout.setVisibility(View.INVISIBLE);
        prepareLoadingImage.clearAnimation();
    }

    /**
     * Sends a player event with the device and account identifiers and a play_status of 1 while
     * playing or 2 otherwise; it is called from onVideoPlayPos when the tick threshold is passed.
     */
    private void reportPlayingStatus() {
        // LinkedHashMap keeps the parameters in the order they are put.
        Map<String, String> mParams = new LinkedHashMap<String, String>();
        mParams.put("apk_name", getPackageName());
        mParams.put("guid", Cocos2dxHelper.getGUID());
        mParams.put("openid", AccountProxy.getOpenID());
        mParams.put("openid_type", "qq");
        mParams.put("qua", Cocos2dxHelper.getTvAppQUA(false));
        if (playerView.isPlaying()) {
            mParams.put("play_status", "1");
        } else {
            mParams.put("play_status", "2");
        }
        playerView.reportEvent("event_player_is_playing", mParams);
    }

    //起工作线程
    Handler workHandler;
    /**
     * Created lazily by startWorkThread and dropped by stopWorkThread; workHandler posts
     * progressReportTask on its looper.
     */
    private HandlerThread workThread = null;
    /**
     * Each step is guarded, so a second call reuses the running thread and handler. getLooper
     * blocks until the started thread has prepared its looper.
     */
    private void startWorkThread() {
        if (workThread == null) {
            workThread = new HandlerThread("LivePlayerActivity Work Thread");
        }
        if (!workThread.isAlive()) {
            workThread.start();
        }
        if (workHandler == null) {
            workHandler = new Handler(workThread.getLooper());
        }
    }

    /**
     * The handler reference is cleared before the looper is quit, so later null checks in the
     * callbacks skip posting. Anything thrown is only logged.
     */
    private void stopWorkThread() {
        try {
            // 释放工作线程及其Handler
            workHandler = null;
            if (workThread != null) {
                workThread.quit();
                workThread = null;
            }
        } catch (java.lang.Exception ex) {
            TVCommonLog.e(TAG, ex.getMessage());
        } catch (Throwable thr) {
            TVCommonLog.e(TAG, thr.getMessage());
        }
    }

    /**
     * Counts onVideoPlayPos calls since the last status report.
     */
    private long reportTickCount = 0;
    /**
     * 5 * 5 * 60 * 1000 = 1,500,000; with 900 added per tick, the first report comes on call 1667,
     * because 1667 * 900 = 1,500,300 is the first product above it.
     */
    private long watchNotifyThreshold = 5 * 5 * 60 * 1000;// 观看时长通知间隔
    /**
     * Passed to the live-history broadcast in sendLiveHistory.
     */
    public static final int VIDEO_LIVE_WATCH_NOTIFY_PERIOD = 5;

    /**
     * Order matters here: views are found before the key controller and receivers are set up, and
     * the receivers registered here are unregistered in onDestroy. When the launch is not from
     * voice, playback waits for onWindowFocusChanged.
     */
    @Override
    @TargetApi(11)
    protected void onCreate(Bundle savedInstanceState) {
        TVCommonLog.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(ResHelper.getLayoutResIDByName(this, "layout_activity_live_player"));

        initViews();
        updateEasterEggsHelper(3);

        keyEventHandler = new VideoPlayerInfoController();
        keyEventHandler.setListener(playerStateCallback);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("auth_fail_action");
        registerReceiver(authFailReceiver, intentFilter);

        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenOffReceiver, intentFilter1);

        // 语音启动时直接开始播放，不等待窗口获得焦点
        boolean from_voice = getIntent().getBooleanExtra(INTENT_EXTRA_VIDEO_FROM_VOICE, false);
        if (from_voice) {
            startPlayback();
        }
        // This local pid is read straight from the intent because the pid field is only filled by
        // initPlayer, which may not have run yet.
        String pid = getIntent().getStringExtra(INTENT_EXTRA_LIVE_PID);
        pollTimer = new LivePoller(new LivePlayerNetworkListener(this), pid);
        pollTimer.start();

        // scene and feedback are created only when voice control is on; onStart, onStop and
        // onExecute work with these two objects.
        if (VoiceControlHelper.isVoiceControlEnabled()) {
            scene = new Scene(this);
            feedback = new Feedback(this);
        }
    }

    /*
    * 函数名: authFailReceiver
    * 功能描述: 接收到鉴权失败的时候处理业务逻辑。
    */
    private BroadcastReceiver authFailReceiver = new LivePlayerNetReceiver(this);

    /**
     * Registered for ACTION_SCREEN_OFF in onCreate.
     */
    private BroadcastReceiver screenOffReceiver = new LivePlayerScreenOffReceiver(this);

    /**
     * Releases resources in roughly the reverse order they were set up: poller, pending progress
     * reports, player callbacks, work thread, then receivers. It ends the whole app when QQLiveTV
     * reports that it has been destroyed.
     */
    @Override
    protected void onDestroy() {
        TVCommonLog.i(TAG, "onDestroy");
        if (pollTimer != null) {
            pollTimer.stop();
        }
        if (workHandler != null) {
            workHandler.removeCallbacks(progressReportTask);
        }
        // Player callbacks are detached before onBackOrStop, so the stop cannot call back into an
        // activity that is being destroyed.
        if (playerView != null) {
            playerView.setOnSeekCallback(null);
            playerView.setOnAdCallback(null);
            playerView.setOnDefinitionCallback(null);
            playerView.setOnSwitchCallback(null);
            playerView.setOnPlayerListener(null);

            playerView.setOnErrorCallback(null);
            playerView.setOnInfoCallback(null);
            playerView.setOnCompletionCallback(null);

            playerView.onBackOrStop(0);
        }
        if ("CHIQ".equals(Cocos2dxHelper.getPt())) {
            stopWorkThread();
        }
        // Both receivers are registered unconditionally in onCreate, so both are unregistered
        // here.
        unregisterReceiver(authFailReceiver);
        unregisterReceiver(screenOffReceiver);
        super.onDestroy();
        if (QQLiveTV.isQQLiveTVDestroyed()) {
            TVCommonLog.i(TAG, "QQLiveTv has been destroyed! exit app");
            terminateApp();
        }
    }

    /**
     * Sends nothing unless the player exists and is playing; pid is null if initPlayer never got
     * that far.
     */
    final void sendLiveHistory() {
        if (playerView != null && playerView.isPlaying()) {
            String title = playerView.getTitle();
            String definition = playerView.getCurrentDefinition();
            OpenBroadcastManager.getInstance().sendLiveHistoryBroadcast(pid, title, definition, VIDEO_LIVE_WATCH_NOTIFY_PERIOD, null, null);
        }
    }

    /**
     * Removing the task here stops progress reports while the screen is paused; nothing shown here
     * posts it again on resume.
     */
    @Override
    protected void onPause() {
        TVCommonLog.i(TAG, "onPause");

        if (workHandler != null) {
            workHandler.removeCallbacks(progressReportTask);
        }

        super.onPause();
    }

    /**
     * Broadcasts the exit action, then finishes the activity through videoFinish. The exception is
     * a pending definition-switch login, which keeps the activity alive while the login page is in
     * front.
     */
    @Override
    protected void onStop() {
        TVCommonLog.i(TAG, "onStop");

        super.onStop();

        Intent intent = new Intent();
        // 设置Action属性
        intent.setAction(VIDEO_PLAYER_EXIT);
        sendBroadcast(intent);
        if (!mIsDefSwitchLogin) {
            videoFinish();
        }
        if (keyEventHandler != null) {
            keyEventHandler.onInfoEvent(2);
        }
        // Pairs with scene.init in onStart.
        if (scene != null) {
            scene.release();
        }
    }

    /**
     * Broadcast actions: the first is sent on every onResume and the second on every onStop.
     */
    public static final String VIDEO_PLAYER_ENTER = "com.tencent.videotv.play_start";
    public static final String VIDEO_PLAYER_EXIT = "com.tencent.videotv.play_complete";

    @Override
    protected void onResume() {
        TVCommonLog.i(TAG, "onResume");
        super.onResume();

        Intent intent = new Intent();
        // 设置Action属性
        intent.setAction(VIDEO_PLAYER_ENTER);
        sendBroadcast(intent);

    }

    /**
     * scene is non-null only when voice control was enabled in onCreate.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (scene != null) {
            scene.init(this);
        }
    }

    /**
     * Runs after the login page; continues playback through playerView if it exists.
     */
    @Override
    protected void resumeDefinitionLogin() {
        super.resumeDefinitionLogin();
        if (playerView != null) {
            playerView.onResumeClick();
        }
    }

    @Override
    protected void switchDefinitionLogin() {
        super.switchDefinitionLogin();
        if (null != playerView && null != playerView.getDefinitionList()) {
            // indexOf returns -1 when the remembered definition is not in the list, and that -1 is
            // passed on unchanged.
            int index = playerView.getDefinitionList().indexOf(mDefSwitchLogin);
            playerView.switchDefinitionAt(mDefSwitchLogin, index);
        }
    }


    /**
     * Returns the current vid to the caller as the video_id result extra, then finishes. Any
     * exception while reading the vid is ignored, so the result and finish still happen.
     */
    public void videoFinish() {

        Intent intent = getIntent();// receiver intent

        try {
            if (playerView != null) {
                intent.putExtra("video_id", playerView.getVid());
            }
        } catch (Exception e) {
        }

        cancelToastTips();
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Formats milliseconds as zero-padded HH:MM:SS with the hours wrapped at 24. For example,
     * 3,725,000 ms gives 3725 s, which is 1 h, 2 min and 5 s, so the result is "01:02:05";
     * 90,000,000 ms is 25 h and prints as "01:00:00".
     */
    public String formatTime(long time) {
        int second = (int) (time / 1000) % 60;
        int minute = (int) (time / 1000 / 60 % 60);
        int hour = (int) (time / 1000 / 60 / 60 % 24);

        String secondStr = second > 9 ? (second + "") : ("0" + second);
        String minuteStr = minute > 9 ? (minute + "") : ("0" + minute);
        String hourStr = hour > 9 ? (hour + "") : ("0" + hour);

        return hourStr + ":" + minuteStr + ":" + secondStr;

    }

    /**
     * Receives the MSG_* codes below, for example MSG_APPEAL_AGAIN from retryLoad and
     * MSG_CLOSE_AGAIN from onCompletion.
     */
    protected Handler uiHandler = new LivePlayerHandler(this);

    public static final int MSG_APPEAL_SUCCESS = 1;
    public static final int MSG_APPEAL_FAILED = 0;
    public static final int MSG_APPEAL_AGAIN = 2;
    public static final int MSG_CLOSE = 3;
    public static final int MSG_CLOSE_AGAIN = 4;

    /**
     * videoFinish sets the result and finishes before super.onBackPressed runs; the exit event is
     * reported last, if the player exists.
     */
    @Override
    public void onBackPressed() {
        TVCommonLog.i(TAG, "onBackPressed");
        videoFinish();
        super.onBackPressed();
        if (playerView != null) {
            playerView.reportEvent("event_player_exit", null);
        }
    }

    /**
     * Intent extra keys; initPlayer and onCreate read the id, title, cover id, tips, charge flag,
     * voice flag, live times and pid by these names.
     */
    public static final String INTENT_EXTRA_VIDEO_ID = "video_id";
    public static final String INTENT_EXTRA_VIDEO_TITLE = "video_title";
    public static final String INTENT_EXTRA_CTYPEID = "CTypeId";
    public static final String INTENT_EXTRA_CTITLE = "CoverTitle";
    public static final String INTENT_EXTRA_COVER_ID = "CoverId";
    public static final String INTENT_EXTRA_IS_CHARGE = "isChargeVideo";
    public static final String INTENT_EXTRA_COVER_SECOND_TITLE = "CoverSecondTitle";
    public static final String INTENT_EXTRA_V_IMAGE_URL = "VImageUrl";
    public static final String INTENT_EXTRA_H_IMAGE_URL = "HImageUrl";
    public static final String INTENT_EXTRA_IS_VIP_HOLLYWOOD = "isHollywoodVip";
    public static final String INTENT_EXTRA_TIPS = "Tips";
    public static final String INTENT_EXTRA_VIDEO_FROM_VOICE = "from_voice";

    public static final String INTENT_EXTRA_LIVE_STARTTIME ="live_start_time";
    public static final String INTENT_EXTRA_LIVE_ENDTIME ="live_end_time";

    /**
     * Stops progress reports, reports the end, and posts MSG_CLOSE_AGAIN to uiHandler with a 2000
     * ms delay.
     */
    @Override
    public void onCompletion(String info) {
        if (workHandler != null) {
            workHandler.removeCallbacks(progressReportTask);
        }
        if (playerView != null) {
            playerView.reportEvent("event_player_end", null);
        }
        uiHandler.sendEmptyMessageDelayed(MSG_CLOSE_AGAIN, 2000);
    }

    /**
     * Always returns false after handling. The error is reported unless both modleType and
     * errorCode are 255.
     */
    @Override
    public boolean onError(int modleType, int errorCode, int extraCode, String info,
                           Object obj) {
        if (modleType != 255 || errorCode != 255) {
            StatUtil.reportEagleEye(QQLiveApplication.getAppContext(), 4,
                    "livePlayer", modleType, errorCode, info + "&cid=" + (playerView != null ? playerView.getCid() : "") + "&vid=" + (playerView != null ? playerView.getVid() : ""));
        }

        TVCommonLog.e(TAG, "model == " + modleType + " what == " + errorCode + " extra == "
                + extraCode + " detailInfo == " + info);
        // A non-null obj is cast to TVK_NetVideoInfo only to log its error info.
        if (obj != null) {
            TVK_NetVideoInfo netVideoInfo = (TVK_NetVideoInfo) obj;
            TVCommonLog.e(TAG, "onError getErrInfo " + netVideoInfo.getErrInfo());
        } else {
            TVCommonLog.e(TAG, "obj == null");
        }

        // 去掉准备图片
        hidePrepareLayout();
        // 视频播放失败，提示直接取消
        cancelToastTips();
        // Retry and cancel listeners are attached before doErrorTip, which may show this view.
        if (playerErrorView != null) {
            playerErrorView.setRetryListener(new LivePlayerControlClickListener(this));
            playerErrorView.setCancelListener(new LivePlayerFeedbackClickListener(this));
        }
        boolean showErrorTips = PlayerUtil.doErrorTip(getApplicationContext(), modleType,
                errorCode, extraCode, info, playerErrorView, errorCallback, 2, true);

        // Clearing focus matters for key handling: dispatchKeyEvent only routes keys to
        // keyEventHandler while playerView is focused, so once an error tip is shown keys go
        // through the normal dispatch.
        if (showErrorTips && playerView != null) {
            // 设置焦点状态
            playerView.clearFocus();
        }
        return false;
    }

    /**
     * Hides the loading panel, shows the intent's tips once, starts progress reports when a work
     * thread exists, and sends the player_start statistics.
     */
    @Override
    public void onVideoPrepared() {
        TVCommonLog.i(TAG, "PlayerActivity onVideoPrepared.");

        hidePrepareLayout();
        if (!TextUtils.isEmpty(tips)) {
            TVCommonLog.i(TAG, "showToastTips: " + tips);
            showToastTipsTop(tips);
            // Clearing tips means a later prepare of the same activity does not show the toast
            // again.
            tips = null;
        }

        if (workHandler != null) {
            workHandler.post(progressReportTask);
        }

        Properties options = new Properties();
        // playerView's cid holds the pid given in initPlayer, so it is reported under the pid key.
        if (!TextUtils.isEmpty(playerView.getCid())) {
            options.put("pid", playerView.getCid());
        }
        if (!TextUtils.isEmpty(playerView.getVid())) {
            options.put("streamid", playerView.getVid());
        }
        options.put("player_path", AndroidNDKSyncHelper.getUserRoutesImpl());
        options.put("video_type_ex", "LiveTV");
        TVCommonLog.d(TAG, "peterxu live video_type: " + AndroidNDKSyncHelper.getVideoTypeImpl());
        options.put("person_status", AndroidNDKSyncHelper.getPersonStatusImpl());

        StatEvent event = StatUtil.getInitedStatData();
        event.setEventInfo(UniformStatConstants.Page.PAGE_LIVE_PLAYER_ACTIVITY.name,
                null, null,
                "event_player_start",
                null, null);
        StatUtil.setUniformStatData(event, // StatEvent event,
                options, // java.util.Properties options,
                PathManager.getInstance().toJsonString(),
                null, // String reason,
                null); // String note
        StatUtil.reportUAStream(event);
        StatUtil.reportCustomEvent("player_start", options);
    }

    /**
     * Stores the chosen definition as the system setting, which startLivePlayer reads on the next
     * start.
     */
    @Override
    public void onVideoSwitchDefinition(String definition) {
        AppUtils.setSystemDefinitionSetting(definition, this);
    }

    /**
     * Each prepare restarts the loading animation, as onAdPreparing and onInfo case 36 also do.
     */
    @Override
    public void onVideoPreparing() {
        TVCommonLog.i(TAG, "PlayerActivity onVideoPreparing.");
        startPrepareAnimation();
    }

    // 包月回调
    @Override
    public void onVideoStAndPayChInfo(int modelType, int payChannel) {
        TVCommonLog.i(TAG, "st = " + modelType + ", ch = " + payChannel);
        if (modelType == 8) {
            if (payChannel != -2) {
                if (!TextUtils.isEmpty(coverId)) {
                    VipManagerProxy.setNotPaid(coverId);
                }
            }
        }
    }

    // 广告
    @Override
    public void onAdPreparing() {
        TVCommonLog.i(TAG, "kevinzhou PlayerActivity onAdPreparing");
        startPrepareAnimation();
    }

    @Override
    public void onAdPrepared() {
        TVCommonLog.i(TAG, "kevinzhou PlayerActivity onAdPrepared");
        hidePrepareLayout();
    }

    /**
     * Builds the extra report JSON passed to the player in startLivePlayer, starting from the
     * login properties. If a put fails, the exception is logged and the fields added so far are
     * still returned.
     */
    public String getReportString() {
        JSONObject json = QQLiveUtils.getLoginCommonProperties();
        try {
            // guid
            json.put("guid", Cocos2dxHelper.getGUID());
            // qua
            json.put("qua", Cocos2dxHelper.getTvAppQUA(false));
            // appid
            json.put("appid", "YOUR_APP_ID");
            // player_path
            json.put("player_path", AndroidNDKSyncHelper.getUserRoutesImpl());
            // video_type_ex
            json.put("video_type_ex", "LiveTV");
            // person_status
            json.put("person_status", AndroidNDKSyncHelper.getPersonStatusImpl());
        } catch (JSONException e) {
            TVCommonLog.d(TAG, e.getMessage());
        }
        return json.toString();
    }

    /**
     * 播放中状态上报
     */
    private Runnable progressReportTask = new LivePlayerPollTask(this);

    /**
     * Only counts ticks. When count * 900 passes watchNotifyThreshold, the playing status is sent
     * and the count resets; the position arguments are not read.
     */
    @Override
    public void onVideoPlayPos(long playem, long duration, long difTm, boolean isChange) {
        reportTickCount++;
        if (reportTickCount * 900 > watchNotifyThreshold) {
            reportPlayingStatus();
            reportTickCount = 0;
        }
    }

    /**
     * Shows the text as given in the loading panel's network-speed view.
     */
    @Override
    public void onVideoPerSecondRxBytes(String info) {
        if (networkSpeedText != null) {
            networkSpeedText.setText(info);
        }
    }

    /**
     * id is a string resource id; the text is always shown as a top toast.
     */
    @Override
    public void onShowToastInfo(int id, int duration) {
        String text = getResources().getString(id);
        showToastTipsTop(text);
    }

    /**
     * Codes 36 and 37 start and hide the loading panel; every other code is ignored.
     */
    @Override
    public void onInfo(TVK_IMediaPlayer arg0, int what, Object extra) {
        switch (what) {
            case 36:
                startPrepareAnimation();
                break;
            case 37:
                hidePrepareLayout();
                break;
        }
    }

    /**
     * Returns true only when keyEventHandler reports that it consumed the event. A missing
     * handler, a missing player, an unfocused player or an unconsumed key all fall back to normal
     * dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (keyEventHandler == null || playerView == null || !playerView.isFocused()
                || !keyEventHandler.handleKeyEvent(this,
                (FrameLayout) findViewById(ResHelper.getIdResIDByName(this, "activity_video_player_main_layout")),
                event)) {
            return super.dispatchKeyEvent(event);
        } else {
            return true;
        }
    }

    /**
     * Starts playback on the first focus gain unless onCreate already did so for a voice launch.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            if (!isPlayStarted) {
                startPrepareAnimation();
                startPlayback();
            }
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 记录要切换的清晰度并打开登录页
     */
    @Override
    public void onDefSwitchLogin(String switchLogin) {
        mDefSwitchLogin = switchLogin;
        mIsDefSwitchLogin = true;
        H5Helper.startH5PageLogin(this, "103");
    }

    /**
     * Describes the voice scene: each command key maps to the phrases that trigger it. If building
     * the JSON fails, an empty string is returned.
     */
    @Override
    public String onQuery() {
        HashMap<String, String[]> mMap = new HashMap<String, String[]>();
        mMap.put("increase_definition", new String[]{"提高清晰度", "提升清晰度", "提高分辨率", "提升分辨率",
                "增加清晰度", "清楚一点", "清晰一点"});
        mMap.put("decrease_definition", new String[]{"降低清晰度", "降低分辨率", "太卡了", "卡住了",
                "非常卡", "有点卡", "缓冲慢", "什么网速太慢"});
        JSONObject jsonObject = null;
        try {
            jsonObject = JsonUtil.makeScenceJson(this.getClass().getName(), mMap, null, null);
            return jsonObject.toString();
        } catch (JSONException e) {
            TVCommonLog.e(TAG, e.getMessage());
        }
        return "";
    }

    /**
     * Only intents whose _scene extra equals this class name are handled, and only while
     * playerView exists. After the acknowledgement, _command picks a definition step; other
     * commands do nothing further.
     */
    @Override
    public void onExecute(Intent intent) {
        feedback.begin(intent);
        if (!intent.hasExtra("_scene") || !intent.getStringExtra("_scene").equals(this.getClass().getName())) {
            return;
        }
        if (playerView == null) {
            return;
        } else {
            feedback.feedback("好的", 3);
        }
        final String VC_INC = "increase_definition";
        final String VC_DEC = "decrease_definition";
        final String command = intent.getStringExtra("_command");
        // The entry just before the current definition is chosen. For list [A, B, C] with C
        // playing, the loop stops at C with B and index 1; if A is playing nothing switches, and
        // if the current definition is missing the last entry is chosen.
        if (TextUtils.equals(VC_INC, command)) {
            reportVoiceControl("提高清晰度");
            String curDef = playerView.getCurrentDefinition();
            ArrayList<String> deflist = playerView.getDefinitionList();
            if (deflist != null) {
                final int len = deflist.size();
                int prevIdx = -1;
                String prevDef = "";
                for (int idx = 0; idx < len; idx++) {
                    String currDef = deflist.get(idx);
                    if (TextUtils.equals(curDef, currDef)) {
                        break;
                    } else {
                        prevDef = currDef;
                        prevIdx = idx;
                    }
                }
                if (!TextUtils.isEmpty(prevDef)) {
                    playerView.switchDefinitionAt(prevDef, prevIdx);
                }
            }
        } else if (TextUtils.equals(VC_DEC, command)) {
            reportVoiceControl("降低清晰度");
            String curDef = playerView.getCurrentDefinition();
            ArrayList<String> deflist = playerView.getDefinitionList();
            if (deflist != null) {
                final int len = deflist.size();
                int nextIdx = -1;
                String nextDef = "";
                for (int idx = len - 1; idx >= 0; idx--) {
                    String currDef = deflist.get(idx);
                    if (TextUtils.equals(curDef, currDef)) {
                        break;
                    } else {
                        nextDef = currDef;
                        nextIdx = idx;
                    }
                }
                if (!TextUtils.isEmpty(nextDef)) {
                    playerView.switchDefinitionAt(nextDef, nextIdx);
                }
            }
        }
    }
}
