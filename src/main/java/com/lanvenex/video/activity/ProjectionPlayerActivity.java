/*
 * Runs a full-screen TV player for video or live streams cast from a phone. The first window focus
 * triggers initData, which reads a ProjectionPlayControl and a TvBindPhoneInfo from the intent,
 * builds player credentials, attaches this activity as every QQVODView listener, creates the media
 * player and requests VOD or live detail. VideoDetailHandler and playFromControl then start
 * playback through initVideoPlayerPosition, startPlayer or openLivePlay. Player callbacks drive
 * the loading animation, toasts, play-history saving on a background HandlerThread and
 * package-restricted broadcasts of start, state, error and completion. currentIndex, videoList and
 * playControl are the shared state that the episode-navigation methods and completion handling
 * read and advance.
 */
package com.lanvenex.video.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanvenex.icon.IconDownloadManager;
import com.lanvenex.utils.app.AppUtils;
import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.h5.H5Helper;
import com.lanvenex.video.projection.ViewHistoryReporter;
import com.tencent.qqlive.core.detail.VideoDetailRequest;
import com.tencent.qqlive.core.model.Video;
import com.tencent.qqlive.core.model.VideoItem;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.projection.ProjectionPlayControl;
import com.tencent.qqlive.projection.ReportPhoneInfo;
import com.tencent.qqlive.projection.videoprojection.TvBindPhoneInfo;
import com.tencent.qqlive.utils.GlobalCompileConfig;
import com.tencent.qqlive.utils.QQLiveUtils;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.episode.EpisodePageListener;
import com.tencent.qqlivetv.model.jce.Database.AccountInfo;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.stat.StatEvent;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.UniformStatConstants;
import com.tencent.qqlivetv.model.videoplayer.AdPreparationListener;
import com.tencent.qqlivetv.model.videoplayer.CompletionListener3;
import com.tencent.qqlivetv.model.videoplayer.DefSwitchLoginListener2;
import com.tencent.qqlivetv.model.videoplayer.ErrorListener3;
import com.tencent.qqlivetv.model.videoplayer.InfoListener2;
import com.tencent.qqlivetv.model.videoplayer.OnTextChangedListener;
import com.tencent.qqlivetv.model.videoplayer.PayChInfoListener;
import com.tencent.qqlivetv.model.videoplayer.PlayModes;
import com.tencent.qqlivetv.model.videoplayer.PlayProgressListener;
import com.tencent.qqlivetv.model.videoplayer.PlayState;
import com.tencent.qqlivetv.model.videoplayer.PlayStateListener;
import com.tencent.qqlivetv.model.videoplayer.PlayerConfig;
import com.tencent.qqlivetv.model.videoplayer.PlayerErrorView;
import com.tencent.qqlivetv.model.videoplayer.PlayerUtil;
import com.tencent.qqlivetv.model.videoplayer.PrepareListener;
import com.tencent.qqlivetv.model.videoplayer.QQVODView;
import com.tencent.qqlivetv.model.videoplayer.ToastInfoListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQVODView calls the interface methods below directly, because initData registers this activity
 * as each of its listeners; onDestroy removes them again.
 */
