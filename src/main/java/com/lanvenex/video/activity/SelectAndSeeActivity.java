/*
 * Runs a screen that shows a topic made of channels, where each channel is a Section holding video
 * clips, with a channel list, a video grid and an embedded player window. onCreate reads the
 * intent extras and binds the views. requestBxbkData fetches the topic by its id, and
 * ChannelInfoHandler receives the response. showBxbkData renders the stored Group, picks a
 * starting channel and requests its videos. loadChannel fills the video grid and starts playback
 * through playChannel, either at once or after a delay. The instance shares bxbkData,
 * currentChannel and the playerActive flag, and three static fields outlive the instance until the
 * user leaves through onBackPressed.
 */
package com.lanvenex.video.activity;

import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvenex.utils.app.AppUtils;
import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.lanvenex.video.h5.H5Helper;
import com.paster.util.StringUtil;
import com.tencent.qqlive.core.model.Video;
import com.tencent.qqlive.core.model.VideoGroup;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlive.utils.QQLiveUtils;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.selectandsee2.BxbkChannelVideosRequest;
import com.tencent.qqlivetv.model.selectandsee2.NewsChannelsRequest;
import com.tencent.qqlivetv.model.selectandsee.OnEdgeListener;
import com.tencent.qqlivetv.model.selectandsee.SelectAndSeeChannelAdapter;
import com.tencent.qqlivetv.model.selectandsee.VideoListAdapter;
import com.tencent.qqlivetv.model.selectandsee.data.Clip;
import com.tencent.qqlivetv.model.selectandsee.data.Group;
import com.tencent.qqlivetv.model.selectandsee.data.Section;
import com.tencent.qqlivetv.model.sports.MatchCollectionHelper;
import com.tencent.qqlivetv.model.sports.OnRecyclerViewListener;
import com.tencent.qqlivetv.model.stat.StatEvent;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.videoplayer.DefSwitchLoginListener2;
import com.tencent.qqlivetv.model.videoplayer.OnDefinitionSelectedListener;
import com.tencent.qqlivetv.model.videoplayer.PlayerController;
import com.tencent.qqlivetv.model.videoplayer.PlayerControlerView;
import com.tencent.qqlivetv.model.videoplayer.PlayerErrorView;
import com.tencent.qqlivetv.model.videoplayer.QQVODView;
import com.tencent.qqlivetv.widget.sports.FocusHighlightHelper;
import com.tencent.qqlivetv.widget.sports.VerticalGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also receives definition-switch login requests from the player view, which onWindowFocusChanged
 * registers it for.
 */
public class SelectAndSeeActivity extends BaseBackActivity implements DefSwitchLoginListener2 {
    /**
     * Intent extra keys that initIntentData reads; any extra the caller leaves out is stored as
     * null.
     */
    public static final String INTENT_BXBKID = "topic_id";
    public static final String INTENT_CMS_NAME = "cms_name";
    public static final String INTENT_VID = "vid";
    public static final String INTENT_CID = "cid";
    public static final String INTENT_CHANNEL_ID = "channel_id";

    /**
     * Static, so values survive across instances. currentVideoIndex is set by playChannel to the
     * playing channel's index, curChannelPos and channelPosChanged are set by
     * onPlayerMenuInfoChange, and onBackPressed resets all three to 0/false when the screen is
     * left.
     */
    static int currentVideoIndex = 0;
    static int curChannelPos = 0;
    static boolean channelPosChanged = false;

    private View mainLayout;
    VerticalGridView videoGridView;
    private PopupWindow loadingPopup;
    PlayerErrorView playerErrorView;
    /**
     * True from preparePlayer until a recycle in showLoadingView, showLoadingErrorView, onDestroy,
     * onPause or onStop; preparePlayer returns early while it is set, so layout and listeners are
     * applied once per activation.
     */
    boolean playerActive = false;
    Handler handler;
    private TVImageView backgroundImage;

    PlayerControlerView playerControllerView;
    PlayerController playerController;
    String cmsName;
    String bxbkId;
    private String videoId;
    /**
     * Set by initIntentData and cleared by the first playChannel, which uses it to reveal the
     * selector and enable focus only once.
     */
    private boolean firstLoad = false;

    private String coverId;
    private String channelId;

    private TextView dateText;

    private TVImageView bigTitleImage;

    private VerticalGridView channelGridView;

    private ImageView videoView;

