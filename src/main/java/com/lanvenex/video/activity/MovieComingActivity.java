/*
 * Shows a page of upcoming movies and plays the trailer of the selected one in a small player
 * placed over a placeholder image. onCreate finds the views and reads the two intent ids. A
 * message posted to uiHandler on window focus is handled by MovieComingMessageHandler.
 * loadMovieData hands the response to MovieComingInfosResponseHandler, and refreshVideoList turns
 * movieData into the list adapter, the trailer list and the first playback. The fields movieData,
 * videoItems, selectedIndex and playerShowing are shared by the list, the info panel and the
 * player, and helper classes holding this activity reach them directly.
 */
package com.lanvenex.video.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.lanvenex.video.h5.H5Helper;
import com.tencent.qqlive.core.model.Video;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.comingmovie.MovieComingAdapter;
import com.tencent.qqlivetv.model.comingmovie.MovieComingData;
import com.tencent.qqlivetv.model.comingmovie.MovieComingInfo;
import com.tencent.qqlivetv.model.comingmovie.MovieComingRequest;
import com.tencent.qqlivetv.model.comingmovie.MovieComingVideo;
import com.tencent.qqlivetv.model.comingmovie.OnItemActionListener;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.model.videoplayer.DefSwitchLoginListener2;
import com.tencent.qqlivetv.model.videoplayer.PlayerController;
import com.tencent.qqlivetv.model.videoplayer.PlayerControlerView;
import com.tencent.qqlivetv.model.videoplayer.PlayerErrorView;
import com.tencent.qqlivetv.model.videoplayer.QQVODView;
import com.tencent.qqlivetv.widget.sports.FocusHighlightHelper;
import com.tencent.qqlivetv.widget.sports.VerticalGridView;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 即将上映电影页面
 */

public class MovieComingActivity extends BaseBackActivity implements DefSwitchLoginListener2 {

    /**
     * Used both as the log tag and as the value of getPageName.
     */
    public static final String TAG = "MovieComingActivity";
    // upcoming_id
    public static final String INTENT_UPCOMINGID = "upcoming_id";
    // position_cid
    public static final String INTENT_COVER_ID = "position_cid";

    /**
     * Null until set from outside this class. refreshVideoList, showVideoInfo and the two index
     * lookups read it, and showVideoInfo returns early while it is null.
     */
    MovieComingData movieData = null;
    /**
     * Rebuilt from movieData on each refreshVideoList and may be shorter than the element list, so
     * positions in the two lists differ; convert them with trailerIndex and movieIndex.
     */
    ArrayList<Video> videoItems = null;
    private MovieComingPlayStartListener playerStateListener = null;
    MovieComingAdapter videoListAdapter = null;
    /**
     * True from showPlayerView until showDataLoading, showLoadingError or onDestroy recycles the
     * player, so setup happens once and recycling only when needed.
     */
    private boolean playerShowing = false;
    /**
     * Replaced in onCreate by the intent extra, which is null when the extra is absent. It is sent
     * both in the data request and in the report JSON.
     */
    String upcomingId = "";
    private String positionCid = "";
    /**
     * A position in movieData's element list, not in videoItems; it starts at 0 and only changes
     * to an in-range start index.
     */
    int selectedIndex = 0;
    /**
     * Created in onCreate with messageCallback; it also runs the delayed init and error tasks,
     * which onDestroy removes.
     */
    Handler uiHandler;
    FocusHighlightHelper.DefaultItemFocusHighlight focusHighlight;
    private View mainLayout = null;
    /**
     * Created on the first showDataLoading and reused afterwards; while it is still null, each
     * window focus gain resends the start message.
     */
    private PopupWindow loadingPopup = null;
    // 视频播放器UI
    PlayerControlerView playerControlView = null;
    // 视频播放器控制
    PlayerController playerController = null;

