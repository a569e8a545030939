/*
 * Hosts the player SDK's video view under an inflated live-player overlay (title, top and bottom
 * bars, loading spinner, watermark, menu) and drives one TVK_IMediaPlayer through it. init builds
 * the views and a set of helper listeners and runnables that each hold this view, so they can
 * reach its package-visible fields; createPlayer must run before openVideo, which otherwise only
 * reports error 122 to errorListener2. Definition switches stop the player with mode 2 and reopen
 * it, and onBackOrStop either stops or fully releases it. Key events reach onKeyDown and onKeyUp
 * through dispatchKeyEvent, and pause, resume, menu and definition actions are logged through
 * StatUtil and reportEvent.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvenex.icon.IconDownloadManager;
import com.lanvenex.utils.app.AppUtils;
import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnCompletionListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnErrorListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnLogoPositonlistener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnNetVideoInfoListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnPostrollAdListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnPreAdListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnSeekCompleteListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnVideoPreparedListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnVideoPreparingListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnVideoSizeChangedListener;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.report.IrsReporter;
import com.tencent.qqlivetv.model.jce.Database.AccountInfo;
import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.stat.StatEvent;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.UniformStatConstants.Module;
import com.tencent.qqlivetv.model.stat.UniformStatConstants.Page;
import com.tencent.qqlivetv.model.stat.UniformStatConstants.SubModule;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;
import com.tencent.qqlivetv.report.ReportCollector;
import com.tencent.qqlivetv.startup.AppStartProxy;
import com.tencent.qqlivetv.widget.ItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import org.cocos2dx.lib.Cocos2dxHelper;

public class QQLiveView extends FrameLayout {
    private static final String TAG = "QQLiveView";

    /**
     * Delay in milliseconds before hideTitleRunnable runs after a D-pad key has shown the
     * controller.
     */
    private static final int DURATION_FADE_OUT = 3000;

    /**
     * Delay in milliseconds after which showMenu posts hideMenuRunnable, so an opened menu closes
     * by itself after 6 seconds.
     */
    private static final int DURATION_MENU_HIDDEN = 6000;

    // 特定机型上作为菜单键使用的键值
    private static final int KEYCODE_VENDOR_MENU = 282;

    //影片cid
    private String reportVid = null;
    //start 打点是否发送上报， 标记quit report
    private boolean isReportStarted = false;
    /**
     * Together with isReportStarted this allows at most one quit report for each start report.
     */
    private boolean isReportQuitted = false;

    // sdk player
    TVK_IMediaPlayer mediaPlayer;

    /**
     * Stored by openVideo and reused by switchDefinition to reopen the same stream; getCid and
     * getVid return "" while it is null.
     */
    private TVK_PlayerVideoInfo videoInfo;
    /**
     * Credentials passed to openMediaPlayer; switchDefinition refreshes its login data from the
     * current account before reopening.
     */
    private TVK_UserInfo userInfo;

    /**
     * Created once in initViews and handed to createMediaPlayer, so every new player renders into
     * the same surface.
     */
    private IVideoViewBase videoView;

    private Context context;

    /**
     * Holds the logo flag and logo rectangle that updateWatermark reads; onBackOrStop(1) resets
     * it.
     */
    PlaybackStats logoInfo;

    private TextView titleText;
    LinearLayout voiceLayout;

    View watermarkView;

    //播放控制器
    RelativeLayout topLayout;
    RelativeLayout bottomLayout;

    VideoPlayerMenuView menuView;
    TextView loadingSpeedText;

    /**
     * Made visible by showLoading and hidden again by onPlayerStart.
     */
    View preparingProgressLayout;

    /**
     * Previous TrafficStats sample; 0 means no sample yet, and getNetworkSpeed then takes the
     * current total as the baseline.
     */
    private long lastTotalRxBytes = 0;

    /**
     * Seconds since the epoch at the last pausePlayback; resumePlayback subtracts it to get
     * pause_time.
     */
    private long pauseStartTime = 0;
    private boolean isPaused;

    /**
     * Starts empty; isLastDefinition compares its last entry with currentDefinition.
     */
    ArrayList<String> definitionList;
    /**
     * Written by switchDefinitionAt after the switch; getCurrentDefinition reports "shd" while it
     * is empty.
     */
    String currentDefinition;

    /**
     * The first resumePlayback only sets this flag and sends no report; later resumes send the
     * resume report with pause_time.
     */
    boolean hasPaused = false;
    /**
     * While false, resumePlayback returns without starting the player.
     */
    public boolean controllerEnabled = true;

    boolean isOnStartSent = false;

    /**
     * Read on BACK key-up: when true the key is consumed and exitRunnable is posted, when false
     * the key goes on to the superclass.
     */
    boolean canExitOnBack = true;

    private OnPreAdListener preAdListener;
    private OnPostrollAdListener postrollAdListener;
    private OnVideoPreparingListener videoPreparingListener;
    private OnVideoPreparedListener videoPreparedListener;
    private OnLogoPositonlistener logoPositionListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnSeekCompleteListener seekCompleteListener;
    OnNetVideoInfoListener netVideoInfoListener;
    private OnVideoSizeChangedListener videoSizeChangedListener;

    private MenuActionListener menuActionListener;

    protected GestureDetector gestureDetector;

    private ItemClickListener itemClickListener;

    BitmapDrawable posterDrawable;

    View.OnClickListener menuClickListener;
    Map<String, String> definitionParams;

    /**
     * onKeyDown and onKeyUp act only while this is true; onBackOrStop also reads it to decide
     * whether to send the back-quit heartbeat.
     */
    public Boolean isQuitting = false;

    /**
     * hideTitleRunnable hides the controller and showControllerRunnable shows it; callers cancel
     * both before posting either, so a queued hide cannot undo a newer show.
     */
    Runnable hideTitleRunnable;
    Runnable showControllerRunnable;
    /**
     * Read by showMenu to choose between sliding the menu in or out, and by onKeyDown to skip
     * volume and controller handling while the menu is open.
     */
    boolean isMenuShowing = false;
    private Runnable fadeOutTask;
    Runnable showMenuRunnable;
    Runnable hideMenuRunnable;

    /**
     * Registered as the player's info listener in createPlayer and cancelled whenever onBackOrStop
     * actually stops the player.
     */
    BufferMonitor bufferMonitor;

    /**
     * When true, D-pad handling only reschedules the controller hide and does not post a new show.
     */
    boolean isSeekingKeyHeld = false;

    /**
     * Both quitRunnable and hideLoadingRunnable are removed from the handler whenever the player
     * is stopped; hideLoadingRunnable is first posted by createPlayer.
     */
    Runnable quitRunnable;
    Runnable exitRunnable;
    Runnable hideLoadingRunnable;

    /**
     * Keeps the IRS heartbeat to one per back-quit; openVideo clears it, and a mode-2 stop for a
     * definition switch never sets it.
     */
    private boolean isBackQuitReported = false;
    /**
     * Last target volume computed by adjustVolume; -1 until the first volume key.
     */
    private int currentVolume = -1;

    //各种回调接口
    AdStateListener adStateListener;
    InfoListener infoListener;
    DefSwitchLoginListener defSwitchLoginListener;
    VideoStAndPayChListener videoStAndPayChListener;
    ShowToastListener showToastListener;
    CompletionListener2 completionListener2;
    ErrorListener2 errorListener2;
    PlayPosListener playPosListener;
    VideoStateListener videoStateListener;

    /**
     * Both constructors pass through init, so every view, listener and runnable exists before the
     * view is attached.
     */
    public QQLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QQLiveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    /**
     * The order of steps matters: initViews must come first because the lines after it touch
     * voiceLayout, menuView and watermarkView, and menuClickListener must be built before
     * initMenuDefinitions hands it to the menu.
     */
    private void init(Context context) {
        this.context = context;
        initViews();
        setFocusable(true);

        definitionList = new ArrayList<String>();


        isPaused = false;
        voiceLayout.setVisibility(View.INVISIBLE);
        menuView.setVisibility(View.INVISIBLE);
        menuView.updateProportionMenu(PlayModes.MODE_ALTERNATE);


        watermarkView.setVisibility(View.INVISIBLE);


        // Every helper gets this view so it can reach the player and the shared flags; these
        // objects are reused for each player that createPlayer builds.
        errorListener = new ErrorListener(this);
        completionListener = new CompletionListener(this);
        videoPreparingListener = new PreparingListener(this);
        preAdListener = new PreAdListener(this);
        videoPreparedListener = new VideoPreparedListener(this);
        hideTitleRunnable = new HideControlsRunnable(this);
        showControllerRunnable = new ShowControlsRunnable(this);
        fadeOutTask = new FadeOutTask(this);
        showMenuRunnable = new SlideInTask(this);
        hideMenuRunnable = new SlideOutTask(this);
        bufferMonitor = new BufferMonitor(this);
        seekCompleteListener = new SeekCompleteLogger(this);
        netVideoInfoListener = new NetVideoInfoListener(this);
        quitRunnable = new PlayPosUpdateTask(this);
        exitRunnable = new ExitToastTask(this);
        menuActionListener = new ControllerCallbacks(this);
        logoInfo = new PlaybackStats(this);
        logoPositionListener = new LogoPositionListener(this);
        postrollAdListener = new PostrollAdListener(this);
        itemClickListener = new DefinitionItemClickListener(this);
        menuClickListener = new DefinitionClickListener(this);
        videoSizeChangedListener = new VideoSizeListener(this);
        hideLoadingRunnable = new RxBytesUpdateTask(this);

        initMenuDefinitions();
        // Used by onTouchEvent only while the menu is hidden.
        gestureDetector = new GestureDetector(getContext(), new GestureListener(this));
    }

    // 根据logo位置信息和视频宽高计算水印的位置和大小
    void updateWatermark(TVK_IMediaPlayer player) {
        // When the logo flag is off, the watermark is hidden and nothing else is computed.
        if (!logoInfo.touched) {
            TVCommonLog.i(TAG, "mLogoInfo.isShow == " + logoInfo.touched);
            watermarkView.setVisibility(View.INVISIBLE); //不需要显示水印的视频需要隐藏水印图片
            return;
        }

        // Prefers the player passed in and falls back to the field; when both are null the
        // watermark is left as it is.
        if (player != null || mediaPlayer != null) {
            TVK_IMediaPlayer playerUsed = player != null ? player : mediaPlayer;
            float vScale = 1.0f;     //水印图片纵向拉伸比例
            float hScale = 1.0f;     //水印图片横向拉伸比例

            final PlayerConfig playerConfig = PlayerConfig.getInstance();
            // Stretch factors come from PlayerConfig only when this device's GUID is in its list;
            // otherwise both stay 1.0.
            if (playerConfig.requestConfig()) {
                for (String guid : playerConfig.getGuidList()) {
                    if (TextUtils.equals(guid, Cocos2dxHelper.getGUID())) {
                        vScale = playerConfig.getVTensile();
                        hScale = playerConfig.getHTensile();
                        TVCommonLog.d(TAG, "PlayerConfigRequest vTensile=" + vScale + ", hTensile" + hScale);
                        break;
                    }
                }
            }

            // Needs a logo with positive width and height; the stretch factors are then raised to
            // at least 1, so the watermark never shrinks below the logo size.
            if (logoInfo.startHeight > 0 && logoInfo.startWidth > 0) {
                if (vScale <= 1) {      //拉伸比例不小于1
                    vScale = 1;
                }
                if (hScale <= 1) {     //拉伸比例不小于1
                    hScale = 1;
                }
                // The target area is the parent's layout size (or this view's own when there is no
                // parent), with MATCH_PARENT replaced by the screen size.
                View rootView = getParent() != null ? (View) getParent() : this;

                ViewGroup.LayoutParams lp = rootView.getLayoutParams();     // 取得父容器布局参数
                if (lp != null) {
                    int width = lp.width;
                    int height = lp.height;

                    width = width == LinearLayout.LayoutParams.MATCH_PARENT ? AppUtils.getScreenWidth(context) : width;
                    height = height == LinearLayout.LayoutParams.MATCH_PARENT ? AppUtils.getScreenHeight(context) : height;

                    int curHeight = 0;
                    int curWidth = 0;
                    int logPosX = -1;
                    int logPosY = -1;
                    int logPadding = 0;
                    int logHeight = -1;
                    int logWidth = -1;
                    int logYOffset = 0;
                    int logXOffset = 0;
                    // Maps the logo from video pixels to screen pixels. A wider-than-container
                    // video (1920x800 in 1920x1080) scales by width/videoWidth = 1 and gets a
                    // vertical offset (1080 - 800) / 2 = 140; a narrower one (1440x1080 in
                    // 1920x1080) scales by height/videoHeight and gets a horizontal offset (1920 -
                    // 1440) / 2 = 240.
                    if (playerUsed.getVideoHeight() > 0 && playerUsed.getVideoWidth() > 0) {    // 计算真实logo坐标
                        if (playerUsed.getVideoWidth() * height > width * playerUsed.getVideoHeight()) {
                            logYOffset = (height - playerUsed.getVideoHeight() * width / playerUsed.getVideoWidth()) / 2;
                            logPosY = logoInfo.startY * width / playerUsed.getVideoWidth();            //坐标需要根据实际放大比例变化！
                            logPosX = logoInfo.startX * width / playerUsed.getVideoWidth(); //坐标需要根据实际放大比例变化！
                            logHeight = logoInfo.startHeight * width / playerUsed.getVideoWidth();
                            logWidth = logoInfo.startWidth * width / playerUsed.getVideoWidth();
                        } else if (playerUsed.getVideoWidth() * height < width * playerUsed.getVideoHeight()) {
                            logXOffset = (width - playerUsed.getVideoWidth() * height / playerUsed.getVideoHeight()) / 2;
                            logPosY = logoInfo.startY * height / playerUsed.getVideoHeight();                       //坐标需要根据实际放大比例变化！
                            logPosX = logoInfo.startX * height / playerUsed.getVideoHeight(); //坐标需要根据实际放大比例变化！
                            logHeight = logoInfo.startHeight * height / playerUsed.getVideoHeight();
                            logWidth = logoInfo.startWidth * height / playerUsed.getVideoHeight();
                        } else {
                            logPosY = logoInfo.startY * width / playerUsed.getVideoWidth(); //坐标需要根据实际放大比例变化！
                            logPosX = logoInfo.startX * height / playerUsed.getVideoHeight();  //坐标需要根据实际放大比例变化！
                            logHeight = logoInfo.startHeight * width / playerUsed.getVideoWidth();
                            logWidth = logoInfo.startWidth * height / playerUsed.getVideoHeight();
                        }
                    }

                    // The scaled startX is a distance from the right edge; it becomes a left
                    // margin. Example: width 1920, startX 40, logWidth 100 and no offset gives
                    // 1920 - 140 = 1780.
                    logPosX = width - (logPosX + logXOffset + logWidth);                       //横向位置从右侧算起
                    logPosY = logPosY + logYOffset;

                    // Moves the view up and left by 22, half of the 44 padding added below, so the
                    // padded view stays centred on the logo; negative results are clamped to 0.
                    logPosX = logPosX - 22 > 0 ? logPosX - 22 : 0;      //如果出现负值，置为0！
                    logPosY = logPosY - 22 > 0 ? logPosY - 22 : 0;      //如果出现负值，置为0！

                    logPadding = 44;                            // 添加边框，使得logo显示更完整

                    // The watermark is shown only when the scaled logo fits within a third of the
                    // area both ways; a larger logo leaves it hidden.
                    curHeight = height / 3;
                    curWidth = width / 3;
                    if (curHeight >= logHeight && curWidth >= logWidth) {
                        TVCommonLog.i(TAG, "makeWaterMaskView, logHeight =" + logHeight + ", logWidth=" + logWidth + ", logPosX =" + logPosX + ", logPosY =" + logPosY);
                        // Size is the logo size times the stretch factors, plus 44 pixels of
                        // padding in each direction.
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (logWidth * hScale) + logPadding, (int) (logHeight * vScale) + logPadding);

                        params.setMargins(logPosX, logPosY, 0, 0);
                        watermarkView.setLayoutParams(params);
                        watermarkView.requestLayout();

                        watermarkView.setVisibility(View.VISIBLE);

                        return;
                    }

                    watermarkView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Does nothing without a player; otherwise clears isPaused, schedules the controller to hide
     * after 3 seconds unless the player is paused, and hides the loading spinner.
     */
    void onPlayerStart(boolean userPaused, TVK_IMediaPlayer player) {
        if (null == mediaPlayer) {
            return;
        }
        isPaused = false;

        if (mediaPlayer != null && !mediaPlayer.isPauseing()) {
            postHideController(true);
        }
        preparingProgressLayout.setVisibility(View.INVISIBLE);
    }

    //显示title
    private void showTitle(String title) {
        // A null or empty title hides the title bar instead of showing only the "正在直播 " prefix.
        if (title == null || TextUtils.isEmpty(title)) {
            titleText.setVisibility(INVISIBLE);
            return;
        }

        titleText.setText("正在直播 " + title);
        titleText.setVisibility(VISIBLE);
    }

    /**
     * getHandler never returns null here because of its override below. With a delay, the hide is
     * queued after 3000 ms without cancelling earlier posts; without one, pending show and hide
     * posts are cancelled and the hide runs next.
     */
    private void postHideController(boolean withDelay) {
        Handler handler = getHandler();

        if (null != handler) {
            if (withDelay) {
                handler.postDelayed(hideTitleRunnable, 3000);
            } else {
                handler.removeCallbacks(hideTitleRunnable);
                handler.removeCallbacks(showControllerRunnable);
                handler.post(hideTitleRunnable);
            }
        }
    }

    /**
     * Returns false for an empty list, so get(size - 1) is never reached with size 0.
     */
    final boolean isLastDefinition() {
        return definitionList.size() >0 && TextUtils.equals(definitionList.get(definitionList.size() - 1), currentDefinition);
    }

    //显示缓冲ui
    final void showLoading(boolean withAnimation) {
        preparingProgressLayout.setVisibility(View.VISIBLE);
        isPaused = true;
        postShowMenu(false);
    }

    //暂停视频，写打点数据
    private void pausePlayback() {
        if (null != mediaPlayer) {
            mediaPlayer.pause();
            // PAGE_LIVE_PLAYER_ACTIVITY,MODULE_PLAY_CONTROL,SUB_MODULE_PROGRESS,ui_button_ok
            Properties params = new Properties();
            if (!TextUtils.isEmpty(getCid())) {
                params.put("cid", getCid());
            }
            if (!TextUtils.isEmpty(getVid())) {
                params.put("vid", getVid());
            }
            params.put("ofs", "" + getCurrentPosition() / 1000);
            StatEvent statEvent = StatUtil.getInitedStatData();
            statEvent.setEventInfo(Page.PAGE_LIVE_PLAYER_ACTIVITY.name, Module.MODULE_PLAY_CONTROL.name, SubModule.SUB_MODULE_PROGRESS.name, "ui_button_ok", null, null);
            StatUtil.setUniformStatData(statEvent, params, PathManager.getInstance().toJsonString(), "click", null);
            statEvent.getEventInfo().status = "start";
            StatUtil.reportUAStream(statEvent);
            Map<String, String> map = null;
            reportEvent("event_player_pause", map);
            pauseStartTime = System.currentTimeMillis() / 1000;
        }
    }

    /**
     * Both branches cancel pending controller show and hide posts first; with animation the
     * controller show runnable is posted, otherwise a fresh ResetAnimationTask.
     */
    final void postShowMenu(boolean withAnimation) {
        if (withAnimation) {
            Handler handler = getHandler();
            if (null != handler) {
                handler.removeCallbacks(hideTitleRunnable);
                handler.removeCallbacks(showControllerRunnable);
                handler.post(showControllerRunnable);
            }
        } else {
            Handler handler = getHandler();

            if (null != handler) {

                handler.removeCallbacks(hideTitleRunnable);
                handler.removeCallbacks(showControllerRunnable);
                handler.post(new ResetAnimationTask(this));
            }
        }
    }

    //恢复播放
    final void resumePlayback() {
        if (!controllerEnabled) {
            return;
        }
        if (null != mediaPlayer) {

            mediaPlayer.start();
            if (hasPaused) {

                final long resumeTimestamp = System.currentTimeMillis() / 1000;
                final long pausedDuration = resumeTimestamp - pauseStartTime;
                Map<String, String> params = new LinkedHashMap<String, String>();
                params.put("pause_time", "" + pausedDuration);
                // PAGE_LIVE_PLAYER_ACTIVITY,MODULE_PLAY_CONTROL,SUB_MODULE_PROGRESS,ui_button_ok
                Properties myParams = new Properties();
                if (!TextUtils.isEmpty(getCid())) {
                    myParams.put("cid", getCid());
                }
                if (!TextUtils.isEmpty(getVid())) {
                    myParams.put("vid", getVid());
                }
                myParams.put("pause_time", params.get("pause_time"));
                myParams.put("ofs", "" + getCurrentPosition() / 1000);
                StatEvent statEvent = StatUtil.getInitedStatData();
                statEvent.setEventInfo(Page.PAGE_LIVE_PLAYER_ACTIVITY.name, Module.MODULE_PLAY_CONTROL.name, SubModule.SUB_MODULE_PROGRESS.name, "ui_button_ok", null, null);
                StatUtil.setUniformStatData(statEvent, myParams, PathManager.getInstance().toJsonString(), "click", null);
                statEvent.getEventInfo().status = "stop";
                StatUtil.reportUAStream(statEvent);
                reportEvent("event_player_resume", params);
            } else {
                hasPaused = true;
            }
        }
    }

    //获取网速
    final String getNetworkSpeed() {

        long totalBytesIncoming = TrafficStats.getTotalRxBytes();
        if (0 == lastTotalRxBytes) {
            lastTotalRxBytes = totalBytesIncoming;
        }
        long incomeBps = totalBytesIncoming - lastTotalRxBytes;
        String speed = "";
        if (incomeBps > 1024) {
            speed = (incomeBps / 1024) + "KB/s";
        } else {
            speed = incomeBps + "B/s";
        }

        lastTotalRxBytes = totalBytesIncoming;
        return speed;
    }


    //初始化menu数据
    private void initMenuDefinitions() {
        ArrayList<String> listTitles = new ArrayList<String>();
        Map<String, String> titleMapUrl = new HashMap<String, String>();
        listTitles.add("360P");
        titleMapUrl.put("360P", "360P");
        String def = "360P";
        menuView.setDefinitionList(def, listTitles, titleMapUrl);
        menuView.setDefinitionClickListener(menuClickListener);
    }

    //初始化视图
    private void initViews() {
        videoView = TVK_SDKMgr.getProxyFactory().createVideoView(context);
        this.addView((View) videoView, 0);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(ResHelper.getLayoutResIDByName(getContext(), "layout_live_controller"), this, true);

        menuView = (VideoPlayerMenuView) root.findViewById(ResHelper.getIdResIDByName(getContext(), "controller_player_menu"));

        watermarkView = (View) root.findViewById(ResHelper.getIdResIDByName(getContext(), "video_player_watermask"));
        titleText = (TextView) root.findViewById(ResHelper.getIdResIDByName(getContext(), "video_title_text"));

        topLayout = (RelativeLayout) root.findViewById(ResHelper.getIdResIDByName(getContext(), "video_top_layout"));
        bottomLayout = (RelativeLayout) root.findViewById(ResHelper.getIdResIDByName(getContext(), "video_bottom_layout"));

        preparingProgressLayout = (View) root.findViewById(ResHelper.getIdResIDByName(getContext(), "video_preparing_progress_bar_layout"));
        loadingSpeedText = (TextView) root.findViewById(ResHelper.getIdResIDByName(getContext(), "video_preparing_progress_loading_speed_text"));

        voiceLayout = (LinearLayout) root.findViewById(ResHelper.getIdResIDByName(getContext(), "video_voice_layout"));

        String iconUrl = IconDownloadManager.getInstance().getIconPath("player_watermark");
        TVCommonLog.d(TAG,"getIconPath:player_watermark=" + iconUrl);

        // When a downloaded watermark icon path exists, the background is made transparent and the
        // file is decoded by IconDecodeTask on a separate thread, off the UI thread.
        if (iconUrl != null && !TextUtils.isEmpty(iconUrl)) {
            watermarkView.setBackgroundResource(ResHelper.getDrawableResIDByName(getContext(), "transparent"));
            new Thread(new IconDecodeTask(this,iconUrl)).start();
        }
    }

    /**
     * Posts a BackgroundUpdateTask for this view on the handler.
     */
    final void postQuit() {
        getHandler().post(new BackgroundUpdateTask(this));
    }

    /**
     * Called after the previous quit report in openVideo, so the next stream starts with a clean
     * report state.
     */
    private void resetReportState() {
        reportVid = null;
        isReportStarted = false;
        isReportQuitted = false;
    }

    /**
     * Sends the quit report only after a start report and only once; with an empty reportVid
     * nothing is sent. menuFlag is only logged.
     */
    final void sendQuitReport() {
        int menuFlag = 1;
        if (!TextUtils.isEmpty(reportVid) && true == isReportStarted && !isReportQuitted) {
            //只有start report发了,并且没有quit report才发
            ReportCollector.getInstance().reportLbQuit(reportVid);
            isReportQuitted = true;
        }
        TVCommonLog.i(TAG, "### CHIQ send quit report playMode:" + menuFlag + ", sendStart:" + isReportStarted + ", sendQuit:" + isReportQuitted+", vid:"+reportVid);
    }

    /**
     * Records the cid as reportVid; when videoInfo is null getCid returns "", reportVid is empty,
     * and sendQuitReport will then send nothing.
     */
    final void sendStartReport() {
        int menuFlag = 1;
        ReportCollector.getInstance().reportLbStart(getCid());
        reportVid = new String(getCid());
        isReportStarted = true;
        isReportQuitted = false;
        TVCommonLog.i(TAG, "### CHIQ send start report playMode:" + menuFlag + ", sendStart:" + isReportStarted + ", sendQuit:" + isReportQuitted+", vid:"+reportVid);
    }

    /**
     * Returns 0 without a player; callers divide by 1000 to report ofs in seconds.
     */
    public long getCurrentPosition() {
        if (mediaPlayer == null)
            return 0;

        return mediaPlayer.getCurrentPostion();
    }

    public String getVid() {
        if (videoInfo == null)
            return "";
        return videoInfo.getVid();
    }

    /**
     * Returns the live list, so changes made by the caller are seen here.
     */
    public ArrayList<String> getDefinitionList() {
        return definitionList;
    }

    /**
     * Toggles the menu: when it is open the slide-out is posted at once; otherwise the slide-in is
     * posted, a slide-out is scheduled after DURATION_MENU_HIDDEN, and only this opening path is
     * reported.
     */
    public void showMenu() {
        menuView.initMenuFocus();
        menuView.setTouchListener(menuActionListener);

        if (isMenuShowing) {
            getHandler().removeCallbacks(hideMenuRunnable);
            getHandler().removeCallbacks(showMenuRunnable);
            getHandler().post(hideMenuRunnable);
        } else {
            getHandler().removeCallbacks(hideMenuRunnable);
            getHandler().removeCallbacks(showMenuRunnable);
            getHandler().post(showMenuRunnable);
            getHandler().postDelayed(hideMenuRunnable, DURATION_MENU_HIDDEN);

            Properties params = new Properties();
            if (!TextUtils.isEmpty(getCid())) {
                params.put("cid", getCid());
            }
            if (!TextUtils.isEmpty(getVid())) {
                params.put("vid", getVid());
            }
            params.put("ofs", "" + getCurrentPosition() / 1000);
            //PAGE_LIVE_PLAYER_ACTIVITY,MODULE_MENU,SUB_MODULE_NULL,ui_key_menu
            StatEvent statEvent = StatUtil.getInitedStatData();
            statEvent.setEventInfo(Page.PAGE_LIVE_PLAYER_ACTIVITY.name, Module.MODULE_MENU.name, null, "ui_key_menu", null, null);
            StatUtil.setUniformStatData(statEvent, params, PathManager.getInstance().toJsonString(), "click", null);
            StatUtil.reportUAStream(statEvent);

            //show menu param
            reportEvent("event_player_menu_layer_show", null);
        }
    }

    //停止播放
    //@param stop_mode   0 => 释放播放器; 1 => 停止并重置水印信息; 2 => 切换清晰度时停止
    public void onBackOrStop(int stop_mode) {
        if (mediaPlayer != null) {
            if (isQuitting || stop_mode == 2) {
                if (!isBackQuitReported) {
                    TVCommonLog.i(TAG, "QQLiveView back quit reportIRSStopPlayer streamid: " + getVid() + ", pid: " + getCid() + ", duration: " + 1000000L + ", pos: " + getPlayedTime());
                    IrsReporter.getInstance().reportHeartBeat(getVid(), getCid(), 1000000L, getPlayedTime());
                    if (stop_mode != 2) {
                        isBackQuitReported = true;
                    }
                }
            }
            boolean stopResult = false;
            switch (stop_mode) {
                // Detaches all eleven listeners before release, so no SDK callback reaches this
                // view for a released player; afterwards createPlayer is needed before anything
                // can play again.
                case 0:
                    mediaPlayer.setOnErrorListener(null);
                    mediaPlayer.setOnCompletionListener(null);
                    mediaPlayer.setOnVideoPreparingListener(null);
                    mediaPlayer.setOnVideoPreparedListener(null);
                    mediaPlayer.setOnSeekCompleteListener(null);
                    mediaPlayer.setOnNetVideoInfoListener(null);
                    mediaPlayer.setOnInfoListener(null);
                    mediaPlayer.setOnPreAdListener(null);
                    mediaPlayer.setOnLogoPositonlistener(null);
                    mediaPlayer.setOnVideoSizeChangedListener(null);
                    mediaPlayer.setOnPostrollAdListener(null);
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    stopResult = true;
                    mediaPlayer = null;
                    break;
                // Plain stop that also resets the logo data and hides the watermark, so the next
                // stream starts without a stale logo.
                case 1:
                    mediaPlayer.stop();
                    stopResult = true;
                    if (this.watermarkView != null) {
                        logoInfo.reset();
                        watermarkView.setVisibility(View.INVISIBLE);
                    }
                    break;
                // Stops for a definition switch: the watermark is hidden but logoInfo is kept.
                case 2:
                    mediaPlayer.stop();
                    stopResult = true;
                    if (this.watermarkView != null) {
                        watermarkView.setVisibility(View.INVISIBLE);
                    }
                    break;
                // Any other mode stops nothing and skips the cleanup below.
                default:
                    stopResult = false;
            }

            // After any real stop, pending playback tasks and the buffer monitor are cancelled,
            // and on the "CHIQ" platform the quit report is sent.
            if (stopResult) {

                Handler handler = getHandler();
                if (null != handler) {
                    handler.removeCallbacks(quitRunnable);
                    getHandler().removeCallbacks(hideLoadingRunnable);

                }

                if (null != bufferMonitor) {
                    bufferMonitor.cancel();
                }

                if ("CHIQ".equalsIgnoreCase(Cocos2dxHelper.getPt())) {
                    sendQuitReport();
                }
            }
        }
    }

    /**
     * A null videoInfo is ignored entirely. Without a player, errorListener2 receives code 122 and
     * nothing opens, though the title is still shown.
     */
    public void openVideo(TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String definition, long startPos, long vodPos, String title) {
        if (videoInfo != null) {
            this.videoInfo = videoInfo;
            this.userInfo = userInfo;
            this.isBackQuitReported = false;

            if (mediaPlayer != null) {

                videoInfo.setPlayWindowType(0);

                //停止上次播放
                mediaPlayer.stop();
                // The start manager is started before every open, here and in switchDefinition.
                AppStartProxy.getStartManager(context).start();//每次播放前需要初始化

                mediaPlayer.openMediaPlayer(context, userInfo, videoInfo, definition, startPos, vodPos);


            } else if (errorListener2 != null) {
                errorListener2.onError(122, 0, 0, null, null);
            }

            showTitle(title);
            // On "CHIQ" the quit report of the previous stream is sent before the report state is
            // cleared; this method sends no start report.
            if ("CHIQ".equalsIgnoreCase(Cocos2dxHelper.getPt())) {
                sendQuitReport();//上次上报QUIT
                resetReportState();
            }

        }
    }

    //设置播放监听
    public void setOnPlayerListener(AdStateListener listener) {
        // Setters only store the callback, and a later call replaces the earlier one.
        adStateListener = listener;
    }
    //设置播放监听
    public void setOnMenuListener(DefSwitchLoginListener listener) {
        defSwitchLoginListener = listener;
    }
    //设置播放监听
    public void setOnCompletionCallback(InfoListener listener) {
        infoListener = listener;
    }
    //设置播放监听
    public void setOnErrorCallback(VideoStAndPayChListener listener) {
        videoStAndPayChListener = listener;
    }
    //设置播放监听
    public void setOnInfoCallback(ShowToastListener listener) {
        showToastListener = listener;
    }
    //设置播放监听
    public void setOnSeekCallback(CompletionListener2 listener) {
        completionListener2 = listener;
    }
    //设置播放监听
    public void setOnAdCallback(ErrorListener2 listener) {
        errorListener2 = listener;
    }
    //设置播放监听
    public void setOnDefinitionCallback(PlayPosListener listener) {
        playPosListener = listener;
    }
    //设置播放监听
    public void setOnSwitchCallback(VideoStateListener listener) {
        videoStateListener = listener;
    }

    //切换到指定清晰度
    public void playUrl(String urlInfo) {
        if (mediaPlayer != null && !mediaPlayer.isPlayingAD()) {
            if (!TextUtils.isEmpty(urlInfo)) {
                switchDefinition(urlInfo, false);
            }
        }
    }

    /**
     * playUrl runs before currentDefinition is updated, so switchDefinition still compares against
     * the old value and reopens; if the value were assigned first, the equal check would skip the
     * switch.
     */
    public void switchDefinitionAt(String urlInfo, int index) {
        if (!TextUtils.isEmpty(urlInfo) && index >= 0) {
            this.playUrl(urlInfo);
            this.currentDefinition = urlInfo;
            menuView.setDefinitionSelected(index);
            // showMenu toggles, so an open menu closes here and a closed one opens.
            this.showMenu();

            Map<String, String> params = new LinkedHashMap<String, String>();
            params.put("def", urlInfo);
            //PAGE_LIVE_PLAYER_ACTIVITY,MODULE_MENU,SUB_MODULE_NULL,ui_button_definition
            Properties myParams = new Properties();
            if (!TextUtils.isEmpty(getCid())) {
                myParams.put("cid", getCid());
            }
            if (!TextUtils.isEmpty(getVid())) {
                myParams.put("vid", getVid());
            }
            myParams.put("def", urlInfo);
            myParams.put("ofs", "" + getCurrentPosition() / 1000);
            StatEvent statEvent = StatUtil.getInitedStatData();
            statEvent.setEventInfo(Page.PAGE_LIVE_PLAYER_ACTIVITY.name, Module.MODULE_MENU.name, null, "ui_button_definition", null, null);
            StatUtil.setUniformStatData(statEvent, myParams, PathManager.getInstance().toJsonString(), "click", null);
            StatUtil.reportUAStream(statEvent);
            reportEvent("event_player_definition_item_clicked", params);
        }
    }

    //点播打点 记录
    public void reportEvent(final String actionName, final Map<String, String> map){
        Properties properties = new Properties();
        if (!TextUtils.isEmpty(getCid())) {
            properties.put("pid", getCid());
        }
        if (!TextUtils.isEmpty(getVid())) {
            properties.put("streamId", getVid());
        }
        properties.put("ofs", "" + getCurrentPosition() / 1000);

        if (map != null) {
            for (String key : map.keySet()) {
                properties.put(key, map.get(key));
            }
        }

        StatEvent statEvent = StatUtil.getInitedStatData();
        statEvent.setEventInfo(Page.PAGE_LIVE_PLAYER_ACTIVITY.name, Module.MODULE_VOD_VIEW.name, null, actionName, null, null);
        StatUtil.setUniformStatData(statEvent, properties, PathManager.getInstance().toJsonString(), null, null);
        StatUtil.reportUAStream(statEvent);

        properties.remove("pid");
        properties.remove("streamId");
        String action = actionName;
        if (actionName.startsWith("event_")) {
            action = actionName.substring(6);
        }
        if (!TextUtils.isEmpty(getCid())) {
            properties.put("cid", getCid());
        }
        if (!TextUtils.isEmpty(getVid())) {
            properties.put("vid", getVid());
        }
        StatUtil.reportCustomEvent(action, properties);
    }

    /**
     * Does nothing without a player or when the target equals getCurrentDefinition (which is "shd"
     * when unset); it does not update currentDefinition itself.
     */
    public void switchDefinition(String definition, boolean pause) {
        if (null != mediaPlayer) {
            isQuitting = false;
            if (!TextUtils.equals(getCurrentDefinition(), definition)) {

                if (null != videoStateListener) {
                    videoStateListener.onVideoSwitchDefinition(definition);
                }

                // When an account exists, userInfo must already be set by openVideo; QQ logins get
                // open-API credentials, all others a vuserid/vusession cookie, and the VIP flag is
                // refreshed.
                AccountInfo account = AccountProxy.getAccount();
                if (account != null) {
                    TVCommonLog.i(TAG, "switchDefinition kt login:" + account.kt_login);
                    if (TextUtils.equals("qq", account.kt_login)) {
                        userInfo.setOpenApi(AccountProxy.getOpenID(), AccountProxy.getAccessToken(), "YOUR_QQ_OPEN_APP_ID", "qzone");
                    } else {
                        String cookieString =
                                "vuserid=" + account.vuserid +
                                        ";vusession=" + account.vusession +
                                        ";main_login=vu";
                        TVCommonLog.i(TAG, "switchDefinition set login cookie");
                        userInfo.setLoginCookie(cookieString);
                    }
                    userInfo.setVip(VipManagerProxy.isVip());
                }

                // Mode-2 stop keeps the player and logo data; the stream then reopens from
                // position 0 with the new definition.
                this.onBackOrStop(2);
                isQuitting = false;
                AppStartProxy.getStartManager(context).start();//每次播放前需要初始化
                mediaPlayer.openMediaPlayer(context, userInfo, videoInfo, definition, 0, 0);

                if (pause) {
                    return;
                }
            }
        }
    }

    /**
     * Clamps the target to [0, max]: with max 15 and current 15, up stays 15; with current 0, down
     * stays 0.
     */
    public void adjustVolume(boolean up) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        int nextVolume;
        if (up) {
            nextVolume = current + 1 < maxVolume ? current + 1 : maxVolume;
        } else {
            nextVolume = current - 1 > 0 ? current - 1 : 0;
        }

        currentVolume = nextVolume;

        int ptTag =  Cocos2dxHelper.getVolumeTag();
        // With volume tag 1 the system steps the volume by one in the given direction; otherwise
        // the clamped target is set directly. Both show the system volume UI.
        if ( 1 == ptTag ) {
            int dir = 1;

            if (false == up) {
                dir = -1;
            }

            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, dir, AudioManager.FLAG_SHOW_UI);
        }else {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, nextVolume, AudioManager.FLAG_SHOW_UI);
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }


    // 创建播放器
    public boolean createPlayer(Context context) {

        if (context == null) {
            return false;
        }
        // 先停止旧的播放器
        if (mediaPlayer != null) {
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnVideoPreparingListener(null);
            mediaPlayer.setOnVideoPreparedListener(null);
            mediaPlayer.setOnSeekCompleteListener(null);
            mediaPlayer.setOnNetVideoInfoListener(null);
            mediaPlayer.setOnInfoListener(null);
            mediaPlayer.setOnPreAdListener(null);
            mediaPlayer.setOnLogoPositonlistener(null);
            mediaPlayer.setOnVideoSizeChangedListener(null);
            mediaPlayer.setOnPostrollAdListener(null);
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = TVK_SDKMgr.getProxyFactory().createMediaPlayer(context, videoView);

        if (mediaPlayer != null) {

            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnVideoPreparingListener(videoPreparingListener);

            mediaPlayer.setOnVideoPreparedListener(videoPreparedListener);
            mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);

            mediaPlayer.setOnNetVideoInfoListener(netVideoInfoListener);

            // The buffer monitor is the info listener, so buffering events reach it directly.
            mediaPlayer.setOnInfoListener(bufferMonitor);

            mediaPlayer.setOnPreAdListener(preAdListener);
            mediaPlayer.setOnLogoPositonlistener(logoPositionListener);
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeChangedListener);
            mediaPlayer.setOnPostrollAdListener(postrollAdListener);


            // Starts the traffic-sampling task once the new player exists.
            getHandler().post(hideLoadingRunnable);//记录流量数据
            return true;
        }
        return false;
    }

    /**
     * Played time of the current player, sent in the back-quit heartbeat; 0 without a player.
     */
    public long getPlayedTime() {
        if (mediaPlayer == null) {
            return 0;
        }
        return mediaPlayer.getPlayedTime();
    }

    public String getCid() {
        if (videoInfo == null)
            return "";
        return videoInfo.getCid();
    }

    public void onResumeClick() {
        if (mediaPlayer != null && !mediaPlayer.isPlayingAD()) {
            resumePlayback();
        }
    }

    public long getDuration() {
        if (mediaPlayer == null) {
            return 0;
        }
        return mediaPlayer.getDuration();
    }
    /**
     * Returns null while the title is hidden or empty.
     */
    public String getTitle() {
        if (titleText.getVisibility() == VISIBLE && !TextUtils.isEmpty(titleText.getText())) {
            return titleText.getText().toString();
        }
        return null;
    }

    // 暂停播放
    public void onPauseClick() {
        if (mediaPlayer != null && !mediaPlayer.isPlayingAD()) {
            pausePlayback();
        }
    }

    /**
     * Falls back to "shd" when no definition has been chosen yet.
     */
    public String getCurrentDefinition() {
        return TextUtils.isEmpty(currentDefinition) ? "shd" : currentDefinition;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = super.dispatchKeyEvent(event);
        if (!result && null != getFocusedChild() && KeyEvent.ACTION_DOWN == event.getAction()) {
            result = onKeyDown(event.getKeyCode(), event);
        }

        return result;
    }

    public String getStreamDumpInfo() {
        if (mediaPlayer != null) {
            return mediaPlayer.getStreamDumpInfo();
        }
        return null;
    }

    @Override
    public Handler getHandler() {
        return (null != super.getHandler()) ? super.getHandler() : new Handler(getContext().getMainLooper());
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        final boolean isKeyCandidate = KeyEvent.KEYCODE_MENU == keyCode ||
                KeyEvent.KEYCODE_DPAD_LEFT == keyCode || KeyEvent.KEYCODE_DPAD_RIGHT == keyCode
                || KeyEvent.KEYCODE_DPAD_CENTER == keyCode || KeyEvent.KEYCODE_ENTER == keyCode || KeyEvent.KEYCODE_BACK == keyCode;

        boolean isMenu = isKeyCandidate;
        if ("PHILIPS".equals(Cocos2dxHelper.getPt()) || Cocos2dxHelper.getVRomType() == 4) {
            isMenu |= (KEYCODE_VENDOR_MENU == keyCode);
        }

        if(QQVODView.isOttApp()){
            isMenu |= (KeyEvent.KEYCODE_INFO == keyCode);
        }
        // Up/down volume control is on by default (value 1) unless the stored flag says otherwise.
        int ptTag = Cocos2dxHelper.getIntegerForKey("upDownVolFlag", 1);
        if ( 1 == ptTag ) {
            // 上下键用于调节音量
            isMenu |= (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP);
        }
        boolean result = isMenu;
        result &= isQuitting && mediaPlayer != null && (!mediaPlayer.isPlayingAD() || (keyCode == KeyEvent.KEYCODE_BACK
                || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP));
        if (result) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    adjustVolume(false);
                    break;
                case KeyEvent.KEYCODE_VOLUME_UP:
                    adjustVolume(true);
                    break;
                // BACK is never consumed on key-down, so the superclass still sees it; the exit is
                // handled on key-up.
                case KeyEvent.KEYCODE_BACK:
                    result = false;
                    break;

                // Left and right are consumed with no action.
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT: {
                    break;
                }

                case KeyEvent.KEYCODE_DPAD_UP:
                    // With the menu closed, up raises the volume; when paused it stops there,
                    // otherwise it shows the controller and schedules it to hide after 3 seconds.
                    if (!isMenuShowing) {
                        adjustVolume(true);
                        if (true == mediaPlayer.isPauseing()) {
                            break;
                        }
                        if (!isSeekingKeyHeld) {
                            getHandler().removeCallbacks(showControllerRunnable);
                            getHandler().removeCallbacks(hideTitleRunnable);
                            getHandler().post(showControllerRunnable);
                            getHandler().postDelayed(hideTitleRunnable, DURATION_FADE_OUT);
                        } else {
                            getHandler().removeCallbacks(showControllerRunnable);
                            getHandler().removeCallbacks(hideTitleRunnable);
                            getHandler().postDelayed(hideTitleRunnable, DURATION_FADE_OUT);
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (!isMenuShowing) {
                        adjustVolume(false);
                        if (true == mediaPlayer.isPauseing()) {
                            break;
                        }

                        if (!isSeekingKeyHeld) {
                            getHandler().removeCallbacks(showControllerRunnable);
                            getHandler().removeCallbacks(hideTitleRunnable);
                            getHandler().post(showControllerRunnable);
                            getHandler().postDelayed(hideTitleRunnable, DURATION_FADE_OUT);
                        } else {
                            getHandler().removeCallbacks(showControllerRunnable);
                            getHandler().removeCallbacks(hideTitleRunnable);
                            getHandler().postDelayed(hideTitleRunnable, DURATION_FADE_OUT);
                        }
                    }
                    break;
                // Same controller handling as up and down, without the volume change.
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    if (!isMenuShowing) {
                        if (true == mediaPlayer.isPauseing()) {
                            break;
                        }

                        if (!isSeekingKeyHeld) {
                            getHandler().removeCallbacks(showControllerRunnable);
                            getHandler().removeCallbacks(hideTitleRunnable);
                            getHandler().post(showControllerRunnable);
                            getHandler().postDelayed(hideTitleRunnable, DURATION_FADE_OUT);
                        } else {
                            getHandler().removeCallbacks(showControllerRunnable);
                            getHandler().removeCallbacks(hideTitleRunnable);
                            getHandler().postDelayed(hideTitleRunnable, DURATION_FADE_OUT);
                        }
                    }

                    break;
            }
        }
        return result || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean isKeyCandidate = KeyEvent.KEYCODE_MENU == keyCode ||
                KeyEvent.KEYCODE_VOLUME_DOWN == keyCode || KeyEvent.KEYCODE_VOLUME_UP == keyCode ||
                KeyEvent.KEYCODE_DPAD_LEFT == keyCode || KeyEvent.KEYCODE_DPAD_RIGHT == keyCode
                || KeyEvent.KEYCODE_DPAD_CENTER == keyCode || KeyEvent.KEYCODE_ENTER == keyCode || KeyEvent.KEYCODE_BACK == keyCode;

        boolean isMenu = isKeyCandidate;
        if ("PHILIPS".equals(Cocos2dxHelper.getPt()) || Cocos2dxHelper.getVRomType() == 4) {
            isMenu |= (KEYCODE_VENDOR_MENU == keyCode);
        }

        if(QQVODView.isOttApp()){
            isMenu |= (KeyEvent.KEYCODE_INFO == keyCode);
        }
        int ptTag = Cocos2dxHelper.getIntegerForKey("upDownVolFlag", 1);
        if ( 1 == ptTag ) {
            isMenu |= (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP);
        }

        boolean result = true & isQuitting & isMenu;
        if (result && mediaPlayer != null) {
            switch (keyCode) {
                // Consumption of BACK follows canExitOnBack; the exit itself runs from the posted
                // exitRunnable.
                case KeyEvent.KEYCODE_BACK:
                    result = canExitOnBack;
                    if (result) {
                        getHandler().post(exitRunnable);
                    }
                    break;
                case KeyEvent.KEYCODE_MENU:
                case KeyEvent.KEYCODE_INFO:
                case KEYCODE_VENDOR_MENU:
                    // Outside ads, pending controller posts are cancelled and both bars hidden
                    // before the menu is toggled, so the controller and menu are not shown
                    // together.
                    if (!mediaPlayer.isPlayingAD()) {
                        getHandler().removeCallbacks(hideTitleRunnable);
                        getHandler().removeCallbacks(showControllerRunnable);

                        topLayout.setVisibility(INVISIBLE);
                        bottomLayout.setVisibility(INVISIBLE);

                        showMenu();
                    }
                    break;
            }
        }

        return result || super.onKeyUp(keyCode, event);
    }


    //菜单显示时拦截触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (menuView != null && menuView.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            return gestureDetector.onTouchEvent(event);
        }
    }



}
