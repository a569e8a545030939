/*
 * Drives one embedded video player that plays either the current video of a carousel channel or
 * the active trailer inside a Cocos2d-x screen. The open methods set the play type and pass the
 * start work to the UI thread as task objects, and player_start or player_trailer_start then
 * builds the request and opens the player from a saved position. Shared flags (mIsPlaying,
 * mIsBoxOnEnter, mIsPlaySuccess, isVideoPrepared) decide whether a start may go ahead. onPause and
 * onResume post a stop or resume runnable on a main-looper handler, always cancelling any pending
 * one first. Buffer status and logo position go back to native code through runnables run on the
 * GL thread, and the data listeners advance to the next item and restart playback.
 */
package com.tencent.qqlivetv.model.carousel;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveTV;
import com.tencent.qqlive.core.model.Video;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.jce.Database.AccountInfo;
import com.tencent.qqlivetv.model.report.IrsReporter;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.trailers.TrailerDataListener;
import com.tencent.qqlivetv.model.trailers.TrailerVideo;
import com.tencent.qqlivetv.model.trailers.TrailerVideoDataLogic;
import com.tencent.qqlivetv.startup.AppStartProxy;
import com.tencent.qqlivetv.startup.StartupCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Registered as a listener for video end, position data changes and trailer data changes, so all
 * three kinds of event come back through this one object.
 */
public class CarouselPlayerManager implements VideoEndListener,DataChangeListener,TrailerDataListener{

	public static String TAG = "CarouselPlayerManager";
	/**
	 * Created and initialized by getInstance on its first call, then kept for the life of the
	 * process.
	 */
	private static CarouselPlayerManager mCarouselPlayerManager = null;
	private static final int HANDLE_PLAYER_DELAY_TIME = 100;
	Cocos2dxActivity mActivity = null;
	Handler mHandler = null;
	IVideoViewBase mTVK_PlayerVideoView = null;
	TVK_IMediaPlayer mVideoPlayer = null;
	FrameLayout.LayoutParams mVideoViewParams = null;
	boolean mIsPlaySuccess = false;
	boolean mIsPlaying = false;
	boolean mIsBoxOnEnter = false;
	long durationFinished;
	boolean isVideoPrepared = false;
	/**
	 * Stays -1 until openVideoView or openTrailerVideoView sets it. While it is -1, the
	 * type-specific branches in onPause, notifyNetWorkChanged and updateNextVideoStatus do
	 * nothing.
	 */
	static int sCarouselType = -1;
	private static final int TYPE_CAROUSEL = 0;
	private static final int TYPE_TRAILER = 1;
	
	/**
	 * Kept as fields rather than created per call, so that removeCallbacks can cancel a pending
	 * pause or resume before a new one is posted.
	 */
	private Runnable mPauseRunnable = new StopPlayerRunnable(this);		
	private Runnable mResumeRunnable = new ResumeRunnable(this);
	TVK_IMediaPlayer.OnPreAdListener viewOnPreAdListener = new PreAdListener(this);
	protected long mPlayTimeSpan = 0;
	protected boolean isFirstClickReport = true;
	
	/**
	 * Static and sent with each play-time report, then replaced straight after sending, so every
	 * reported span carries a new id.
	 */
	protected static String mPlaySerialNum = UUID.randomUUID().toString();
	
	TVK_IMediaPlayer.OnVideoPreparedListener videoPreparedListener = new VideoPreparedListener(this);
	TVK_IMediaPlayer.OnNetVideoInfoListener netVideoInfoListener = new NetVideoInfoListener(this);
	TVK_IMediaPlayer.OnCompletionListener completionListener = new CompletionListener(this);
	
	TVK_IMediaPlayer.OnPermissionTimeoutListener permissionTimeoutListener = new PermissionTimeoutListener(this);
	TVK_IMediaPlayer.OnSeekCompleteListener seekCompleteListener = new SeekCompleteListener(this);
	TVK_IMediaPlayer.OnCaptureImageListener captureListener = new CaptureImageListener(this);
	TVK_IMediaPlayer.OnErrorListener errorListener = new ErrorListener(this);
	TVK_IMediaPlayer.OnInfoListener infoListener = new PlayerInfoListener(this);
	private TVK_IMediaPlayer.OnVideoSizeChangedListener sizeChangedListener = new VideoSizeChangedListener(this);
	private TVK_IMediaPlayer.OnLogoPositonlistener logoListener = new LogoPositionListener(this);
	 
	
	AudioManager mAudioMgr = null;
	boolean mIsNeedAdjustVoice = true;
	/**
	 * Volume ramp state: the target is the music-stream volume read when the ramp starts, and the
	 * current level starts from 0.
	 */
	int mToMaxVideoVoice = 0;
	int mCurVideoVoice = 0;
	Runnable mVideoVoiceIncreaseRunnable = new VoiceIncreaseRunnable(this);
	/**
	 * Logo rectangle in video pixels plus its visibility flag. setLogoPositon scales it into view
	 * pixels, and recycleVideoPlayer resets it.
	 */
	LogoRect mLogoInfo = new LogoRect(this, 0, 0, 0, 0, false);
	