public class ProjectionPlayerActivity extends BaseBackActivity implements AdPreparationListener, DefSwitchLoginListener2, InfoListener2,
		PlayStateListener, PayChInfoListener, ToastInfoListener, CompletionListener3, ErrorListener3, PlayProgressListener,
		PrepareListener {

	private static final String LOG_TAG = "ProjectionPlayerActivity";

	/**
	 * Each of the three actions is broadcast with setPackage(getPackageName()), so only components
	 * of this app receive them: ENTER from sendPlayStart, ERROR from onError, EXIT from
	 * sendPlayComplete.
	 */
	public static final String VIDEO_PLAYER_ENTER = "com.tencent.videotv.play_start";
	public static final String VIDEO_PLAYER_ERROR = "com.tencent.videotv.play_error";
	public static final String VIDEO_PLAYER_EXIT = "com.tencent.videotv.play_complete";

	/**
	 * Message codes for uiHandler; ensureDataLoaded posts MSG_APPEAL_AGAIN when data is already
	 * loaded.
	 */
	public static final int MSG_APPEAL_FAILED = 0;
	public static final int MSG_APPEAL_SUCCESS = 1;
	public static final int MSG_APPEAL_AGAIN = 2;

	/**
	 * Milliseconds left before the end at which onVideoPlayPos sets nearEnd and may show the
	 * trailer toast.
	 */
	public static final int END_VIDEO_REMIND_POS = 5000;
	/**
	 * Lower bound, in milliseconds, of the 4100–5000 ms window that onVideoPlayPos checks before
	 * showing the loading-end toast once.
	 */
	private static final int REVISE_SECOND_FOR_LOADING_END_AND_PREVIEW_MOVIEE = 4100;

	public static TVK_SDKMgr.OnLogListener logListener = new LogListenerAdapter();

	/**
	 * Vid the projection asked for, copied from the control in initData and logged when detail
	 * arrives.
	 */
	String historyVid;
	/**
	 * Index of the next video to play, not the current one: playVideoAt and
	 * initVideoPlayerPosition add one after starting a video, and -1 means no position has been
	 * resolved yet.
	 */
	private int currentIndex;
	/**
	 * Column id from the control, written into saved history as columnid.
	 */
	String lid;

	private boolean isTrailer = false;
	private boolean trailerShown = false;

	private String seriesTitle;

	/**
	 * Read once in initData; when false, startPlayer drops the video's start and end points so the
	 * whole video plays.
	 */
	private boolean skipTitleEnabled;

	/**
	 * Created in initViews; dbHandler runs on dbThread and executes positionReporter away from the
	 * UI thread.
	 */
	protected Handler uiHandler;
	Handler dbHandler;
	private HandlerThread dbThread;

	TvBindPhoneInfo bindPhoneInfo;
	QQVODView videoView;

	PlayerErrorView errorView;
	private TextView prepareTitleText;
	private TextView networkText;
	private LinearLayout prepareLayout;
	ImageView loadingIcon;
	private ImageView loadingImage;
	private AnimationSet showAnimSet;
	private AnimationSet hideAnimSet;
	private RelativeLayout loadingImageLayout;

	/**
	 * Turned true only after userInfo is filled in initData, and passed to startPlayer as its
	 * isCharge argument.
	 */
	private boolean initDone;
	private TVK_UserInfo userInfo;
	/**
	 * The list after play-right filtering, kept for the episode menu and for next, previous and
	 * completion navigation.
	 */
	ArrayList<Video> videoList;

	AudioManager.OnAudioFocusChangeListener audioFocusListener;

	AudioManager audioManager = null;

	Bitmap coverBitmap;
	private String fromPlatform;

	/**
	 * Set when the media player cannot be created and cleared in onVideoPreparing; while set,
	 * savePlayHistory writes nothing.
	 */
	boolean playFailed;

	boolean dataLoaded = false;

	private BroadcastReceiver authFailReceiver;

	/**
	 * Posted to dbHandler in onVideoPrepared and removed in onPause, onCompletion and onDestroy,
	 * so it only runs while a video is prepared and on screen.
	 */
	private Runnable positionReporter;
	boolean danmuEnabled = false;

	private EpisodePageListener episodeListener;
	private OnTextChangedListener playerErrorListener;

	private BroadcastReceiver playControlReceiver;
	ProjectionPlayControl playControl;

	/**
	 * Resume offset from the control in seconds; startPlayer multiplies it to milliseconds and
	 * onVideoPrepared resets it to 0, so only the first video started after initData resumes from
	 * it.
	 */
	private long playHistoryPos;
	/**
	 * Counts low-priority history saves so that one in every 61 is sent with otype 1.
	 */
	private int saveCounter;

	private int episodeCount;

	private String currentTitle;

	/**
	 * Compared with tickCount * 900: 1666 * 900 = 1,499,400 does not exceed 1,500,000 but 1667 *
	 * 900 = 1,500,300 does, so reportPlayerPlaying runs on every 1667th position callback.
	 */
	private long statReportInterval = 1500000L;
	private long tickCount = 0;

	ReportPhoneInfo reportPhoneInfo;

	/**
	 * Child mode as it was before onCreate switched it off; onDestroy switches it back on only if
	 * this is true.
	 */
	private boolean childMode_V5_6_temp;

	/**
	 * One-shot toast text that onVideoPrepared shows and then clears.
	 */
	private String pendingToast;
	/**
	 * Hysteresis flag for the last five seconds: set once remaining time drops to
	 * END_VIDEO_REMIND_POS or less, cleared when a seek leaves more than that.
	 */
	private boolean nearEnd = false;
	private boolean endToastShown;

	/**
	 * True when the video has a non-zero start point; onVideoPrepared uses it to show the
	 * skip-opening toast once.
	 */
	private boolean startToastNeeded;

	private boolean isQqlivetvCurrent;

	/**
	 * Guards the one-time initialisation in onWindowFocusChanged, so later focus changes do not
	 * start a second player.
	 */
	private boolean windowCreated;

	/**
	 * True when the control carries a non-empty pid; selects live detail, live open and the
	 * alternate play mode.
	 */
	private boolean isLive;

	/**
	 * Last reported play state, compared with the new one so that danmu starts and stops only on
	 * transitions.
	 */
	int playState = PlayState.INIT;

	/**
	 * The helper objects receive this activity and are built here, before onCreate and onStart
	 * register the receivers and initData attaches the listeners.
	 */
	public ProjectionPlayerActivity() {
		this.dataLoaded = false;
		this.currentIndex = -1;
		this.seriesTitle = "";
		this.currentTitle = "";
		this.episodeCount = 0;
		this.historyVid = "";
		this.lid = "";
		this.isTrailer = false;
		this.trailerShown = false;
		this.initDone = false;
		this.audioManager = null;
		this.windowCreated = false;
		this.isQqlivetvCurrent = true;
		this.danmuEnabled = false;
		this.fromPlatform = "";
		this.childMode_V5_6_temp = false;
		this.playState = PlayState.INIT;
		this.positionReporter = new ProjectionPeriodicTask(this);
		this.episodeListener = new EpisodeItemClickListener(this);
		this.playerErrorListener = new ProjectionToastListener(this);
		this.audioFocusListener = new ProjectionAudioFocusListener(this);
		this.authFailReceiver = new ProjectionResetReceiver(this);
		this.playControlReceiver = new ProjectionControlReceiver(this);
	}
	
	private ProjectionPlayControl getPlayControl() {
		return playControl;
	}
	
	/**
	 * Each step runs only if needed, so repeated calls reuse the same thread and handler;
	 * dbHandler must exist before onVideoPrepared and onCompletion, which use it without a null
	 * check.
	 */
	private void initDbThread() {
		if (dbThread == null) {
			dbThread = new HandlerThread("ProjectionPlayerActivity DB Thread");
		}
		if (!dbThread.isAlive()) {
			dbThread.start();
		}
		if (dbHandler == null) {
			dbHandler = new Handler(dbThread.getLooper());
		}
	}
	
	/**
	 * Opens a live stream: play type 1 here versus 2 for VOD in startPlayer, with no definition
	 * and zero start and end, and fast seek disabled until togglePlay enables it.
	 */
	void openLivePlay(final VideoItem vlive) {
		TVCommonLog.i(LOG_TAG, "openLive pid:" + vlive.getId() + " vid:" + playControl.getVid() + " title:" + vlive.getTitle());
		prepareTitleText.setText(getString(ResHelper.getStringResIDByName(this, "video_player_loading_title"), new Object[] { vlive.getTitle() }));
		videoView.setFastSeekEnabled(false);
		TVK_PlayerVideoInfo videoInfo = new TVK_PlayerVideoInfo();
		// The projection markers are added only when a source platform is known; without one the
		// request goes out without them and the gap is logged.
		if (!TextUtils.isEmpty(fromPlatform)) {
			videoInfo.addExtraRequestParamsMap("toushe", "1");
			videoInfo.addExtraRequestParamsMap("from_platform", fromPlatform);
		} else {
			TVCommonLog.e(LOG_TAG, "from_platform is empty");
		}
		videoInfo.setVid(playControl.getVid());
		videoInfo.setPlayType(1);
		videoInfo.setReportExtraInfo(getReportString());
		videoView.openMediaPlayer(userInfo, videoInfo, null, 0, 0, vlive.getTitle(), true);
	}

	/**
	 * Normalises null or empty input to "" so later checks and concatenations never see null.
	 */
	void setSeriesTitle(String str) {
		if (!TextUtils.isEmpty(str)) {
			this.seriesTitle = str;
		} else {
			this.seriesTitle = "";
		}
	}

	/**
	 * Sends an asynchronous detail request carrying the projection cookie and the control's
	 * play-right; VideoDetailHandler receives the reply together with rootVid, and
	 * initVideoPlayerPosition calls this again with a null root when the wanted vid is not in the
	 * list.
	 */
	private void loadVideoDetail(String rootVid, String videoId) {
		TVCommonLog.i(LOG_TAG, "loadVideoDetail coverid=" + rootVid);
		if (playControl.getPlayright() != null) {
			TVCommonLog.i(LOG_TAG, "loadVideoDetail playright=" + playControl.getPlayright().toString());
		}
		VideoDetailRequest request = new VideoDetailRequest(rootVid, videoId, playControl.getPlayright());
		request.setCookie(getProjecjtionCookie(bindPhoneInfo));
		request.setRequestMode(3);
		GlobalManager.getInstance().getAppEngine().get(request, new VideoDetailHandler(this, this, rootVid));
	}

	/**
	 * Opens one VOD item. startTime and endTime are in milliseconds, a resume offset from the
	 * control wins over the video's own start point, and playControl's vid is updated so later
	 * broadcasts name the video now playing.
	 */
	private void startPlayer(String videoId, String coverid, boolean isHd, String title, boolean isCharge, long startTime, long endTime) {
		this.nearEnd = false;
		// With title skipping off, both trim points are zeroed, so the player neither skips the
		// opening nor stops early.
		if (!this.skipTitleEnabled) {
			startTime = 0;
			endTime = 0;
		}
		String str = AppUtils.getSystemDefinitionSetting(this);
		prepareTitleText.setText(getString(ResHelper.getStringResIDByName(this, "video_player_loading_title"), new Object[] { title }));
		// Seconds to milliseconds: an offset of 90 becomes 90000, which overrides startTime
		// further down.
		this.playHistoryPos *= 1000;
		TVCommonLog.d(LOG_TAG, "mPlayHistoryPos = " + this.playHistoryPos);
		// Computed from the video's own start point before the history offset replaces it, so the
		// skip-opening toast reflects the video data.
		this.startToastNeeded = startTime > 0;

		this.endToastShown = false;

		TVK_PlayerVideoInfo videoInfo = new TVK_PlayerVideoInfo();
		if (!TextUtils.isEmpty(fromPlatform)) {
			videoInfo.addExtraRequestParamsMap("toushe", "1");
			videoInfo.addExtraRequestParamsMap("from_platform", fromPlatform);
		} else {
			TVCommonLog.e(LOG_TAG, "from_platform is empty");
		}
		videoInfo.setVid(videoId);
		// Cover id falls back from the argument to the control's cid, and then to the vid itself
		// when both are empty.
		if (TextUtils.isEmpty(coverid)) {
			if (TextUtils.isEmpty(playControl.getCid())) {
				videoInfo.setCid(videoId);
			} else {
				videoInfo.setCid(playControl.getCid());
			}
		} else {
			videoInfo.setCid(coverid);
		}
		// Device and HEVC level come from stored integer settings; the HEVC level is forced to "0"
		// when 4K definition is not supported.
		videoInfo.addExtraRequestParamsMap("device", Cocos2dxHelper.getIntegerForKey("sdk_device", 0) + "");
		if (AndroidNDKSyncHelper.isSupport4kDefinition()) {
			videoInfo.addExtraRequestParamsMap("hevclv", Cocos2dxHelper.getIntegerForKey("sdk_hevclv", 0) + "");
		} else {
			videoInfo.addExtraRequestParamsMap("hevclv", "0");
		}
		videoInfo.setPlayType(2);
		videoInfo.setNeedCharge(isCharge);

		videoInfo.setReportExtraInfo(getReportString());

		HashMap statInfos = new HashMap();
		statInfos.put("PlayScene", String.valueOf(0));
		statInfos.put("tupe", StatUtil.getCurrentTupe());
		statInfos.put("ref_tupe", StatUtil.getPreviousTupe());
		videoInfo.setReportInfoMap(statInfos);
		// Example: offset 90 s and video.start "30" give startTime 90000 rather than 30000.
		if (this.playHistoryPos > 0) {
			startTime = this.playHistoryPos;
		}
		this.playControl.setVid(videoId);
		this.videoView.setHasUhd(isHd);
		this.videoView.openMediaPlayer(this.userInfo, videoInfo, str, startTime, endTime, title, true);
		TVCommonLog.i(LOG_TAG, "startPlayer.videoid=" + videoId + ",videotitle=" + title + ",coverid=" + coverid + ",mPlayHistoryPos="
				+ this.playHistoryPos + ",ischarge=" + isCharge + ",startPos=" + startTime + ",definition" + str);
	}

	/**
	 * Starts list[idx] and leaves currentIndex at idx + 1; idx must be within the list or list.get
	 * throws. Start and end strings are seconds, so "75" becomes 75000 ms, and a missing end gives
	 * -1.
	 */
	void playVideoAt(ArrayList<Video> list, int idx) {
		this.currentIndex = idx;
		Video video = (Video) list.get(this.currentIndex);
		String title = video.title;
		// The series title is prefixed only when the episode title does not already contain it, so
		// "Show" plus "Show 3" stays "Show 3".
		if ((!TextUtils.isEmpty(this.seriesTitle)) && (!video.title.contains(this.seriesTitle))) {
			title = this.seriesTitle + " " + video.title;
		}
		this.currentTitle = video.title;
		this.isTrailer = video.isTrailer;
		long startTime = 0;
		if ((video.start != null) && (!TextUtils.equals(video.start, ""))) {
			startTime = Long.valueOf(video.start).longValue() * 1000;
		}
		long endTime = -1;
		if ((video.end != null) && (!TextUtils.equals(video.end, ""))) {
			endTime = Long.valueOf(video.end).longValue() * 1000;
		}
		startPlayer(video.vid, video.cover_id, video.hasUhd, title, this.initDone, startTime, endTime);
		this.currentIndex += 1;
	}

	/**
	 * Chooses what to play from a detail reply. It keeps only videos whose play status allows
	 * playback under the control's play-right, finds preferVid when no index is set yet, works out
	 * the display title and trim points, starts the player and installs the episode menu. A null
	 * or empty list plays preferVid directly with currentIndex -1.
	 */
	final void initVideoPlayerPosition(ArrayList<Video> list, String preferVid, String prefferTitle, String coverid) {
		if (this.videoView == null) {
			return;
		}
		ArrayList videoList = list;
		// Filtering happens only when a non-empty play-right was sent; otherwise the list is used
		// as it is.
		if ((videoList != null) && (!videoList.isEmpty()) && (getPlayControl().getPlayright() != null) && (!getPlayControl().getPlayright().isEmpty())) {
			videoList = new ArrayList();
			for (Video video : list) {
				// Bit 1 of the play status decides: status 2 gives (2 >> 1) & 1 = 1 and the video
				// is dropped, while status 1 gives 0 and the video is kept with its status reset
				// to 0.
				int playRight = video.getPlayStatus() >> 1 & 0x1;
				TVCommonLog.i(LOG_TAG, "initVideoPlayerPosition check video,playstatus:" + video.getPlayStatus() + " playright:" + playRight);
				if (playRight == 0) {
					video.setPlayStatus(0);
					videoList.add(video);
				}
			}
			// If filtering removed every video, the error path runs with code 1009/3 and nothing
			// is started.
			if (videoList.isEmpty()) {
				TVCommonLog.e(LOG_TAG, "因为playright原因,找不到可以播放的影片");
				onError(1009, 3, 0, null, null);
				return;
			}
		}
		TVCommonLog.i(LOG_TAG, "detail onSuccess mHistoryVid:" + this.historyVid + " videoId:" + preferVid);
		String playableTip = "";
		String videoTitle = prefferTitle;
		String videoVid;
		boolean bool = false;
		long startTime = 0;
		long endTime = 0;
		if ((videoList == null) || (videoList.isEmpty())) {
			TVCommonLog.i(LOG_TAG, "videos is empty");
			this.currentIndex = -1;
			this.episodeCount = 0;
			setSeriesTitle(prefferTitle);
			videoVid = preferVid;
		} else {
			// The preferred vid is searched only on first resolution; once currentIndex is set
			// (for example after an episode change), that index is used.
			if ((this.currentIndex < 0) && (videoList != null)) {
				this.episodeCount = videoList.size();
				for (int i = 0; (i < this.episodeCount) && (this.currentIndex < 0); i++) {
					if (TextUtils.equals(((Video) videoList.get(i)).vid, preferVid)) {
						this.currentIndex = i;
						break;
					}
				}
			}
			int size = videoList.size();
			// When the preferred vid is not in the list, detail is requested again for the
			// control's vid with no cover id, and this call stops here.
			if ((this.currentIndex < 0) || (this.currentIndex >= size)) {
				loadVideoDetail(null, getPlayControl().getVid());
				return;
			}
			setSeriesTitle(prefferTitle);
			boolean notFirst = this.currentIndex != 0;
			if ((this.currentIndex >= size) && (notFirst)) {
				this.currentIndex = 0;
			}
			if (this.currentIndex >= size) {
				String str1 = "";
				if (TextUtils.isEmpty(playableTip)) {
					str1 = getResources().getString(ResHelper.getStringResIDByName(this, "video_player_error_av_src"));
				}
				showToastTipsTop(str1);
				videoFinish(false);
				return;
			}
			if (!TextUtils.isEmpty(playableTip)) {
				showToastTipsTop(playableTip + "\n自动播放下一集");
			}
			if (this.currentIndex >= 0) {
				if (this.currentIndex > videoList.size() - 1) {
					this.currentIndex = 0;
				}
				Video video = (Video) videoList.get(this.currentIndex);
				bool = video.hasUhd;
				this.isTrailer = video.isTrailer;
				if ((video.start != null) && (!TextUtils.equals(video.start, ""))) {
					startTime = Long.valueOf(video.start).longValue() * 1000;
				}
				if ((video.end != null) && (!TextUtils.equals(video.end, ""))) {
					endTime = Long.valueOf(video.end).longValue() * 1000;
				} else {
					endTime = -1;
				}
				// Both title branches compare the series and episode titles after removing colons,
				// commas and spaces; if either contains the other the episode title alone is used,
				// otherwise "series episode". Example: "Show: A" and "ShowA 3" reduce to "ShowA"
				// and "ShowA3", so "ShowA 3" is kept.
				if (TextUtils.isEmpty(prefferTitle)) {
					if ((this.seriesTitle == null) || (this.seriesTitle.equals(""))) {
						videoTitle = video.title;
					} else {
						String str1 = this.seriesTitle.replace("：", "");
						str1 = str1.replace(":", "");
						str1 = str1.replace("，", "");
						str1 = str1.replace(",", "");
						str1 = str1.replace(" ", "");
						str1 = str1.replace(" ", "");
						String str2 = video.title.replace("：", "");
						str2 = str2.replace(":", "");
						str2 = str2.replace("，", "");
						str2 = str2.replace(",", "");
						str2 = str2.replace(" ", "");
						str2 = str2.replace(" ", "");
						if ((str2.contains(str1)) || (str1.contains(str2))) {
							videoTitle = video.title;
						} else {
							videoTitle = this.seriesTitle + " " + video.title;
						}
					}
				} else {
					if ((this.seriesTitle == null) || (this.seriesTitle.equals(""))) {
						videoTitle = video.title;
					} else {
						String str1 = this.seriesTitle.replace("：", "");
						str1 = str1.replace(":", "");
						str1 = str1.replace("，", "");
						str1 = str1.replace(",", "");
						str1 = str1.replace(" ", "");
						str1 = str1.replace(" ", "");
						String str2 = video.title.replace("：", "");
						str2 = str2.replace(":", "");
						str2 = str2.replace("，", "");
						str2 = str2.replace(",", "");
						str2 = str2.replace(" ", "");
						str2 = str2.replace(" ", "");
						if ((str2.contains(str1)) || (str1.contains(str2))) {
							videoTitle = video.title;
						} else {
							videoTitle = this.seriesTitle + " " + video.title;
						}
					}
				}
				this.currentTitle = video.title;
				// currentIndex now points past the video being started, matching playVideoAt.
				this.currentIndex += 1;
				videoVid = video.vid;
			} else {
				this.currentIndex = 0;
				videoVid = preferVid;
			}
		}
		String str = videoTitle;
		// An empty title is replaced by the localized unknown-title string so the loading text is
		// never blank.
		if (TextUtils.isEmpty(videoTitle)) {
			str = getResources().getString(ResHelper.getStringResIDByName(this, "player_video_unkown_title"));
		}
		TVCommonLog.i(LOG_TAG, "initVideoPlayerPosition.videoid=" + videoVid + ",videotitle=" + str + ",coverid=" + coverid + ",nextpos=" + this.currentIndex);
		startPlayer(videoVid, coverid, bool, str, this.initDone, startTime, endTime);
		// The filtered list, not the argument, is stored, so navigation and the menu only offer
		// playable videos.
		this.videoList = videoList;

		this.videoView.setEpisodeMenu(videoList, this.episodeListener);
	}

	/**
	 * Back-press and completion saves go through here with priority 1, so they are always sent
	 * with otype 1.
	 */
	private void savePlayHistory(boolean finished) {
		savePlayHistory(finished, 1);
	}

	/**
	 * Builds a history record from the view's current position and sends it only for a bound
	 * account with login flag 2, an open id and a token. A position under 100 ms (curPos 0), a
	 * failed player or no cover id from the control or the view skips the save.
	 */
	void savePlayHistory(boolean finish, int priority) {
		if ((this.videoView == null) || (this.playFailed)) {
			TVCommonLog.e(LOG_TAG, "savePlayHistory.mVideoView==null || mbIsPlayFail");
			return;
		}
		long curPos = this.videoView.getCurrentPosition() / 100L;
		if (curPos <= 0) {
			TVCommonLog.i(LOG_TAG, "mVideoView.getCurrentVideoTime() == " + this.videoView.getCurrentPosition());
			return;
		}
		String str1 = getPlayControl().getCid();
		String str2 = str1;
		if (TextUtils.isEmpty(str1)) {
			str2 = this.videoView.getCid();
			if (TextUtils.isEmpty(str2)) {
				TVCommonLog.i(LOG_TAG, "savePlayHistory.NO coverId.");
				return;
			}
		}
		VideoInfo videoInfo = new VideoInfo();
		String str = this.currentTitle;
		if (TextUtils.isEmpty(str)) {
			str = this.videoView.getTitleText();
		}
		// Definition strings map to fhd 0, shd 1, hd 2, sd 3, and anything else, including null,
		// to 1.
		int definition = 1;
		String str3 = this.videoView.getCurrentDefinition();
		if (TextUtils.equals(str3, "fhd")) {
			definition = 0;
		} else if (TextUtils.equals(str3, "shd")) {
			definition = 1;
		} else if (TextUtils.equals(str3, "hd")) {
			definition = 2;
		} else if (TextUtils.equals(str3, "sd")) {
			definition = 3;
		} else {
			definition = 1;
		}
		if ((this.videoView.getDuration() > 0L) && (this.videoView.getDuration() - this.videoView.getCurrentPosition() < 5000L)) {
		}
		// Milliseconds to whole seconds: a position of 125,400 ms is stored as "125".
		long time = this.videoView.getCurrentPosition() / 1000L;
		videoInfo.columnid = this.lid;
		videoInfo.c_title = this.seriesTitle;
		videoInfo.v_title = str;
		videoInfo.v_time = (time + "");
		videoInfo.v_tl = (this.videoView.getDuration() + "");
		videoInfo.c_cover_id = str2;
		videoInfo.v_vid = this.videoView.getVid();
		videoInfo.c_ep_num = (this.episodeCount + "");
		videoInfo.viewTime = ((int) (System.currentTimeMillis() / 1000L));
		videoInfo.iHD = definition;
		// Callers passing 0 or less get otype 0 for sixty calls (counter 0 to 59), then otype 1
		// with the counter reset, so one save in 61 is marked 1.
		if (priority > 0) {
			videoInfo.otype = 1;
		} else {
			if (this.saveCounter < 60) {
				this.saveCounter += 1;
				videoInfo.otype = 0;
			} else {
				this.saveCounter = 0;
				videoInfo.otype = 1;
			}
		}
		// The counter above advances even when this guard then drops the save.
		if ((TextUtils.isEmpty(this.bindPhoneInfo.openid)) || (TextUtils.isEmpty(this.bindPhoneInfo.accesstoken)) || (this.bindPhoneInfo.longinflag != 2)) {
			return;
		}
		ViewHistoryReporter.getInstance(getApplicationContext()).saveHistory(videoInfo, this.bindPhoneInfo, getVideoDomainUrl(), Cocos2dxHelper.getAppVersion());
	}

	final boolean seekToPosition(int pos) {
		return this.videoView.seekToPosition(pos);
	}

	/**
	 * true resumes and false pauses; fast seek is switched back on because openLivePlay switches
	 * it off.
	 */
	final boolean togglePlay(boolean playOrPause) {
		this.videoView.setFastSeekEnabled(true);
		if (playOrPause) {
			return this.videoView.resume();
		}
		return this.videoView.enterPauseMode();
	}

	/**
	 * second 0 means the default step of 15 s; example: at 60,000 ms, backward by 10 seeks to
	 * 50,000. The target is not clamped here, so the view receives whatever the arithmetic gives.
	 */
	final boolean seekRelative(boolean isForword, int second) {
		if (second == 0) {
			second = 15;
		}
		int pos;
		if (isForword) {
			pos = (int) this.videoView.getCurrentPosition() + second * 1000;
		} else {
			pos = (int) this.videoView.getCurrentPosition() - second * 1000;
		}
		return this.videoView.seekToPosition(pos);
	}

	/**
	 * dbHandler is nulled first so the null checks in onPause and onDestroy skip it; quitting the
	 * thread drops any pending positionReporter run.
	 */
	private void releaseDbThread() {
		try {
			this.dbHandler = null;
			if (this.dbThread != null) {
				this.dbThread.quit();
				this.dbThread = null;
			}
		} catch (Exception e) {
			TVCommonLog.e(LOG_TAG, e.getMessage());
		} catch (Throwable t) {
			TVCommonLog.e(LOG_TAG, t.getMessage());
		}
	}
	
	/**
	 * Live detail is requested by pid alone, without play-right, but with the same cookie and
	 * request mode as VOD.
	 */
	private void loadLiveDetail(String pid) {
		TVCommonLog.i(LOG_TAG, "loadLiveDetail liveId=" + pid);
		VideoDetailRequest request = new VideoDetailRequest(pid);
		request.setCookie(getProjecjtionCookie(bindPhoneInfo));
		request.setRequestMode(3);
		GlobalManager.getInstance().getAppEngine().get(request, new VideoDetailHandler(this, this, pid));
	}

	/**
	 * Reads the stored skip-opening preference, which defaults to on when never set.
	 */
	private boolean readSkipTitleSetting() {
		return Cocos2dxHelper.getBoolForKey("skip_video_title_key", true);
	}

	/**
	 * index is 1-based: 3 plays list[2] and leaves currentIndex at 3; values below 1 or above the
	 * list size return false.
	 */
	boolean playEpisodeAt(int index) {
		int count;
		if ((this.videoList == null) || (index < 1) || (index > (count = this.videoList.size()))) {
			return false;
		}
		playVideoAt(this.videoList, index - 1);

		return true;
	}

	boolean setDanmuEnabled(boolean enabled) {
		this.videoView.adjustVolume(enabled);
		return true;
	}

	/**
	 * Builds the https base used by savePlayHistory; debug builds use a fixed host instead of the
	 * configured domain.
	 */
	private String getVideoDomainUrl() {
		String videoDomainUrl = "https://" + GlobalCompileConfig.getVideoDomain();
		if (GlobalCompileConfig.isDebugVersion()) {
			videoDomainUrl = "https://203.0.113.10";
		}
		return videoDomainUrl;
	}

	/**
	 * Must run after setContentView because views are looked up by resource name. When a
	 * downloaded loading icon exists, the icon is made transparent and the file is decoded on a
	 * new thread so the UI thread never blocks on it.
	 */
	final void initViews() {
		this.videoView = ((QQVODView) findViewById(ResHelper.getIdResIDByName(this, "animation_video_view")));

		this.prepareTitleText = ((TextView) findViewById(ResHelper.getIdResIDByName(this, "video_prepare_title_text")));

		this.networkText = ((TextView) findViewById(ResHelper.getIdResIDByName(this, "video_player_loading_network")));

		this.prepareLayout = ((LinearLayout) findViewById(ResHelper.getIdResIDByName(this, "video_prepare_layout")));

		this.loadingIcon = ((ImageView) findViewById(ResHelper.getIdResIDByName(this, "icon_video_player_loading")));

		errorView = ((PlayerErrorView) findViewById(ResHelper.getIdResIDByName(this, "player_error_view")));

		this.loadingImage = ((ImageView) findViewById(ResHelper.getIdResIDByName(this, "video_prepare_loading_image")));

		this.loadingImageLayout = ((RelativeLayout) findViewById(ResHelper.getIdResIDByName(this, "video_prepare_loading_image_layout")));

		this.uiHandler = new ProjectionPlayerHandler(this);

		String localPath = IconDownloadManager.getInstance().getIconPath("player_loading_img");
		TVCommonLog.d(LOG_TAG, "getIconPath:player_loading_img=" + localPath);
		if (!TextUtils.isEmpty(localPath)) {
			this.loadingIcon.setImageResource(ResHelper.getDrawableResIDByName(this, "transparent"));
			new Thread(new ProjectionIconDecoder(this, localPath)).start();
		}
	}

	private boolean isLiveMode() {
		return this.isLive;
	}

	/**
	 * Ringer mode 0 is AudioManager's silent mode and 2 its normal mode; the method always reports
	 * success.
	 */
	final boolean setRingerSilent(boolean isSilent) {
		AudioManager audioManager = (AudioManager) getSystemService("audio");
		if (isSilent) {
			audioManager.setRingerMode(0);
		} else {
			audioManager.setRingerMode(2);
		}
		return true;
	}

	/**
	 * Lets background work, such as the icon decoder, apply its result on the UI thread, where
	 * views may be changed.
	 */
	final void postUiTask() {
		runOnUiThread(new ProjectionIconSetter(this));
	}

	/**
	 * True only for an unshown trailer whose next index is the final slot, when the entry at that
	 * next index is not itself a trailer; onVideoPlayPos uses it to show the trailer-end toast
	 * near the end.
	 */
	private boolean isTrailerLastEpisode() {
		if (!this.isTrailer || this.trailerShown) {
			return false;
		}
		if (this.currentIndex != this.episodeCount - 1) {
			return false;
		}
		if ((this.videoList == null) || (this.videoList.isEmpty()) || (this.videoList.size() < 1)) {
			return false;
		}
		if (((Video) this.videoList.get(this.currentIndex)).isTrailer) {
			return false;
		}
		return true;
	}

	/**
	 * One-time setup, run from onWindowFocusChanged. It reads settings, takes audio focus, reads
	 * the control and token extras, derives the platform and live mode, builds TVK_UserInfo from
	 * the login flag, wires the view, creates the media player and finally fires the detail
	 * request, whose reply starts playback.
	 */
	final void initData() {
		this.skipTitleEnabled = readSkipTitleSetting();

		this.audioManager = ((AudioManager) getSystemService("audio"));
		// Stream 3 and duration hint 1 are AudioManager's music stream and permanent gain; a
		// result of 1 means focus was granted.
		if ((this.audioManager != null) && (this.audioManager.requestAudioFocus(this.audioFocusListener, 3, 1) == 1)) {
			TVCommonLog.i(LOG_TAG, "AudioManager.AUDIOFOCUS_REQUEST_GRANTED");
		}

		this.initDone = false;
		this.currentIndex = -1;
		this.bindPhoneInfo = ((TvBindPhoneInfo) getIntent().getSerializableExtra("token"));
		Intent localIntent = getIntent();
		this.playControl = ((ProjectionPlayControl) localIntent.getParcelableExtra("control"));
		// Without a control nothing can be played, so the error path runs before any view wiring
		// or player creation.
		if (this.playControl == null) {
			TVCommonLog.e(LOG_TAG, "initData,Can't find ProjectionPlayControl");
			onError(1009, 1, 0, null, null);
			return;
		}

		this.playHistoryPos = (this.playControl.getOffset());
		this.historyVid = this.playControl.getVid();
		this.lid = this.playControl.getLid();
		this.fromPlatform = this.playControl.getFromplatform();
		// When the phone sent no platform, the bound account's uin, if non-zero, is used as the
		// platform value.
		if ((TextUtils.isEmpty(this.fromPlatform)) && (this.bindPhoneInfo != null) && (this.bindPhoneInfo.uin != 0)) {
			this.fromPlatform = String.valueOf(this.bindPhoneInfo.uin);
		}
		TVCommonLog.i(LOG_TAG, "initData lid:" + this.playControl.getLid() + " cid:" + this.playControl.getCid() + " " + "vid:" + this.playControl.getVid()
				+ " pid:" + this.playControl.getPid() + " fromPlatform:" + this.fromPlatform);
		
		if (TextUtils.isEmpty(this.playControl.getPid())) {
			this.isLive = false;
		} else {
			this.isLive = true;
		}
		this.saveCounter = 0;
		this.userInfo = new TVK_UserInfo();
		if (this.bindPhoneInfo == null) {
			this.bindPhoneInfo = new TvBindPhoneInfo();
		}
		TVCommonLog.i(LOG_TAG, "Authenticate isVip:" + this.bindPhoneInfo.isVip + " openid:" + this.bindPhoneInfo.openid);
		String loginString = "";
		// Login flag 2 needs both open id and access token to use the open-API credentials; flag 4
		// instead gets a cookie made of skey, the access token and "main_login=wx"; any other flag
		// leaves the user anonymous apart from the VIP bit.
		if ((this.bindPhoneInfo.longinflag == 2) && (!TextUtils.isEmpty(this.bindPhoneInfo.openid)) && (!TextUtils.isEmpty(this.bindPhoneInfo.accesstoken))) {
			TVCommonLog.i(LOG_TAG, "initData qq openid:" + this.bindPhoneInfo.openid);
			this.userInfo.setOpenApi(this.bindPhoneInfo.openid, this.bindPhoneInfo.accesstoken, "YOUR_QQ_APP_ID", "qzone");
		} else if (this.bindPhoneInfo.longinflag == 4) {
			loginString = this.bindPhoneInfo.skey + this.bindPhoneInfo.accesstoken + "main_login=wx";

			TVCommonLog.i(LOG_TAG, "initData weixin cookie set");
			this.userInfo.setLoginCookie(loginString);
		}
		this.userInfo.setVip(this.bindPhoneInfo.isVip);

		// 设置初始化完成标志
		this.initDone = true;

		this.videoView.setIgnoreWaterMask(true);
		this.videoView.setPayListener(this);
		this.videoView.setErrorListener(this);
		this.videoView.setLogoListener(this);
		this.videoView.setDefinitionListener(this);
		this.videoView.setPlayerListener(this);
		this.videoView.setAdListener(this);
		this.videoView.setVipListener(this);
		this.videoView.setPlayStateListener(this);
		this.videoView.setStateListener(this);
		this.videoView.setProjectionTips(0);
		this.videoView.setPageCid("ProjectionPlayerActivity");
		this.videoView.setDefSwitchLoginListener(this);

		// A player that cannot be created ends the activity and sets playFailed so no history is
		// written on the way out.
		if (!this.videoView.createMediaPlayer(QQLiveApplication.getAppContext())) {
			this.playFailed = true;
			finish();
			TVCommonLog.e(LOG_TAG, "initData.creat mediaplayer fail.");
			return;
		}
		
		if (!this.isLive) {
			TVCommonLog.i(LOG_TAG, "vod cid:" + this.playControl.getCid() + " vid::" + this.playControl.getVid());
			loadVideoDetail(this.playControl.getCid(), this.playControl.getVid());
		} else {
			TVCommonLog.i(LOG_TAG, "online_live play pid:" + this.playControl.getPid() + " vid:" + this.playControl.getVid() + " uin:" + bindPhoneInfo.uin);
			loadLiveDetail(this.playControl.getPid());
		}
	}

	/**
	 * Plays straight from the control without a detail reply, and returns false when there is no
	 * vid. Live builds a VideoItem with the control's pid title or a fixed default; VOD goes
	 * through initVideoPlayerPosition with a null list, so the vid plays alone and the cover id
	 * falls back to the control's cid or the vid.
	 */
	final boolean playFromControl() {
		if ((getPlayControl() == null) || (TextUtils.isEmpty(getPlayControl().getVid()))) {
			return false;
		}
		if (isLiveMode()) {
			VideoItem vlive = new VideoItem();
			String title = "手机投射的直播";
			if(!TextUtils.isEmpty(this.playControl.getPid_title())) {
				title = this.playControl.getPid_title();
			} 
			vlive.setTitle(title);
			setSeriesTitle(vlive.getTitle());
			vlive.setVid(getPlayControl().getVid());
			openLivePlay(vlive);
		} else {
			String title = "手机投射的视频";
			if(!TextUtils.isEmpty(this.playControl.getVid_title())) {
				title = this.playControl.getVid_title();
			} 
			Video video = new Video();
			video.title = title;
			video.vid = getPlayControl().getVid();
			setSeriesTitle(video.title);
			initVideoPlayerPosition(null, video.vid, video.title, "");
		}
		return true;
	}

	/**
	 * The first call runs ProjectionLicenseCheckTask on a new thread; once dataLoaded is true, the
	 * handler is told to retry instead.
	 */
	final void ensureDataLoaded() {
		if (!dataLoaded) {
			new Thread(new ProjectionLicenseCheckTask(this)).start();
		} else {
			uiHandler.sendEmptyMessage(MSG_APPEAL_AGAIN);
		}
	}

	/**
	 * Because currentIndex sits one past the video last started, this plays list[currentIndex -
	 * 1], the video last started; for example, after starting index 2 (currentIndex 3) it starts
	 * index 2 again.
	 */
	final boolean playPrevious() {
		if (this.videoList == null) {
			return false;
		}
		if (this.currentIndex < 1) {
			return false;
		}
		playVideoAt(this.videoList, this.currentIndex - 1);
		return true;
	}

	/**
	 * Returns at once if the loading layout is already visible, so repeated prepare or buffering
	 * callbacks do not restart the animation. The offsets come from the current widths: with a 600
	 * px layout and a 200 px image, the show set slides 0 → 200 with fade-in and the hide set
	 * slides 200 → 400 with fade-out, each over 1 s.
	 */
	final void showLoading() {
		TVCommonLog.i(LOG_TAG, "startLoading");
		if ((this.prepareLayout == null) || (this.prepareLayout.getVisibility() == View.VISIBLE)) {
			return;
		}
		this.prepareLayout.setVisibility(View.VISIBLE);
		this.loadingIcon.clearAnimation();
		this.loadingImage.clearAnimation();
		TranslateAnimation localTranslateAnimation1 = new TranslateAnimation(0.0F, (this.loadingImageLayout.getWidth() - this.loadingImage.getWidth()) / 2, 0.0F,
				0.0F);
		AlphaAnimation localAlphaAnimation1 = new AlphaAnimation(0.0F, 1.0F);
		this.showAnimSet = new AnimationSet(true);
		this.showAnimSet.addAnimation(localTranslateAnimation1);
		this.showAnimSet.addAnimation(localAlphaAnimation1);
		this.showAnimSet.setDuration(1000L);
		this.showAnimSet.setInterpolator(new LinearInterpolator());
		// fillAfter keeps the image at its end offset and alpha after each set finishes, so the
		// next set starts from where this one ended.
		this.showAnimSet.setFillEnabled(true);
		this.showAnimSet.setFillAfter(true);
		TranslateAnimation localTranslateAnimation2 = new TranslateAnimation((this.loadingImageLayout.getWidth() - this.loadingImage.getWidth()) / 2,
				this.loadingImageLayout.getWidth() - this.loadingImage.getWidth(), 0.0F, 0.0F);
		AlphaAnimation localAlphaAnimation2 = new AlphaAnimation(1.0F, 0.0F);
		this.hideAnimSet = new AnimationSet(true);
		this.hideAnimSet.addAnimation(localTranslateAnimation2);
		this.hideAnimSet.addAnimation(localAlphaAnimation2);
		this.hideAnimSet.setDuration(1000L);
		this.hideAnimSet.setInterpolator(new LinearInterpolator());
		this.hideAnimSet.setFillEnabled(true);
		this.hideAnimSet.setFillAfter(true);

		startLoadingAnim();
	}

	/**
	 * Goes through onBackPressed so the history save and exit report also happen for remote back
	 * commands.
	 */
	final boolean goBack() {
		onBackPressed();
		return true;
	}

	/**
	 * Starts the show half of the loading animation, with a ProjectionFadeEndListener attached to
	 * the image set and the icon brightening from 0.4 to 1 alpha; showLoading must have built
	 * showAnimSet first.
	 */
	final void startLoadingAnim() {
		this.showAnimSet.setAnimationListener(new ProjectionFadeEndListener(this));
		AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.4F, 1.0F);
		localAlphaAnimation.setDuration(1000L);
		this.loadingIcon.clearAnimation();
		this.loadingIcon.startAnimation(localAlphaAnimation);
		this.loadingImage.startAnimation(this.showAnimSet);
	}

	/**
	 * Plays list[currentIndex], the entry after the video last started; returns false when that
	 * index is past the end of the list.
	 */
	final boolean playCurrent() {
		int videoCount;
		if ((this.videoList == null) || (this.currentIndex >= (videoCount = this.videoList.size()))) {
			return false;
		}
		playVideoAt(this.videoList, this.currentIndex);
		return true;
	}

	/**
	 * The hide half, mirroring startLoadingAnim: ProjectionSlideEndListener is attached and the
	 * icon dims back to 0.4 alpha.
	 */
	final void fadeOutLoading() {
		this.hideAnimSet.setAnimationListener(new ProjectionSlideEndListener(this));

		AlphaAnimation aniamt = new AlphaAnimation(1.0F, 0.4F);
		aniamt.setDuration(1000L);
		this.loadingIcon.clearAnimation();
		this.loadingIcon.startAnimation(aniamt);
		this.loadingImage.startAnimation(this.hideAnimSet);
	}

	/**
	 * Plays list[currentIndex - 2], the entry before the video last started; for example, after
	 * starting index 2 (currentIndex 3) it plays index 1, and it returns false when currentIndex
	 * is below 2.
	 */
	final boolean playPreviousSecond() {
		if ((this.videoList == null) || (this.currentIndex < 2)) {
			return false;
		}
		playVideoAt(this.videoList, this.currentIndex - 2);
		return true;
	}

	/**
	 * INVISIBLE rather than GONE keeps the layout's space; clearing the image animation stops the
	 * slide loop.
	 */
	private void hideLoadingView() {
		this.prepareLayout.setVisibility(View.INVISIBLE);
		this.loadingImage.clearAnimation();
	}

	/**
	 * LinkedHashMap keeps the fields in insertion order for the report; play_status is "1" while
	 * playing and "2" otherwise.
	 */
	private void reportPlayerPlaying() {
		Map hashMap = new LinkedHashMap();
		hashMap.put("apk_name", getPackageName());
		hashMap.put("guid", Cocos2dxHelper.getGUID());
		hashMap.put("openid", AccountProxy.getOpenID());
		hashMap.put("openid_type", "qq");
		hashMap.put("qua", Cocos2dxHelper.getTvAppQUA(false));
		if (this.videoView.isPlaying()) {
			hashMap.put("play_status", "1");
		} else {
			hashMap.put("play_status", "2");
		}
		this.videoView.reportEventWithType("ProjectionPlayerActivity", "event_player_is_playing", hashMap, "click");
	}

	/**
	 * Control and token are sent as Gson JSON strings, so a null control or token is sent as the
	 * JSON text null.
	 */
	final void sendPlayComplete() {
		Intent localIntent = new Intent();
		localIntent.setAction(VIDEO_PLAYER_EXIT);

		localIntent.putExtra("projection_type", 1);
		Gson localGson = new Gson();
		localIntent.putExtra("control", localGson.toJson(this.playControl));
		localIntent.putExtra("token", localGson.toJson(this.bindPhoneInfo));
		localIntent.setPackage(getPackageName());
		sendBroadcast(localIntent);
	}

	/**
	 * Ids are attached only when a control exists; the broadcast itself is always sent.
	 */
	final void sendPlayStart() {
		Intent localIntent = new Intent();
		localIntent.setAction(VIDEO_PLAYER_ENTER);
		localIntent.putExtra("projection_type", 1);
		if(playControl != null) {
			localIntent.putExtra("pid", playControl.getPid());
			localIntent.putExtra("cid", playControl.getCid());
			localIntent.putExtra("vid", playControl.getVid());
			localIntent.putExtra("lid", playControl.getLid());
			TVCommonLog.i(LOG_TAG, "sendPlayStart pid:" + playControl.getPid() + " cid:" + playControl.getCid() + " vid:" + playControl.getVid() + " lid:" + playControl.getLid());
		}
		
		localIntent.setPackage(getPackageName());
		sendBroadcast(localIntent);
	}

	@Override
	protected String getPageName() {
		return null;
	}

	@Override
	protected boolean shouldShowStatusbar() {
		return false;
	}

	@Override
	protected String getPagePath() {
		return null;
	}

	/**
	 * Despite the parameter name, the input is milliseconds: 3,725,000 gives 01:02:05. Hours wrap
	 * at 24, so 25 hours prints as 01.
	 */
	public String formatTime(long second) {
		int ss = (int) (second / 1000L) % 60;
		int mm = (int) (second / 60000L % 60L);
		int hh = (int) (second / 3600000L % 24L);

		CharSequence localCharSequence1;
		if (ss > 9) {
			localCharSequence1 = ss + "";
		} else {
			localCharSequence1 = "0" + ss;
		}
		CharSequence localCharSequence2;
		if (mm > 9) {
			localCharSequence2 = mm + "";
		} else {
			localCharSequence2 = "0" + mm;
		}
		CharSequence localCharSequence3;
		if (hh > 9) {
			localCharSequence3 = hh + "";
		} else {
			localCharSequence3 = "0" + hh;
		}

		return localCharSequence3 + ":" + localCharSequence2 + ":" + localCharSequence1;
	}

	/**
	 * Builds the semicolon-separated cookie for detail requests. The login flag is read from the
	 * bindPhoneInfo field while open id, token and skey come from the argument; both callers pass
	 * that same field. Flag 2 with both credentials fills qq login fields, flag 4 fills wx fields
	 * and puts the raw skey in place of the vuserid/vusession pair. A null field leaves every
	 * account value empty.
	 */
	public String getProjecjtionCookie(TvBindPhoneInfo paramTvBindPhoneInfo) {
		String str1 = "";
		AccountInfo localAccountInfo = null;
		if (this.bindPhoneInfo != null) {
			localAccountInfo = new AccountInfo();
			if ((this.bindPhoneInfo.longinflag == 2) && (!TextUtils.isEmpty(paramTvBindPhoneInfo.openid)) && (!TextUtils.isEmpty(paramTvBindPhoneInfo.accesstoken))) {
				localAccountInfo.kt_login = "qq";
				localAccountInfo.main_login = "qq";
				localAccountInfo.open_id = paramTvBindPhoneInfo.openid;
				localAccountInfo.access_token = paramTvBindPhoneInfo.accesstoken;
			}
			if (this.bindPhoneInfo.longinflag == 4) {
				localAccountInfo.kt_login = "wx";
				localAccountInfo.main_login = "wx";
				str1 = paramTvBindPhoneInfo.skey;
			}
		}
		StringBuilder localStringBuilder = new StringBuilder();
		localStringBuilder.append("kt_login=");
		String str4;
		if (this.bindPhoneInfo == null) {
			str4 = "";
		} else {
			str4 = localAccountInfo.kt_login;
		}
		localStringBuilder.append(str4);
		// Without an skey the vuserid and vusession entries are written from a fresh AccountInfo;
		// with one, the skey text is inserted directly.
		if (TextUtils.isEmpty(str1)) {
			localStringBuilder.append(";");
			localStringBuilder.append("vuserid=");
			String str5;
			if (this.bindPhoneInfo == null) {
				str5 = "";
			} else {
				str5 = localAccountInfo.vuserid;
			}
			localStringBuilder.append(str5);
			localStringBuilder.append(";");
			localStringBuilder.append("vusession=");
			String str6;
			if (this.bindPhoneInfo == null) {
				str6 = "";
			} else {
				str6 = localAccountInfo.vusession;
			}
			localStringBuilder.append(str6);
			localStringBuilder.append(";");
			localStringBuilder.append("appid=");
			localStringBuilder.append("YOUR_QQ_APP_ID");
		} else {
			localStringBuilder.append(";");
			localStringBuilder.append(str1);
			localStringBuilder.append("appid=");
			localStringBuilder.append("YOUR_QQ_APP_ID");
		}
		localStringBuilder.append(";");
		localStringBuilder.append("oauth_consumer_key=");
		localStringBuilder.append("YOUR_QQ_APP_ID");
		localStringBuilder.append(";");
		localStringBuilder.append("openid=");
		String str7;
		if (this.bindPhoneInfo == null) {
			str7 = "";
		} else {
			str7 = localAccountInfo.open_id;
		}
		localStringBuilder.append(str7);
		localStringBuilder.append(";");
		localStringBuilder.append("access_token=");
		String str8;
		if (this.bindPhoneInfo == null) {
			str8 = "";
		} else {
			str8 = localAccountInfo.access_token;
		}
		localStringBuilder.append(str8);
		localStringBuilder.append(";");
		localStringBuilder.append("kt_userid=");
		String str9;
		if (this.bindPhoneInfo == null) {
			str9 = "";
		} else {
			str9 = localAccountInfo.kt_userid;
		}
		localStringBuilder.append(str9);
		localStringBuilder.append(";");
		localStringBuilder.append("main_login=");
		String str10;
		if (this.bindPhoneInfo == null) {
			str10 = "";
		} else {
			str10 = localAccountInfo.main_login;
		}
		localStringBuilder.append(str10);
		localStringBuilder.append(";");
		localStringBuilder.append("kt_license_account=");
		localStringBuilder.append(Cocos2dxHelper.getStringForKey("license_account", ""));
		// kt_extend is appended only when an account object was built and a stored value exists.
		if (localAccountInfo != null) {
			String str = Cocos2dxHelper.getStringForKey("kt_extend", "");
			if (!TextUtils.isEmpty(str)) {
				localStringBuilder.append(";");
				localStringBuilder.append("kt_extend=");
				localStringBuilder.append(str);
			}
		}
		String str2 = localStringBuilder.toString();
		// Only the length is logged, so tokens in the cookie stay out of the log.
		TVCommonLog.i(LOG_TAG, "cookie built, length: " + str2.length());
		return str2;
	}

	/**
	 * Extends the common login properties with device, route and status fields and returns them as
	 * JSON text; both start paths hand it to the player as report extra info. A JSONException is
	 * logged and the fields added up to that point are still returned.
	 */
	public String getReportString() {
		JSONObject report = QQLiveUtils.getLoginCommonProperties();
		try {
			report.put("guid", Cocos2dxHelper.getGUID());
			report.put("qua", Cocos2dxHelper.getTvAppQUA(false));
			report.put("appid", "YOUR_QQ_APP_ID");
			report.put("player_path", AndroidNDKSyncHelper.getUserRoutesImpl());
			report.put("video_type", AndroidNDKSyncHelper.getVideoTypeImpl());
			report.put("person_status", AndroidNDKSyncHelper.getPersonStatusImpl());
		} catch (JSONException e) {
			TVCommonLog.d(LOG_TAG, e.getMessage());
		}
		return report.toString();
	}

	/**
	 * Parses an object with integer "exem" and string "exinfo", removing every hyphen from the
	 * latter ("ab-cd" becomes "abcd"). Null input, invalid JSON or a missing key all give null,
	 * because both reads happen before the settings object is built.
	 */
	public PlayerSettings2 parseIpRet(String json) {
		if (json == null) {
			return null;
		}
		int result = 0;
		String sip = "";
		PlayerSettings2 settings = null;
		try {
			JSONObject joResult = new JSONObject(json);
			result = joResult.getInt("exem");
			sip = joResult.getString("exinfo");
			sip = sip.replace("-", "");
			settings = new PlayerSettings2(this);
			settings.setMode(result);
			settings.setSourceId(sip);
		} catch (JSONException e) {
			TVCommonLog.e(LOG_TAG, e.getMessage());
		}
		return settings;
	}

	/**
	 * The ad is skipped as soon as it is ready, so projected playback goes straight to the
	 * content.
	 */
	@Override
	public void onAdPrepared() {
		TVCommonLog.i(LOG_TAG, "ProjectionPlayerActivity onAdPrepared");
		this.videoView.skipAd();
	}

	@Override
	public void onAdPreparing() {
		TVCommonLog.i(LOG_TAG, "ProjectionPlayerActivity onAdPreparing");
		showLoading();
	}

	/**
	 * History is saved with priority 1 before the superclass finishes the activity.
	 */
	@Override
	public void onBackPressed() {
		savePlayHistory(false);
		TVCommonLog.i(LOG_TAG, "onBackPressed");
		if (this.videoView != null) {
			this.videoView.reportEventWithType("ProjectionPlayerActivity", "event_player_exit", null, "click");
		}
		super.onBackPressed();
	}

	/**
	 * Stops periodic saves, writes a finished record and advances. currentIndex already names the
	 * next entry: in a three-item list, finishing index 0 starts index 1 and broadcasts index 2,
	 * since playVideoAt has advanced it again. Past the end finishes with success; with no list,
	 * finishes without.
	 */
	@Override
	public void onCompletion(String paramString) {
		TVCommonLog.i(LOG_TAG, "onCompletion.mNextPosition=" + this.currentIndex);
		this.dbHandler.removeCallbacks(this.positionReporter);
		savePlayHistory(true);
		if (this.videoView != null) {
			this.videoView.reportEventWithType("ProjectionPlayerActivity", "event_player_end", null, "end");
		}
		if ((this.videoList != null) && (!this.videoList.isEmpty()) && (this.currentIndex >= 0)) {
			int videoCount = this.videoList.size();
			if (this.currentIndex >= videoCount) {
				videoFinish(true);
				TVCommonLog.i(LOG_TAG, "onCompletion.videos.size=" + videoCount);
				return;
			}
			showToastTipsTop("\n自动播放下一集");
			playVideoAt(this.videoList, this.currentIndex);
			Intent localIntent = new Intent("com.tencent.videotv.auto_play_next");
			localIntent.putExtra("index", this.currentIndex);
			localIntent.putExtra("projection_type", 1);
			localIntent.setPackage(getPackageName());
			sendBroadcast(localIntent);
			return;
		}
		videoFinish(false);
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		TVCommonLog.i(LOG_TAG, "onCreate");
		super.onCreate(paramBundle);
		// Child mode is forced off while projecting; onDestroy restores it from the saved flag.
		this.childMode_V5_6_temp = Cocos2dxHelper.isChildMode();
		Cocos2dxHelper.setChildMode(0);
		setContentView(ResHelper.getLayoutResIDByName(this, "layout_activity_projection_player"));

		// Views are only bound here; player setup waits for the first window focus.
		initViews();

		updateEasterEggsHelper(3);
		if (getIntent() != null) {
			this.isQqlivetvCurrent = getIntent().getBooleanExtra("is_qqlivetv_current", true);

			// A custom start event is reported only when phone info came with the intent; missing
			// ids are sent as empty strings.
			Serializable localSerializable = getIntent().getSerializableExtra("control_phone_info");
			if (localSerializable != null) {
				this.reportPhoneInfo = ((ReportPhoneInfo) localSerializable);

				Properties localProperties = new Properties();
				localProperties.setProperty("tv_guid", Cocos2dxHelper.getGUID());
				localProperties.setProperty("phone_guid", this.reportPhoneInfo.phoneGuid);
				localProperties.setProperty("bind_from", this.reportPhoneInfo.bindFrom);
				localProperties.setProperty("phone_type", this.reportPhoneInfo.phoneType);
				ProjectionPlayControl playControl = (ProjectionPlayControl) getIntent().getParcelableExtra("control");
				if (playControl != null) {

					String cid = playControl.getCid() != null ? playControl.getCid() : "";
					String vid = playControl.getVid() != null ? playControl.getVid() : "";
					String pid = playControl.getPid() != null ? playControl.getPid() : "";
					localProperties.setProperty("cid", cid);
					localProperties.setProperty("vid", vid);
					localProperties.setProperty("pid", pid);
				}
				StatUtil.reportCustomEvent("projection_start_play", localProperties);
			}
		}
		// Registered for the whole create–destroy span and unregistered in onDestroy.
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("com.tencent.qqlivetv.play_control_req");
		localIntentFilter.addAction("com.tencent.qqlivetv.play_query_req");
		registerReceiver(this.playControlReceiver, localIntentFilter);
	}

	/**
	 * Stores the requested definition and the login flag before opening the H5 login page;
	 * switchDefinitionLogin later applies that definition, and while the flag is set onPause does
	 * not broadcast completion.
	 */
	@Override
	public void onDefSwitchLogin(String definction) {
		this.mDefSwitchLogin = definction;
		mIsDefSwitchLogin = true;

		H5Helper.startH5PageLogin(this, "103");
	}

	/**
	 * The reporter is removed before releaseDbThread quits its thread. The completion broadcast
	 * that onPause skipped during a definition login is sent here, and listeners are detached
	 * after recycling the view.
	 */
	@Override
	protected void onDestroy() {
		TVCommonLog.i(LOG_TAG, "onDestroy");
		if (this.dbHandler != null) {
			this.dbHandler.removeCallbacks(this.positionReporter);
		}
		if (this.mIsDefSwitchLogin) {
			sendPlayComplete();
		}
		unregisterReceiver(this.playControlReceiver);
		if (this.videoView != null) {
			this.videoView.recycle(0);
			this.videoView.setPayListener(null);
			this.videoView.setErrorListener(null);
			this.videoView.setLogoListener(null);
			this.videoView.setDefinitionListener(null);
			this.videoView.setPlayerListener(null);
			this.videoView.setAdListener(null);
			this.videoView.setVipListener(null);
			this.videoView.setPlayStateListener(null);
			this.videoView.setPlayListener(null);
			this.videoView.setAdListener(null);
		}
		releaseDbThread();
		if (this.childMode_V5_6_temp) {
			Cocos2dxHelper.setChildMode(1);
		}
		super.onDestroy();
	}

	/**
	 * Codes 255/255 skip the remote error report, and every other pair is reported with the view's
	 * cid and vid. The loading view and toasts are cleared and retry/cancel actions installed; the
	 * error broadcast (projection_type 6) is sent only when PlayerUtil shows an error tip. It
	 * always returns false.
	 */
	@Override
	public boolean onError(int model, int what, int extra, String detailInfo, Object obj) {
		if ((model != 255) || (what != 255)) {
			StringBuilder reportInfo = new StringBuilder();
			reportInfo.append(detailInfo);
			reportInfo.append("&cid=");
			reportInfo.append(this.videoView != null ? this.videoView.getCid() : "");
			reportInfo.append("&vid=");
			reportInfo.append(this.videoView != null ? this.videoView.getVid() : "");
			StatUtil.reportEagleEye(QQLiveApplication.getAppContext(), 4, "projectPlayer", model, what, reportInfo.toString());
		}
		cancelToastTips();
		hideLoadingView();
		Intent localIntent = new Intent();
		localIntent.setPackage(getPackageName());
		localIntent.setAction(VIDEO_PLAYER_ERROR);
		localIntent.putExtra("control", new Gson().toJson(this.playControl));
		localIntent.putExtra("projection_type", 6);

		TVCommonLog.d(LOG_TAG, "devuser model == " + model + " what == " + what + " extra == " + extra + " detailInfo == " + detailInfo);
		if (this.errorView != null) {
			this.errorView.setRetryListener(new ProjectionPlayButtonListener(this));
			this.errorView.setCancelListener(new ProjectionFeedbackClickListener(this));
		}
		boolean isLastDef = true;
		// Without a view the error is treated as occurring at the highest definition.
		if (this.videoView != null) {
			isLastDef = this.videoView.isHighestDefinition();
		}
		boolean isError = PlayerUtil.doErrorTip(getApplicationContext(), model, what, extra, detailInfo, this.errorView, this.playerErrorListener, 2, isLastDef);
		if (isError) {
			if (this.videoView != null) {
				this.videoView.clearFocus();
			}
			sendBroadcast(localIntent);
		}
		return false;
	}

	/**
	 * Two player info codes show and hide the loading view during buffering; all others are
	 * ignored.
	 */
	@Override
	public void onInfo(TVK_IMediaPlayer paramTVK_IMediaPlayer, int paramInt, Object paramObject) {
		switch (paramInt) {
		default:
			break;
		case 36:
			showLoading();
			break;
		case 37:
			hideLoadingView();
		}

	}

	/**
	 * setIntent makes onResume read the new control and token; lid is refreshed, a start event is
	 * reported when phone info is present, and start is broadcast.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		TVCommonLog.i(LOG_TAG, "onNewIntent");
		this.playControl = ((ProjectionPlayControl) intent.getParcelableExtra("control"));
		this.bindPhoneInfo = ((TvBindPhoneInfo) intent.getSerializableExtra("token"));
		if (this.playControl != null) {
			this.lid = this.playControl.getLid();
		}
		Serializable localSerializable = intent.getSerializableExtra("control_phone_info");
		if (localSerializable != null) {
			this.reportPhoneInfo = ((ReportPhoneInfo) localSerializable);
			Properties localProperties = new Properties();
			localProperties.setProperty("tv_guid", Cocos2dxHelper.getGUID());
			localProperties.setProperty("phone_guid", this.reportPhoneInfo.phoneGuid);
			localProperties.setProperty("bind_from", this.reportPhoneInfo.bindFrom);
			localProperties.setProperty("phone_type", this.reportPhoneInfo.phoneType);
			if (this.playControl != null) {
				String cid = this.playControl.getCid() != null ? this.playControl.getCid() : "";
				String vid = this.playControl.getVid() != null ? this.playControl.getVid() : "";
				String pid = this.playControl.getPid() != null ? this.playControl.getPid() : "";
				localProperties.setProperty("cid", cid);
				localProperties.setProperty("vid", vid);
				localProperties.setProperty("pid", pid);
			}
			StatUtil.reportCustomEvent("projection_start_play", localProperties);
		}
		sendPlayStart();
	}

	/**
	 * Audio focus is given up and periodic saves stop; completion is broadcast unless a
	 * definition-switch login page has been opened.
	 */
	@Override
	protected void onPause() {
		TVCommonLog.i(LOG_TAG, "onPause");
		if (this.dbHandler != null) {
			this.dbHandler.removeCallbacks(this.positionReporter);
		}
		if (this.audioManager != null) {
			this.audioManager.abandonAudioFocus(this.audioFocusListener);
		}
		if (!this.mIsDefSwitchLogin) {
			sendPlayComplete();
		}
		super.onPause();
	}

	/**
	 * Danmu is stopped only on a change into PAUSED and started only on a change into PLAYING, and
	 * only when enabled; every state is broadcast with the control as JSON.
	 */
	@Override
	public void onPlayStateChange(int stat) {
		TVCommonLog.d(LOG_TAG, "PlayState: " + stat);
		if ((this.playState != PlayState.PAUSED) && (stat == PlayState.PAUSED) && (this.danmuEnabled)) {
			TVCommonLog.d(LOG_TAG, "stopPlayDanmu PlayState:" + stat);
			this.videoView.stopPlayDanmu();
		} else if ((this.playState != PlayState.PLAYING) && (stat == PlayState.PLAYING) && (this.danmuEnabled)) {
			TVCommonLog.d(LOG_TAG, "startPlayDanmu PlayState:" + stat);
			this.videoView.startPlayDanmu();
		}
		this.playState = stat;

		Intent localIntent = new Intent("com.tencent.videotv.play_state_change");
		localIntent.putExtra("control", new Gson().toJson(this.playControl));
		localIntent.putExtra("state", stat);
		localIntent.putExtra("projection_type", 1);
		localIntent.setPackage(getPackageName());
		sendBroadcast(localIntent);
	}

	/**
	 * Reloads control and token from the current intent on each resume; a missing control runs the
	 * error path. Audio focus is requested again after onPause gave it up; on the first resume
	 * audioManager is still null, and initData requests focus itself.
	 */
	@Override
	protected void onResume() {
		TVCommonLog.i(LOG_TAG, "onResume");
		super.onResume();
		this.playControl = ((ProjectionPlayControl) getIntent().getParcelableExtra("control"));
		if (this.playControl == null) {
			TVCommonLog.e(LOG_TAG, "onResume,Can't get ProjectionPlayControl");
			onError(1009, 1, 0, null, null);
			return;
		}
		this.bindPhoneInfo = ((TvBindPhoneInfo) getIntent().getSerializableExtra("token"));
		if (this.bindPhoneInfo == null) {
			this.bindPhoneInfo = new TvBindPhoneInfo();
		}
		this.lid = this.playControl.getLid();
		sendPlayStart();
		if ((this.audioManager != null) && (this.audioManager.requestAudioFocus(this.audioFocusListener, 3, 1) == 1)) {
			TVCommonLog.i(LOG_TAG, "AudioManager.AUDIOFOCUS_REQUEST_GRANTED");
		}
	}

	/**
	 * The first argument is used as a string resource id; the second is ignored.
	 */
	@Override
	public void onShowToastInfo(int paramInt1, int paramInt2) {
		showToastTipsTop(getResources().getString(paramInt1));
	}

	/**
	 * Paired with onStop, so the auth-failure receiver is active only while the activity is
	 * visible.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("auth_fail_action");
		registerReceiver(this.authFailReceiver, localIntentFilter);
	}

	@Override
	protected void onStop() {
		TVCommonLog.i(LOG_TAG, "onStop");
		super.onStop();
		unregisterReceiver(this.authFailReceiver);
	}

	/**
	 * Shows the download rate text in the loading view while it is visible.
	 */
	@Override
	public void onVideoPerSecondRxBytes(String text) {
		if (this.networkText != null) {
			this.networkText.setText(text);
		}
	}

	/**
	 * Three jobs on each position tick: periodic playing reports, the near-end flag with its
	 * trailer toast, and a one-time loading-end toast. With duration 600,000 and position 596,000,
	 * 4000 ms remain, so nearEnd is set.
	 */
	@Override
	public void onVideoPlayPos(long position, long duration, long playableOffset, boolean isDefinitionSwitching) {
		this.tickCount += 1L;
		if (this.tickCount * 900L > this.statReportInterval) {
			reportPlayerPlaying();
			this.tickCount = 0L;
		}

		if (!this.nearEnd) {
			if ((duration - position > END_VIDEO_REMIND_POS) || (duration <= 0L)) {
			} else {
				this.nearEnd = true;
				if (isTrailerLastEpisode()) {
					showToastTipsTop(getResources().getString(ResHelper.getStringResIDByName(this, "video_player_trailer_end")));
				}
			}
		} else if (duration - position > END_VIDEO_REMIND_POS) {
			this.nearEnd = false;
		}

		// Skipped while no playable offset is reported or a definition switch is running.
		if ((playableOffset <= 0L) || (isDefinitionSwitching)) {
			return;
		}
		// Example: duration 600,000, position 500,000 and playable offset 95,500 give 4500, inside
		// the 4100–5000 window, so the toast shows once until startPlayer resets endToastShown.
		long dif = duration - position - playableOffset;
		if ((REVISE_SECOND_FOR_LOADING_END_AND_PREVIEW_MOVIEE <= dif) && (dif <= 5000L)) {
			if (!this.endToastShown) {
				showToastTips(getResources().getString(ResHelper.getStringResIDByName(this, "video_player_loading_end")), 0, 48);

				this.endToastShown = true;
			}
		}
	}

	/**
	 * Ends the loading view, picks the play mode (alternate for live), shows any one-shot toasts,
	 * starts periodic saves on dbHandler and reports the start event. A fixed-duration preview
	 * toast takes precedence over the skip-opening toast.
	 */
	@Override
	public void onVideoPrepared() {
		TVCommonLog.i(LOG_TAG, "ProjectionPlayerActivity onVideoPrepared.");
		hideLoadingView();
		if (this.videoView != null) {
			if (!this.isLive) {
				this.videoView.setPlayMode(PlayModes.MODE_DEFAULT);
			} else {
				this.videoView.setPlayMode(PlayModes.MODE_ALTERNATE);
			}
		}
		if (!TextUtils.isEmpty(this.pendingToast)) {
			TVCommonLog.i(LOG_TAG, "showToastTips: " + this.pendingToast);
			showToastTipsTop(this.pendingToast, 1);
			this.pendingToast = null;
		}
		if ((this.videoView != null) && (this.videoView.hasFixedDuration())) {
			showToastTipsTop(getResources().getString(ResHelper.getStringResIDByName(this, "video_player_preview_movie")), 1);
		} else if (this.startToastNeeded) {
			showToastTipsTop(getResources().getString(ResHelper.getStringResIDByName(this, "video_player_loading_start")), 1);
		}

		this.startToastNeeded = false;
		// Cleared so a later startPlayer call does not resume from the original offset.
		this.playHistoryPos = 0;

		this.dbHandler.post(this.positionReporter);

		Properties localProperties = new Properties();
		if ((this.videoView != null) && (!TextUtils.isEmpty(this.videoView.getCid()))) {
			localProperties.put("cid", this.videoView.getCid());
		}
		if ((this.videoView != null) && (!TextUtils.isEmpty(this.videoView.getVid()))) {
			localProperties.put("vid", this.videoView.getVid());
		}
		localProperties.put("player_path", AndroidNDKSyncHelper.getUserRoutesImpl());
		localProperties.put("video_type", AndroidNDKSyncHelper.getVideoTypeImpl());
		localProperties.put("person_status", AndroidNDKSyncHelper.getPersonStatusImpl());
		
		if (this.reportPhoneInfo != null) {
			localProperties.setProperty("tv_guid", Cocos2dxHelper.getGUID());
			localProperties.setProperty("phone_guid", this.reportPhoneInfo.phoneGuid);
			localProperties.setProperty("bind_from", this.reportPhoneInfo.bindFrom);
			localProperties.setProperty("phone_type", this.reportPhoneInfo.phoneType);
		}
		StatEvent event = StatUtil.getInitedStatData();
		event.setEventInfo(UniformStatConstants.Page.PAGE_PROJECTION_PLAYER_ACTIVITY.name, null, null, "event_player_start", null, null);
		StatUtil.setUniformStatData(event, localProperties, PathManager.getInstance().toJsonString(), null, null);
		StatUtil.reportUAStream(event);
		
		StatUtil.reportCustomEvent("player_start", localProperties);
		if ((this.videoView != null) && (this.danmuEnabled)) {
			TVCommonLog.i(LOG_TAG, "start danmu");
			this.videoView.startPlayDanmu();
		}
	}

	/**
	 * A new prepare clears the failure flag so history saving works again for this video.
	 */
	@Override
	public void onVideoPreparing() {
		TVCommonLog.i(LOG_TAG, "ProjectionPlayerActivity onVideoPreparing.");
		this.playFailed = false;
		showLoading();
	}

	@Override
	public void onVideoStAndPayChInfo(int st, int ch) {
		TVCommonLog.i(LOG_TAG, "st = " + st + ", ch = " + ch);
		
		if ((st == 8) && (ch != -2)) {
			if (!(TextUtils.isEmpty(this.playControl.getCid()))) {
				
			}
		}
	}

	/**
	 * Stores the chosen definition; startPlayer reads it back for the next video.
	 */
	@Override
	public void onVideoSwitchDefinition(String definition) {
		AppUtils.setSystemDefinitionSetting(definition, this);
	}

	/**
	 * Heavy setup runs once, on the first focus gain, when the views have been laid out and
	 * showLoading can use real widths. initDbThread runs even if initData returned early, and the
	 * detail reply comes back asynchronously, after dbHandler exists.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		TVCommonLog.i(LOG_TAG, "onWindowFocusChanged " + hasFocus + " mIsCreated " + this.windowCreated);
		if ((hasFocus) && (!this.windowCreated)) {
			showLoading();
			initData();
			initDbThread();
			PlayerConfig.getInstance().requestConfig();
			this.videoView.setVisibility(View.VISIBLE);
			this.windowCreated = true;
			this.videoView.requestFocus();
		}
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * After the superclass finishes the definition login, playback continues.
	 */
	@Override
	protected void resumeDefinitionLogin() {
		super.resumeDefinitionLogin();
		if (this.videoView != null) {
			this.videoView.resume();
		}
	}

	/**
	 * Applies the definition stored by onDefSwitchLogin with a toast.
	 */
	@Override
	protected void switchDefinitionLogin() {
		super.switchDefinitionLogin();
		if (this.videoView != null) {
			this.videoView.switchDefinitionWithToast(this.mDefSwitchLogin);
		}
	}

	/**
	 * The flag is not used: both outcomes return RESULT_OK (-1) with the current intent and
	 * finish.
	 */
	public void videoFinish(boolean successful) {
		setResult(-1, getIntent());
		finish();
	}

}
