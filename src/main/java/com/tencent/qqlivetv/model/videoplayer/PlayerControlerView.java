/*
 * Wraps a player view with loading, small-window tip and error overlays, and drives them from
 * player callbacks. setLayout places the overlay frame and switches between fullscreen and
 * small-window sizing, text sizes and focus. initPlayer registers this view as the player's
 * listeners, so preparing, ad, completion, error and info events arrive here, where they start or
 * stop the loading animation, show the tip bars, or show the error view. The fields fullscreen,
 * videoInfo, title, isLive, hasError and layoutParams carry state between these calls. Playback
 * start and errors are also reported through StatUtil.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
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

import com.lanvenex.utils.app.AppUtils;
import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlive.core.model.Video;
import com.tencent.qqlive.core.model.VideoGroup;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlivetv.model.episode.EpisodePageListener;
import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.stat.StatEvent;
import com.tencent.qqlivetv.model.stat.StatUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class PlayerControlerView extends FrameLayout implements PrepareListener, AdPreparationListener,
		PlayProgressListener,
		CompletionListener3, ErrorListener3, ToastInfoListener, InfoListener2 {
	private static final String TAG = "PlayerControlerView";

	/**
	 * Set by openMediaPlayer and read by getVid, getCid and the live replay in onCompletion; null
	 * until a non-null info has been opened.
	 */
	TVK_PlayerVideoInfo videoInfo;
	QQVODView playerView;
	private SurfaceView loadingBackground;
	private LinearLayout prepareLayout;
	private ImageView loadingImage;
	private RelativeLayout loadingImageLayout;
	private AnimationSet prepareShowAnim;
	private AnimationSet hideAnim;
	private RelativeLayout smallLoadingLayout;
	private FrameLayout loadingFrame;
	/**
	 * Null until the first setLayout; onError and setLayout pass it on to errorView.applyLayout.
	 */
	private FrameLayout.LayoutParams layoutParams;
	private TextView prepareTitleText;
	private ImageView loadingIcon;
	private ImageView defaultLoadingIcon;
	RelativeLayout topTipsLayout;
	RelativeLayout bottomTipsLayout;
	TextView bottomTipsText;
	private TextView networkText;
	private TextView smallNetworkText;
	private TextView networkTextSub;
	
	/**
	 * Both runnables are only posted and removed through getHandler(); showControlBar posts show
	 * now and hide 4000 ms later.
	 */
	private Runnable hideRunnable;
	private Runnable showRunnable;
	
	OnIndexSelectedListener indexListener;
	OnRefreshListener refreshListener;
	private OnRangeChangedListener rangeListener;
	private OnStringSelectedListener stringListener;
	private OnFinishedListener finishedListener;
	/**
	 * Changed only by setLayout; while true, showControlBar does nothing and the tip bars stay
	 * hidden.
	 */
	boolean fullscreen = false;
	String pageName;
	String title;
	boolean isLive = false;
	
	TVK_UserInfo userInfo;
	
	private EpisodePageListener episodeListener;
	PlayerErrorView errorView;
	/**
	 * Time in milliseconds of the last live completion; starting at 0, the first completion is
	 * always more than 3000 ms later and reopens the stream.
	 */
	private long lastCompletionTime = 0;
	
	/**
	 * Cleared by openMediaPlayer, set from PlayerUtil.doErrorTip in onError and returned by
	 * isErrorShown.
	 */
	private boolean hasError = false;

	/**
	 * Both constructors build the same three helpers before inflating, each holding a reference to
	 * this view.
	 */
	public PlayerControlerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		hideRunnable = new HideControllerRunnable(this);
		showRunnable = new ShowControllerRunnable(this);
		episodeListener = new PlayerControlerEpisodeListener(this);
		initViews(context);
	}

	public PlayerControlerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		hideRunnable = new HideControllerRunnable(this);
		showRunnable = new ShowControllerRunnable(this);
		episodeListener = new PlayerControlerEpisodeListener(this);
		initViews(context);
	}

	private void initViews(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is true, so the inflated views become children of this FrameLayout and the
		// lookups below find them by resource name.
		inflater.inflate(ResHelper.getLayoutResIDByName(context,"layout_loading_player"), this, true);

		playerView = (QQVODView) findViewById(ResHelper
				.getIdResIDByName(context,"QQVODView"));
		loadingFrame = (FrameLayout) findViewById(ResHelper
				.getIdResIDByName(context,"loading_video_framelayout"));
		prepareTitleText = (TextView) findViewById(ResHelper
				.getIdResIDByName(context,"loading_video_prepare_title_text"));
		
		networkText = (TextView) findViewById(ResHelper
				.getIdResIDByName(context,"loading_video_player_loading_network"));
		networkTextSub = (TextView) findViewById(ResHelper
				.getIdResIDByName(context,"loading_video_player_loading_network_text"));
		loadingIcon = (ImageView) findViewById(ResHelper
				.getIdResIDByName(context,"icon_video_player_loading"));
		defaultLoadingIcon = (ImageView) findViewById(ResHelper
				.getIdResIDByName(context,"icon_video_player_loading_default"));
		loadingImage = (ImageView) findViewById(ResHelper
				.getIdResIDByName(context,"loading_video_prepare_loading_image"));
		loadingImageLayout = (RelativeLayout) findViewById(ResHelper
				.getIdResIDByName(context,"loading_video_prepare_loading_image_layout"));
		topTipsLayout = (RelativeLayout) findViewById(ResHelper
				.getIdResIDByName(context,"samll_window_show_tips_top_layout"));
		bottomTipsLayout = (RelativeLayout) findViewById(ResHelper
				.getIdResIDByName(context,"samll_window_show_tips_bottom_layout"));
		bottomTipsText = ((TextView) findViewById(ResHelper
				.getIdResIDByName(context,"samll_window_show_tips_bottom")));
		loadingBackground = (SurfaceView) findViewById(ResHelper
				.getIdResIDByName(context,"loading_playing_background"));
		smallLoadingLayout = (RelativeLayout) findViewById(ResHelper
				.getIdResIDByName(context,"samll_window_loading_progress_layout"));
		smallNetworkText = (TextView) findViewById(ResHelper
				.getIdResIDByName(context,"small_window_loading_network"));
		prepareLayout = (LinearLayout) findViewById(ResHelper
				.getIdResIDByName(context,"loading_video_prepare_layout"));
		
		errorView = (PlayerErrorView) findViewById(ResHelper
				.getIdResIDByName(context,"player_error_view"));
		// Only this method checks errorView for null; setLayout, openMediaPlayer and onError use
		// it directly, so they need the layout to provide it.
		if (errorView != null) {
			// The error buttons keep the focus between themselves.
			errorView.positiveButton.setOnKeyListener(new ControllerKeyBlockLeftListener(this));
			errorView.negativeButton.setOnKeyListener(new ControllerKeyBlockRightListener(this));
		}
	}

	/**
	 * Visibility is set before the slide starts; fill-before and fill-after hold the view at fromY
	 * until the 500 ms animation begins and at toY after it ends.
	 */
	final void slideView(View v, int fromY, int toY, int fillIn) {
		v.setVisibility(fillIn);

		TranslateAnimation translation = new TranslateAnimation(0, 0, fromY,
				toY);
		translation.setFillBefore(true);
		translation.setFillAfter(true);
		translation.setDuration(500);
		v.startAnimation(translation);
	}
	
	/**
	 * Builds both halves of the loading sweep: the show set moves the image from the left edge to
	 * the middle while fading in, and the hide set moves it from the middle to the right end while
	 * fading out. With a 600 px layout and a 100 px image, show runs 0 to 250 px and hide 250 to
	 * 500 px. Widths are read now, so before layout they are 0 and the image only fades.
	 */
	private void showPrepareAnimation() {
		prepareLayout.setVisibility(View.VISIBLE);
		
		// Clearing first lets a repeated call restart the sweep instead of stacking a second
		// animation.
		loadingIcon.clearAnimation();
		loadingImage.clearAnimation();
		
		TranslateAnimation shift = new TranslateAnimation(0, (loadingImageLayout
				.getWidth() - loadingImage.getWidth()) / 2, 0, 0);
		AlphaAnimation alpha = new AlphaAnimation(0, 1);
		prepareShowAnim = new AnimationSet(true);
		prepareShowAnim.addAnimation(shift);
		prepareShowAnim.addAnimation(alpha);
		prepareShowAnim.setDuration(1000);
		prepareShowAnim.setInterpolator(new LinearInterpolator());
		prepareShowAnim.setFillEnabled(true);
		prepareShowAnim.setFillAfter(true);

		TranslateAnimation shiftAnim = new TranslateAnimation(
				(loadingImageLayout.getWidth() - loadingImage.getWidth()) / 2,
				loadingImageLayout.getWidth() - loadingImage.getWidth(), 0, 0);
		AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
		hideAnim = new AnimationSet(true);
		hideAnim.addAnimation(shiftAnim);
		hideAnim.addAnimation(alphaAnim);
		hideAnim.setDuration(1000);
		hideAnim.setInterpolator(new LinearInterpolator());
		hideAnim.setFillEnabled(true);
		hideAnim.setFillAfter(true);

		// startHideAnimation uses hideAnim, which is only built here, so this method must run
		// before any hide animation starts.
		startShowAnimation();
	}

	/**
	 * Positions the overlay frame at margin (x, y); any side at least as large as the screen
	 * becomes MATCH_PARENT. On a 1920 px wide screen, width 1920 gives MATCH_PARENT and width 640
	 * stays 640.
	 */
	private void applyLayout(int x, int y, int width, int height, boolean full) {
		TVCommonLog.i(TAG, "x="+x+",y="+y+",width="+width+",height="+height+",full="+full+",ScreenWidth="+AppUtils.getScreenWidth(QQLiveApplication.getAppContext())+",ScreenHeight="+AppUtils.getScreenHeight(QQLiveApplication.getAppContext()));
		// The width and height given here are replaced by the screen checks below.
		layoutParams = new FrameLayout.LayoutParams(width, height);
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.leftMargin = x;
		layoutParams.topMargin = y;
		if(width < AppUtils.getScreenWidth(QQLiveApplication.getAppContext())){
			layoutParams.width = width;
		}else{
			layoutParams.width = LayoutParams.MATCH_PARENT;
		}
		if(height < AppUtils.getScreenHeight(QQLiveApplication.getAppContext())){
			layoutParams.height = height;
		}else{
			layoutParams.height = LayoutParams.MATCH_PARENT;
		}
		loadingFrame.setLayoutParams(layoutParams);
		// The player view always fills the overlay frame, so only the frame is positioned.
		playerView.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Copies of the current icon and title params, so changing gravity and size does not alter
		// the params the views already hold.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				loadingIcon.getLayoutParams());
		params.gravity = Gravity.CENTER_HORIZONTAL;
		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
				defaultLoadingIcon.getLayoutParams());
		params2.gravity = Gravity.CENTER_HORIZONTAL;
		LinearLayout.LayoutParams latex = new LinearLayout.LayoutParams(
				prepareTitleText.getLayoutParams());
		latex.gravity = Gravity.CENTER_HORIZONTAL;
		latex.width = LayoutParams.WRAP_CONTENT;
		latex.height = LayoutParams.WRAP_CONTENT;
		// Fullscreen shows the background surface, hides the small loading indicator and lets the
		// icons take their own size with the fullscreen text dimensions.
		if (full) {
			loadingBackground.setVisibility(View.VISIBLE);
			smallLoadingLayout.setVisibility(View.INVISIBLE);
			params.width = LayoutParams.WRAP_CONTENT;
			params.height = LayoutParams.WRAP_CONTENT;
			params2.width = LayoutParams.WRAP_CONTENT;
			params2.height = LayoutParams.WRAP_CONTENT;
			networkText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					QQLiveApplication.getAppContext().getResources()
							.getDimensionPixelSize(ResHelper.getDimenResIDByName(QQLiveApplication.getAppContext(),
							"video_prepare_title_text_size")));
			networkTextSub.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					QQLiveApplication.getAppContext().getResources()
							.getDimensionPixelSize(ResHelper.getDimenResIDByName(QQLiveApplication.getAppContext(),
							"video_prepare_title_text_size")));
			prepareTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					QQLiveApplication.getAppContext().getResources()
							.getDimensionPixelSize(ResHelper.getDimenResIDByName(QQLiveApplication.getAppContext(),
							"video_prepare_title_text_size")));
			latex.topMargin = QQLiveApplication.getAppContext()
					.getResources().getDimensionPixelSize(ResHelper.getDimenResIDByName(QQLiveApplication.getAppContext(),
					"video_prepare_title_text_margint_top"));
		} else {
			// In a small window each icon is 5/12 of the window, by integer division: 640x360
			// gives 266x150 (3200/12 truncates to 266).
			loadingBackground.setVisibility(View.GONE);
			params.width = width * 5 / 12;
			params.height = height * 5 / 12;
			params2.width = width * 5 / 12;
			params2.height = height * 5 / 12;
			networkText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					QQLiveApplication.getAppContext().getResources()
							.getDimensionPixelSize(ResHelper.getDimenResIDByName(QQLiveApplication.getAppContext(),
							"samll_window_title_text_size")));
			networkTextSub.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					QQLiveApplication.getAppContext().getResources()
							.getDimensionPixelSize(ResHelper.getDimenResIDByName(QQLiveApplication.getAppContext(),
							"samll_window_title_text_size")));
			prepareTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					QQLiveApplication.getAppContext().getResources()
							.getDimensionPixelSize(ResHelper.getDimenResIDByName(QQLiveApplication.getAppContext(),
							"samll_window_title_text_size")));
			latex.topMargin = QQLiveApplication.getAppContext()
					.getResources().getDimensionPixelSize(ResHelper.getDimenResIDByName(QQLiveApplication.getAppContext(),
					"samll_window_title_text_margint_top"));
		}
		loadingIcon.setLayoutParams(params);
		defaultLoadingIcon.setLayoutParams(params);
		prepareTitleText.setLayoutParams(latex);
	}

	/**
	 * Attaches the end listener each time it starts; the icon fades from 0.4 to 1 over 1 s while
	 * the image runs the show set.
	 */
	final void startShowAnimation() {
		prepareShowAnim
				.setAnimationListener(new ControlAnimationEndListener(this));
		AlphaAnimation alpha = new AlphaAnimation(0.4f, 1);
		alpha.setDuration(1000);
		loadingIcon.clearAnimation();
		loadingIcon.startAnimation(alpha);
		loadingImage.startAnimation(prepareShowAnim);
	}

	/**
	 * Mirror of startShowAnimation: the icon fades from 1 to 0.4 and the image runs the hide set
	 * built by showPrepareAnimation.
	 */
	final void startHideAnimation() {
		hideAnim.setAnimationListener(new ControlAnimationEndOtherListener(this));
		AlphaAnimation alpha = new AlphaAnimation(1, 0.4f);
		alpha.setDuration(1000);
		loadingIcon.clearAnimation();
		loadingIcon.startAnimation(alpha);
		loadingImage.startAnimation(hideAnim);
	}

	private void hidePrepare() {
		// INVISIBLE keeps the layout's space, so the overlay does not reflow when the animation
		// shows again.
		prepareLayout.setVisibility(View.INVISIBLE);
		loadingImage.clearAnimation();
	}

	public int getChannelMenuIndex() {
		return this.playerView.getChannelPosition();
	}
	
	public QQVODView getPlayerView() {
		if (this.playerView != null) {
			return this.playerView;
		}else {
			return null;
		}
	}

	public Long getCurrentPosition() {
		return playerView.getCurrentPosition();
	}

	/**
	 * Returns an empty string, not null, until openMediaPlayer has stored a video info.
	 */
	public String getVid() {
		if (videoInfo == null) {
			return "";
		} else {
			return videoInfo.getVid();
		}
	}

	/**
	 * Removing pending runnables first restarts the 4-second timer: calls at 0 s and 3 s hide the
	 * bars at 7 s, not at 4 s.
	 */
	public void showControlBar() {
		if (fullscreen) {
			return;
		} else {
			getHandler().removeCallbacks(showRunnable);
			getHandler().removeCallbacks(hideRunnable);
			getHandler().post(showRunnable);
			getHandler().postDelayed(hideRunnable, 4000);
		}
	}

	/**
	 * Only 0 and 1 reach the player; any other value is just logged.
	 */
	public void setRecycleMode(int recycleMode) {
		TVCommonLog.i(TAG, "recycle_mode" + recycleMode);
		switch (recycleMode) {
		case 0:
			this.playerView.recycle(0);
			break;
		case 1:
			this.playerView.recycle(1);
			break;
		}
	}

	public void setLayout(int x, int y, int width, int height, boolean full) {
		// fullscreen is stored before applyLayout, and onError and showControlBar read it later.
		this.fullscreen = full;
		applyLayout(x, y, width, height, fullscreen);
		// Fullscreen cancels pending tip changes, hides both tip bars and gives the player focus
		// and fast seek. The small window turns both off and shows the small loading indicator if
		// the player is still buffering.
		if (fullscreen) {
			getHandler().removeCallbacks(showRunnable);
			getHandler().removeCallbacks(hideRunnable);
			topTipsLayout.clearAnimation();
			bottomTipsLayout.clearAnimation();
			topTipsLayout.setVisibility(View.INVISIBLE);
			bottomTipsLayout.setVisibility(View.INVISIBLE);
			this.playerView.setFocusable(true);
			playerView.requestFocus();
			playerView.setFastSeekEnabled(true);
		} else {
			playerView.setFastSeekEnabled(false);
			if (playerView.isBuffering()) {
				smallLoadingLayout.setVisibility(View.VISIBLE);
			}
			playerView.setFocusable(false);
		}
		// A visible error view is laid out again for the new size; in fullscreen the player gives
		// up focusability so the error buttons keep the focus.
		if (errorView.getVisibility() == View.VISIBLE) {
			errorView.applyLayout(fullscreen, layoutParams);
			if(fullscreen){
				playerView.setFocusable(false);
			}
		}
	}

	public void openMediaPlayer(TVK_UserInfo userInfo,
			TVK_PlayerVideoInfo vinfo, String pageName, long startPos, long endPos, String title, String channelIcon,
			boolean isLive) {
		// A null info returns before any field is stored, so the previous video stays current for
		// getVid and getCid.
		if(vinfo==null){
			TVCommonLog.i(TAG, "OpenMediaPlayer videoInfo == null");
			return;
		}
		this.userInfo = userInfo;
		this.videoInfo = vinfo;
		this.pageName = pageName;
		this.title = title;
		this.isLive = isLive;
		this.hasError = false;
		
		// Hiding a leftover error view and, in fullscreen, focusing the player again lets keys
		// reach the new playback.
		if (errorView.getVisibility() == View.VISIBLE ) {
			errorView.clearFocus();
			errorView.hide();
			if (fullscreen) {
				this.playerView.setFocusable(true);
				playerView.requestFocus();
			}
		}
		// Pending tip runnables are cancelled and the tip bars and small loading indicator are
		// hidden, so nothing from the previous video shows over the new one.
		getHandler().removeCallbacks(showRunnable);
		getHandler().removeCallbacks(hideRunnable);
		topTipsLayout.clearAnimation();
		bottomTipsLayout.clearAnimation();
		topTipsLayout.setVisibility(View.INVISIBLE);
		bottomTipsLayout.setVisibility(View.INVISIBLE);
		smallLoadingLayout.setVisibility(View.INVISIBLE);
		if (this.isLive) {
		    playerView.setFastSeekEnabled(false);
			// For live video the formatted text replaces the title parameter, so the player
			// receives the formatted title while this.title keeps the raw one.
			title = QQLiveApplication.getAppContext()
					.getString(ResHelper.getStringResIDByName(QQLiveApplication.getAppContext(),"video_player_loading_live_title"),
							title);
			prepareTitleText.setText(title);
		} else {
		    playerView.setFastSeekEnabled(true);
			prepareTitleText.setText(QQLiveApplication.getAppContext()
					.getString(ResHelper.getStringResIDByName(QQLiveApplication.getAppContext(),"video_player_loading_title"),
							title));
		}
		bottomTipsText.setText(channelIcon);
		// The finished listener is notified before the new video is opened.
		if(this.finishedListener != null){
			finishedListener.onFinished();
		}
		playerView.openMediaPlayer(userInfo, videoInfo, pageName, startPos, endPos, title, false);
	}

	public void setIndexListener(OnIndexSelectedListener IndexListener) {
		indexListener = IndexListener;
	}

	public void setRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void setRangeListener(OnRangeChangedListener rangeListener) {
		this.rangeListener = rangeListener;
	}
	
	public void setStringListener(OnStringSelectedListener stringListener) {
		this.stringListener = stringListener;
	}
	
	public void setFinishedListener(OnFinishedListener finishedListener) {
		this.finishedListener = finishedListener;
	}

	public void setChannelMenuData(OnDefinitionSelectedListener defListener) {
		playerView.setChannelMenuData(defListener);
	}

	/**
	 * After replacing episode data, the current play mode and selected vid are applied again, so
	 * the menu keeps its mode and highlights the playing video; the two methods below do the same.
	 */
	public void setEpisodeVideos(String typeName, ArrayList<Video> videos) {
		playerView.setEpisodeVideos(typeName, videos);
		playerView.setPlayMode(playerView.getPlayMode());
		playerView.setSelectedVid(playerView.getVid());
	}

	public void setEpisodeList(String typeName, List<VideoGroup> groups) {
		playerView
				.setEpisodeList(typeName, groups, episodeListener);
		playerView.setPlayMode(playerView.getPlayMode());
		playerView.setSelectedVid(playerView.getVid());
	}

	public void setEpisodeMenu(ArrayList<Video> videos) {
		playerView.setEpisodeMenu(videos,
				episodeListener);
		playerView.setPlayMode(playerView.getPlayMode());
		playerView.setSelectedVid(playerView.getVid());
	}

	/**
	 * Focusability follows the flag directly: true makes the player view focusable, false takes it
	 * out of focus traversal.
	 */
	public void setMenuVisibleMode(boolean isPortrait) {
		if (playerView != null) {
			playerView.setFocusable(isPortrait);
		}
	}
	
	/** Hides the tip bars now. */
	public void hideController() {
		// Only the pending show is removed; an earlier delayed hide stays queued and runs again
		// later.
		getHandler().removeCallbacks(showRunnable);
		getHandler().post(hideRunnable);
	}

	public boolean isErrorShown() {
		return this.hasError;
	}

	/**
	 * 创建QQVODView中的MediaPlayer并注册各项监听
	 * 
	 * @return MediaPlayer创建失败时返回false
	 */
	public boolean initPlayer(Context context) {
		if(!playerView.createMediaPlayer(context)){
		    return false;
		}
		playerView.setPayListener(this);
		playerView.setErrorListener(this);
		playerView.setDefinitionListener(this);
		playerView.setPlayerListener(this);
		playerView.setLogoListener(this);
		playerView.setStateListener(this);
		playerView.setVipListener(this);
		return true;
	}

	/**
	 * Delegates to the player view and returns its boxed duration.
	 */
	public Long getDuration() {
		return playerView.getDuration();
	}

	public String getCid() {
		if (videoInfo == null) {
			return "";
		} else {
			return videoInfo.getCid();
		}
	}

	public String getTitle() {
		return title;
	}

	@Override
	public Handler getHandler() {
		// Before the view is attached super returns null, so each call then creates a new
		// main-looper Handler, and removeCallbacks on one instance does not reach runnables posted
		// through another.
		if (super.getHandler() != null) {
			return super.getHandler();
		} else {
			return new Handler(getContext().getMainLooper());
		}
	}

	@Override
	public void onAdPrepared() {
		TVCommonLog.i(TAG, "onAdPrepared");
		// The ad has finished preparing, so the loading sweep is hidden; onAdPreparing starts it
		// again.
		hidePrepare();
	}

	@Override
	public void onAdPreparing() {
		TVCommonLog.i(TAG, "onAdPreparing");
		showPrepareAnimation();
	}

	@Override
	public void onCompletion(String playerID) {
		// The end event is reported before the live or on-demand branch runs.
		this.playerView.reportEventWithType(null,
				"event_player_end", null, "end");
		// Live streams reopen from position 0 to 0 with the stored user and video info.
		// Completions at 10000 ms and then 11500 ms give 1500, which is not above 3000, so the
		// second one goes to onError. The time is stored in both cases.
		if (isLive) {
			//3秒内两次播放完成视为同一问题，按错误处理，防止循环请求
			if(System.currentTimeMillis() - lastCompletionTime > 3000){
			    this.playerView.openMediaPlayer(this.userInfo, videoInfo, pageName, 0, 0, title, false);
			} else {
				onError(1006, 1, 0, null, null);
			}
			lastCompletionTime = System.currentTimeMillis();
		} else {
			// On-demand completion hands the player ID to the string listener, if one is set.
			if (stringListener != null) {
				stringListener.onStringSelected(playerID);
			}
		}
	}

	@Override
	public boolean onError(int modeltype, int what, int extra, String info, Object object) {
		// Every error is reported except the pair modeltype 255 with what 255. The detail reads
		// info&cid=...&vid=..., and a null info is written as "null" by StringBuilder.
		if(!(modeltype==255&&what==255)){
            StringBuilder errorDetail = new StringBuilder();
		    errorDetail.append(info)
				.append("&cid=")
				.append(playerView != null ? playerView.getCid() : "")
				.append("&vid=")
				.append(playerView != null ? playerView.getVid() : "");
		    StatUtil.reportEagleEye(QQLiveApplication.getAppContext(), 4, "matchPlayer", modeltype, what, errorDetail.toString());
		}
		TVCommonLog.i(TAG, "devuser model == " + modeltype + " what == " + what + " extra == " + extra 
				+ " detailInfo == " + info);
		hidePrepare();
		
		// Retry and cancel listeners are set on every error, each bound to this view.
		errorView.setRetryListener(new PlayerControlerResetClickListener(this));
		errorView.setCancelListener(new PlayerControlerMenuClickListener(this));
		
		if (playerView != null) {
			// If playerView is null, hasError keeps its previous value.
			this.hasError = PlayerUtil.doErrorTip(QQLiveApplication.getAppContext(), modeltype, what, extra,info, errorView,
					null, 1, playerView.isPlaying());
		}
	
		// When a tip is shown, pending tip runnables and all small-window overlays are cleared,
		// and the error view is placed with the last layoutParams from setLayout.
		if (this.hasError) {
			getHandler().removeCallbacks(showRunnable);
			getHandler().removeCallbacks(hideRunnable);
			topTipsLayout.clearAnimation();
			bottomTipsLayout.clearAnimation();
			topTipsLayout.setVisibility(View.INVISIBLE);
			bottomTipsLayout.setVisibility(View.INVISIBLE);
			smallLoadingLayout.setVisibility(View.INVISIBLE);
			clearFocus();
			errorView.applyLayout(fullscreen, layoutParams);
			if(fullscreen && playerView != null){
				playerView.setFocusable(false);
			}
		}
		// Always returns false, whatever was shown.
		return false;
	}

	@Override
	public void onShowToastInfo(int what, int arg1) {
		// what and arg1 are ignored; the listener gets the resource ID of the exit string and 1.
		if (rangeListener != null) {
			rangeListener.onRangeChanged(ResHelper.getStringResIDByName(QQLiveApplication.getAppContext(),"toast_exit"), 1);
		}
	}

	@Override
	public void onVideoPerSecondRxBytes(String rxbyte) {
		// The same rate text goes to the fullscreen and small-window labels, so it is current
		// whichever mode is active.
		networkText.setText(rxbyte);
		smallNetworkText.setText(rxbyte);
	}

	@Override
	public void onVideoPlayPos(long curPosVal, long curTimeMsVal, long duration, boolean bufferState) {
	}

	@Override
	public void onVideoPrepared() {
		TVCommonLog.i(TAG, "onVideoPrepared.");
		hidePrepare();
		// The play mode follows the live flag, and the small window shows the control bar once
		// playback is ready.
		if (isLive) {
			playerView.setPlayMode(PlayModes.MODE_ALTERNATE);
		} else {
			playerView.setPlayMode(PlayModes.MODE_DEFAULT);
		}
		
		if (!fullscreen) {
			showControlBar();
		}
		
		Properties properties = new Properties();
		// cid and vid are added only when non-empty, because Properties rejects null values and
		// TextUtils.isEmpty is true for null.
		if (!TextUtils.isEmpty(playerView.getCid())) {
			properties.put("cid", playerView.getCid());
		}
		if (!TextUtils.isEmpty(playerView.getVid())) {
			properties.put("vid", playerView.getVid());
		}
		properties.put("player_path", AndroidNDKSyncHelper.getUserRoutesImpl());
		properties.put("video_type", AndroidNDKSyncHelper.getVideoTypeImpl());
		properties.put("person_status", AndroidNDKSyncHelper.getPersonStatusImpl());
		
        // The start event goes to two reports: a UA stream event built with the current path JSON,
        // and a custom player_start event with the same properties.
        StatEvent evt = StatUtil.getInitedStatData();
        evt.setEventInfo(null, null, null, "event_player_start", null, null);
        StatUtil.setUniformStatData(evt, properties, PathManager.getInstance().toJsonString(), null, null);
        StatUtil.reportUAStream(evt);
		
		StatUtil.reportCustomEvent("player_start", properties);
	}

	@Override
	public void onVideoPreparing() {
		TVCommonLog.i(TAG, "onVideoPreparing.");
		showPrepareAnimation();
	}

	@Override
	public void onVideoSwitchDefinition(String definition) {
		// The chosen definition is saved as the system setting.
		AppUtils.setSystemDefinitionSetting(definition, QQLiveApplication.getAppContext());
	}
	
	@Override
	public void onInfo(TVK_IMediaPlayer mp, int what, Object extra) {
		// Codes 21 and 22 show and hide the small loading indicator, only in the small window; 36
		// and 37 start and stop the loading sweep; other codes are ignored.
		switch (what) {
		case 21:
			if (!fullscreen) {
				smallLoadingLayout.setVisibility(View.VISIBLE);
			}
			break;

		case 22:
			if (!fullscreen) {
				smallLoadingLayout.setVisibility(View.INVISIBLE);
			}
			break;

		case 36:
			showPrepareAnimation();
			break;
		case 37:
			hidePrepare();
			break;
		}
	}
}