	/**
	 * init passes the application instance as the activity, so mActivity and mHandler are set
	 * before any other method can use them.
	 */
	public static CarouselPlayerManager getInstance() {
		if (mCarouselPlayerManager == null) {
			mCarouselPlayerManager = new CarouselPlayerManager();
			mCarouselPlayerManager.init(QQLiveTV.getInstance());
		}

		return mCarouselPlayerManager;
	}
	
	private CarouselPlayerManager() {
	}
	
	/**
	 * Reads the present music-stream volume as the ramp target, sets the current level to 0, and
	 * posts the ramp runnable on the main-looper handler. Nothing happens before init.
	 */
	final void increaseVideoVoice() { //增加音量
		if (mActivity != null) {
			mAudioMgr = (AudioManager) mActivity.getSystemService(QQLiveTV.AUDIO_SERVICE);
			if (mAudioMgr != null) {
				mToMaxVideoVoice = mAudioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
				mCurVideoVoice = 0;
				mHandler.post(mVideoVoiceIncreaseRunnable);
			}
		}
	}

	/**
	 * Leaves userInfo untouched when there is no account or it has expired, so playback opens
	 * without login data. A "qq" login passes open-API credentials; any other login builds a
	 * cookie from vuserid and vusession, with main_login=vu.
	 */
	private void setPlayerCookie(TVK_UserInfo userInfo) {
		AccountInfo accountInfo = AccountProxy.getAccount();
		if (accountInfo == null || accountInfo.is_expired) {
			TVCommonLog.e(TAG, "Account status error, accountInfo:" + AccountProxy.getAccount2String());
			return;
		}

		TVCommonLog.i(TAG, "videoPlayerStart kt login:" + accountInfo.kt_login);
		if (TextUtils.equals("qq", accountInfo.kt_login)) {
			String  qq_appid = "YOUR_QQ_APP_ID";
			userInfo.setOpenApi(accountInfo.open_id, accountInfo.access_token, qq_appid, "qzone");
		} else {
			String cookie = "vuserid=" + accountInfo.vuserid + ";" + "vusession=" + accountInfo.vusession + ";" + "main_login=vu" ;
			TVCommonLog.i(TAG, "videoPlayerStart cookie set, vuserid:" + accountInfo.vuserid);
			userInfo.setLoginCookie(cookie);
		}
	}
	
	/**
	 * Reuses one LayoutParams object across calls. Top-left gravity makes the margins act as an
	 * absolute x/y offset inside the FrameLayout.
	 */
	final void setVideoViewParams(int x, int y, int w, int h){
		
		if (mVideoViewParams == null) {
			mVideoViewParams = new FrameLayout.LayoutParams(w, h);
		}else{
			mVideoViewParams.width = w;
			mVideoViewParams.height = h;
		}
		
		mVideoViewParams.gravity = Gravity.TOP | Gravity.LEFT;
		mVideoViewParams.leftMargin  = x;
		mVideoViewParams.topMargin = y;
		
		// The view is created only once. It is black so no content shows through before the first
		// frame, and not focusable so remote-key focus stays with the native UI.
		if(mTVK_PlayerVideoView == null){		
			mTVK_PlayerVideoView = TVK_SDKMgr.getProxyFactory().createVideoView(mActivity);
			((View)mTVK_PlayerVideoView).setBackgroundColor(Color.BLACK);
			((View)mTVK_PlayerVideoView).setFocusable(false);
		}
		((View)mTVK_PlayerVideoView).setLayoutParams(mVideoViewParams);
		return;
	}
	
