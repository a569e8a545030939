/*
 * Runs full-screen on-demand playback: it reads intent extras naming a cover, a vid, an episode
 * list or a comma-separated list of cover ids, works out which episode and position to start from,
 * and opens the player view through startPlayer. Episode lists either come in the intent or are
 * fetched by loadVideoDetail, whose response handler writes them back into the activity's own
 * intent through applyVideoExtras. From then on, player callbacks drive the rest: onVideoPrepared,
 * onVideoPlayPos and onCompletion handle the loading UI, history saving on a background
 * HandlerThread, chaining to the next episode or cover, the pay flow, and recommendation and tip
 * overlays. The shared index mNextPosition points one past the episode now playing, so "next"
 * reads it directly, and "previous" and "restart" subtract from it. Voice scenes, broadcasts and
 * key events steer playback, and videoFinish detaches the player callbacks and finishes the
 * activity.
 */
package com.lanvenex.video.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.xiri.Feedback;
import com.iflytek.xiri.scene.ISceneListener;
import com.iflytek.xiri.scene.Scene;
import com.lanvenex.utils.app.AppUtils;
import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.QQLiveTV;
import com.lanvenex.video.h5.H5Helper;
import com.paster.util.JsonUtil;
import com.tencent.qqlive.core.detail.VideoDetailRequest;
import com.tencent.qqlive.core.model.BaseVideo;
import com.tencent.qqlive.core.model.ImageTag;
import com.tencent.qqlive.core.model.Video;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.utils.LivePoller;
import com.tencent.qqlive.utils.QQLiveUtils;
import com.tencent.qqlive.utils.VoiceControlHelper;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.carousel.CarouselVideoPosition;
import com.tencent.qqlivetv.model.episode.EpisodePageListener;
import com.tencent.qqlivetv.model.jce.Database.AccountInfo;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.mine.CommonCfgManager;
import com.tencent.qqlivetv.model.multiscreen.MultiScreenManager;
import com.tencent.qqlivetv.model.open.OpenBroadcastManager;
import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.recommendationview.RecommendationActions;
import com.tencent.qqlivetv.model.recommendationview.RecommendationView;
import com.tencent.qqlivetv.model.record.HistoryRecordFacade;
import com.tencent.qqlivetv.model.record.PlayRecordFacade;
import com.tencent.qqlivetv.model.stat.StatEvent;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.UniformStatConstants;
import com.tencent.qqlivetv.model.trailers.TrailerVideo;
import com.tencent.qqlivetv.model.trailers.TrailerVideoDataLogic;
import com.tencent.qqlivetv.model.videoplayer.AdPreparationListener;
import com.tencent.qqlivetv.model.videoplayer.CompletionListener3;
import com.tencent.qqlivetv.model.videoplayer.ControlBarVisibilityListener;
import com.tencent.qqlivetv.model.videoplayer.DefSwitchLoginListener2;
import com.tencent.qqlivetv.model.videoplayer.ErrorListener3;
import com.tencent.qqlivetv.model.videoplayer.ExitPlayerListener;
import com.tencent.qqlivetv.model.videoplayer.InfoListener2;
import com.tencent.qqlivetv.model.videoplayer.MenuClickListener;
import com.tencent.qqlivetv.model.videoplayer.MenuTipsListener;
import com.tencent.qqlivetv.model.videoplayer.OnTextChangedListener;
import com.tencent.qqlivetv.model.videoplayer.PayChInfoListener;
import com.tencent.qqlivetv.model.videoplayer.PlayProgressListener;
import com.tencent.qqlivetv.model.videoplayer.PlayStateListener;
import com.tencent.qqlivetv.model.videoplayer.PlayUrlListener2;
import com.tencent.qqlivetv.model.videoplayer.PlayerConfig;
import com.tencent.qqlivetv.model.videoplayer.PlayerErrorView;
import com.tencent.qqlivetv.model.videoplayer.PlayerUtil;
import com.tencent.qqlivetv.model.videoplayer.PrepareListener;
import com.tencent.qqlivetv.model.videoplayer.ProjectionReceiverManager;
import com.tencent.qqlivetv.model.videoplayer.QQVODView;
import com.tencent.qqlivetv.model.videoplayer.RecommendationListener;
import com.tencent.qqlivetv.model.videoplayer.ToastInfoListener;
import com.tencent.qqlivetv.model.videoplayer.TrailerTipsListener;
import com.tencent.qqlivetv.model.videoplayer.VODPreloadManager;
import com.tencent.qqlivetv.model.videoplayer.VideoPlayerInfoController;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;
import com.tencent.qqlivetv.utils.H5DialogHelper;
import com.tencent.qqlivetv.utils.H5PageUrlCallback;
import com.tencent.qqlivetv.widget.AutoDismissDialog;
import com.tencent.qqlivetv.widget.DialogBuilder;
import com.tencent.qqlivetv.widget.DialogParams;
import com.tencent.qqlivetv.widget.H5DialogCallback;
import com.tencent.qqlivetv.widget.H5LoadCallback;
import com.tencent.qqlivetv.widget.RetryCallback;
import com.tencent.qqlivetv.widget.TVH5RecommendDialog;
import com.tencent.qqlivetv.widget.TabItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

