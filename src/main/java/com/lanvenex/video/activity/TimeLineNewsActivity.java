/*
 * Shows a timeline news topic: a grid of video items, a background image, title texts and an
 * embedded player that starts on the first video. onCreate reads the topic id and cms name from
 * the intent and builds a main-looper handler around TimeLineNewsHandlerCallback.
 * onWindowFocusChanged sends message 65537 while loadingPopup is still null. requestTimeLineInfo
 * sends a TimeLineRequest when topicId is not empty; otherwise it schedules error message 65539
 * with codes 10000 and 2 after 3000 ms. updateUi fills the views from timeLineInfo and calls
 * playFirstVideo. The playerOpened flag makes openPlayer set up the controller only once until
 * showLoading or onDestroy recycles it. Clicking the shadow container while the controls are
 * visible makes the player full screen; Back shrinks it to the background frame.
 */
package com.lanvenex.video.activity;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvenex.statusbarbase.util.ResourceIdUtils;
import com.lanvenex.utils.app.AppUtils;
import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.h5.H5Helper;
import com.tencent.qqlive.core.RequestHandler;
import com.tencent.qqlive.core.model.Video;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlive.utils.QQLiveUtils;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.selectandsee2.TimeLineRequest;
import com.tencent.qqlivetv.model.selectandsee2.VideoUtils;
import com.tencent.qqlivetv.model.selectandsee.TimelineAdapter;
import com.tencent.qqlivetv.model.selectandsee.data.Programme;
import com.tencent.qqlivetv.model.selectandsee.data.VideoItem;
import com.tencent.qqlivetv.model.sports.OnRecyclerViewListener;
import com.tencent.qqlivetv.model.stat.StatEvent;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.UniformStatConstants;
import com.tencent.qqlivetv.model.videoplayer.DefSwitchLoginListener2;
import com.tencent.qqlivetv.model.videoplayer.PlayerController;
import com.tencent.qqlivetv.model.videoplayer.PlayerControlerView;
import com.tencent.qqlivetv.model.videoplayer.PlayerErrorView;
import com.tencent.qqlivetv.model.videoplayer.PlayerUtil;
import com.tencent.qqlivetv.model.videoplayer.QQVODView;
import com.tencent.qqlivetv.widget.percent.PercentFrameLayout;
import com.tencent.qqlivetv.widget.sports.FocusHighlightHelper;
import com.tencent.qqlivetv.widget.sports.HorizontalGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 时间轴新闻页;
 *
 */