	/**
	 * Only resType 0 acts. It moves to the next channel, advances the video and pushes status,
	 * then starts playback. player_start returns early if a video is already playing.
	 */
	@Override
	public void OnDataChange(int resType) {
		if (resType == 0) {		
			CarouselManager.getInstance().moveToNextChannel();
			updateNextVideoStatus();	
			player_start();
		}
	}



	@Override
	public void OnTrailerDataChange() {
		// Pushes status 0 with the trailer's list position, but only when both the active and the
		// next trailer exist. It then resets the shared position tracker before starting, because
		// trailers take their start point from getLastPlayTime.
		TVCommonLog.i(TAG, "OnTrailerDataChange init completed");	
		TrailerVideo trailerVideo = TrailerVideoDataLogic.getInstance().getActiveTrailer();
		TrailerVideo nextTrailerVideo = TrailerVideoDataLogic.getInstance().peekNextTrailer();
		TrailerInfo tempInfo = TrailerVideoDataLogic.getInstance().getPosition();
		int pos = 0;
		if (tempInfo != null) {
			pos = tempInfo.position;
		}
		if (trailerVideo != null && nextTrailerVideo != null) {
			setVideoBufferStatus(0, pos, trailerVideo.title, nextTrailerVideo.title, trailerVideo.horizImgUrl);
		}
		CarouselVideoPosition.getInstance().reset();
		player_trailer_start();	
	}
	
	/**
	 * Advances to the next item whether or not the video played to its end. This does not restart
	 * playback.
	 */
	@Override
	public void OnVideoEnd(boolean playFullEnd) {
		updateNextVideoStatus();
	
		
	}
	
	/**
	 * Hops to the UI thread, because click handling touches the video view.
	 */
	public void clickVideoView(boolean bClick){

		mActivity.runOnUiThread(new ClickRunnable(this, bClick));
	}
	
	/**
	 * Registers every player callback on the new player. recycleVideoPlayer clears the same set,
	 * so a listener added here must also be cleared there.
	 */
	protected void createMediaPlayer(Context context, IVideoViewBase videoView) {
		mVideoPlayer = TVK_SDKMgr.getProxyFactory().createMediaPlayer(context, videoView);
		
		mVideoPlayer.setOnPreAdListener(viewOnPreAdListener);
		mVideoPlayer.setOnVideoPreparedListener(videoPreparedListener);
		mVideoPlayer.setOnCompletionListener(completionListener);
		mVideoPlayer.setOnNetVideoInfoListener(netVideoInfoListener);
		mVideoPlayer.setOnCaptureImageListener(captureListener);
		mVideoPlayer.setOnErrorListener(errorListener);
		mVideoPlayer.setOnNetVideoInfoListener(netVideoInfoListener);
		mVideoPlayer.setOnSeekCompleteListener(seekCompleteListener);
		mVideoPlayer.setOnPermissionTimeoutListener(permissionTimeoutListener);
		mVideoPlayer.setOnInfoListener(infoListener);
		mVideoPlayer.setOnLogoPositonlistener(logoListener);
		mVideoPlayer.setOnVideoSizeChangedListener(sizeChangedListener);
	}
	
	
	/**
	 * The handler is bound to the main looper, so the pause, resume and volume runnables run on
	 * the UI thread. Most methods use mActivity and mHandler without a null check, so this must
	 * run first.
	 */
	public void init(Cocos2dxActivity context) {
		mActivity = context;
		CarouselVideoPosition.getInstance().addListener(this);	
		mHandler = new Handler(context.getMainLooper());
	}
	
	/**
	 * Acts only when the connection is lost during playback. mIsPlaying is cleared first so that a
	 * later start call is not blocked. Trailers push status 5 with their position; the carousel
	 * pushes status 0 with the current and next titles.
	 */
	public void notifyNetWorkChanged(boolean bConnected) {
		TVCommonLog.i(TAG, "notifyNetWorkChanged netWorkAvailable = " + bConnected);
		if (!bConnected && mIsPlaying) {
			mIsPlaying = false;

			if (mVideoPlayer != null) {		
				mVideoPlayer.stop();
			}
			if (sCarouselType == TYPE_TRAILER) {
				TrailerInfo tempInfo = TrailerVideoDataLogic.getInstance().getPosition();
				TrailerVideo trailerVideo = TrailerVideoDataLogic.getInstance().getActiveTrailer();
				TrailerVideo nextTrailerVideo = TrailerVideoDataLogic.getInstance().peekNextTrailer();
				if (trailerVideo != null && nextTrailerVideo != null) {
					setVideoBufferStatus(5, (tempInfo != null ? tempInfo.position : 0), trailerVideo.title, 
							nextTrailerVideo.title, trailerVideo.horizImgUrl);
				}
			} else if (sCarouselType == TYPE_CAROUSEL) {
				Video currentVideo = CarouselManager.getInstance().getCurrentVideo();
				Video nextVideo = CarouselManager.getInstance().getNextVideo();
				if (currentVideo != null && nextVideo != null) {
					setVideoBufferStatus(0, 0, currentVideo.title, nextVideo.title, currentVideo.horizImgUrl);
				}
			}
		}
	}
	