    PlayerErrorView playerErrorView = null;
    private VerticalGridView videoList = null;
    private ImageView videoView = null;
    TVImageView vipTitlePic = null;
    TVImageView backgroundImage = null;
    private TextView playingTitleText = null;
    private TextView countryYearText = null;
    private TextView typeKeywordText = null;
    private TextView actorsText = null;
    private TextView actorsYyText = null;
    Button reminderButton = null;
    private FrameLayout videoSelectorContainer = null;
    /**
     * Handles the messages sent to uiHandler; like the listeners below, it keeps a reference to
     * this activity.
     */
    private Callback messageCallback = new MovieComingMessageHandler(
            this);
    /**
     * 预约提醒回调
     */
    private OnClickListener reminderClickListener = new MovieComingShareClickListener(this);
    // 单个视频点击响应
    private OnItemActionListener videoItemListener = new MovieComingVideoItemClickListener(this);
    // 错误框重试
    private OnClickListener errorRetryListener = new MovieComingRetryClickListener(this);
    // 错误框关闭
    private OnClickListener errorCloseListener = new MovieComingFeedbackClickListener(this);
    // 选择框焦点切换通知
    private OnFocusChangeListener selectorFocusListener = new MovieComingVideoFocusListener(this);
    // 已选视频状态切换
    private OnClickListener selectorClickListener = new MovieComingWindowClickListener(this);


    public MovieComingActivity() {
    }


    /**
     * 构造播放所使用的视频列表
     *
     * @param data 聚合数据
     * @return 视频列表
     */
    private static ArrayList<Video> buildVideoList(MovieComingData data) {
        // 参数校验
        if (data == null || data.getElemList() == null) {
            // Null rather than an empty list when there is no data, so callers check videoItems
            // for null as well as for size.
            return null;
        }
        List<MovieComingInfo> itemList = data.getElemList();
        // An item with no videos, or whose first video is null, adds nothing, so this list can be
        // shorter than the element list: a movie's trailer is found by its cover id (trailerIndex).
        ArrayList<Video> videos = new ArrayList<>();
        // 支持多个视频
        for (MovieComingInfo info : itemList) {
            // 单个Item有多个视频时，取第一个
            if (info.getVideos() == null || info.getVideos().size() <= 0) {
                continue;
            }
            MovieComingVideo video = info.getVideos().get(0);
            // For elements A with videos [v1], B with none and C with [null, v2], the result is
            // just [v1], because C's non-null second video is never looked at.
            if (video == null) {
                // 忽略空数据
                continue;
            }
            // Each entry keeps the element's cover id, which trailerIndex and movieIndex use to
            // match trailers to movies.
            Video detail = new Video();
            detail.setVid(video.getVid());
            detail.setTitle(video.getTitle());
            detail.cover_id = info.getCid();
            // 是预览视频
            detail.isTrailer = true;
            // hasUhd is set only when the flag is exactly 1.
            detail.hasUhd = video.getUhdFlag() == 1;
            videos.add(detail);
        }
        return videos;
    }

    /**
     * The position in videoItems of the trailer of the movie at this position of the list, found
     * by its cover id; -1 for a movie without one.
     */
    final int trailerIndex(int position) {
        // Requires movieData to be set and position to be valid in its element list.
        String cid = movieData.getElemList().get(position).getCid();
        // A linear scan where the first matching cover id wins. With elements A, B, C and no
        // trailer for B, videoItems is [A, C], so trailerIndex(2) is 1 and trailerIndex(1) is -1.
        for (int i = 0; videoItems != null && i < videoItems.size(); i++) {
            if (TextUtils.equals(cid, videoItems.get(i).cover_id)) {
                return i;
            }
        }
        return -1;
    }

