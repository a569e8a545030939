/*
 * A TV player view that wraps an SDK media player created on its own video surface and stacks
 * inflated overlays above that surface: menu, channel list, info, loading, error, VIP tips,
 * next-video tips and a watermark. It drives these overlays from key events. Callers supply
 * channel, video and definition lists and install callback listeners, then call createMediaPlayer2
 * before openMediaPlayer, because openMediaPlayer reports error 122 when no player exists. The
 * player-side listener objects are built with this view, so they can reach its package-private
 * state such as playerReady, netVideoInfo and logoInfo. Overlays are shown and hidden by posting
 * and cancelling Runnables on getHandler(), with flags like controlsVisible and menuShowing
 * recording the current state. recycle stops or releases the player and may send a heartbeat
 * report, and reportStat adds the round-play identifiers to every statistics event.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvenex.icon.IconDownloadManager;
import com.lanvenex.utils.app.AppUtils;
import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.httpproxy.apiinner.IPlayManagerServiceListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.qqlivetv.model.mine.CommonCfgManager;
import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.report.IrsReporter;
import com.tencent.qqlivetv.model.stat.StatEvent;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.UniformStatConstants;
import com.tencent.qqlivetv.model.videoplayer.OnTextChangedListener;
import com.tencent.qqlivetv.model.videoplayer.PlayerConfig;
import com.tencent.qqlivetv.model.videoplayer.PlayerErrorView;
import com.tencent.qqlivetv.model.videoplayer.PlayerUtil;
import com.tencent.qqlivetv.startup.AppStartProxy;
import com.tencent.qqlivetv.widget.ItemClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * 转转播放器视图
 */
public class RotatePlayerVideoView extends FrameLayout {
    private static final String TAG = "RotatePlayerVideoView";

    // 视图
    private IVideoViewBase videoView;
    /**
     * Holds what inflate returns when attachToRoot is true, which is this view itself, so
     * findViewById on it searches the inflated overlays.
     */
    private View rootView;
    /**
     * Sized and placed by updateWatermark through margins, and hidden whenever the computed logo
     * would be too large or the logo state says not to show it.
     */
    View watermarkView;
    Context appContext;

    RotatePlayerMenuView menuView;
    RotatePlayerChannelView channelView;
    private RotatePlayerInfoView infoView;
    RelativeLayout bufferingLayout;
    RotatePlayerNextVideoTipsView nextVideoTipsView;
    RotatePlayerVipTipsView vipTipsView;
    RotatePlayerLoadingView loadingView;
    TextView loadingSpeedText;
    /**
     * Baseline for the TrafficStats fallback in getDownloadSpeedText; 0 means no sample has been
     * taken yet.
     */
    private long lastTrafficBytes = 0;
    FrameLayout tipsView;
    TextView tipsTimeText;
    PlayerErrorView errorView;
    // 信息状态
    private TVK_UserInfo userInfo;
    TVK_PlayerVideoInfo playerVideoInfo;
    TVK_NetVideoInfo netVideoInfo;
    /**
     * Cleared by openMediaPlayer and changeDefinition before a (re)open. While false,
     * setInfoVisible does nothing and the menu-type keys (282, INFO, MENU) are not consumed.
     */
    boolean playerReady=false;
    /**
     * Cleared on every open; when it is true, showLoading also clears the overlays and opens the
     * channel panel.
     */
    boolean loadingPending=false;
    /**
     * Holds the result of PlayerUtil.doErrorTip. While true, key handling does not require a media
     * player, and restart resets it.
     */
    boolean errorShown =false;
    /**
     * Set by showVipTips. Like errorShown it lets keys be handled without a player, but it also
     * blocks the menu-type keys.
     */
    boolean vipTipsShown =false;
    private boolean infoShown =false;
    // 上下文
    ArrayList<RotatePlayerChannelInfo> channelList;
    List<RotateVideo> videoList;
    /**
     * Moved by left/right and channel keys with wraparound. It can leave the list's range when
     * channelList is null, so readers check the bounds first, as showLoading and openMediaPlayer
     * do.
     */
    int channelIndex,videoIndex;
    private RotateVideo currentVideo=null;
    int defaultIndex;
    // 当前清晰度
    public String currentDefinition;
    /**
     * Definition passed to the most recent openMediaPlayer call, kept apart from
     * currentDefinition, which comes from the server's reply.
     */
    public String lastDefinition;
    // 支持的清晰度
    ArrayList<String> definitionNames;
    ArrayList<String> defaultDefinitionList;
    private String extraInfo="";
    // 逻辑状态
    TVK_IMediaPlayer mediaPlayer;
    /**
     * Start offset in milliseconds handed to the last openMediaPlayer call.
     */
    private long startPosition=0;
    /**
     * Once true, recycle skips the heartbeat report until openMediaPlayer resets it for the next
     * video.
     */
    private boolean reportedStop=false;
    /**
     * Set by scheduleHideTips on a channel key. showVipTips only opens the channel panel while
     * this is false.
     */
    boolean tipsShown=false;
    /**
     * Cleared by hideAllViews; showChannelView reads true as a request to hide the channel panel
     * instead of showing it.
     */
    boolean controlsVisible=false;
    // 参数
    boolean autoPlayEnabled=true;
    /**
     * When false, a BACK key up is left unconsumed and falls through to the superclass.
     */
    boolean backEnabled=true;
    /**
     * Toggle state read by showMenu and reset by hideAllViews.
     */
    boolean menuShowing=false;
    // 延时任务
    Runnable hideTipsDelayTask=new SwitchChannelRunnable(this);
    /**
     * Posted once after each successful createMediaPlayer2 and cancelled when recycle(0) releases
     * the player.
     */
    Runnable startupTask=new SpeedUpdateRunnable(this);
    /**
     * Posted on BACK key up when backEnabled is true.
     */
    Runnable exitTask=new ExitToastRunnable(this);

	/**
	 * Re-armed by scheduleHideChannel to run 3 seconds after its latest call.
	 */
	Runnable hideChannelDelayTask=new RefreshRunnable(this);
	/**
	 * The show/hide task pairs below are always cancelled together before one of them is posted,
	 * so only the latest show or hide request for a panel runs.
	 */
	Runnable showMenuTask=new ShowPanelRunnable(this);
	Runnable hideMenuTask=new HidePanelRunnable(this);
    Runnable showChannelTask=new ShowSidePanelRunnable(this);
	Runnable hideChannelTask=new HideSidePanelRunnable(this);
    Runnable showInfoTask=new ShowTopPanelRunnable(this);
    Runnable hideInfoTask=new HideTopPanelRunnable(this);