	/**
	 * Layout changes must run on the UI thread, so the new rectangle goes through a runnable.
	 */
	public void notifyVideoViewLocation(int x, int y, int w, int h){
		mActivity.runOnUiThread(new VideoViewParamsRunnable(this, x, y, w, h));
	}
	
	/**
	 * Both pending runnables are cancelled first, so a queued resume cannot fire after this pause.
	 * The stop runnable is posted with a 100 ms delay, or at once.
	 */
	public void onPause(boolean bNeedDelay) {
		if (mActivity == null) {
			return;
		}
		
		mHandler.removeCallbacks(mResumeRunnable);
		mHandler.removeCallbacks(mPauseRunnable);
		
		if (bNeedDelay) {
			mHandler.postDelayed(mPauseRunnable, 100);
		} else {
			mHandler.post(mPauseRunnable);
		}
		
		// The remaining pause work runs only if a player exists, and it runs straight away, before
		// the posted stop runnable.
		if (mVideoPlayer != null) {
			if (sCarouselType == TYPE_TRAILER) {
				
				// The trailer position is saved only after playback has started, so a pause before
				// that does not overwrite the last saved play time.
				if (mIsPlaySuccess) {
					long playTime = CarouselVideoPosition.getInstance().getDisplayPosition();
					TrailerVideoDataLogic.getInstance().savePlayTime(playTime);
					TrailerVideoDataLogic.getInstance().saveFirstVideo();	
				}	
				TrailerInfo tempInfo = TrailerVideoDataLogic.getInstance().getPosition();
				int pos = 0;
				if (tempInfo != null) {
					pos = tempInfo.position;
				}
				setVideoBufferStatus(4, pos, null, null, null);
			} else if (sCarouselType == TYPE_CAROUSEL) {
				setVideoBufferStatus(4, 0, null, null, null);
			}
			// Calls resume on the position tracker; onResume calls pause on it. Keep the two in
			// step if either changes.
			CarouselVideoPosition.getInstance().resume();
			mIsPlaying = false;
			mIsPlaySuccess = false;
			if (mTVK_PlayerVideoView != null) {
				((View)mTVK_PlayerVideoView).setVisibility(View.GONE);
			}
			
			isFirstClickReport = true;
			// A play-time event is reported only for an active channel with a current video and a
			// recorded start time. For example, start 1000 and pause 31000 give play_time_span
			// "30000". mPlayTimeSpan is set back to 0 so a second pause does not report again.
			if (!TextUtils.isEmpty(CarouselManager.getInstance().getActiveChannelId())
					&& CarouselManager.getInstance().getCurrentVideo() != null) {
				long mPlayTimeSpanEnd = System.currentTimeMillis();
				if (mPlayTimeSpan > 0) {
					long playTimeSpan = mPlayTimeSpan;
					mPlayTimeSpan = 0;
					Properties props = new Properties();
					props.put("play_time_span", ""+(mPlayTimeSpanEnd-playTimeSpan));
					props.put("is_play_completed", "false");
					
					props.put("play_serial_num", "" + mPlaySerialNum);
					mPlaySerialNum = UUID.randomUUID().toString();
					
					props.put("channel", CarouselManager.getInstance().getActiveChannelId());
					props.put("vid", CarouselManager.getInstance().getCurrentVideo().getId());
					props.put("cid", CarouselManager.getInstance().getCurrentVideo().cover_id);
				
					StatUtil.reportCustomEvent("frontscreen_played_counted", props);
					
				}
			}
			
		}
	}