// 视频播放页面
public class PlayerActivity extends BaseActivity implements ISceneListener, AdPreparationListener,
        ControlBarVisibilityListener, DefSwitchLoginListener2,
        ExitPlayerListener, PlayUrlListener2,
        InfoListener2, MenuClickListener,
        PlayStateListener, MenuTipsListener,
        RecommendationListener, PayChInfoListener,
        ToastInfoListener, TrailerTipsListener,
        CompletionListener3, ErrorListener3,
        PlayProgressListener, PrepareListener {

    /**
     * Also serves as the page cid given to the player view and as the source tag on every event
     * reported through mVideoView.
     */
    private static final String TAG = "PlayerActivity";

    /**
     * Intent extra key; when it is true, initData registers this activity as the view's exit
     * listener, so an exit request from the view goes through onBackPressed.
     */
    public static final String BOOL_EXTRA_BACK_TIP = "BackMusic";
    public static final String BROADCAST_VIP_COIN = "tencent_video_app_vipcoin";
    /**
     * Preload window in milliseconds, two minutes: onVideoPlayPos queues the next episode for
     * preloading once the remaining time falls in (0, 120000].
     */
    public static final int END_VIDEO_PRELOAD_NEXT_VID_POS = 120000;//结尾预加载下一个视频的时间
    public static final int END_VIDEO_REMIND_POS = 5000;//结尾提示文字出现的时间
    public static final String INTENT_EXTRA_BIND_HISTORY = "BindHistory";
    public static final String INTENT_EXTRA_COVER_ID = "cover_id";
    public static final String INTENT_EXTRA_COVER_IDS = "cover_ids";
    public static final String INTENT_EXTRA_COVER_PULLTYPE = "CoverPullType";
    public static final String INTENT_EXTRA_COVER_SECOND_TITLE = "CoverSecondTitle";
    public static final String INTENT_EXTRA_CSECOND_TITLE = "CSecondTitle";
    public static final String INTENT_EXTRA_CTITLE = "CoverTitle";
    public static final String INTENT_EXTRA_CTYPEID = "CTypeId";
    public static final String INTENT_EXTRA_CURRENT_POSTION = "CurrentPosition";
    public static final String INTENT_EXTRA_Column_ID = "ColumnId";
    public static final String INTENT_EXTRA_FROM_VIDEO = "isFromVideo";
    public static final String INTENT_EXTRA_H_IMAGE_URL = "HImageUrl";
    public static final String INTENT_EXTRA_IMAGETAG = "scriptUrl";
    public static final String INTENT_EXTRA_IS_CAN_PLAY_PREVIEW = "isCanPlayPreview";
    public static final String INTENT_EXTRA_IS_CHARGE = "isChargeVideo";
    public static final String INTENT_EXTRA_IS_CHILD_MODE = "is_child_model";
    public static final String INTENT_EXTRA_IS_FROM_SINGLE_INSTANCE = "isFromSingleInstance";
    public static final String INTENT_EXTRA_IS_IGNORE_COPYRIGHT = "isIgnoreCopyRight";
    public static final String INTENT_EXTRA_IS_VIP_HOLLYWOOD = "isHollywoodVip";
    public static final String INTENT_EXTRA_JUMPTYPE = "JumpType";
    public static final String INTENT_EXTRA_LOGIN_COOKIE = "LoginCookie";
    public static final String INTENT_EXTRA_LOGIN_INVALID = "isLoginInvalid";
    public static final String INTENT_EXTRA_PLAY_TEST = "PlayTest";
    /**
     * Page index of the column list that holds the current episode; loadVideoDetail appends it to
     * the URL prefix stored under INTENT_EXTRA_REQUEST_VIDEO_URL.
     */
    public static final String INTENT_EXTRA_REQUEST_VIDEO_PAGEINDEX = "PageIndexForPlayActivity";
    public static final String INTENT_EXTRA_REQUEST_VIDEO_URL = "UrlForPlayActivity";
    public static final String INTENT_EXTRA_SINGLE_INSTANCE_INTENT = "startSingleInstanceIntent";
    public static final String INTENT_EXTRA_START_POSITION = "StartPosition";
    public static final String INTENT_EXTRA_TIPS = "Tips";
    public static final String INTENT_EXTRA_TRAILER_COVER = "isTrailerCover";
    public static final String INTENT_EXTRA_TRAILER_MODEL = "is_trailer_model";
    public static final String INTENT_EXTRA_TRAILER_PLAY = "isTrailerPlay";//trailer播放中视频
    public static final String INTENT_EXTRA_VIDEO_DEFINITION = "VideoDefinition";
    public static final String INTENT_EXTRA_VIDEO_FROM_VOICE = "from_voice";
    public static final String INTENT_EXTRA_VIDEO_HAS_UHD = "has_uhd";
    public static final String INTENT_EXTRA_VIDEO_ID = "video_id";
    public static final String INTENT_EXTRA_VIDEO_LIST = "videoList";
    public static final String INTENT_EXTRA_VIDEO_REQSCENE = "req_scene";
    public static final String INTENT_EXTRA_VIDEO_TITLE = "video_name";
    public static final String INTENT_EXTRA_VIDEO_VIEWTYPE = "video_view_type";
    public static final String INTENT_EXTRA_V_IMAGE_URL = "VImageUrl";
    /**
     * Message codes handled by mUiHandler; resetDbState sends MSG_APPEAL_AGAIN when the database
     * handler is busy or gone.
     */
    public static final int MSG_APPEAL_AGAIN = 2;
    public static final int MSG_APPEAL_FAILED = 0;
    public static final int MSG_APPEAL_SUCCESS = 1;
    public static final int PAY_STATUS_FREE_FOR_MEMBER = 2;
    public static final int PAY_STATUS_NOT_PAID = 0;
    public static final int PAY_STATUS_PAID = 1;
    public static final int PAY_STATUS_UNKNOWN = -1;
    /**
     * Sent as a broadcast from onResume, and VIDEO_PLAYER_EXIT from onStop, so other components
     * can follow whether the player is in the foreground.
     */
    public static final String VIDEO_PLAYER_ENTER = "com.tencent.videotv.play_start";
    public static final String VIDEO_PLAYER_EXIT = "com.tencent.videotv.play_complete";

    /**
     * One static forwarder shared by every instance of this activity, so it outlives any single
     * player screen.
     */
    public static TVK_SDKMgr.OnLogListener logListener = new SdkLogForwarder();

    /**
     * Set on completion in child mode; after that, startPlayer looks up the general history by
     * cover instead of the child play record.
     */
    private boolean mSkipHistoryQuery = false;
    private boolean mChildModeEnabled = false;
    private boolean mShowEndToast = false;
    private boolean mCanPlayPreview = false;
    boolean mIsFromOnError = false;
    /**
     * Remaining-time window in milliseconds for the trailer-end latch in onVideoPlayPos; the latch
     * resets when the remaining time grows past it again, for example after a seek backwards.
     */
    private int mEndTriggerMs = 5000;//5s剩余时间显示尾部提示文字
    /**
     * Playing-status report interval in milliseconds; onVideoPlayPos compares it with
     * mSecondCounter * 900, so a report fires on the 1667th tick (1667 * 900 = 1500300, which is
     * more than 1500000).
     */
    private long mStatIntervalMs = 1500000L;
    private BroadcastReceiver mAuthRefreshReceiver = new AuthRefreshReceiver(this);
    AnimationDrawable mLoadingAnimation;
    /**
     * Created in initViews; every delayed UI task here (tips, animations, recommendation
     * preparation) is posted on it, so initViews must run before any of them.
     */
    protected Handler mUiHandler;
    /**
     * Background thread whose looper backs mDbHandler; history save runnables run on it so
     * database writes stay off the UI thread.
     */
    private HandlerThread mDbThread;
    private View.OnClickListener mPreviewClickListener = new FullEditionClickListener(this);
    private ViewStub mMenuTipsStub;
    FrameLayout mMainLayout;
    private ImageView mLoadingProgress;
    LinearLayout mPrepareLayout;
    private TextView mPrepareTitleText;
    private Feedback mFeedback;
    private Scene mScene;
    PlaybackEventListener mSceneListener = new PlaybackEventListener(this);
    TVK_UserInfo mUserInfo;
    /**
     * Created only when the live-notify dialog needs showing; onDestroy stops it.
     */
    LivePoller mLiveNotifyTimer = null;
    private EpisodePageListener mEpisodeCallback = new ColumnEpisodeListener(this);
    /**
     * On one platform tag, the last VideoInfo written by savePlayHistory, kept for the reach-end
     * broadcast in onVideoPlayPos; startPlayer clears it so a new episode never reports an old
     * record.
     */
    private VideoInfo mPendingHistoryInfo = null;
    RecommendationView mRecommendationView;
    RecommendationActions mRecommendationListener = new RecommendationViewListener(this);
    PlayerErrorView mErrorView;
    QQVODView mVideoView;
    private OnTextChangedListener mErrorHandler = new ToastTipsListener(this);
    /**
     * Built in onCreate; dispatchKeyEvent hands it key events while the video view has focus, and
     * onStop sends it info event 2.
     */
    VideoPlayerInfoController mKeyEventHandler;
    private H5PageUrlCallback mRequestCallback = null;

    // H5推荐对话框
    TVH5RecommendDialog mH5RecommendDialog = null;
    /**
     * Five-second auto-dismiss dialog from showResumeDialog; onCompletion dismisses it at the end
     * of the list.
     */
    AutoDismissDialog mTipDialog = null;
    /**
     * H5 tab parameters that showH5Recommend reads for the title and position; while this is null,
     * onShowRecommendationView uses the native recommendation view, and dismissH5Recommend clears
     * it.
     */
    TabItem mH5Params = null;
    private H5LoadCallback mH5ErrorListener = null;
    private H5DialogCallback mH5ShowListener = null;
    private RetryCallback mH5CloseListener = null;

    private Runnable mSaveHistoryTask = new HistoryRecordRunnable(this);
    // 由于可以工作在H5分享模块下，所以栏目标题特殊处理
    private String mColumnTitle = "";
    /**
     * Latch so the trailer-end toast fires once per approach to the end; startPlayer clears it for
     * each new episode.
     */
    private boolean mIsTrailerEndReached = false;
    /**
     * Cover ids split from mCoverIds; mCoverIndex selects the one playing, and onCompletion and
     * initVideoPosition advance it with wraparound to 0.
     */
    private String[] mCoverIdArray;
    /**
     * After any start, this is the index of the entry after the one playing; -1 means no list
     * position yet, and values equal to the list size mean the list is used up.
     */
    int mNextPosition = -1;//预取的下一个view的position
    /**
     * Duration taken in onVideoPrepared and reported to the multi-screen manager on open.
     */
    private long mVideoDurationMs = 0L;
    private BroadcastReceiver mAuthFailReceiver = new VideoInfoRefreshReceiver(this);
    /**
     * Null until initDbThread and again after releaseDbThread; every use is null-checked, so posts
     * after teardown are skipped.
     */
    Handler mDbHandler;
    ViewStub mVodMenuTextStub;
    ImageView mTrailerTipsView;
    LinearLayout mPreviewBottomLayout;
    private TextView mNetworkRateText;
    AutoDismissDialog mAuthRefreshDialog = null;
    private Runnable mSaveChildHistoryTask = new ChildHistoryRecordRunnable(this);
    private String mVideoTitle = "";
    private boolean mIsPlayTest = false;//用来播放后自动退出
    private int mEpisodeCount = 0;
    /**
     * Counts onVideoPlayPos ticks toward the next playing-status report; reset to 0 after each
     * report.
     */
    private long mSecondCounter = 0L;
    private BroadcastReceiver mScreenOffReceiver = new ScreenOffReceiver(this);
    ViewStub mVodMenuAnimStub;
    Runnable mPrepareRecommendTask = new PrepareRecommendationRunnable(this);
    String mCoverId;
    /**
     * When true, resetDbState sends MSG_APPEAL_AGAIN to the UI handler instead of posting the
     * license check.
     */
    boolean mIsHandlerBusy = false;
    /** A page of episodes was asked for to go on playing; the detail answer plays it. */
    boolean mIsPendingPlay;
    int mRequestPageIndex;//本集在第几页
    /**
     * History resume position in milliseconds, filled by startPlayer; onVideoPrepared reads it to
     * choose the resume dialog and then zeroes it.
     */
    private long mPlayHistoryPos;
    private BroadcastReceiver mPlayControlReceiver = new PlayControlReceiver(this);
    private Runnable mPreviewTipsTask = new ShowTipViewRunnable(this);
    private String mCoverSecondTitle = "";
    private boolean mIgnoreCopyRight;//不考虑版权
    /**
     * Periodic-save counter shared by savePlayHistory and saveChildHistory, so both kinds of save
     * advance the same count.
     */
    private int mHistorySaveCount;
    private BroadcastReceiver mNetworkStateReceiver = new NetworkChangeReceiver(this);
    private Runnable mHideTrailerTask = new SlideOutAnimationRunnable(this);
    String mVideoId = "";
    /**
     * One-shot flag set in initData; showMenuTipsDelayed clears it, so menu tips are scheduled at
     * most once per activity.
     */
    private boolean mNeedMenuTips;
    /**
     * Starts at -1 and is set to 0 in onCreate before initPlayer, because initData indexes
     * mCoverIdArray with it on the first load.
     */
    private int mCoverIndex = -1;
    private Runnable mShowTrailerTask = new ShowTrailerTipsRunnable(this);
    String mColumnId = "";
    boolean mIsPlayFail;//由于播放错误问题，需不做finish()后的后续操作
    /**
     * Remaining-time threshold in milliseconds for the child-mode end-of-list toast in
     * onVideoPlayPos.
     */
    private int mEndingToastThreshold = 10000;//视频结束提示的定时
    private String mTips;
    boolean mIsPlaying = false;
    // 0表示不保存历史，1表示保存历史，-1表示按视频判断
    int mHistoryMode = -1;
    String mUrlForVideos = "";
    private boolean mHasStartPos;//是否有历史记录检点续播
    // 来自详情页的绑定参数，用来确定播放什么集数
    private int mBindHistoryMode = -1;
    private String mCoverIds;
    private boolean mHasUhd = false;
    /**
     * Read from stored settings in initData; zero or negative values fall back to 5.
     */
    int mHistoryIntervalSec = 5;
    private String mVideoDefinition = "";
    private int mStartPosition;//手机投屏的起播位置(ms)
    private MultiScreenManager.PlayerListener mMultiScreenListener = new PlayerMultiScreenListener(this);
    /**
     * When false, startPlayer drops both the start and stop positions that skip-title would use.
     */
    private boolean mIsSkipTitle;
    private String mChildModeParam;
    /**
     * Keeps the ending toast (4.1 to 5 seconds before the end) to once per episode; startPlayer
     * resets it.
     */
    private boolean mShowLoadingEnd;
    private boolean mIsTrailerPlay = false;//trailer中的视频
    boolean mIsTrailerCover = false;
    /**
     * Threshold in seconds, read only on one platform tag; onVideoPlayPos multiplies it by 1000
     * before comparing, and 0 disables the reach-end notice.
     */
    public int mVodFinishNotifyThreshold = 0;
    private boolean mIsChargeVideo;
    boolean mIsTrailerModel = false;
    boolean mIs4KVideo = false;
    private boolean mIsFromVideo = false;
    private boolean mResumeAfterPause = false;
    /**
     * Set by onBackPressed so onPause does not pause and remember playback on the screen that is
     * exiting.
     */
    private boolean mIsBackPressed = false;
    boolean mAllowMenuTips = true;
    boolean mPreviewTipsEnabled = true;
    boolean mIsExiting = false;//是否正在退出
    /**
     * Ensures the next episode is queued for preload only once per episode; startPlayer clears it.
     */
    private boolean mPreloadNextDone = false;
    /**
     * Trailer tips are shown at most once per activity, on top of the stored cap of three shows.
     */
    private boolean mTrailerTipsShown = false;
    /**
     * Becomes true from onVideoStAndPayChInfo and is never cleared here; from then on onCompletion
     * opens the pay page instead of chaining episodes.
     */
    private boolean mIsPayFlow = false;
    /**
     * Ensures the reach-end broadcast is sent once per episode; startPlayer clears it.
     */
    private boolean mIsFinishNotified = false;

    /**
     * Wraps a digit-only title as an episode label, so "12" becomes "第12集"; empty, null or
     * non-numeric titles such as "Finale" are returned unchanged.
     */
    private String formatEpisodeTitle(String title) {
        if (TextUtils.isEmpty(title) || !TextUtils.isDigitsOnly(title)) {
            return title;
        }
        return "第" + title + "集";
    }

    // 找到下一个可以播放的Tips
    private String findNextTipsText(ArrayList<Video> videos) {
        String nextTips = "";
        if (videos == null || videos.size() == 0) {
            return nextTips;
        }
        // A negative index, meaning no position yet, starts the search at the head of the list.
        if (mNextPosition < 0) {
            mNextPosition = 0;
        }
        int len = videos.size();
        // If nothing is playable, the loop leaves mNextPosition equal to the list size, and
        // callers treat that as the list being used up.
        for (; mNextPosition < len; mNextPosition++) {
            Video video = videos.get(mNextPosition);
            if (video.playStatus == 0 || (video.playStatus == 1 && mIgnoreCopyRight)) {
                break;
            }
            if (!TextUtils.isEmpty(video.tips)) {
                nextTips = video.tips;
            }
        }

        // Trailer-model lists wrap to the start instead of ending, so carousel playback keeps
        // going.
        if (mIsTrailerModel && mNextPosition > videos.size() - 1) {
            mNextPosition = 0;
        }
        return nextTips;
    }

    /**
     * Can be called more than once: each step runs only if needed. The thread must be started
     * before getLooper, because getLooper returns null for a thread that has not started, and the
     * Handler needs that looper.
     */
    private void initDbThread() {
        if (mDbThread == null) {
            mDbThread = new HandlerThread("PlayerActivity DB Thread");
        }

        if (!mDbThread.isAlive()) {
            mDbThread.start();
        }

        if (mDbHandler == null) {
            mDbHandler = new Handler(mDbThread.getLooper());
        }
    }

    /**
     * Negative indexes clamp to 0, because callers pass mNextPosition - 1, which is -1 before any
     * episode has started.
     */
    void saveTrailerPosition(int index, long pos) {
        if (index < 0) {
            index = 0;
        }

        TVCommonLog.i(TAG, "saveTrailerPlayPosition:" + index + " time = " + pos);

        TrailerVideoDataLogic.getInstance().updatePosition(index, pos);
    }

    /**
     * Writes the fetched list and cover data into this activity's own intent, which
     * shouldSaveHistory, the history savers and the episode-step methods read later. In
     * column-list mode (mUrlForVideos set), the cover images come from the entries whose cover_id
     * matches mCoverId; the loop runs from the end, so when several entries match, the lowest
     * index is written last and wins. mIsTrailerCover is recomputed from the whole list.
     */
    void applyVideoExtras(BaseVideo baseVideo, ArrayList<Video> videos) {
        getIntent().putExtra(INTENT_EXTRA_VIDEO_LIST, videos);
        getIntent().putExtra(INTENT_EXTRA_CTITLE, baseVideo.title);
        getIntent().putExtra(INTENT_EXTRA_CSECOND_TITLE, baseVideo.secondTitle);
        if (!TextUtils.isEmpty(mUrlForVideos)) {
            for (int i = videos.size() - 1; i >= 0; i--) {
                if (mCoverId != null && mCoverId.equals(videos.get(i).cover_id)) {
                    getIntent().putExtra(INTENT_EXTRA_COVER_ID, videos.get(i).cover_id);
                    getIntent().putExtra(INTENT_EXTRA_H_IMAGE_URL, videos.get(i).horizImgUrl);
                    getIntent().putExtra(INTENT_EXTRA_V_IMAGE_URL, videos.get(i).verticalImgUrl);
                    getIntent().putExtra(INTENT_EXTRA_IMAGETAG, ImageTag.toJsonString(videos.get(i).imageTags));
                }
            }
        } else {
            getIntent().putExtra(INTENT_EXTRA_COVER_ID, baseVideo.cover_id);
            getIntent().putExtra(INTENT_EXTRA_H_IMAGE_URL, baseVideo.horizImgUrl);
            getIntent().putExtra(INTENT_EXTRA_V_IMAGE_URL, baseVideo.verticalImgUrl);
            getIntent().putExtra(INTENT_EXTRA_IMAGETAG, ImageTag.toJsonString(baseVideo.imageTags));
        }

        getIntent().putExtra(INTENT_EXTRA_CTYPEID, baseVideo.videoType);
        mIsTrailerCover = PlayerUtil.isAllTrailer(baseVideo, videos);
    }

    /**
     * Null and empty titles both store "", so later checks only need to test for empty.
     */
    final void setColumnTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mColumnTitle = title;
            return;
        }
        mColumnTitle = "";
    }

    /**
     * Sends one voice-control event to both the unified stream and the custom-event channel; the
     * vid is added only when it is non-empty.
     */
    private void reportVoiceControl(String instruction, String vid) {
        Properties p = new Properties();
        p.put("instruction", instruction);
        if (!TextUtils.isEmpty(vid)) {
            p.put("vid", vid);
        }

        StatEvent le = StatUtil.getInitedStatData();
        le.setEventInfo(
                UniformStatConstants.Page.PAGE_PLAYER_ACTIVITY.name,
                UniformStatConstants.Module.MODULE_PLAY_CONTROL.name,
                UniformStatConstants.SubModule.SUB_MODULE_VOICE.name,
                "event_player_voice_control_used",
                null, null);

        StatUtil.setUniformStatData(le, p, PathManager.getInstance().toJsonString(), null, null);

        StatUtil.reportUAStream(le);
        StatUtil.reportCustomEvent("player_voice_control_used", p);
    }

    /**
     * Asks for the cover's single-video detail in mode 3 with the vid flag set; onVideoPrepared
     * calls this for each prepared episode.
     */
    private void loadCoverInfo(String cid, String vid, String requestId) {
        VideoDetailRequest coverRequest = new VideoDetailRequest(cid, vid, requestId);
        coverRequest.setRequestMode(3);
        coverRequest.setVidRequest(true);
        GlobalManager.getInstance().getAppEngine().get(coverRequest, new SingleVideoInfoHandler(this, this));
    }

    /**
     * In column-list mode the detail request carries the page URL, built by appending
     * mRequestPageIndex to the prefix, so page index 2 adds "2" to the end. Otherwise a plain
     * cover request is sent. Both go to VideoDetailResponseHandler with the requested cid.
     */
    void loadVideoDetail(String columnId, String cid, String vid, String requestId) {
        // 单视频连续播放，需要重新请求一次url
        if (!TextUtils.isEmpty(mUrlForVideos)) {
            TVCommonLog.i(TAG,
                    " column full video contune play. loadVideoDetail mRequestForVideosPageIndex = " + mRequestPageIndex
                            + " mRequestForVideosUrl =" + mUrlForVideos);

            VideoDetailRequest coverRequest = new VideoDetailRequest(mColumnId, cid, vid, requestId,
                    mUrlForVideos + mRequestPageIndex);
            coverRequest.setRequestMode(3);
            GlobalManager.getInstance().getAppEngine()
                    .get(coverRequest, new VideoDetailResponseHandler(this, this, cid));
            return;
        }

        VideoDetailRequest coverRequest = new VideoDetailRequest(cid, vid, requestId);
        coverRequest.setRequestMode(3);
        GlobalManager.getInstance().getAppEngine()
                .get(coverRequest, new VideoDetailResponseHandler(this, this, cid));
    }

    /**
     * Opens one episode. It resets the per-episode latches, rebuilds the user info, finds a
     * history resume point, chooses the start position and definition, fills the request extras,
     * and calls openMediaPlayer. Every episode start goes through here.
     */
    private void startPlayer(String vid, boolean hasUhd, String cid, String title, boolean isCharge, long startPos,
                             long endPos) {
        // Clearing both latches lets the trailer-end and child end-of-list toasts fire again for
        // the new episode.
        mIsTrailerEndReached = false;
        mShowEndToast = false;
        // A fresh TVK_UserInfo on each start picks up the current cookie and VIP state, for
        // example after a login that happened mid-session.
        mUserInfo = new TVK_UserInfo();
        setPlayerCookie(mUserInfo);
        mUserInfo.setVip(VipManagerProxy.isVip());

        // 未开启跳过片头片尾时，不使用起止位置
        long stopPos;
        // With skip-title off, the list's start and end marks are ignored and the player gets 0
        // for both.
        if (!mIsSkipTitle) {
            startPos = 0L;
            stopPos = 0L;
        } else {
            stopPos = endPos;
        }

        String definition = AppUtils.getSystemDefinitionSetting(this);
        mPrepareTitleText.setText(getString(ResHelper.getStringResIDByName(this, "video_player_loading_title"), title));

        VideoInfo history;
        // Child mode reads the per-vid play record unless onCompletion set mSkipHistoryQuery;
        // otherwise the general history for the cover is used.
        if (isChildMode() && !vid.isEmpty() && !mSkipHistoryQuery) {
            history = PlayRecordFacade.findRecord(cid, vid);
        } else {
            history = HistoryRecordFacade.findHistory(cid);
        }
        // History counts only for the same vid and a non-empty time. v_time is in seconds, so "90"
        // becomes 90000 ms. An unparsable value logs and gives 0. With no match, mPlayHistoryPos
        // keeps its value until onVideoPrepared zeroes it.
        if (history != null && TextUtils.equals(history.v_vid, vid) && !TextUtils.isEmpty(history.v_time)) {
            long watchedSec = 0L;
            try {
                watchedSec = Integer.parseInt(history.v_time);
            } catch (NumberFormatException e) {
                TVCommonLog.e(TAG, "NumberFormatException: Invalid VideoWatchedTime: " + history.v_time);
            }
            mPlayHistoryPos = watchedSec * 1000L;
        }
        TVCommonLog.d(TAG, "mPlayHistoryPos = " + mPlayHistoryPos);

        // At this point startPos is non-zero only when skip-title gave one; onVideoPrepared then
        // shows the "starting from" toast.
        mHasStartPos = startPos > 0L;
        mShowLoadingEnd = false;
        mPreloadNextDone = false;
        mIsFinishNotified = false;
        mPendingHistoryInfo = null;

        TVK_PlayerVideoInfo playerVideoInfo = new TVK_PlayerVideoInfo();
        playerVideoInfo.setVid(vid);
        // The cid falls back from the argument, to mCoverId, to the vid itself, so the request
        // never carries an empty cid when a vid is present.
        if (TextUtils.isEmpty(cid)) {
            if (TextUtils.isEmpty(mCoverId)) {
                playerVideoInfo.setCid(vid);
            } else {
                playerVideoInfo.setCid(mCoverId);
            }
        } else {
            playerVideoInfo.setCid(cid);
        }
        // The device value comes from stored settings, with 0 when none is set.
        playerVideoInfo.addExtraRequestParamsMap("device", "" + Cocos2dxHelper.getIntegerForKey("sdk_device", 0));
        playerVideoInfo.setPreLoad(false);
        // The hevclv value is sent only where 4K definitions are supported; elsewhere it is always
        // "0".
        if (AndroidNDKSyncHelper.isSupport4kDefinition()) {
            playerVideoInfo.addExtraRequestParamsMap("hevclv", "" + Cocos2dxHelper.getIntegerForKey("sdk_hevclv", 0));
        } else {
            playerVideoInfo.addExtraRequestParamsMap("hevclv", "0");
        }
        if (mIgnoreCopyRight) {
            String fromPlatform = ProjectionReceiverManager.getProjectionId();
            TVCommonLog.i(TAG, "startPlayer NoCopy mFromPlatform:" + fromPlatform);
            if (!TextUtils.isEmpty(fromPlatform)) {
                playerVideoInfo.addExtraRequestParamsMap("toushe", "1");
                playerVideoInfo.addExtraRequestParamsMap("from_platform", fromPlatform);
            }
        }
        playerVideoInfo.setPlayType(2);
        playerVideoInfo.setNeedCharge(isCharge);
        playerVideoInfo.setReportExtraInfo(getReportString());
        HashMap<String, String> reportInfo = new HashMap<>();
        reportInfo.put("PlayScene", String.valueOf(0));
        reportInfo.put("tupe", StatUtil.getCurrentTupe());
        reportInfo.put("ref_tupe", StatUtil.getPreviousTupe());
        playerVideoInfo.setReportInfoMap(reportInfo);

        // Later rules override earlier ones: skip-title start, then history (unless bind mode is
        // 0), then the intent start position, then 0 for a fixed-duration view, then the trailer
        // carousel position. Example: startPos 90000 and history 300000 with bind mode -1 give
        // 300000; a pending mStartPosition of 60000 then gives 60000.
        long playPos = startPos;
        if (mBindHistoryMode != 0 && mPlayHistoryPos > 0L) {
            playPos = mPlayHistoryPos;
        }
        // A start position in the intent (a phone's play request) wins over the history, for the
        // first start only.
        if (mStartPosition > 0) {
            // Zeroing mStartPosition makes the intent's start position apply to the first episode
            // only.
            playPos = mStartPosition;
            mStartPosition = 0;
        }
        if (mVideoView != null && mVideoView.hasFixedDuration()) {
            playPos = 0L;
        }
        if (mIsTrailerModel) {
            playPos = CarouselVideoPosition.getInstance().getDisplayPosition();
            CarouselVideoPosition.getInstance().reset();
        }

        String playDefinition;
        // A definition passed in the intent is used once and then cleared; later episodes use the
        // system setting.
        if (!TextUtils.isEmpty(mVideoDefinition)) {
            playDefinition = mVideoDefinition;
            TVCommonLog.i(TAG, "startPlayer use definition:" + playDefinition + ", mVideoDefinition:" + mVideoDefinition);
            mVideoDefinition = "";
        } else {
            playDefinition = definition;
        }

        // Reports a monitoring event when both ids are empty, but the open still goes ahead.
        if (TextUtils.isEmpty(playerVideoInfo.getCid()) && TextUtils.isEmpty(playerVideoInfo.getVid())) {
            StatUtil.reportEagleEye(QQLiveApplication.getAppContext(), 4, "vodPlayer", 1009, 2, "cid and vid is null");
        }

        if (mVideoView != null) {
            mVideoView.setHasUhd(hasUhd);
            if (mIsTrailerModel) {
                // Trailer model is set and the preview click listener attached before opening, so
                // the view has them when playback begins.
                mVideoView.setTrailerModel(mIsTrailerModel);
                mVideoView.setPreviewClickListener(mPreviewClickListener);
            }
            mVideoView.openMediaPlayer(mUserInfo, playerVideoInfo, playDefinition, playPos, stopPos, title, false);
        }

        TVCommonLog.i(TAG, "startPlayer.videoid=" + vid + ",videotitle=" + title + ",coverid=" + cid
                + ",mPlayHistoryPos=" + mPlayHistoryPos + ",ischarge=" + isCharge + ",startPos=" + playPos
                + ",endPos=" + stopPos + ",definition" + playDefinition + " ,isSupportHevc "
                + AndroidNDKSyncHelper.isSupport4kDefinition() + ", isHasUhd " + mHasUhd);
    }

    /**
     * 播放指定集数
     */
    void playVideoAt(ArrayList<Video> videos, int index) {
        // Plays the entry at the given index. After startPlayer, mNextPosition is increased, so
        // calling with index 3 leaves it at 4. The H5 and native recommendations are closed and
        // their data cleared, so a recommendation from the previous episode does not stay on
        // screen.
        mNextPosition = index;

        long videoPosition = 0;
        long endPos = -1;

        Video video = videos.get(mNextPosition);
        String title;
        // The column title is added only when the video title does not already contain it: column
        // "Show" with title "5" gives "Show 第5集", and title "Show 5" stays "Show 5".
        if (!TextUtils.isEmpty(mColumnTitle) && !video.title.contains(mColumnTitle)) {
            title = mColumnTitle + " " + formatEpisodeTitle(video.title);
        } else {
            title = formatEpisodeTitle(video.title);
        }
        mVideoTitle = video.title;
        mIsTrailerPlay = video.isTrailer;

        // 单视频，可能会更换播放器item的cover_id
        if (!TextUtils.isEmpty(video.cover_id)) {
            // An entry with its own cover_id switches the current cover, and in column-list mode
            // the cover images too, so history is saved under that cover.
            mCoverId = video.cover_id;

            if (!TextUtils.isEmpty(mUrlForVideos)) {
                getIntent().putExtra(INTENT_EXTRA_H_IMAGE_URL, videos.get(mNextPosition).horizImgUrl);
                getIntent().putExtra(INTENT_EXTRA_V_IMAGE_URL, videos.get(mNextPosition).verticalImgUrl);
            }
        }

        // List marks are in seconds: start "90" becomes 90000 ms. An end of -1 means no end mark.
        if (video.start != null && !TextUtils.equals(video.start, "")) {
            videoPosition = Long.valueOf(video.start) * 1000L;
        }

        if (video.end != null && !TextUtils.equals(video.end, "")) {
            endPos = Long.valueOf(video.end) * 1000L;
        }

        // Resetting here means startPlayer reads the carousel position after the reset, not the
        // one left by the previous episode.
        if (mIsTrailerModel) {
            CarouselVideoPosition.getInstance().reset();
        }
        // Tells the multi-screen manager about the switch before the player opens.
        MultiScreenManager.getInstance().repCtrlSwitchEpiso(mCoverId, video.vid,
                AppUtils.getSystemDefinitionSetting(this), null, videoPosition, title);
        startPlayer(video.vid, video.hasUhd, video.cover_id, title, mIsChargeVideo, videoPosition, endPos);
        mNextPosition++;

        //隐藏推荐
        dismissH5Recommend();
        //隐藏推荐后，清空推荐的数据
        clearRecommendation();
    }

    /**
     * Picks the first episode to play from a list, or plays a single vid when there is no list,
     * then calls startPlayer and fills the episode menu. If no list entry can be played, it may
     * jump to the next cover id or finish the activity.
     */
    void initVideoPosition(
            ArrayList<Video> videos,
            String videoid,
            String videoTitle,
            String coverId) {
        boolean hasUhd = false;
        mIsChargeVideo = getIntent().getBooleanExtra(INTENT_EXTRA_IS_CHARGE, false);

        long startPos;
        long endPos;
        String videoId = videoid;
        String currentTitle = videoTitle;

        if (videos != null && !videos.isEmpty()) {
            String historyVid = videoid;
            // Bind mode 1 replaces the requested vid with the one in this cover's history, so the
            // bound episode is searched for instead.
            if (mBindHistoryMode == 1) {
                VideoInfo info = HistoryRecordFacade.findHistory(coverId);
                if (info != null) {
                    historyVid = info.v_vid;
                }
            }

            mEpisodeCount = videos.size();
            // The vid search runs only when the intent gave no index; the first entry with a
            // matching vid wins.
            if (mNextPosition < 0 && videos != null) {
                for (int i = 0; i < mEpisodeCount && mNextPosition < 0; i++) {
                    if (TextUtils.equals(videos.get(i).vid, historyVid)) {
                        mNextPosition = i;
                        break;
                    }
                }
            }
            // 容错，重置索引
            int count = videos.size();
            // An index that is missing or out of range restarts the list at its first entry.
            if (mNextPosition < 0 || mNextPosition >= count) {
                mNextPosition = 0;
            }

            // Starting mid-list and finding nothing playable up to the end retries from the head.
            // Example: with 5 entries, a start at 3 and entries 3 and 4 unplayable, the search
            // wraps to 0.
            boolean isSkipHead = mNextPosition != 0;
            String nextTips = findNextTipsText(videos);
            if (mNextPosition >= count && isSkipHead) {
                mNextPosition = 0;
                nextTips = findNextTipsText(videos);
            }
            // Nothing in the list can be played. With the menu mode on and repeat off, and more
            // cover ids left, the next cover is loaded; on the last cover, or with no cover array,
            // the activity finishes.
            if (mNextPosition >= count) {
                if (mVideoView.isMenuShowing() && !mVideoView.isRepeatDefinition()) {
                    if (mCoverIdArray == null || mCoverIndex == mCoverIdArray.length - 1) {
                        showToastTipsTop(getResources()
                                .getString(ResHelper.getStringResIDByName(this, "video_player_error_av_src")));
                        videoFinish(false);
                        return;
                    }
                    showToastTipsTop(getResources()
                            .getString(ResHelper.getStringResIDByName(this, "video_player_error_av_src"))
                            + "\n系统自动为您播放下一部剧集");
                    mCoverIndex++;
                    // A trailing comma, if still present, is dropped before splitting.
                    if (mCoverIds.endsWith(",")) {
                        mCoverIds = mCoverIds.substring(0, mCoverIds.length() - 1);
                    }
                    mCoverIdArray = mCoverIds.split(",");
                    // Passing the last cover wraps back to the first.
                    if (mCoverIndex >= mCoverIdArray.length) {
                        mCoverIndex = 0;
                    }
                    mCoverId = mCoverIdArray[mCoverIndex];

                    // Takes the new cover's last-watched vid from history, for the detail response
                    // to start from.
                    VideoInfo info = HistoryRecordFacade.findHistory(mCoverId);
                    if (info != null) {
                        mVideoId = info.v_vid;
                    }
                    loadVideoDetail(mColumnId, mCoverId, null, null);
                    return;
                }
                // Without tips from the skipped entries, a generic source-error text is shown
                // before finishing.
                String currentTips = nextTips;
                if (TextUtils.isEmpty(nextTips)) {
                    currentTips = getResources().getString(ResHelper.getStringResIDByName(this, "video_player_error_av_src"));
                }
                showToastTipsTop(currentTips);
                videoFinish(false);
                return;
            }

            // Tips from skipped entries tell the user that play moved on to the next playable
            // entry.
            if (!TextUtils.isEmpty(nextTips)) {
                showToastTipsTop(nextTips + "\n自动播放下一集");
            }

            if (mNextPosition >= 0) {
                if (mNextPosition > videos.size() - 1) {
                    mNextPosition = 0;
                }
                Video video = videos.get(mNextPosition);
                videoId = video.vid;
                hasUhd = video.isHasUhd();
                mIsTrailerPlay = video.isTrailer;

                // Marks are in seconds and converted to milliseconds; a missing end becomes -1.
                if (video.start != null && !TextUtils.equals(video.start, "")) {
                    startPos = Long.valueOf(video.start) * 1000L;
                } else {
                    startPos = 0L;
                }
                if (video.end != null && !TextUtils.equals(video.end, "")) {
                    endPos = Long.valueOf(video.end) * 1000L;
                } else {
                    endPos = -1L;
                }

                // Title comparisons ignore colons, commas and spaces on both sides, so column
                // "Show: Two" and video title "Show Two 3" count as overlapping, and only the
                // episode label is used.
                if (TextUtils.isEmpty(videoTitle)) {
                    // 若没有视频标题, 则用栏目标题 + 集数形式展示
                    if (mColumnTitle != null && !mColumnTitle.equals("")) {
                        String parseColumnTitle = mColumnTitle.replace("：", "")
                                .replace(":", "").replace("，", "")
                                .replace(",", "").replace(" ", "").replace(" ", "");
                        String parseVideoTitle = video.title.replace("：", "")
                                .replace(":", "").replace("，", "").replace(",", "")
                                .replace(" ", "").replace(" ", "");
                        if (!parseVideoTitle.contains(parseColumnTitle) && !parseColumnTitle.contains(parseVideoTitle)) {
                            currentTitle = mColumnTitle + " " + formatEpisodeTitle(video.title);
                        } else {
                            currentTitle = formatEpisodeTitle(video.title);
                        }
                    } else {
                        currentTitle = formatEpisodeTitle(video.title);
                    }
                } else if (mColumnTitle != null && !mColumnTitle.equals("")) {
                    String parseColumnTitle = mColumnTitle.replace("：", "")
                            .replace(":", "").replace("，", "").replace(",", "")
                            .replace(" ", "").replace(" ", "");
                    String parseVideoTitle = video.title.replace("：", "")
                            .replace(":", "").replace("，", "")
                            .replace(",", "").replace(" ", "").replace(" ", "");
                    if (!parseVideoTitle.contains(parseColumnTitle) && !parseColumnTitle.contains(parseVideoTitle)) {
                        currentTitle = mColumnTitle + " " + formatEpisodeTitle(video.title);
                    } else if (TextUtils.isDigitsOnly(video.title) && !TextUtils.isEmpty(mColumnTitle)) {
                        currentTitle = mColumnTitle + " " + formatEpisodeTitle(video.title);
                    } else {
                        currentTitle = formatEpisodeTitle(video.title);
                    }
                } else {
                    currentTitle = formatEpisodeTitle(video.title);
                }

                mVideoTitle = video.title;
                // Moving past the chosen entry keeps the rule that mNextPosition is one past the
                // current episode.
                mNextPosition++;
            } else {
                mNextPosition = 0;
                endPos = 0L;
                startPos = 0L;
                videoId = historyVid;
            }
        } else {
            // No list: -1 marks that no list position exists, so playNextEpisode and onCompletion
            // treat it as a single video.
            mNextPosition = -1;
            endPos = 0L;
            startPos = 0L;
        }

        // An empty title falls back to the "unknown title" string.
        if (TextUtils.isEmpty(currentTitle)) {
            currentTitle = getResources().getString(ResHelper.getStringResIDByName(this, "player_video_unkown_title"));
        }

        TVCommonLog.i(TAG, "initVideoPlayerPosition.videoid=" + videoId + ",videotitle=" + currentTitle + ",coverid="
                + coverId + ",nextpos=" + mNextPosition);
        startPlayer(videoId, hasUhd, coverId, currentTitle, mIsChargeVideo, startPos, endPos);

        // The episode menu is set after the player opens, with whatever list was passed, which may
        // be null.
        mVideoView.setEpisodeMenu(videos, mEpisodeCallback);
    }

    /**
     * Forced general-history save, used on back press, completion and definition switch.
     */
    private void savePlayHistoryDefault(boolean isCompletion) {
        savePlayHistory(isCompletion, 1);
    }

    /**
     * Writes the child play record for the current episode; the checks match savePlayHistory, but
     * the total length saved is the duration, not the played time.
     */
    void saveChildHistory(boolean isCompletion, int bForeSave) {
        if (mIsPlayFail || mVideoView == null) {
            TVCommonLog.e(TAG, "savePlayChildHistory.mVideoView==null || mbIsPlayFail");
            return;
        }

        if (!shouldSaveHistory()) {
            TVCommonLog.i(TAG, "savePlayChildHistory.needHistory = false.");
            return;
        }

        String cid = mCoverId;
        if (TextUtils.isEmpty(cid)) {
            cid = mVideoView.getCid();
            if (TextUtils.isEmpty(cid)) {
                TVCommonLog.i(TAG, "savePlayChildHistory.NO coverId.");
                return;
            }
        }

        VideoInfo info = new VideoInfo();

        // 优先取mVideoTitle, 其次取播放器中的标题
        String videoTitle = mVideoTitle;
        if (TextUtils.isEmpty(videoTitle)) {
            videoTitle = mVideoView.getTitleText();
        }

        // Definition code saved with the record: fhd 0, shd 1, hd 2, sd 3, uhd 4; any other value
        // keeps 1.
        int definitionStatus = 1;
        String currentDefinition = mVideoView.getCurrentDefinition();
        if (TextUtils.equals(currentDefinition, "fhd")) {
            definitionStatus = 0;
        } else if (TextUtils.equals(currentDefinition, "shd")) {
            definitionStatus = 1;
        } else if (TextUtils.equals(currentDefinition, "hd")) {
            definitionStatus = 2;
        } else if (TextUtils.equals(currentDefinition, "sd")) {
            definitionStatus = 3;
        } else if (TextUtils.equals(currentDefinition, "uhd")) {
            definitionStatus = 4;
        }

        boolean isPreview = mVideoView.hasFixedDuration();
        // 播放记录接近尾部时按播放完成处理
        if (mVideoView.getDuration() > 0) {
            if (mVideoView.getDuration() - mVideoView.getCurrentPosition() < 5000) {
                isCompletion = true;
            }
        }

        // Saved time: -3 for a fixed-duration preview, -2 for completion, otherwise whole seconds.
        // On the checked platform tags, a time of 0 or less is not saved at all.
        long videoTime;
        if (isPreview) {
            videoTime = -3L;
        } else if (isCompletion) {
            videoTime = -2L;
        } else {
            videoTime = mVideoView.getCurrentPosition() / 1000;
            if (videoTime <= 0) {
                String pt = Cocos2dxHelper.getPt();
                // 禁止盒子历史记录时间小于等于0的上报
                if (pt.equals("CH") || pt.equals("CHIQ")) {
                    TVCommonLog.i(TAG, "###savePlayChildHistory watchedTime = " + videoTime);
                    return;
                }
            }
        }

        info.columnid = mColumnId;
        info.c_title = mColumnTitle;
        info.c_second_title = mCoverSecondTitle;
        info.c_second_title = getIntent().getStringExtra(INTENT_EXTRA_CSECOND_TITLE);
        info.v_title = videoTitle;
        info.v_time = "" + videoTime;
        info.v_tl = "" + mVideoView.getDuration();
        info.c_cover_id = cid;
        info.v_vid = mVideoView.getVid();
        info.c_ep_num = "" + mEpisodeCount;
        info.c_pic3_url = getIntent().getStringExtra(INTENT_EXTRA_H_IMAGE_URL);
        info.c_pic_url = getIntent().getStringExtra(INTENT_EXTRA_V_IMAGE_URL);
        info.v_imgtag = getIntent().getStringExtra(INTENT_EXTRA_IMAGETAG);
        info.c_type = "" + getIntent().getIntExtra(INTENT_EXTRA_CTYPEID, 0);
        info.viewTime = (int) (System.currentTimeMillis() / 1000);
        info.iHD = definitionStatus;
        info.otype = getIntent().getIntExtra(INTENT_EXTRA_JUMPTYPE, 0);

        // 非强制保存时，每60次保存才提交一次
        if (bForeSave > 0) {
            info.operate = 1;
        } else if (mHistorySaveCount < 60) {
            mHistorySaveCount++;
            info.operate = 0;
        } else {
            mHistorySaveCount = 0;
            info.operate = 1;
        }

        PlayRecordFacade.addRecord(info);
    }

    /**
     * Decides whether the current episode may go into history. The checks are the playing and
     * failure state, a cover id in the intent, mHistoryMode (0 never, 1 always), and the trailer
     * rules.
     */
    private boolean shouldSaveHistory() {
        if (!mIsPlaying || mIsPlayFail || TextUtils.isEmpty(getIntent().getStringExtra(INTENT_EXTRA_COVER_ID))
                || mHistoryMode == 0) {
            return false;
        }

        if (mHistoryMode == 1) {
            return true;
        }

        ArrayList<Video> videos = getIntent().getParcelableArrayListExtra(INTENT_EXTRA_VIDEO_LIST);

        // A trailer inside a list that has any non-trailer entry is not saved; a list made only of
        // trailers, or no list at all, passes this check.
        if (mIsTrailerPlay) {
            boolean isAllTrailer = true;
            if (videos != null) {
                for (int i = 0; i < videos.size(); i++) {
                    if (!videos.get(i).isTrailer) {
                        isAllTrailer = false;
                    }
                }
            }

            if (!isAllTrailer) {
                return false;
            }
        }

        // Trailers left at this point belong to an all-trailer list or a trailer cover, and they
        // are saved.
        if (mIsTrailerPlay || mIsTrailerCover) {
            return true;
        }

        if (!TextUtils.isEmpty(getIntent().getStringExtra(INTENT_EXTRA_COVER_ID))) {
            return true;
        }

        if (videos != null && !videos.isEmpty()) {
            // 判断当前集数是否可以保存历史
            int curPosition = mNextPosition - 1;
            if (videos != null && !videos.isEmpty() && curPosition >= 0 && curPosition < videos.size()) {
                Video currentVideo = videos.get(curPosition);
                if (currentVideo != null) {
                    return !currentVideo.isTrailer;
                }
            }
        }
        return false;
    }

    /**
     * Position in milliseconds, passed straight to the view.
     */
    boolean seekTo(int position) {
        return mVideoView.seekToPosition(position);
    }

    final boolean togglePlayback(boolean play) {
        if (play) {
            return mVideoView.resume();
        }
        return mVideoView.pausePlay();
    }

    // 快进或快退指定秒数，0表示15秒
    final boolean seekBy(boolean forward, int seconds) {
        // Example: at 60000 ms, a forward seek with 0 seconds uses the 15-second default and goes
        // to 75000.
        int step = seconds;
        if (seconds == 0) {
            step = 15;
        }
        int position;
        if (forward) {
            position = (int) mVideoView.getCurrentPosition() + step * 1000;
        } else {
            position = (int) mVideoView.getCurrentPosition() - step * 1000;
        }
        return mVideoView.seekToPosition(position);
    }

    /**
     * The handler is nulled first, so the null checks at other call sites stop posting; the
     * thread's looper is then quit, and errors are logged rather than thrown during teardown.
     */
    private void releaseDbThread() {
        try {
            mDbHandler = null;

            if (mDbThread != null) {
                mDbThread.quit();
                mDbThread = null;
            }
        } catch (Exception e) {
            TVCommonLog.e(TAG, e.getMessage());
        } catch (Throwable e) {
            TVCommonLog.e(TAG, e.getMessage());
        }
    }

    private void saveChildHistoryDefault(boolean isCompletion) {
        saveChildHistory(isCompletion, 1);
    }

    /**
     * Writes the general history record for the current episode. It returns early on playback
     * failure, on a position under 100 ms when not completing, when shouldSaveHistory refuses, or
     * when no cover id is found.
     */
    final void savePlayHistory(boolean isCompletion, int bForeSave) {
        if (mIsPlayFail) {
            TVCommonLog.e(TAG, "savePlayHistory.mVideoView==null || mbIsPlayFail");
            return;
        }

        // Integer division by 100 makes any position under 100 ms count as nothing played, unless
        // the episode completed.
        if (!isCompletion && (mVideoView.getCurrentPosition() / 100) <= 0) {
            TVCommonLog.i(TAG, "mVideoView.getCurrentVideoTime() == " + mVideoView.getCurrentPosition());
            return;
        }

        if (!shouldSaveHistory()) {
            TVCommonLog.i(TAG, "savePlayHistory.needHistory = false.");
            return;
        }

        String cid = mCoverId;
        if (TextUtils.isEmpty(cid)) {
            cid = mVideoView.getCid();
            if (TextUtils.isEmpty(cid)) {
                TVCommonLog.i(TAG, "savePlayHistory.NO coverId.");
                return;
            }
        }

        VideoInfo info = new VideoInfo();

        // 优先取mVideoTitle, 其次取播放器中的标题
        String videoTitle = mVideoTitle;
        if (TextUtils.isEmpty(videoTitle)) {
            videoTitle = mVideoView.getTitleText();
        }

        int definitionStatus = 1;
        String currentDefinition = mVideoView.getCurrentDefinition();
        if (TextUtils.equals(currentDefinition, "fhd")) {
            definitionStatus = 0;
        } else if (TextUtils.equals(currentDefinition, "shd")) {
            definitionStatus = 1;
        } else if (TextUtils.equals(currentDefinition, "hd")) {
            definitionStatus = 2;
        } else if (TextUtils.equals(currentDefinition, "sd")) {
            definitionStatus = 3;
        } else if (TextUtils.equals(currentDefinition, "uhd")) {
            definitionStatus = 4;
        }

        boolean isPreview = mVideoView.hasFixedDuration();
        // 播放记录接近尾部时按播放完成处理
        if (mVideoView.getDuration() > 0) {
            if (mVideoView.getDuration() - mVideoView.getCurrentPosition() < 5000) {
                isCompletion = true;
            }
        }

        long videoTime;
        if (isPreview) {
            videoTime = -3L;
        } else if (isCompletion) {
            videoTime = -2L;
        } else {
            videoTime = mVideoView.getCurrentPosition() / 1000;
            if (videoTime <= 0) {
                String pt = Cocos2dxHelper.getPt();
                // 禁止盒子历史记录时间小于等于0的上报
                if (pt.equals("CH") || pt.equals("CHIQ")) {
                    TVCommonLog.i(TAG, "###savePlayHistory watchedTime = " + videoTime);
                    return;
                }
            }
        }

        info.columnid = mColumnId;
        info.c_title = mColumnTitle;
        info.c_second_title = mCoverSecondTitle;
        info.c_second_title = getIntent().getStringExtra(INTENT_EXTRA_CSECOND_TITLE);
        info.v_title = videoTitle;
        info.v_time = "" + videoTime;
        // Unlike the child record, the total length saved here is the played time reported by the
        // view.
        info.v_tl = "" + mVideoView.getPlayedTime();
        info.c_cover_id = cid;
        info.v_vid = mVideoView.getVid();
        info.c_ep_num = "" + mEpisodeCount;
        info.c_pic3_url = getIntent().getStringExtra(INTENT_EXTRA_H_IMAGE_URL);
        info.c_pic_url = getIntent().getStringExtra(INTENT_EXTRA_V_IMAGE_URL);
        info.v_imgtag = getIntent().getStringExtra(INTENT_EXTRA_IMAGETAG);
        info.c_type = "" + getIntent().getIntExtra(INTENT_EXTRA_CTYPEID, 0);
        info.viewTime = (int) (System.currentTimeMillis() / 1000);
        info.iHD = definitionStatus;
        info.otype = getIntent().getIntExtra(INTENT_EXTRA_JUMPTYPE, 0);

        // 非强制保存时，每60次保存才提交一次
        if (bForeSave > 0) {
            info.operate = 1;
        } else if (mHistorySaveCount < 60) {
            mHistorySaveCount++;
            info.operate = 0;
        } else {
            mHistorySaveCount = 0;
            info.operate = 1;
        }

        HistoryRecordFacade.addHistory(info);
        if (info.operate != 0) {
            TVCommonLog.d(TAG, "savePlayHistory: cid:" + info.c_cover_id + ",vid:" + info.v_vid + ",coverTitle:"
                    + info.c_title + ",videoTitle:" + info.v_title + ",watchedTime:" + info.v_time + ",viewTime:"
                    + info.viewTime);
        }
        // On one platform tag, the saved record is kept for the reach-end broadcast in
        // onVideoPlayPos.
        if ("CHIQ".equals(Cocos2dxHelper.getPt())) {
            // 供onVideoPlayPos发送播放结束通知
            mPendingHistoryInfo = info;
        }
    }

    /**
     * The child-mode state is global, so onCreate changing it affects other screens until
     * onDestroy restores it.
     */
    final boolean isChildMode() {
        return Cocos2dxHelper.isChildMode();
    }

    /**
     * Episode numbers start at 1: 3 plays list index 2. Numbers outside 1 to size, or a missing
     * list, return false.
     */
    boolean playEpisodeAt(int episodeNumber) {
        ArrayList<Video> list = getIntent().getParcelableArrayListExtra(INTENT_EXTRA_VIDEO_LIST);
        if (list != null) {
            int len = list.size();
            if (episodeNumber >= 1 && episodeNumber <= len) {
                playVideoAt(list, episodeNumber - 1);
                return true;
            }
        }
        return false;
    }

    final boolean setVideoEnabled(boolean enabled) {
        mVideoView.adjustVolume(enabled);
        return true;
    }

    /**
     * Resource ids are looked up by name. The progress image's background is cast to
     * AnimationDrawable, so the layout must give it a frame animation, or a ClassCastException is
     * thrown.
     */
    private void initViews() {
        mMainLayout = (FrameLayout) findViewById(ResHelper.getIdResIDByName(this, "activity_video_player_main_layout"));
        mVideoView = (QQVODView) findViewById(ResHelper.getIdResIDByName(this, "animation_video_view"));
        mPrepareTitleText = (TextView) findViewById(ResHelper.getIdResIDByName(this, "video_prepare_title_text"));
        mNetworkRateText = (TextView) findViewById(ResHelper.getIdResIDByName(this, "video_player_loading_network"));
        mPrepareLayout = (LinearLayout) findViewById(ResHelper.getIdResIDByName(this, "video_prepare_layout"));
        mLoadingProgress = (ImageView) findViewById(ResHelper.getIdResIDByName(this, "video_prepare_loading_progress_bar"));
        mLoadingAnimation = (AnimationDrawable) mLoadingProgress.getBackground();
        mErrorView = (PlayerErrorView) findViewById(ResHelper.getIdResIDByName(this, "player_error_view"));
        mRecommendationView = (RecommendationView) findViewById(ResHelper.getIdResIDByName(this, "id_recommendation_view"));
        mPreviewBottomLayout = (LinearLayout) findViewById(ResHelper.getIdResIDByName(this, "preview_video_bottom_layout"));
        mMenuTipsStub = (ViewStub) findViewById(ResHelper.getIdResIDByName(this, "stub_menu_tips"));
        mTrailerTipsView = (ImageView) findViewById(ResHelper.getIdResIDByName(this, "stub_trailer_tips"));
        mVodMenuTextStub = (ViewStub) findViewById(ResHelper.getIdResIDByName(this, "stub_vod_menu_tips_text"));
        mVodMenuAnimStub = (ViewStub) findViewById(ResHelper.getIdResIDByName(this, "stub_vod_menu_tips_animation"));
        // The UI handler is created here, so any runnable posted before initViews has no handler.
        mUiHandler = new AppealResultHandler(this);
    }

    /**
     * Shows a five-second dialog: for a preview, a "watch the full version" message with the text
     * from index 1 on colored white; otherwise the resume time taken from mPlayHistoryPos.
     */
    private void showResumeDialog(boolean isPreview) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ResHelper.getLayoutResIDByName(this, "player_dialog"), null);

        TextView message = (TextView) view.findViewById(ResHelper.getIdResIDByName(this, "message"));
        TextView messageInfo = (TextView) view.findViewById(ResHelper.getIdResIDByName(this, "message_info"));

        if (isPreview) {
            message.setText(getResources().getString(ResHelper.getStringResIDByName(this, "preview_is_watch")));
            String info = getResources().getString(ResHelper.getStringResIDByName(this, "preview_watch_all"));
            SpannableStringBuilder builder = new SpannableStringBuilder(info);
            builder.setSpan(new ForegroundColorSpan(getResources()
                            .getColor(ResHelper.getColorResIDByName(this, "white"))), 1, info.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            messageInfo.setText(builder);
        } else {
            // Example: mPlayHistoryPos 3725000 is shown as "01:02:05".
            message.setText(getResources().getString(ResHelper.getStringResIDByName(this, "video_player_loading_play"),
                    formatTime(mPlayHistoryPos)));
        }

        DialogBuilder dialogBuilder = new DialogBuilder(this);
        dialogBuilder.setCustomView(view)
                .setThemeResId(ResHelper.getStyleResIDByName(this, "PlayerDialog"))
                .setAutoDismissDelay(5 * 1000)
                .setOnDismissListener(new PlayerPreviewDismissListener(this))
                .setOnKeyListener(new PlayerPayKeyListener(this, isPreview));
        mTipDialog = dialogBuilder.create();
        mTipDialog.show();

        if (mVideoView != null) {
            mVideoView.reportEventWithType(TAG, "event_player_ok_loaded", null, "elementShow");
        }
    }

    /**
     * True only when a trailer is playing in a cover that is not all trailers, and the entry at
     * mNextPosition, the one after the current episode, is the last in the list and is not a
     * trailer.
     */
    private boolean isLastTrailerEnd() {
        if (!mIsTrailerPlay || mIsTrailerCover) {
            return false;
        }

        // 非最后一集不提示
        int index = mNextPosition;
        if (index != mEpisodeCount - 1) {
            return false;
        }

        ArrayList<Video> videos = getIntent().getParcelableArrayListExtra(INTENT_EXTRA_VIDEO_LIST);
        if (videos == null || videos.isEmpty() || videos.size() < 1) {
            return false;
        }

        return !videos.get(index).isTrailer;
    }

    /**
     * Wires every player callback to this activity, creates the media player, copies the intent
     * extras into fields, and then starts one of the loading paths. A failed player creation, or a
     * missing cover id, cover id list, vid and list all at once, marks the play as failed and
     * finishes.
     */
    final void initData() {
        mHistorySaveCount = 0;
        mUserInfo = new TVK_UserInfo();
        setPlayerCookie(mUserInfo);
        mUserInfo.setVip(VipManagerProxy.isVip());

        mVideoView.setExitPlayerListener(getIntent().getBooleanExtra(BOOL_EXTRA_BACK_TIP, false) ? this : null);
        mVideoView.setCompletionListener(this);
        mVideoView.setErrorListener(this);
        mVideoView.setPlayProgressListener(this);
        mVideoView.setPrepareListener(this);
        mVideoView.setAdPreparationListener(this);
        mVideoView.setPayChInfoListener(this);
        mVideoView.setToastInfoListener(this);
        mVideoView.setPlayStateListener(this);
        mVideoView.setRecommendationListener(this);
        mVideoView.setPlayUrlListener(this);
        mVideoView.setPageCid(TAG);
        mVideoView.setMenuTipsListener(this);
        mVideoView.setTrailerTipsListener(this);
        mVideoView.setInfoListener(this);
        mVideoView.setMenuClickListener(this);
        mVideoView.setDefSwitchLoginListener(this);
        mVideoView.setControlBarListener(this);

        mRecommendationView.setListener(mRecommendationListener);
        mNeedMenuTips = true;

        String vid = getIntent().getStringExtra(INTENT_EXTRA_VIDEO_ID);
        mVideoView.setStartPlayVid(vid);

        //用来播放列表正片调试
        mIsPlayTest = getIntent().getBooleanExtra(INTENT_EXTRA_PLAY_TEST, false);

        // With no media player, mIsPlayFail stops the history saves that would otherwise run
        // during finish.
        if (!mVideoView.createMediaPlayer(QQLiveApplication.getAppContext())) {
            mIsPlayFail = true;
            finish();
            TVCommonLog.e(TAG, "initData.creat mediaplayer fail.");
            return;
        }

        String currentTitle = getIntent().getStringExtra(INTENT_EXTRA_VIDEO_TITLE);
        mCoverId = getIntent().getStringExtra(INTENT_EXTRA_COVER_ID);
        mColumnId = getIntent().getStringExtra(INTENT_EXTRA_Column_ID);
        mIsTrailerPlay = getIntent().getBooleanExtra(INTENT_EXTRA_TRAILER_PLAY, false);
        mIsTrailerCover = getIntent().getBooleanExtra(INTENT_EXTRA_TRAILER_COVER, false);
        mNextPosition = getIntent().getIntExtra(INTENT_EXTRA_CURRENT_POSTION, -1);
        mCoverSecondTitle = getIntent().getStringExtra(INTENT_EXTRA_COVER_SECOND_TITLE);
        mTips = getIntent().getStringExtra(INTENT_EXTRA_TIPS);
        mIsChargeVideo = getIntent().getBooleanExtra(INTENT_EXTRA_IS_CHARGE, false);
        mIgnoreCopyRight = getIntent().getBooleanExtra(INTENT_EXTRA_IS_IGNORE_COPYRIGHT, false);
        mVideoDefinition = getIntent().getStringExtra(INTENT_EXTRA_VIDEO_DEFINITION);
        mStartPosition = getIntent().getIntExtra(INTENT_EXTRA_START_POSITION, 0);
        mCoverIds = getIntent().getStringExtra(INTENT_EXTRA_COVER_IDS);
        mIsFromVideo = getIntent().getBooleanExtra(INTENT_EXTRA_FROM_VIDEO, false);
        mCanPlayPreview = getIntent().getBooleanExtra(INTENT_EXTRA_IS_CAN_PLAY_PREVIEW, false);

        mUrlForVideos = getIntent().getStringExtra(INTENT_EXTRA_REQUEST_VIDEO_URL);
        mRequestPageIndex = getIntent().getIntExtra(INTENT_EXTRA_REQUEST_VIDEO_PAGEINDEX, -1);

        TVCommonLog.d(TAG, "hsh column full video contiue palyer mRequestForVideosUrl = " + mUrlForVideos
                + "   mRequestForVideosPageIndex  " + mRequestPageIndex);

        mBindHistoryMode = getIntent().getIntExtra(INTENT_EXTRA_BIND_HISTORY, -1);
        TVCommonLog.i(TAG, "hshs , mBindHistory =  " + mBindHistoryMode);

        // The pay type defaults to 8; any other positive value turns on the view's menu visibility
        // mode.
        int cPayType = getIntent().getIntExtra("CPayType", 8);
        if (cPayType > 0 && cPayType != 8) {
            mVideoView.setMenuVisibleMode(true);
        }

        ArrayList<Video> videos = getIntent().getParcelableArrayListExtra(INTENT_EXTRA_VIDEO_LIST);
        int coverPullType = getIntent().getIntExtra(INTENT_EXTRA_COVER_PULLTYPE, 0);
        mVideoView.setCoverPullType(coverPullType);

        mIsTrailerModel = getIntent().getBooleanExtra(INTENT_EXTRA_TRAILER_MODEL, false);

        if (TextUtils.isEmpty(mCoverIds) && TextUtils.isEmpty(mCoverId) && TextUtils.isEmpty(vid) && videos == null) {
            StatUtil.reportEagleEye(QQLiveApplication.getAppContext(), 4, "vodPlayer", 1009, 2,
                    "cid and vid is null");
            mIsPlayFail = true;
            finish();
            TVCommonLog.e(TAG, "initData coverId&videoid&videos all null.");
            return;
        }

        // 用户是否配置了跳片头
        mIsSkipTitle = isSkipTitleEnabled();

        // A list in the intent plays directly; otherwise a cover id list or a single cover id goes
        // through a detail request, and a bare vid plays as a single video.
        if (videos != null && videos.size() != 0) {
            TVCommonLog.d(TAG, "videos.size() != 0");
            if (getIntent().getStringExtra(INTENT_EXTRA_CTITLE) != null) {
                setColumnTitle(getIntent().getStringExtra(INTENT_EXTRA_CTITLE));
            }
            initVideoPosition(videos, vid, currentTitle, mCoverId);
        } else {
            TVCommonLog.d(TAG, "videos == null || videos.size() == 0");
            if (!TextUtils.isEmpty(mCoverIds)) {
                // 多个专辑轮播，id列表以逗号结尾
                TVCommonLog.e(TAG, "hsj mCoverIds=" + mCoverIds);
                // The last character is dropped on the assumption of a trailing comma, so "a,b,"
                // becomes ["a", "b"], and mCoverIndex, already 0, picks "a".
                mCoverIds = mCoverIds.substring(0, mCoverIds.length() - 1);
                mCoverIdArray = mCoverIds.split(",");
                mCoverId = mCoverIdArray[mCoverIndex];
                VideoInfo info = HistoryRecordFacade.findHistory(mCoverId);
                if (info != null) {
                    mVideoId = info.v_vid;
                }
                loadVideoDetail(mColumnId, mCoverId, null, null);
            } else if (!TextUtils.isEmpty(mCoverId)) {
                // History supplies the vid only when the intent gave neither an index nor a vid;
                // otherwise the given vid is used.
                if (mNextPosition == -1 && TextUtils.isEmpty(vid)) {
                    VideoInfo info = HistoryRecordFacade.findHistory(mCoverId);
                    if (info != null) {
                        mVideoId = info.v_vid;
                    }
                } else {
                    mVideoId = vid;
                }
                String requestId = getIntent().getStringExtra(INTENT_EXTRA_VIDEO_REQSCENE);
                loadVideoDetail(mColumnId, mCoverId, null, requestId);
            } else if (!TextUtils.isEmpty(vid) && TextUtils.isEmpty(currentTitle)) {
                initVideoPosition(videos, vid, currentTitle, mCoverId);
            } else {
                initVideoPosition(videos, vid, currentTitle, mCoverId);
            }
        }

        // Read after playback starts; a zero or negative value falls back to 5 seconds.
        mHistoryIntervalSec = Cocos2dxHelper.getIntegerForKey("history_broadcast_interval", 5);
        if (mHistoryIntervalSec <= 0) {
            mHistoryIntervalSec = 5;
        }
    }

    final void showRecommendation(boolean enabled) {
        mRecommendationView.setActive(Boolean.valueOf(enabled));
    }

    /**
     * On one platform tag, the setting is read from another package's shared preferences; any
     * failure there means skip-title is on. Elsewhere a stored flag decides, also on by default.
     */
    private boolean isSkipTitleEnabled() {
        if (Cocos2dxHelper.getPt().equalsIgnoreCase("kk")) {
            try {
                Context context = createPackageContext("com.lanvenex.kksetting", Context.CONTEXT_IGNORE_SECURITY);
                SharedPreferences setting = context.getSharedPreferences("kksystem_setting",
                        Context.MODE_WORLD_READABLE);
                return setting.getBoolean("is_skip_title", true);
            } catch (PackageManager.NameNotFoundException e) {
                TVCommonLog.i(TAG, "getSystemSkipSetting e = NameNotFoundException");
                return true;
            } catch (Exception e) {
                TVCommonLog.i(TAG, "getSystemSkipSetting e =" + e);
                return true;
            }
        }

        return Cocos2dxHelper.getBoolForKey("skip_video_title_key", true);
    }

    /**
     * Order matters: the database thread must exist before initData, because a fast prepare posts
     * history tasks to mDbHandler.
     */
    private void initPlayer() {
        showLoading();
        initDbThread();
        initData();

        PlayerConfig.getInstance().requestConfig();

        mVideoView.setVisibility(View.VISIBLE);
        mVideoView.requestFocus();
    }

    /**
     * mNextPosition - 1 is the episode playing now, so this restarts it; it returns false with no
     * list or before any episode has started.
     */
    final boolean playPreviousEpisode() {
        ArrayList<Video> list = getIntent().getParcelableArrayListExtra(INTENT_EXTRA_VIDEO_LIST);
        if (list == null || mNextPosition < 1) {
            return false;
        }

        playVideoAt(list, mNextPosition - 1);
        return true;
    }

    /**
     * Runs the license check on the database thread when it is free; otherwise the UI handler is
     * asked to try again.
     */
    final void resetDbState() {
        if (!mIsHandlerBusy && mDbHandler != null) {
            mDbHandler.post(new PlayerLicenseCheckRunnable(this));
            return;
        }
        mUiHandler.sendEmptyMessage(MSG_APPEAL_AGAIN);
    }

    final boolean onBackKeyPressed() {
        onBackPressed();
        return true;
    }

    final void showLoading() {
        mPrepareLayout.setVisibility(View.VISIBLE);
        if (mLoadingAnimation != null) {
            mLoadingAnimation.start();
        }
    }

    /**
     * mNextPosition already names the next entry: while index 2 plays it is 3. It returns false
     * once the list is used up.
     */
    final boolean playNextEpisode() {
        ArrayList<Video> videos = getIntent().getParcelableArrayListExtra(INTENT_EXTRA_VIDEO_LIST);
        if (videos != null) {
            int len = videos.size();
            if (mNextPosition < len) {
                playVideoAt(videos, mNextPosition);
                return true;
            }
        }
        return false;
    }

    final void hideLoading() {
        mPrepareLayout.setVisibility(View.INVISIBLE);
        mPreviewBottomLayout.setVisibility(View.INVISIBLE);
        if (mLoadingAnimation != null) {
            mLoadingAnimation.stop();
        }
    }

    /**
     * mNextPosition - 2 is the episode before the current one; at least two positions are needed.
     */
    final boolean playEpisodeBeforePrevious() {
        ArrayList<Video> list = getIntent().getParcelableArrayListExtra(INTENT_EXTRA_VIDEO_LIST);
        if (list == null || mNextPosition < 2) {
            return false;
        }

        playVideoAt(list, mNextPosition - 2);
        return true;
    }

    final void requestRecommendation() {
        // The callback is kept in a field while the request is outstanding.
        mRequestCallback = new PlayerSelectionListener(this);
        // 3表示播放页H5页面
        String requestUrl = H5DialogHelper.getInstance(this).buildRequestUrl(3, mCoverId, mVideoView.getVid());
        GlobalManager.getInstance().getAppEngine().get(H5DialogHelper.createPageUrlRequest(requestUrl),
                H5DialogHelper.createPageUrlHandler(mRequestCallback));
    }

    /**
     * Builds the H5 dialog at most once until dismissH5Recommend clears it; it reads mH5Params, so
     * the caller must set those first. Showing the dialog happens elsewhere.
     */
    final void showH5Recommend() {
        if (mH5RecommendDialog != null) {
            return;
        }

        String h5Url = H5DialogHelper.getInstance(this).buildRequestUrl(3, mCoverId, mVideoView.getVid());

        mH5ShowListener = new H5PageLoadListener(this);
        mH5CloseListener = new PlaybackToggleListener(this);
        mH5ErrorListener = new H5QuitDialogListener(this);

        mH5RecommendDialog = new DialogParams(this, h5Url)
                .setThemeResId(ResHelper.getStyleResIDByName(getApplicationContext(), "tv_h5_dialog_transparent"))
                .setTitle(mH5Params.getTitle())
                .setPosition(mH5Params.getPosition())
                .build();
        mH5RecommendDialog.setCloseListener(mH5ShowListener);
        mH5RecommendDialog.setLoadListener(mH5CloseListener);
        mH5RecommendDialog.setDismissListener(mH5ErrorListener);
        mH5RecommendDialog.setKeyEventListener(new DialogBackKeyListener(this));
    }

    /**
     * The dialog is shown from a runnable on the UI thread, because callers may be on other
     * threads.
     */
    private void showRecommendDialogOnUi() {
        runOnUiThread(new ShowH5PageRunnable(this));
    }

    /**
     * Clearing mH5Params too means the next recommendation falls back to the native view until new
     * parameters arrive.
     */
    private void dismissH5Recommend() {
        mH5Params = null;

        if (mH5RecommendDialog != null) {
            if (mH5RecommendDialog.isShowing()) {
                mH5RecommendDialog.dismiss();
            }

            mH5RecommendDialog = null;
        }
    }

    private void clearRecommendation() {
        if (mRecommendationView != null) {
            mRecommendationView.clearData();
        }
    }

    /**
     * Reports play_status 1 while the view is playing and 2 otherwise, together with identity
     * fields.
     */
    private void reportPlayingStatus() {
        Map<String, String> dict = new LinkedHashMap<>();
        dict.put("apk_name", getPackageName());
        dict.put("guid", Cocos2dxHelper.getGUID());
        dict.put("openid", AccountProxy.getOpenID());
        dict.put("openid_type", "qq");
        dict.put("qua", Cocos2dxHelper.getTvAppQUA(false));

        if (mVideoView.isPlaying()) {
            dict.put("play_status", "1");
        } else {
            dict.put("play_status", "2");
        }

        mVideoView.reportEventWithType(TAG, "event_player_is_playing", dict, null);
    }

    /**
     * Records the OK press on a preview as a click whose target page is the charge page.
     */
    final void reportPreviewOkClick() {
        Properties p = new Properties();
        if (mVideoView != null && !TextUtils.isEmpty(mVideoView.getVid())) {
            p.put("vid", mVideoView.getVid());
        }

        StatEvent le = StatUtil.getInitedStatData();
        le.setEventInfo(
                UniformStatConstants.Page.PAGE_PLAYER_ACTIVITY.name,
                "PreviewLayer",
                null, null, null, null);

        StatUtil.setUniformStatData(le, p,
                PathManager.getInstance().toJsonString(),
                "click",
                UniformStatConstants.Page.PAGE_CHARGE_ACTIVITY.name);

        StatUtil.reportUAStream(le);
        StatUtil.reportCustomEvent("player_preview_ok_btn_clicked", p);
    }

    /**
     * Runs once per activity. The first five times, counted in preferences, get the animated tips;
     * later times get the text tips. Both wait five seconds.
     */
    private void showMenuTipsDelayed() {
        if (!mNeedMenuTips) {
            return;
        }

        mNeedMenuTips = false;
        // 前5次展示动画提示，之后只展示文字提示
        if (getApplicationContext().getSharedPreferences("menu_tips_preferences", Context.MODE_PRIVATE)
                .getInt("VOD_MENU_TIPS_ANIMATION_SHOW_TIMES", 0) < 5) {
            mUiHandler.postDelayed(new ShowMenuTipsRunnable(this), 5 * 1000);
            return;
        }
        mUiHandler.postDelayed(new ShowVodMenuTextRunnable(this), 5 * 1000);
    }

    /**
     * Skips when any overlay or seek is active. Timeline: at 0 the background slides up 444 px
     * over 600 ms; at 1000 ms the hand slides in and fades in; at 2000 ms the frame animation
     * starts; at 5000 ms the hand fades out; at 5500 ms the background slides out; at 6000 ms the
     * stub hides. The show count is then saved with commit, which writes at once.
     */
    final void showMenuTipsAnimation() {
        if (mVideoView == null || mVideoView.isSeekHandled() || mVideoView.isFullscreenPause()
                || mVideoView.isControlBarShowing()
                || (mH5RecommendDialog != null && mH5RecommendDialog.isShowing())
                || mRecommendationView.getVisibility() == View.VISIBLE
                || mVideoView.isExitPending()) {
            return;
        }

        mVodMenuAnimStub.setVisibility(View.VISIBLE);
        Animation animUp = new TranslateAnimation(0, 0, 444, 0);
        animUp.setDuration(600);
        ImageView background = (ImageView) findViewById(ResHelper.getIdResIDByName(this, "vod_menu_tips_background"));
        background.startAnimation(animUp);

        AnimationSet handSet = new AnimationSet(true);
        Animation anim1 = new TranslateAnimation(200, 0, 0, 0);
        anim1.setStartOffset(1000);
        anim1.setDuration(600);
        Animation anim2 = new AlphaAnimation(0f, 1f);
        anim2.setStartOffset(1000);
        anim2.setDuration(600);
        handSet.addAnimation(anim1);
        handSet.addAnimation(anim2);

        ImageView hand = (ImageView) findViewById(ResHelper.getIdResIDByName(this, "vod_menu_tips_hand"));
        hand.setAnimation(handSet);
        handSet.start();

        ImageView menuTipsFrame = (ImageView) findViewById(ResHelper.getIdResIDByName(this, "vod_menu_tips_menu_icon"));
        AnimationDrawable menuTipsFrameAnimation = (AnimationDrawable) menuTipsFrame.getBackground();
        mUiHandler.postDelayed(new ShowFrameAnimationRunnable(this, menuTipsFrame, menuTipsFrameAnimation), 2000);

        Animation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setFillAfter(true);
        mUiHandler.postDelayed(
                new SwapFrameAnimationRunnable(this, menuTipsFrame, menuTipsFrameAnimation, hand, alphaAnimation),
                5000);

        Animation translateAnimation = new TranslateAnimation(0, 0, 0, 444);
        translateAnimation.setDuration(300);
        translateAnimation.setFillAfter(true);
        mUiHandler.postDelayed(new StartAnimationRunnable(this, background, translateAnimation), 5500);
        mUiHandler.postDelayed(new HideFirstViewRunnable(this), 6000);

        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("menu_tips_preferences",
                Context.MODE_PRIVATE);
        int animationShowTimes = sharedPreferences.getInt("VOD_MENU_TIPS_ANIMATION_SHOW_TIMES", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("VOD_MENU_TIPS_ANIMATION_SHOW_TIMES", animationShowTimes + 1);
        editor.commit();
    }

    /**
     * Uses the same checks as the animated tips, then shows the text tips for three seconds.
     */
    final void showVodMenuText() {
        if (mVideoView == null || mVideoView.isSeekHandled() || mVideoView.isFullscreenPause()
                || mVideoView.isControlBarShowing()
                || (mH5RecommendDialog != null && mH5RecommendDialog.isShowing())
                || mRecommendationView.getVisibility() == View.VISIBLE
                || mVideoView.isExitPending()) {
            return;
        }

        mVodMenuTextStub.setVisibility(View.VISIBLE);
        TextView menu = (TextView) findViewById(ResHelper.getIdResIDByName(this, "vod_menu_tips_menu"));
        menu.getPaint().setFakeBoldText(true);
        mUiHandler.postDelayed(new HideSecondViewRunnable(this), 3000);
    }

    private void hideMenuTips() {
        if (mVodMenuTextStub != null && mVodMenuTextStub.getVisibility() == View.VISIBLE) {
            mVodMenuTextStub.setVisibility(View.GONE);
        }
        if (mVodMenuAnimStub != null && mVodMenuAnimStub.getVisibility() == View.VISIBLE) {
            mVodMenuAnimStub.setVisibility(View.GONE);
        }
    }

    /**
     * Tips are hidden before toggling the menu, so they do not cover it.
     */
    @Override
    public void OnMenuClicked() {
        hideMenuTips();
        mVideoView.toggleMenu();
    }

    /**
     * Stops a queued recommendation preparation; it is called on back press, error and stop.
     */
    public void canclePrepareRecommendation() {
        mUiHandler.removeCallbacks(mPrepareRecommendTask);
    }

    /**
     * Only handles keys while the video view has focus. During a fixed-duration preview, OK or
     * center starts the pay page once, guarded by mIsExiting, and leaves the screen. Other keys go
     * to mKeyEventHandler first, and are passed on if it does not use them.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        if (mVideoView != null && mVideoView.isFocused()) {
            // 正片预览时按确认键进入付费
            if (mVideoView.hasFixedDuration()
                    && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    || keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)) {
                if (!mIsExiting) {
                    mIsExiting = true;
                    runOnUiThread(new StartPayRunnable(this));
                    reportPreviewOkClick();
                    onBackPressed();
                }
                return true;
            }

            if (mKeyEventHandler != null && mKeyEventHandler.handleKeyEvent(this,
                    (FrameLayout) findViewById(ResHelper.getIdResIDByName(this, "activity_video_player_main_layout")),
                    keyEvent)) {
                return true;
            }
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    /**
     * Hours wrap at 24, so 25 hours shows as "01:00:00". Example: 3725000 ms gives 1 h, 2 min, 5
     * s, shown as "01:02:05".
     */
    public String formatTime(long time) {
        String strHour;
        String strMinute;
        String strSecond;

        int second = (int) (time / 1000) % 60;
        int minute = (int) (time / (60 * 1000) % 60);
        int hour = (int) ((time / (1000 * 60 * 60)) % 24);

        if (second > 9) {
            strSecond = second + "";
        } else {
            strSecond = "0" + second;
        }

        if (minute > 9) {
            strMinute = minute + "";
        } else {
            strMinute = "0" + minute;
        }

        if (hour > 9) {
            strHour = hour + "";
        } else {
            strHour = "0" + hour;
        }

        return strHour + ":" + strMinute + ":" + strSecond;
    }

    /**
     * Adds device and player fields to the login properties; a JSON failure is logged and whatever
     * was already added is returned.
     */
    public String getReportString() {
        JSONObject reportInfoString = QQLiveUtils.getLoginCommonProperties();

        try {
            reportInfoString.put("guid", Cocos2dxHelper.getGUID());
            reportInfoString.put("qua", Cocos2dxHelper.getTvAppQUA(false));
            reportInfoString.put("appid", "YOUR_APP_ID");
            reportInfoString.put("player_path", AndroidNDKSyncHelper.getUserRoutesImpl());
            reportInfoString.put("video_type", AndroidNDKSyncHelper.getVideoTypeImpl());
            reportInfoString.put("person_status", AndroidNDKSyncHelper.getPersonStatusImpl());
        } catch (JSONException e) {
            TVCommonLog.d(TAG, e.getMessage());
        }

        return reportInfoString.toString();
    }

    @Override
    public void onAdPrepared() {
        TVCommonLog.i(TAG, "PlayerActivity onAdPrepared");
        hideLoading();

        // In play-test mode ads are skipped, so the test reaches the play URL quickly.
        if (mIsPlayTest && mVideoView != null) {
            mVideoView.skipAd();
        }
    }

    @Override
    public void onAdPreparing() {
        TVCommonLog.i(TAG, "PlayerActivity onAdPreparing");
        showLoading();
    }

    /**
     * History is saved before videoFinish because videoFinish recycles the view and its position
     * would be lost. The trailer position is saved with mNextPosition - 1, the current index.
     * videoFinish already calls finish before super.onBackPressed runs.
     */
    @Override
    public void onBackPressed() {
        mIsBackPressed = true;
        savePlayHistoryDefault(false);
        if (isChildMode()) {
            saveChildHistoryDefault(false);
        }
        TVCommonLog.i(TAG, "onBackPressed:" + hashCode());
        if (mIsTrailerModel && mIsPlaying && mVideoView != null) {
            saveTrailerPosition(mNextPosition - 1, mVideoView.getCurrentPosition());
        }
        videoFinish(false);
        if (mVideoView != null) {
            canclePrepareRecommendation();
            mVideoView.reportEventWithType(TAG, "event_player_exit", null, "click");
            if (TextUtils.equals("TCL", Cocos2dxHelper.getPt())) {
                mVideoView.pause();
            }
        }

        super.onBackPressed();
    }

    /**
     * Saves history as completed, then chains: it repeats the episode in repeat mode, plays the
     * next entry, moves to the next cover id, loops the list, or shows the recommendation. In pay
     * flow it opens the pay page instead.
     */
    @Override
    public void onCompletion(String vid) {
        TVCommonLog.i(TAG, "onCompletion.mNextPosition=" + mNextPosition);
        MultiScreenManager.getInstance().repCompletePlay();
        if (mPrepareLayout.getVisibility() == View.VISIBLE) {
            hideLoading();
        }

        // Pending periodic saves are removed first, so a late one does not overwrite the completed
        // record with a mid-episode time.
        if (mDbHandler != null) {
            mDbHandler.removeCallbacks(mSaveHistoryTask);
            if (isChildMode()) {
                mDbHandler.removeCallbacks(mSaveChildHistoryTask);
                mSkipHistoryQuery = true;
            }
        }

        savePlayHistoryDefault(true);
        if (isChildMode()) {
            saveChildHistoryDefault(true);
        }

        mIsPlaying = false;

        if (mVideoView == null) {
            return;
        }

        mVideoView.reportEvent(TAG, "event_player_end", null);

        // 单集循环时重新播放当前集
        if (mVideoView.isMenuShowing() && mVideoView.isRepeatDefinition()) {
            // Example: after index 3 ends, mNextPosition is 4; stepping back to 3 replays it.
            if (mNextPosition > 0) {
                mNextPosition--;
            }
            TVCommonLog.i(TAG, "play in round mode");
        } else {
            TVCommonLog.i(TAG, "play in sequ mode");
        }

        if (!mIsPayFlow) {
            ArrayList<Video> videos = getIntent().getParcelableArrayListExtra(INTENT_EXTRA_VIDEO_LIST);
            if (videos == null || videos.isEmpty() || mNextPosition < 0) {
                TVCommonLog.i(TAG, "onCompletion.videos is null." + mNextPosition);
                videoFinish(false);
                return;
            }
            // In column-list mode, the finished vid is found again in the current page and the
            // position is set one past it, because the list may have been refetched since the
            // start.
            if (!TextUtils.isEmpty(mUrlForVideos)) {
                for (int i = 0; i < videos.size(); i++) {
                    if (TextUtils.equals(vid, videos.get(i).vid)) {
                        mNextPosition = i;
                        TVCommonLog.i(TAG, "onCompletion.mNextPosition hshs= " + mNextPosition);
                        break;
                    }
                }
                mNextPosition++;
            }
            int count = videos.size();
            String currentTips = findNextTipsText(videos);
            // 列表内无下一个视频可播放, 尝试切换专辑或列表循环
            if (mNextPosition >= count) {
                // With cover ids, the next cover loads with wraparound; with the menu mode on, -1
                // makes initVideoPosition search by history instead of reusing the old index.
                if (mCoverIdArray != null && mCoverIdArray.length > 0) {
                    if (mVideoView.isMenuShowing()) {
                        mNextPosition = -1;
                    }
                    mCoverIndex++;
                    if (mCoverIndex >= mCoverIdArray.length) {
                        mCoverIndex = 0;
                    }
                    mCoverId = mCoverIdArray[mCoverIndex];

                    VideoInfo info = HistoryRecordFacade.findHistory(mCoverId);
                    if (info != null) {
                        mVideoId = info.v_vid;
                    }
                    loadVideoDetail(mColumnId, mCoverId, null, null);
                    return;
                }
                // With the menu mode on and repeat off, the list loops back to its first entry.
                if (mVideoView.isMenuShowing() && !mVideoView.isRepeatDefinition()) {
                    mNextPosition = 0;
                    if (!TextUtils.isEmpty(currentTips)) {
                        showToastTipsTop(currentTips + "\n自动播放下一集");
                    } else if (mNextPosition >= 0) {
                        mTips = videos.get(mNextPosition).tips;
                    }

                    playVideoAt(videos, mNextPosition);
                    // The broadcast index is read after playVideoAt increased it, so it is one
                    // past the entry now playing: playing index 0 sends 1.
                    Intent autoPlayIntent = new Intent("com.tencent.videotv.auto_play_next");
                    autoPlayIntent.putExtra("index", mNextPosition);
                    sendBroadcast(autoPlayIntent);
                    return;
                }
                if (!TextUtils.isEmpty(currentTips)) {
                    showToastTipsTop(currentTips);
                }

                // At the end of the list, any resume dialog is closed and focus returns to the
                // view before the recommendation is shown.
                if (mTipDialog != null) {
                    mTipDialog.dismiss();
                }
                mVideoView.requestFocus();
                mVideoView.showRecommendation(Boolean.valueOf(false));
                TVCommonLog.i(TAG, "hsh. Cid videos onCompletion. Show RecommendationView.");
                TVCommonLog.i(TAG, "onCompletion.videos.size=" + count);
                return;
            }

            if (!TextUtils.isEmpty(currentTips)) {
                showToastTipsTop(currentTips + "\n自动播放下一集");
            } else if (mNextPosition >= 0) {
                mTips = videos.get(mNextPosition).tips;
            }

            playVideoAt(videos, mNextPosition);
            if (mIsTrailerModel) {
                saveTrailerPosition(mNextPosition - 1, mVideoView.getCurrentPosition());
            }
            Intent autoPlayIntent = new Intent("com.tencent.videotv.auto_play_next");
            autoPlayIntent.putExtra("index", mNextPosition);
            sendBroadcast(autoPlayIntent);
            return;
        }

        // Pay flow: the pay page opens for the finished vid, and a preview-end event is reported.
        H5Helper.startPay(this, -1, 1, mCoverId, vid, 201, "", getIntent().getExtras());
        Properties p = new Properties();
        StatEvent le = StatUtil.getInitedStatData();
        le.setEventInfo(
                UniformStatConstants.Page.PAGE_PLAYER_ACTIVITY.name,
                null, null, null, null, null);

        StatUtil.setUniformStatData(le, p,
                PathManager.getInstance().toJsonString(),
                "end",
                UniformStatConstants.Page.PAGE_CHARGE_ACTIVITY.name);

        StatUtil.reportUAStream(le);
        StatUtil.reportCustomEvent("player_preview_end", p);
    }

    @Override
    public void onControlBarAppear() {
        hideMenuTips();
    }

    @Override
    public void onControlBarDisappear() {
    }

    /**
     * Child mode is switched on only when the intent asks and it is off, and it is switched back
     * in onDestroy. mCoverIndex is set to 0 before initPlayer. The receivers registered here are
     * unregistered in onDestroy, and the voice scene objects exist only when voice control is
     * enabled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TVCommonLog.i(TAG, "onCreate:" + hashCode());

        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE);

        mChildModeParam = getIntent().getStringExtra(INTENT_EXTRA_IS_CHILD_MODE);
        if (!isChildMode() && "1".equals(mChildModeParam)) {
            mChildModeEnabled = true;
            Cocos2dxHelper.setChildMode(1);
        }

        setContentView(ResHelper.getLayoutResIDByName(this, "layout_activity_video_player"));

        initViews();

        mCoverIndex = 0;

        updateEasterEggsHelper(3);

        mKeyEventHandler = new VideoPlayerInfoController();
        mKeyEventHandler.setListener(mSceneListener);

        IntentFilter authFailFilter = new IntentFilter();
        authFailFilter.addAction("auth_fail_action");
        registerReceiver(mAuthFailReceiver, authFailFilter);

        IntentFilter screenOffFilter = new IntentFilter();
        screenOffFilter.addAction("android.intent.action.SCREEN_OFF");
        registerReceiver(mScreenOffReceiver, screenOffFilter);

        IntentFilter authFilter = new IntentFilter();
        authFilter.addAction("accountManager_authRefresh_finish");
        registerReceiver(mAuthRefreshReceiver, authFilter);
        TVCommonLog.i(TAG, "registerReceiver mAuthRefreshReceiver");

        if (VoiceControlHelper.isVoiceControlEnabled()) {
            mScene = new Scene(this);
            mFeedback = new Feedback(this);
        }

        mHasUhd = getIntent().getBooleanExtra(INTENT_EXTRA_VIDEO_HAS_UHD, false);

        initPlayer();
        MultiScreenManager.getInstance().setPlayerListener(mMultiScreenListener);

        if (LiveNotifyDialogActivity.ifNeedShow()) {
            mLiveNotifyTimer = new LivePoller(new PlayerLiveNotifyListener(this), LiveNotifyDialogActivity.mPid);
            mLiveNotifyTimer.start();
        }

        if ("CHIQ".equals(Cocos2dxHelper.getPt())) {
            mVodFinishNotifyThreshold = AndroidNDKSyncHelper.getVodFinishThresholdConfig();
        }

        AccountInfo acct = AccountProxy.getAccount();
        if (CommonCfgManager.isOpenGetVipCoinInfo() && acct != null && !acct.is_expired) {
            VipManagerProxy.requestVipCoinForPlayTaskStart();
        }
    }

    /**
     * The flag keeps onPause and onStop from finishing playback while the login page covers this
     * screen.
     */
    @Override
    public void onDefSwitchLogin(String defSwitchLogin) {
        mDefSwitchLogin = defSwitchLogin;
        mIsDefSwitchLogin = true;
        H5Helper.startH5PageLogin(this, "103");
    }

    /**
     * Stops the poller, removes pending saves, then quits the database thread. The network
     * receiver is unregistered inside a try because it is registered only after a prepare. Child
     * mode is restored, and the app exits if the main screen is already gone.
     */
    @Override
    protected void onDestroy() {
        if (mLiveNotifyTimer != null) {
            mLiveNotifyTimer.stop();
        }
        LiveNotifyDialogActivity.setShowFlag(false);

        TVCommonLog.i(TAG, "onDestroy:" + hashCode());

        if (mDbHandler != null) {
            mDbHandler.removeCallbacks(mSaveHistoryTask);
            if (isChildMode()) {
                mDbHandler.removeCallbacks(mSaveChildHistoryTask);
            }
        }

        releaseDbThread();
        MultiScreenManager.getInstance().removePlayerListener(mMultiScreenListener);

        unregisterReceiver(mAuthFailReceiver);
        unregisterReceiver(mScreenOffReceiver);

        try {
            unregisterReceiver(mAuthRefreshReceiver);
        } catch (IllegalArgumentException e) {
            TVCommonLog.i(TAG, "mAuthRefreshReceiver not register, unregister err");
        } catch (Throwable tw) {
            TVCommonLog.i(TAG, "mAuthRefreshReceiver not register1, unregister err");
        }

        String pt = Cocos2dxHelper.getPt();
        if (pt.equalsIgnoreCase("CH") || pt.equalsIgnoreCase("CHIQ") || pt.equalsIgnoreCase("TCL")) {
            try {
                unregisterReceiver(mNetworkStateReceiver);
            } catch (IllegalArgumentException e) {
                TVCommonLog.i(TAG, "mNetworkStateReceiver not register, unregister err");
            } catch (Throwable tw) {
                TVCommonLog.i(TAG, "mNetworkStateReceiver not register1, unregister err");
            }
        }

        if (mChildModeEnabled && "1".equals(mChildModeParam)) {
            mChildModeEnabled = false;
            Cocos2dxHelper.setChildMode(0);
        }

        super.onDestroy();
        if (QQLiveTV.isQQLiveTVDestroyed()) {
            TVCommonLog.i(TAG, "QQLiveTv has been destroyed! exit app");
            terminateApp();
        }
    }

    /**
     * Reports the error unless the module is 2010 or higher or the pair is 255/255, sets up the
     * error view buttons, and marks some module and what combinations for mIsFromOnError. Module
     * 83 opens the pay page; other modules let PlayerUtil decide whether playback failed. It
     * always returns false.
     */
    @Override
    public boolean onError(int module, int what, int extra, String info, Object t) {
        canclePrepareRecommendation();
        if (module < 2010 && !(module == 255 && what == 255)) {
            StringBuilder errorInfo = new StringBuilder()
                    .append(info != null ? info : "")
                    .append("&cid=")
                    .append(mVideoView != null ? mVideoView.getCid() : "")
                    .append("&vid=")
                    .append(mVideoView != null ? mVideoView.getVid() : "");

            StatUtil.reportEagleEye(QQLiveApplication.getAppContext(), 4, "vodPlayer", module, what,
                    errorInfo.toString());
        }

        TVCommonLog.e(TAG, "janedoe model == " + module + " what == " + what + " extra == "
                + extra + " detailInfo == " + info);
        MultiScreenManager.getInstance().repErrorPlay(module, what, info);

        if (t != null) {
            TVK_NetVideoInfo errInfo = (TVK_NetVideoInfo) t;
            TVCommonLog.e(TAG, "onError getErrInfo " + errInfo.getErrInfo());
        } else {
            TVCommonLog.e(TAG, "obj == null");
        }

        cancelToastTips();
        hideLoading();

        if (mErrorView != null) {
            mErrorView.setRetryListener(new NextEpisodeClickListener(this));
            mErrorView.setCancelListener(new FeedbackClickListener(this));
        }

        boolean isLastDef = true;
        if (mVideoView != null) {
            isLastDef = mVideoView.isHighestDefinition();
        }

        if ((module == 105 || module == 101) && (what == -21 || what == -73 || what == -24)) {
            mIsFromOnError = true;
            TVCommonLog.i(TAG, "onerror isFromOnError = " + mIsFromOnError);
        }

        if (module == 83) {
            H5Helper.startPay(this, -1, 1, mCoverId, mVideoView.getVid(), 201, "", getIntent().getExtras());
        } else {
            mIsPlayFail = PlayerUtil.doErrorTipFromPlayerActivity(getApplicationContext(),
                    module, what, extra, info, mErrorView,
                    mErrorHandler, 1, isLastDef, true);
            // Clearing focus hands keys to the error view, because dispatchKeyEvent only acts
            // while the video view has focus.
            if (mIsPlayFail && mVideoView != null) {
                mVideoView.clearFocus();
            }
        }

        return false;
    }

    /**
     * Handles a voice command only when its scene names this class. SEEK gives seconds, converted
     * to ms. RESTART uses playPreviousEpisode, which restarts the current episode. PREV uses
     * playEpisodeBeforePrevious, which plays the episode before it.
     */
    @Override
    public void onExecute(Intent intent) {
        mFeedback.begin(intent);

        if (!intent.hasExtra("_scene") || !intent.getStringExtra("_scene").equals(getClass().getName())
                || mVideoView == null) {
            return;
        }

        mFeedback.feedback("好的", 3);
        String action = intent.getStringExtra("_action");
        String command = intent.getStringExtra("_command");

        String vid = mVideoView.getVid();

        if (TextUtils.equals("play", command)) {
            if (TextUtils.equals("PLAY", action) || TextUtils.equals("RESUME", action)) {
                reportVoiceControl("播放", vid);
                togglePlayback(true);
            } else if (TextUtils.equals("PAUSE", action)) {
                reportVoiceControl("暂停", vid);
                togglePlayback(false);
            } else if (TextUtils.equals("RESTART", action)) {
                reportVoiceControl("重头播放", vid);
                playPreviousEpisode();
            } else if (TextUtils.equals("SEEK", action)) {
                int position = intent.getIntExtra("position", 0);
                seekTo(position * 1000);
                reportVoiceControl("跳到" + position + "秒", vid);
            } else if (TextUtils.equals("FORWARD", action)) {
                int offset = intent.getIntExtra("offset", 0);
                reportVoiceControl("快进" + offset + "秒", vid);
                if (offset > 0) {
                    int curPos = (int) mVideoView.getCurrentPosition();
                    mVideoView.seekToPosition(offset * 1000 + curPos);
                }
            } else if (TextUtils.equals("BACKWARD", action)) {
                int offset = intent.getIntExtra("offset", 0);
                reportVoiceControl("后退" + offset + "秒", vid);
                if (offset > 0) {
                    int curPos = (int) mVideoView.getCurrentPosition();
                    mVideoView.seekToPosition(curPos - offset * 1000);
                }
            } else if (TextUtils.equals("EXIT", action)) {
                reportVoiceControl("退出", vid);
                onBackPressed();
            }
        } else if (TextUtils.equals("episode", command)) {
            if (TextUtils.equals("NEXT", action)) {
                reportVoiceControl("下一集", vid);
                playNextEpisode();
            } else if (TextUtils.equals("PREV", action)) {
                reportVoiceControl("上一集", vid);
                playEpisodeBeforePrevious();
            } else if (TextUtils.equals("INDEX", action)) {
                int index = intent.getIntExtra("index", 0);
                reportVoiceControl("播放第" + index + "集", vid);
                playEpisodeAt(index);
            }
        } else if (TextUtils.equals("forward", command)) {
            reportVoiceControl("快进", vid);
            int curPos = (int) mVideoView.getCurrentPosition();
            mVideoView.seekToPosition(curPos + 15000);
        } else if (TextUtils.equals("backward", command)) {
            reportVoiceControl("后退", vid);
            int curPos = (int) mVideoView.getCurrentPosition();
            mVideoView.seekToPosition(curPos - 15000);
        } else if (TextUtils.equals("increase_definition", command)) {
            // 提升清晰度：取列表中当前清晰度之前的一项
            String curDef = mVideoView.getCurrentDefinition();
            // Example: list [uhd, fhd, hd] with hd playing stops at index 2 and picks fhd at index
            // 1. If the current definition is first, nothing changes; if it is not in the list,
            // the last entry is picked.
            ArrayList<String> definitionList = mVideoView.getDefinitionList();
            if (definitionList != null) {
                int size = definitionList.size();
                String upperDef = "";
                int upperIdx = -1;
                for (int i = 0; i < size; i++) {
                    String def = definitionList.get(i);
                    if (TextUtils.equals(curDef, def)) {
                        break;
                    }
                    upperDef = def;
                    upperIdx = i;
                }

                if (!TextUtils.isEmpty(upperDef)) {
                    mVideoView.setDefinition(upperDef, upperIdx);
                }
            }
        } else if (TextUtils.equals("decrease_definition", command)) {
            // 降低清晰度：取列表中当前清晰度之后的一项
            String curDef = mVideoView.getCurrentDefinition();
            // Scans from the end: with [uhd, fhd, hd] and uhd playing, it passes hd and fhd and
            // picks fhd at index 1. If the current definition is last, nothing changes.
            ArrayList<String> defList = mVideoView.getDefinitionList();
            if (defList != null) {
                int size = defList.size();
                String lowerDef = "";
                int lowerIdx = -1;
                for (int i = size - 1; i >= 0; i--) {
                    String def = defList.get(i);
                    if (TextUtils.equals(curDef, def)) {
                        break;
                    }
                    lowerDef = def;
                    lowerIdx = i;
                }

                if (!TextUtils.isEmpty(lowerDef)) {
                    mVideoView.setDefinition(lowerDef, lowerIdx);
                }
            }
        }
    }

    @Override
    public void onExitPlayer(boolean userRetry) {
        onBackPressed();
    }

    @Override
    public void onGetFocus() {
        if (mRecommendationView != null) {
            mRecommendationView.focusExitButton();
        }
    }

    /**
     * A play test ends as soon as the play URL arrives.
     */
    @Override
    public void onGetVideoPlayUrl() {
        if (mIsPlayTest) {
            finish();
        }
    }

    @Override
    public void onHideMenuTips() {
        mMenuTipsStub.setVisibility(View.GONE);
    }

    @Override
    public void onHidePreviewTips() {
        // 隐藏底部浮动条
        mPreviewBottomLayout.clearAnimation();
        mPreviewBottomLayout.setVisibility(View.INVISIBLE);
        mUiHandler.removeCallbacks(mPreviewTipsTask);
        mPreviewTipsEnabled = false;
    }

    @Override
    public void onHideRecommendationView() {
        if (mRecommendationView != null) {
            mRecommendationView.setVisibility(View.GONE);
        }
        if (mVideoView != null && mVideoView.hasFixedDuration()) {
            onShowPreviewTips(false);
        }
    }

    /**
     * Both queued tasks are removed, so a pending show cannot bring the tips back; without
     * animation the view hides at once.
     */
    @Override
    public void onHideTrailerTips(boolean animated) {
        if (mTrailerTipsView != null && mUiHandler != null) {
            mUiHandler.removeCallbacks(mHideTrailerTask);
            mUiHandler.removeCallbacks(mShowTrailerTask);

            if (!animated) {
                mTrailerTipsView.setVisibility(View.GONE);
                return;
            }
            mUiHandler.post(mHideTrailerTask);
        }
    }

    /**
     * Info code 36 shows the loading layer and 37 hides it; all other codes are ignored.
     */
    @Override
    public void onInfo(TVK_IMediaPlayer mp, int what, Object extras) {
        switch (what) {
            case 36:
                showLoading();
                return;
            case 37:
                hideLoading();
                return;
            default:
                return;
        }
    }

    /**
     * On one platform tag, or ROM type 4, playback is paused and marked for resume unless this
     * pause comes from exiting. The play-control receiver from onResume is unregistered. Under the
     * "onpause" release policy, playback ends here instead of in onStop.
     */
    @Override
    protected void onPause() {
        TVCommonLog.i(TAG, "onPause:" + hashCode());

        if (("PHILIPS".equals(Cocos2dxHelper.getPt()) || Cocos2dxHelper.getVRomType() == 4)
                && mVideoView.isPlaying() && !mIsBackPressed) {
            mResumeAfterPause = true;
            togglePlayback(false);
        }
        unregisterReceiver(mPlayControlReceiver);

        if ("onpause".equals(Cocos2dxHelper.getMediaPlayerReleasePolicy()) && !mIsDefSwitchLogin) {
            videoFinish(false);
        }

        super.onPause();
    }

    /**
     * Broadcasts each state change with the current vid when the view exists.
     */
    @Override
    public void onPlayStateChange(int state) {
        Intent intent = new Intent("com.tencent.videotv.play_state_change");
        intent.putExtra("state", state);
        if (mVideoView != null) {
            intent.putExtra("videoId", mVideoView.getVid());
        }
        sendBroadcast(intent);
    }

    /**
     * Maps each command to the phrases the voice scene should recognise; onExecute matches on the
     * same command names. A JSON failure returns "".
     */
    @Override
    public String onQuery() {
        HashMap<String, String[]> dictionary = new HashMap<>();
        dictionary.put("forward", new String[]{"快进"});
        dictionary.put("backward", new String[]{"快退"});
        dictionary.put("increase_definition",
                new String[]{
                        "提高清晰度",
                        "提升清晰度",
                        "提高分辨率",
                        "提升分辨率",
                        "增加清晰度",
                        "清楚一点",
                        "清晰一点"
                });
        dictionary.put("decrease_definition",
                new String[]{
                        "降低清晰度",
                        "降低分辨率",
                        "太卡了",
                        "卡住了",
                        "非常卡",
                        "有点卡",
                        "缓冲慢",
                        "什么网速太慢"
                });
        dictionary.put("play", new String[]{"$P(_PLAY)"});
        dictionary.put("episode", new String[]{"$P(_EPISODE)"});

        try {
            return JsonUtil.makeScenceJson(getClass().getName(), dictionary, null, null).toString();
        } catch (JSONException e) {
            TVCommonLog.e(TAG, e.getMessage());
            return "";
        }
    }

    /**
     * The play-control receiver is registered here and unregistered in onPause, so it only gets
     * requests while this screen is in the foreground.
     */
    @Override
    protected void onResume() {
        TVCommonLog.i(TAG, "onResume:" + hashCode());
        super.onResume();

        Intent intent = new Intent();
        intent.setAction(VIDEO_PLAYER_ENTER);
        sendBroadcast(intent);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tencent.qqlivetv.play_control_req");
        filter.addAction("com.tencent.qqlivetv.play_query_req");
        registerReceiver(mPlayControlReceiver, filter);

        if (("PHILIPS".equals(Cocos2dxHelper.getPt()) || Cocos2dxHelper.getVRomType() == 4) && mResumeAfterPause) {
            togglePlayback(true);
        }
    }

    /**
     * The "see full version" button shows only when the active trailer has a feature.
     */
    @Override
    public boolean onShowBtnSeeTotal() {
        boolean hasFeature = false;
        TrailerVideo trailer = TrailerVideoDataLogic.getInstance().getActiveTrailer();
        if (trailer != null) {
            hasFeature = trailer.isHasFeasure();
        }
        return hasFeature;
    }

    @Override
    public void onShowMenuTips() {
        showMenuTipsDelayed();
    }

    /**
     * Removing before posting keeps at most one preview-tips task in the queue; passing true also
     * turns tips off from now on.
     */
    @Override
    public void onShowPreviewTips(boolean disableTips) {
        if (disableTips) {
            mPreviewTipsEnabled = false;
        }

        mUiHandler.removeCallbacks(mPreviewTipsTask);
        mUiHandler.post(mPreviewTipsTask);
    }

    /**
     * When the stored setting is 0 and this is not the initial show, the screen exits instead. The
     * H5 dialog is used when supported and parameters exist, otherwise the native view. Preview
     * tips, toasts and menu tips are cleared so they do not cover it.
     */
    @Override
    public void onShowRecommendationView(Boolean initial) {
        if (mIsTrailerModel && mTrailerTipsView != null && mTrailerTipsView.getVisibility() == View.VISIBLE) {
            onHideTrailerTips(false);
        }

        if (Cocos2dxHelper.getIntegerForKey("player_recommendation_show_type", 2) == 0 && !initial) {
            // 不展示推荐，直接退出播放页
            onBackPressed();
            return;
        }

        if (H5DialogHelper.getInstance(this).isH5DialogSupported() && mH5Params != null) {
            showRecommendDialogOnUi();
        } else {
            showRecommendation(initial.booleanValue());
        }

        if (mVideoView != null && mVideoView.hasFixedDuration()) {
            onHidePreviewTips();
        }

        cancelToastTips();
        hideMenuTips();
    }

    @Override
    public void onShowToastInfo(int toastInfo, int leftTime) {
        showToastTipsTop(getResources().getString(toastInfo));
    }

    /**
     * Shows only for a trailer that has a feature, at most once per activity and at most three
     * times in all, as counted in preferences. The tips appear now and hide after six seconds.
     */
    @Override
    public void onShowTrailerTips() {
        if (mTrailerTipsShown) {
            return;
        }

        Video curVideo = TrailerVideoDataLogic.getInstance().getActiveTrailer();
        if (curVideo == null) {
            TVCommonLog.e(TAG, "error: video is null");
            return;
        }

        if (curVideo.isHasFeasure()) {
            SharedPreferences sharedPreferences = getApplicationContext()
                    .getSharedPreferences("trailer_tips_preferences", Context.MODE_PRIVATE);
            int times = sharedPreferences.getInt("TRAILER_TIPS_SHOW_TIMES", 0);

            // 最多展示3次
            if (times < 3 && mTrailerTipsView != null && mUiHandler != null) {
                mUiHandler.removeCallbacks(mHideTrailerTask);
                mUiHandler.removeCallbacks(mShowTrailerTask);
                mTrailerTipsShown = true;
                mUiHandler.post(mShowTrailerTask);
                mUiHandler.postDelayed(mHideTrailerTask, 6 * 1000);

                int newTimes = times + 1;
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("TRAILER_TIPS_SHOW_TIMES", newTimes);
                editor.commit();
                TVCommonLog.i(TAG, "hshs TRAILER_TIPS_SHOW_TIMES = " + newTimes);
            }
        }
    }

    @Override
    protected void onStart() {
        TVCommonLog.i(TAG, "onStart:" + hashCode());
        super.onStart();

        if (mScene != null) {
            mScene.init(this);
        }
    }

    @Override
    protected void onStop() {
        TVCommonLog.i(TAG, "onStop:" + hashCode());

        // The voice scene from onStart is released here, so scene commands only reach a visible
        // player.
        if (mScene != null) {
            mScene.release();
        }

        mResumeAfterPause = false;
        Intent intent = new Intent();
        intent.setAction(VIDEO_PLAYER_EXIT);
        sendBroadcast(intent);
        canclePrepareRecommendation();

        // Playback ends here unless the "onpause" policy already ended it in onPause, or a
        // definition-switch login is on top.
        if (!"onpause".equals(Cocos2dxHelper.getMediaPlayerReleasePolicy()) && !mIsDefSwitchLogin) {
            videoFinish(false);
        }

        if (mKeyEventHandler != null) {
            mKeyEventHandler.onInfoEvent(2);
        }

        dismissH5Recommend();
        super.onStop();
    }

    @Override
    public void onVideoPerSecondRxBytes(String rxBytes) {
        if (mNetworkRateText != null) {
            mNetworkRateText.setText(rxBytes);
        }
    }

    /**
     * Called on each progress tick. It syncs multi-screen state, counts ticks for the status
     * report, and runs several checks on the remaining time: the trailer-end latch, the
     * next-episode preload, the reach-end notice, the child end-of-list toast, and the ending
     * toast.
     */
    @Override
    public void onVideoPlayPos(long startTime, long duration, long maxPlayableTime, boolean bIsAdTypeVideo) {
        MultiScreenManager.getInstance().repSynInfo(startTime,
                ((AudioManager) getSystemService(AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC), 0,
                mVideoView.getPlayState(), mVideoView.getCurrentDefinition());
        mSecondCounter++;
        if (mSecondCounter * 900 > mStatIntervalMs) {
            reportPlayingStatus();
            mSecondCounter = 0;
        }

        if (!mIsTrailerEndReached) {
            if ((duration - startTime) <= mEndTriggerMs && duration > 0) {
                mIsTrailerEndReached = true;

                if (isLastTrailerEnd()) {
                    showToastTipsTop(getResources()
                            .getString(ResHelper.getStringResIDByName(this, "video_player_trailer_end")));
                }
            }
        } else if ((duration - startTime) > mEndTriggerMs) {
            mIsTrailerEndReached = false;
        }

        // 在结尾前2分钟预加载下一集
        if (AndroidNDKSyncHelper.isSupportCgiPreload()) {
            // The remaining time leaves out maxPlayableTime when that is positive. Example:
            // duration 2700000 and position 2600000 with no limit leave 100000 ms, which is within
            // 120000, so the preload runs.
            long nEndValue = (maxPlayableTime <= 0) ? (duration - startTime) : (duration - startTime - maxPlayableTime);

            if (nEndValue > 0 && nEndValue <= END_VIDEO_PRELOAD_NEXT_VID_POS && !mPreloadNextDone) {
                try {
                    ArrayList<Video> videos = getIntent().getParcelableArrayListExtra(INTENT_EXTRA_VIDEO_LIST);
                    if (videos == null || videos.isEmpty()) {
                        TVCommonLog.i(TAG, "### onVideoPlayPos setNextVid not need preload.");
                    } else {
                        // Preload needs a next entry inside the list; a next index of 0 or less is
                        // skipped.
                        int nextPos = mNextPosition;
                        if (nextPos > 0 && nextPos < videos.size()) {
                            Video nextVideo = videos.get(nextPos);
                            long videoPosition = 0;
                            long endPos = -1;

                            if (!TextUtils.isEmpty(nextVideo.start)) {
                                videoPosition = Long.valueOf(nextVideo.start);
                            }

                            if (!TextUtils.isEmpty(nextVideo.end)) {
                                endPos = Long.valueOf(nextVideo.end);
                            }

                            String definition = AppUtils.getSystemDefinitionSetting(this);
                            TVCommonLog.i(TAG, "### onVideoPlayPos setNextVid nNextPos:" + nextPos + ", szie:"
                                    + videos.size() + ", NextVid:" + nextVideo.vid);

                            TVCommonLog.i(TAG, "### onVideoPlayPos setNextVid definition:" + definition
                                    + ", mIsCharge:" + mIsChargeVideo
                                    + ", startPos:" + videoPosition
                                    + ", endPos:" + endPos);

                            VODPreloadManager.getInstance().addPreloadTask(nextVideo.vid, definition,
                                    mIsChargeVideo, videoPosition, endPos, 5);
                            // Marked once queued, so later ticks in the same window do not queue
                            // it again.
                            mPreloadNextDone = true;
                        }
                    }
                } catch (Throwable tw) {
                    TVCommonLog.i(TAG, "### onVideoPlayPos preload next vid err.");
                }
            }
        }

        // 到达阈值时发送播放即将结束通知
        if ("CHIQ".equals(Cocos2dxHelper.getPt()) && mVodFinishNotifyThreshold > 0 && !mIsFinishNotified) {
            long threshold = mVodFinishNotifyThreshold;
            long nEndTime = (maxPlayableTime <= 0) ? (duration - startTime) : (duration - startTime - maxPlayableTime);
            // The threshold is in seconds: 30 means notify when under 30000 ms remain, and only
            // after a history record exists to send.
            if (nEndTime < 1000L * threshold && mPendingHistoryInfo != null) {
                mIsFinishNotified = true;
                OpenBroadcastManager.getInstance().sendVodVideoReachEnd(mPendingHistoryInfo, mVodFinishNotifyThreshold);
            }
        }

        // 儿童模式下播放到列表末尾时提示
        if (!mShowEndToast && isChildMode()) {
            boolean canShow = true;
            // On the last cover of a multi-cover run, with repeat off, the toast is suppressed.
            if (mCoverIdArray != null && mCoverIdArray.length > 0 && mCoverIndex == mCoverIdArray.length - 1
                    && !mVideoView.isRepeatDefinition()) {
                canShow = false;
            }

            if (canShow && duration > 0) {
                ArrayList<Video> videos = getIntent().getParcelableArrayListExtra(INTENT_EXTRA_VIDEO_LIST);
                if (videos != null && mNextPosition >= videos.size()) {
                    long endValue = (maxPlayableTime <= 0) ? (duration - startTime)
                            : (duration - startTime - maxPlayableTime);

                    if (endValue <= mEndingToastThreshold) {
                        mShowEndToast = true;
                        showToastTipsTop(mColumnTitle + getResources()
                                .getString(ResHelper.getStringResIDByName(this, "video_player_playing_end")));
                    }
                }
            }
        }

        // 剩余4.1~5秒时展示结尾提示
        if (maxPlayableTime > 0 && !bIsAdTypeVideo) {
            long nEndValue = duration - startTime - maxPlayableTime;
            // Example: duration 1000000, position 990000 and maxPlayableTime 5000 leave 5000 ms,
            // which is inside [4100, 5000], so the toast shows once.
            if (4100 <= nEndValue && nEndValue <= 5000 && !mShowLoadingEnd) {
                showToastTips(getResources().getString(ResHelper.getStringResIDByName(this, "video_player_loading_end")),
                        0, 48);
                mShowLoadingEnd = true;
            }
        }
    }

    /**
     * Hides loading, shows any queued tips once, and offers the preview or resume dialog. It then
     * resets per-episode state, fetches cover info, starts the periodic history tasks, reports the
     * start, re-registers the network receiver on the checked platform tags, and schedules
     * recommendation preparation when the stored setting is 2.
     */
    @Override
    public void onVideoPrepared() {
        TVCommonLog.i(TAG, "PlayerActivity onVideoPrepared.");
        hideLoading();

        if (!TextUtils.isEmpty(mTips)) {
            TVCommonLog.i(TAG, "showToastTips: " + mTips);
            showToastTipsTop(mTips, 1);
            mTips = null;
        }

        if (mVideoView != null && mVideoView.hasFixedDuration()) {
            TVCommonLog.i(TAG, "onVideoPrepared isPreViewMovie: " + mVideoView.hasFixedDuration());
            if (mUserInfo.isVip()) {
                showToastTipsTop(getResources()
                        .getString(ResHelper.getStringResIDByName(this, "video_player_preview_movie")), 1);
            }

            showResumeDialog(true);
        } else if (mPlayHistoryPos > 0) {
            showResumeDialog(false);
        } else if (mHasStartPos) {
            showToastTipsTop(getResources()
                    .getString(ResHelper.getStringResIDByName(this, "video_player_loading_start")), 1);
        }

        // Each prepared episode goes back to deciding history per video.
        mHistoryMode = -1;
        if (mVideoView != null) {
            loadCoverInfo(mCoverId, mVideoView.getVid(), "");
            mVideoDurationMs = mVideoView.getDuration();
            MultiScreenManager.getInstance().repOpenSuccess(mVideoView.getCurrentDefinition(),
                    mVideoView.getDefinitionList(), 0, 0, mVideoDurationMs);
        }

        // Reset after the dialog choice, so the next episode's startPlayer must find its own
        // history.
        mPlayHistoryPos = 0;
        mHasStartPos = false;
        mIsPlaying = true;

        if (mDbHandler != null) {
            mDbHandler.post(mSaveHistoryTask);
            if (isChildMode()) {
                mDbHandler.post(mSaveChildHistoryTask);
            }
        }

        Properties p = new Properties();
        if (mVideoView != null && !TextUtils.isEmpty(mVideoView.getCid())) {
            p.put("cid", mVideoView.getCid());
        }

        if (mVideoView != null && !TextUtils.isEmpty(mVideoView.getVid())) {
            p.put("vid", mVideoView.getVid());
        }

        p.put("player_path", AndroidNDKSyncHelper.getUserRoutesImpl());
        p.put("video_type", AndroidNDKSyncHelper.getVideoTypeImpl());
        p.put("person_status", AndroidNDKSyncHelper.getPersonStatusImpl());
        if (mVideoView != null && mVideoView.hasFixedDuration()) {
            p.put("preview", 1);
        } else {
            p.put("preview", 0);
        }

        StatEvent le = StatUtil.getInitedStatData();
        le.setEventInfo(
                UniformStatConstants.Page.PAGE_PLAYER_ACTIVITY.name,
                null, null,
                "event_player_start",
                null, null);

        StatUtil.setUniformStatData(le, p,
                PathManager.getInstance().toJsonString(),
                "show", null);

        StatUtil.reportUAStream(le);
        StatUtil.reportCustomEvent("player_start", p);

        String pt = Cocos2dxHelper.getPt();
        if (pt.equalsIgnoreCase("CH") || pt.equalsIgnoreCase("CHIQ") || pt.equalsIgnoreCase("TCL")) {
            try {
                // Unregistering first avoids a double registration when several episodes are
                // prepared in one session.
                unregisterReceiver(mNetworkStateReceiver);
            } catch (IllegalArgumentException e) {
                TVCommonLog.i(TAG, "mNetworkStateReceiver not register");
            } catch (Throwable tw) {
                TVCommonLog.i(TAG, "mNetworkStateReceiver not register1");
            }

            IntentFilter networkStateFilter = new IntentFilter();
            networkStateFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(mNetworkStateReceiver, networkStateFilter);
            TVCommonLog.i(TAG, "### onVideoPrepared register NetworkStateReceiver.");
        }

        if (mVideoView != null && Cocos2dxHelper.getIntegerForKey("player_recommendation_show_type", 2) == 2) {
            prepareRecommendatonView();
            TVCommonLog.i(TAG, "hsh. Prepare Recommendaton View. mCoverId = " + mCoverId);
        }
    }

    @Override
    public void onVideoPreparing() {
        TVCommonLog.i(TAG, "janedoe PlayerActivity onVideoPreparing.");
        // A new prepare clears the failure flag, so history saving resumes.
        mIsPlayFail = false;
        showLoading();
    }

    /**
     * With a stored status list such as "8,9", status 9 enters pay flow; with no list, only status
     * 8 does. Pay flow then opens the pay page and ends playback, unless preview is allowed or the
     * stored pay action is not 0.
     */
    @Override
    public void onVideoStAndPayChInfo(int nSt, int nCh) {
        TVCommonLog.i(TAG, "st = " + nSt + ", ch = " + nCh);

        if (nSt == 8 && nCh != -2 && !TextUtils.isEmpty(mCoverId)) {
            VipManagerProxy.setNotPaid(mCoverId);
        }

        // 配置了st列表时按列表判断是否进入付费流程，否则st为8时进入
        String strCodes = Cocos2dxHelper.getStringForKey("pay_flow_st_list", "");
        if (!TextUtils.isEmpty(strCodes)) {
            String strSt = nSt + "";
            String[] arrayStCodes = strCodes.split(",");
            for (int nIndex = 0; nIndex < arrayStCodes.length; nIndex++) {
                if (TextUtils.equals(arrayStCodes[nIndex], strSt)) {
                    mIsPayFlow = true;
                    break;
                }
            }
        } else if (nSt == 8) {
            mIsPayFlow = true;
        }

        if (mIsPayFlow && !mCanPlayPreview && Cocos2dxHelper.getIntegerForKey("pay_flow_action", 0) == 0) {
            H5Helper.startPay(this, -1, 1, mCoverId, mVideoView.getVid(), 201, "", getIntent().getExtras());
            videoFinish(false);
        }
    }

    @Override
    public void onVideoSwitchDefinition(String nowKey) {
        // Called before the view takes the new definition, so its current one is the last.
        MultiScreenManager.getInstance().repCtrlSwitchDefinition(mVideoView.getCid(), mVideoView.getVid(),
                nowKey, mVideoView.getCurrentDefinition(), mVideoView.getCurrentPosition());
        // The chosen definition becomes the system default, then history is saved with it.
        AppUtils.setSystemDefinitionSetting(nowKey, this);
        savePlayHistoryDefault(false);
    }

    /**
     * Returns null for null input or bad JSON; otherwise the code and the info with dashes
     * removed.
     */
    public IpCheckResult parseIpRet(String ret) {
        if (ret == null) {
            return null;
        }
        IpCheckResult result = null;
        try {
            JSONObject object = new JSONObject(ret);
            int code = object.getInt("exem");
            String info = object.getString("exinfo").replace("-", "");
            result = new IpCheckResult(this);
            result.setCode(code);
            result.setInfo(info);
        } catch (JSONException e) {
            TVCommonLog.e(TAG, e.getMessage());
        }
        return result;
    }

    /**
     * Recommendation preparation runs five seconds after start; canclePrepareRecommendation
     * removes it.
     */
    public void prepareRecommendatonView() {
        mUiHandler.postDelayed(mPrepareRecommendTask, 5 * 1000);
        TVCommonLog.i(TAG, "hsh. mPrepareRecommendatonDatasRunnable.");
    }

    @Override
    protected void resumeDefinitionLogin() {
        super.resumeDefinitionLogin();
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    /**
     * Shows at most one auth-refresh dialog at a time; its buttons open login or restart the
     * player.
     */
    public void showAuthRefreshDialog(Context context) {
        if (mAuthRefreshDialog != null && mAuthRefreshDialog.isShowing()) {
            return;
        }
        DialogBuilder builder = new DialogBuilder(context);
        builder.setTitle(ResHelper.getStringResIDByName(context, "auth_refresh_title"))
                .setMessage(ResHelper.getStringResIDByName(context, "auth_refresh_message"))
                .setPositiveButton(
                        ResHelper.getStringResIDByName(context, "auth_refresh_position_button"),
                        new AuthRefreshLoginClickListener(this))
                .setNegativeButton(
                        ResHelper.getStringResIDByName(context, "auth_refresh_negative_button"),
                        new RestartPlayerClickListener(this))
                .disableFocusNegative();
        mAuthRefreshDialog = builder.create();
        mAuthRefreshDialog.show();
        TVCommonLog.i(TAG, "mAuthRefreshDialog show");
    }

    @Override
    protected void switchDefinitionLogin() {
        super.switchDefinitionLogin();
        if (mVideoView != null) {
            mVideoView.switchDefinitionWithToast(mDefSwitchLogin);
        }
    }

    /**
     * Cancels toasts unless ending on error, reports the stop, recycles the view, and detaches the
     * progress, prepare and error callbacks so late player events do not reach this screen. It
     * returns the from-video flag as the result and finishes.
     */
    public void videoFinish(boolean isError) {
        TVCommonLog.i(TAG, "videoFinish.");
        if (!isError) {
            cancelToastTips();
        }

        if (mVideoView != null) {
            // Once per screen: onStop finishes it again after a back press.
            if (!isFinishing()) {
                MultiScreenManager.getInstance().repStopPlay(mVideoView.getCurrentPosition());
            }
            mVideoView.recycle(0);
            mVideoView.setCompletionListener(null);
            mVideoView.setErrorListener(null);
            mVideoView.setPlayProgressListener(null);
            mVideoView.setPrepareListener(null);
            mVideoView.setAdPreparationListener(null);
            mVideoView.setPayChInfoListener(null);
            mVideoView.setPlayStateListener(null);
            mVideoView.setInfoListener(null);
        }

        Intent intent = getIntent();
        intent.putExtra(INTENT_EXTRA_FROM_VIDEO, mIsFromVideo);
        setResult(RESULT_OK, intent);
        finish();
    }
}
