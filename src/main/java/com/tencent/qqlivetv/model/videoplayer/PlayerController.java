/*
 * Drives playback on a player view for on-demand episode lists and for live streams. The
 * constructor registers this controller for the view's selection, finish, range and refresh
 * callbacks. The open methods pick a starting video and its title and start and end marks, and
 * startPlayer builds video and account info and opens the view's media player. After each list
 * play, the shared currentIndex points at the next episode, and the selection and finish callbacks
 * read it. Progress is written to history when enabled and not live; on the CHIQ platform, a live
 * start runs a background handler that broadcasts live history every 60 seconds until it is
 * stopped.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvenex.utils.app.AppUtils;
import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.activity.FeedBackNewActivity;
import com.tencent.qqlive.core.model.Video;
import com.tencent.qqlive.core.model.VideoGroup;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.jce.Database.AccountInfo;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.open.OpenBroadcastManager;
import com.tencent.qqlivetv.model.record.HistoryRecordFacade;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * 播放器控制器.<br />
 * 设置activity和PlayerControlerView之后，才能工作.
 */
public class PlayerController implements OnIndexSelectedListener, OnRefreshListener, OnRangeChangedListener,
        OnStringSelectedListener, OnFinishedListener {
    /**
     * Tag for every log line written by this controller.
     */
    private static final String TAG = "PlayerControler";

    /**
     * Episodes of the current list or group. openVodPlayer, openVodPlayerInGroup and
     * updateVideoList replace it, and onIndexSelected replaces it when groups are set.
     */
    ArrayList<Video> videoList = null;
    /**
     * Set only by openVodPlayerInGroup. While it is non-empty, onIndexSelected reloads videoList
     * from the group chosen in the channel menu.
     */
    List<VideoGroup> videoGroupList = null;
    private Activity activity = null;
    private PlayerControlerView playerView = null;
    private String reportExtraInfo = "";
    private String coverTitle = "";
    /**
     * Holds -1 until a list play. After a list play it is one past the episode being played:
     * playing index 2 leaves it at 3.
     */
    private int currentIndex = -1;
    /**
     * Built on the first showToast call and reused by later ones until dismissToast clears it.
     */
    private Toast toast = null;
    private boolean fullScreen = false;
    private boolean liveMode = false;
    /**
     * Gates both the lookup of resume positions and the saving of progress.
     */
    private boolean historyEnabled = false;

    /**
     * 保存播放历史
     */
    private int operateCounter = 0;
    /**
     * Asked in onStringSelected with the title and the index of the current episode. A true answer
     * suppresses the switch.
     */
    private DefinitionAvailabilityChecker playStateListener;
    /**
     * Told which video ended and at what index when onFinished runs.
     */
    private OnStartPositionListener startPositionListener;
    /**
     * Switch for live support
     */
    private int liveSupported;

    /**
     * ### live notify thread
     */
    private HandlerThread workThread = null;
    /**
     * Non-null only between startLiveNotifyThread and destroyLiveNotifyThread. liveNotifyTask
     * checks it before re-posting itself.
     */
    Handler workHandler = null;
    /**
     * Posted per live start in startPlayer. It re-posts itself every 60 s while the thread lives.
     */
    private Runnable liveNotifyTask = new Runnable() {
        @Override
        public void run() {
            // sendLiveHistory returns early unless live mode is on and the player is playing, so
            // ticks during a pause send nothing.
            sendLiveHistory();
            if (workHandler != null) {
                // Once destroyLiveNotifyThread nulls the handler, the next tick does not re-post,
                // and the loop ends.
                workHandler.postDelayed(this, 60 * 1000);
            }
        }
    };

    /**
     * Pid from the last openLivePlayer call; each live history broadcast carries it.
     */
    private String currentPid;

    /**
     * Both arguments are required, and a null one throws at once. All view callbacks are wired
     * here, before any open method can run.
     */
    public PlayerController(Activity activity, PlayerControlerView playerControlerView) {
        if (activity == null || playerControlerView == null) {
            throw new NullPointerException("activity == null || playerControlerView == null");
        }
        this.activity = activity;
        this.playerView = playerControlerView;

        // The player is initialised on the view before the listeners are attached.
        this.playerView.initPlayer(this.activity);
        this.playerView.setStringListener(this);
        this.playerView.setFinishedListener(this);
        this.playerView.setRangeListener(this);
        this.playerView.setRefreshListener(this);
        this.playerView.setIndexListener(this);

        // Read once from the stored key, with a default of 1. A value of 0 makes openLivePlayer
        // report an error instead of playing.
        liveSupported = Cocos2dxHelper.getIntegerForKey("is_support_live", 1);
    }

    /**
     * Progress is saved as unfinished first, with flag 1, so it is taken while the view still
     * reports position and duration. Cause 0 or 1 is forwarded to the view as its recycle mode.
     * Any other value only saves and stops the notify thread.
     */
    public void recycle(int cause) {
        TVCommonLog.i(TAG, "recycle");
        fullScreen = false;
        if (playerView == null) {
            return;
        }
        saveHistory(false);
        // Only on this platform can the live notify thread exist, so only here is it stopped.
        if ("CHIQ".equals(Cocos2dxHelper.getPt())) {
            if (workHandler != null) {
                workHandler.removeCallbacks(liveNotifyTask);
            }
            destroyLiveNotifyThread();
        }
        switch (cause) {
            case 0:
                playerView.setRecycleMode(0);
                break;
            case 1:
                playerView.setRecycleMode(1);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the menu view of the player view, or null when there is no player view.
     */
    public View getCurrentView() {
        if (getVodView() != null) {
            return getVodView().getMenuView();
        } else {
            return null;
        }
    }

    public QQVODView getVodView() {
        return playerView.getPlayerView();
    }

    /**
     * start is used as a string resource id for a long toast; end is not read.
     */
    @Override
    public void onRangeChanged(int start, int end) {
        Context context = QQLiveApplication.getAppContext();
        showLongToast(context.getResources().getString(start));
    }

    @Override
    public void onIndexSelected(int index) {
        // In group mode, the index refers to the group now selected in the channel menu, so the
        // list is taken from there first.
        if (videoGroupList != null && !videoGroupList.isEmpty()) {
            videoList = videoGroupList.get(playerView.getChannelMenuIndex()).getVideos();
        }

        if (playerView == null || videoList == null || videoList.isEmpty()) {
            return;
        }
        // Clamps into range: with 5 episodes, 7 becomes 4 and -2 becomes 0.
        if (index < 0) {
            index = 0;
        }
        if (index > videoList.size() - 1) {
            index = videoList.size() - 1;
        }
        playVideoAt(videoList, index);

        if (playerView != null) {
            playerView.requestFocus();
        }
    }

    @Override
    public void onStringSelected(String title) {
        if (videoList == null || videoList.isEmpty()) {
            return;
        }

        // currentIndex - 1 is the episode now playing. If the listener is missing or answers
        // false, the episode at currentIndex is played.
        if (playStateListener == null || !playStateListener.isAvailable(title, currentIndex - 1)) {
            // After the last episode, currentIndex equals the list size, so playback wraps to the
            // first episode.
            if (currentIndex >= videoList.size() || currentIndex < 0) {
                currentIndex = 0;
            }
            // Progress is saved as finished, with flag 1, before the switch.
            saveHistory(true);
            if ("CHIQ".equals(Cocos2dxHelper.getPt())) {
                if (workHandler != null) {
                    workHandler.removeCallbacks(liveNotifyTask);
                }
            }
            playVideoAt(videoList, currentIndex);
        }
    }

    @Override
    public void onFinished() {
        if (playerView == null || videoList == null || videoList.isEmpty() || startPositionListener == null) {
            return;
        }

        // Live playback reports a null vid at index 0.
        if (liveMode) {
            startPositionListener.onStartPosition(null, 0);
        } else {
            // Reports the episode that just ended: currentIndex 3 gives 2, and currentIndex 0
            // wraps to the last index.
            int index = currentIndex - 1;
            if (index < 0) {
                index = videoList.size() - 1;
            }

            startPositionListener.onStartPosition(playerView.getVid(), index);
        }
    }

    /**
     * Builds the title and the millisecond marks, moves currentIndex to the next episode, then
     * starts playback. Start and end come from the video's marks without the skip-title check.
     */
    private void playVideoAt(ArrayList<Video> videoList, int index) {
        currentIndex = index;
        Video video = videoList.get(currentIndex);
        String title;
        // The cover title is prefixed unless the episode title already contains it: cover "Show"
        // and title "5" give "Show 第5集".
        if (!TextUtils.isEmpty(coverTitle)) {
            if (!video.title.contains(coverTitle)) {
                title = coverTitle + " " + formatEpisodeTitle(video.title);
            } else {
                title = formatEpisodeTitle(video.title);
            }
        } else {
            title = formatEpisodeTitle(video.title);
        }
        long start = 0;
        long end = -1;
        // Marks are strings of seconds: "90" becomes 90000 ms. An absent end stays -1. A
        // non-numeric string throws NumberFormatException.
        if (video.start != null && !TextUtils.equals(video.start, "")) {
            start = Long.valueOf(video.start) * 1000;
        }
        if (video.end != null && !TextUtils.equals(video.end, "")) {
            end = Long.valueOf(video.end) * 1000;
        }
        currentIndex++;
        startPlayer(video.vid, video.cover_id, video.isTrailer, video.hasUhd, title, start, end);
    }

    /**
     * Only titles made entirely of digits are rewritten: "12" becomes "第12集". Empty, null and
     * other titles are returned unchanged.
     */
    private String formatEpisodeTitle(String title) {
        if (TextUtils.isEmpty(title) || !TextUtils.isDigitsOnly(title)) {
            return title;
        }
        String name = "第" + title + "集";
        return name;
    }

    /**
     * 开始播放.
     */
    private void startPlayer(String videoId, String coverId, boolean isTrailer, boolean hasUhd, final String videoTitle,
            long start, long end) {
        // Without an activity or a view, nothing is opened.
        if (activity == null || playerView == null) {
            return;
        }

        // The definition comes from the system setting. The charge flag comes from the launching
        // intent's "isChargeVideo" extra, which defaults to false.
        String definition = AppUtils.getSystemDefinitionSetting(activity);
        boolean isNeedPay = activity.getIntent().getBooleanExtra("isChargeVideo", false);
        final TVK_PlayerVideoInfo videoInfo = new TVK_PlayerVideoInfo();
        videoInfo.setCid(coverId);
        videoInfo.setVid(videoId);
        videoInfo.setReportExtraInfo(getReportExtraInfo());
        // Trailers get play mode "DISABLED"; everything else gets "NO_RICHMEDIA".
        if (isTrailer) {
            videoInfo.setPlayMode("DISABLED");
        } else {
            videoInfo.setPlayMode("NO_RICHMEDIA");
        }
        videoInfo.setNeedCharge(isNeedPay);
        // Play type 1 is used for live and 2 for on-demand.
        if (liveMode) {
            videoInfo.setPlayType(1);
        } else {
            videoInfo.setPlayType(2);
        }
        TVK_UserInfo userInfo = new TVK_UserInfo();

        // Credentials are attached only for an unexpired login with an account. A "qq" login uses
        // the open id and access token; any other login sends a cookie built from vuserid and
        // vusession.
        AccountInfo account = AccountProxy.getAccount();
        if (AccountProxy.isLoginNotExpired() && account != null) {
            TVCommonLog.i(TAG, "startPlayer kt login:" + account.kt_login);
            if (TextUtils.equals("qq", account.kt_login)) {
                userInfo.setOpenApi(AccountProxy.getOpenID(), AccountProxy.getAccessToken(), "YOUR_QQ_APP_ID", "qzone");
            } else {
                String cookie = "vuserid=" + account.vuserid + ";vusession=" + account.vusession
                        + ";main_login=vu";
                TVCommonLog.i(TAG, "startPlayer cookie set, vuserid=" + account.vuserid);
                userInfo.setLoginCookie(cookie);
            }
        } else {
            TVCommonLog.e(TAG, "Account status error,,AccountPorxy.isLoginNotExpired():" + AccountProxy.isLoginNotExpired() + " AccountItem:" + account);
        }
        // The VIP flag is set whether or not a login was found.
        userInfo.setVip(VipManagerProxy.isVip());

        playerView.openMediaPlayer(userInfo, videoInfo, definition, start, end, videoTitle, coverTitle, liveMode);
        // On this platform, a live start brings up the notify thread and starts the history
        // broadcasts. A non-live start shuts the thread down.
        if ("CHIQ".equals(Cocos2dxHelper.getPt())) {
            // Removing the task before posting keeps only one broadcast loop running, even when
            // startPlayer runs repeatedly in live mode.
            if (liveMode) {
                startLiveNotifyThread();
                if (workHandler != null) {
                    workHandler.removeCallbacks(liveNotifyTask);
                    workHandler.post(liveNotifyTask);
                }
            } else {
                // An on-demand start shuts down any thread left by an earlier live session.
                destroyLiveNotifyThread();
            }
        }

        TVCommonLog.i(TAG, "janedoe startPlayer videoid=" + videoId + ",videotitle=" + videoTitle
                + ",coverid=" + coverId + ",ischarge=" + isNeedPay + ",startPos=" + start + ",definition" + definition);
    }

    /**
     * Shows the view and records the full-screen flag that isFullScreen returns. recycle clears
     * that flag.
     */
    public void setPlayerLayout(int x, int y, int width, int height, boolean isFullScreen) {
        if (activity == null || playerView == null) {
            return;
        }
        this.fullScreen = isFullScreen;
        playerView.setVisibility(View.VISIBLE);
        playerView.setLayout(x, y, width, height, isFullScreen);

    }

    /**
     * The listener is handed to the view's channel menu; this controller keeps no reference to it.
     */
    public void setPlayerCallback(OnDefinitionSelectedListener playerCallback) {
        if (playerView == null) {
            return;
        }
        playerView.setChannelMenuData(playerCallback);
    }

    public void setPlayStateListener(DefinitionAvailabilityChecker listener) {
        playStateListener = listener;
    }

    public void setStartPositionListener(OnStartPositionListener listener) {
        startPositionListener = listener;
    }

    protected void showLongToast(String content) {
        showToast(content, Toast.LENGTH_LONG);
    }

    protected void showToast(String content, int duration) {
        // Empty or null content shows nothing.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // On the first call, a custom TextView with id 1 is built: black background, white text,
        // and padding and text size from named dimension resources. Later calls look it up by that
        // id and only change its text and duration.
        if (toast == null) {
            Context context = QQLiveApplication.getAppContext();
            toast = Toast.makeText(context, content, duration);
            int margin = context.getResources().getDimensionPixelSize(
                    Cocos2dxHelper.getDimenResIDByName(QQLiveApplication.getAppContext(),
                    "video_title_toast_margin"));
            int textSize = context.getResources().getDimensionPixelSize(
                    Cocos2dxHelper.getDimenResIDByName(QQLiveApplication.getAppContext(),
                    "video_title_toast_textsize"));
            TextView contentView = new TextView(context);
            contentView.setId(1);
            contentView.setBackgroundColor(context.getResources().getColor(android.R.color.black));
            contentView.setPadding(margin, margin, margin, margin);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            contentView.setTextColor(context.getResources().getColor(android.R.color.white));
            contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            contentView.setText(content);

            toast.setView(contentView);
            // Shown centred at the top, 150 px down.
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 150);
        }
        TextView contentView = (TextView) toast.getView().findViewById(1);
        contentView.setText(content);
        toast.setDuration(duration);
        toast.show();
    }

    /**
     * Clearing the reference makes the next showToast build a new toast.
     */
    public void dismissToast() {
        if (toast != null) {
            toast.cancel();
        }
        toast = null;
    }

    /**
     * Acts only when the menu view is a VideoPlayerMenuChannelView; otherwise the call does
     * nothing.
     */
    public void selectMenuItem(int index) {
        View view = getCurrentView();
        if (view instanceof VideoPlayerMenuChannelView) {
            ((VideoPlayerMenuChannelView) view).selectEpisode(index);
        }
    }

    public void setMenuSelectedTitle(String title) {
        View view = getCurrentView();
        if (view instanceof VideoPlayerMenuChannelView) {
            ((VideoPlayerMenuChannelView) view).setSelectedChannel(title);
        }
    }

    /**
     * 打开直播.
     */
    public void openLivePlayer(String liveId, String pid, final String videoTitle) {
        // An empty liveId, a missing view or a missing activity means nothing happens and no mode
        // changes.
        if (TextUtils.isEmpty(liveId) || playerView == null || activity == null) {
            return;
        }

        // Mode, cover title and pid are set before the support check, so even an unsupported live
        // request leaves the controller in live mode.
        liveMode = true;
        setCoverTitle(videoTitle);
        currentPid = pid;

        if (liveSupported == 0) {
            // Live is switched off by the stored setting, so the view gets an error callback
            // instead of a stream.
            playerView.onError(-99999, 0, 0, null, null);
            return;
        }

        // The pid is passed as the cover id, and the start and end marks are both 0.
        startPlayer(liveId, pid, false, true, videoTitle, 0, 0);
        TVCommonLog.i(TAG, "openLivePlayer liveid=" + liveId + ",pid=" + pid + ",videoTitle=" + videoTitle);
    }

    /**
     * 打开点播页面，并播放.
     */
    public void openVodPlayer(String videoId, String coverId, ArrayList<Video> vodVideoList) {
        // A null or empty list means nothing happens.
        if (playerView == null || activity == null || vodVideoList == null || vodVideoList.isEmpty()) {
            return;
        }
        liveMode = false;

        // Titles come from the launching intent's "VideoTitle" and "CoverTitle" extras.
        Intent intent = activity.getIntent();
        String videoTitle = intent.getStringExtra("VideoTitle");
        String coverTitle = intent.getStringExtra("CoverTitle");
        setCoverTitle(coverTitle);

        videoList = vodVideoList;
        // Video choice: the given vid; else, with history on, the last watched vid for this cover;
        // else the first episode.
        if (TextUtils.isEmpty(videoId)) {
            if (historyEnabled && !TextUtils.isEmpty(coverId)) {
                VideoInfo historyInfo = HistoryRecordFacade.findHistory(coverId);
                if (historyInfo != null) {
                    videoId = historyInfo.v_vid;
                }
            }

            if (TextUtils.isEmpty(videoId)) {
                videoId = videoList.get(0).vid;
            }
        }

        // With no groups and an index of -1, the flat list becomes the episode menu.
        initVideoPlayerPosition(videoList, videoId, videoTitle, coverId, null, -1);

        TVCommonLog.i(TAG, "openVodPlayer vid=" + videoId + ",cid=" + coverId + ",videoTitle=" + videoTitle);
    }

    public void openVodPlayerInGroup(String videoId, String coverId, List<VideoGroup> vodVideoList, int index) {
        if (playerView == null || activity == null || vodVideoList == null || vodVideoList.isEmpty()) {
            return;
        }
        // The group list is stored before the chosen group is checked, so an empty group returns
        // early with the group list already set.
        videoGroupList = vodVideoList;
        liveMode = false;

        Intent intent = activity.getIntent();
        String videoTitle = intent.getStringExtra("VideoTitle");
        String coverTitle = intent.getStringExtra("CoverTitle");
        setCoverTitle(coverTitle);

        videoList = videoGroupList.get(index).getVideos();
        if (videoList == null || videoList.isEmpty()) {
            return;
        }

        if (TextUtils.isEmpty(videoId)) {
            if (historyEnabled && !TextUtils.isEmpty(coverId)) {
                VideoInfo historyInfo = HistoryRecordFacade.findHistory(coverId);
                if (historyInfo != null) {
                    videoId = historyInfo.v_vid;
                }
            }

            if (TextUtils.isEmpty(videoId)) {
                videoId = videoList.get(0).vid;
            }
        }

        initVideoPlayerPosition(videoList, videoId, videoTitle, coverId, vodVideoList, index);

        TVCommonLog.i(TAG, "openVodPlayer vid=" + videoId + ",cid=" + coverId + ",videoTitle=" + videoTitle);
    }

    /**
     * Only forwards the list to the view; videoList is not replaced.
     */
    public void refreshVideoList(String coverId, ArrayList<Video> listVideos) {
        if (playerView != null) {
            playerView.setEpisodeVideos(coverId, listVideos);
        }
    }

    public void updateVideoList(ArrayList<Video> newVideoList) {
        if (playerView == null) {
            return;
        }

        // The menu is rebuilt only when the list really differs, which avoids needless menu
        // resets.
        if (isVideoListChanged(videoList, newVideoList)) {
            videoList = newVideoList;
            playerView.setEpisodeMenu(videoList);
        }
    }

    private static boolean isVideoListChanged(ArrayList<Video> oldList, ArrayList<Video> newList) {
        // A null list on either side counts as changed.
        if (oldList == null || newList == null) {
            return true;
        }

        if (oldList.equals(newList)) {
            return false;
        }

        // Same size and the same vids in order count as unchanged, even if other fields differ.
        if (oldList.size() != newList.size()) {
            return true;
        }

        for (int i = 0; i < newList.size(); i++) {
            Video oldVideo = oldList.get(i);
            Video newVideo = newList.get(i);
            if (!TextUtils.equals(oldVideo.vid, newVideo.vid)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 初始化影片的播放位置.
     */
    private void initVideoPlayerPosition(ArrayList<Video> videoList, String videoId, String title, String cid,
            List<VideoGroup> vodVideos, int groupIndex) {
        // Defaults of 0/0 are kept only when the list is empty; a found video gets an end of -1
        // when it has no end mark.
        long start = 0;
        long end = 0;
        boolean isTrailer = false;
        boolean hasUhd = false;
        if (videoList == null || videoList.isEmpty()) {
            currentIndex = -1;
        } else {
            // A vid missing from the list falls back to the first episode.
            currentIndex = -1;
            if (videoList != null) {
                for (int i = 0; i < videoList.size(); i++) {
                    Video video = videoList.get(i);
                    if (TextUtils.equals(video.vid, videoId)) {
                        currentIndex = i;
                        break;
                    }
                }
            }

            if (currentIndex < 0 || currentIndex >= videoList.size()) {
                currentIndex = 0;
            }

            Video video = videoList.get(currentIndex);
            videoId = video.vid;
            isTrailer = video.isTrailer;
            hasUhd = video.hasUhd;
            if (video.start != null && !TextUtils.equals(video.start, "")) {
                start = Long.valueOf(video.start) * 1000;
            }

            if (video.end != null && !TextUtils.equals(video.end, "")) {
                end = Long.valueOf(video.end) * 1000;
            } else {
                end = -1;
            }

            // Full-width and half-width colons and commas, and spaces, are stripped from both
            // titles before comparing. If either stripped title contains the other, no cover
            // prefix is added: cover "Show" and episode "Show,Ep1" give "Show,Ep1"; otherwise it
            // is "Show 第5集".
            if (TextUtils.isEmpty(title)) {
                if (coverTitle == null || coverTitle.equals("")) {
                    title = formatEpisodeTitle(video.title);
                } else {
                    String tempCoverTitle = coverTitle.replace("：", "").replace(":", "").replace("，", "").replace(",", "").replace(" ", "").replace(" ", "");
                    String tempVideoTitle = video.title.replace("：", "").replace(":", "").replace("，", "").replace(",", "").replace(" ", "").replace(" ", "");
                    if (tempVideoTitle.contains(tempCoverTitle) || tempCoverTitle.contains(tempVideoTitle)) {
                        title = formatEpisodeTitle(video.title);
                    } else {
                        title = coverTitle + " " + formatEpisodeTitle(video.title);
                    }
                }
            } else {
                // A caller-supplied title is still replaced. The only difference from the branch
                // above is that an overlapping digits-only episode title gets the cover prefix.
                if (coverTitle == null || coverTitle.equals("")) {
                    title = formatEpisodeTitle(video.title);
                } else {
                    String tempCoverTitle = coverTitle.replace("：", "").replace(":", "").replace("，", "").replace(",", "").replace(" ", "").replace(" ", "");
                    String tempVideoTitle = video.title.replace("：", "").replace(":", "").replace("，", "").replace(",", "").replace(" ", "").replace(" ", "");
                    if (tempVideoTitle.contains(tempCoverTitle) || tempCoverTitle.contains(tempVideoTitle)) {
                        if (TextUtils.isDigitsOnly(video.title) && !TextUtils.isEmpty(coverTitle)) {
                            title = coverTitle + " " + formatEpisodeTitle(video.title);
                        } else {
                            title = formatEpisodeTitle(video.title);
                        }
                    } else {
                        title = coverTitle + " " + formatEpisodeTitle(video.title);
                    }
                }
            }
        }

        // Falls back to the "player_video_unkown_title" string resource.
        if (TextUtils.isEmpty(title)) {
            title = activity.getResources().getString(
                    ResHelper.getStringResIDByName(activity, "player_video_unkown_title"));
        }

        TVCommonLog.i(TAG, "initVideoPlayerPosition." + "videoid=" + videoId + ",videotitle=" + title
                + ",coverid=" + cid + ",nextpos=" + currentIndex);

        // An empty vid, which comes only from an empty list, starts nothing and sets no menu.
        if (!TextUtils.isEmpty(videoId)) {
            // With skipping turned off, the video's own marks are ignored.
            if (!isSkipTitleEnabled()) {
                start = 0;
                end = 0;
            }

            long startFromPlayHistory = 0;
            // Resumes only when the history entry for this cover has the same vid. v_time is in
            // seconds, so "125" becomes 125000 ms. A finished entry stores "-2", which gives -2000
            // and leaves the start mark as it is. An unparsable value gives 0.
            if (historyEnabled) {
                if (!TextUtils.isEmpty(cid)) {
                    VideoInfo vodPlayInfo = HistoryRecordFacade.findHistory(cid);
                    if (vodPlayInfo != null && TextUtils.equals(vodPlayInfo.v_vid, videoId)) {
                        if (!TextUtils.isEmpty(vodPlayInfo.v_time)) {
                            long vodVideoWatchedTime = 0;
                            try {
                                vodVideoWatchedTime = Integer.parseInt(vodPlayInfo.v_time);
                            } catch (NumberFormatException e) {
                                TVCommonLog.e(TAG, "NumberFormatException: Invalid VideoWatchedTime: " + vodPlayInfo.v_time);
                            }
                            startFromPlayHistory = vodVideoWatchedTime * 1000;
                        }
                    }
                }
            }
            TVCommonLog.d(TAG, "mPlayHistoryPos = " + startFromPlayHistory);
            if (startFromPlayHistory > 0) {
                start = startFromPlayHistory;
            }

            // currentIndex 指向下一集的位置
            if (currentIndex >= 0) {
                currentIndex++;
            }
            startPlayer(videoId, cid, isTrailer, hasUhd, title, start, end);

            // In group mode the menu gets the chosen group's title and all groups; otherwise it
            // gets the flat list.
            if (vodVideos != null && !vodVideos.isEmpty()) {
                playerView.setEpisodeList(vodVideos.get(groupIndex).getTitle(), vodVideos);
            } else {
                playerView.setEpisodeMenu(videoList);
            }
        }
    }

    /**
     * 保存播放历史
     */
    private void savePlayHistory(boolean isFinished, int flag) {
        // Checks run in order: history enabled, not live, view and activity present, position,
        // then cover id.
        if (!historyEnabled) {
            TVCommonLog.i(TAG, "savePlayHistory bIsNeedHistory" + historyEnabled);
            return;
        }

        if (liveMode) { // 直播不保存历史记录
            TVCommonLog.i(TAG, "savePlayHistory = false. PlayMode.PLAY_MODE_LIVE");
            return;
        }

        if (playerView == null || activity == null) {
            return;
        }

        // Unless the video is finished, a position under 100 ms skips the save: 99 / 100 is 0.
        if (!isFinished && (playerView.getCurrentPosition()) / 100 <= 0) {
            TVCommonLog.i(TAG, "mVideoView.getCurrentVideoTime() == "
                    + playerView.getCurrentPosition());
            return;
        }

        String coverID = playerView.getCid();
        String vid = playerView.getVid();
        // Needs a cover id that differs from the vid.
        if (!TextUtils.isEmpty(coverID) && !TextUtils.equals(coverID, vid)) {
            VideoInfo info = new VideoInfo();

            String definitionString = AppUtils.getSystemDefinitionSetting(activity);
            // Definition code: fhd 0, shd 1, hd 2, sd 3, uhd 4; any other setting keeps 1.
            int iHD = 1;
            if (TextUtils.equals(definitionString, "fhd")) {
                iHD = 0;
            } else if (TextUtils.equals(definitionString, "shd")) {
                iHD = 1;
            } else if (TextUtils.equals(definitionString, "hd")) {
                iHD = 2;
            } else if (TextUtils.equals(definitionString, "sd")) {
                iHD = 3;
            } else if (TextUtils.equals(definitionString, "uhd")) {
                iHD = 4;
            }

            // With 600000 ms duration and the position at 596000, the gap is 4000, so the video is
            // saved as finished.
            if (playerView.getDuration() > 0 && playerView.getDuration() - playerView.getCurrentPosition() < 5000) {
                isFinished = true;// 如果处于收视末尾5秒就提交完成时间（-2）
            }

            // -2 marks a finished video; otherwise the position is stored in whole seconds.
            long watchedTime = isFinished ? -2 : playerView.getCurrentPosition() / 1000;

            // On CH or CHIQ, a position of 800 ms passes the 100 ms check but gives 0 s, so the
            // save is skipped.
            if (!isFinished && watchedTime <= 0 && (Cocos2dxHelper.getPt().equals("CH") || Cocos2dxHelper.getPt().equals("CHIQ"))) {
                TVCommonLog.i(TAG, "###savePlayHistory watchedTime = " + watchedTime);
                return;
            }

            info.competitionid = activity.getIntent().getStringExtra("competitionID");
            info.matchid = activity.getIntent().getStringExtra("matchID");
            info.cateid = activity.getIntent().getStringExtra("cateID");
            info.c_title = coverTitle;
            info.v_title = playerView.getTitle();
            info.v_time = "" + watchedTime;
            info.c_timelong = "" + playerView.getDuration();
            info.c_cover_id = coverID;

            info.v_vid = vid;
            info.c_pic3_url = activity.getIntent().getStringExtra("HImageUrl");
            info.c_pic_url = activity.getIntent().getStringExtra("VImageUrl");
            info.c_type = activity.getIntent().getStringExtra("CTypeId");
            // Seconds since the epoch, cast to int.
            info.viewTime = (int) (System.currentTimeMillis() / 1000);
            info.iHD = iHD;
            info.topic_id = activity.getIntent().getStringExtra("topic_id");
            // saveHistory always passes 1, so calls through it get operate 1. With flag 0, each of
            // the first 60 calls gets 0, then one call gets 1 and the counter resets.
            if (flag > 0) {
                info.operate = 1;

            } else {
                if (operateCounter < 60) {
                    operateCounter++;
                    info.operate = 0;
                } else {
                    operateCounter = 0;
                    info.operate = 1;
                }
            }
            HistoryRecordFacade.addHistory(info);
        } else {
            TVCommonLog.i(TAG, "savePlayHistory.NO coverId.");
        }
    }

    private boolean isSkipTitleEnabled() {
        // Stored setting, which defaults to true when absent.
        return Cocos2dxHelper.getBoolForKey("skip_video_title_key", true);
    }

    public void setControlsVisible(boolean visible) {
        if (playerView == null) {
            return;
        }
        // Passes menu visibility to the view.
        playerView.setMenuVisibleMode(visible);
    }

    public boolean isPlaybackReady() {
        if (playerView == null) {
            return false;
        }
        // Reports whether the player view has finished preparing.
        return playerView.getPlayerView().isPrepared();
    }

    public String getCoverId() {
        if (playerView != null) {
            return playerView.getCid();
        }
        return null;
    }

    /** Whether the player view is gone, as after its screen has been torn down. */
    public boolean isDestroyed() {
        return playerView == null || playerView.getPlayerView() == null;
    }

    /** Whether nothing plays (or buffers) in the player now. */
    public boolean isStopped() {
        // isDestroyed is checked first, so getVodView is non-null when it is read.
        return isDestroyed() || !(getVodView().isPlaying() || getVodView().isBuffering());
    }

    public boolean isLiveMode() {
        return liveMode;
    }

    public String getCurrentVid() {
        if (playerView != null) {
            return playerView.getVid();
        }
        return null;
    }

    public String getReportExtraInfo() {
        return reportExtraInfo;
    }

    public void setReportExtraInfo(String extra) {
        this.reportExtraInfo = extra;
    }

    public String getVideoTitle() {
        if (playerView != null) {
            return playerView.getTitle();
        }
        return null;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void hideController() {
        if (playerView != null) {
            playerView.hideController();
        }
    }

    /**
     * 设置保存历史记录.
     */
    public void setHistoryEnabled(boolean historyEnabled) {
        // Read both when choosing the resume position and when saving.
        this.historyEnabled = historyEnabled;
    }

    public void saveHistory(boolean isFinished) {
        // Flag 1 makes every save through this method set operate to 1.
        savePlayHistory(isFinished, 1);
    }

    private void setCoverTitle(String coverTitle) {
        // Null and empty are both stored as "", which turns off title prefixing.
        if (!TextUtils.isEmpty(coverTitle)) {
            this.coverTitle = coverTitle;
        } else {
            this.coverTitle = "";
        }
    }

    /**
     * ### send live history notify while the live video is playing.
     */
    final void sendLiveHistory() {
        // Sends only while in live mode with a player that is playing.
        if (!liveMode || null == playerView || null == this.playerView.getPlayerView() || !this.playerView.getPlayerView().isPlaying()) {
            return;
        }

        String title = this.playerView.getPlayerView().getTitleText();
        String definition = this.playerView.getPlayerView().getCurrentDefinition();

        // Broadcasts the live pid, the on-screen title and the current definition, with 60
        // matching the repost interval.
        OpenBroadcastManager.getInstance().sendLiveHistoryBroadcast(currentPid, title, definition, 60, null, null);
    }

    /**
     * Safe to call repeatedly: the thread is created once, started only if not alive, and the
     * handler is bound to its looper once.
     */
    private void startLiveNotifyThread() {
        TVCommonLog.i(TAG, "### start live notify thread.");
        if (workThread == null) {
            workThread = new HandlerThread("PlayerControler Work Thread");
        }

        if (!workThread.isAlive()) {
            workThread.start();
        }

        if (workHandler == null) {
            workHandler = new Handler(workThread.getLooper());
        }
    }

    private void destroyLiveNotifyThread() {
        TVCommonLog.i(TAG, "### destroy live notify thread.");
        try {

            // The handler is nulled first so a running task stops re-posting. quit then ends the
            // looper and drops pending ticks. Nulling the thread makes the next start create a
            // fresh one.
            workHandler = null;
            if (workThread != null) {
                workThread.quit();
                workThread = null;
            }
        } catch (Exception e) {
            // Any failure during shutdown is logged and not rethrown.
            TVCommonLog.e(TAG, e.getMessage());
        } catch (Throwable e) {
            TVCommonLog.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onRefresh() {
        if (activity == null) {
            return;
        }
        // Opens the feedback screen with the direct-feedback flag set.
        Intent intent = new Intent(activity, FeedBackNewActivity.class);
        intent.putExtra("isDirectFeedBack", true);
        activity.startActivity(intent);
    }

    public void reloadVodView() {
        // Pauses the player view if one exists.
        if (playerView.getPlayerView() != null) {
            playerView.getPlayerView().pause();
        }
    }

    public void releaseVodView() {
        if (playerView.getPlayerView() != null) {
            // Resumes the player view if one exists.
            playerView.getPlayerView().resume();
        }
    }
}