	/**
	 * Ignored before init, while a video is playing, or before mIsBoxOnEnter is set. The resume
	 * runnable waits 1500 ms when a delay is asked for, and 100 ms otherwise.
	 */
	public void onResume(boolean bNeedDelay) {
		if (mActivity == null || mIsPlaying == true || mIsBoxOnEnter == false)
			return;

		CarouselVideoPosition.getInstance().pause();
		mHandler.removeCallbacks(mResumeRunnable);
		mHandler.removeCallbacks(mPauseRunnable);

		if (bNeedDelay) {
			mHandler.postDelayed(mResumeRunnable, 1500);
		} else {
			mHandler.postDelayed(mResumeRunnable, 100);
		}

	}

	/**
	 * The type is set before posting, so callbacks that arrive in between already branch on the
	 * trailer type.
	 */
	public void openTrailerVideoView(int x, int y, int w, int h, String refreshPageChannelIdStr) {	
		TVCommonLog.i(TAG, "openTrailerVideoView data = " + refreshPageChannelIdStr);
		sCarouselType = TYPE_TRAILER;
		mActivity.runOnUiThread(new TrailerStartTask(this, refreshPageChannelIdStr, x, y, w, h));

	}
	
	/**
	 * Same as the trailer open, but for carousel channels. The task runs later on the UI thread.
	 */
	public void openVideoView(int x, int y, int w, int h, String refreshChannelIdStr){
		sCarouselType = TYPE_CAROUSEL;
		mActivity.runOnUiThread(new CarouselStartTask(this, refreshChannelIdStr, x, y, w, h));
	}
	
	/**
	 * Each guard returns without changing state: no player, no current video, a video already
	 * playing, or the box not entered yet.
	 */
	public void player_start(){

		Video video = CarouselManager.getInstance().getCurrentVideo();
		
		if (mVideoPlayer == null) {
			return;
		}

		if (video == null) {
			return;
		}

		if (mIsPlaying) {
			return;
		}

		if (!mIsBoxOnEnter) {
			return;
		}

		TVK_UserInfo userInfo= new TVK_UserInfo();
		setPlayerCookie(userInfo);
		TVK_PlayerVideoInfo playerVideoInfo = new TVK_PlayerVideoInfo();
		playerVideoInfo.setVid(video.vid);
		playerVideoInfo.setCid(video.cover_id);
		
		playerVideoInfo.setPlayType(2);
		playerVideoInfo.setPlayMode("NO_RICHMEDIA");
		
		// Device and HEVC-level values come from Cocos2d-x stored integers, defaulting to 0.
		// hevclv is forced to "0" when 4K definition is not supported.
		playerVideoInfo.addExtraRequestParamsMap("device", ""+Cocos2dxHelper.getIntegerForKey("sdk_device", 0));
		if (AndroidNDKSyncHelper.isSupport4kDefinition()) {
			playerVideoInfo.addExtraRequestParamsMap("hevclv", ""+Cocos2dxHelper.getIntegerForKey("sdk_hevclv", 0));
		} else {
			playerVideoInfo.addExtraRequestParamsMap("hevclv", "0");
		}
		
		Map<String, String> mReportMap =  new HashMap<String, String> ();
		mReportMap.put("PlayScene", String.valueOf(1));
		mReportMap.put("tupe", StatUtil.getCurrentTupe());
		mReportMap.put("ref_tupe", StatUtil.getPreviousTupe());
		playerVideoInfo.setReportInfoMap(mReportMap);
		
		// Resumes from the tracker's displayed position, and a negative value is clamped to 0 when
		// passed to the player. For example, -1 starts from 0.
		long startPos = CarouselVideoPosition.getInstance().getDisplayPosition();
				
		StartupCallback startManager = AppStartProxy.getStartManager(this.mActivity);
		startManager.start();
		
		mVideoPlayer.openMediaPlayer(mActivity, userInfo, playerVideoInfo, "", (startPos < 0 ? 0 : startPos), 0);

		// Set right after opening, so repeated calls from data callbacks return early until a
		// pause, network loss or recycle clears it.
		mIsPlaying = true;

		Video tempVideo = CarouselManager.getInstance().getNextVideo();
		// Status 0 is sent only when a following video exists to name as next.
		if (video != null && tempVideo != null ) {
			setVideoBufferStatus(0, 0, video.title, tempVideo.title, video.horizImgUrl);
		}   
	}
	
