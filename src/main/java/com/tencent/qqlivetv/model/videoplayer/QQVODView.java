/*
 * Implements a video-on-demand player view. It wraps a TVK_IMediaPlayer, draws a controller layout
 * over the SDK video surface, and turns keys, touch and hover into seeking, pausing, menu and
 * definition changes. The constructors build every SDK listener and Runnable, then call init,
 * which inflates the controller and hides all of its parts. A caller then sets a start vid, calls
 * createMediaPlayer and openMediaPlayer, and later switches definition or recycles the player. Key
 * handlers and player callbacks share fields such as mTVK_IMediaPlayer, mIsPrepared, mIsBuffering
 * and mSpeedStatus; every play-state change is mirrored into mPlayState by notifyPlayState, and
 * user actions are reported through reportEvent and reportEventWithType.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.TrafficStats;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvenex.icon.IconDownloadManager;
import com.lanvenex.utils.app.AppUtils;
import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.QQLiveTV;
import com.lanvenex.video.activity.PlayerActivity;
import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.httpproxy.apiinner.IPlayManagerServiceListener;
import com.tencent.qqlive.core.model.Video;
import com.tencent.qqlive.core.model.VideoGroup;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.episode.EpisodeHListChooserView;
import com.tencent.qqlivetv.model.episode.EpisodePageListener;
import com.tencent.qqlivetv.model.jce.Database.AccountInfo;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.multiscreen.logic.MultiScreenServer;
import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.record.ChildModeRecord;
import com.tencent.qqlivetv.model.record.HistoryRecord;
import com.tencent.qqlivetv.model.report.IrsReporter;
import com.tencent.qqlivetv.model.stat.StatEvent;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.UniformStatConstants;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;
import com.tencent.qqlivetv.startup.AppStartProxy;
import com.tencent.qqlivetv.report.chiq.ChiqPlayReporter;
import com.tencent.qqlivetv.widget.ItemClickListener;
import com.tencent.qqlivetv.widget.TvDialog;
import com.tencent.qqlivetv.widget.TvDialogBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Holds the player, its overlay views and all playback state for one screen. Most fields are
 * package-private, and each listener and Runnable built in the constructors is given this view as
 * its argument.
 */