    SelectAndSeeChannelAdapter channelAdapter;
    private VideoListAdapter videoAdapter;
    Section currentChannel;

    Group bxbkData;
    private NewsChannelsRequest bxbkRequest;
    private ChannelInfoHandler bxbkDataCallback;
    private SelectAndSeeResponseHandler channelVideosCallback;

    FocusHighlightHelper.DefaultItemFocusHighlight focusHighlight;

    private TextView playingVideoTitle;
    private FrameLayout videoSelectorContainer;

    private VideoContainerFocusListener selectorFocusListener;
    private PlayWindowClickListener selectorClickListener;
    private View bgLineVertical;

    /**
     * Builds the listeners that each wrap this activity here, before onCreate, so initIntentData,
     * initViews and showBxbkData can hand them out; the two player listeners are instead created
     * lazily in preparePlayer.
     */
    public SelectAndSeeActivity() {
        messageCallback = new SelectAndSeeMessageCallback(this);
        videoAdapterListener = new ChannelLoadCallback(this);
        playerEventListener = new PlayerProgressListener(this);
        errorRetryListener = new RefreshClickListener(this);
        errorBackListener = new SelectFeedbackClickListener(this);
        videoRecyclerListener = new ChannelItemListener(this);
        channelRecyclerListener = new ChannelTabListener(this);
    }

    /**
     * Linear search matching key against each section's subtitle; returns null for an empty key,
     * for null or empty sections, or when nothing matches. bxbkData must already be set.
     */
    final Section getChannelById(String key) {
        Section section = null;
        List<Section> sections = bxbkData.getSections();
        if (sections != null && !sections.isEmpty() && !TextUtils.isEmpty(key)) {
            for (int i = 0; i < sections.size(); i ++) {
                section = sections.get(i);
                if (key.equals(section.getSubtitle())) {
                    return section;
                }
            }
        }
        return null;
    }