	/**
	 * Same flow as player_start, but with play mode "DISABLED". The start point is the last
	 * trailer play time that onPause stored, clamped at 0.
	 */
	public void player_trailer_start(){
		TVCommonLog.i(TAG, "player_trailer_start");
		TrailerVideo video = TrailerVideoDataLogic.getInstance().getActiveTrailer();
		
		if (mVideoPlayer == null) {
			return;
		}

		if (video == null) {
			return;
		}

		if (mIsPlaying) {
			return;
		}

		if (!mIsBoxOnEnter) {
			return;
		}

		TVK_UserInfo userInfo= new TVK_UserInfo();
		setPlayerCookie(userInfo);
		TVK_PlayerVideoInfo playerVideoInfo = new TVK_PlayerVideoInfo();
		playerVideoInfo.setVid(video.vid);
		playerVideoInfo.setCid(video.cover_id);
		
		playerVideoInfo.setPlayType(2);
		playerVideoInfo.setPlayMode("DISABLED");
		
		playerVideoInfo.addExtraRequestParamsMap("device", ""+Cocos2dxHelper.getIntegerForKey("sdk_device", 0));
		if (AndroidNDKSyncHelper.isSupport4kDefinition()) {
			playerVideoInfo.addExtraRequestParamsMap("hevclv", ""+Cocos2dxHelper.getIntegerForKey("sdk_hevclv", 0));
		} else {
			playerVideoInfo.addExtraRequestParamsMap("hevclv", "0");
		}
		
		Map<String, String> mReportMap =  new HashMap<String, String> ();
		mReportMap.put("PlayScene", String.valueOf(1));
		mReportMap.put("tupe", StatUtil.getCurrentTupe());
		mReportMap.put("ref_tupe", StatUtil.getPreviousTupe());
		playerVideoInfo.setReportInfoMap(mReportMap);
		
		long startPos = TrailerVideoDataLogic.getInstance().getLastPlayTime();
		
		StartupCallback startManager = AppStartProxy.getStartManager(this.mActivity);
		startManager.start();
		
		mVideoPlayer.openMediaPlayer(mActivity, userInfo, playerVideoInfo, "", (startPos < 0 ? 0 : startPos), 0);

		mIsPlaying = true;
			
	 	// Status carries the trailer's position in its list, or 0 when no position is available.
	 	TrailerVideo nextTrailerVideo = TrailerVideoDataLogic.getInstance().peekNextTrailer();
		TrailerInfo tempInfo = TrailerVideoDataLogic.getInstance().getPosition();		
		if (video != null && nextTrailerVideo != null) {
			int pos = 0;
			if (tempInfo != null) {
				pos = tempInfo.position;
			}
			setVideoBufferStatus(0, pos, video.title, nextTrailerVideo.title, video.horizImgUrl);
		}
	}
	

	/**
	 * An IRS heartbeat with duration and current position is sent only once the video was
	 * prepared. The listeners are then detached, and the player is stopped and released. After
	 * this, mVideoPlayer is null, so both start methods return early until createMediaPlayer runs
	 * again.
	 */
	protected void recycleVideoPlayer() {
		if (mVideoPlayer != null) {
			if (isVideoPrepared) {
				Video video = sCarouselType == TYPE_TRAILER ? TrailerVideoDataLogic.getInstance().getActiveTrailer()
				        : CarouselManager.getInstance().getCurrentVideo();
				if (video != null) {
					TVCommonLog.i(TAG, "carousel video reportIRSStopPlayer vid: " + video.getId() + ", cid: "
					        + video.cover_id + ", duration: " + mVideoPlayer.getDuration()
					        + ", pos: " + mVideoPlayer.getCurrentPostion());

					IrsReporter.getInstance().reportHeartBeat(video.getId(), video.cover_id,
					        mVideoPlayer.getDuration(),
                            mVideoPlayer.getCurrentPostion());
				}
			}
			isVideoPrepared = false;
			mVideoPlayer.setOnPreAdListener(null);
			mVideoPlayer.setOnVideoPreparedListener(null);
			mVideoPlayer.setOnCompletionListener(null);
			mVideoPlayer.setOnNetVideoInfoListener(null);
			mVideoPlayer.setOnCaptureImageListener(null);
			mVideoPlayer.setOnErrorListener(null);
			mVideoPlayer.setOnNetVideoInfoListener(null);
			mVideoPlayer.setOnSeekCompleteListener(null);
			mVideoPlayer.setOnPermissionTimeoutListener(null);
			mVideoPlayer.setOnInfoListener(null);
			mVideoPlayer.setOnLogoPositonlistener(null);
			mVideoPlayer.setOnVideoSizeChangedListener(null);
			mVideoPlayer.stop();
			mLogoInfo.reset();
			mVideoPlayer.release();
			mVideoPlayer = null;
		}
	}
	