    // 播放器回调
    VideoSizeListener2 infoListener;
    /**
     * Callback fields assigned by the matching public setters; each stays null until its setter is
     * called.
     */
    PlayStateListener stateListener;
    PlayerProgressListener progressListener;
    DefSwitchLoginListener exitListener;
    PlayerInfoListener tipsListener;
    PlayerBufferListener sourceListener;
    PlayerFinishListener backListener;
    TimeUpdateListener channelChangeListener;
    ToastInfoListener vipListener;
    PlayerReadyListener loginListener;
    /**
     * Installed as the player's OnInfoListener, and reset at the end of every recycle call
     * whatever the mode.
     */
    PlaybackStuckMonitor playerInfoListener=new PlaybackStuckMonitor(this);
    /**
     * Registered through FactoryManager, not on the player, and cleared again by recycle(0).
     */
    private IPlayManagerServiceListener playManagerListener=new PlayServiceListener(this);
    private TVK_IMediaPlayer.OnPreAdListener preAdListener=new PreAdListener(this);
    private TVK_IMediaPlayer.OnVideoPreparingListener videoPreparingListener=new PreparingListener(this);
    private TVK_IMediaPlayer.OnVideoPreparedListener videoPreparedListener=new PreparedListener(this);
    private TVK_IMediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener=new VideoSizeListener(this);
    private TVK_IMediaPlayer.OnLogoPositonlistener logoPositionListener=new LogoPositionListener(this);
    TVK_IMediaPlayer.OnNetVideoInfoListener netVideoInfoListener=new NetVideoInfoListener(this);
    private TVK_IMediaPlayer.OnCompletionListener completionListener=new CompletionListener(this);
    TVK_IMediaPlayer.OnErrorListener errorListener=new ErrorListener(this);
    /**
     * Handed to PlayerUtil.doErrorTip as the action listener of the error page.
     */
    private OnTextChangedListener errorActionListener=new BufferingListener(this);
    private ChannelViewCallback channelSelectListener=new PlayerEventListener(this);
    private ItemClickListener definitionSetListener=new DefaultEntranceClickListener(this);
    private ItemClickListener definitionSelectListener=new QualityClickListener(this);
    private ItemClickListener videoDetailListener=new ChannelListClickListener(this);
	/**
	 * Installed on the menu by showMenu; the listener below is installed on the channel panel by
	 * showChannelView.
	 */
	private MenuVisibilityListener menuItemListener=new AutoHideCallback(this);
	private PlaybackControlCallback channelFocusListener=new AutoHideControllerImpl(this);
    PlayerEventListener2 payListener;
    DefinitionChangeListener definitionListener;
    VideoPreparationListener definitionSwitchListener;
    // 媒体信息提供器
    private PlayerMediaInfo playInfoProvider;
    // 水印信息和播放信息
    PlaybackState logoInfo=new PlaybackState(this);
    /**
     * Empty by default and only replaced with non-empty values by setRoundPlayInfo; reportStat
     * adds both to every event.
     */
    private String cmsName="";
    private String roundPlayId="";
    // 散加Task
    Runnable showTipsTask=new FadeInRunnable(this),hideTipsTask=new FadeOutRunnable(this);
    /**
     * Posted by showTips right after the tips overlay is faded in.
     */
    Runnable tipsTask=new CountdownRunnable(this);
    /**
     * Seconds before showTips hides the tips again; 6 gives a 6000 ms delay.
     */
    int autoHideSeconds=6;
    /**
     * Cleared by openMediaPlayer. When true, recycle(0) and recycle(1) also send the heartbeat
     * report.
     */
    boolean reportOnRecycle=false;

    /**
     * Both constructors build the full overlay tree through initView, so the view is usable right
     * after inflation.
     */
    public RotatePlayerVideoView(Context context,AttributeSet attrs) {
        super(context,attrs);
        initView(context);
    }

    public RotatePlayerVideoView(Context context,AttributeSet attrs,int defStyle) {
        super(context,attrs, defStyle);
        initView(context);
    }

    /**
     * bindViews must run first because it assigns every overlay field used by the following
     * visibility calls. The tips view starts GONE and the rest start INVISIBLE.
     */
    private void initView(Context context) {
        appContext=context;
        bindViews();
        setFocusable(true);
        watermarkView.setVisibility(INVISIBLE);
        menuView.setVisibility(INVISIBLE);
        channelView.setVisibility(INVISIBLE);
        infoView.setVisibility(INVISIBLE);
        bufferingLayout.setVisibility(INVISIBLE);
        nextVideoTipsView.setVisibility(INVISIBLE);
        tipsView.setVisibility(GONE);
    }

    /**
     * Posting through getHandler lets a caller on another thread hand over the bitmap, while
     * BackgroundRunnable applies it on the handler's looper.
     */
    void setWatermarkDrawable(final BitmapDrawable drawable) {
        getHandler().post(new BackgroundRunnable(this,drawable));
    }