public class QQVODView
  extends FrameLayout
{
  /**
   * Shared by every instance. setDefinition takes the background definition-preload path only when
   * this is true and the native layer reports def preload support; while it stays false, every
   * menu switch goes straight to the current player.
   */
  static boolean sDefPreloadEnabled = false;
  /**
   * Set by onKeyLongPress when OK or Enter opens the menu; cleared by toggleMenu when it closes
   * the menu.
   */
  boolean mLongPressMenu;
  /**
   * While true, shouldHandleKey accepts only key code 4 and ignores every other key, even the
   * prepared and recommendation checks; init clears it.
   */
  boolean mKeyLocked;
  /**
   * Chooses between the two menus: setEpisodeList sets it when given a non-empty group list, and
   * setEpisodeMenu clears it. getMenuView, toggleMenu, setSelectedVid, setPlayMode and every
   * definition switch branch on it.
   */
  boolean mIsChannelMenu;
  private boolean mIgnoreWaterMask;
  /**
   * Set by setUserInfo. The next in-place definition switch passes mUserInfo and mVideoInfo along
   * with the definition and then clears the flag, so a changed login reaches the player with
   * exactly one switch.
   */
  private boolean mUserInfoReset;
  /**
   * Index into getDefinitionList of the definition being preloaded; -1 until setDefinition starts
   * a preload. Both preload callbacks check it against the list size and stop with only a log when
   * it is out of range.
   */
  public int mDefPreloadIndex;
  /**
   * Last start position handed to the player. switchVideoDefinition falls back to it when the
   * player still reports position 0, and stores each new reopen position back here.
   */
  public long mPreRightPosition;
  Context mContext;
  BitmapDrawable mWaterMaskDrawable;
  protected GestureDetector mGestureDetector;
  private View.OnClickListener mTrailerClickListener;
  public View.OnKeyListener mEpisodeKeyListener;
  private View mControllerView;
  private FrameLayout mAdVideoView;
  private ImageView mProjectionTips;
  LinearLayout mRewindForwardLayout;
  private ProgressBar mPreparingProgressBar;
  RelativeLayout mTopLayout;
  private TextView mTrailerButton;
  private IPlayManagerServiceListener mPlayManagerServiceListener;
  private TVK_IMediaPlayer.OnCompletionListener mOnCompletionListener;
  private TVK_IMediaPlayer.OnErrorListener mOnErrorListener;
  private TVK_IMediaPlayer.OnGetVideoPlayUrlListener mOnGetVideoPlayUrlListener;
  TVK_IMediaPlayer.OnLogoPositonlistener mOnLogoPositionListener;
  private TVK_IMediaPlayer.OnMidAdListener mOnMidAdListener;
  TVK_IMediaPlayer.OnNetVideoInfoListener mOnNetVideoInfoListener;
  private TVK_IMediaPlayer.OnPostrollAdListener mOnPostrollAdListener;
  private TVK_IMediaPlayer.OnPreAdListener mOnPreAdListener;
  private TVK_IMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
  TVK_IMediaPlayer.OnVideoPreparedListener mOnVideoPreparedListener;
  TVK_IMediaPlayer.OnVideoPreparingListener mOnVideoPreparingListener;
  private TVK_IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener;
  /**
   * The current player, null before createMediaPlayer and after recycle(0). It can be a player
   * this view created, one adopted from VODPreloadManager, or one detached from DefPreloadManager,
   * so most methods check it for null first.
   */
  TVK_IMediaPlayer mTVK_IMediaPlayer;
  TVK_PlayerVideoInfo mVideoInfo;
  TVK_UserInfo mUserInfo;
  private IVideoViewBase mVideoView;
  EpisodeHListChooserView mEpisodeChooserView;
  private MultiScreenServer.PlayState mPlayState;
  PlayPauseFocused mPlayPauseFocused;
  VideoPlayerMenuChannelView mChannelMenuView;
  VideoPlayerMenuView mMenuView;
  /**
   * Logo rectangle and show flag read by makeWaterMaskView; recycle(1) resets it.
   */
  PlaybackCounters mLogoInfo;
  CompletionListener3 mPayListener;
  ControlBarVisibilityListener mControlBarVisibilityListener;
  AdPreparationListener mPlayerListener;
  PrepareListener mDefinitionListener;
  ExitPlayerListener mExitPlayerListener;
  SeekListener mSeekCallback;
  InfoListener2 mStateListener;
  MenuClickListener mMenuClickListener;
  private PlayStateListener mPlayStateListener;
  MenuTipsListener mMenuTipsListener;
  RecommendationListener mRecommendationListener;
  PlayUrlListener2 mPlayUrlCallback;
  PayChInfoListener mNetVideoInfoCallback;
  TrailerTipsListener mTrailerTipsListener;
  PlayProgressListener mLogoListener;
  ErrorListener3 mErrorCallback;
  BufferStallMonitor mOnInfoListener;
  AdPreparationListener mPostrollAdCallback;
  PrepareListener mDefinitionSwitchListener;
  ToastInfoListener mVipListener;
  DefSwitchLoginListener2 mSeekListener;
  DefinitionChooseListener mDefinitionChooseListener;
  DefinitionListListener mDefinitionListListener;
  private MenuActionListener mMenuListener;
  private TvDialog mExitDialog;
  ItemClickListener mItemClickListener;
  Boolean mShowingRecommendation;
  private Runnable mPreloadPreparedRunnable;
  public String mCurrentDefinition;
  ArrayList<String> mDefinitionList;
  Map<String, String> mDefinitionMap;
  public boolean mCanStart;
  /**
   * Key-seek state: 2 means idle, 1 means the first step was taken, 0 means a continued seek.
   * stopSeekProgress and recycle return it to 2, and many handlers act only while it is 2.
   */
  int mSpeedStatus;
  public long mLastPosition;
  View.OnClickListener mDefinitionClickListener;
  View mWaterMaskView;
  private FrameLayout mIvbVideoView;
  private LinearLayout mVoiceLayout;
  RelativeLayout mBottomLayout;
  private TextView mTitleText;
  /**
   * Cleared on each open and each definition switch. While false, shouldHandleKey rejects every
   * key unless the key lock is on.
   */
  Boolean mIsPrepared;
  private Runnable mSeekKeyReleaseRunnable;
  public String mCircleDefinition;
  ArrayList<String> mDefinitionNameList;
  Map<String, String> mDefinitionNameMap;
  /**
   * True while a definition preload is in flight. setDefinition refuses any further request then
   * and shows a toast; onDefPreloadSwitch and onDefPreloadPrepared clear it.
   */
  public boolean mIsDefSwitching;
  /**
   * Count of continued seek steps. getFastForwardDuration grows the step with it; a fresh seek
   * from idle and stopSeekProgress set it back to 0.
   */
  private int mFastSeekCount = 0;
  /**
   * Seek-bar scale in progress units, set on first use by getCurrentProgress as duration/900
   * capped at 10000. While it is 0, toProgress returns 0 and updateSeekBar draws an empty fill.
   */
  long mFakeDuration;
  View.OnClickListener mProportionClickListener;
  View mSeekbar;
  FrameLayout mPauseMask;
  RelativeLayout mEpisodeLayout;
  TextView mSpeedTimeText;
  /**
   * False while the loading layout is up. canShowPauseMind requires it, so the pause overlay does
   * not appear on top of the loading indicator.
   */
  Boolean mIsNotLoading;
  Runnable mFastSeekRunnable;
  /**
   * Current aspect key, one of the two keys initProportion puts in mProportionList.
   * makeWaterMaskView chooses its logo mapping from it.
   */
  public String mProportion;
  ArrayList<String> mProportionList;
  Map<String, String> mProportionNameMap;
  public boolean mEpisodeMenuFlag;
  /**
   * Offset in ms for value-mode seeks. The first step from idle sets it to plus or minus the
   * value; later steps add or subtract, and the target is always the live position plus this
   * offset.
   */
  private int mSeekOffset = 0;
  /**
   * When positive, getDuration returns this instead of the player's duration. recycle(0) sets it
   * to -1, which makes hasFixedDuration false.
   */
  long mFixedDuration;
  View.OnClickListener mEpisodeClickListener;
  View mSeekbarWhite;
  private RelativeLayout mSeekBarLayout;
  TextView mTotalTimeText;
  /**
   * A click pause clears it, which keeps the pause overlay hidden through canShowPauseMind. It is
   * set again when an ad takes a key or when refreshAfterMenu resumes a paused player.
   */
  Boolean mShowPauseMind;
  Runnable mHideControlBarRunnable;
  public String mLastDefinition;
  boolean mFastSeekForward;
  private int mVolume;
  private long mLastRxBytes;
  View mSecondSeekbar;
  private RelativeLayout mStartPauseLayout;
  TextView mLoadingSpeedText;
  /**
   * Definition last requested through switchDefinitionDirectly. A repeat request for the same
   * value is ignored until setDefinition or switchDefinition clears it.
   */
  private String mSwitchingDefinition;
  boolean mIsMenuShowing = false;
  /**
   * When 1, on the two platform tags checked in the key handlers, an up or down key down only
   * reports quit_player and the matching key up ends the app.
   */
  int mCoverPullType;
  /**
   * Position in ms where playback should end early, or -1 for none. openMediaPlayer turns 0 or any
   * negative value into -1.
   */
  long mSkipEndPosition;
  View mPauseMind;
  RelativeLayout mBottomEpisodeLayout;
  Runnable mShowControlBarRunnable;
  private String mStartPlayVid;
  boolean mIsControlBarShowing = false;
  private int mReportPlayMode;
  /**
   * Wall-clock second of the last pause; startPlayer subtracts it from the resume time to report
   * how long the pause lasted.
   */
  private long mPauseTime;
  View mLoadingLayout;
  Runnable mShowMenuRunnable;
  private String mReportVid;
  /**
   * Chooses the control bar layout in showControlBar: true gives the pause-mode bar with the
   * focused start button and episode bar, false the playing bar.
   */
  boolean mShowPauseBar = false;
  int mPlayMode;
  /**
   * Position in whole seconds when the current key seek began; stopSeekProgress reports the seek
   * distance relative to it.
   */
  private long mSeekStartSecond;
  View mStartView;
  Runnable mHideMenuRunnable;
  String mPageName;
  boolean mIsBuffering = false;
  /**
   * Read from the playMenuFlag setting in init. When 1, the first OK or Enter key down starts
   * tracking, so holding the key opens the menu.
   */
  private int mPlayMenuFlag;
  long mPlayedTime;
  View mStartFocusedView;
  Runnable mExitPlayerRunnable;
  private boolean mIsProjection;
  /**
   * Delay in ms before mSeekKeyReleaseRunnable runs after a seek key is released, read from the
   * ffr_key_release_duration setting with default 0.
   */
  private int mKeyReleaseDuration;
  View mPauseFocusedView;
  Runnable mPlayProgressRunnable;
  boolean mLastSeekForward;
  Runnable mLoadingSpeedRunnable;
  /**
   * Set by the first successful start; every later start reports a resume event with the pause
   * length instead.
   */
  boolean mHasStarted;
  Runnable mDefPreloadTimeoutRunnable;
  boolean mPlayFlag;
  boolean mIsTrailer;
  /**
   * When false, back key up is passed on instead of leaving the player; hideRecommendation sets it
   * to true again.
   */
  boolean mCanExitOnBack;
  private boolean mBackKeyEnabled;
  /**
   * True once this view has opened a player. A later openMediaPlayer with a preload player first
   * resets the preload manager's state to PLAYER_INIT.
   */
  private boolean mIsOpened;
  /**
   * True when mTVK_IMediaPlayer came from VODPreloadManager. recycle(0) then has that manager
   * destroy it instead of releasing it here, and each open moves the manager's state to
   * PLAYER_OPEN.
   */
  boolean mUsePreloadPlayer;
  boolean mIsDestroyed;
  boolean mResumed;
  boolean mHasUhd;
  boolean mPreloaded;
  /**
   * Gates the seek keys in shouldHandleKey and the pause bar in onKeyUp; setFastSeekEnabled sets
   * it.
   */
  private boolean mSeekEnabled;
  /**
   * With mChiqQuitSent, pairs the start and quit reports of one item, so a quit goes out at most
   * once and only after a start.
   */
  private boolean mChiqStartSent;
  private boolean mChiqQuitSent;
  private boolean mEpisodeBarShown;
  boolean mSkipIrsReport;
  private boolean mUseDanmu;
  /**
   * Set when recycle at level 0 or 1 sends the final heartbeat, so the next recycle does not
   * report again; openMediaPlayer clears it for the new video.
   */
  private boolean mIrsStopReported;

  /**
   * Both constructors set the same defaults and build the same listeners, so a change to one must
   * be made to the other. init must stay last because it hands mDefinitionClickListener,
   * mProportionClickListener, mEpisodeClickListener and mItemClickListener to the menus, and those
   * are only created just above it.
   */
  public QQVODView(Context context, AttributeSet set)
  {
    super(context, set);
    mCircleDefinition = "";
    mPreRightPosition = 0L;
    mLastPosition = 0L;
    mVolume = -1;
    mFixedDuration = 0L;
    mPlayState = MultiScreenServer.PlayState.PLAYER_PREPARING;
    mLastRxBytes = 0L;
    mIsProjection = false;
    mSkipEndPosition = -1L;
    mLastSeekForward = false;
    mPauseTime = 0L;
    mSeekStartSecond = 0L;
    mHasStarted = false;
    mPlayedTime = 0L;
    mCanStart = true;
    mPlayFlag = false;
    mIsTrailer = false;
    mCanExitOnBack = true;
    mBackKeyEnabled = true;
    mIsOpened = false;
    mUsePreloadPlayer = false;
    mIsDestroyed = false;
    mStartPlayVid = null;
    mCoverPullType = 0;
    mIsDefSwitching = false;
    mDefPreloadIndex = -1;
    mSeekEnabled = true;
    mReportVid = null;
    mChiqStartSent = false;
    mChiqQuitSent = false;
    mReportPlayMode = PlayModes.MODE_DEFAULT;
    mEpisodeChooserView = null;
    mEpisodeBarShown = false;
    mPlayMode = PlayModes.MODE_DEFAULT;
    mShowingRecommendation = false;
    mIsPrepared = false;
    mIsNotLoading = true;
    mShowPauseMind = true;
    mSkipIrsReport = false;
    mUseDanmu = false;
    mPageName = "";
    mIrsStopReported = false;
    mEpisodeMenuFlag = false;
    mLongPressMenu = false;
    mKeyLocked = false;
    mPlayMenuFlag = 0;
    mPreloadPreparedRunnable = new CgiPreloadTimeoutRunnable(this);
    mEpisodeKeyListener = new PlayerKeyListener(this);
    // Read once at construction; a later change to the setting does not reach this instance.
    mKeyReleaseDuration = Cocos2dxHelper.getIntegerForKey("ffr_key_release_duration", 0);
    mSeekKeyReleaseRunnable = new SeekKeyReleaseRunnable(this);
    mExitDialog = null;
    mFastSeekRunnable = new ProgressUpdateRunnable2(this);
    mOnErrorListener = new VodErrorListener(this);
    mOnCompletionListener = new VodCompletionListener(this);
    mOnMidAdListener = new MidAdListener(this);
    mOnPreAdListener = new PreAdListener2(this);
    mOnVideoPreparingListener = new VideoPreparingListener(this);
    mOnVideoSizeChangedListener = new VideoSizeChangedListener(this);
    mOnVideoPreparedListener = new VideoPreparedListener2(this);
    mHideControlBarRunnable = new HideControlBarTask(this);
    mShowControlBarRunnable = new ShowControlBarTask(this);
    mShowMenuRunnable = new ShowPanelTask(this);
    mHideMenuRunnable = new HidePanelTask(this);
    mExitPlayerRunnable = new ExitPlayerRunnable(this);
    mOnInfoListener = new BufferStallMonitor(this);
    mOnSeekCompleteListener = new VodSeekCompleteListener(this);
    mOnNetVideoInfoListener = new NetVideoInfoListener2(this);
    mPlayProgressRunnable = new PlayProgressRunnable(this);
    mMenuListener = new VodMenuListener(this);
    mIsChannelMenu = false;
    mLogoInfo = new PlaybackCounters(this);
    mOnLogoPositionListener = new VodLogoPositionListener(this);
    mOnPostrollAdListener = new VodPostrollAdListener(this);
    mOnGetVideoPlayUrlListener = new VodPlayUrlListener(this);
    mItemClickListener = new VodItemClickListener(this);
    mDefinitionClickListener = new DefinitionClickListener2(this);
    mProportionClickListener = new ProportionClickListener(this);
    mEpisodeClickListener = new CycleModeClickListener(this);
    mLoadingSpeedRunnable = new SpeedRefreshRunnable(this);
    mExitPlayerListener = null;
    mIgnoreWaterMask = false;
    // Receives the touch events that onTouchEvent passes on while no menu is visible.
    mGestureDetector = new GestureDetector(getContext(), new PlayerGestureListener(this));
    mPlayManagerServiceListener = new PlayServiceListener(this);
    mDefPreloadTimeoutRunnable = new DefPreloadTimeoutRunnable(this);
    mUserInfoReset = false;
    // Inflates and hides the controller; every view field used by other methods is null until this
    // returns.
    init(context);
  }

  /**
   * Same as the two-argument constructor with a default style; see there for the order of steps.
   */
  public QQVODView(Context context, AttributeSet set, int defStyle)
  {
    super(context, set, defStyle);
    mCircleDefinition = "";
    mPreRightPosition = 0L;
    mLastPosition = 0L;
    mVolume = -1;
    mFixedDuration = 0L;
    mPlayState = MultiScreenServer.PlayState.PLAYER_PREPARING;
    mLastRxBytes = 0L;
    mIsProjection = false;
    mSkipEndPosition = -1L;
    mLastSeekForward = false;
    mPauseTime = 0L;
    mSeekStartSecond = 0L;
    mHasStarted = false;
    mPlayedTime = 0L;
    mCanStart = true;
    mPlayFlag = false;
    mIsTrailer = false;
    mCanExitOnBack = true;
    mBackKeyEnabled = true;
    mIsOpened = false;
    mUsePreloadPlayer = false;
    mIsDestroyed = false;
    mStartPlayVid = null;
    mCoverPullType = 0;
    mIsDefSwitching = false;
    mDefPreloadIndex = -1;
    mSeekEnabled = true;
    mReportVid = null;
    mChiqStartSent = false;
    mChiqQuitSent = false;
    mReportPlayMode = PlayModes.MODE_DEFAULT;
    mEpisodeChooserView = null;
    mEpisodeBarShown = false;
    mPlayMode = PlayModes.MODE_DEFAULT;
    mShowingRecommendation = false;
    mIsPrepared = false;
    mIsNotLoading = true;
    mShowPauseMind = true;
    mSkipIrsReport = false;
    mUseDanmu = false;
    mPageName = "";
    mIrsStopReported = false;
    mEpisodeMenuFlag = false;
    mLongPressMenu = false;
    mKeyLocked = false;
    this.mPlayMenuFlag = 0;
    mPreloadPreparedRunnable = new CgiPreloadTimeoutRunnable(this);
    mEpisodeKeyListener = new PlayerKeyListener(this);
    mKeyReleaseDuration = Cocos2dxHelper.getIntegerForKey("ffr_key_release_duration", 0);
    mSeekKeyReleaseRunnable = new SeekKeyReleaseRunnable(this);
    mExitDialog = null;
    mFastSeekRunnable = new ProgressUpdateRunnable2(this);
    mOnErrorListener = new VodErrorListener(this);
    mOnCompletionListener = new VodCompletionListener(this);
    mOnMidAdListener = new MidAdListener(this);
    mOnPreAdListener = new PreAdListener2(this);
    mOnVideoPreparingListener = new VideoPreparingListener(this);
    mOnVideoSizeChangedListener = new VideoSizeChangedListener(this);
    mOnVideoPreparedListener = new VideoPreparedListener2(this);
    mHideControlBarRunnable = new HideControlBarTask(this);
    mShowControlBarRunnable = new ShowControlBarTask(this);
    mShowMenuRunnable = new ShowPanelTask(this);
    mHideMenuRunnable = new HidePanelTask(this);
    mExitPlayerRunnable = new ExitPlayerRunnable(this);
    mOnInfoListener = new BufferStallMonitor(this);
    mOnSeekCompleteListener = new VodSeekCompleteListener(this);
    mOnNetVideoInfoListener = new NetVideoInfoListener2(this);
    mPlayProgressRunnable = new PlayProgressRunnable(this);
    mMenuListener = new VodMenuListener(this);
    mIsChannelMenu = false;
    mLogoInfo = new PlaybackCounters(this);
    mOnLogoPositionListener = new VodLogoPositionListener(this);
    mOnPostrollAdListener = new VodPostrollAdListener(this);
    mOnGetVideoPlayUrlListener = new VodPlayUrlListener(this);
    mItemClickListener = new VodItemClickListener(this);
    mDefinitionClickListener = new DefinitionClickListener2(this);
    mProportionClickListener = new ProportionClickListener(this);
    mEpisodeClickListener = new CycleModeClickListener(this);
    mLoadingSpeedRunnable = new SpeedRefreshRunnable(this);
    mExitPlayerListener = null;
    mIgnoreWaterMask = false;
    mGestureDetector = new GestureDetector(getContext(), new PlayerGestureListener(this));
    mPlayManagerServiceListener = new PlayServiceListener(this);
    mDefPreloadTimeoutRunnable = new DefPreloadTimeoutRunnable(this);
    mUserInfoReset = false;
    init(context);
  }

  // Maps a play position to the seek bar progress scale
  private int toProgress(long position)
  {
    int progress = 0;
    if (mTVK_IMediaPlayer != null && getDuration() > 0L)
    {
      // Maps the position ratio onto mFakeDuration units: with a 3,600,000 ms duration and
      // mFakeDuration 4000, position 900,000 gives 1000.
      progress = (int) ((double) position / getDuration() * mFakeDuration);
    }
    return progress;
  }

  /**
   * Moves the current position by forwardDuration in the given direction and clamps the result to
   * [0, duration]. E.g. at 5,000 a backward step of 8,000 gives 0, and a forward step past the end
   * gives the duration.
   */
  private long getSeekPosition(long forwardDuration, boolean forward)
  {
    long current = getCurrentPosition();
    long duration = getDuration();
    long seekPosition;
    if (forward) {
      seekPosition = current + forwardDuration;
    } else {
      seekPosition = current - forwardDuration;
    }
    if (seekPosition < 0L) {
      seekPosition = 0L;
    }
    if (seekPosition > duration) {
      seekPosition = duration;
    }
    TVCommonLog.i("QQVODView",
        "getSeekPosition forwardDuration = " + forwardDuration + " bForward = " + forward + " seekPosition = " + seekPosition);
    return seekPosition;
  }

  /**
   * Draws a seek bar view as a fill whose length is proportional to progress, by setting its right
   * margin inside mSeekBarLayout; with showTip it also places the rewind/forward time tip over the
   * end of the fill. Sizes come from the laid-out views, so results depend on layout having run.
   */
  @TargetApi(11)
  final void updateSeekBar(int progress, View view, boolean showTip)
  {
    // A target other than the white bar is shown only while the white bar is hidden, and hidden
    // otherwise, so the two do not show at once.
    if (mSeekbarWhite != view)
    {
      if (mSeekbarWhite.getVisibility() != 0) {
        view.setVisibility(0);
      } else {
        view.setVisibility(4);
      }
    }
    // 2 px of padding on each side. Worked: a 1004 px layout gives barWidth 1000; progress 2000 of
    // mFakeDuration 4000 gives offset 500 and a right margin of 1000 - 500 + 2 = 502, so the fill
    // covers the left half.
    int barWidth = mSeekBarLayout.getWidth() - 2 - 2;
    int offset;
    if (mFakeDuration != 0L) {
      offset = (int) ((double) barWidth * progress / mFakeDuration);
    } else {
      offset = 0;
    }
    ((RelativeLayout.LayoutParams) view.getLayoutParams()).setMargins(2, 0, barWidth - offset + 2, 0);
    int left = mSeekBarLayout.getLeft();
    view.requestLayout();
    if (showTip)
    {
      mRewindForwardLayout.setVisibility(0);
      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRewindForwardLayout.getLayoutParams();
      // Centres the tip over the fill end: with the layout's left edge at 100 and a 200 px wide
      // tip, offset 500 gives leftMargin 500 + 102 - 100 = 502.
      layoutParams.leftMargin = offset + (left + 2) - mRewindForwardLayout.getWidth() / 2;
      int halfBottom = mBottomLayout.getHeight() / 2;
      int episodeHeight = 0;
      // When the episode bar is shown, the tip is lifted by its height so it sits above it.
      if (isEpisodeBarShowing()) {
        episodeHeight = mBottomEpisodeLayout.getHeight();
      }
      layoutParams.bottomMargin = halfBottom + 2 + episodeHeight;
      mRewindForwardLayout.requestLayout();
    }
  }

  /**
   * Builds the controller, wires the menu listeners and hides every overlay part, so nothing is
   * visible until playback or a key brings it up. Relies on makeControllerView having filled each
   * view field it then touches.
   */
  private void init(Context context)
  {
    this.mContext = context;
    // Must run before the menu receives the proportion list and current key below.
    initProportion(context);
    makeControllerView();
    mMenuView.setDefinitionClickListener(mDefinitionClickListener);
    mMenuView.setProportionList(mProportion, mProportionList, mProportionNameMap);
    mMenuView.setProportionClickListener(mProportionClickListener);
    mMenuView.setPlaybackClickListener(mEpisodeClickListener);
    mChannelMenuView.setDefinitionListener(mItemClickListener);
    setFocusable(true);
    // Starts the key-seek state at idle.
    mSpeedStatus = 2;
    mDefinitionList = new ArrayList<>();
    // mDefinitionNameList stays null when the menu lacks name support, and getDefinitionNameList
    // returns it as it is.
    if (mMenuView.isDefinitionNameSupported()) {
      mDefinitionNameList = new ArrayList<>();
    }
    mIsBuffering = false;
    mSeekbar.setVisibility(4);
    mSeekbarWhite.setVisibility(4);
    mSecondSeekbar.setVisibility(4);
    mRewindForwardLayout.setVisibility(4);
    mVoiceLayout.setVisibility(4);
    mMenuView.setVisibility(4);
    // GONE rather than INVISIBLE, so the channel menu takes no space until setPlayMode shows it.
    mChannelMenuView.setVisibility(8);
    mWaterMaskView.setVisibility(4);
    mTopLayout.setVisibility(4);
    mBottomLayout.setVisibility(4);
    mEpisodeLayout.setVisibility(4);
    mBottomEpisodeLayout.setVisibility(4);
    mPlayPauseFocused = PlayPauseFocused.PLAYER_PAUSE_NOFOCUSED;
    mPlayMenuFlag = Cocos2dxHelper.getIntegerForKey("playMenuFlag", 0);
    mKeyLocked = false;
  }

  /**
   * Ends a key seek. If mRewindForwardLayout's tag holds a Long target, it is clamped, reported
   * and sought to; then the tip is hidden and the state returns to idle. It can be called at idle,
   * and with no tag nothing is sought.
   */
  final void stopSeekProgress(KeyEvent event, boolean fromKey)
  {
    if (mTVK_IMediaPlayer == null) {
      return;
    }
    // Cancels mOnInfoListener's pending checks before the seek starts.
    mOnInfoListener.cancelPendingChecks();
    // All three states take the same path; only the stored tag decides whether there is a seek.
    switch (mSpeedStatus)
    {
      case 0:
      case 1:
      case 2:
      {
        Object tag = mRewindForwardLayout.getTag();
        if (tag != null && tag instanceof Long)
        {
          long position = (Long) mRewindForwardLayout.getTag();
          // Keeps the target at least 7000 ms before the end and then floors it at 0, so a video
          // shorter than 7 s seeks to 0. E.g. duration 60,000 and tag 58,000 give 53,000.
          if (position > getDuration() - 7000L) {
            position = getDuration() - 7000L;
          }
          if (position < 0L) {
            position = 0L;
          }
          Map<String, String> map = new LinkedHashMap<>();
          if (mLastSeekForward)
          {
            map.put("type", "forward");
            // The value is the signed distance in seconds from the seek's start: begun at second
            // 60, a target of 90,000 ms gives 30, and a backward seek gives a negative number.
            map.put("value", "" + (position / 1000L - mSeekStartSecond));
          }
          else
          {
            map.put("type", "backward");
            map.put("value", "" + (position / 1000L - mSeekStartSecond));
          }
          reportEventWithType(mPageName, "event_player_seek", map, "click");
          TVCommonLog.i("QQVODView", "seekTo " + position + " from " + getCurrentPosition() + " total " + getDuration());
          seekTo((int) position);
        }
        break;
      }
      default:
        break;
    }
    // Clears the target so a second call does not seek again.
    mRewindForwardLayout.setTag(null);
    // On isPhilips devices the tip is left visible after the seek.
    if (!isPhilips()) {
      mRewindForwardLayout.setVisibility(4);
    }
    mSpeedStatus = 2;
    mFastSeekCount = 0;
    // Removes the repeating fast-seek task, which fastSeekProgress posts when it leaves state 1.
    getHandler().removeCallbacks(mFastSeekRunnable);
  }

  /**
   * Picks the full-screen logo mapping when the aspect key is the full-screen one, otherwise the
   * original-size mapping.
   */
  final void makeWaterMaskView(TVK_IMediaPlayer player)
  {
    if (1 == getProportionType(mProportion))
    {
      makeWaterMaskView(player, true);
      return;
    }
    makeWaterMaskView(player, false);
  }

  /**
   * Positions the watermark view over the video's logo rectangle. mLogoInfo gives the rectangle in
   * video pixels; it is mapped onto the view for the current aspect mode, padded by 22 px on each
   * side and stretched by per-device factors. The view is hidden during ads, when the logo is off
   * or ignored, and when the mapped logo is larger than a third of the view in either direction.
   */
  private void makeWaterMaskView(TVK_IMediaPlayer player, boolean fullScreen)
  {
    if (mLogoInfo.isShow && !mIgnoreWaterMask)
    {
      if (player == null && mTVK_IMediaPlayer == null) {
        return;
      }
      // With no player passed, the current one is used, as when onSizeChanged calls this with
      // null.
      TVK_IMediaPlayer mediaPlayer = player != null ? player : mTVK_IMediaPlayer;
      if (mediaPlayer.isPlayingAD())
      {
        mWaterMaskView.setVisibility(4);
        return;
      }
      PlayerConfig config = PlayerConfig.getInstance();
      float vTensile = 1.0F;
      float hTensile = 1.0F;
      // Stretch factors apply only when this device's GUID is in the configured list; the first
      // match wins.
      if (!config.getGuidList().isEmpty())
      {
        Iterator iterator = config.getGuidList().iterator();
        while (iterator.hasNext())
        {
          if (TextUtils.equals((String) iterator.next(), Cocos2dxHelper.getGUID()))
          {
            vTensile = config.getVTensile();
            hTensile = config.getHTensile();
            TVCommonLog.d("QQVODView", "PlayerConfigRequest vTensile=" + vTensile + ", hTensile" + hTensile);
            break;
          }
        }
      }
      // Without a logo size there is nothing to place, and the view keeps whatever visibility it
      // had.
      if (mLogoInfo.logoHeight <= 0 || mLogoInfo.logoWidth <= 0) {
        return;
      }
      // Factors at or below 1.0 become 1.0, so the padded box is never shrunk below the logo.
      if (!(vTensile > 1.0)) {
        vTensile = 1.0F;
      }
      if (!(hTensile > 1.0)) {
        hTensile = 1.0F;
      }
      ViewGroup.LayoutParams layoutParams;
      // The parent's layout params are used when there is a parent; a MATCH_PARENT (-1) size is
      // replaced by the screen size.
      if (getParent() != null) {
        layoutParams = ((View) getParent()).getLayoutParams();
      } else {
        layoutParams = getLayoutParams();
      }
      if (layoutParams == null) {
        return;
      }
      int viewWidth = layoutParams.width;
      int viewHeight = layoutParams.height;
      if (viewWidth == -1) {
        viewWidth = AppUtils.getScreenWidth(mContext);
      }
      if (viewHeight == -1) {
        viewHeight = AppUtils.getScreenHeight(mContext);
      }
      int videoHeight = mediaPlayer.getVideoHeight();
      int videoWidth = mediaPlayer.getVideoWidth();
      int topOffset = 0;
      int leftOffset = 0;
      int logoHeight = -1;
      int logoWidth = -1;
      int logoX = -1;
      int logoY = -1;
      TVCommonLog.i("QQVODView",
          "makeWaterMaskView, mVideoHeight =" + videoHeight + ", mVideoHeight=" + videoHeight);
      // Full-screen mode stretches the video onto the view, so the two axes can scale by different
      // factors.
      if (fullScreen && videoHeight > 0 && videoWidth > 0)
      {
        // Video wider than the view: heights are multiplied by scale so the frame fills the view
        // height. With view 1920x1080 and video 1920x800, scale is 1080 / 800 = 1.35.
        if (videoWidth * viewHeight > viewWidth * videoHeight)
        {
          float scale = (float) viewHeight / ((float) viewWidth / (float) videoWidth * (float) videoHeight);
          int scaledHeight = (int) (scale * videoHeight);
          logoHeight = (int) (mLogoInfo.logoHeight * viewWidth / videoWidth * scale);
          logoWidth = mLogoInfo.logoWidth * viewHeight / scaledHeight;
          logoX = mLogoInfo.logoX * viewHeight / scaledHeight;
          logoY = (int) (scale * (mLogoInfo.logoY * viewWidth / videoWidth));
        }
        else if (videoWidth * viewHeight < viewWidth * videoHeight)
        {
          // Video taller than the view: the same mapping with width and height swapped.
          float scale = (float) viewWidth / ((float) viewHeight / (float) videoHeight * (float) videoWidth);
          int scaledWidth = (int) (scale * videoWidth);
          TVCommonLog.i("QQVODView",
              "makeWaterMaskView, isFullScreen = true, mVideoHeight =" + videoHeight
              + ", mVideoWidth=" + scaledWidth + ", videoViewHeight =" + viewHeight + ", videoViewWidth ="
              + viewWidth);
          logoHeight = mLogoInfo.logoHeight * viewWidth / scaledWidth;
          logoWidth = (int) (mLogoInfo.logoWidth * viewHeight / videoHeight * scale);
          logoX = (int) (scale * (mLogoInfo.logoX * viewHeight / videoHeight));
          logoY = mLogoInfo.logoY * viewWidth / scaledWidth;
        }
        else
        {
          // Same aspect ratio: viewWidth/videoWidth equals viewHeight/videoHeight, so every logo
          // value scales uniformly.
          logoHeight = mLogoInfo.logoHeight * viewWidth / videoWidth;
          logoWidth = mLogoInfo.logoWidth * viewHeight / videoHeight;
          logoX = mLogoInfo.logoX * viewHeight / videoHeight;
          logoY = mLogoInfo.logoY * viewWidth / videoWidth;
        }
      }
      else if (videoHeight > 0 && videoWidth > 0)
      {
        // Original mode with a wider video leaves bars above and below: topOffset is half the
        // unused height and every logo value scales by viewWidth/videoWidth. With view 1920x1080
        // and video 1920x800, topOffset is 140 and the scale is 1.
        if (videoWidth * viewHeight > viewWidth * videoHeight
            && TextUtils.equals(mProportion, "player_menu_proportion_original"))
        {
          topOffset = (viewHeight - viewWidth * videoHeight / videoWidth) / 2;
          logoHeight = mLogoInfo.logoHeight * viewWidth / videoWidth;
          logoWidth = mLogoInfo.logoWidth * viewWidth / videoWidth;
          logoX = mLogoInfo.logoX * viewWidth / videoWidth;
          logoY = mLogoInfo.logoY * viewWidth / videoWidth;
        }
        else if (videoWidth * viewHeight < viewWidth * videoHeight
            && TextUtils.equals(mProportion, "player_menu_proportion_original"))
        {
          // Original mode with a taller video leaves bars left and right: leftOffset is half the
          // unused width and every value scales by viewHeight/videoHeight.
          leftOffset = (viewWidth - viewHeight * videoWidth / videoHeight) / 2;
          logoHeight = mLogoInfo.logoHeight * viewHeight / videoHeight;
          logoWidth = mLogoInfo.logoWidth * viewHeight / videoHeight;
          logoX = mLogoInfo.logoX * viewHeight / videoHeight;
          logoY = mLogoInfo.logoY * viewHeight / videoHeight;
        }
        else
        {
          // Any other case falls back to per-axis scaling.
          logoHeight = mLogoInfo.logoHeight * viewWidth / videoWidth;
          logoWidth = mLogoInfo.logoWidth * viewHeight / videoHeight;
          logoX = mLogoInfo.logoX * viewHeight / videoHeight;
          logoY = mLogoInfo.logoY * viewWidth / videoWidth;
        }
      }
      // logoX counts from the right edge of the video, so the logo's left edge is the view width
      // minus its right offset, any side bar and its width. Worked: a 100x40 logo at x 50, y 30 in
      // the 1920x1080 view over a 1920x800 original video gives posX 1770 and posY 170.
      int posX = viewWidth - (logoX + leftOffset + logoWidth);
      int posY = topOffset + logoY;
      int marginLeft;
      // Moving back 22 px matches the 44 px added to each size below, centring the logo in a
      // padded box; both margins are clamped at 0 near the edges. The example gives margins 1748
      // and 148.
      if (posX - 22 > 0) {
        marginLeft = posX - 22;
      } else {
        marginLeft = 0;
      }
      int marginTop;
      if (posY - 22 > 0) {
        marginTop = posY - 22;
      } else {
        marginTop = 0;
      }
      // The box is placed only if the logo takes at most a third of the view each way; the example
      // passes (40 ≤ 360 and 100 ≤ 640) and gives a 144x84 box at factor 1.
      if (viewHeight / 3 >= logoHeight && viewWidth / 3 >= logoWidth)
      {
        TVCommonLog.i("QQVODView",
            "makeWaterMaskView, logHeight =" + logoHeight + ", logWidth=" + logoWidth + ", logPosX =" + marginLeft
            + ", logPosY =" + marginTop);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (hTensile * logoWidth) + 44,
            (int) (logoHeight * vTensile) + 44);
        params.setMargins(marginLeft, marginTop, 0, 0);
        mWaterMaskView.setLayoutParams(params);
        mWaterMaskView.requestLayout();
        mWaterMaskView.setVisibility(0);
        return;
      }
      mWaterMaskView.setVisibility(4);
      return;
    }
    TVCommonLog.i("QQVODView", "mLogoInfo.isShow == " + mLogoInfo.isShow + ",IgnoreWaterMask " + mIgnoreWaterMask);
    mWaterMaskView.setVisibility(4);
  }

  /**
   * Moves the paused-bar focus look between the seek bar and the episode chooser. Only none to
   * seek bar, seek bar to episode and episode to seek bar do anything, the last two only while the
   * episode bar shows; this method does not store the new value, so each caller assigns
   * mPlayPauseFocused itself.
   */
  final void switchPauseFocus(PlayPauseFocused focused)
  {
    switch (mPlayPauseFocused)
    {
      case PLAYER_PAUSE_NOFOCUSED:
        if (PlayPauseFocused.PLAYER_PAUSE_SPEEDBAR == focused)
        {
          mStartView.setVisibility(4);
          mStartFocusedView.setVisibility(0);
          mSeekbarWhite.setVisibility(4);
          mSeekbar.setVisibility(0);
          return;
        }
        break;
      case PLAYER_PAUSE_SPEEDBAR:
        if (isEpisodeBarShowing() && PlayPauseFocused.PLAYER_PAUSE_EPISODE == focused)
        {
          // Focus goes to the chooser and the seek bar switches to its white, unfocused look.
          mEpisodeChooserView.requestFocus();
          mStartView.setVisibility(0);
          mStartFocusedView.setVisibility(4);
          mSeekbarWhite.setVisibility(0);
          mSeekbar.setVisibility(4);
          return;
        }
        break;
      case PLAYER_PAUSE_EPISODE:
        if (isEpisodeBarShowing() && PlayPauseFocused.PLAYER_PAUSE_SPEEDBAR == focused)
        {
          // Focus comes back to this view so its key handlers receive the seek keys again.
          mEpisodeChooserView.clearFocus();
          requestFocus();
          mStartView.setVisibility(4);
          mStartFocusedView.setVisibility(0);
          mSeekbarWhite.setVisibility(4);
          mSeekbar.setVisibility(0);
          return;
        }
        break;
      default:
        break;
    }
  }

  /**
   * Reopens the current video at another definition instead of switching in place: it finds a
   * resume position, stops with recycle(2) and calls openMediaPlayer on the same player. It does
   * nothing unless force is set or the definition differs from getCurrentDefinition, which reads
   * shd when none is set.
   */
  private void switchVideoDefinition(String definition, boolean force, boolean notify)
  {
    if (mTVK_IMediaPlayer != null)
    {
      mIsPrepared = false;
      String current = getCurrentDefinition();
      if (force || !TextUtils.equals(current, definition))
      {
        if (notify && mDefinitionSwitchListener != null && !TextUtils.isEmpty(definition)) {
          mDefinitionSwitchListener.onVideoSwitchDefinition(definition);
        }
        TVCommonLog.i("QQVODView", "switchVideoDefinition: mPreRightPosition = " + this.mPreRightPosition);
        long position;
        // Resume position: the player's position; if that is 0, mPreRightPosition; if still not
        // positive, mLastPosition, used once and zeroed; then the watch history. E.g. a player at
        // 0 with mPreRightPosition 0 and mLastPosition 45,000 reopens at 45,000 and leaves
        // mLastPosition 0.
        if (getCurrentPosition() == 0L) {
          position = this.mPreRightPosition;
        } else {
          position = getCurrentPosition();
        }
        TVCommonLog.i("QQVODView", "switchVideoDefinition: CurrentPostion = " + position);
        if (position <= 0L)
        {
          position = mLastPosition;
          mLastPosition = 0L;
        }
        if (position <= 0L) {
          position = getHistoryHdPlayPos();
        }
        // Level 2 sends the heartbeat and stops without releasing, so the same player object is
        // reopened below.
        recycle(2);
        // Starts the app start manager before every open, in the same order openMediaPlayer uses.
        AppStartProxy.getStartManager(mContext).start();
        mTVK_IMediaPlayer.openMediaPlayer(mContext, mUserInfo, mVideoInfo, definition, position, mSkipEndPosition);
        // Stored so a later switch can resume here if the player still reports 0.
        this.mPreRightPosition = position;
        // Tells the preload manager its player has now been opened by this view.
        if (mUsePreloadPlayer) {
          VODPreloadManager.getInstance().setPlayState(VODPreloadManager.PlayState.PLAYER_OPEN);
        }
        mIsOpened = true;
      }
    }
  }

  /**
   * Undoes showLoading: stops the speed refresher, reports playing or paused, hides the loading
   * layout and, when paused, brings back the pause overlay.
   */
  final void onBufferingEnd(boolean menuShowing, TVK_IMediaPlayer player)
  {
    if (mTVK_IMediaPlayer != null)
    {
      getHandler().removeCallbacks(mLoadingSpeedRunnable);
      int state;
      if (mTVK_IMediaPlayer.isPauseing()) {
        state = PlayState.PAUSED;
      } else {
        state = PlayState.PLAYING;
      }
      notifyPlayState(state);
      // During a key seek the tip stays up; at idle it is hidden and, if playing, the control bar
      // hides after the 3 s delay.
      if (mSpeedStatus == 2) {
        mRewindForwardLayout.setVisibility(4);
      }
      if (mTVK_IMediaPlayer != null && !mTVK_IMediaPlayer.isPauseing() && mSpeedStatus == 2) {
        hideControlBar(true);
      }
      mLoadingLayout.setVisibility(4);
      mIsNotLoading = true;
      // The overlay returns only when it is allowed, not already visible and the player is paused.
      if (canShowPauseMind() && mPauseMind.getVisibility() == 4 && mTVK_IMediaPlayer.isPauseing()) {
        mPauseMind.setVisibility(0);
      }
    }
  }

  /**
   * Takes one step of a key or value seek and moves the tip to the target without seeking yet;
   * stopSeekProgress performs the seek from the target kept in mRewindForwardLayout's tag. State 2
   * starts with a 10 s step and moves to 1; state 1 posts mFastSeekRunnable and then does what
   * state 0 does, a growing step that leaves the state at 0.
   */
  final void fastSeekProgress(boolean forward, boolean valueMode, int value)
  {
    TVCommonLog.i("QQVODView",
        "fastSeekProgress bForward = " + forward + " valueMode = " + valueMode + " value = " + value + " mSpeedStatus = " + mSpeedStatus);
    if (mTVK_IMediaPlayer == null) {
      return;
    }
    this.mFastSeekForward = forward;
    // Shows the bar, if hidden, so it is up for the whole seek.
    if (!mIsControlBarShowing) {
      showControlBar(false);
    }
    int status;
    switch (mSpeedStatus)
    {
      // The post happens only on the key step that leaves state 1; value-mode steps never post it.
      case 1:
        if (!valueMode) {
          getHandler().post(mFastSeekRunnable);
        }
        // falls through to the continued seek
      case 0:
      {
        long position;
        if (!valueMode)
        {
          // Each key step enlarges the step: in a 10 minute video the step is 8000 ms times the
          // count, so the third continued step moves 24,000 ms.
          mFastSeekCount++;
          position = getSeekPosition(getFastForwardDuration(), forward);
        }
        else
        {
          if (forward) {
            this.mSeekOffset += value;
          } else {
            this.mSeekOffset -= value;
          }
          // Measured from the live position plus the accumulated offset: at 30,000 ms, a first
          // step of 5000 and a second of 5000 give offset 10,000 and target 40,000 if playback has
          // not moved.
          position = getCurrentPosition() + this.mSeekOffset;
        }
        if (position < 0L) {
          position = 0L;
        }
        if (position > getDuration()) {
          position = getDuration();
        }
        // The tag carries the pending target to stopSeekProgress, which looks for a Long.
        mRewindForwardLayout.setTag(Long.valueOf(position));
        // Forward targets draw on the second bar and backward ones on the main bar.
        if (forward) {
          updateSeekBar(toProgress(position), mSecondSeekbar, true);
        } else {
          updateSeekBar(toProgress(position), mSeekbar, true);
        }
        mSpeedTimeText.setText(formatSeekTime(position));
        status = 0;
        break;
      }
      case 2:
      {
        mFastSeekCount = 0;
        mRewindForwardLayout.setVisibility(0);
        // Stored so the seek report can give the distance from here.
        mSeekStartSecond = getCurrentPosition() / 1000L;
        long position;
        if (!valueMode)
        {
          // The first key step is a fixed 10 s.
          if (forward) {
            position = getCurrentPosition() + 10000L;
          } else {
            position = getCurrentPosition() - 10000L;
          }
        }
        else
        {
          if (forward) {
            this.mSeekOffset = value;
          } else {
            this.mSeekOffset = -value;
          }
          position = getCurrentPosition() + this.mSeekOffset;
        }
        if (position < 0L) {
          position = 0L;
        }
        if (position > getDuration()) {
          position = getDuration();
        }
        showControlBar(false);
        mRewindForwardLayout.setTag(Long.valueOf(position));
        if (forward) {
          updateSeekBar(toProgress(position), mSecondSeekbar, true);
        } else {
          updateSeekBar(toProgress(position), mSeekbar, true);
        }
        mSpeedTimeText.setText(formatSeekTime(position));
        status = 1;
        break;
      }
      // Any other state goes back to idle without moving the tip.
      default:
        status = 2;
        break;
    }
    mSpeedStatus = status;
    mLastSeekForward = forward;
  }

  /**
   * True only while an ad plays and the player consumes the key; the key handlers then return at
   * once.
   */
  private boolean isAdKeyHandled(int keyCode, KeyEvent event)
  {
    return mTVK_IMediaPlayer != null && mTVK_IMediaPlayer.isPlayingAD() && mTVK_IMediaPlayer.onKeyEvent(event);
  }

  /**
   * Both aspect modes get their display names from string resources looked up by their keys, and
   * the view starts in original mode.
   */
  private void initProportion(Context context)
  {
    mProportionList = new ArrayList<>();
    mProportionNameMap = new HashMap<>();
    mProportion = "player_menu_proportion_original";
    mProportionList.add("player_menu_proportion_original");
    mProportionList.add("player_menu_proportion_full_screen");
    mProportionNameMap.put("player_menu_proportion_original",
        context.getResources()
        .getString(ResHelper.getStringResIDByName(context, "player_menu_proportion_original")));
    mProportionNameMap.put("player_menu_proportion_full_screen",
        context.getResources()
        .getString(ResHelper.getStringResIDByName(context, "player_menu_proportion_full_screen")));
  }

  /**
   * Decides whether this view reacts to a key at all. With the key lock on, only key 4 passes.
   * Otherwise the key must be in the accepted set, the view must be prepared and no recommendation
   * shown, and no key passes while an unpaused ad plays. Codes are Android KeyEvent values, e.g. 4
   * back, 19/20 up/down, 21/22 left/right, 23 and 66 OK/Enter, 82 menu.
   */
  private boolean shouldHandleKey(int keyCode)
  {
    if (mKeyLocked)
    {
      if (keyCode != 4) {
        return false;
      }
    }
    else
    {
      // The seek keys, 21, 22 and the media rewind and fast-forward codes 89 and 90, are accepted
      // only while seeking is enabled.
      boolean handle = keyCode == 82
          || ((keyCode == 21 || keyCode == 22 || keyCode == 89 || keyCode == 90) && mSeekEnabled)
          || keyCode == 23 || keyCode == 66 || keyCode == 4 || keyCode == 85
          || keyCode == 126 || keyCode == 127;
      // isPhilips devices accept two further codes, and the isOttApp platform accepts 165.
      if (isPhilips()) {
        handle = handle | (keyCode == 282 || keyCode == 125);
      }
      if (isOttApp()) {
        handle = handle | (keyCode == 165);
      }
      // Up and down are accepted only while the upDownVolFlag setting is 1, which is also its
      // default.
      if (1 == Cocos2dxHelper.getIntegerForKey("upDownVolFlag", 1)) {
        handle = handle | (keyCode == 20 || keyCode == 19);
      }
      // A playing, unpaused ad receives no keys through this path; isAdKeyHandled has already
      // offered the key to it.
      if (mTVK_IMediaPlayer != null && mTVK_IMediaPlayer.isPlayingAD() && !mTVK_IMediaPlayer.isPauseing()) {
        handle = false;
      }
      if (mShowingRecommendation || !mIsPrepared || !handle) {
        return false;
      }
    }
    return true;
  }

  /**
   * Pauses, shows the pause mask, reports the pause and stores its time. byClick marks a user
   * pause, which goes through onClickPause with the ad view and keeps the pause overlay off.
   * Returns false without a player, or when a pause during buffering is dropped on the two
   * platform tags checked here.
   */
  final boolean pausePlayer(boolean byClick)
  {
    if (mTVK_IMediaPlayer != null)
    {
      // The pause goes ahead unless the view is buffering on one of those two platform tags.
      if (!mIsBuffering || !Cocos2dxHelper.getPt().equals("CH") && !Cocos2dxHelper.getPt().equals("CHIQ"))
      {
        TVCommonLog.i("QQVODView", "pause player");
        if (byClick)
        {
          mTVK_IMediaPlayer.onClickPause(mAdVideoView);
          // canShowPauseMind then returns false, so the overlay stays hidden after a click pause.
          mShowPauseMind = false;
          // With the episode bar up and nothing focused, focus moves to the seek bar so left and
          // right can seek while paused.
          if (isEpisodeBarShowing() && PlayPauseFocused.PLAYER_PAUSE_NOFOCUSED == mPlayPauseFocused)
          {
            switchPauseFocus(PlayPauseFocused.PLAYER_PAUSE_SPEEDBAR);
            mPlayPauseFocused = PlayPauseFocused.PLAYER_PAUSE_SPEEDBAR;
          }
        }
        else
        {
          mTVK_IMediaPlayer.pause();
          if (isEpisodeBarShowing() && PlayPauseFocused.PLAYER_PAUSE_NOFOCUSED == mPlayPauseFocused)
          {
            switchPauseFocus(PlayPauseFocused.PLAYER_PAUSE_SPEEDBAR);
            mPlayPauseFocused = PlayPauseFocused.PLAYER_PAUSE_SPEEDBAR;
          }
        }
        if (canShowPauseMind()) {
          mPauseMind.setVisibility(0);
        }
        mPauseMask.setVisibility(0);
        notifyPlayState(PlayState.PAUSED);
        reportEventWithType(mPageName, "event_player_pause", null, "click");
        // Stored in seconds; startPlayer subtracts it from the resume time.
        mPauseTime = System.currentTimeMillis() / 1000L;
        return true;
      }
      TVCommonLog.i("QQVODView", "Buffering drop pause");
    }
    return false;
  }

  /**
   * Returns the position on a scale of mFakeDuration units, which it fixes on first use as
   * duration/900 capped at 10,000. A one hour video (3,600,000 ms) gets 4000 units and reads 2000
   * halfway; a three hour video gets the cap of 10,000.
   */
  final int getCurrentProgress()
  {
    int progress = 0;
    if (mTVK_IMediaPlayer != null && getDuration() > 0L)
    {
      double ratio = (double) getCurrentPosition() / getDuration();
      if (mFakeDuration == 0L)
      {
        mFakeDuration = getDuration() / 900L;
        if (mFakeDuration > 10000L) {
          mFakeDuration = 10000L;
        }
      }
      progress = (int) (ratio * mFakeDuration);
    }
    return progress;
  }

  /**
   * Step size in ms for a continued key seek, growing with mFastSeekCount. Videos under 20 minutes
   * (1,200,000 ms) step a flat 8000 ms per count; longer ones step a share of the duration that
   * grows quadratically up to count 37 and linearly after it, plus 10 s. The two curves meet at f1
   * = 1.5, both giving 15 percent.
   */
  private long getFastForwardDuration()
  {
    long duration = getDuration();
    if (duration < 1200000L) {
      return (long) (200000.0F / 25.0F * mFastSeekCount);
    }
    float f1 = mFastSeekCount / 25.0F;
    long forwardDuration;
    if (mFastSeekCount < 1.5 * 25.0F) {
      // Worked: a one hour video at count 5 has f1 = 0.2, so the step is 3,600,000 × 0.96 / 100 +
      // 10,000 = 44,560 ms.
      forwardDuration = (long) (duration * (4.0F * f1 * f1 + f1 * 4.0F) / 100.0F) + 10000L;
    } else {
      // From count 38: at count 40, f1 = 1.6 and the step is 3,600,000 × 16.6 / 100 + 10,000 =
      // 607,600 ms.
      forwardDuration = (long) (duration * (16.0F * f1 - 9.0F) / 100.0F) + 10000L;
    }
    TVCommonLog.i("QQVODView", "getFastForwardDuration forwardDuration = " + forwardDuration);
    return forwardDuration;
  }

  /**
   * Looks up the saved watch position for the current video, from the child-mode record in child
   * mode and from history otherwise, and returns it in ms. The record must belong to the same vid;
   * a time that does not parse is logged and gives 0. E.g. v_time 125 gives 125,000.
   */
  private long getHistoryHdPlayPos()
  {
    long watchedTime = 0L;
    if (mVideoInfo == null) {
      return 0L;
    }
    VideoInfo info;
    if (Cocos2dxHelper.isChildMode()) {
      info = ChildModeRecord.find(mVideoInfo.getCid(), mVideoInfo.getVid());
    } else {
      info = HistoryRecord.find(mVideoInfo.getCid());
    }
    long playHistoryPos = 0L;
    if (info != null && TextUtils.equals(info.v_vid, mVideoInfo.getVid()) && !TextUtils.isEmpty(info.v_time))
    {
      try
      {
        watchedTime = Integer.parseInt(info.v_time);
      }
      catch (NumberFormatException e)
      {
        TVCommonLog.e("QQVODView", "NumberFormatException: Invalid VideoWatchedTime: " + info.v_time);
      }
      playHistoryPos = watchedTime * 1000L;
    }
    TVCommonLog.i("QQVODView", "getPlayHistory playHistoryPos: " + playHistoryPos);
    return playHistoryPos;
  }

  /**
   * Maps the local play state onto mPlayState: LOADING becomes buffering, PLAYING started, PAUSED
   * paused and anything else stopped; the play-state listener then gets the original value.
   */
  private void notifyPlayState(int state)
  {
    mPlayState = state == PlayState.LOADING ? MultiScreenServer.PlayState.PLAYER_BUFFERING
        : state == PlayState.PLAYING ? MultiScreenServer.PlayState.PLAYER_STARTED
        : state == PlayState.PAUSED ? MultiScreenServer.PlayState.PLAYER_PAUSED : MultiScreenServer.PlayState.PLAYER_STOPPED;
    if (mPlayStateListener != null) {
      mPlayStateListener.onPlayStateChange(state);
    }
  }

  /**
   * Text for the loading speed: the player's own download speed when positive, otherwise the
   * device-wide bytes received since the previous call, from TrafficStats.
   */
  final String getDownloadSpeed()
  {
    String speed = null;
    if (mTVK_IMediaPlayer != null)
    {
      long downloadSpeed = mTVK_IMediaPlayer.getDownloadSpeed(1);
      if (downloadSpeed > 0L)
      {
        String value = String.valueOf(downloadSpeed);
        if (value.length() >= 4) {
          value = value.substring(0, 3);
        }
        speed = value + "KB/s";
      }
      TVCommonLog.d("QQVODView", "strPerSecond == " + speed);
    }
    if (TextUtils.isEmpty(speed))
    {
      long totalRxBytes = TrafficStats.getTotalRxBytes();
      // The first call that reaches this branch only records the counter and reports 0B/s.
      if (mLastRxBytes == 0L) {
        mLastRxBytes = totalRxBytes;
      }
      long received = totalRxBytes - mLastRxBytes;
      // Only more than 1024 bytes switches to KB: 2048 shows 2KB/s and exactly 1024 shows 1024B/s.
      // The figure is a delta per call, so it is per second only when called once a second.
      if (received > 1024L) {
        speed = received / 1024L + "KB/s";
      } else {
        speed = received + "B/s";
      }
      mLastRxBytes = totalRxBytes;
    }
    return speed;
  }

  /**
   * Reopens only when the definition differs, and tells the switch listener first.
   */
  private void switchVideoDefinition(String definition)
  {
    switchVideoDefinition(definition, false, true);
  }

  /**
   * Null or empty text hides the title instead of showing a blank line; getTitleText reads back
   * only a visible title.
   */
  private void setTitleText(String title)
  {
    if (title != null && !TextUtils.isEmpty(title))
    {
      mTitleText.setText(title);
      mTitleText.setVisibility(0);
      return;
    }
    mTitleText.setVisibility(4);
  }

  /**
   * One of the three conditions of isEpisodeBarShowing; set when the pause bar is shown and
   * cleared when leaving the menu in refreshAfterMenu.
   */
  public void setMenuVisibleMode(boolean shown)
  {
    this.mEpisodeBarShown = shown;
  }

  /**
   * Used instead of a real open when VODPreloadManager already has this video under way: it
   * replays the preload's recorded state into this view's listeners as if the player had just
   * reported it. PLAYER_OPEN does nothing, PLAYER_PREPARED posts mPreloadPreparedRunnable, and an
   * unknown state only logs.
   */
  private void openMediaPlayerWithPreload()
  {
    VODPreloadManager.PlayState playState = VODPreloadManager.getInstance().getPlayState();
    TVCommonLog.i("QQVODView", "### OpenMediaPlayerCgiPreload PlayState = " + playState);
    switch (playState)
    {
      case PLAYER_OPEN:
        break;
      case PLAYER_ADPREPARING:
        if (mOnPreAdListener != null)
        {
          TVCommonLog.i("QQVODView", "### OpenMediaPlayer AD preparing ");
          if (VODPreloadManager.getInstance().mVideoInfo == null) {
            TVCommonLog.i("QQVODView", "### mVideoInfo null...");
          }
          // Net video info is replayed first when the preload kept it.
          if (VODPreloadManager.getInstance().mVideoInfo != null && mOnNetVideoInfoListener != null) {
            mOnNetVideoInfoListener.onNetVideoInfo(mTVK_IMediaPlayer, VODPreloadManager.getInstance().mVideoInfo);
          }
          mOnPreAdListener.onPreAdPreparing(mTVK_IMediaPlayer);
          return;
        }
        break;
      case PLAYER_PREPARING:
        if (mOnVideoPreparingListener != null)
        {
          TVCommonLog.i("QQVODView", "### OpenMediaPlayer preparing ");
          if (VODPreloadManager.getInstance().mVideoInfo == null) {
            TVCommonLog.e("QQVODView", "### mVideoInfo null...");
          }
          if (VODPreloadManager.getInstance().mVideoInfo != null && mOnNetVideoInfoListener != null) {
            mOnNetVideoInfoListener.onNetVideoInfo(mTVK_IMediaPlayer, VODPreloadManager.getInstance().mVideoInfo);
          }
          // The original logo position is replayed only when the preload saw it shown.
          if (VODPreloadManager.getInstance().mIsOrigLogoShow && mOnLogoPositionListener != null)
          {
            mOnLogoPositionListener.onOriginalLogoPosition(mTVK_IMediaPlayer, VODPreloadManager.getInstance().mOrigLogoXaxis,
                VODPreloadManager.getInstance().mOrigLogoYaxis,
                VODPreloadManager.getInstance().mOrigLogoHeight,
                VODPreloadManager.getInstance().mOrigLogoWidth,
                VODPreloadManager.getInstance().mIsOrigLogoShow);
            TVCommonLog.i("QQVODView", "### set orig logo position.");
          }
          mOnVideoPreparingListener.onVideoPreparing(mTVK_IMediaPlayer);
          return;
        }
        break;
      case PLAYER_ONERR:
        if (mOnErrorListener != null)
        {
          // The preload's error model, codes and details are passed on unchanged.
          mOnErrorListener.onError(mTVK_IMediaPlayer, VODPreloadManager.getInstance().mModel, VODPreloadManager.getInstance().mWhat,
              VODPreloadManager.getInstance().mExtra, VODPreloadManager.getInstance().mDetailInfo, null);
          return;
        }
        break;
      case PLAYER_ADPREPARED:
      {
        TVCommonLog.w("QQVODView", "### OpenMediaPlayer AD prepared ");
        if (mOnPreAdListener != null)
        {
          if (VODPreloadManager.getInstance().mVideoInfo == null) {
            TVCommonLog.i("QQVODView", "### mVideoInfo null...");
          }
          if (VODPreloadManager.getInstance().mVideoInfo != null && mOnNetVideoInfoListener != null) {
            mOnNetVideoInfoListener.onNetVideoInfo(mTVK_IMediaPlayer, VODPreloadManager.getInstance().mVideoInfo);
          }
          mOnPreAdListener.onPreAdPrepared(mTVK_IMediaPlayer, 0L);
          return;
        }
        break;
      }
      case PLAYER_PREPARED:
      {
        TVCommonLog.w("QQVODView", "### OpenMediaPlayer prepared ");
        getHandler().post(mPreloadPreparedRunnable);
        return;
      }
      default:
      {
        TVCommonLog.e("QQVODView", "### OpenMediaPlayer PlayState error state.");
        break;
      }
    }
  }

  /**
   * Definition changes are skipped while an ad plays.
   */
  private void switchDefinitionIfNotAd(String definition)
  {
    if (mTVK_IMediaPlayer != null && !mTVK_IMediaPlayer.isPlayingAD()) {
      switchVideoDefinition(definition);
    }
  }

  /**
   * Cancels pending show and hide tasks, tells the visibility listener, then hides now or after 3
   * s. getHandler below always returns a handler, so the null branch is not reached through it.
   */
  final void hideControlBar(boolean delayed)
  {
    Handler handler = getHandler();
    if (handler != null)
    {
      handler.removeCallbacks(mHideControlBarRunnable);
      handler.removeCallbacks(mShowControlBarRunnable);
      if (mControlBarVisibilityListener != null) {
        mControlBarVisibilityListener.onControlBarDisappear();
      }
      if (delayed)
      {
        handler.postDelayed(mHideControlBarRunnable, 3000L);
        return;
      }
      handler.post(mHideControlBarRunnable);
    }
  }

  /**
   * Builds the dialog only when none is showing, so repeated back presses give one dialog; the
   * button listeners are given this view.
   */
  private void showExitDialog()
  {
    if (mExitDialog != null && mExitDialog.isShowing()) {
      return;
    }
    TvDialogBuilder builder = new TvDialogBuilder(mContext);
    builder.setTitle(ResHelper.getStringResIDByName(mContext, "exit_title"))
        .setMessage(ResHelper.getStringResIDByName(mContext, "back_message"), 17)
        .setPositiveButton(ResHelper.getStringResIDByName(mContext, "back_gohome"), new ExitDialogPositiveListener(this))
        .setNegativeButton(ResHelper.getStringResIDByName(mContext, "back_backapp"), new ExitDialogNegativeListener(this)).applyStyle();
    mExitDialog = builder.create();
    mExitDialog.show();
  }

  /**
   * Shows the loading layout with a live speed readout, removing the refresher before posting so
   * one copy runs, hides the pause overlay, reports LOADING and shows the control bar.
   */
  final void showLoading(boolean menuShowing)
  {
    getHandler().removeCallbacks(mLoadingSpeedRunnable);
    getHandler().post(mLoadingSpeedRunnable);
    mLoadingLayout.setVisibility(0);
    mIsNotLoading = false;
    if (mPauseMind.getVisibility() == 0) {
      mPauseMind.setVisibility(4);
    }
    notifyPlayState(PlayState.LOADING);
    showControlBar(false);
  }

  /**
   * Adds the SDK video surface first and inflates the controller afterwards, so the controller is
   * drawn on top of the video; every view field used later is looked up here by resource name.
   */
  private void makeControllerView()
  {
    mVideoView = TVK_SDKMgr.getProxyFactory().createVideoView(mContext);
    addView((View) mVideoView);
    ((View) mVideoView).setBackgroundColor(-16777216);
    // Inflated with attachToRoot true, so the call returns this view and each lookup searches the
    // whole tree.
    mControllerView = ((LayoutInflater) mContext.getSystemService("layout_inflater"))
        .inflate(ResHelper.getLayoutResIDByName(mContext, "layout_media_controller"), this, true);
    mAdVideoView = (FrameLayout) mControllerView.findViewById(ResHelper.getIdResIDByName(mContext, "ad_video_view"));
    mIvbVideoView = (FrameLayout) mControllerView.findViewById(ResHelper.getIdResIDByName(mContext, "ivb_video_view"));
    mMenuView = (VideoPlayerMenuView) mControllerView.findViewById(ResHelper.getIdResIDByName(mContext, "controller_player_menu"));
    mTrailerButton = (TextView) mMenuView.findViewById(ResHelper.getIdResIDByName(mContext, "btn_trailer"));
    mChannelMenuView = (VideoPlayerMenuChannelView) mControllerView.findViewById(ResHelper.getIdResIDByName(mContext,
        "controller_player_channel_menu"));
    mWaterMaskView = mControllerView.findViewById(ResHelper.getIdResIDByName(mContext, "video_player_watermask"));
    mPauseMask = (FrameLayout) mControllerView.findViewById(ResHelper.getIdResIDByName(mContext, "player_pause_mask"));
    ((View) mVideoView).setBackgroundColor(-16777216);
    mTitleText = (TextView) mControllerView.findViewById(ResHelper.getIdResIDByName(mContext, "video_title_text"));
    mSpeedTimeText = (TextView) mControllerView.findViewById(ResHelper.getIdResIDByName(mContext, "video_speed_time_text"));
    mTotalTimeText = (TextView) mControllerView.findViewById(ResHelper.getIdResIDByName(mContext, "video_total_time_text"));
    mTopLayout = (RelativeLayout) mControllerView.findViewById(ResHelper.getIdResIDByName(mContext, "video_top_layout"));
    mBottomLayout = (RelativeLayout) mControllerView.findViewById(ResHelper.getIdResIDByName(mContext, "video_bottom_layout"));
    mRewindForwardLayout = (LinearLayout) mControllerView.findViewById(ResHelper.getIdResIDByName(mContext, "video_player_rewind_forward_layout"));
    mSeekbar = mControllerView.findViewById(ResHelper.getIdResIDByName(mContext, "video_player_time_seekbar"));
    mPauseMind = mControllerView.findViewById(ResHelper.getIdResIDByName(mContext, "bg_video_pause_mind"));
    mSecondSeekbar = mControllerView.findViewById(ResHelper.getIdResIDByName(mContext, "video_player_time_second_seekbar"));
    mLoadingLayout = mControllerView.findViewById(ResHelper.getIdResIDByName(mContext, "video_preparing_progress_bar_layout"));
    mLoadingSpeedText = (TextView) mControllerView.findViewById(ResHelper.getIdResIDByName(mContext,
        "video_preparing_progress_loading_speed_text"));
    mSeekBarLayout = (RelativeLayout) mControllerView.findViewById(ResHelper.getIdResIDByName(mContext, "video_seek_bar_layout"));
    mStartPauseLayout = (RelativeLayout) mControllerView.findViewById(ResHelper.getIdResIDByName(mContext, "video_player_start_pause_layout"));
    mBottomEpisodeLayout = (RelativeLayout) mControllerView.findViewById(ResHelper.getIdResIDByName(mContext, "video_bottom_episode_layout"));
    mEpisodeChooserView = (EpisodeHListChooserView) mControllerView.findViewById(ResHelper.getIdResIDByName(mContext, "episode_menu"));
    mEpisodeLayout = (RelativeLayout) mControllerView.findViewById(ResHelper.getIdResIDByName(mContext, "episode_layout"));
    mStartView = mControllerView.findViewById(ResHelper.getIdResIDByName(mContext, "video_player_start"));
    mStartFocusedView = mControllerView.findViewById(ResHelper.getIdResIDByName(mContext, "video_player_start_focused"));
    mPauseFocusedView = mControllerView.findViewById(ResHelper.getIdResIDByName(mContext, "video_player_pause_focused"));
    mSeekbarWhite = mControllerView.findViewById(ResHelper.getIdResIDByName(mContext, "video_player_time_seekbar_white"));
    mVoiceLayout = (LinearLayout) mControllerView.findViewById(ResHelper.getIdResIDByName(mContext, "video_voice_layout"));
    mProjectionTips = (ImageView) mControllerView.findViewById(ResHelper.getIdResIDByName(mContext, "video_projection_playing_tips"));
    mPreparingProgressBar = (ProgressBar) mControllerView.findViewById(ResHelper.getIdResIDByName(mContext, "video_preparing_progress_bar"));
    // On the two platform tags checked here the spinner is hidden, leaving the rest of the loading
    // layout.
    if (mPreparingProgressBar != null && ("CH".equals(Cocos2dxHelper.getPt()) || "CHIQ".equals(Cocos2dxHelper.getPt())))
    {
      mPreparingProgressBar.setVisibility(4);
      TVCommonLog.i("QQVODView", "### makeControllerView CH invisible buffer logo.");
    }
    mSeekBarLayout.setOnTouchListener(new SeekBarTouchListener(this));
    mSeekBarLayout.setOnHoverListener(new SeekBarHoverListener(this));
    // A downloaded watermark image replaces the default background; it is decoded on a new thread
    // so view creation does not wait for it.
    String iconPath = IconDownloadManager.getInstance().getIconPath("player_watermark");
    TVCommonLog.d("QQVODView", "getIconPath:player_watermark=" + iconPath);
    if (!TextUtils.isEmpty(iconPath))
    {
      mWaterMaskView.setBackgroundResource(ResHelper.getDrawableResIDByName(mContext, "transparent"));
      new Thread(new LoadingIconDecodeRunnable(this, iconPath)).start();
    }
  }

  /**
   * Cancels pending tasks, informs the listeners and lays out either the pause-mode bar or the
   * playing bar, then posts mShowControlBarRunnable; any later hide is left to hideControlBar.
   */
  final void showControlBar(boolean autoHide)
  {
    Handler handler = getHandler();
    if (handler != null)
    {
      handler.removeCallbacks(mHideControlBarRunnable);
      handler.removeCallbacks(mShowControlBarRunnable);
      if (mControlBarVisibilityListener != null) {
        mControlBarVisibilityListener.onControlBarAppear();
      }
      if (mMenuTipsListener != null) {
        mMenuTipsListener.onHideMenuTips();
      }
      // Pause mode: focused start button, coloured seek bar, and the episode bar too when it may
      // show.
      if (mShowPauseBar)
      {
        if (isEpisodeBarShowing())
        {
          mEpisodeLayout.setVisibility(0);
          mBottomEpisodeLayout.setVisibility(0);
        }
        mStartView.setVisibility(4);
        mStartFocusedView.setVisibility(0);
        mSeekbarWhite.setVisibility(4);
        mSeekbar.setVisibility(0);
        mPauseFocusedView.setVisibility(4);
      }
      else
      {
        // Playing mode: the episode bar is hidden and the pause button carries the focus look.
        mEpisodeLayout.setVisibility(4);
        mBottomEpisodeLayout.setVisibility(4);
        mStartView.setVisibility(4);
        mStartFocusedView.setVisibility(4);
        mSeekbarWhite.setVisibility(4);
        mSeekbar.setVisibility(0);
        mPauseFocusedView.setVisibility(0);
      }
      if (!autoHide || isEpisodeBarShowing())
      {
        handler.post(mShowControlBarRunnable);
        return;
      }
      handler.post(mShowControlBarRunnable);
    }
  }

  /**
   * Posts LayoutUpdateRunnable so it runs after the current message instead of inline.
   */
  @SuppressLint("NewApi")
  final void postLayoutUpdate()
  {
    getHandler().post(new LayoutUpdateRunnable(this));
  }

  public static boolean isOttApp()
  {
    return TextUtils.equals(Cocos2dxHelper.getPt(), "OTTAPP");
  }

  /**
   * For a trailer, the see-full button shows only when the trailer listener agrees, with the
   * preview click listener attached if one was set; it is hidden otherwise.
   */
  final void updateTrailerButton()
  {
    if (mIsTrailer)
    {
      if (mTrailerButton != null)
      {
        if (mTrailerTipsListener == null || !mTrailerTipsListener.onShowBtnSeeTotal())
        {
          mTrailerButton.setVisibility(8);
          return;
        }
        mTrailerButton.setVisibility(0);
        if (mTrailerClickListener != null) {
          mTrailerButton.setOnClickListener(mTrailerClickListener);
        }
      }
      return;
    }
    mTrailerButton.setVisibility(8);
  }

  public static boolean isPhilips()
  {
    return "PHILIPS".equals(Cocos2dxHelper.getPt()) || Cocos2dxHelper.getVRomType() == 4;
  }

  /**
   * Reported under the player page and play-control module, whereas reportEvent uses the page name
   * and the VOD view module.
   */
  final void reportFullscreenClick()
  {
    Properties properties = new Properties();
    if (!TextUtils.isEmpty(getCid())) {
      properties.put("cid", getCid());
    }
    if (!TextUtils.isEmpty(getVid())) {
      properties.put("vid", getVid());
    }
    StatEvent initedStatData = StatUtil.getInitedStatData();
    initedStatData.setEventInfo(UniformStatConstants.Page.PAGE_PLAYER_ACTIVITY.name(),
        UniformStatConstants.Module.MODULE_PLAY_CONTROL.name(), null, "event_player_fullscreen_item_clicked",
        null, null);
    StatUtil.setUniformStatData(initedStatData, properties, PathManager.getInstance().toJsonString(), "click",
        null);
    StatUtil.reportUAStream(initedStatData);
  }

  /**
   * Attaches every SDK callback held in fields to the current player. It must run after each
   * change of player, as createMediaPlayer and onDefPreloadPrepared do; recycle(0) clears the
   * callbacks again before release.
   */
  private void setPlayerListeners()
  {
    if (mTVK_IMediaPlayer != null)
    {
      mTVK_IMediaPlayer.setOnErrorListener(mOnErrorListener);
      mTVK_IMediaPlayer.setOnCompletionListener(mOnCompletionListener);
      mTVK_IMediaPlayer.setOnMidAdListener(mOnMidAdListener);
      mTVK_IMediaPlayer.setOnVideoPreparingListener(mOnVideoPreparingListener);
      mTVK_IMediaPlayer.setOnVideoPreparedListener(mOnVideoPreparedListener);
      mTVK_IMediaPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
      mTVK_IMediaPlayer.setOnSeekCompleteListener(mOnSeekCompleteListener);
      mTVK_IMediaPlayer.setOnNetVideoInfoListener(mOnNetVideoInfoListener);
      mTVK_IMediaPlayer.setOnInfoListener(mOnInfoListener);
      mTVK_IMediaPlayer.setOnPreAdListener(mOnPreAdListener);
      mTVK_IMediaPlayer.setOnLogoPositonlistener(mOnLogoPositionListener);
      mTVK_IMediaPlayer.setOnPostrollAdListener(mOnPostrollAdListener);
      FactoryManager.setPlayManagerServiceListener(mPlayManagerServiceListener);
      mTVK_IMediaPlayer.setOnGetVideoPlayUrlListener(mOnGetVideoPlayUrlListener);
    }
  }

  /**
   * The chooser counts only once its video list is loaded; before that it neither takes a key
   * listener nor makes the episode bar show.
   */
  private boolean isEpisodeReady()
  {
    return mEpisodeChooserView != null && mEpisodeChooserView.getVideoListReady();
  }

  /**
   * Replays the logo data DefPreloadManager recorded while its player prepared, so this view's
   * logo listener sees data reported before it was attached.
   */
  private void applyDefPreloadLogo()
  {
    if (mOnLogoPositionListener != null)
    {
      DefPreloadManager manager = DefPreloadManager.getInstance();
      if (manager.isSeeking) {
        mOnLogoPositionListener.onOriginalLogoPosition(mTVK_IMediaPlayer, manager.adCount, manager.logoCount,
            manager.infoCount, manager.errorCount, manager.isBuffering);
      }
      if (manager.isPrepared) {
        mOnLogoPositionListener.onLogoPosition(mTVK_IMediaPlayer, manager.bufferCount, manager.seekCount, manager.prepareTime,
            manager.startPosition, manager.isReady);
      }
    }
  }

  /**
   * Starts playback, hides the pause mask and broadcasts a play-start intent. The first start only
   * sets mHasStarted; each later one reports a resume with the pause length. Returns false when
   * mCanStart blocks starting, otherwise mHasStarted.
   */
  final boolean startPlayer()
  {
    if (!mCanStart) {
      return false;
    }
    if (mTVK_IMediaPlayer != null)
    {
      TVCommonLog.i("QQVODView", "start player");
      notifyPlayState(PlayState.PLAYING);
      mTVK_IMediaPlayer.start();
      mPauseMask.setVisibility(4);
      // E.g. paused at second 1000 and resumed at 1045, the report carries pause_time 45.
      if (mHasStarted)
      {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("pause_time", "" + (System.currentTimeMillis() / 1000L - mPauseTime));
        reportEventWithType(mPageName, "event_player_resume", map, "show");
      }
      else
      {
        mHasStarted = true;
      }
      Intent intent = new Intent();
      intent.setAction("com.tencent.videotv.play_start");
      getContext().sendBroadcast(intent);
    }
    return mHasStarted;
  }

  /**
   * Hides the bars and seek tip, then hands over to the menu-click listener when one is set or
   * toggles the built-in menu; nothing happens during an ad.
   */
  public final void showMenu()
  {
    if (mTVK_IMediaPlayer != null && !mTVK_IMediaPlayer.isPlayingAD())
    {
      getHandler().removeCallbacks(mHideControlBarRunnable);
      getHandler().removeCallbacks(mShowControlBarRunnable);
      mTopLayout.setVisibility(4);
      mBottomLayout.setVisibility(4);
      mEpisodeLayout.setVisibility(4);
      if (mRewindForwardLayout != null && mRewindForwardLayout.getVisibility() == 0) {
        mRewindForwardLayout.setVisibility(4);
      }
      if (mMenuClickListener == null)
      {
        toggleMenu();
        return;
      }
      mMenuClickListener.OnMenuClicked();
    }
  }

  /**
   * The pause overlay may show only when not loading, not suppressed by a click pause, with no
   * projection tip visible, and in default play mode.
   */
  final boolean canShowPauseMind()
  {
    return mIsNotLoading && mShowPauseMind && mProjectionTips.getVisibility() != 0 && mPlayMode == PlayModes.MODE_DEFAULT;
  }

  /**
   * Clears the reported item so the next start report begins a new pair.
   */
  private void resetChiqReport()
  {
    mReportVid = null;
    mChiqStartSent = false;
    mChiqQuitSent = false;
    mReportPlayMode = PlayModes.MODE_DEFAULT;
  }

  /**
   * Sends a quit only after a start for a known id and only once; the live or VOD form follows the
   * mode saved with the start, not the current mode.
   */
  final void sendChiqQuitReport()
  {
    if (!TextUtils.isEmpty(mReportVid) && true == mChiqStartSent && !mChiqQuitSent)
    {
      if (mReportPlayMode == PlayModes.MODE_LIVE) {
        ChiqPlayReporter.getInstance().reportLiveQuit(mReportVid);
      } else {
        ChiqPlayReporter.getInstance().reportVodQuit(mReportVid);
      }
      mChiqQuitSent = true;
    }
    TVCommonLog.i("QQVODView",
        "### CHIQ send quit report playMode:" + mReportPlayMode + ", sendStart:" + mChiqStartSent + ", sendQuit:" + mChiqQuitSent + ", vid:" + mReportVid);
  }

  /**
   * Live mode reports the cid, other modes the vid; the id and mode are saved so the matching quit
   * can follow.
   */
  final void sendChiqStartReport()
  {
    if (mPlayMode == PlayModes.MODE_LIVE)
    {
      ChiqPlayReporter.getInstance().reportLiveStart(getCid());
      mReportVid = new String(getCid());
    }
    else
    {
      ChiqPlayReporter.getInstance().reportVodStart(getVid());
      mReportVid = new String(getVid());
    }
    mChiqStartSent = true;
    mChiqQuitSent = false;
    mReportPlayMode = mPlayMode;
    TVCommonLog.i("QQVODView",
        "### CHIQ send start report playMode:" + mReportPlayMode + ", sendStart:" + mChiqStartSent + ", sendQuit:" + mChiqQuitSent + ", vid:" + mReportVid);
  }

  /**
   * Builds a query-style string of platform, channel, cid, vid, device fields and 4K support, with
   * empty cid and vid when no video is set, and sends it as a monitoring report.
   */
  final void reportUhdDefinition()
  {
    StringBuilder builder = new StringBuilder();
    builder.append("pt=" + Cocos2dxHelper.getPt());
    builder.append("&channelid=" + Cocos2dxHelper.getChannelID());
    String cid;
    if (mVideoInfo != null) {
      cid = mVideoInfo.getCid();
    } else {
      cid = "";
    }
    builder.append(new StringBuilder().append("&cid=").append(cid).toString());
    String vid;
    if (mVideoInfo != null) {
      vid = mVideoInfo.getVid();
    } else {
      vid = "";
    }
    builder.append(new StringBuilder().append("&vid=").append(vid).toString());
    builder.append("&MD=" + Cocos2dxHelper.getModel());
    builder.append("&DV=" + Cocos2dxHelper.getDevice());
    builder.append("&BD=" + Cocos2dxHelper.getBoard());
    builder.append("&supportdef=" + AndroidNDKSyncHelper.isSupport4kDefinition());
    TVCommonLog.i("QQVODView", "### onNetVideoInfoUhdDefReport: " + builder.toString());
    StatUtil.reportEagleEye(QQLiveApplication.getAppContext(), 3, "vodPlayer", 1019, 100, builder.toString());
  }

  public int getPlayMode()
  {
    return mPlayMode;
  }

  /**
   * Returns 1 only for the full-screen key; the original key and any unknown value give 0.
   */
  public int getProportionType(String proportion)
  {
    if (TextUtils.equals("player_menu_proportion_original", proportion)
        || !TextUtils.equals("player_menu_proportion_full_screen", proportion)) {
      return 0;
    }
    return 1;
  }

  public long getCurrentPosition()
  {
    if (mTVK_IMediaPlayer == null) {
      return 0L;
    }
    return mTVK_IMediaPlayer.getCurrentPostion();
  }

  public View getMenuView()
  {
    if (mIsChannelMenu) {
      return mChannelMenuView;
    }
    return mMenuView;
  }

  public String getVid()
  {
    if (mVideoInfo == null) {
      return "";
    }
    return mVideoInfo.getVid();
  }

  /**
   * Formats ms as HH:MM:SS with zero padding; hours wrap at 24. E.g. 3,725,000 ms gives 01:02:05.
   */
  public String formatTime(long time)
  {
    int seconds = (int) (time / 1000L) % 60;
    int minutes = (int) (time / 60000L % 60L);
    int hours = (int) (time / 3600000L % 24L);
    String secondText;
    if (seconds > 9) {
      secondText = seconds + "";
    } else {
      secondText = "0" + seconds;
    }
    String minuteText;
    if (minutes > 9) {
      minuteText = minutes + "";
    } else {
      minuteText = "0" + minutes;
    }
    String hourText;
    if (hours > 9) {
      hourText = hours + "";
    } else {
      hourText = "0" + hours;
    }
    return hourText + ":" + minuteText + ":" + secondText;
  }

  public ArrayList<String> getDefinitionList()
  {
    return mDefinitionList;
  }

  public void hideControlBarNow()
  {
    hideControlBar(false);
  }

  public void setCoverPullType(int coverPullType)
  {
    TVCommonLog.i("QQVODView", "### setCoverPullType:" + coverPullType);
    this.mCoverPullType = coverPullType;
  }

  public void setPlayerProgress(int progress, int secondProgress, int max) {}

  public void setPreviewClickListener(View.OnClickListener listener)
  {
    this.mTrailerClickListener = listener;
  }

  /**
   * Ignored until the chooser's list is ready; setEpisodeMenu calls it again once that is true.
   */
  public void setEpisodeKeyListener(View.OnKeyListener listener)
  {
    if (listener != null && isEpisodeReady()) {
      mEpisodeChooserView.setKeyListener(listener);
    }
  }

  /**
   * The new user info is used by the next open or definition switch.
   */
  public void setUserInfo(TVK_UserInfo userInfo)
  {
    this.mUserInfo = userInfo;
    mUserInfoReset = true;
    TVCommonLog.i("QQVODView", "resetUserInfo");
  }

  /**
   * Starts playing a video: sends the last heartbeat of the previous one, records the new details,
   * then either replays a matching preload or stops the current player and opens the new video. A
   * null videoInfo is ignored; with no player the error listener receives code 122.
   */
  public void openMediaPlayer(TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String lastDefinition, long startPosition,
      long skipEndPosition, String title, boolean useDanmu)
  {
    TVCommonLog.i("QQVODView", "### OpenMediaPlayer enter lastDefinition:" + lastDefinition);
    if (videoInfo == null)
    {
      TVCommonLog.i("QQVODView", "### OpenMediaPlayer videoInfo == null");
      return;
    }
    // Attaches mIvbVideoView to the video info as its extra object.
    videoInfo.setExtraObject(mIvbVideoView);
    // The previous video's heartbeat goes out only if it reached prepared and reporting is not
    // skipped.
    if (this.mVideoInfo != null && mIsPrepared && !mSkipIrsReport && mTVK_IMediaPlayer != null)
    {
      TVCommonLog.i("QQVODView",
          "qqvodview OpenMediaPlayer IRreport reportIRSStopPlayer vid: " + this.mVideoInfo.getVid()
          + ", cid: " + this.mVideoInfo.getCid() + ", duration: " + mTVK_IMediaPlayer.getDuration() + ", pos: "
          + mTVK_IMediaPlayer.getCurrentPostion());
      IrsReporter.getInstance()
          .reportHeartBeat(this.mVideoInfo.getVid(), this.mVideoInfo.getCid(), mTVK_IMediaPlayer.getDuration(), mTVK_IMediaPlayer.getCurrentPostion());
    }
    this.mUseDanmu = useDanmu;
    this.mLastDefinition = lastDefinition;
    this.mVideoInfo = videoInfo;
    this.mUserInfo = userInfo;
    mIsBuffering = false;
    String vid;
    if (this.mVideoInfo == null) {
      vid = "";
    } else {
      vid = this.mVideoInfo.getVid();
    }
    String pt = Cocos2dxHelper.getPt();
    // Watch-time stats follow the new vid on the two platform tags, except on channel 10028.
    if (("CH".equalsIgnoreCase(pt) || "CHIQ".equalsIgnoreCase(pt)) && 10028 != Cocos2dxHelper.getChannelID()) {
      WatchTimeStat.getInstance().notifyWatchTimeStatChangeVid(vid);
    }
    setSelectedVid(vid);
    setTitleText(title);
    // Seeds the resume fallback used by switchVideoDefinition.
    this.mPreRightPosition = startPosition;
    if (mUsePreloadPlayer)
    {
      // A second open on a preload player resets the preload manager's state first.
      if (mIsOpened) {
        VODPreloadManager.getInstance().setPlayState(VODPreloadManager.PlayState.PLAYER_INIT);
      }
      // A preload matching vid, definition, account and VIP state is replayed, and no real open
      // happens.
      if (VODPreloadManager.getInstance()
          .isUsePreloadCgi(vid, lastDefinition, AccountProxy.getAccount(), VipManagerProxy.isVip()))
      {
        openMediaPlayerWithPreload();
        mIsOpened = true;
        return;
      }
      // A running preload that does not match is destroyed and createMediaPlayer is called again.
      if (VODPreloadManager.getInstance().isPreloading())
      {
        TVCommonLog.i("QQVODView", "### OpenMediaPlayer not use preload cgi CreateMediaPlayer.");
        VODPreloadManager.getInstance().destroyMediaPlayer();
        createMediaPlayer(QQLiveApplication.getAppContext());
      }
    }
    else if (AndroidNDKSyncHelper.isSupportCgiPreload() && !VODPreloadManager.getInstance()
        .isUsePreloadCgi(vid, lastDefinition, AccountProxy.getAccount(), VipManagerProxy.isVip()))
    {
      TVCommonLog.i("QQVODView", "### OpenMediaPlayer not use preload cgi, clear preload task.");
      // Without a preload player, a preload task that will not be used is cleared.
      VODPreloadManager.getInstance().clearPreloadTask(true);
    }
    if (mTVK_IMediaPlayer != null)
    {
      // Window type 0 and a stop come before every real open.
      videoInfo.setPlayWindowType(0);
      mTVK_IMediaPlayer.stop();
      // Zero or negative means no early end, stored as -1.
      if (skipEndPosition <= 0L) {
        skipEndPosition = -1L;
      }
      this.mSkipEndPosition = skipEndPosition;
      mIsPrepared = false;
      mIrsStopReported = false;
      // With comments on, the comment view is attached first; the finally block opens the player
      // whether or not attaching throws.
      if (useDanmu)
      {
        try
        {
          TVCommonLog.i("QQVODView", "openMediaPlayer attachDanmuView");
          mTVK_IMediaPlayer.attachDanmuView();
        }
        catch (IllegalStateException e)
        {
          e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
          e.printStackTrace();
        }
        finally
        {
          AppStartProxy.getStartManager(mContext).start();
          mTVK_IMediaPlayer.openMediaPlayer(mContext, userInfo, videoInfo, lastDefinition, startPosition, this.mSkipEndPosition);
          if (mUsePreloadPlayer) {
            VODPreloadManager.getInstance().setPlayState(VODPreloadManager.PlayState.PLAYER_OPEN);
          }
          mIsOpened = true;
        }
      }
      else
      {
        AppStartProxy.getStartManager(mContext).start();
        mTVK_IMediaPlayer.openMediaPlayer(mContext, userInfo, videoInfo, lastDefinition, startPosition, this.mSkipEndPosition);
        if (mUsePreloadPlayer) {
          VODPreloadManager.getInstance().setPlayState(VODPreloadManager.PlayState.PLAYER_OPEN);
        }
        mIsOpened = true;
      }
    }
    else if (mErrorCallback != null)
    {
      // Reached only when no player exists.
      mErrorCallback.onError(122, 0, 0, null, null);
    }
    // Closes the previous item's report pair and resets it, so a later sendChiqStartReport begins
    // a new pair.
    if ("CHIQ".equalsIgnoreCase(Cocos2dxHelper.getPt()))
    {
      sendChiqQuitReport();
      resetChiqReport();
    }
  }

  /**
   * setPayListener stores into the same field.
   */
  public void setCompletionListener(CompletionListener3 listener)
  {
    this.mPayListener = listener;
  }

  public void setPayListener(CompletionListener3 listener)
  {
    setCompletionListener(listener);
  }

  public void setControlBarListener(ControlBarVisibilityListener listener)
  {
    this.mControlBarVisibilityListener = listener;
  }

  public void setAdPreparationListener(AdPreparationListener listener)
  {
    this.mPlayerListener = listener;
  }

  public void setPlayerListener(AdPreparationListener listener)
  {
    setAdPreparationListener(listener);
  }

  public void setAdListener(AdPreparationListener listener)
  {
    setAdPreparationListener(listener);
  }

  /** The listener hears preparing, prepared and each switch of definition. */
  public void setPrepareListener(PrepareListener listener)
  {
    this.mDefinitionListener = listener;
    this.mDefinitionSwitchListener = listener;
  }

  public void setDefinitionListener(PrepareListener listener)
  {
    setPrepareListener(listener);
  }

  public void setExitPlayerListener(ExitPlayerListener listener)
  {
    this.mExitPlayerListener = listener;
  }

  /**
   * Overloaded: this form stores the seek callback, while the DefSwitchLoginListener2 form below
   * stores the login listener in mSeekListener.
   */
  public void setSeekListener(SeekListener listener)
  {
    this.mSeekCallback = listener;
  }

  /** The screens that take the fhd/uhd login themselves hand it in here. */
  public void setSeekListener(DefSwitchLoginListener2 listener)
  {
    setDefSwitchLoginListener(listener);
  }

  public void setInfoListener(InfoListener2 listener)
  {
    this.mStateListener = listener;
  }

  public void setStateListener(InfoListener2 listener)
  {
    setInfoListener(listener);
  }

  public void setMenuClickListener(MenuClickListener listener)
  {
    this.mMenuClickListener = listener;
  }

  public void setPlayStateListener(PlayStateListener listener)
  {
    this.mPlayStateListener = listener;
  }

  public void setPlayListener(PlayStateListener listener)
  {
    setPlayStateListener(listener);
  }

  public void setMenuTipsListener(MenuTipsListener listener)
  {
    this.mMenuTipsListener = listener;
  }

  public void setRecommendationListener(RecommendationListener listener)
  {
    this.mRecommendationListener = listener;
  }

  public void setPlayUrlListener(PlayUrlListener2 listener)
  {
    this.mPlayUrlCallback = listener;
  }

  public void setPayChInfoListener(PayChInfoListener listener)
  {
    this.mNetVideoInfoCallback = listener;
  }

  public void setTrailerTipsListener(TrailerTipsListener listener)
  {
    this.mTrailerTipsListener = listener;
  }

  public void setPlayProgressListener(PlayProgressListener listener)
  {
    this.mLogoListener = listener;
  }

  public void setLogoListener(PlayProgressListener listener)
  {
    setPlayProgressListener(listener);
  }

  public void setErrorListener(ErrorListener3 listener)
  {
    this.mErrorCallback = listener;
  }

  public void setPostrollAdCallback(AdPreparationListener callback)
  {
    this.mPostrollAdCallback = callback;
  }

  public void setToastInfoListener(ToastInfoListener listener)
  {
    this.mVipListener = listener;
  }

  public void setVipListener(ToastInfoListener listener)
  {
    setToastInfoListener(listener);
  }

  /**
   * Stored in mSeekListener, which holds the login listener rather than the seek callback.
   */
  public void setDefSwitchLoginListener(DefSwitchLoginListener2 listener)
  {
    this.mSeekListener = listener;
  }

  public void setOnDefSwitchLoginListener(DefSwitchLoginListener2 listener)
  {
    setDefSwitchLoginListener(listener);
  }

  public void setDefinitionChooseListener(DefinitionChooseListener listener)
  {
    this.mDefinitionChooseListener = listener;
  }

  public void setDefinitionListListener(DefinitionListListener listener)
  {
    this.mDefinitionListListener = listener;
  }

  public void setChannelMenuData(OnDefinitionSelectedListener listener)
  {
    mChannelMenuView.setChannelChangeListener(listener);
  }

  /**
   * Pauses and clears the screen for the recommendation view, only when a recommendation listener
   * is set. While mShowingRecommendation is true, shouldHandleKey rejects every key outside the
   * key lock; hideRecommendation reverses this.
   */
  public void showRecommendation(Boolean show)
  {
    if (mRecommendationListener != null)
    {
      mShowingRecommendation = true;
      TVCommonLog.i("QQVODView", "pause player");
      pause();
      notifyPlayState(PlayState.PAUSED);
      hideControlBar(false);
      mRewindForwardLayout.setVisibility(4);
      mLoadingLayout.setVisibility(4);
      mIsNotLoading = true;
      if (canShowPauseMind() && mPauseMind.getVisibility() == 4 && mTVK_IMediaPlayer.isPauseing()) {
        mPauseMind.setVisibility(0);
      }
      mPauseMask.setVisibility(4);
      mBottomLayout.setVisibility(4);
      mRecommendationListener.onShowRecommendationView(show);
      if (mMenuTipsListener != null) {
        mMenuTipsListener.onHideMenuTips();
      }
    }
  }

  /**
   * createMediaPlayer compares this with the preloaded vid, ignoring case, to decide whether to
   * adopt the preloaded player; empty values leave the previous vid.
   */
  public void setStartPlayVid(String vid)
  {
    TVCommonLog.i("QQVODView", "### setStartPlayVid:" + vid);
    if (TextUtils.isEmpty(vid)) {
      return;
    }
    mStartPlayVid = new String(vid);
  }

  /**
   * Switches definition from the menu by index. With def preload supported and enabled, not
   * buffering and a player present, a second player prepares in the background and mIsDefSwitching
   * blocks further requests until a preload callback or the 5 s timeout; otherwise the current
   * player switches in place. Empty definitions and negative indexes are ignored.
   */
  public void setDefinition(String definition, int index)
  {
    if (TextUtils.isEmpty(definition) || index < 0) {
      return;
    }
    // While a preload switch runs, a toast is shown and the request refused.
    if (mIsDefSwitching)
    {
      Cocos2dxHelper.showToast("\u6b63\u5728\u5207\u6362\u6e05\u6670\u5ea6...");
      return;
    }
    // For uhd, devices without 4K support get a refusal toast; the rest get a warning toast and
    // continue.
    if (definition.equals("uhd"))
    {
      if (!AndroidNDKSyncHelper.isSupport4kDefinition())
      {
        Cocos2dxHelper.showToast("\u8be5\u8bbe\u5907\u4e0d\u652f\u63014K\u6e05\u6670\u5ea6");
        return;
      }
      Cocos2dxHelper.showToast("\u90e8\u5206\u8bbe\u5907\u53ef\u80fd\u4e0d\u652f\u6301\uff0c\u5982\u9047\u9ed1\u5c4f\u6216\u5176\u4ed6\u5f02\u5e38\u8bf7\u5207\u6362\u81f3\u8f83\u4f4e\u6e05\u6670\u5ea6");
    }
    // Clears the request kept by switchDefinitionDirectly so it accepts any definition next.
    this.mSwitchingDefinition = null;
    if (AndroidNDKSyncHelper.isSupportDefPreload() && sDefPreloadEnabled && !mIsBuffering && mTVK_IMediaPlayer != null)
    {
      Cocos2dxHelper.showToast("\u6b63\u5728\u5207\u6362\u6e05\u6670\u5ea6\uff0c\u8bf7\u7a0d\u5019...");
      toggleMenu();
      long current = getCurrentPosition();
      long startPosition = current;
      // The preload starts 2 s ahead unless that passes the skip-end point, so with no skip end
      // (-1) it starts at the current position. E.g. at 60,000 with skip end 1,200,000 it starts
      // at 62,000.
      if (current + 2000L < mSkipEndPosition) {
        startPosition = current + 2000L;
      }
      DefPreloadManager.getInstance().openMediaPlayer(this, mUserInfo, mVideoInfo, definition, startPosition, mSkipEndPosition, index);
      mIsDefSwitching = true;
      this.mDefPreloadIndex = index;
      // The timeout runs after 5 s unless a preload callback removes it first.
      getHandler().postDelayed(this.mDefPreloadTimeoutRunnable, 5000L);
      return;
    }
    mIsBuffering = false;
    mLastDefinition = this.mCurrentDefinition;
    if (mTVK_IMediaPlayer != null)
    {
      // Level 3 only sends the heartbeat; the player keeps running into the switch.
      recycle(3);
      // A login changed through setUserInfo goes along with this one switch.
      if (mUserInfoReset)
      {
        mTVK_IMediaPlayer.switchDefinition(mUserInfo, mVideoInfo, definition);
        mUserInfoReset = false;
      }
      else
      {
        mTVK_IMediaPlayer.switchDefinition(definition);
      }
    }
    if (mDefinitionSwitchListener != null && !TextUtils.isEmpty(definition)) {
      mDefinitionSwitchListener.onVideoSwitchDefinition(definition);
    }
    // mLastDefinition still holds the old value, reported below as predef.
    this.mCurrentDefinition = definition;
    mMenuView.setDefinitionSelected(index);
    toggleMenu();
    Map<String, String> map = new LinkedHashMap<>();
    map.put("def", definition);
    map.put("predef", mLastDefinition);
    reportEventWithType(mPageName, "event_player_definition_item_clicked", map, "click");
  }

  /**
   * Falls back to this view's page name and always includes the play offset; sent without an
   * action type.
   */
  public void reportEvent(String pageName, String eventName, Map<String, String> map)
  {
    String page = pageName;
    if (TextUtils.isEmpty(pageName)) {
      page = mPageName;
    }
    reportEvent(page, eventName, map, true);
  }

  /**
   * Same, with an action type such as click or show.
   */
  public void reportEventWithType(String pageName, String eventName, Map<String, String> map, String actionType)
  {
    if (TextUtils.isEmpty(pageName)) {
      pageName = mPageName;
    }
    reportEvent(pageName, eventName, map, true, actionType);
  }

  /**
   * Builds the properties shared by every player event: cid and vid when set, the offset when
   * asked, then the caller's map, whose keys win on a clash. The event goes to the UA stream and
   * again as a custom event.
   */
  public void reportEvent(String pageName, String eventName, Map<String, String> map, boolean withOffset)
  {
    if (TextUtils.isEmpty(pageName)) {
      pageName = mPageName;
    }
    Properties properties = new Properties();
    if (!TextUtils.isEmpty(getCid())) {
      properties.put("cid", getCid());
    }
    if (!TextUtils.isEmpty(getVid())) {
      properties.put("vid", getVid());
    }
    if (withOffset) {
      // Whole seconds: 90,500 ms gives 90.
      properties.put("ofs", "" + getCurrentPosition() / 1000L);
    }
    if (map != null)
    {
      for (String key : map.keySet()) {
        properties.put(key, map.get(key));
      }
    }
    StatEvent initedStatData = StatUtil.getInitedStatData();
    initedStatData.setEventInfo(pageName, UniformStatConstants.Module.MODULE_VOD_VIEW.name, null, eventName, null, null);
    StatUtil.setUniformStatData(initedStatData, properties, PathManager.getInstance().toJsonString(), null, null);
    StatUtil.reportUAStream(initedStatData);
    String customEvent = eventName;
    // The custom event drops the event_ prefix, so event_player_pause becomes player_pause.
    if (eventName.startsWith("event_")) {
      customEvent = eventName.substring(6);
    }
    StatUtil.reportCustomEvent(customEvent, properties);
  }

  /**
   * Same as the four-argument form, with the action type passed to setUniformStatData.
   */
  public void reportEvent(String pageName, String eventName, Map<String, String> map, boolean withOffset, String actionType)
  {
    if (TextUtils.isEmpty(pageName)) {
      pageName = mPageName;
    }
    Properties properties = new Properties();
    if (!TextUtils.isEmpty(getCid())) {
      properties.put("cid", getCid());
    }
    if (!TextUtils.isEmpty(getVid())) {
      properties.put("vid", getVid());
    }
    if (withOffset) {
      properties.put("ofs", "" + getCurrentPosition() / 1000L);
    }
    if (map != null)
    {
      for (String key : map.keySet()) {
        properties.put(key, map.get(key));
      }
    }
    StatEvent initedStatData = StatUtil.getInitedStatData();
    initedStatData.setEventInfo(pageName, UniformStatConstants.Module.MODULE_VOD_VIEW.name, null, eventName, null, null);
    StatUtil.setUniformStatData(initedStatData, properties, PathManager.getInstance().toJsonString(), actionType, null);
    StatUtil.reportUAStream(initedStatData);
    String customEvent = eventName;
    if (eventName.startsWith("event_")) {
      customEvent = eventName.substring(6);
    }
    StatUtil.reportCustomEvent(customEvent, properties);
  }

  public void setEpisodeVideos(String channelId, ArrayList<Video> list)
  {
    mChannelMenuView.updateChannelVideos(channelId, list);
  }

  /**
   * A non-empty group list switches to the channel menu; a null or empty list leaves the current
   * menu.
   */
  public void setEpisodeList(String channelId, List<VideoGroup> list, EpisodePageListener listener)
  {
    if (list != null && !list.isEmpty())
    {
      mIsChannelMenu = true;
      mChannelMenuView.setChannelData(channelId, mVideoInfo, list, listener);
    }
  }

  /**
   * Pushes one page of episodes into both the menu and the chooser; an empty page is ignored.
   */
  public void setEpisodes(ArrayList<Video> list, int page, int pageSize, int total)
  {
    if (list != null && list.size() != 0)
    {
      mMenuView.setEpisodeList(list, page, pageSize, total);
      mEpisodeChooserView.updateVideoList2(list, page, pageSize, total);
    }
  }

  /**
   * Uses the episode menu, not the channel one, and sets up both it and the bottom chooser for the
   * current video. It needs mVideoInfo, which openMediaPlayer sets.
   */
  public void setEpisodeMenu(ArrayList<Video> list, EpisodePageListener listener)
  {
    if (list != null && !list.isEmpty() && mVideoInfo != null)
    {
      mIsChannelMenu = false;
      mMenuView.setEpisodes(mVideoInfo, list, listener);
      mMenuView.initMenuFocus();
      mMenuView.setTouchListener(mMenuListener);
      mMenuView.clearFocus();
      // Focus returns to this view so keys reach its handlers rather than the menu.
      requestFocus();
      if (mEpisodeChooserView != null)
      {
        mEpisodeChooserView.initVideoList(mVideoInfo.getCid(), mVideoInfo.getVid(), list, listener);
        mEpisodeChooserView.requestLayout();
        if (isEpisodeReady()) {
          setEpisodeKeyListener(mEpisodeKeyListener);
        }
      }
    }
  }

  public void setEpisodeMenuFlag(boolean flag)
  {
    this.mEpisodeMenuFlag = flag;
    if (mMenuView != null) {
      mMenuView.setEpisodeFocusable(flag);
    }
    if (mEpisodeChooserView != null) {
      mEpisodeChooserView.setFullTitle(flag);
    }
  }

  public boolean isRepeatDefinition()
  {
    TVCommonLog.i("QQVODView", "### getCircleDefinition:" + getCircleDefinition());
    return TextUtils.equals("repe", getCircleDefinition());
  }

  /**
   * Seeks to an absolute ms position only during normal playback: no ad, not paused, not buffering
   * and no key seek running. Returns false otherwise; negative positions become 0 and those past
   * the end the duration.
   */
  public boolean seekToPosition(int position)
  {
    if (mTVK_IMediaPlayer != null && !mTVK_IMediaPlayer.isPlayingAD() && !mTVK_IMediaPlayer.isPauseing() && !mIsBuffering && mSpeedStatus == 2)
    {
      long target;
      if (position < 0) {
        target = 0L;
      } else {
        target = position;
      }
      if (target > getDuration()) {
        target = getDuration();
      }
      seekTo((int) target);
      return true;
    }
    return false;
  }

  /**
   * Gets a player: the preloaded one when its vid equals mStartPlayVid ignoring case, else a new
   * SDK player after releasing any current one. Both paths attach the listeners and restart the
   * progress and speed tasks; returns false for a null context or when no player results.
   */
  public boolean createMediaPlayer(Context context)
  {
    if (context == null) {
      return false;
    }
    String preloadVid = VODPreloadManager.getInstance().getPreloadVid();
    TVCommonLog.i("QQVODView", "### CreateMediaPlayer preloadVid:" + preloadVid + ",playVid:" + mStartPlayVid);
    if (!TextUtils.isEmpty(preloadVid) && preloadVid.equalsIgnoreCase(mStartPlayVid))
    {
      mTVK_IMediaPlayer = VODPreloadManager.getInstance().getMediaPlayer();
      if (mTVK_IMediaPlayer == null)
      {
        TVCommonLog.i("QQVODView", "### CreateMediaPlayer getMediaPlayer err.");
        return false;
      }
      // Moves the preloaded player onto this view's video surface.
      mTVK_IMediaPlayer.updatePlayerVideoView(mVideoView);
      TVCommonLog.i("QQVODView", "### CreateMediaPlayer updatePlayerVideoView OK.");
      mUsePreloadPlayer = true;
    }
    else
    {
      if (mTVK_IMediaPlayer != null) {
        // Releases the old player fully before it is replaced.
        recycle(0);
      }
      mTVK_IMediaPlayer = TVK_SDKMgr.getProxyFactory().createMediaPlayer(context, mVideoView);
      if (mTVK_IMediaPlayer == null)
      {
        TVCommonLog.i("QQVODView", "### TVK_MediaPlayerFactory.createMediaPlayer err.");
        return false;
      }
      mUsePreloadPlayer = false;
    }
    setPlayerListeners();
    // Each task is removed before posting so a pending copy does not remain beside the new one.
    getHandler().removeCallbacks(mPlayProgressRunnable);
    getHandler().post(mPlayProgressRunnable);
    getHandler().removeCallbacks(mLoadingSpeedRunnable);
    getHandler().post(mLoadingSpeedRunnable);
    return true;
  }

  public int getChannelPosition()
  {
    return mChannelMenuView.getCurrentChannelIndex();
  }

  /**
   * Prefers a positive mFixedDuration over the player's duration; 0 without a player.
   */
  public long getDuration()
  {
    long duration = 0L;
    if (mTVK_IMediaPlayer != null)
    {
      if (!hasFixedDuration() || mFixedDuration <= 0L) {
        return mTVK_IMediaPlayer.getDuration();
      }
      duration = mFixedDuration;
    }
    return duration;
  }

  public String getCid()
  {
    if (mVideoInfo == null) {
      return "";
    }
    return mVideoInfo.getCid();
  }

  /**
   * Same fields as formatTime with ' and " as separators: 3,725,000 ms gives 01'02"05.
   */
  public String formatSeekTime(long time)
  {
    int seconds = (int) (time / 1000L) % 60;
    int minutes = (int) (time / 60000L % 60L);
    int hours = (int) (time / 3600000L % 24L);
    String secondText;
    if (seconds > 9) {
      secondText = seconds + "";
    } else {
      secondText = "0" + seconds;
    }
    String minuteText;
    if (minutes > 9) {
      minuteText = minutes + "";
    } else {
      minuteText = "0" + minutes;
    }
    String hourText;
    if (hours > 9) {
      hourText = hours + "";
    } else {
      hourText = "0" + hours;
    }
    return hourText + "'" + minuteText + "\"" + secondText;
  }

  public ArrayList<String> getDefinitionNameList()
  {
    return mDefinitionNameList;
  }

  /**
   * Wires the active menu to mMenuListener and unhooks the other, then hides the menu if shown or
   * shows it with an auto-hide. The show and hide tasks run later on the handler.
   */
  public void toggleMenu()
  {
    if (mIsChannelMenu)
    {
      mChannelMenuView.prepare2();
      mChannelMenuView.setInteractionListener(mMenuListener);
      mMenuView.setTouchListener((MenuActionListener) null);
    }
    else
    {
      mMenuView.initMenuFocus();
      mMenuView.setTouchListener(mMenuListener);
      mChannelMenuView.setInteractionListener((MenuActionListener) null);
    }
    if (mIsMenuShowing)
    {
      mLongPressMenu = false;
      getHandler().removeCallbacks(mHideMenuRunnable);
      getHandler().removeCallbacks(mShowMenuRunnable);
      getHandler().post(mHideMenuRunnable);
    }
    else
    {
      getHandler().removeCallbacks(mHideMenuRunnable);
      getHandler().removeCallbacks(mShowMenuRunnable);
      getHandler().post(mShowMenuRunnable);
      // The menu closes by itself after 6 s unless that task is removed first.
      getHandler().postDelayed(mHideMenuRunnable, 6000L);
      reportEventWithType(mPageName, "event_player_menu_layer_show", null, "click");
    }
    if (mMenuTipsListener != null) {
      mMenuTipsListener.onHideMenuTips();
    }
  }

  // level 0 releases the player, 1 stops and hides the bars, 2 only stops it
  public void recycle(int level)
  {
    // Runs under this view's monitor.
    synchronized (this)
    {
      if (mTVK_IMediaPlayer != null)
      {
        // The heartbeat goes out when prepared, or at any level of 2 or more, unless already
        // marked or skipped; only levels 0 and 1 mark it, so after a level 2 or 3 call a later
        // recycle reports again.
        if (mVideoInfo != null && (mIsPrepared || level >= 2) && !mIrsStopReported && !mSkipIrsReport)
        {
          TVCommonLog.i("QQVODView",
              "qqvodview recycle IRreport reportIRSStopPlayer vid: " + mVideoInfo.getVid() + ", cid: "
              + mVideoInfo.getCid() + ", duration: " + getDuration() + ", pos: " + getCurrentPosition());
          IrsReporter.getInstance().reportHeartBeat(mVideoInfo.getVid(), mVideoInfo.getCid(), getDuration(), getCurrentPosition());
          if (level <= 1) {
            mIrsStopReported = true;
          }
        }
        // Level 3 and above end after the heartbeat; the definition switches call recycle(3) for
        // just that.
        if (level <= 2)
        {
          boolean recycled;
          switch (level)
          {
            case 0:
              // A preloaded player belongs to VODPreloadManager, which destroys it; its callbacks
              // are not cleared here.
              if (mUsePreloadPlayer)
              {
                VODPreloadManager.getInstance().destroyMediaPlayer();
                mTVK_IMediaPlayer = null;
                mUsePreloadPlayer = false;
              }
              else
              {
                // A player this view created is detached from its callbacks before stop and
                // release.
                mTVK_IMediaPlayer.setOnErrorListener(null);
                mTVK_IMediaPlayer.setOnCompletionListener(null);
                mTVK_IMediaPlayer.setOnVideoPreparingListener(null);
                mTVK_IMediaPlayer.setOnVideoPreparedListener(null);
                mTVK_IMediaPlayer.setOnVideoSizeChangedListener(null);
                mTVK_IMediaPlayer.setOnSeekCompleteListener(null);
                mTVK_IMediaPlayer.setOnNetVideoInfoListener(null);
                mTVK_IMediaPlayer.setOnInfoListener(null);
                mTVK_IMediaPlayer.setOnPreAdListener(null);
                mTVK_IMediaPlayer.setOnLogoPositonlistener(null);
                mTVK_IMediaPlayer.setOnPostrollAdListener(null);
                mTVK_IMediaPlayer.setOnGetVideoPlayUrlListener(null);
                mTVK_IMediaPlayer.stop();
                mTVK_IMediaPlayer.release();
                mTVK_IMediaPlayer = null;
                FactoryManager.setPlayManagerServiceListener(null);
              }
              notifyPlayState(PlayState.STOPPED);
              // -1 makes hasFixedDuration false for the next video.
              mFixedDuration = -1L;
              recycled = true;
              break;
            case 1:
              mTVK_IMediaPlayer.stop();
              if (mWaterMaskView != null)
              {
                mLogoInfo.reset();
                mWaterMaskView.setVisibility(4);
              }
              if (mPauseMask != null) {
                mPauseMask.setVisibility(4);
              }
              if (mTopLayout != null && mBottomLayout != null)
              {
                getHandler().removeCallbacks(mShowControlBarRunnable);
                getHandler().removeCallbacks(mHideControlBarRunnable);
                mTopLayout.setVisibility(4);
                mBottomLayout.setVisibility(4);
              }
              recycled = true;
              break;
            case 2:
              mTVK_IMediaPlayer.stop();
              if (mWaterMaskView != null) {
                mWaterMaskView.setVisibility(4);
              }
              recycled = true;
              break;
            default:
              recycled = false;
              break;
          }
          if (recycled)
          {
            mIsBuffering = false;
            Handler handler = getHandler();
            if (handler != null)
            {
              handler.removeCallbacks(mPlayProgressRunnable);
              getHandler().removeCallbacks(mLoadingSpeedRunnable);
            }
            if (mOnInfoListener != null) {
              mOnInfoListener.cancelPendingChecks();
            }
            // After level 0 the player is null, so this runs only for levels 1 and 2: the seek
            // state goes to idle and onBufferingEnd clears the loading layout.
            if (mTVK_IMediaPlayer != null)
            {
              mSpeedStatus = 2;
              onBufferingEnd(mIsMenuShowing, mTVK_IMediaPlayer);
            }
            String pt = Cocos2dxHelper.getPt();
            if (("CH".equalsIgnoreCase(pt) || "CHIQ".equalsIgnoreCase(pt))
                && 10028 != Cocos2dxHelper.getChannelID()) {
              WatchTimeStat.getInstance().stopWatchTimeStat();
            }
            // On that platform each recycle at levels 0 to 2 sends the quit report, which
            // sendChiqQuitReport limits to once per start.
            if ("CHIQ".equalsIgnoreCase(Cocos2dxHelper.getPt())) {
              sendChiqQuitReport();
            }
          }
        }
      }
    }
  }

  public void setCircleDefinition(String circleDefinition)
  {
    this.mCircleDefinition = circleDefinition;
  }

  public void setFastSeekEnabled(boolean enabled)
  {
    this.mSeekEnabled = enabled;
  }

  public boolean isDefinitionNameSupported()
  {
    return mMenuView.isDefinitionNameSupported();
  }

  /**
   * The ordinal of the multiscreen state kept by notifyPlayState.
   */
  public int getPlayState()
  {
    return mPlayState.ordinal();
  }

  public long getPlayedTime()
  {
    return mPlayedTime;
  }

  public String getTitleText()
  {
    if (mTitleText.getVisibility() == 0 && !TextUtils.isEmpty(mTitleText.getText())) {
      return mTitleText.getText().toString();
    }
    return null;
  }

  /**
   * A non-click pause, ignored during ads.
   */
  public void pause()
  {
    if (mTVK_IMediaPlayer != null && !mTVK_IMediaPlayer.isPlayingAD()) {
      pausePlayer(false);
    }
  }

  /**
   * Clamps to [0, duration] and seeks only while playing or paused.
   */
  public void seekTo(int position)
  {
    int target = position;
    if (position < 0) {
      target = 0;
    }
    if (target > getDuration()) {
      target = (int) getDuration();
    }
    if (mTVK_IMediaPlayer != null && (mTVK_IMediaPlayer.isPlaying() || mTVK_IMediaPlayer.isPauseing()))
    {
      mTVK_IMediaPlayer.seekTo(target);
      // On the two platform tags the loading layout shows at once and the pause overlay is hidden.
      if (("CH".equalsIgnoreCase(Cocos2dxHelper.getPt()) || "CHIQ".equalsIgnoreCase(Cocos2dxHelper.getPt()))
          && mLoadingLayout != null)
      {
        mLoadingLayout.setVisibility(0);
        mIsNotLoading = false;
        if (mPauseMind.getVisibility() == 0) {
          mPauseMind.setVisibility(4);
        }
        TVCommonLog.i("QQVODView", "### seekTo start notify buffering logo");
      }
    }
  }

  /**
   * Marks the vid in whichever menu is active, and in the bottom chooser for the episode menu.
   */
  public void setSelectedVid(String vid)
  {
    if (mIsChannelMenu)
    {
      mChannelMenuView.updateCurrentVid(vid);
    }
    else
    {
      mMenuView.setEpisodeTitle(vid);
      if (mEpisodeChooserView != null) {
        mEpisodeChooserView.selectVideo(vid);
      }
    }
  }

  public void setTrailerModel(boolean trailer)
  {
    this.mIsTrailer = trailer;
  }

  /**
   * Needs all three: the chooser ready, bar mode on and default play mode.
   */
  public boolean isEpisodeBarShowing()
  {
    return isEpisodeReady() && mEpisodeBarShown && mPlayMode == PlayModes.MODE_DEFAULT;
  }

  /**
   * shd is returned whenever no definition has been set.
   */
  public String getCurrentDefinition()
  {
    if (TextUtils.isEmpty(mCurrentDefinition)) {
      return "shd";
    }
    return mCurrentDefinition;
  }

  public void skipAd()
  {
    if (mTVK_IMediaPlayer != null) {
      mTVK_IMediaPlayer.skipAd();
    }
  }

  /**
   * Switches the controller between the live layout, which hides the time texts, seek bar,
   * start/pause and episode parts, and the default layout, which restores them and shows the
   * active episode menu. Setting the current mode again does nothing; other modes change only the
   * proportion menu.
   */
  public void setPlayMode(int playMode)
  {
    if (this.mPlayMode == playMode) {
      return;
    }
    this.mPlayMode = playMode;
    if (this.mPlayMode == PlayModes.MODE_LIVE)
    {
      mControllerView.findViewById(ResHelper.getIdResIDByName(mContext, "live_menu_remind")).setVisibility(0);
      mControllerView.findViewById(ResHelper.getIdResIDByName(mContext, "menu_remind")).setVisibility(8);
      mTotalTimeText.setVisibility(8);
      mSpeedTimeText.setVisibility(8);
      mSeekBarLayout.setVisibility(8);
      mStartPauseLayout.setVisibility(8);
      mEpisodeLayout.setVisibility(8);
      mMenuView.setEpisodeVisibility(8);
      mChannelMenuView.setVisibility(8);
    }
    else if (this.mPlayMode == PlayModes.MODE_DEFAULT)
    {
      mControllerView.findViewById(ResHelper.getIdResIDByName(mContext, "live_menu_remind")).setVisibility(8);
      mControllerView.findViewById(ResHelper.getIdResIDByName(mContext, "menu_remind")).setVisibility(4);
      mTotalTimeText.setVisibility(0);
      mSpeedTimeText.setVisibility(0);
      mSeekBarLayout.setVisibility(0);
      mStartPauseLayout.setVisibility(0);
      if (mIsChannelMenu)
      {
        mChannelMenuView.setVisibility(0);
        mMenuView.setEpisodeVisibility(4);
      }
      else
      {
        mMenuView.setEpisodeVisibility(0);
        mChannelMenuView.setVisibility(8);
      }
    }
    mMenuView.updateProportionMenu(playMode);
  }

  /**
   * Switches in place with no reopen, leaving the menu and mCurrentDefinition unchanged; a repeat
   * of the last requested definition is ignored until a menu switch clears it.
   */
  public void switchDefinitionDirectly(String definition)
  {
    if (mTVK_IMediaPlayer != null)
    {
      mIsPrepared = false;
      if (!TextUtils.equals(getCurrentDefinition(), definition) && !TextUtils.equals(this.mSwitchingDefinition, definition))
      {
        this.mSwitchingDefinition = definition;
        if (mDefinitionSwitchListener != null && !TextUtils.isEmpty(definition)) {
          mDefinitionSwitchListener.onVideoSwitchDefinition(definition);
        }
        recycle(3);
        mTVK_IMediaPlayer.switchDefinition(definition);
      }
    }
  }

  public void setPlayFlag(boolean flag)
  {
    this.mPlayFlag = flag;
  }

  public boolean isControlBarShowing()
  {
    return mIsControlBarShowing;
  }

  /**
   * Children get the key first; a key down (action 0) they leave unhandled while one has focus
   * goes to this view's onKeyDown, so seek and volume keys still work with the chooser focused.
   */
  @Override
  public boolean dispatchKeyEvent(KeyEvent event)
  {
    boolean handled = super.dispatchKeyEvent(event);
    if (!handled && getFocusedChild() != null && event.getAction() == 0) {
      handled = onKeyDown(event.getKeyCode(), event);
    }
    return handled;
  }

  public String getProportion()
  {
    return mProportion;
  }

  public void startPlayDanmu()
  {
    if (mTVK_IMediaPlayer != null && (mTVK_IMediaPlayer.isPlaying() || mTVK_IMediaPlayer.isPauseing()))
    {
      mTVK_IMediaPlayer.startPlayDanmu();
      TVCommonLog.d("QQVODView", "startPlayDanmu");
    }
  }

  /**
   * Marks the view as projected, a flag read by switchDefinition, resume and enterPauseMode.
   */
  public void setProjectionTips(int visibility)
  {
    mProjectionTips.setVisibility(visibility);
    mIsProjection = true;
  }

  public void addDanmu(String content)
  {
    if (mTVK_IMediaPlayer != null && (mTVK_IMediaPlayer.isPlaying() || mTVK_IMediaPlayer.isPauseing())) {
      mTVK_IMediaPlayer.addDanmuContentForLocal(content);
    }
  }

  /**
   * Steps the music stream (stream 3) by one within 0 and its maximum and shows the system volume
   * UI (flag 1).
   */
  public void adjustVolume(boolean up)
  {
    AudioManager audioManager = (AudioManager) mContext.getSystemService("audio");
    if (audioManager == null) {
      return;
    }
    try
    {
      int volume = audioManager.getStreamMaxVolume(3);
      int streamVolume = audioManager.getStreamVolume(3);
      if (up)
      {
        int next = streamVolume + 1;
        // At 14 of 15 the next value 15 is not below the maximum, so volume keeps 15; at 10 it
        // becomes 11.
        if (next < volume) {
          volume = next;
        }
      }
      else
      {
        volume = streamVolume - 1;
        if (volume <= 0) {
          volume = 0;
        }
      }
      mVolume = volume;
      // With volume tag 1 the relative adjust call is used and the computed value is only stored.
      if (Cocos2dxHelper.getVolumeTag() == 1)
      {
        int direction;
        if (up) {
          direction = 1;
        } else {
          direction = -1;
        }
        audioManager.adjustStreamVolume(3, direction, 1);
        return;
      }
      audioManager.setStreamVolume(3, volume, 1);
    }
    catch (Throwable e)
    {
      // volume changes that fail are ignored
    }
  }

  public boolean isMenuShowing()
  {
    return mIsMenuShowing;
  }

  public String getCircleDefinition()
  {
    return mCircleDefinition;
  }

  public void stopPlayDanmu()
  {
    if (mTVK_IMediaPlayer != null && (mTVK_IMediaPlayer.isPlaying() || mTVK_IMediaPlayer.isPauseing())) {
      mTVK_IMediaPlayer.stopPlayDanmu();
    }
  }

  /** The projection's barrage switch: attaches the comment layer and plays it. */
  public void showDanmu()
  {
    mUseDanmu = true;
    try
    {
      if (mTVK_IMediaPlayer != null) {
        mTVK_IMediaPlayer.attachDanmuView();
      }
    }
    catch (IllegalAccessException e)
    {
      e.printStackTrace();
    }
    startPlayDanmu();
  }

  public void hideDanmu()
  {
    mUseDanmu = false;
    stopPlayDanmu();
  }

  public void setDanmuStyle(int rows, int moveTime, int textSize)
  {
    if (mTVK_IMediaPlayer != null) {
      mTVK_IMediaPlayer.setDanmuStyle(rows, moveTime, textSize);
    }
  }

  public void hideMenu()
  {
    if (mIsMenuShowing)
    {
      getHandler().removeCallbacks(mShowMenuRunnable);
      getHandler().removeCallbacks(mHideMenuRunnable);
      getHandler().post(mHideMenuRunnable);
    }
  }

  /**
   * Sets the music stream to an absolute level clamped to the maximum; negative values are
   * ignored. E.g. 20 with maximum 15 sets 15.
   */
  public void doVolumeTo(int value)
  {
    AudioManager audioManager = (AudioManager) mContext.getSystemService("audio");
    int streamMaxVolume = audioManager.getStreamMaxVolume(3);
    int streamVolume = audioManager.getStreamVolume(3);
    TVCommonLog.d("QQVODView",
        "doVolumeTo: maxVolume = " + streamMaxVolume + ", curVolume = " + streamVolume + ", value = " + value);
    if (value < 0) {
      return;
    }
    int volume = value;
    if (value > streamMaxVolume) {
      volume = streamMaxVolume;
    }
    audioManager.setStreamVolume(3, volume, 1);
  }

  public void setPageCid(String pageName)
  {
    this.mPageName = pageName;
  }

  public void setIgnoreWaterMask(boolean ignore)
  {
    mIgnoreWaterMask = ignore;
  }

  /**
   * True when the list is empty or its last entry equals mCurrentDefinition.
   */
  public boolean isHighestDefinition()
  {
    if (mDefinitionList.isEmpty()) {
      return true;
    }
    return TextUtils.equals(mDefinitionList.get(mDefinitionList.size() - 1), mCurrentDefinition);
  }

  public String getStreamDumpInfo()
  {
    if (mTVK_IMediaPlayer != null) {
      return mTVK_IMediaPlayer.getStreamDumpInfo();
    }
    return null;
  }

  /**
   * Reverses showRecommendation: resumes if prepared, shows loading again while buffering, hides
   * the view and allows back-key exit again.
   */
  public void hideRecommendation()
  {
    if (mRecommendationListener != null)
    {
      if (mIsPrepared) {
        resume();
      }
      if (isFocusable() && isBuffering()) {
        showLoading(mIsMenuShowing);
      }
      mRecommendationListener.onHideRecommendationView();
      mShowingRecommendation = false;
      mCanExitOnBack = true;
    }
  }

  /**
   * Switches definition from outside the menu. When the user info has neither openid nor cookie
   * but the account login is current and the view is not projected, the credentials are refreshed
   * and the video reopened; otherwise the player switches in place. The menu selection follows
   * either way and the menu is toggled.
   */
  public void switchDefinition(String definition)
  {
    if (TextUtils.equals(definition, getCurrentDefinition())) {
      return;
    }
    // Warns about 4K except on the two platform tags.
    if ("uhd".equalsIgnoreCase(definition) && !"CHIQ".equals(Cocos2dxHelper.getPt())
        && !"CH".equals(Cocos2dxHelper.getPt())) {
      Cocos2dxHelper.showToast("\u90e8\u5206\u8bbe\u5907\u53ef\u80fd\u4e0d\u652f\u63014K\uff0c\u5982\u9047\u9ed1\u5c4f\u6216\u5176\u4ed6\u5f02\u5e38\u8bf7\u5207\u6362\u81f3\u8f83\u4f4e\u6e05\u6670\u5ea6");
    }
    int indexOf;
    if (getDefinitionList() != null) {
      // indexOf gives -1 for a definition missing from the list.
      indexOf = getDefinitionList().indexOf(definition);
    } else {
      indexOf = 0;
    }
    mIsBuffering = false;
    mLastDefinition = this.mCurrentDefinition;
    this.mSwitchingDefinition = null;
    // The credential branch reopens through switchVideoDefinition, so playback resumes at the
    // position rules described there.
    if (mUserInfo != null && TextUtils.isEmpty(mUserInfo.getOpenId()) && TextUtils.isEmpty(mUserInfo.getLoginCookie())
        && AccountProxy.isLoginNotExpired() && !mIsProjection)
    {
      TVCommonLog.i("QQVODView", "### switchDefinition clear preload task.");
      // The preload task is cleared before the credentials change.
      VODPreloadManager.getInstance().clearPreloadTask(false);
      AccountInfo account = AccountProxy.getAccount();
      if (account != null)
      {
        TVCommonLog.i("QQVODView", "switchDefinition kt login:" + account.kt_login);
        // Accounts whose kt_login is qq get open-API credentials; the rest get a vuserid/vusession
        // login cookie.
        if (TextUtils.equals("qq", account.kt_login))
        {
          mUserInfo.setOpenApi(AccountProxy.getOpenID(), AccountProxy.getAccessToken(), "YOUR_QQ_OPEN_APP_ID", "qzone");
        }
        else
        {
          String cookie = "vuserid=" + account.vuserid + ";vusession=" + account.vusession + ";main_login=vu";
          TVCommonLog.i("QQVODView", "switchDefinition set login cookie");
          mUserInfo.setLoginCookie(cookie);
        }
        mUserInfo.setVip(VipManagerProxy.isVip());
      }
      switchDefinitionIfNotAd(definition);
      this.mCurrentDefinition = definition;
      if (mIsChannelMenu) {
        mChannelMenuView.selectDefinition(indexOf);
      } else {
        mMenuView.setDefinitionSelected(indexOf);
      }
    }
    else
    {
      if (mTVK_IMediaPlayer != null)
      {
        recycle(3);
        // The reset user info is passed only outside projection.
        if (mUserInfoReset && !mIsProjection)
        {
          mTVK_IMediaPlayer.switchDefinition(mUserInfo, mVideoInfo, definition);
          mUserInfoReset = false;
        }
        else
        {
          mTVK_IMediaPlayer.switchDefinition(definition);
        }
      }
      if (mDefinitionSwitchListener != null && !TextUtils.isEmpty(definition)) {
        mDefinitionSwitchListener.onVideoSwitchDefinition(definition);
      }
      this.mCurrentDefinition = definition;
      if (mIsChannelMenu) {
        mChannelMenuView.selectDefinition(indexOf);
      } else {
        mMenuView.setDefinitionSelected(indexOf);
      }
    }
    toggleMenu();
    Map<String, String> map = new LinkedHashMap<>();
    map.put("def", definition);
    map.put("predef", mLastDefinition);
    reportEvent(mPageName, "event_player_definition_item_clicked", map);
  }

  public void setBackKeyEnabled(boolean enabled)
  {
    this.mBackKeyEnabled = enabled;
  }

  public boolean isTrailer()
  {
    return mIsTrailer;
  }

  /**
   * Returns the view's handler when attached, else a new main-looper Handler on every call; a task
   * posted through one of those cannot be removed through another call's handler.
   */
  @Override
  public Handler getHandler()
  {
    if (super.getHandler() != null) {
      return super.getHandler();
    }
    return new Handler(getContext().getMainLooper());
  }

  /**
   * Preload outcome where the preloaded player is dropped: the timeout is cancelled, that player
   * destroyed and the current player reopened at the chosen definition. An index outside the list
   * ends with only a log.
   */
  public void onDefPreloadSwitch()
  {
    getHandler().removeCallbacks(mDefPreloadTimeoutRunnable);
    mIsDefSwitching = false;
    DefPreloadManager.getInstance().destroyMediaPlayer();
    ArrayList<String> list = getDefinitionList();
    if (list == null)
    {
      TVCommonLog.e("QQVODView", "### defList null");
      return;
    }
    String definition = null;
    if (mDefPreloadIndex >= 0 && mDefPreloadIndex < list.size()) {
      definition = list.get(mDefPreloadIndex);
    }
    if (TextUtils.isEmpty(definition))
    {
      TVCommonLog.e("QQVODView", "### definition null");
      return;
    }
    TVCommonLog.i("QQVODView", "### OnDefPreloadSwitch def:" + definition + ", pos:" + mDefPreloadIndex);
    switchDefinitionIfNotAd(definition);
    mCurrentDefinition = definition;
    if (mIsChannelMenu) {
      mChannelMenuView.selectDefinition(mDefPreloadIndex);
    } else {
      mMenuView.setDefinitionSelected(mDefPreloadIndex);
    }
    Map<String, String> map = new LinkedHashMap<>();
    map.put("def", definition);
    reportEventWithType(mPageName, "event_player_definition_item_clicked", map, "click");
  }

  /**
   * Restores state after the menu closes. With resumePlay and no ad, it hides the bars and episode
   * bar and restarts a paused player; without it, it shows loading while buffering or, on one
   * device name, flashes the control bar for 500 ms. The watermark is recomputed in both cases.
   */
  public void refreshAfterMenu(boolean resumePlay)
  {
    if (resumePlay)
    {
      if (mTVK_IMediaPlayer != null && !mTVK_IMediaPlayer.isPlayingAD())
      {
        getHandler().removeCallbacks(mShowControlBarRunnable);
        getHandler().removeCallbacks(mHideControlBarRunnable);
        mTopLayout.setVisibility(4);
        mBottomLayout.setVisibility(4);
        if (isEpisodeBarShowing())
        {
          mEpisodeLayout.setVisibility(4);
          mBottomEpisodeLayout.setVisibility(4);
          mPlayPauseFocused = PlayPauseFocused.PLAYER_PAUSE_NOFOCUSED;
          setMenuVisibleMode(false);
        }
        mPauseMind.setVisibility(4);
        if (mTVK_IMediaPlayer.isPauseing())
        {
          mShowPauseMind = true;
          mIsNotLoading = true;
          mShowPauseBar = false;
          mIsControlBarShowing = false;
          startPlayer();
        }
        makeWaterMaskView(mTVK_IMediaPlayer);
      }
      return;
    }
    // Loading is shown only while this view is focusable.
    if (mIsBuffering)
    {
      if (isFocusable()) {
        showLoading(mIsMenuShowing);
      }
    }
    else if (Cocos2dxHelper.getDevice().equals("rtd299o_tv001"))
    {
      // The show task runs first and the hide follows 500 ms later.
      getHandler().removeCallbacks(mShowControlBarRunnable);
      getHandler().removeCallbacks(mHideControlBarRunnable);
      getHandler().post(mShowControlBarRunnable);
      getHandler().postDelayed(mHideControlBarRunnable, 500L);
    }
    makeWaterMaskView(mTVK_IMediaPlayer);
  }

  /**
   * Resumes unless a running ad blocks it; a paused ad may be resumed. In projection a shown
   * control bar is hidden first.
   */
  public boolean resume()
  {
    if (mTVK_IMediaPlayer != null && (!mTVK_IMediaPlayer.isPlayingAD() || mTVK_IMediaPlayer.isPauseing()))
    {
      if (mIsProjection && mIsControlBarShowing) {
        hideControlBar(false);
      }
      return startPlayer();
    }
    return false;
  }

  /**
   * Preload outcome where the preloaded player is adopted: the current player is released, the new
   * one moved onto this view's surface and given the listeners, its recorded logo data replayed,
   * and the prepared callback fired as if it had just prepared.
   */
  public void onDefPreloadPrepared()
  {
    getHandler().removeCallbacks(mDefPreloadTimeoutRunnable);
    mIsDefSwitching = false;
    ArrayList<String> list = getDefinitionList();
    if (list == null)
    {
      TVCommonLog.e("QQVODView", "### defList null");
      return;
    }
    String definition = null;
    if (mDefPreloadIndex >= 0 && mDefPreloadIndex < list.size()) {
      definition = list.get(mDefPreloadIndex);
    }
    if (TextUtils.isEmpty(definition))
    {
      TVCommonLog.e("QQVODView", "### definition null");
      return;
    }
    TVCommonLog.i("QQVODView", "### OnDefPreloadPrepared def:" + definition + ", pos:" + mDefPreloadIndex);
    // recycle(0) runs while the old player is still current, so its heartbeat uses the old
    // position.
    recycle(0);
    // If detach returns null the view is left with no player.
    mTVK_IMediaPlayer = DefPreloadManager.getInstance().detachMediaPlayer();
    if (mTVK_IMediaPlayer == null)
    {
      TVCommonLog.i("QQVODView", "### OnDefPreloadPrepared mTVK_IMediaPlayer == null.");
      return;
    }
    mTVK_IMediaPlayer.updatePlayerVideoView(mVideoView);
    setPlayerListeners();
    getHandler().removeCallbacks(mPlayProgressRunnable);
    getHandler().post(mPlayProgressRunnable);
    getHandler().removeCallbacks(mLoadingSpeedRunnable);
    getHandler().post(mLoadingSpeedRunnable);
    applyDefPreloadLogo();
    if (mOnVideoPreparedListener != null) {
      mOnVideoPreparedListener.onVideoPrepared(mTVK_IMediaPlayer);
    }
    if (mDefinitionSwitchListener != null) {
      mDefinitionSwitchListener.onVideoSwitchDefinition(definition);
    }
    mCurrentDefinition = definition;
    if (mIsChannelMenu) {
      mChannelMenuView.selectDefinition(mDefPreloadIndex);
    } else {
      mMenuView.setDefinitionSelected(mDefPreloadIndex);
    }
    Map<String, String> map = new LinkedHashMap<>();
    map.put("def", definition);
    reportEventWithType(mPageName, "event_player_definition_item_clicked", map, "show");
  }

  /**
   * Only in projection with seeking enabled and no ad: puts the bar in pause mode, shows it if
   * hidden, then pauses as a click would.
   */
  public boolean enterPauseMode()
  {
    if (mTVK_IMediaPlayer != null && !mTVK_IMediaPlayer.isPlayingAD() && mIsProjection && mSeekEnabled)
    {
      mShowPauseBar = true;
      if (!mIsControlBarShowing)
      {
        mPlayPauseFocused = PlayPauseFocused.PLAYER_PAUSE_SPEEDBAR;
        setMenuVisibleMode(true);
        showControlBar(true);
      }
      return pausePlayer(true);
    }
    return false;
  }

  /** Whether the video offers 4K, as its details say. */
  public void setHasUhd(boolean hasUhd)
  {
    mHasUhd = hasUhd;
  }

  public boolean isPrepared()
  {
    return mIsPrepared;
  }

  /** Paused with the episode bar up. */
  public boolean isFullscreenPause()
  {
    return isEpisodeBarShowing();
  }

  /** A key seek is running. */
  public boolean isSeekHandled()
  {
    return mSpeedStatus != 2;
  }

  /** The exit dialog is up. */
  public boolean isExitPending()
  {
    return mExitDialog != null && mExitDialog.isShowing();
  }

  public void switchDefinitionWithToast(String definition)
  {
    switchDefinition(definition);
  }

  /** Pauses as the user's pause does; false when nothing was paused. */
  public boolean pausePlay()
  {
    return mTVK_IMediaPlayer != null && !mTVK_IMediaPlayer.isPlayingAD() && pausePlayer(true);
  }

  public boolean isPlaying()
  {
    return mTVK_IMediaPlayer != null && mTVK_IMediaPlayer.isPlaying();
  }

  public boolean hasFixedDuration()
  {
    return mFixedDuration > 0L;
  }

  public boolean isBuffering()
  {
    return mIsBuffering;
  }

  /**
   * Losing focus during a key seek performs the pending seek at once.
   */
  @Override
  protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect)
  {
    super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    if (!gainFocus && mSpeedStatus != 2)
    {
      TVCommonLog.i("QQVODView", "stopSeekProgress onFocusChanged");
      stopSeekProgress((KeyEvent) null, false);
    }
  }

  /**
   * A visible menu swallows generic motion; otherwise motion while playing at idle shows the bar
   * and queues a 3 s hide.
   */
  @Override
  public boolean onGenericMotionEvent(MotionEvent event)
  {
    if (!mIsChannelMenu && mMenuView != null && mMenuView.getVisibility() == 0 || mIsChannelMenu && mChannelMenuView != null && mChannelMenuView.getVisibility() == 0) {
      return true;
    }
    if (mTVK_IMediaPlayer != null && !mTVK_IMediaPlayer.isPauseing() && mSpeedStatus == 2)
    {
      showControlBar(false);
      hideControlBar(true);
    }
    return super.onGenericMotionEvent(event);
  }

  /**
   * Key down: an ad that takes the key wins; otherwise only keys passing shouldHandleKey act, and
   * unhandled ones go to FrameLayout. Up and down change volume and show the bar, left and right
   * start or continue a seek, and OK and Enter start long-press tracking; pause and resume happen
   * on key up.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if (mTVK_IMediaPlayer == null)
    {
      TVCommonLog.e("QQVODView", "onKeyDown mTVK_IMediaPlayer is null");
    }
    else
    {
      // After the ad took the key, the pause-bar focus and overlay follow as for a normal pause.
      if (isAdKeyHandled(keyCode, event))
      {
        if (mPlayMode == PlayModes.MODE_DEFAULT && isEpisodeBarShowing() && PlayPauseFocused.PLAYER_PAUSE_NOFOCUSED == mPlayPauseFocused)
        {
          switchPauseFocus(PlayPauseFocused.PLAYER_PAUSE_SPEEDBAR);
          mPlayPauseFocused = PlayPauseFocused.PLAYER_PAUSE_SPEEDBAR;
        }
        mShowPauseMind = true;
        if (canShowPauseMind() && mLoadingLayout.getVisibility() != 0) {
          mPauseMind.setVisibility(0);
        }
        return true;
      }
      boolean shouldHandle = shouldHandleKey(keyCode);
      boolean handled = shouldHandle;
      if (shouldHandle)
      {
        switch (keyCode)
        {
          case 4:
            // During a seek back is consumed; at idle handled is false and the key goes to
            // super.onKeyDown.
            if (this.mSpeedStatus == 2) {
              handled = false;
            }
            break;
          case 19:
            if (!mIsMenuShowing)
            {
              // While paused with the chooser focused, up moves focus back to the seek bar.
              if (isEpisodeBarShowing() && PlayPauseFocused.PLAYER_PAUSE_EPISODE == mPlayPauseFocused)
              {
                switchPauseFocus(PlayPauseFocused.PLAYER_PAUSE_SPEEDBAR);
                mPlayPauseFocused = PlayPauseFocused.PLAYER_PAUSE_SPEEDBAR;
                break;
              }
              // Cover pull type 1 on the two platform tags only reports quit_player here; onKeyUp
              // ends the app.
              if (mCoverPullType == 1 && (TextUtils.equals(Cocos2dxHelper.getPt(), "CHIQ")
                  || TextUtils.equals(Cocos2dxHelper.getPt(), "CH")))
              {
                StatUtil.reportCustomEvent("quit_player", null);
                break;
              }
              // Volume changes only while the episode bar is not shown.
              if (!isEpisodeBarShowing()) {
                adjustVolume(true);
              }
              if (!mTVK_IMediaPlayer.isPauseing())
              {
                // While playing, the bar shows and hides 3 s later; if already shown, only the
                // hide timer restarts.
                if (!mIsControlBarShowing)
                {
                  getHandler().removeCallbacks(mShowControlBarRunnable);
                  getHandler().removeCallbacks(mHideControlBarRunnable);
                  getHandler().post(mShowControlBarRunnable);
                  getHandler().postDelayed(mHideControlBarRunnable, 3000L);
                  break;
                }
                getHandler().removeCallbacks(mShowControlBarRunnable);
                getHandler().removeCallbacks(mHideControlBarRunnable);
                getHandler().postDelayed(mHideControlBarRunnable, 3000L);
              }
            }
            break;
          case 20:
            if (!mIsMenuShowing)
            {
              if (mCoverPullType == 1 && (Cocos2dxHelper.getPt().equals("CH") || Cocos2dxHelper.getPt().equals("CHIQ")))
              {
                StatUtil.reportCustomEvent("quit_player", null);
                break;
              }
              if (!isEpisodeBarShowing()) {
                adjustVolume(false);
              }
              if (!mTVK_IMediaPlayer.isPauseing())
              {
                if (!mIsControlBarShowing)
                {
                  getHandler().removeCallbacks(mShowControlBarRunnable);
                  getHandler().removeCallbacks(mHideControlBarRunnable);
                  getHandler().post(mShowControlBarRunnable);
                  getHandler().postDelayed(mHideControlBarRunnable, 3000L);
                  break;
                }
                getHandler().removeCallbacks(mShowControlBarRunnable);
                getHandler().removeCallbacks(mHideControlBarRunnable);
                getHandler().postDelayed(mHideControlBarRunnable, 3000L);
                break;
              }
              // While paused, down moves focus from the seek bar to the chooser.
              if (PlayPauseFocused.PLAYER_PAUSE_SPEEDBAR == mPlayPauseFocused && isEpisodeBarShowing())
              {
                switchPauseFocus(PlayPauseFocused.PLAYER_PAUSE_EPISODE);
                mPlayPauseFocused = PlayPauseFocused.PLAYER_PAUSE_EPISODE;
              }
            }
            break;
          case 21:
          case 89:
            // A new press cancels the pending release task so a held key keeps seeking.
            getHandler().removeCallbacks(mSeekKeyReleaseRunnable);
            // In state 0 a key down does nothing here; from 2 or 1 playback switches the bar to
            // the seek look, and while paused the seek needs the seek bar focused.
            if (this.mSpeedStatus != 0)
            {
              if (!mTVK_IMediaPlayer.isPauseing())
              {
                mSeekbarWhite.setVisibility(4);
                mSeekbar.setVisibility(0);
                mStartView.setVisibility(4);
                mStartFocusedView.setVisibility(4);
                mPauseFocusedView.setVisibility(0);
                fastSeekProgress(false, false, 0);
                break;
              }
              if (PlayPauseFocused.PLAYER_PAUSE_SPEEDBAR == mPlayPauseFocused) {
                fastSeekProgress(false, false, 0);
              }
            }
            break;
          case 22:
          case 90:
          case 125:
            getHandler().removeCallbacks(mSeekKeyReleaseRunnable);
            if (this.mSpeedStatus != 0)
            {
              if (!mTVK_IMediaPlayer.isPauseing())
              {
                mSeekbarWhite.setVisibility(4);
                mSeekbar.setVisibility(0);
                mStartView.setVisibility(4);
                mStartFocusedView.setVisibility(4);
                mPauseFocusedView.setVisibility(0);
                fastSeekProgress(true, false, 0);
                break;
              }
              if (PlayPauseFocused.PLAYER_PAUSE_SPEEDBAR == mPlayPauseFocused) {
                fastSeekProgress(true, false, 0);
              }
            }
            break;
          case 23:
          case 66:
          case 85:
          case 126:
          case 127:
            // Only OK and Enter act on key down; the media codes act on key up.
            if (keyCode != 23 && keyCode != 66) {
              break;
            }
            // Tracking from the first down lets the framework call onKeyLongPress.
            if (!mIsMenuShowing && this.mPlayMenuFlag == 1 && event.getRepeatCount() <= 0) {
              event.startTracking();
            }
            break;
          case 24:
            adjustVolume(true);
            break;
          case 25:
            adjustVolume(false);
            break;
          default:
            break;
        }
      }
      if (handled || super.onKeyDown(keyCode, event)) {
        return true;
      }
    }
    return false;
  }

  /**
   * A long OK or Enter marks mLongPressMenu and opens the menu.
   */
  @Override
  public boolean onKeyLongPress(int keyCode, KeyEvent event)
  {
    if (isAdKeyHandled(keyCode, event)) {
      return true;
    }
    if (shouldHandleKey(keyCode))
    {
      switch (keyCode)
      {
        case 23:
        case 66:
          mLongPressMenu = true;
          showMenu();
          break;
        default:
          break;
      }
    }
    return super.onKeyLongPress(keyCode, event);
  }

  /**
   * Key up carries the actions: back leaves the player or shows a dialog or recommendation, seek
   * keys schedule the release task, OK, Enter and media keys toggle pause, and menu keys open the
   * menu.
   */
  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event)
  {
    if (mTVK_IMediaPlayer != null)
    {
      if (isAdKeyHandled(keyCode, event)) {
        return true;
      }
      boolean shouldHandle = shouldHandleKey(keyCode);
      boolean handled = shouldHandle;
      if (shouldHandle)
      {
        switch (keyCode)
        {
          case 4:
            // Back order: trailer tips hidden; with an exit listener, the exit dialog; with exit
            // blocked, the key is passed on; for a non-trailer in PlayerActivity with the
            // recommendation setting not 0, the recommendation view; otherwise the exit task.
            if (mBackKeyEnabled)
            {
              if (mIsTrailer && mTrailerTipsListener != null) {
                mTrailerTipsListener.onHideTrailerTips(false);
              }
              if (mExitPlayerListener != null)
              {
                showExitDialog();
                handled = true;
                break;
              }
              if (!mCanExitOnBack)
              {
                handled = false;
                break;
              }
              if (!mIsTrailer && Cocos2dxHelper.getIntegerForKey("player_recommendation_show_type", 2) != 0
                  && mContext instanceof PlayerActivity)
              {
                showRecommendation(Boolean.valueOf(true));
                TVCommonLog.i("QQVODView", "User eixt. xyz. Show RecommendationView.");
                break;
              }
              getHandler().post(mExitPlayerRunnable);
              break;
            }
            handled = false;
            break;
          case 19:
          case 20:
            // Cover pull type 1 on the two platform tags ends the app on release of up or down.
            if (mCoverPullType == 1)
            {
              if (!TextUtils.equals(Cocos2dxHelper.getPt(), "CHIQ") && !TextUtils.equals(Cocos2dxHelper.getPt(), "CH")) {
                break;
              }
              if (QQLiveTV.getInstance() != null) {
                QQLiveTV.getInstance().terminateApp(false);
              }
            }
            break;
          case 21:
          case 89:
          {
            getHandler().removeCallbacks(mSeekKeyReleaseRunnable);
            // The seek ends mKeyReleaseDuration ms after release unless another press cancels it;
            // with the default 0 it runs on the next message.
            getHandler().postDelayed(mSeekKeyReleaseRunnable, mKeyReleaseDuration);
            break;
          }
          case 22:
          case 90:
          case 125:
          {
            getHandler().removeCallbacks(mSeekKeyReleaseRunnable);
            getHandler().postDelayed(mSeekKeyReleaseRunnable, mKeyReleaseDuration);
            break;
          }
          case 23:
          case 66:
          case 85:
          case 126:
          case 127:
            // Playing at idle with no menu: the bar switches to pause mode, and the pause itself
            // follows below.
            if (mTVK_IMediaPlayer != null && !mTVK_IMediaPlayer.isPauseing() && this.mSpeedStatus == 2 && !mIsMenuShowing)
            {
              if (mSeekEnabled) {
                mShowPauseBar = true;
              }
              mPlayPauseFocused = PlayPauseFocused.PLAYER_PAUSE_SPEEDBAR;
              setMenuVisibleMode(true);
              showControlBar(true);
            }
            // With seeking off the bar hides after 3 s and play state is left unchanged.
            if (!mSeekEnabled)
            {
              hideControlBar(true);
              break;
            }
            if (mTVK_IMediaPlayer != null && this.mSpeedStatus == 2)
            {
              // Paused: the bar hides and play resumes. Playing: the player pauses by click when
              // pause mode is on, which the block above has just set.
              if (mTVK_IMediaPlayer.isPauseing())
              {
                hideControlBar(false);
                startPlayer();
                break;
              }
              if (mShowPauseBar) {
                pausePlayer(true);
              }
            }
            break;
          case 82:
          case 165:
          case 282:
            showMenu();
            break;
          default:
            break;
        }
      }
      if (handled || super.onKeyUp(keyCode, event)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Recomputes the watermark for the new size with the current player.
   */
  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    makeWaterMaskView((TVK_IMediaPlayer) null);
    super.onSizeChanged(w, h, oldw, oldh);
  }

  /**
   * A visible menu swallows touches; otherwise they go to the gesture detector.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    if (!mIsChannelMenu && mMenuView != null && mMenuView.getVisibility() == 0 || mIsChannelMenu && mChannelMenuView != null && mChannelMenuView.getVisibility() == 0) {
      return true;
    }
    return mGestureDetector.onTouchEvent(event);
  }

  /** Which of the paused bar's parts has the focus. */
  enum PlayPauseFocused
  {
    PLAYER_PAUSE_NOFOCUSED, PLAYER_PAUSE_SPEEDBAR, PLAYER_PAUSE_EPISODE
  }
}