	public native void setLogoPositonImpl(int x, int y, int w, int h, boolean isShow);
	
	/**
	 * Catches Throwable as well as Exception, so a missing native link, such as
	 * UnsatisfiedLinkError, is only logged.
	 */
	public void setLogoPositonNative(int x, int y, int w, int h, boolean isShow) {
	    try {
			setLogoPositonImpl(x, y, w, h, isShow);
		} catch (Exception e) {
			TVCommonLog.e(TAG, "setLogoPositonNative error exception = " + e.toString()); 
		} catch (Throwable t) {
			TVCommonLog.e(TAG, "setLogoPositonNative error throwable = " + t.toString()); 
		}
	}
	
	/**
	 * Maps the logo rectangle from video pixels to view pixels, adding a border where the video is
	 * letterboxed. Example: video 1920x1080 in a 960x720 view gives 1382400 > 1036800, so
	 * topBorder = (720 - 540) / 2 = 90 and the scale is 1/2. Logo x 1700 becomes 850, then 828
	 * after the offset; logo width 200 becomes 100, and the window width becomes 144.
	 */
	public void setLogoPositon(TVK_IMediaPlayer player){
		final int Logo_OffSetX = 22; 
		TVCommonLog.d(TAG, "setLogoPositonImpl isShow=" + mLogoInfo.visible
				+ ",x=" +  String.valueOf(mLogoInfo.logoX)
				+ ",y=" + mLogoInfo.logoY
				+ ",h=" + mLogoInfo.logoWidth
				+ ",w=" + mLogoInfo.logoHeight);
		
		// The passed player is preferred, with mVideoPlayer used as a fallback. There is nothing
		// to measure when both are null.
		if (player == null && mVideoPlayer == null) {
			return;
		}
		TVK_IMediaPlayer mediaPlayer = player;
		if (player == null) {
			mediaPlayer = mVideoPlayer;
		}
		// A visible logo waits until the player reports a video size, because the scale depends on
		// it.
		if (mLogoInfo.visible == true && (mediaPlayer.getVideoHeight() <= 0 || mediaPlayer.getVideoWidth() <= 0)) {
			return;
		}
		if (mLogoInfo.logoWidth <= 0 || mLogoInfo.logoHeight <= 0) {
			return;
		}
		int leftBorder = 0;
		int topBorder = 0;
		int x = -1;
		int y = -1;
		int h = -1;
		int w = -1;
		
		// Needs setVideoViewParams to have run, since the view size comes from mVideoViewParams.
		int videoViewWidth = mVideoViewParams.width;
		int videoViewHeight = mVideoViewParams.height;
		int mVideoHeight = mediaPlayer.getVideoHeight();
		int mVideoWidth = mediaPlayer.getVideoWidth();
		
		if (mVideoHeight > 0 && mVideoWidth > 0) {
			// The video is wider than the view, so it fills the width and the scale is
			// videoViewWidth / mVideoWidth.
			if (mVideoWidth * videoViewHeight > videoViewWidth * mVideoHeight) { //此时会上下留边
				topBorder = (videoViewHeight - (videoViewWidth * mVideoHeight) / mVideoWidth) / 2;
				h = (mLogoInfo.logoWidth * videoViewWidth) / mVideoWidth;
				w = (mLogoInfo.logoHeight * videoViewWidth) / mVideoWidth;
				x = (mLogoInfo.logoX * videoViewWidth) / mVideoWidth;
				y = (mLogoInfo.logoY * videoViewWidth) / mVideoWidth;
			} else if (mVideoWidth * videoViewHeight < videoViewWidth * mVideoHeight)  { //此时会左右留边
				leftBorder = (videoViewWidth - (mVideoWidth * videoViewHeight)/ mVideoHeight) / 2;
				h = (mLogoInfo.logoWidth * videoViewHeight) / mVideoHeight; 
				w = (mLogoInfo.logoHeight * videoViewHeight) / mVideoHeight;
				x = (mLogoInfo.logoX * videoViewHeight) / mVideoHeight;
				y = (mLogoInfo.logoY * videoViewHeight) / mVideoHeight;
			} else {
				h = (mLogoInfo.logoWidth * videoViewWidth) / mVideoWidth; 
				w = (mLogoInfo.logoHeight * videoViewHeight) / mVideoHeight;
				x = (mLogoInfo.logoX * videoViewHeight) / mVideoHeight; 
				y = (mLogoInfo.logoY * videoViewWidth) / mVideoWidth;
			}
		}
		
		// Moves the origin up and left by the same 22 px by which the window grows on each side,
		// clamped at 0.
		if ((x - Logo_OffSetX) > 0) {
			x = x - Logo_OffSetX;
		} else {
			x = 0;
		}
		
		if ((y - Logo_OffSetX) > 0) {
			y = y - Logo_OffSetX;
		} else {
			y = 0;
		}
		
		// Hides the logo when its scaled size is more than a third of the view, comparing h with
		// the view height or w with the view width.
		if (mVideoViewParams.height / 3 < h || mVideoViewParams.width / 3 < w) {
			mLogoInfo.visible = false; //不显示图标
		}
		TVCommonLog.d(TAG, "setLogoPositonImpl, logHeight =" + h + ", logWidth=" + w +", mVideoWidth=" + mVideoWidth
				+ ", mVideoHeight=" + mVideoHeight +", videoViewWidth=" + videoViewWidth +", videoViewHeight=" + videoViewHeight
				+ ", isShow=" + mLogoInfo.visible);

		//为了适应不同数据的水印，窗口增加两边各22
		final int OFFSETWIDTH = 2 * Logo_OffSetX;
		final int OFFSETHEIGHT = 2 * Logo_OffSetX;
		final boolean isShow = mLogoInfo.visible;
		// h holds the scaled logo width and w the scaled height, so fW comes from h and fH from w.
		// Each grows by 44 px.
		final int fX = x + leftBorder;
		final int fY = y + topBorder;
		final int fW = h + OFFSETWIDTH;
		final int fH = w + OFFSETHEIGHT;
		mActivity.runOnGLThread(new LogoPositionRunnable(this, fX, fY, fW, fH, isShow));
	}
	