    /**
     * Maps the logo box reported for the video frame onto this view's layout. The video is fitted
     * inside the layout, the letterbox offset and scale are found, and the box is placed as an
     * offset from the right edge with 17 px of padding on each side. A null player means the
     * current mediaPlayer is used.
     */
    void updateWatermark(TVK_IMediaPlayer player) {
        if (!logoInfo.isBuffering) {
            TVCommonLog.i(TAG, "mLogoInfo.isShow == " + logoInfo.isBuffering);
            watermarkView.setVisibility(INVISIBLE);
            return;
        }

        if (player == null) {
            if (mediaPlayer == null) {
                return;
            }
            player = mediaPlayer;
        }

        // Stretch factors stay 1 unless the device GUID appears in the fetched PlayerConfig list.
        // They are raised to at least 1 below, so they can only enlarge the watermark.
        float vTensile = 1, hTensile = 1;
        final PlayerConfig playerConfig = PlayerConfig.getInstance();
        if (playerConfig.requestConfig()) {
            for (String guid : playerConfig.getGuidList()) {
                if (TextUtils.equals(guid, Cocos2dxHelper.getGUID())) {
                    vTensile = playerConfig.getVTensile();
                    hTensile = playerConfig.getHTensile();
                    TVCommonLog.d(TAG, "PlayerConfigRequest vTensile=" + vTensile + ", hTensile" + hTensile);
                    break;
                }
            }
        }

        // A box with no positive width or retryCount leaves the watermark as it was.
        if (logoInfo.width > 0 && logoInfo.retryCount > 0) {
            vTensile = vTensile > 1 ? vTensile : 1;
            hTensile = hTensile > 1 ? hTensile : 1;
            int layoutWidth = -1, layoutHeight = -1;
            ViewGroup.LayoutParams params = null;
            // The parent's size is preferred because this view may be laid out inside a container
            // that sets the real size.
            if (getParent() != null) {
                params = ((View) getParent()).getLayoutParams();
            } else {
                params = getLayoutParams();
            }
            if (params != null) {
                layoutWidth = params.width;
                layoutHeight = params.height;
                // -1 is MATCH_PARENT, which is replaced by the screen size so the scaling below
                // has real pixels.
                layoutWidth = layoutWidth == -1 ? AppUtils.getScreenWidth(appContext) : layoutWidth;
                layoutHeight = layoutHeight == -1 ? AppUtils.getScreenHeight(appContext) : layoutHeight;

                int videoHeight = player.getVideoHeight();
                int videoWidth = player.getVideoWidth();
                int wLogHeight = -1, wLogWidth = -1, wLogPosX = -1, wLogPosY = -1;
                int leftSpaceX = 0, topSpaceY = 0;
                if (videoHeight > 0 && videoWidth > 0) {
                    // Cross-multiplying compares aspect ratios without division. Example: a
                    // 1920x800 video in a 1920x1080 layout is wider, so its scale is 1920/1920 and
                    // topSpaceY = (1080 - 800)/2 = 140.
                    if (videoWidth * layoutHeight > layoutWidth * videoHeight) {
                        leftSpaceX = 0;
                        topSpaceY = (layoutHeight - videoHeight * layoutWidth / videoWidth) / 2;
                        wLogHeight = logoInfo.width * layoutWidth / videoWidth;
                        wLogWidth = logoInfo.retryCount * layoutWidth / videoWidth;
                        wLogPosX = logoInfo.height * layoutWidth / videoWidth;
                        wLogPosY = logoInfo.bitrate * layoutWidth / videoWidth;
                    } else if (videoWidth * layoutHeight < layoutWidth * videoHeight) {
                        topSpaceY = 0;
                        leftSpaceX = (layoutWidth - videoWidth * layoutHeight / videoHeight) / 2;
                        wLogHeight = logoInfo.width * layoutHeight / videoHeight;
                        wLogWidth = logoInfo.retryCount * layoutHeight / videoHeight;
                        wLogPosX = logoInfo.height * layoutHeight / videoHeight;
                        wLogPosY = logoInfo.bitrate * layoutHeight / videoHeight;
                    } else {
                        topSpaceY = 0;
                        leftSpaceX = 0;
                        wLogHeight = logoInfo.width * layoutWidth / videoWidth;
                        wLogWidth = logoInfo.retryCount * layoutHeight / videoHeight;
                        wLogPosX = logoInfo.height * layoutHeight / videoHeight;
                        wLogPosY = logoInfo.bitrate * layoutWidth / videoWidth;
                    }
                }
                // Converts the scaled X offset, which is measured from the right, into a left
                // position. With posX 20, width 100 and no side bars in 1920: 1920 - 120 = 1800,
                // then the margin is 1800 - 17 = 1783.
                wLogPosX = layoutWidth - (wLogPosX + leftSpaceX + wLogWidth);
                wLogPosY += topSpaceY;

                int leftMargin = (wLogPosX - 17) > 0 ? (wLogPosX - 17) : 0;
                int topMargin = (wLogPosY - 17) > 0 ? (wLogPosY - 17) : 0;
                // A logo taller than a third of the layout height, or wider than a third of its
                // width, is not shown.
                if (layoutHeight / 3 < wLogHeight || layoutWidth / 3 < wLogWidth) {
                    watermarkView.setVisibility(INVISIBLE);
                    return;
                }
                TVCommonLog.d(TAG, "makeWaterMaskView, logHeight =" + wLogHeight + ", logWidth=" + wLogWidth + ", logPosX =" + leftMargin + ", logPosY =" + topMargin);
                // The extra 34 is twice the 17 px subtracted from each margin, so the view keeps
                // its padding on all sides; for a 100x60 logo with factors 1 the view is 134x94.
                FrameLayout.LayoutParams logParams = new FrameLayout.LayoutParams((int) (hTensile * wLogWidth) + 34, (int) (wLogHeight * vTensile) + 34);
                logParams.setMargins(leftMargin, topMargin, 0, 0);
                watermarkView.setLayoutParams(logParams);
                watermarkView.requestLayout();
                watermarkView.setVisibility(VISIBLE);
            }
        }

    }

    /**
     * With forceRefresh false and serverReselect true, the call does nothing when the definition
     * is unchanged and otherwise notifies definitionSwitchListener before reopening.
     */
    private void changeDefinition(String newDefinition) {
        changeDefinition(newDefinition, false, true);
    }

    /**
     * The player's speed is preferred, and only its first three digits are kept: 1234 gives
     * "123KB/s". If the player has no positive speed, the text is the device-wide received-bytes
     * delta since the previous call.
     */
    final String getDownloadSpeedText() {
        String speedText=null;
        if (mediaPlayer!=null) {
            long downloadSpeedOrg=mediaPlayer.getDownloadSpeed(1);
            if (downloadSpeedOrg>0) {
                String downloadSpeedStr=String.valueOf(downloadSpeedOrg);
                if (downloadSpeedStr.length()>=4) downloadSpeedStr=downloadSpeedStr.substring(0,3);
                speedText=downloadSpeedStr+"KB/s";
            }
        }
        if (TextUtils.isEmpty(speedText)) {
            long totalTraffic= TrafficStats.getTotalRxBytes();
            // The first fallback call only sets the baseline, so it yields "0B/s". Later, a delta
            // of 5000 gives "4KB/s", and exactly 1024 still gives "1024B/s" because the test is
            // strict.
            if (lastTrafficBytes==0) lastTrafficBytes=totalTraffic;
            long currentTraffic=totalTraffic-lastTrafficBytes;
            speedText=currentTraffic>1024?((currentTraffic/1024)+"KB/s"):(currentTraffic+"B/s");
            lastTrafficBytes=totalTraffic;
        }
        return speedText;
    }