public class TimeLineNewsActivity extends BaseBackActivity
        implements View.OnClickListener, DefSwitchLoginListener2 {
    static final String TAG = "TimeLineNewsActivity";
    /**
     * Also used as a property key in the stat events and in the report JSON.
     */
    public static final String INTENT_CMS_NAME = "cms_name";
    /**
     * Used again as a stat property key and as a JSON key; playFirstVideo overwrites this intent
     * extra with the programme title.
     */
    public static final String INTENT_TOPIC_ID = "topic_id";

    /**内容ID**/
    String topicId;
    /**
     * May be null; the stat properties replace null with an empty string, while getReportString
     * passes it through as-is.
     */
    String cmsName;
    /**
     * Guards openPlayer so the controller is configured once. showLoading and onDestroy recycle
     * the player and clear the flag.
     */
    private boolean playerOpened = false;
    /**
     * updateUi returns early while this is null; selectNewsItem reads its videos directly.
     */
    Programme timeLineInfo;
    /**
     * Passed as the playlist to openVodPlayer.
     */
    ArrayList<Video> videoList;

    /**
     * Created on the first showLoading and reused after that. It is never reset to null, and that
     * gates the load message in onWindowFocusChanged.
     */
    private PopupWindow loadingPopup;
    private FrameLayout mainLayout;

    FrameLayout videoBackgroundLayout;
    FrameLayout shadowLayout;
    private TVImageView backgroundImage;
    private TextView titleText, subTitleText, contentText;
    private PercentFrameLayout rootLayout;
    PlayerControlerView playerControlView;
    private PlayerErrorView errorView;
    private HorizontalGridView newsGridView;
    private TimelineAdapter newsAdapter;
    PlayerController playerController;
    private QQVODView vodView;

    /**
     * Created on the first request and reused for the later ones.
     */
    private TimeLineNewsResponseHandler dataResponseHandler;

    Handler handler;

    /**
     * Set in onCreate and cleared by the first updateUi, so shadowLayout is given focus only once.
     */
    private boolean pendingFocus = false;

    /**
     * Built during field initialization, before onCreate wraps it in the handler.
     */
    private Handler.Callback messageCallback = new TimeLineNewsHandlerCallback(this);

    @Override
    protected String getPageName() {
        return "TimeLineNews";
    }

    @Override
    protected boolean shouldShowStatusbar() {
        // This page never shows the status bar.
        return false;
    }

    @Override
    protected String getPagePath() {
        return "";
    }

    private OnRecyclerViewListener recyclerViewListener = new TimeLineNewsItemListener(this);

    private View.OnFocusChangeListener shadowFocusListener = new TimeLineNewsFocusListener(this);
    private View.OnHoverListener shadowHoverListener = new TimeLineNewsHoverListener(this);

    FocusHighlightHelper.DefaultItemFocusHighlight focusHighlight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        focusHighlight = new FocusHighlightHelper.DefaultItemFocusHighlight(true);

        setContentView(ResourceIdUtils.getLayoutId(this, "activity_timeline_news"));
        topicId = getIntent().getStringExtra(INTENT_TOPIC_ID);
        cmsName = getIntent().getStringExtra(INTENT_CMS_NAME);

        // The handler must exist before onWindowFocusChanged or requestTimeLineInfo runs, because
        // both use it without a null check.
        handler = new Handler(getMainLooper(), messageCallback);

        initViews();

        pendingFocus = true;
    }

    private void initViews() {
        rootLayout = (PercentFrameLayout)findView(
                ResourceIdUtils.getViewId(this, "bg_layout"));
        QQLiveUtils.setBackground(this, rootLayout);

        videoBackgroundLayout = (FrameLayout)findView(
                ResourceIdUtils.getViewId(this, "id_videoview_background"));
        mainLayout = (FrameLayout)findView(
                ResourceIdUtils.getViewId(this, "id_framelayout_main"));

        playerControlView = (PlayerControlerView) findView(
                ResourceIdUtils.getViewId(this, "id_player_controler_view"));
        // The controller drives the player through the control view bound just above.
        playerController = new PlayerController(this, playerControlView);
        shadowLayout = (FrameLayout)findView(
                ResourceIdUtils.getViewId(this, "id_content_container_shadow"));

        // The shadow container gets focus, click and hover listeners; clicks go to this activity's
        // onClick.
        shadowLayout.setOnFocusChangeListener(shadowFocusListener);
        shadowLayout.setOnClickListener(this);
        shadowLayout.setOnHoverListener(shadowHoverListener);
        errorView = (PlayerErrorView)findView(
                ResourceIdUtils.getViewId(this, "id_player_error_view"));

        newsGridView = (HorizontalGridView)findView(
                ResourceIdUtils.getViewId(this, "id_recyclerview_horizontal_views"));

        backgroundImage = (TVImageView)findView(
                ResourceIdUtils.getViewId(this, "id_iv_main_background"));

        titleText = (TextView)findView(ResourceIdUtils.getViewId(this, "tv_timeline_title"));
        subTitleText = (TextView)findView(ResourceIdUtils.getViewId(this, "id_tv_timeline_subTitle"));
        contentText = (TextView)findView(ResourceIdUtils.getViewId(this, "tv_timeline_content"));
    }

    /**
     * Replaced with a new TimeLineRequest on every call to requestTimeLineInfo.
     */
    private RequestHandler<Programme> requestHandler;

    final void requestTimeLineInfo() {

        // An empty or null topicId skips the network request entirely.
        if (!TextUtils.isEmpty(topicId)) {
            requestHandler = new TimeLineRequest(topicId, cmsName);

            if (dataResponseHandler == null) {
                dataResponseHandler = new TimeLineNewsResponseHandler(this);
            }
            requestHandler.setRequestMode(3);
            GlobalManager.getInstance().getAppEngine().get(requestHandler, dataResponseHandler);
        } else {
            TVCommonLog.e(TAG, "fetchTimeLineInfo topic_id is null!");
            // 延迟显示错误页
            Message message = handler.obtainMessage();
            // 65539 is one of the three codes onDestroy removes. arg1 and arg2 carry error codes
            // 10000 and 2, and the message is sent after 3000 ms.
            message.what = 65539;
            message.arg1 = 10000;
            message.arg2 = 2;
            handler.sendMessageDelayed(message, 3000L);
        }
    }

    final void updateUi() {
        if (timeLineInfo == null) {
            return;
        }

        // The adapter is created once; later calls swap its items and notify it.
        if (newsAdapter == null) {
            newsAdapter = new TimelineAdapter(timeLineInfo.getVideos(), this);
            newsAdapter.setItemListener(recyclerViewListener);

            newsGridView.setAdapter(newsAdapter);
        } else {
            newsAdapter.setItems(timeLineInfo.getVideos());
            newsAdapter.notifyDataSetChanged();
        }

        // The value from getDirector is loaded as the background image only when it is non-empty
        // and contains "http"; otherwise the image is cleared.
        if (!TextUtils.isEmpty(timeLineInfo.getDirector())
                && timeLineInfo.getDirector().contains("http")) {
            backgroundImage.setImageUrl(timeLineInfo.getDirector(), GlobalManager.getInstance().getImageLoader());
        } else {
            backgroundImage.setImageDrawable(null);
        }

        // The title, subtitle and content texts come from getCoverUrl, getSummary and getDate, in
        // that order.
        titleText.setText(timeLineInfo.getCoverUrl());
        subTitleText.setText(timeLineInfo.getSummary());
        contentText.setText(timeLineInfo.getDate());

        if (pendingFocus) {
            shadowLayout.requestFocus();
            pendingFocus = false;
        }

        // Every updateUi ends by trying to play, after the views and focus are set.
        playFirstVideo();
    }

    private void playFirstVideo() {
        // The player is opened even when there are no videos; the method then returns before any
        // video is started.
        openPlayer();
        String cid = "";
        if (timeLineInfo != null && timeLineInfo.getVideos() != null
                && !timeLineInfo.getVideos().isEmpty()) {
            // The first video's getDate value is used as the cid for openVodPlayer and for the
            // stat event.
            cid = timeLineInfo.getVideos().get(0).getDate();
        } else {
            return;
        }
        // Stores the cover title, title and image URL in this activity's intent before the player
        // opens.
        getIntent().putExtra("CoverTitle",
                timeLineInfo.getCoverUrl());
        getIntent().putExtra(INTENT_TOPIC_ID,
                timeLineInfo.getTitle());
        getIntent().putExtra("VImageUrl",
                timeLineInfo.getDirector());

        // Attaches the JSON from getReportString to the player for its reporting.
        playerController.setReportExtraInfo(getReportString());
        playerController.openVodPlayer(null, cid,
                videoList);

        Properties properties = new Properties();
        properties.put("topic_id", topicId);
        // The vid is read from the controller after openVodPlayer, so it reflects the video just
        // opened.
        properties.put("vid", playerController.getCurrentVid());
        properties.put("cid", cid);
        properties.put("windowsize", Cocos2dxHelper.getScreenResolution());
        properties.put("jumpto", "play");
        properties.put(INTENT_CMS_NAME, cmsName == null ? "" : cmsName);
        StatEvent statEvent = StatUtil.getInitedStatData();
        statEvent.setEventInfoWithName("TimeLine",
                UniformStatConstants.Module.MODULE_TIMELINE.name, null, null,
                null, null,
                "timeline_play");
        // Reports a timeline_play start event carrying the properties above and the current path
        // JSON.
        StatUtil.setUniformStatData(statEvent, properties,
                PathManager.getInstance().toJsonString(), "start",
                null);
        StatUtil.reportUAStream(statEvent);
    }

    final void openPlayer() {
        // Later calls do nothing until showLoading or onDestroy clears playerOpened.
        if (playerOpened) {
            // 已经打开过播放器
            return;
        }
        playerController.setControlsVisible(true);
        playerController.setHistoryEnabled(false);
        // The layout runnable is posted rather than run directly, so it executes after the current
        // message finishes.
        handler.post(new TimeLineNewsLayoutRunnable(this));

        // The start-position listener is created once and kept across player re-opens.
        if (playerListener == null) {
            playerListener = new TimeLineNewsPlayerListener(this);
        }
        playerController.setStartPositionListener(playerListener);
        playerOpened = true;
    }

    final void showLoading() {
        // Recycling here and clearing the flag makes the next openPlayer configure the player
        // again.
        if (playerOpened) {
            playerController.recycle(0);
            playerOpened = false;
        }
        mainLayout.setVisibility(View.GONE);
        playerControlView.setVisibility(View.GONE);
        errorView.hide();

        LayoutInflater inflater =
                LayoutInflater.from(this);
        // The loading layout is inflated again on each call, while the popup object itself is
        // reused.
        View layout =
                inflater.inflate(ResourceIdUtils.getLayoutId(this, "layout_match_collection_loading"),
                        null);
        if (loadingPopup == null) {
            loadingPopup = new PopupWindow(this);
        }
        loadingPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingPopup.setContentView(layout);
        loadingPopup.setBackgroundDrawable(new BitmapDrawable());
        if (mainLayout != null) {
            // Centered on mainLayout, which was hidden just above.
            loadingPopup.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);
        }
        loadingPopup.update();
    }

    private TimeLineNewsPlayerListener playerListener = null;

    final void hideLoading() {
        // Shows the main layout again even when no popup was showing.
        mainLayout.setVisibility(View.VISIBLE);
        if (loadingPopup != null && loadingPopup.isShowing()) {
            loadingPopup.dismiss();
        }
    }

    /**
     * 播放控制栏可见时点击切换全屏
     */
    @Override
    public void onClick(View view) {
        // Only clicks on the shadow container are handled, and only while the player controls are
        // visible.
        if (view.getId()
                == ResourceIdUtils.getViewId(this, "id_content_container_shadow")) {
            if (!(playerControlView.getVisibility() == View.VISIBLE)) {
                return;
            }
            // Expands the player to the full screen size and then reports a
            // timeline_window_clicked event.
            playerController.setPlayerLayout(0, 0,
                    AppUtils.getScreenWidth(this),
                    AppUtils.getScreenHeight(this), true);
            Properties properties = new Properties();
            properties.put("topic_id", topicId);
            properties.put("jumpto", "fullscreen");
            properties.put(INTENT_CMS_NAME, cmsName == null ? "" : cmsName);
            StatEvent statEvent = StatUtil.getInitedStatData();
            statEvent.setEventInfoWithName("TimeLine",
                    "PlayWindow", null, null,
                    null, null,
                    "timeline_window_clicked");
            StatUtil.setUniformStatData(statEvent, properties,
                    PathManager.getInstance().toJsonString(), "click",
                    null);
            StatUtil.reportUAStream(statEvent);
        }
    }

    @Override
    public void onDefSwitchLogin(String definition) {
        // Stores the requested definition and flag for switchDefinitionLogin, then opens the H5
        // login page with argument "103".
        mDefSwitchLogin = definition;
        mIsDefSwitchLogin = true;
        H5Helper.startH5PageLogin(this, "103");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the player, hides loading and drops pending messages 65537, 65538 and 65539 so
        // that none run after destruction.
        if (playerOpened) {
            playerController.recycle(0);
            playerOpened = false;
        }

        hideLoading();
        handler.removeMessages(65537);
        handler.removeMessages(65539);
        handler.removeMessages(65538);
    }

    /**
     * 在onWindowFocusChanged(true)时查询数据
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Sends 65537 only while loadingPopup is null. Once showLoading has created the popup,
        // regaining focus no longer sends it.
        if (hasFocus && loadingPopup == null) {
            handler.sendEmptyMessage(65537);
        }
        TVCommonLog.i(TAG, "### onWindowFocusChanged:" + hasFocus);
        // The player view is fetched lazily once, and this activity is registered as its seek
        // listener.
        if (vodView == null && playerControlView != null) {
            vodView = playerControlView.getPlayerView();
            if (vodView != null) {
                TVCommonLog.i(TAG, "### onWindowFocusChanged setOnDefSwitchLoginListener");
                vodView.setSeekListener(this);
            }
        }
    }

    //数据上报
    public String getReportString() {
        // Builds on the common login properties; if a put fails, the exception is logged and the
        // fields added so far are still returned.
        JSONObject jsData = QQLiveUtils.getLoginCommonProperties();
        try {
            jsData.put("guid", Cocos2dxHelper.getGUID());
            jsData.put("qua", Cocos2dxHelper.getTvAppQUA(false));
            jsData.put("appid", "YOUR_APP_ID");
            jsData.put("player_path", AndroidNDKSyncHelper.getUserRoutesImpl());
            jsData.put("video_type", AndroidNDKSyncHelper.getVideoTypeImpl());
            jsData.put("person_status", AndroidNDKSyncHelper.getPersonStatusImpl());
            jsData.put(INTENT_TOPIC_ID, topicId);
            jsData.put(INTENT_CMS_NAME, cmsName);
        } catch (JSONException e) {
            TVCommonLog.d(TAG, e.getMessage());
        }
        return jsData.toString();
    }

    @Override
    public void onBackPressed() {
        // In full screen, Back shrinks the player to the background frame's on-screen position and
        // its size. Otherwise it dismisses any toast and performs the normal back navigation.
        if (playerController.isFullScreen()) {
            int screenWidth = AppUtils.getScreenWidth(this);
            int screenHeight = AppUtils.getScreenHeight(this);
            Rect rect = new Rect();
            videoBackgroundLayout.getGlobalVisibleRect(rect);
            int xPos = rect.left;
            int yPos = rect.top;
            int width = videoBackgroundLayout.getWidth();
            int height = videoBackgroundLayout.getHeight();
            playerController.setPlayerLayout(xPos, yPos,
                    width, height, false);
        } else {
            playerController.dismissToast();
            super.onBackPressed();
        }
    }

    @Override
    protected void resumeDefinitionLogin() {
        // After login completes, playback in the player view resumes.
        super.resumeDefinitionLogin();
        if (vodView != null) {
            vodView.resume();
        }
    }

    @Override
    protected void switchDefinitionLogin() {
        // Switches to the definition stored by onDefSwitchLogin.
        super.switchDefinitionLogin();
        if (vodView != null) {
            vodView.switchDefinitionWithToast(mDefSwitchLogin);
        }
    }

    void selectNewsItem(String cid) {
        List<VideoItem> videos = timeLineInfo.getVideos();
        if (newsAdapter == null || videos == null || videos.isEmpty()) {
            return;
        }
        // Looks up the cid's index in the video list. For example, with 5 videos, the cid at index
        // 2 and selection at 0, both the adapter and the grid move to 2; an index of -1 or the
        // current selection changes nothing.
        int pos = VideoUtils.indexOfVid(videos, cid);
        if (pos > -1 && pos < videos.size()
                && pos != newsAdapter.getSelectedPosition()) {
            newsAdapter.setSelectedPosition(pos);
            newsGridView.setSelectedPosition(pos);
        }
    }

    final void showError(int error, int subError) {
        // Hides the main layout and the loading popup before showing the error view.
        mainLayout.setVisibility(View.GONE);

        if (loadingPopup != null && loadingPopup.isShowing()) {
            loadingPopup.dismiss();
        }
        errorView.show();
        // reloadClickListener is installed as the retry listener and errorRetryListener as the
        // cancel listener.
        errorView.setRetryListener(reloadClickListener);
        errorView.setCancelListener(errorRetryListener);
        PlayerUtil.showPlaybackError(this, errorView, error, subError, true);
    }

    private View.OnClickListener reloadClickListener = new TimeLineNewsRefreshClickListener(this);

    private View.OnClickListener errorRetryListener =new TimeLineNewsFeedbackClickListener(this);
}