	/**
	 * Passes the status to native code on the GL thread. The code uses 0 with titles when playback
	 * starts or changes, 4 on pause, 5 on network loss in trailer mode, and 0 on network loss in
	 * carousel mode.
	 */
	public void setVideoBufferStatus(int bufferStatus, int relativePos, String name, String nextName, String imgUrl) {
		TVCommonLog.i(TAG, "setVideoBufferStatus status = " +bufferStatus + " index = " + relativePos + " title = " + name +
				" next = " + nextName +" url = " + imgUrl);
		mActivity.runOnGLThread(new BufferStatusRunnable(this, bufferStatus, relativePos, name, nextName,imgUrl));
	}
	
	public native void setVideoBufferStatusImpl(int bufferStatus, int relativePos, String name, String nextName, String imgUrl);
	
	/**
	 * The state is applied on the UI thread by PlayStateTask.
	 */
	public void setVideoViewState(int state) {
		TVCommonLog.i(TAG, "setVideoViewState");
		mActivity.runOnUiThread(new PlayStateTask(this, state));
	}
	
	/**
	 * Advances the list (nextVideo or nextTrailer), peeks at the item after it for the "next"
	 * title, pushes status 0, and resets the shared position tracker. Does nothing while
	 * sCarouselType is -1.
	 */
	public void updateNextVideoStatus(){
		TVCommonLog.i(TAG, "updateNextVideoStatus sCarouselType = " + sCarouselType);

		if (sCarouselType == TYPE_CAROUSEL) {
			Video video = CarouselManager.getInstance().nextVideo();
			Video nextVideo = CarouselManager.getInstance().getNextVideo();	
			if (video != null && nextVideo != null) {
				setVideoBufferStatus(0, 0, video.title, nextVideo.title, video.horizImgUrl);
			}
			CarouselVideoPosition.getInstance().reset();
			
		} else if (sCarouselType == TYPE_TRAILER) {
			TrailerVideo trailerVideo = TrailerVideoDataLogic.getInstance().nextTrailer();		
			TrailerVideo nextTrailerVideo = TrailerVideoDataLogic.getInstance().peekNextTrailer();
			
			TrailerInfo tempInfo = TrailerVideoDataLogic.getInstance().getPosition();
			int pos = 0;
			if (tempInfo != null) {
				pos = tempInfo.position;
			}	
			if (trailerVideo != null && nextTrailerVideo != null) {
				setVideoBufferStatus(0, pos, trailerVideo.title, nextTrailerVideo.title, trailerVideo.horizImgUrl);
			}			
			CarouselVideoPosition.getInstance().reset();
		}
		
			
	}
	
}