    /** The position in the list of the movie whose trailer is at this position of videoItems. */
    final int movieIndex(int trailerIndex) {
        // The inverse of trailerIndex: with the lists above, movieIndex(1) is 2. trailerIndex must
        // be a valid position in videoItems.
        List<MovieComingInfo> movies = movieData.getElemList();
        for (int i = 0; i < movies.size(); i++) {
            if (TextUtils.equals(movies.get(i).getCid(), videoItems.get(trailerIndex).cover_id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 初始化若干个View对象
     */
    private void initViews() {
        // Views are looked up by resource name, so these names must exist in the layout that
        // onCreate sets just before calling this.
        int resID = ResHelper.getIdResIDByName(this,
                "id_layout_moviecoming_main");
        mainLayout = findView(resID);
        resID = ResHelper.getIdResIDByName(this, "moviecoming_player_error_view");
        playerErrorView = (PlayerErrorView) findView(resID);
        resID = ResHelper.getIdResIDByName(this,
                "moviecomin_player_controler_view");
        playerControlView = (PlayerControlerView) findView(resID);
        // The controller is built over the control view found just above, so that lookup must come
        // first.
        playerController = new PlayerController(this, playerControlView);
        resID = ResHelper.getIdResIDByName(this, "videoview");
        videoView = (ImageView) findView(resID);
        resID = ResHelper.getIdResIDByName(this, "video_list");
        videoList = (VerticalGridView) findView(resID);
        resID = ResHelper.getIdResIDByName(this, "id_playing_video_title");
        playingTitleText = (TextView) findView(resID);
        resID = ResHelper.getIdResIDByName(this, "video_country_year");
        countryYearText = (TextView) findView(resID);
        resID = ResHelper.getIdResIDByName(this, "video_type_keyword");
        typeKeywordText = (TextView) findView(resID);
        resID = ResHelper.getIdResIDByName(this, "video_actors");
        actorsText = (TextView) findView(resID);
        resID = ResHelper.getIdResIDByName(this, "video_actors_yy");
        actorsYyText = (TextView) findView(resID);
        resID = ResHelper.getIdResIDByName(this, "id_video_selector_container");
        videoSelectorContainer = (FrameLayout) findView(resID);
        // The selector container is the view that showMainView focuses, so its focus and click
        // listeners decide what the page does first.
        videoSelectorContainer
                .setOnFocusChangeListener(selectorFocusListener);
        videoSelectorContainer.setOnClickListener(selectorClickListener);
        resID = ResHelper.getIdResIDByName(this, "weixin_tixing");
        reminderButton = (Button) findView(resID);
        reminderButton.setOnClickListener(reminderClickListener);
        resID = ResHelper.getIdResIDByName(this, "vip_title_pic");
        vipTitlePic = (TVImageView) findView(resID);
        resID = ResHelper.getIdResIDByName(this, "background");
        backgroundImage = (TVImageView) findView(resID);
    }

    final void showVideoInfo(int newIndex) {
        // 参数校验
        if (movieData == null) {
            return;
        }

        // Empty data or an out-of-range index leaves the panel showing the previous movie's text.
        if (movieData.getElemList().isEmpty()
                || newIndex < 0 || newIndex >= movieData.getElemList().size()) {
            return;
        }

        MovieComingInfo comingInfo = movieData.getElemList().get(newIndex);
        // 标题
        playingTitleText.setText(comingInfo.getTitle());
        typeKeywordText.setText(comingInfo.getGenre());
        // 国家、年代
        if (TextUtils.isEmpty(comingInfo.getArea())
                && TextUtils.isEmpty(comingInfo.getYear()))
            countryYearText.setText("");
        else if (TextUtils.isEmpty(comingInfo.getYear()))
            countryYearText.setText(comingInfo.getArea());
        else if (TextUtils.isEmpty(comingInfo.getArea()))
            countryYearText.setText(comingInfo.getYear());
        else
            countryYearText.setText(comingInfo.getArea() + "/"
                        + comingInfo.getYear());
        // When the count is empty, the text is cleared and the view next to it is hidden, so no
        // dangling label shows.
        if (TextUtils.isEmpty(comingInfo.getFetchNum())) {
            actorsText.setText("");
            actorsYyText.setVisibility(View.GONE);
        } else {
            actorsText.setText(comingInfo.getFetchNum());
            actorsYyText.setVisibility(View.VISIBLE);
        }
        // The title image comes from the data as a whole, not from the selected movie, so it is
        // the same for every index.
        vipTitlePic.setImageUrl(movieData.getTitleUrl(),
                GlobalManager.getInstance().getImageLoader());
    }

    /**
     * 显示加载错误的View
     */
    final void showLoadingError(int left, int top) {
        // Clears the page and the player before the error view gets its listeners. Showing the
        // error itself is left to MovieComingPlayRunnable, posted 300 ms later with the given
        // coordinates, which onDestroy cancels if the page closes first.
        mainLayout.setVisibility(View.GONE);
        if (playerShowing) {
            TVCommonLog.i(TAG, "showLoadingErrorView mPlayerControler.recycle(0)");
            playerController.recycle(0);
            playerShowing = false;
        }
        playerControlView.setVisibility(View.GONE);
        if (loadingPopup != null && loadingPopup.isShowing()) {
            loadingPopup.dismiss();
        }
        playerErrorView.hide();
        playerErrorView.setRetryListener(errorRetryListener);
        playerErrorView.setCancelListener(errorCloseListener);
        uiHandler.postDelayed(new MovieComingPlayRunnable(this, left, top), 300);
    }

    /**
     * The adapter is created once with the item listener; later calls only swap its data, and both
     * paths set it on the list again.
     */
    final void refreshVideoList() {
        // 适配器
        if (videoListAdapter == null) {
            videoListAdapter = new MovieComingAdapter(this,
                    movieData);
            videoListAdapter.setItemListener(videoItemListener);
            videoList.setAdapter(videoListAdapter);
        } else {
            videoListAdapter.setData(movieData);
            videoList.setAdapter(videoListAdapter);
        }
        videoItems = buildVideoList(movieData);
        // An out-of-range start index is ignored. For example, a start index of 5 with 3 elements
        // keeps the previous selectedIndex.
        if (movieData != null && movieData.getStartIndex() >= 0 && movieData.getStartIndex() < movieData.getElemList().size()) {
            selectedIndex = movieData.getStartIndex();
        }

        // 内存策略等级较高时延迟3秒启动视频
        if (Cocos2dxHelper.getEconomicMemoryPolicy() < 2) {
            // Called before showVideoInfo, so with no trailer for the selected movie the player
            // view is still placed but nothing is opened.
            startPlayback();
            // 显示首个视频信息
            showVideoInfo(selectedIndex);
            // 设置列表焦点
            videoListAdapter.setSelectedPosition(selectedIndex);
        } else {
            // The delayed start is cancelled by onDestroy through removeCallbacksAndMessages if
            // the page closes within the 3 seconds.
            uiHandler.postDelayed(new MovieComingInitRunnable(this), 3000);
        }
    }

    /**
     * Builds the report JSON handed to the player. A JSONException is only logged, and the partly
     * filled object is still returned.
     */
    private String buildRequestJson() {
        // JSON上报信息
        JSONObject jsonReport = new JSONObject();
        try {
            jsonReport.put("guid", Cocos2dxHelper.getGUID());
            jsonReport.put("qua", Cocos2dxHelper.getTvAppQUA(false));
            jsonReport.put("appid", "APP_ID_PLACEHOLDER");
            jsonReport.put("openid", AccountProxy.getOpenID());
            jsonReport.put("openid_type", "qq");
            jsonReport.put("player_path", AndroidNDKSyncHelper.getUserRoutesImpl());
            jsonReport.put("video_type", AndroidNDKSyncHelper.getVideoTypeImpl());
            jsonReport.put("person_status", AndroidNDKSyncHelper.getPersonStatusImpl());
            // A null upcomingId makes JSONObject.put remove the key, so the field is then missing
            // rather than null.
            jsonReport.put("upcoming_id", this.upcomingId);
        } catch (JSONException e) {
            TVCommonLog.d(TAG, e.getMessage());
        }
        return jsonReport.toString();
    }

    /**
     * 拉取数据接口列表
     */
    final void loadMovieData() {
        // Both intent ids go into the request, and the response handler keeps a reference to this
        // activity to deliver the result.
        MovieComingRequest request = new MovieComingRequest(upcomingId, positionCid);
        request.setRequestMode(3);
        MovieComingInfosResponseHandler handler = new MovieComingInfosResponseHandler(this);
        GlobalManager.getInstance().getAppEngine().get(request, handler);
    }

    // 启动播放playurl
    final void startPlayback() {
        // Does nothing when the player is already showing and has a current vid. When it is
        // showing without one, showPlayerView returns at once and only the trailer is opened
        // again.
        if (!playerShowing || TextUtils.isEmpty(playerController.getCurrentVid())) {
            showPlayerView();
        } else {
            return;
        }
        // 设置JSON上报信息
        playerController.setReportExtraInfo(buildRequestJson());
        // A movie without a trailer plays nothing.
        int trailer = videoItems != null && videoItems.size() > 0 ? trailerIndex(selectedIndex) : -1;
        // The player gets the whole trailer list together with the chosen vid and cover id, not
        // just the one trailer.
        if (trailer >= 0) {
            // 参数展示列表
            playerController.openVodPlayer(videoItems.get(trailer).vid,
                    videoItems.get(trailer).cover_id, videoItems);
        }
    }

    /**
     * 显示数据加载中
     */
    final void showDataLoading() {
        // The player is recycled before the loading popup appears, so nothing keeps playing behind
        // it.
        if (playerShowing) {
            TVCommonLog.i(TAG, "showDataLoadingView mPlayerControler.recycle(0)");
            playerController.recycle(0);
            playerShowing = false;
        }
        mainLayout.setVisibility(View.GONE);
        playerControlView.setVisibility(View.GONE);
        playerErrorView.hide();
        LayoutInflater inflater = LayoutInflater.from(this);
        // A new loading view is inflated on every call, while the popup holding it is reused.
        View loadingView = inflater.inflate(ResHelper.getLayoutResIDByName(this,
                "layout_match_collection_loading"), null);
        if (loadingPopup == null) {
            loadingPopup = new PopupWindow(this);
        }
        loadingPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingPopup.setContentView(loadingView);
        loadingPopup.setBackgroundDrawable(new BitmapDrawable());
        if (mainLayout != null) {
            loadingPopup.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);
        }
        loadingPopup.update();
    }

    /**
     * 显示主界面
     */
    final void showMainView() {
        // Also called from onDestroy, so it must work after the player has been recycled.
        mainLayout.setVisibility(View.VISIBLE);
        if (loadingPopup != null && loadingPopup.isShowing()) {
            loadingPopup.dismiss();
        }
        // 页面进入默认选中视频播放框（选择框在视频播放框上）
        videoSelectorContainer.requestFocus();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected boolean shouldShowStatusbar() {
        return false;
    }

    @Override
    protected String getPagePath() {
        // Returns an empty path.
        StringBuilder sb = new StringBuilder();
        return sb.toString();
    }

    /**
     * A QR dialog that the framework restores calls this before onCreate has made the player.
     */
    public void doPause() {
        if (playerController != null) {
            playerController.reloadVodView();
        }
    }

    /**
     * Requires onCreate to have run, since playerController is used without a check here.
     */
    public void doStart() {
        playerController.releaseVodView();
    }

    @Override
    public void onBackPressed() {
        // In full screen, Back shrinks the player back to the placeholder's on-screen rectangle,
        // the same geometry as showPlayerView, instead of leaving the page.
        if (playerController.isFullScreen()) {
            // 执行第一步，返回小窗口
            Rect rect = new Rect();
            videoView.getGlobalVisibleRect(rect);
            int x = rect.left;
            int y = rect.top;
            int width = videoView.getWidth();
            int height = videoView.getHeight();
            playerController.setPlayerLayout(x, y, width, height, false);
        } else {
            // The player's toast is dismissed before the page closes so it does not outlive it.
            playerController.dismissToast();
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initViews, and uiHandler must exist before anything
        // posts to it.
        super.onCreate(savedInstanceState);
        setContentView(ResHelper.getLayoutResIDByName(this, "activity_movie_coming"));
        updateEasterEggsHelper(3);
        focusHighlight = new FocusHighlightHelper.DefaultItemFocusHighlight(true);
        uiHandler = new Handler(messageCallback);
        // 拿到ID
        Intent intent = getIntent();
        upcomingId = intent.getStringExtra(INTENT_UPCOMINGID);
        positionCid = intent.getStringExtra(INTENT_COVER_ID);
        // 获取视图句柄
        initViews();
    }

    @Override
    public void onDefSwitchLogin(String definition) {
        // The requested definition is stored in the inherited fields; switchDefinitionLogin later
        // passes it to the player.
        mDefSwitchLogin = definition;
        mIsDefSwitchLogin = true;
        H5Helper.startH5PageLogin(this, "103");
    }

    @Override
    protected void onDestroy() {
        if (playerShowing) {
            TVCommonLog.i(TAG, "onDestroy mPlayerControler.recycle(0)");
            playerController.recycle(0);
            playerShowing = false;
        }
        // 回到主界面视图
        showMainView();
        // 关闭所有消息
        uiHandler.removeMessages(65536);
        // The specific message codes are removed first; the next call then clears everything left,
        // including the delayed runnables.
        uiHandler.removeMessages(65538);
        uiHandler.removeMessages(65537);
        uiHandler.removeMessages(65540);
        // and the delayed start and error tasks, which would run on this page after it is gone
        uiHandler.removeCallbacksAndMessages(null);
        // 清除图片缓存
        GlobalManager.getInstance().clearImageCache();
        TVCommonLog.i(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Sends the start message on every focus gain until showDataLoading has created the popup,
        // so it can be sent more than once.
        if (hasFocus && loadingPopup == null) {
            uiHandler.sendEmptyMessage(65536);
        }
        TVCommonLog.i(TAG, "### onWindowFocusChanged:" + hasFocus);
        // The player view exists only after layout, so it is fetched on the first focus change
        // where the control view returns one, and it is registered once so definition-switch
        // logins reach onDefSwitchLogin.
        if(qqvodView == null && playerControlView != null) {
            qqvodView = playerControlView.getPlayerView();
            if(qqvodView != null) {
                TVCommonLog.i(TAG, "### onWindowFocusChanged setOnDefSwitchLoginListener");
                qqvodView.setOnDefSwitchLoginListener(this);
            }
        }
    }


    /**
     * Null until onWindowFocusChanged finds the player view; before that, resumeDefinitionLogin
     * and switchDefinitionLogin only call the base class.
     */
    private QQVODView qqvodView = null;
    @Override
    protected void resumeDefinitionLogin() {
        super.resumeDefinitionLogin();
        // 登录后恢复播放
        if(qqvodView != null){
            qqvodView.resume();
        }
    }

    @Override
    protected void switchDefinitionLogin() {
        super.switchDefinitionLogin();
        if (qqvodView != null) {
            qqvodView.switchDefinitionWithToast(mDefSwitchLogin);
        }
    }

    /**
     * 绘制播放器View
     */
    private void showPlayerView() {
        // Makes repeat calls harmless. Controls and history are turned off so the small preview
        // plays without them.
        if (playerShowing) {
            return;
        }
        playerController.setControlsVisible(false);
        playerController.setHistoryEnabled(false);
        playerControlView.setVisibility(View.VISIBLE);
        // The position comes from the placeholder's visible rectangle, while the size is the
        // view's full width and height.
        Rect rect = new Rect();
        videoView.getGlobalVisibleRect(rect);
        int x = rect.left;
        int y = rect.top;
        int width = videoView.getWidth();
        int height = videoView.getHeight();
        playerController.setPlayerLayout(x, y, width, height, false);
        // 添加播放状态回调
        if (playerStateListener == null) {
            // The listener is created once but registered again each time the player is shown.
            playerStateListener = new MovieComingPlayStartListener(this);
        }
        playerController.setStartPositionListener(playerStateListener);
        playerShowing = true;
    }

}