    /**
     * Steps the music stream by one level, clamped to 0..max. Any exception from the audio service
     * is swallowed, so a failed change is silent.
     */
    private void adjustVolume(boolean isUp) {
        AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        int id = AudioManager.STREAM_MUSIC;
        try {
            int streamMaxVolume = audioManager.getStreamMaxVolume(id);
            int streamVolume = audioManager.getStreamVolume(id);
            int volume = 0;
            if (isUp) {
                volume = streamVolume + 1;
                if (volume >=streamMaxVolume) {
                    volume=streamMaxVolume;
                }
            }else {
                volume=streamVolume-1;
                if (volume<=0) {
                    volume=0;
                }
            }

            // With volume tag 1 the system applies a relative step of ±1 itself and the clamped
            // value is unused; otherwise the clamped absolute value is set. Flag 1 asks the system
            // to show its volume UI.
            if (Cocos2dxHelper.getVolumeTag() == 1) {
                int nVolume=isUp?1:-1;
                audioManager.adjustStreamVolume(id, nVolume, 1);
            } else {
                audioManager.setStreamVolume(id, volume, 1);
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Does nothing until the player is ready. Showing re-posts showInfoTask after cancelling both
     * info tasks, and the info view is only updated and shown directly when the controls are not
     * visible.
     */
    final void setInfoVisible(boolean visible) {
        if (!playerReady) return;
        if (visible) {
            infoShown=true;
            getHandler().removeCallbacks(hideInfoTask);
            getHandler().removeCallbacks(showInfoTask);
            getHandler().post(showInfoTask);
            if (!controlsVisible) {
                updateInfoView();
                infoView.setVisibility(VISIBLE);
            }
        } else if (infoShown) {
            infoShown=false;
            getHandler().removeCallbacks(hideInfoTask);
            getHandler().removeCallbacks(showInfoTask);
            getHandler().post(hideInfoTask);
            if (!controlsVisible) infoView.setVisibility(GONE);
        } else {
            bufferingLayout.setVisibility(GONE);
            if (!controlsVisible) infoView.setVisibility(GONE);
        }
    }

    /**
     * Must stay in step with the nulling in recycle(0); without a player nothing is registered,
     * including the FactoryManager listener.
     */
    private void bindPlayerListeners() {
        if (mediaPlayer!=null) {
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnVideoPreparingListener(videoPreparingListener);
            mediaPlayer.setOnVideoPreparedListener(videoPreparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeChangedListener);
            mediaPlayer.setOnNetVideoInfoListener(netVideoInfoListener);
            mediaPlayer.setOnInfoListener(playerInfoListener);
            mediaPlayer.setOnPreAdListener(preAdListener);
            mediaPlayer.setOnLogoPositonlistener(logoPositionListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            FactoryManager.setPlayManagerServiceListener(playManagerListener);
        }
    }

    /**
     * Rebuilds the definition menu from the server's reply. Configured definitions that the server
     * offers are listed in the config map's key order, and "mp4" is listed only when nothing else
     * matched. The menu index falls to 0 when the current definition is not among them.
     */
    private void updateDefinitionMenu() {
        if (netVideoInfo==null) return;
        if (definitionNames==null) definitionNames=new ArrayList<>();
        else definitionNames.clear();
        ArrayList<String> definitionNameList=new ArrayList<>();
        Map<String,String> definitionNameMap=CommonCfgManager.getDefinitionMap();

        ArrayList<TVK_NetVideoInfo.DefnInfo> definitionList=netVideoInfo.getDefinitionList();
        TVK_NetVideoInfo.DefnInfo curDefnInfo=netVideoInfo.getCurDefinition();

        // Each label is read from the config map before the put below, so the menu shows the
        // configured name. The put then writes the server's name back into the map returned by
        // getDefinitionMap.
        for (String definitionStr : definitionNameMap.keySet()) {
            for (TVK_NetVideoInfo.DefnInfo defnInfo : definitionList) {
                if (TextUtils.equals(definitionStr,defnInfo.getmDefn()) && (!TextUtils.equals(definitionStr,"mp4"))) {
                    definitionNameList.add(definitionNameMap.get(definitionStr));
                    definitionNames.add(definitionStr);
                    definitionNameMap.put(definitionStr,defnInfo.getmDefnName());
                }
            }
        }
        if (definitionNameList.isEmpty()) {
            for (TVK_NetVideoInfo.DefnInfo defnInfo : definitionList) {
                if (TextUtils.equals(defnInfo.getmDefn(),"mp4")) {
                    definitionNameList.add(definitionNameMap.get(defnInfo.getmDefn()));
                    definitionNames.add(defnInfo.getmDefn());
                    definitionNameMap.put(defnInfo.getmDefn(),defnInfo.getmDefnName());
                }
            }
        }

        currentDefinition=curDefnInfo.getmDefn();
        TVCommonLog.i(TAG,"onNetVideoInfo mCurrentDefinition:"+currentDefinition);

        // definitionNames and definitionNameList grow in lockstep, so an index found in one
        // addresses the same entry in the menu labels.
        int definitionIndex=0;
        for (int i=0;i<definitionNames.size();i++) {
            if (TextUtils.equals(definitionNames.get(i),currentDefinition)) {
                definitionIndex=i;
                break;
            }
        }

        menuView.setDefinitionData(definitionIndex, definitionNameList);
        menuView.setDefinitionItemListener(definitionSelectListener);
    }

    /**
     * Builds the overlay hierarchy. The SDK video view is added first, the layout is inflated on
     * top of it, the overlay fields are looked up by resource name, and a downloaded watermark
     * icon is loaded when one exists.
     */
    private void bindViews() {
        videoView = TVK_SDKMgr.getProxyFactory().createVideoView(appContext);
        // Index 0 keeps the video surface below the overlays inflated after it.
        addView((View)videoView,0);

        LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(ResHelper.getLayoutResIDByName(appContext, "layout_rotate_player_view"), this, true);

        watermarkView = rootView.findViewById(ResHelper.getIdResIDByName(appContext, "rotate_player_watermask"));
        menuView=(RotatePlayerMenuView)rootView.findViewById(ResHelper.getIdResIDByName(appContext,"rotate_player_menu"));
        channelView=(RotatePlayerChannelView)rootView.findViewById(ResHelper.getIdResIDByName(appContext,"rotate_player_channel"));
        infoView=(RotatePlayerInfoView)rootView.findViewById(ResHelper.getIdResIDByName(appContext,"rotate_player_infoview"));
        bufferingLayout=(RelativeLayout)rootView.findViewById(ResHelper.getIdResIDByName(appContext,"rotate_player_buffering_layout"));
        nextVideoTipsView=(RotatePlayerNextVideoTipsView)rootView.findViewById(ResHelper.getIdResIDByName(appContext,"rotate_player_next_video_tips_view"));
        errorView=(PlayerErrorView)rootView.findViewById(ResHelper.getIdResIDByName(appContext,"rotate_player_error_view"));
        vipTipsView=(RotatePlayerVipTipsView)rootView.findViewById(ResHelper.getIdResIDByName(appContext,"rotate_player_vip_tips_view"));
        loadingView=(RotatePlayerLoadingView)rootView.findViewById(ResHelper.getIdResIDByName(appContext,"rotate_player_loading_view"));
        loadingSpeedText=(TextView)rootView.findViewById(ResHelper.getIdResIDByName(appContext,"rotate_player_loading_speed_text"));
        tipsView=(FrameLayout)rootView.findViewById(ResHelper.getIdResIDByName(appContext,"rotate_player_tips_view"));
        tipsTimeText=(TextView)rootView.findViewById(ResHelper.getIdResIDByName(appContext,"rotate_player_tips_time"));

        // Margins are scaled from a 1920x1080 design. On a 1280x720 screen the time text sits at
        // left 1280*1780/1920 = 1186 and top 720*73/1080 = 48.
        FrameLayout.LayoutParams timeParams=new FrameLayout.LayoutParams((ViewGroup.LayoutParams)tipsTimeText.getLayoutParams());
        timeParams.leftMargin=AppUtils.getScreenWidth(QQLiveApplication.getAppContext())*1780/1920;
        timeParams.topMargin=AppUtils.getScreenHeight(QQLiveApplication.getAppContext())*73/1080;
        tipsTimeText.setLayoutParams(timeParams);

        // The icon file is decoded on a new thread so the layout is not held up. The background is
        // made transparent first, in case no image arrives.
        String path = IconDownloadManager.getInstance().getIconPath("player_watermark");
        if (!TextUtils.isEmpty(path)) {
            watermarkView.setBackgroundResource(ResHelper.getDrawableResIDByName(appContext, "transparent"));
            new Thread(new BitmapLoadRunnable(this,path)).start();
        }
    }

    /**
     * Each call pushes the delayed task back, so a run of channel key presses within 1 second runs
     * it once, 1 second after the last press.
     */
    private void scheduleHideTips() {
        tipsShown=true;
        getHandler().removeCallbacks(hideTipsDelayTask);
        getHandler().postDelayed(hideTipsDelayTask,1000);
    }

    /**
     * Same debounce as scheduleHideTips, with a 3 second delay.
     */
    final void scheduleHideChannel() {
        getHandler().removeCallbacks(hideChannelDelayTask);
        getHandler().postDelayed(hideChannelDelayTask,3000);
    }

    /**
     * Acts as a toggle on controlsVisible. Showing also arms an automatic hide after 10 seconds,
     * which hideLoading may later replace with a 4 second one.
     */
    final void showChannelView() {
        channelView.setTouchListener(channelFocusListener);
        if (controlsVisible) {
            getHandler().removeCallbacks(hideChannelTask);
            getHandler().removeCallbacks(showChannelTask);
            getHandler().post(hideChannelTask);
        } else {
            getHandler().removeCallbacks(hideChannelTask);
            getHandler().removeCallbacks(showChannelTask);
            getHandler().post(showChannelTask);
            getHandler().postDelayed(hideChannelTask,10000);
        }
    }

    /**
     * Clears every other overlay first so the tips fade-in is not covered. The tips view takes
     * keys through its own listener and is hidden again after autoHideSeconds.
     */
    final void showTips() {
        if (autoPlayEnabled) {
            hideAllViews();
            getHandler().post(showTipsTask);
            tipsView.setOnKeyListener(new RotatePlayerKeyListener(this));
            getHandler().postDelayed(new ControlsHideRunnable(this),autoHideSeconds*1000);
            getHandler().post(tipsTask);
        }
    }

    /**
     * Cancels all panel show/hide tasks before hiding, so a pending show cannot reopen a panel. It
     * also resets menuShowing and controlsVisible, which later toggles read.
     */
    final void hideAllViews() {
        getHandler().removeCallbacks(hideChannelTask);
        getHandler().removeCallbacks(showChannelTask);
        getHandler().removeCallbacks(showMenuTask);
        getHandler().removeCallbacks(hideMenuTask);
        getHandler().removeCallbacks(showInfoTask);
        getHandler().removeCallbacks(hideInfoTask);
        bufferingLayout.setVisibility(INVISIBLE);
        channelView.setVisibility(INVISIBLE);
        infoView.setVisibility(INVISIBLE);
        menuView.setVisibility(INVISIBLE);
        nextVideoTipsView.setVisibility(GONE);
        menuShowing=false;
        controlsVisible=false;
    }

    public long getCurrentPosition() {
        if (mediaPlayer!=null) return mediaPlayer.getCurrentPostion();
        return 0;
    }

    /**
     * "shd" is the default reported before the server has named a definition, and changeDefinition
     * compares against it.
     */
    public String getDefinition() {
        return TextUtils.isEmpty(currentDefinition)?"shd":currentDefinition;
    }

    /**
     * While the view is detached, super.getHandler() is null and each call builds a new
     * main-looper Handler. removeCallbacks only removes tasks that were posted through the same
     * Handler instance.
     */
    @Override
    public Handler getHandler() {
        if (super.getHandler()!=null) {
            return super.getHandler();
        } else {
            return new Handler(getContext().getMainLooper());
        }
    }

    /**
     * Toggles on menuShowing. Key listeners and the event listener are rebound on every call, and
     * an opened menu hides itself after 5 seconds.
     */
    public void showMenu() {
        menuView.bindKeyListeners();
        menuView.setEventListener(menuItemListener);
        if (menuShowing) {
            getHandler().removeCallbacks(hideMenuTask);
            getHandler().removeCallbacks(showMenuTask);
            getHandler().post(hideMenuTask);
        } else {
            getHandler().removeCallbacks(hideMenuTask);
            getHandler().removeCallbacks(showMenuTask);
            getHandler().post(showMenuTask);
            getHandler().postDelayed(hideMenuTask,5000);
        }
    }

    /**
     * Mode 0 unregisters every listener and releases the player; modes 1 and 2 only stop it; other
     * values stop nothing. The info monitor is reset in every case where a player exists.
     */
    public void recycle(int recycle_mode) {
        TVCommonLog.i(TAG,"recycle recycle_mode:"+recycle_mode);
        if ( mediaPlayer == null ) return;
        // Mode 2 always reports while a video is set and not yet reported, and modes 0 and 1
        // report only when reportOnRecycle is set.
        if ((reportOnRecycle || recycle_mode >= 2) && playerVideoInfo != null && !reportedStop) {
            TVCommonLog.i(TAG, "rotate video back quit reportIRSStopPlayer vid: " + playerVideoInfo.getVid()
                    + ", cid: " + playerVideoInfo.getCid()
                    + ", duration: " + mediaPlayer.getDuration()
                    + ", pos: " + mediaPlayer.getCurrentPostion());
            IrsReporter.getInstance().reportHeartBeat(playerVideoInfo.getVid(), playerVideoInfo.getCid(), mediaPlayer.getDuration(), mediaPlayer.getCurrentPostion());
            // Modes 0 and 1 end the video, so it is marked reported and forgotten. Mode 2 keeps
            // playerVideoInfo because changeDefinition reopens that same video right after
            // recycle(2).
            if (recycle_mode<2) {
                reportedStop = true;
                playerVideoInfo = null;
            }
        }
        switch (recycle_mode) {
            case 0: {
                mediaPlayer.setOnErrorListener(null);
                mediaPlayer.setOnVideoPreparingListener(null);
                mediaPlayer.setOnVideoPreparedListener(null);
                mediaPlayer.setOnVideoSizeChangedListener(null);
                mediaPlayer.setOnNetVideoInfoListener(null);
                mediaPlayer.setOnInfoListener(null);
                mediaPlayer.setOnPreAdListener(null);
                mediaPlayer.setOnLogoPositonlistener(null);
                mediaPlayer.setOnCompletionListener(null);
                FactoryManager.setPlayManagerServiceListener(null);
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;

                if (getHandler() != null) {
                    getHandler().removeCallbacks(startupTask);
                }
            } break;
            case 2: // fall
            case 1: {
                mediaPlayer.stop();
            } break;
        }
        if (playerInfoListener!=null) playerInfoListener.reset();
    }

    /**
     * Only when doErrorTip shows a page is playback stopped with recycle(1) and all overlays
     * cleared. The error page is shown without retry or cancel buttons, with focus on the channel
     * panel so the user can switch channels.
     */
    public void showError(int model, int what, int extra, String detailInfo) {
        if (errorView!=null) {
            errorShown =PlayerUtil.doErrorTip(appContext,model,what,extra,detailInfo,errorView,errorActionListener,1,isCurrentDefinitionLast());
            if (errorShown) {
                TVCommonLog.e(TAG,"showErrorView, model == "+model+" what == "+what+" extra == "+ extra+" detailInfo == "+detailInfo);
                hideLoading();
                recycle(1);
                hideAllViews();
                errorView.setRetryButtonVisible(false);
                errorView.setCancelButtonVisible(false);
                channelView.setVisibility(VISIBLE);
                channelView.requestFocus();
            }
        }
    }

    /**
     * A null or empty list is ignored, leaving the previous default-definition menu in place.
     */
    public void setDefaultSetList(int defaultIndex, ArrayList<String> defaultList) {
        TVCommonLog.i(TAG,"setDefaultSetList defaultIndex:"+defaultIndex);
        if (defaultList==null || defaultList.size()<=0) return;
        this.defaultIndex=defaultIndex;
        defaultDefinitionList=defaultList;
        menuView.setDefaultData(this.defaultIndex,defaultDefinitionList);
        menuView.setDefaultItemListener(definitionSetListener);
    }

    /**
     * The fields are only replaced for a non-empty list, but the channel view always receives the
     * arguments, including null.
     */
    public void setVideoList(int defaultIndex, List<RotateVideo> videoList) {
        TVCommonLog.i(TAG,"setVideoList videoIndex:"+defaultIndex);
        if (videoList!=null && videoList.size()>0) {
            this.videoIndex=defaultIndex;
            this.videoList=videoList;
        }
        channelView.setVideos(defaultIndex,videoList);
    }

    /**
     * Refreshes the definition menu and places the watermark for the current player;
     * updateDefinitionMenu returns early until netVideoInfo is known.
     */
    public void setPlayerVideoInfo(TVK_PlayerVideoInfo info) {
        playerVideoInfo=info;
        updateDefinitionMenu();
        updateWatermark((TVK_IMediaPlayer)null);
    }

    /**
     * Only queued while a video is already playing; the start report is sent for the queued video.
     */
    public void setNextLoopVideo(TVK_PlayerVideoInfo info,String format) {
        if (mediaPlayer!=null && playerVideoInfo!=null) {
            Map<String,String> extraMap=new LinkedHashMap<>();
            extraMap.put("VID",info.getVid());
            reportStat(null,null,"watchtv_video_play",null,null,extraMap,"start","play");
            mediaPlayer.setNextLoopVideoInfo(info,format);
        }
    }

    /**
     * Resets the report flags, sends start reports for the video and, when the index is valid, for
     * its channel, then reopens the existing player at ms. The player is stopped first and the
     * startup manager started before the SDK open.
     */
    public void openMediaPlayer(TVK_UserInfo user, TVK_PlayerVideoInfo videoInfo, String definition, long ms, long loop_stride) {
        TVCommonLog.i(TAG,"OpenMediaPlayer lastDefinition:"+definition+",startPos:"+ms);
        reportOnRecycle=false;
        reportedStop=false;

        // The report flags are already reset at this point, so an early return still leaves them
        // cleared.
        if (videoInfo == null) {
            TVCommonLog.i(TAG,"OpenMediaPlayer videoInfo == null");
            return;
        }

        lastDefinition=definition;
        playerVideoInfo=videoInfo;
        userInfo=user;
        if ( mediaPlayer != null ) {
            Map<String,String> extraMap=new LinkedHashMap<>();
            extraMap.put("VID",videoInfo.getVid());
            reportStat(null,null,"watchtv_video_play",null,null,extraMap,"start","play");

            if (channelList!=null && channelIndex>=0 && channelIndex<channelList.size()) {
                extraMap.clear();
                extraMap.put("ChannelID",channelList.get(channelIndex).getChannelId());
                reportStat(null,null,"watchtv_channel_play",null,null,extraMap,"start","play");
            }

            videoInfo.setPlayWindowType(0);

            playerReady=false;
            loadingPending=false;

            startPosition=ms;
            mediaPlayer.stop();
            AppStartProxy.getStartManager(appContext).start();
            mediaPlayer.openMediaPlayer(appContext, userInfo,playerVideoInfo, definition, ms,loop_stride);
        } else if (errorListener!=null) {
            errorListener.onError(mediaPlayer, 122, 0, 0, null, null);
        }
    }

    public void setStateListener(PlayStateListener listener) {
        stateListener=listener;
    }

    public void setProgressListener(PlayerProgressListener listener) {
        progressListener=listener;
    }

    public void setExitListener(DefSwitchLoginListener listener) {
        exitListener=listener;
    }

    public void setSourceListener(PlayerBufferListener listener) {
        sourceListener=listener;
    }

    public void setBackListener(PlayerFinishListener listener) {
        backListener=listener;
    }

    public void setTipsListener(PlayerInfoListener listener) {
        tipsListener=listener;
    }

    public void setChannelChangeListener(TimeUpdateListener listener) {
        channelChangeListener =listener;
    }

    public void setVipListener(ToastInfoListener listener) {
        vipListener=listener;
    }

    public void setLoginListener(PlayerReadyListener listener) {
        loginListener =listener;
    }

    public void setPayListener(PlayerEventListener2 listener) {
        payListener=listener;
    }

    public void setDefinitionListener(DefinitionChangeListener listener) {
        definitionListener=listener;
    }

    public void setDefinitionSwitchListener(VideoPreparationListener listener) {
        definitionSwitchListener =listener;
    }

    public void setPlayInfoProvider(PlayerMediaInfo provider) {
        playInfoProvider=provider;
    }

    /**
     * Empty arguments keep the values already stored, so a partial update does not wipe the other
     * identifier.
     */
    public void setRoundPlayInfo(String cmsId, String roundId) {
        if (!TextUtils.isEmpty(cmsId)) cmsName=cmsId;
        if (!TextUtils.isEmpty(roundId)) roundPlayId=roundId;
    }

    /**
     * Copies extraMap into Properties, a Hashtable that rejects null keys and values, so every
     * entry must be non-null. The page name is fixed to the rotate-player page, and the event goes
     * to both the UA stream and the custom-event report.
     */
    public void reportStat(String menuId,String posId,String actionId,String pageId,String classId,Map<String,String> extraMap,String reportEvent,String parameters) {
        Properties extra=new Properties();
        if (extraMap!=null) {
            for (String key : extraMap.keySet()) {
                extra.put(key,extraMap.get(key));
            }
        }
        // Added after the copy, so these two keys override the same keys in extraMap.
        extra.put("round_play_id",roundPlayId);
        extra.put("cms_name",cmsName);

        StatEvent event= StatUtil.getInitedStatData();
        event.setEventInfo(UniformStatConstants.Page.PAGE_ROTATE_PLAYER.name,menuId,posId,actionId,pageId,classId);
        StatUtil.setUniformStatData(event,extra, PathManager.getInstance().toJsonString(),reportEvent,parameters);
        StatUtil.reportUAStream(event);
        StatUtil.reportCustomEvent(actionId,extra);
    }

    /**
     * Reopens the current video at the provider's position with a new definition. forceRefresh
     * reopens even when the definition is unchanged, and serverReselect tells
     * definitionSwitchListener first. The player must already exist.
     */
    public void changeDefinition(String definition, boolean forceRefresh, boolean serverReselect) {
        if (mediaPlayer == null) return;
        String curDefinition=getDefinition();
        if (!forceRefresh && TextUtils.equals( curDefinition,definition)) return;
        playerReady=false;
        loadingPending=false;
        if (serverReselect && definitionSwitchListener!=null && !TextUtils.isEmpty(definition)) {
            definitionSwitchListener.onVideoSwitchDefinition(definition);
        }
        // Without a playInfoProvider, playback restarts from 0.
        long startPos=0;
        if (playInfoProvider!=null) {
            startPos=playInfoProvider.getPosition();
        }
        // Mode 2 stops the player but keeps playerVideoInfo for the reopen below, and sends the
        // heartbeat for the part already watched.
        recycle(2);
        TVCommonLog.i(TAG,"switchVideoDefinition definitionName:"+definition+",startPos:"+startPos);
        AppStartProxy.getStartManager(appContext).start();
        mediaPlayer.openMediaPlayer(appContext,userInfo,playerVideoInfo,definition,startPos,0);
    }

    /**
     * Index -1 is passed so no detail entry starts selected; empty or null lists are ignored.
     */
    public void setVideoDetailList(ArrayList<String> values) {
        if (values!=null && values.size()>0) {
            TVCommonLog.i(TAG,"setVideoDetailList defaultList:"+values.toString());
            menuView.setVideoDetailData(-1,values);
            menuView.setVideoDetailItemListener(videoDetailListener);
        }
    }

    /**
     * Clears other overlays, fills the tips from the provider when one is set, and hides them
     * again after 5 seconds.
     */
    public void showNextVideoTips(boolean duringSwitch) {
        hideAllViews();
        if (playInfoProvider!=null) nextVideoTipsView.setNextVideoTips( playInfoProvider.getDefinition(), playInfoProvider.getFormat(),duringSwitch);
        nextVideoTipsView.setVisibility(VISIBLE);
        getHandler().postDelayed(new HideHintRunnable(this),5000);
    }

    public void setMenuShowParam(boolean showDefaultSet, boolean showDefinitionSet, boolean showVideoDetail) {
        TVCommonLog.i(TAG,"setMenuShowParam showDefaultSet:"+showDefaultSet+",showDefinitionSet"+showDefinitionSet+",showVideoDetail"+showVideoDetail);
        if (menuView!=null) {
            menuView.setLayoutsVisible(showDefaultSet,showDefinitionSet,showVideoDetail);
        }
    }

    /**
     * With no definition list yet, the current definition counts as the last one; the answer is
     * passed to doErrorTip.
     */
    public boolean isCurrentDefinitionLast() {
        if (definitionNames!=null && !definitionNames.isEmpty()) {
            return TextUtils.equals(definitionNames.get(definitionNames.size()-1),currentDefinition);
        }
        return true;
    }

    /**
     * Returns false when the context is missing or the factory gives no player. On success the
     * player listeners are bound and startupTask is posted.
     */
    public boolean createMediaPlayer2(Context context) {
        TVCommonLog.i(TAG,"CreateMediaPlayer.");
        if (context==null) {
            TVCommonLog.i(TAG,"CreateMediaPlayer context=null");
            return false;
        }
        // The previous player is stopped and released before a new one is made on the same
        // video view.
        if ( mediaPlayer != null ) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer=null;
        }

        mediaPlayer = TVK_SDKMgr.getProxyFactory().createMediaPlayer(context,videoView);
        if ( mediaPlayer == null ) {
            TVCommonLog.i(TAG,"CreateMediaPlayer err.");
            return false;
        }
        bindPlayerListeners();
        getHandler().post(startupTask);
        return true;
    }

    /**
     * Needs both the info view and a provider; otherwise the info view keeps its previous text.
     */
    public void updateInfoView() {
        if (infoView==null || playInfoProvider ==null) return;
        infoView.setVideoInfo(playInfoProvider.getVideoId(), playInfoProvider.getSource(), playInfoProvider.getAlbumId(),
                playInfoProvider.getChannelId(), playInfoProvider.getDefinition(), playInfoProvider.getFormat());
    }

    /**
     * A null or empty list is ignored, so channelIndex changes only together with a usable list.
     */
    public void setChannelList(int channelIndex, ArrayList<RotatePlayerChannelInfo> list) {
        TVCommonLog.i(TAG,"setChannelList channelIndex:"+channelIndex);
        if (list==null || list.size()<=0) return;
        this.channelIndex =channelIndex;
        channelList=list;
        channelView.setChannels(this.channelIndex, channelList);
        channelView.setVideoSelectListener(channelSelectListener);
    }

    /**
     * Hides the watermark and other overlays before showing the VIP tips. The channel panel opens
     * unless channel-key tips are active.
     */
    public void showVipTips(String signKey,String topic) {
        hideAllViews();
        vipTipsShown=true;
        vipTipsView.setTips(signKey,topic);
        watermarkView.setVisibility(GONE);
        vipTipsView.setVisibility(VISIBLE);
        if (!tipsShown) showChannelView();
    }

    public void setAutoPlayEnabled(boolean enabled) {
        autoPlayEnabled=enabled;
    }

    public boolean hasMediaPlayer() {
        return mediaPlayer!=null;
    }

    /**
     * Shows the current channel's name when the index is valid. hideAllViews clears
     * controlsVisible, so when loadingPending is set the channel panel is shown.
     */
    public void showLoading() {
        if (channelList!=null && channelIndex>=0 && channelIndex<channelList.size()) {
            loadingView.setChannelText(channelList.get(channelIndex).getChannelName());
        }
        loadingView.showLoadingView();
        if (loadingPending) {
            hideAllViews();
            if (!controlsVisible) showChannelView();
        }
        watermarkView.setVisibility(GONE);
    }

    /**
     * Starts over after an error page: the error state is cleared and loading shows until the
     * player reopens.
     */
    public void restart() {
        errorShown = false;
        showLoading();
    }

    /**
     * If the controls are open, their hide is re-armed 4 seconds from now, replacing any earlier
     * hide timer.
     */
    public void hideLoading() {
        loadingView.hideLoadingView();
        if (controlsVisible) {
            getHandler().removeCallbacks(hideChannelTask);
            getHandler().removeCallbacks(showChannelTask);
            getHandler().postDelayed(hideChannelTask,4000);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        boolean isConsumed=super.dispatchKeyEvent(keyEvent);
        if (!isConsumed && getFocusedChild()!=null && keyEvent.getAction()==KeyEvent.ACTION_DOWN) {
        }
        return isConsumed;
    }

    /**
     * Channel and volume keys act here on key down, while menu, channel-list and exit actions wait
     * for key up. A key counts only if it is on the accepted list and a player exists, unless an
     * error or VIP page is showing. During an ad, before the player is ready, or with VIP tips,
     * the menu-type keys are refused.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public boolean onKeyDown(int key, KeyEvent event) {
        boolean isKey = false;

        if (  key == KeyEvent.KEYCODE_MENU
                || key == KeyEvent.KEYCODE_DPAD_LEFT
                || key == KeyEvent.KEYCODE_DPAD_RIGHT
                || key == KeyEvent.KEYCODE_DPAD_CENTER
                || key == KeyEvent.KEYCODE_ENTER
                || key == KeyEvent.KEYCODE_BACK
                || key == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || key == KeyEvent.KEYCODE_DPAD_DOWN
                || key == KeyEvent.KEYCODE_DPAD_UP
                || key == KeyEvent.KEYCODE_CHANNEL_DOWN
                || key == KeyEvent.KEYCODE_CHANNEL_UP ) {
            isKey = true;
        }

        // Two device checks from Cocos2dxHelper add 282, FORWARD and MEDIA_REWIND to the accepted
        // keys, and a third adds INFO.
        if ( TextUtils.equals(Cocos2dxHelper.getPt(), "PHILIPS") || (Cocos2dxHelper.getVRomType() == 4)) {
            // 282 acts as a menu key on these devices
            if ( key == 282
                    || key == KeyEvent.KEYCODE_FORWARD
                    || key == KeyEvent.KEYCODE_MEDIA_REWIND ) {
                isKey = true;
            }
        }

        if ( TextUtils.equals(Cocos2dxHelper.getPt(), "OTTAPP")) {
            if ( key == KeyEvent.KEYCODE_INFO ) {
                isKey = true;
            }
        }

        boolean canHandleKey =mediaPlayer!=null && isKey;
        boolean handleKey = errorShown || vipTipsShown || canHandleKey;
        boolean canHandleAllKey = (mediaPlayer != null && mediaPlayer.isPlayingAD()==true) || !playerReady || vipTipsShown;
        if (canHandleAllKey) {
            canHandleKey = key != 282
                    && key != KeyEvent.KEYCODE_INFO
                    && key != KeyEvent.KEYCODE_MENU;
            handleKey&=canHandleKey;
        }
        if (handleKey) {
            switch (key) {
                case KeyEvent.KEYCODE_DPAD_RIGHT: // will fall
                case KeyEvent.KEYCODE_FORWARD: {
                    // Wraps around the channel list: with 5 channels, right from index 4 gives 0
                    // and left from 0 gives 4. With no list the index moves without wrapping.
                    ++channelIndex;
                    if (channelList != null && channelIndex >= channelList.size()) {
                        channelIndex = 0;
                    }
                } break;
                case KeyEvent.KEYCODE_DPAD_LEFT: // will fall
                case KeyEvent.KEYCODE_MEDIA_REWIND: {
                    --channelIndex;
                    if (channelIndex < 0 && channelList != null ) {
                        channelIndex = channelList.size() - 1;
                    }
                } break;
                // VOLUME_UP and VOLUME_DOWN are not in the accepted list above, so their cases
                // only run when errorShown or vipTipsShown sets handleKey.
                case KeyEvent.KEYCODE_VOLUME_UP: // will fall
                case KeyEvent.KEYCODE_DPAD_UP: {
                    adjustVolume(true);
                } break;
                case KeyEvent.KEYCODE_VOLUME_DOWN: // will fall
                case KeyEvent.KEYCODE_DPAD_DOWN: {
                    adjustVolume(false);
                } break;
                case KeyEvent.KEYCODE_CHANNEL_UP: {
                    ++channelIndex;
                    if (channelList != null && channelIndex >= channelList.size()) {
                        channelIndex = 0;
                    }
                } break;
                case KeyEvent.KEYCODE_CHANNEL_DOWN: {
                    --channelIndex;
                    if (channelIndex < 0 && channelList != null) {
                        channelIndex = channelList.size() - 1;
                    }
                } break;
                case KeyEvent.KEYCODE_BACK: {
                    // back is handled on key up
                    handleKey = false;
                } break;
                case KeyEvent.KEYCODE_DPAD_CENTER: // will fall
                case KeyEvent.KEYCODE_ENTER: // will fall
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE: {
                    // nothing ...
                } break;
            }
        }

        // An unhandled key, including BACK here, goes to the superclass.
        return handleKey || super.onKeyDown(key, event);
    }

    /**
     * Uses the same acceptance and blocking rules as onKeyDown, with the volume keys also
     * accepted. Each handled key is reported with its code under "remoterkey" before its action
     * runs.
     */
    @Override
    public boolean onKeyUp(int key, KeyEvent event) {
        boolean isKey = false;

        if (  key == KeyEvent.KEYCODE_MENU
                || key == KeyEvent.KEYCODE_VOLUME_UP
                || key == KeyEvent.KEYCODE_VOLUME_DOWN
                || key == KeyEvent.KEYCODE_DPAD_LEFT
                || key == KeyEvent.KEYCODE_DPAD_RIGHT
                || key == KeyEvent.KEYCODE_DPAD_CENTER
                || key == KeyEvent.KEYCODE_ENTER
                || key == KeyEvent.KEYCODE_BACK
                || key == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || key == KeyEvent.KEYCODE_DPAD_DOWN
                || key == KeyEvent.KEYCODE_DPAD_UP
                || key == KeyEvent.KEYCODE_CHANNEL_DOWN
                || key == KeyEvent.KEYCODE_CHANNEL_UP ) {
            isKey = true;
        }

        if ( TextUtils.equals(Cocos2dxHelper.getPt(), "PHILIPS") || (Cocos2dxHelper.getVRomType() == 4)) {
            if ( key == 282
                    || key == KeyEvent.KEYCODE_FORWARD
                    || key == KeyEvent.KEYCODE_MEDIA_REWIND ) {
                isKey = true;
            }
        }

        if ( TextUtils.equals(Cocos2dxHelper.getPt(), "OTTAPP")) {
            if ( key == KeyEvent.KEYCODE_INFO ) {
                isKey = true;
            }
        }

        boolean canHandleKey =mediaPlayer!=null && isKey;
        boolean handleKey = errorShown || vipTipsShown || canHandleKey;

        if ((mediaPlayer!=null && mediaPlayer.isPlayingAD()==true) || !playerReady || vipTipsShown) {
            boolean temp=key!=282
                    && key!=KeyEvent.KEYCODE_INFO
                    && key!=KeyEvent.KEYCODE_MENU;
            handleKey&=temp;
        }

        if (handleKey) {
            Map<String,String> extraMap=new LinkedHashMap<>();
            extraMap.put("remoterkey",String.valueOf(key));
            switch (key) {
                case 282: // will fall
                case KeyEvent.KEYCODE_INFO: // will fall
                case KeyEvent.KEYCODE_MENU: {
                    reportStat(UniformStatConstants.Module.MODULE_ROTATE_PLAYER_SETTINGS.name,null,"watchtv_play_menu_clicked",null,null,extraMap,
                            "click",null);
                    hideAllViews();
                    showMenu();
                } break;
                case KeyEvent.KEYCODE_DPAD_LEFT: // will fall
                case KeyEvent.KEYCODE_MEDIA_REWIND: {
                    reportStat(null,null,"watchtv_play_leftright_clicked",null,null,extraMap,
                            "click","ChannelID");
                    // Channel moves already happened on key down, so key up only reports and
                    // re-arms the 1 second tips timer.
                    scheduleHideTips();
                } break;
                case KeyEvent.KEYCODE_DPAD_RIGHT: // will fall
                case KeyEvent.KEYCODE_FORWARD: {
                    reportStat(null,null,"watchtv_play_leftright_clicked",null,null,extraMap,
                            "click","ChannelID");
                    scheduleHideTips();
                } break;
                case KeyEvent.KEYCODE_CHANNEL_UP: {
                    reportStat(null,null,"watchtv_play_switch_clicked",null,null,extraMap,
                            "click","ChannelID");
                    scheduleHideTips();
                } break;
                case KeyEvent.KEYCODE_CHANNEL_DOWN: {
                    reportStat(null,null,"watchtv_play_switch_clicked",null,null,extraMap,
                            "click","ChannelID");
                    scheduleHideTips();
                } break;
                // The exit runs on key up only, matching onKeyDown, which leaves BACK unconsumed.
                case KeyEvent.KEYCODE_BACK: {
                    if (!backEnabled) {
                        handleKey = false;
                        break;
                    }
                    getHandler().post(exitTask);
                } break;
                // These keys open the channel list after clearing any other overlay.
                case KeyEvent.KEYCODE_DPAD_CENTER: // will fall
                case KeyEvent.KEYCODE_ENTER: // will fall
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE: {
                    reportStat(UniformStatConstants.Module.MODULE_ROTATE_PLAYER_CHANNEL_LIST.name,null,"watchtv_play_ok_clicked",null,null,extraMap,
                            "click","ChannelList");
                    hideAllViews();
                    showChannelView();
                } break;
            }
        }

        // Volume keys accepted above have no case here, so they are consumed without a further
        // action.
        return handleKey || super.onKeyUp(key,event);
    }
}