    /**
     * Returns 0 rather than -1 when the key is empty or not found, so a miss looks like the first
     * channel: with subtitles [A, B, C], key "X" gives 0, the same as "A".
     */
    int indexOfChannel(String key) {
        List<Section> sections = bxbkData.getSections();
        if (sections != null && !sections.isEmpty() && !TextUtils.isEmpty(key)) {
            for (int i = 0; i < sections.size(); i ++) {
                if (key.equals(sections.get(i).getSubtitle())) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Wraps around in both directions: with three sections, prev from index 0 gives 2 and next
     * from index 2 gives 0. An unknown key starts from index 0 because of indexOfChannel. Needs at
     * least one section, or the final get fails.
     */
    Section getAdjacentChannel(String key, boolean prev) {
        int index = indexOfChannel(key);
        if (prev) {
            index = index - 1;
            if (index < 0) {
                index = bxbkData.getSections().size() - 1;
            }
        } else {
            index = index + 1;
            if (index > bxbkData.getSections().size() - 1) {
                index = 0;
            }
        }
        return bxbkData.getSections().get(index);
    }

    /**
     * Maps each clip to a player Video: rank 1 sets hasUhd, and the clip subtitle becomes
     * cover_id. Null or empty input gives an empty list, never null.
     */
    private ArrayList<Video> buildVideos(List<Clip> clips){
        ArrayList<Video> videos = new ArrayList<Video>();
        if(clips == null || clips.isEmpty()){
            return videos;
        }

        for (int j = 0; j < clips.size(); j += 1) {
            Clip vi = clips.get(j);
            Video video = new Video();
            video.hasUhd = vi.getRank() == 1;
            video.cover_id = vi.getSubtitle();
            video.vid = vi.getVideoId();
            video.title = vi.getName();
            video.horizImgUrl = vi.getCoverUrl();
            videos.add(video);
        }

        return videos;
    }

    /**
     * One VideoGroup per section, named by its subtitle, in section order, so a group's position
     * equals the index that indexOfChannel returns for the same subtitle.
     */
    final List<VideoGroup> toPlayerChannels(List<Section> data) {
        List<VideoGroup> result = new ArrayList<VideoGroup>();
        if (data == null || data.isEmpty()) {
            return result;
        }
        for (int i = 0; i < data.size(); i ++) {
            Section section = data.get(i);
            result.add(new VideoGroup(section.getSubtitle(), buildVideos(section.getClips()), 0L));
        }
        return result;
    }

    /**
     * Must run before any message is sent, because handler is created here with messageCallback;
     * onCreate calls it after setContentView and before initViews.
     */
    private void initIntentData() {
        firstLoad = true;
        focusHighlight = new FocusHighlightHelper.DefaultItemFocusHighlight(true);
        handler = new Handler(messageCallback);
        bxbkId = getIntent().getStringExtra(INTENT_BXBKID);
        cmsName = getIntent().getStringExtra(INTENT_CMS_NAME);
        videoId = getIntent().getStringExtra(INTENT_VID);
        coverId = getIntent().getStringExtra(INTENT_CID);
        channelId = getIntent().getStringExtra(INTENT_CHANNEL_ID);
        TVCommonLog.i("SelectAndSeeActivity","mVideoId-->"+videoId+";mCoverId-->"+coverId+
                ";mChannelId-->"+channelId+";mBxbkId-->"+bxbkId+";cmsName-->"+cmsName);
    }

    /**
     * Views are looked up by resource name through ResHelper. Both grids start unfocusable, and
     * only the first playChannel makes them focusable, so focus cannot land on them before data
     * arrives.
     */
    private void initViews() {
        mainLayout = (View) findView(ResHelper.getIdResIDByName(this, "id_layout_bxbk_main"));
        playerErrorView = (PlayerErrorView) findView(ResHelper.getIdResIDByName(this, "bxbk_player_error_view"));
        backgroundImage = (TVImageView) findView(ResHelper.getIdResIDByName(this, "background"));
        playerControllerView = (PlayerControlerView) findView(ResHelper.getIdResIDByName(this, "bxbk_player_controler_view"));

        playerController = new PlayerController(this, playerControllerView);
        videoView = (ImageView) findView(ResHelper.getIdResIDByName(this, "videoview"));

        channelGridView = (VerticalGridView) findView(ResHelper.getIdResIDByName(this, "channel_name"));
        channelGridView.setFocusable(false);
        videoGridView = (VerticalGridView) findView(ResHelper.getIdResIDByName(this, "video_list"));
        videoGridView.setFocusable(false);

        bigTitleImage = (TVImageView) findView(ResHelper.getIdResIDByName(this, "big_title"));
        dateText = (TextView) findView(ResHelper.getIdResIDByName(this, "date_text"));

        playingVideoTitle = (TextView) findView(ResHelper.getIdResIDByName(this, "id_playing_video_title"));
        videoSelectorContainer = (FrameLayout) findView(ResHelper.getIdResIDByName(getApplicationContext(), "id_video_selector_container"));

        selectorFocusListener = new VideoContainerFocusListener(this);
        videoSelectorContainer.setOnFocusChangeListener(selectorFocusListener);
        selectorClickListener = new PlayWindowClickListener(this);
        videoSelectorContainer.setOnClickListener(selectorClickListener);
        bgLineVertical = (View) findView(ResHelper.getIdResIDByName(getApplicationContext(), "bg_line_vertical"));
    }

    /**
     * Only pushes the channel's videos into the player's own list while it is full screen; in the
     * small window the video grid shows them instead.
     */
    void updatePlayerChannel(Section section) {
        if (playerController.isFullScreen()) {
            playerController.refreshVideoList(section.getSubtitle(), buildVideos(section.getClips()));
        }
    }

    /**
     * An empty title leaves the previous text in place.
     */
    private void setPlayingTitle(String title) {
        if(StringUtil.isStringEmpty(title)){
            return;
        }
        playingVideoTitle.setText(title);
    }

    /**
     * Renders the stored Group: the sort order picks the layout, getTimeRange and getDescription
     * are used as image URLs only when they contain "http", and a non-URL description clears the
     * background while the title image keeps its old content. The channel adapter is created once
     * and refreshed on later calls.
     */
    final void showBxbkData() {
        updateLayoutForMode(this.bxbkData.getSortOrder());
        mainLayout.setVisibility(View.VISIBLE);
        dateText.setText(bxbkData.getGroupTitle());

        if (!TextUtils.isEmpty(bxbkData.getTimeRange()) && bxbkData.getTimeRange().contains("http")) {
            bigTitleImage.setImageUrl(bxbkData.getTimeRange(), GlobalManager.getInstance().getImageLoader());
        }

        if (!TextUtils.isEmpty(bxbkData.getDescription()) && bxbkData.getDescription().contains("http")) {
            backgroundImage.setImageUrl(bxbkData.getDescription(), GlobalManager.getInstance().getImageLoader());
        }else{
        	backgroundImage.setImageDrawable(null);
        }

        if (channelAdapter == null) {
            channelAdapter = new SelectAndSeeChannelAdapter(this, bxbkData.getSections());
            channelAdapter.setListener(channelRecyclerListener);
            channelGridView.setAdapter(channelAdapter);
        } else {
            channelAdapter.setChannels(bxbkData.getSections());
            channelAdapter.notifyDataSetChanged();
        }

        // A subtitle that does not parse as an integer, or any value outside the section range,
        // falls back to channel 0.
        int index = -1;
        try {
            index = Integer.valueOf(bxbkData.getSubtitle());
        } catch (NumberFormatException e) {
            TVCommonLog.i("SelectAndSeeActivity", "invalid group subtitle-->" + bxbkData.getSubtitle());
        }
        Section section = null;
        // Example: subtitle "2" with three sections selects index 2; "5" or "abc" leaves section
        // null and falls through to channel 0, which requires the section list to be non-empty.
        if(index > -1 && index < bxbkData.getSections().size()){
            section = bxbkData.getSections().get(index);
            channelAdapter.setSelectedPosition(index);
        }

        if (section == null) {
            section = bxbkData.getSections().get(0);
            channelAdapter.setSelectedPosition(0);
        }
        requestVideos(section, 0);
    }

    /**
     * begin is the offset of the first video to fetch; one response handler is created lazily and
     * reused for every page and channel.
     */
    void requestVideos(Section channelInfo, int begin) {
        // page size of 40 videos per request
        BxbkChannelVideosRequest videoRequest = new BxbkChannelVideosRequest(channelInfo, cmsName, coverId, videoId, begin, 40);
        if (channelVideosCallback == null) {
            channelVideosCallback = new SelectAndSeeResponseHandler(this);
        }
        GlobalManager.getInstance().getAppEngine().get(videoRequest, channelVideosCallback);
    }

    /**
     * Places the player over videoView's on-screen rectangle unless it is full screen, so
     * videoView must already be laid out for the rectangle and size to be non-zero. History is
     * disabled and the start-position, play-state and player callbacks are attached before
     * playerActive is set.
     */
    final void preparePlayer() {
        if (playerActive) {
            return;
        }
        playerController.setControlsVisible(true);
        playerController.setHistoryEnabled(false);
        playerControllerView.setVisibility(View.VISIBLE);
        Rect rect = new Rect();
        videoView.getGlobalVisibleRect(rect);
        if (!playerController.isFullScreen()) {
            playerController.setPlayerLayout(rect.left, rect.top, videoView.getWidth(), videoView.getHeight(), false);
        }

        if (playerPlayListener == null) {
            playerPlayListener = new SelectAndSeeStartPositionListener(this);
        }
        if (playerStateListener == null) {
            playerStateListener = new NextEpisodeListener(this);
        }
        playerController.setStartPositionListener(playerPlayListener);
        playerController.setPlayStateListener(playerStateListener);
        playerController.setPlayerCallback(playerEventListener);
        playerActive = true;
    }

    /**
     * On the first call it also reveals the selector, enables grid focus and marks the channel
     * selected. It then returns early while the player already has a current vid, so later channel
     * loads update the lists without restarting playback.
     */
    final void playChannel(Section channelInfo){
        if(firstLoad){
            videoSelectorContainer.setVisibility(View.VISIBLE);
            videoGridView.setFocusable(true);
            channelGridView.setFocusable(true);
            preparePlayer(); // its views take the focus as they show, so the selector takes it after them
            videoSelectorContainer.requestFocus();
            selectChannelAndVideo(null, channelInfo.getSubtitle());
            firstLoad = false;
        }
        if (playerActive && !TextUtils.isEmpty(playerController.getCurrentVid())) {
            return;
        }
        preparePlayer();

        String vid, cid;
        List<Clip> clips = channelInfo.getClips();
        TVCommonLog.i("SelectAndSeeActivity","channelInfo video start index int-->"+channelInfo.getPlayingIndex());
        // Starts at the channel's playing index when it is inside the clip list, else at clip 0:
        // playingIndex 3 with two clips plays clip 0. The channel must have at least one clip.
        if(channelInfo.getPlayingIndex() > -1 && channelInfo.getPlayingIndex() < channelInfo.getClips().size()){
            vid = clips.get(channelInfo.getPlayingIndex()).getVideoId();
            cid = clips.get(channelInfo.getPlayingIndex()).getSubtitle();
        } else {
            vid = clips.get(0).getVideoId();
            cid = clips.get(0).getSubtitle();
        }
        playerController.setReportExtraInfo(getReportString(channelInfo.getTitle()));
        currentVideoIndex = indexOfChannel(channelInfo.getSubtitle());
        // The player receives every section as a group, with currentVideoIndex telling it which
        // group holds vid.
        playerController.openVodPlayerInGroup(vid, cid, toPlayerChannels(bxbkData.getSections()), currentVideoIndex);

        // Reports a "hotnews_play" start event carrying the topic, video, cover, screen resolution
        // and channel title.
        Properties dPro = new Properties();
        dPro.put("bxbk_id", bxbkId);
        dPro.put("vid", playerController.getCurrentVid());
        dPro.put("cid", cid);
        dPro.put("windowsize", Cocos2dxHelper.getScreenResolution());
        dPro.put("jumpto", "play");
        dPro.put("ListId", channelInfo.getTitle());
        dPro.put("cms_name", cmsName);
        StatEvent eEvent = StatUtil.getInitedStatData();
        eEvent.setEventInfoWithName("hotnews", "hotnews",
                null, null, null, null, "hotnews_play");
        StatUtil.setUniformStatData(eEvent, dPro, PathManager.getInstance().toJsonString(), "start",
                null);
        StatUtil.reportUAStream(eEvent);
    }

    /**
     * Deselects previous by subtitle, selects next, then moves the channel grid to the adapter's
     * index for next so the highlight and scroll position agree. Either argument may be empty to
     * skip that half.
     */
    void selectChannelAndVideo(String previous, String next) {
        if(!TextUtils.isEmpty(previous)) {
            channelAdapter.setChannelSelected(previous, false);
        }

        if (!TextUtils.isEmpty(next)) {
            channelAdapter.setChannelSelected(next, true);
            channelAdapter.setSelectedPosition(channelAdapter.indexOfChannel(next));
            channelGridView.setSelectedPosition(channelAdapter.getSelectedPosition());
        }
    }

    /**
     * Without a topic id, or without network, no request is made; the handler instead receives
     * message code 65539 with arg1/arg2 of 10000/2 for a missing id or 1001/3 for no network.
     */
    final void requestBxbkData() {
        if (!TextUtils.isEmpty(bxbkId)) {
            if (!MatchCollectionHelper.isNetworkAvailable(this.getApplicationContext())) {
                // report a network error to the handler
                Message msg = handler.obtainMessage();
                msg.what = 65539;
                msg.arg1 = 1001;
                msg.arg2 = 3;
                handler.sendMessage(msg);
                return;
            }
            bxbkRequest = new NewsChannelsRequest(bxbkId,cmsName,channelId);
            if (bxbkDataCallback == null) {
                bxbkDataCallback = new ChannelInfoHandler(this);
            }
            GlobalManager.getInstance().getAppEngine().get(bxbkRequest, bxbkDataCallback);

        } else {
            // report a missing topic id to the handler
            Message msg = handler.obtainMessage();
            msg.what = 65539;
            msg.arg1 = 10000;
            msg.arg2 = 2;
            handler.sendMessage(msg);
        }
    }

    /**
     * Sizes are scaled from a 1920x1080 design, multiplying before dividing. On a 1280x720 screen:
     * left = 1280*90/1920 = 60, right = 33, top = 720*60/1080 = 40, and mode 1 width =
     * 1280*700/1920 = 466.
     */
    void updateLayoutForMode(int mode) {
        RelativeLayout.LayoutParams layout_gv = (RelativeLayout.LayoutParams) videoGridView.getLayoutParams();
        int left = AppUtils.getScreenWidth(getApplicationContext()) * 90 / 1920;
        int right = AppUtils.getScreenWidth(getApplicationContext()) * 50 / 1920;
        int top = AppUtils.getScreenHeight(getApplicationContext()) * 60 /1080;
        if (mode == 1) {
            layout_gv.width = AppUtils.getScreenWidth(getApplicationContext()) * 700 / 1920;
        } else if (mode == 2) {
            channelGridView.setVisibility(View.GONE);
            bgLineVertical.setVisibility(View.GONE);
            layout_gv.width = AppUtils.getScreenWidth(getApplicationContext()) * 870 / 1920;
        }

        videoGridView.setLayoutParams(layout_gv);
        videoGridView.setPadding(left, top, right, 0);
    }

    /**
     * Set in the constructor, except the start-position and play-state listeners, which
     * preparePlayer creates on first use.
     */
    private View.OnClickListener errorRetryListener;
    private View.OnClickListener errorBackListener;
    private OnRecyclerViewListener videoRecyclerListener;
    private OnRecyclerViewListener channelRecyclerListener;
    private OnEdgeListener videoAdapterListener;
    private OnDefinitionSelectedListener playerEventListener;
    private Handler.Callback messageCallback;
    private SelectAndSeeStartPositionListener playerPlayListener = null;
    private NextEpisodeListener playerStateListener;


    /**
     * Acts only when videoPos lies in [0, currentChannel.getIndex()): with getIndex() 10, videoPos
     * 10 does nothing. It clears the playing index of every section to -1, then marks videoPos in
     * the chosen channel, so at most one channel shows a playing clip.
     */
    final void selectVideo(int channelPos, String videoId, int videoPos, boolean hasFocus) {
        currentChannel = bxbkData.getSections().get(channelPos);
        if (videoPos >= 0 && videoPos < currentChannel.getIndex()) {
            for (int i = 0; i < bxbkData.getSections().size(); i++) {
                Section channel = bxbkData.getSections().get(i);
                if (channel.getPlayingIndex() != -1) {
                    channel.setPlayingIndex(-1);
                    videoAdapter.notifyItemChanged(channel.getPlayingIndex());
                } else {
                    channel.setPlayingIndex(-1);
                }
            }

            currentChannel.setPlayingIndex(videoPos);
            // With focus, the adapter's selected row also moves to the playing clip; without
            // focus, only the list is redrawn.
            if (hasFocus) {
                videoAdapter.setSelectedPosition(videoPos);
                videoAdapter.notifyDataSetChanged();
            } else {
                videoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Releases the player first so a later preparePlayer rebuilds it. The loading layout is
     * inflated anew on each call into one reused popup, which is centered on mainLayout.
     */
    final void showLoadingView() {
        if (playerActive) {
            TVCommonLog.i("SelectAndSeeActivity","in showDataLoadingView mPlayerControler.recycle(0)");
            playerController.recycle(0);
            playerActive = false;
        }
        mainLayout.setVisibility(View.GONE);
        playerControllerView.setVisibility(View.GONE);
        playerErrorView.hide();
        LayoutInflater inflater = LayoutInflater.from(this);
        View m_emptyVIEW = inflater.inflate(ResHelper.getLayoutResIDByName(this, "layout_match_collection_loading"), null);
        if (loadingPopup == null) {
            loadingPopup = new PopupWindow(this);
        }
        loadingPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingPopup.setContentView(m_emptyVIEW);
        loadingPopup.setBackgroundDrawable(new BitmapDrawable());
        if (mainLayout != null) {
            loadingPopup.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);
        }
        loadingPopup.update();
    }

    /**
     * Leaves the popup alone when it was never created or is already dismissed, so onDestroy may
     * call it at any time.
     */
    final void hideLoadingView() {
        mainLayout.setVisibility(View.VISIBLE);
        if (loadingPopup != null && loadingPopup.isShowing()) {
            loadingPopup.dismiss();
        }
    }

    /**
     * Clears the player, the loading popup and any old error view, and attaches retry and feedback
     * listeners before the delayed task shows the error.
     */
    void showLoadingErrorView(int errorCode, int refreshType) {
        mainLayout.setVisibility(View.GONE);
        if (playerActive) {
            TVCommonLog.i("SelectAndSeeActivity", "in showLoadingErrorView mPlayerControler.recycle(0)");
            playerController.recycle(0);
            playerActive = false;
        }
        playerControllerView.setVisibility(View.GONE);
        if (loadingPopup != null && loadingPopup.isShowing()) {
            loadingPopup.dismiss();
        }
        playerErrorView.hide();
        playerErrorView.setOnRefreshClickListener(errorRetryListener);
        playerErrorView.setOnFeedbackClickListener(errorBackListener);
        // The error view is shown 300 ms later by PlayerStartTask, after the player, popup and old
        // error view are cleared.
        handler.postDelayed(new PlayerStartTask(this, errorCode, refreshType), 300);
    }

    /**
     * The adapter is created once with the topic's sort order; later channels only swap its data.
     */
    void loadChannel(Section channelInfo) {
        if (videoAdapter == null) {
            videoAdapter = new VideoListAdapter(this, channelInfo, this.bxbkData.getSortOrder());
            videoAdapter.setListener(videoRecyclerListener);
            videoAdapter.setPageListener(videoAdapterListener);
            videoGridView.setAdapter(videoAdapter);
        } else {
            videoAdapter.setData(channelInfo);
            videoAdapter.notifyDataSetChanged();
        }
        // The section's duration value is used as the grid row to select and is clamped to the
        // clip range: Integer.MAX_VALUE, as set by switchChannel, with five clips gives row 4, the
        // last clip, and a negative value gives row 0.
        int duration = channelInfo.getDuration();
        if (duration < 0) {
            duration = 0;
        } else if (duration >= channelInfo.getClips().size()) {
                duration = channelInfo.getClips().size() - 1;
            }
        videoGridView.setSelectedPositionSmooth(duration);
        updatePlayerChannel(channelInfo);
        if (firstLoad){
            videoView.setVisibility(View.VISIBLE);
        }
        // With an economic memory policy below 2, playback starts at once; otherwise
        // ShowChannelTask is posted to run 3000 ms later.
        if (Cocos2dxHelper.getEconomicMemoryPolicy() < 2) {
            playChannel(channelInfo);
        } else {
            handler.postDelayed(new ShowChannelTask(this, channelInfo), 3000);
        }
    }

    /**
     * Going back lands on the channel's last clip and going forward on its first; going forward
     * also sets the playing index to 0 when no player has a current vid. A channel whose clips are
     * not loaded is fetched from offset 0 instead of shown.
     */
    final void switchChannel(String curChannelId, boolean prev) {
        Section section = getAdjacentChannel(curChannelId, prev);
        if (section != null) {
            currentChannel = section;
            List<Clip> clips = section.getClips();
            if (prev) {
                if (clips == null || clips.isEmpty()) {
                    section.setDuration(Integer.MAX_VALUE);
                } else {
                    section.setDuration(section.getClips().size() - 1);
                }
            } else {
                section.setDuration(0);
                if (!playerActive || playerController.getCurrentVid() == null) {
                    section.setPlayingIndex(0);
                }
            }
            if (clips == null || clips.isEmpty()) {
                requestVideos(section, 0);

            } else {
                loadChannel(section);
            }
        }
    }

    /**
     * Only sort order 1 shows the channel list with a tracked selection; in other orders nothing
     * changes.
     */
    final void updateChannelFilter(String subtitle) {
        if (bxbkData.getSortOrder() == 1) {
            channelAdapter.selectChannel(subtitle);
        }
    }

    @Override
    protected String getPageName(){
        return "SelectAndSeeActivity";
    }

    @Override
    protected boolean shouldShowStatusbar() {
        return false;
    }

    @Override
    protected String getPagePath(){
        return new StringBuilder().toString();
    }

    /**
     * Extends the shared login properties with device, player and topic fields. A JSONException is
     * only logged, so the string may lack the fields after the failing put. playChannel passes the
     * channel title as ChannelID.
     */
    public String getReportString(String ChannelID){
        JSONObject reportinfo=QQLiveUtils.getLoginCommonProperties();
        try {
            reportinfo.put("guid", Cocos2dxHelper.getGUID());
            reportinfo.put("qua", Cocos2dxHelper.getTvAppQUA(false));
            reportinfo.put("appid", "YOUR_APP_ID");
            reportinfo.put("player_path", AndroidNDKSyncHelper.getUserRoutesImpl());
            reportinfo.put("video_type", AndroidNDKSyncHelper.getVideoTypeImpl());
            reportinfo.put("person_status", AndroidNDKSyncHelper.getPersonStatusImpl());
            reportinfo.put("ChannelID", ChannelID);
            reportinfo.put("bxbk_id", bxbkId);
            reportinfo.put("cms_name", cmsName);
        } catch (JSONException e) {
            TVCommonLog.d("SelectAndSeeActivity",e.getMessage());
        }
        return reportinfo.toString();
    }

    /**
     * In full screen, back only shrinks the player to videoView's rectangle; otherwise the static
     * fields are reset before the activity closes.
     */
    @Override
    public void onBackPressed() {
        if(playerController.isFullScreen()) {
            Rect rect = new Rect();
            videoView.getGlobalVisibleRect(rect);
            playerController.setPlayerLayout(rect.left, rect.top, videoView.getWidth(), videoView.getHeight(), false);
        }else{
            currentVideoIndex = 0;
            curChannelPos = 0;
            channelPosChanged = false;
            playerController.dismissToast();
            super.onBackPressed();
        }
    }

    /**
     * setContentView must come before initViews, and initIntentData before any handler use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResHelper.getLayoutResIDByName(this, "activity_select_and_see"));
        updateEasterEggsHelper(3);
        initIntentData();
        initViews();
    }

    /**
     * Releases the player's view and controller, dismisses the loading popup and drops pending
     * messages with codes 65536 to 65539 so none reaches this activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playerActive) {
            TVCommonLog.i("SelectAndSeeActivity","in onDestroy mPlayerControler.recycle(0)");
            playerController.getVodView().recycle(0);
            playerController.recycle(0);
            playerActive = false;
        }
        hideLoadingView();
        handler.removeMessages(65536);
        handler.removeMessages(65539);
        handler.removeMessages(65537);
        handler.removeMessages(65538);
        GlobalManager.getInstance().clearImageCache();
        TVCommonLog.i("SelectAndSeeActivity","out onDestroy ");
    }

    /**
     * With the "onpause" release policy, the player is released and the activity finishes as soon
     * as it is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        TVCommonLog.i("SelectAndSeeActivity","out onPause ");
        String policy = Cocos2dxHelper.getMediaPlayerReleasePolicy();
        if("onpause".equals(policy)) {
            TVCommonLog.i("SelectAndSeeActivity", "onPause, MEDIAPLAYER_RELEASE_POLICY=onpause player release");
            if (playerActive) {
                playerController.recycle(0);
                playerActive = false;
            }
            finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        TVCommonLog.i("SelectAndSeeActivity","out onRestart ");
    }

    @Override
    protected void onStart() {
        super.onStart();
        TVCommonLog.i("SelectAndSeeActivity","out onStart ");
    }

    /**
     * Same as onPause for the "onstop" policy; the check runs before super.onStop.
     */
    @Override
    protected void onStop() {
        TVCommonLog.i("SelectAndSeeActivity","onStop");
        String policy = Cocos2dxHelper.getMediaPlayerReleasePolicy();
        if("onstop".equals(policy)){
            TVCommonLog.i("SelectAndSeeActivity","onStop, MEDIAPLAYER_RELEASE_POLICY=onstop player release");
            if (playerActive) {
                playerController.recycle(0);
                playerActive = false;
            }
            finish();
        }
        super.onStop();
    }

    /**
     * Each focus gain sends message 65536 until showLoadingView has created the popup; after that,
     * focus changes send nothing. The player view is looked up once it exists and gets this
     * activity as its definition-switch login listener.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && loadingPopup == null) {
            handler.sendEmptyMessage(65536);
        }
        TVCommonLog.i("SelectAndSeeActivity","### onWindowFocusChanged:"+hasFocus);
        if (qqVodView == null && playerControllerView != null) {
            qqVodView = playerControllerView.getPlayerView();
            if (qqVodView != null) {
                TVCommonLog.i("SelectAndSeeActivity","### onWindowFocusChanged setOnDefSwitchLoginListener");
                qqVodView.setOnDefSwitchLoginListener(this);
            }
        }
    }

    private QQVODView qqVodView = null;


    /**
     * Static so it can be called without an instance; a missing extra yields -1 and is ignored,
     * and any position from 0 up is stored and flagged as changed.
     */
    public static void onPlayerMenuInfoChange(Intent intent) {
        int posChanged = intent.getIntExtra("curChannelPos", -1);
        if (posChanged >= 0) {
            curChannelPos = posChanged;
            channelPosChanged = true;
        }
    }
    @Override
    protected void resumeDefinitionLogin() {
        super.resumeDefinitionLogin();
        if (qqVodView != null) {
            qqVodView.resume();
        }
    }

    @Override
    protected void switchDefinitionLogin() {
        super.switchDefinitionLogin();
        if (qqVodView != null) {
            qqVodView.switchDefinitionWithToast(mDefSwitchLogin);
        }
    }

    @Override
    public void onDefSwitchLogin(String def) {
    	 this.mDefSwitchLogin = def;
         mIsDefSwitchLogin = true;
         H5Helper.startH5PageLogin(this, "103");
    }
}
