/*
 * Drives a rotating-channel TV player: it builds player requests for the active channel's current
 * video, queues the next one, tracks a playback position in seconds, and reacts to channel and
 * video updates from RotateDataLogic. init wires the data logic and the view's listeners, and it
 * must run before the play methods, because they rely on context, handler and videoView.
 * Channel-list results reach onDataUpdate, which picks or corrects the active channel and calls
 * switchChannel. Video results reach onDataChange, which either starts playback with
 * playCurrentVideo or prepares the next video with prepareNextVideo. In loop mode the next video
 * is given to the view ahead of time and kept in loopVideoQueue until switchCurPlayingVideo
 * promotes it; otherwise each video is opened directly. A lazily created Timer runs the two
 * per-second tasks, and a main-looper Handler runs the posted runnables; cancelAllTasks and
 * cancelTimer stop them.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import com.lanvenex.statusbar.client.control.StatusBarControlProxy;
import com.lanvenex.utils.app.AppUtils;
import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.utils.QQLiveUtils;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.jce.Database.AccountInfo;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with the view as its play-info provider and with RotateDataLogic as its callback,
 * data listener and state listener, so all playback queries and data events pass through this one
 * object.
 */
public class RotatePlayController implements PlayerMediaInfo, VideoListListener, DataUpdateListener, DataChangeListener {

    DetailNavigator dataChangeListener;
    /**
     * Holds the result of the view's createMediaPlayer2 and is cleared when the player is recycled
     * or released; onDataChange reads it to choose between starting playback and preparing the
     * next video.
     */
    private boolean mediaPlayerCreated = false;
    private String cmsName = "";
    /**
     * Per-second task on the shared timer, replaced with a new instance on each startBufferTask
     * call.
     */
    private ProgressTimerTask bufferTask;
    /**
     * Set when init runs and whenever a video is opened, and cleared by onPause, onStop and
     * release; onResumeWithDelay schedules a resume only while this is false.
     */
    private boolean playing = false;
    /**
     * Per-second countdown task on the same timer as bufferTask; switchCurPlayingVideo restarts it
     * each time a queued loop video is promoted.
     */
    private CountdownTimerTask positionTask;

    private View.OnClickListener clickListener2 = new FeedbackClickListener(this);
    View.OnClickListener menuClickListener = new RetryChannelClickListener(this);
    View.OnClickListener clickListener = new RetryNextVideoClickListener(this);
    private PlayerErrorCallback errorListener;

    String videoId = "";
    PlayerBufferListener bufferListener = new ChannelDetailListener(this);
    private Runnable resumeRunnable = new ResumePlayRunnable(this);
    private Timer timer;

    /**
     * Loop-mode videos already handed to the view as the next loop video but not yet promoted;
     * index 0 is the next one to show. It is emptied on a channel switch, on pause and stop, and
     * whenever a video is opened directly.
     */
    List<RotateVideo> loopVideoQueue = null;
    RotatePlayerVideoView videoView;
    private RotateVideo currentVideo = null;
    /**
     * Last video list accepted by onVideoList, which stores it only when the channel id matches
     * channelIdFilter.
     */
    NextVideoInfo currentVideoList;
    /**
     * Milliseconds added to the next video's start time in getFormat; playCurrentVideo and
     * cancelAllTasks reset it to zero.
     */
    long elapsedMillis = 0;
    /**
     * Length in milliseconds of a loop ad. switchCurPlayingVideo turns it into a negative starting
     * position and then clears it, so it applies to one video only.
     */
    long pendingOffset = 0;
    PlayerInfoListener playerInfoListener = new VideoInfoListener(this);
    /**
     * Three menu switches: index 0 controls the current-window item, index 1 the settings item and
     * index 2 the channel list. '0' means shown and any other character hides the item; the
     * default shows all three.
     */
    private char[] switchFlags = {'0', '0', '0'};
    RotateDataLogic dataLogic;
    private VipChannelChecker vipChecker;
    PlayerEventListener2 playerEventListener2 = new PlayerErrorListener(this);
    TimeUpdateListener timeUpdateListener = new DefaultSetListener(this);
    /**
     * Channel index most recently requested through switchChannel.
     */
    int channelIndex = -1;
    /**
     * When empty, prepareNextVideo and switchCurPlayingVideo always push the video list to the
     * view. When non-empty, they push it only while the active channel id equals this value, and
     * onVideoList accepts only lists carrying this channel id.
     */
    String channelIdFilter = "";
    private String roundPlayId = "";
    /**
     * Static, so its value is shared by every instance; init sets it and release clears it.
     */
    static boolean loopMode = false;
    private ToastInfoListener toastListener;
    PlayerProgressListener progressListener = new ChannelListEventHandler(this);
    private DefinitionChangeListener definitionChangeListener;
    PlayerFinishListener finishListener = new GuiderTipsListener(this);
    VideoPreparationListener infoListener2;
    VideoPreparationListener infoListener = new PlayerEventListener3(this);
    PlayerReadyListener readyListener = new RotatePlayCompleteListener(this);
    PlayStateListener playerCallback = new EmptyPlayerListener(this);
    Handler handler;
    /**
     * Playback position in whole seconds. In loop mode getPosition reports it multiplied by 1000;
     * otherwise getPosition refreshes it from the view. It can be negative while a loop ad plays.
     */
    long position = 0;
    Context context;
    /**
     * Choice labels for the default-set menu, rebuilt by initDefaultSetList.
     */
    ArrayList<String> defaultSetItems;
    private Runnable updateVideoRunnable = new PlayLoopRunnable(this);
    private Runnable channelSwitchRunnable = new PlayVideoAtIndexRunnable(this);

    /**
     * Looks up the channel at the given index and returns the type of its first video extra. It
     * returns -1 when there is no data logic, the channel list is missing or empty, the index is
     * not below the list size, or the channel has no videos. isVipChannel treats -1 as allowed.
     */
    int getBidType(int channel_index) {
        if (dataLogic == null) {
            return -1;
        }

        if (dataLogic.getChannelData() == null ||
                dataLogic.getChannelData().getChannelList() == null ||
                dataLogic.getChannelData().getChannelList().isEmpty()) {
            return -1;
        }

        if (dataLogic.getChannelData().getChannelList().size() > channel_index) {
            RotatePlayerChannelInfo channel;
            channel = (RotatePlayerChannelInfo) dataLogic.getChannelData().getChannelList().get(channel_index);
            if (channel == null || channel.getVideos() == null || channel.getVideos().size() <= 0) {
                return -1;
            }

            // The first entry of the channel's video list carries the channel-wide billing type.
            return ((ChannelExtra) channel.getVideos().get(0)).getType();
        }

        return -1;
    }

    /**
     * Hides the loading view and shows the pay tip for the channel at activeIndex. The tip text
     * comes from the channel's bid flag (1, 2 or 3); any other flag leaves the first tip empty,
     * while the charge hint is always shown.
     */
    final void showNeedPayTip(int activeIndex) {
        String tip = "";

        if (videoView == null) {
            return;
        }

        // Runs before the context and data-logic checks, so the loading view is hidden even when
        // no tip can be built.
        resetVideoView();

        if (context == null || dataLogic == null) {
            return;
        }

        int payType = getBidFlag(activeIndex);

        int tipId = -1;

        if (payType == 1) {
            tipId = ResHelper.getStringResIDByName(context, "rotate_play_channel_need_pay_bid_1");
        } else if (payType == 2) {
            tipId = ResHelper.getStringResIDByName(context, "rotate_play_channel_need_pay_bid_2");
        } else if (payType == 3) {
            tipId = ResHelper.getStringResIDByName(context, "rotate_play_channel_need_pay_bid_3");
        }
        if (tipId != -1) {
            tip = context.getString(tipId);
        }

        String leftTemp = context.getString(ResHelper.getStringResIDByName(context, "rotate_play_channel_charge_tip"));

        // Marks the channel active before the tip is shown, so menus and reports that read the
        // active channel refer to the channel being asked to pay.
        dataLogic.setActiveChannel(activeIndex);
        videoView.showVipTips(tip, leftTemp);
    }

    /**
     * Shows the loading view, stops every timer task and posted update, empties the loop queue,
     * then posts the channel-switch runnable after delay milliseconds.
     */
    void switchChannel(int channelIndex, int delay) {
        TVCommonLog.i("RotatePlayController", "onSwitchChannel channel_index=" + channelIndex);
        clearVideoView();

        this.channelIndex = channelIndex;
        cancelAllTasks();

        if (loopVideoQueue != null) {
            loopVideoQueue.clear();
        }

        if (handler != null) {
            // Removing the pending switch first leaves only one switch pending, so rapid switches
            // collapse into the last request.
            handler.removeCallbacks(channelSwitchRunnable);
            handler.postDelayed(channelSwitchRunnable, delay);
        }
    }

    /**
     * Posts the video-update runnable at once and, in loop mode, also posts delayedRunnable after
     * delay milliseconds. checkPositionUpdate calls this with 8000 when eight seconds remain.
     */
    void updateCurrentVideo(long delay) {
        TVCommonLog.i("RotatePlayController", "updateCurrentVideo vid= " + videoId);
        if (handler != null) {
            handler.post(updateVideoRunnable);
            if (loopMode) {
                handler.postDelayed(delayedRunnable, delay);
            }
        }
    }

    /**
     * Field initialisers run during construction, so this is set before any method can post it,
     * even though it is declared below updateCurrentVideo.
     */
    Runnable delayedRunnable = new SwitchVideoRunnable(this);

    /** A loop ad of the given milliseconds starts: the next video's countdown starts behind by it. */
    final void handleLoopAdStart(long adMillis) {
        pendingOffset = adMillis;
    }

    /**
     * Fills the player user info from the stored account. A missing or expired account is logged
     * and leaves mTVKUserInfo without login data. A "qq" login sets open-API credentials; every
     * other login sets a cookie of the form "vuserid=<id>;vusession=<session>;main_login=vu".
     */
    private void setLoginInfo(TVK_UserInfo mTVKUserInfo) {
        AccountInfo accountInfo = AccountProxy.getAccount();
        if (accountInfo == null || accountInfo.is_expired) {
            TVCommonLog.e("RotatePlayController", "Account status error, accountInfo:" + AccountProxy.getAccount2String());
            return;
        }

        TVCommonLog.i("RotatePlayController", "videoPlayerStart kt login:" + accountInfo.kt_login);
        if (TextUtils.equals("qq", accountInfo.kt_login)) {
            mTVKUserInfo.setOpenApi(accountInfo.open_id, accountInfo.access_token, "QQ_OPEN_APP_ID", "qzone");
        } else {
            String cookie = "vuserid=" + accountInfo.vuserid + ";vusession=" + accountInfo.vusession + ";" + "main_login=vu";
            TVCommonLog.i("RotatePlayController", "videoPlayerStart cookie set");
            mTVKUserInfo.setLoginCookie(cookie);
        }
    }

    /**
     * Builds the request for currentVideo and passes it to the view with setPlayerVideoInfo;
     * unlike playCurrentVideo it does not open a player or set user info. switchCurPlayingVideo
     * calls it with "LOOP".
     */
    void playVideo(String loop_flag) {
        if (videoView == null || currentVideo == null) {
            return;
        }
        TVK_PlayerVideoInfo mPlayerVideoInfo = new TVK_PlayerVideoInfo();
        mPlayerVideoInfo.setVid(currentVideo.getVid());
        mPlayerVideoInfo.setCid(currentVideo.getCid());

        // An empty or null flag falls back to "LOOP_PRE", the mode playCurrentVideo uses for a
        // fresh start.
        loop_flag = TextUtils.isEmpty(loop_flag) ? "LOOP_PRE" : loop_flag;
        if (loopMode) {
            String channelID = "";
            if (dataLogic != null) {
                channelID = dataLogic.getActiveChannelId();
            }

            mPlayerVideoInfo.setReportExtraInfo(buildReportExtraInfo(channelID, ""));

            HashMap<String, String> rptMap = new HashMap<>();
            rptMap.put("round_play_id", roundPlayId);
            rptMap.put("ChannelID", channelID);
            rptMap.put("PlayScene", "");
            rptMap.put("cms_name", cmsName);
            mPlayerVideoInfo.setReportInfoMap(rptMap);

            // Loop mode uses play type 8 with an empty play scene. The player force type follows
            // the active channel's index (1 or 2 map to themselves, anything else to 0) and is
            // left unset when there is no active channel.
            mPlayerVideoInfo.setPlayType(8);
            mPlayerVideoInfo.setPlayMode(loop_flag);
            if (dataLogic != null) {
                RotatePlayerChannelInfo info = dataLogic.getActiveChannel();
                if (info != null) {
                    if (info.getIndex() == 1) {
                        mPlayerVideoInfo.setPlayerForceType(1);
                    } else if (info.getIndex() == 2) {
                        mPlayerVideoInfo.setPlayerForceType(2);
                    } else {
                        mPlayerVideoInfo.setPlayerForceType(0);
                    }
                }
            }
        } else {
            // Outside loop mode the play type is 2, the play scene is "3", and no play mode is
            // set.
            mPlayerVideoInfo.setPlayType(2);

            String channelID = "";
            if (dataLogic != null) {
                channelID = dataLogic.getActiveChannelId();
            }
            mPlayerVideoInfo.setReportExtraInfo(buildReportExtraInfo(channelID, String.valueOf(3)));

            HashMap<String, String> mRptDict = new HashMap<>();
            mRptDict.put("round_play_id", roundPlayId);
            mRptDict.put("cms_name", cmsName);
            mRptDict.put("ChannelID", channelID);
            mRptDict.put("PlayScene", String.valueOf(3));
            mPlayerVideoInfo.setReportInfoMap(mRptDict);
            mPlayerVideoInfo.setPlayType(2);
        }

        // Any non-zero count marks the video as charged.
        mPlayerVideoInfo.setNeedCharge(currentVideo.getCount() == 0? false : true);     //是否收费，收费为true，不收费为flase
        videoView.setPlayerVideoInfo(mPlayerVideoInfo);
    }

    /**
     * A null array keeps the current flags; the menu is refreshed either way.
     */
    private void setSwitchState(char[] con) {
        if (con != null) {
            switchFlags = con;
        }
        updateSwitchView();
    }

    /**
     * Returns true unless a checker exists and the order is 0 or more. For example, when
     * getBidType returns -1 for a channel with no videos, the channel is treated as playable and
     * no pay tip is shown.
     */
    final boolean isVipChannel(int order) {
        boolean result = true;
        if (order > -1 && vipChecker != null) {
            result = vipChecker.isVipChannelForBid(order);
        }
        return result;
    }

    /**
     * Same lookup as getBidType, but returns the first video extra's order. showNeedPayTip uses it
     * to choose the tip text.
     */
    private int getBidFlag(int channel_index) {
        if (dataLogic == null) {
            return -1;
        }

        if (dataLogic.getChannelData() == null ||
                dataLogic.getChannelData().getChannelList() == null ||
                dataLogic.getChannelData().getChannelList().isEmpty()) {
            return -1;
        }

        if (dataLogic.getChannelData().getChannelList().size() > channel_index) {
            RotatePlayerChannelInfo channel;
            channel = (RotatePlayerChannelInfo) dataLogic.getChannelData().getChannelList().get(channel_index);
            if (channel == null || channel.getVideos() == null || channel.getVideos().size() <= 0) {
                return -1;
            }
            return ((ChannelExtra) channel.getVideos().get(0)).getOrder();
        }
        return -1;
    }

    /**
     * Writes the flag both to the default SharedPreferences and to the Cocos2dx key store under
     * the same key. A flag of 1 also records the current round-play id and cms name.
     */
    final void saveDefaultSet(int id) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        pref.edit().putInt("RotateDataLogic_default_set", id).apply();
        Cocos2dxHelper.setIntegerForKey("RotateDataLogic_default_set", id);

        if (id == 1) {
            pref.edit().putString("rotate_last_round_play_id", roundPlayId).apply();
            pref.edit().putString("rotate_last_cms_name", cmsName).apply();
        }

        TVCommonLog.i("RotatePlayController", "saveDefaultSet flag = " + id + " cms_name = " + cmsName + " mRoundPlayId = " + roundPlayId);
    }

    /**
     * Promotes the head of loopVideoQueue to the current video and returns true. With an empty
     * queue or no view, it stops the countdown task and returns false.
     */
    final boolean switchCurPlayingVideo() {
        boolean ret = true;
        if ((loopVideoQueue == null) || loopVideoQueue.isEmpty() || (videoView == null)) {
            cancelPositionTask();
            ret = false;
        } else {

            // currentVideo must be set before playVideo, because playVideo builds its request from
            // that field; the entry is removed from the queue only afterwards.
            currentVideo = loopVideoQueue.get(0);

            playVideo("LOOP");
            loopVideoQueue.remove(0);

            videoView.updateInfoView();

            // Moves the data logic's start index forward by one so the view's list highlights the
            // promoted video.
            if ((dataLogic != null) && (dataLogic.getVideoData() != null)) {
                int start = dataLogic.getVideoData().getStartIndex();
                dataLogic.getVideoData().setStartIndex(start + 1);
                if (TextUtils.isEmpty(channelIdFilter) ||
                        TextUtils.equals(dataLogic.getActiveChannelId(), channelIdFilter)) {
                    videoView.setVideoList(dataLogic.getVideoData().getStartIndex(), dataLogic.getVideoData().getVideoList());
                }
            }

            // A pending ad makes the position start below zero; 15000 ms gives -15. Integer
            // division drops the remainder, so 1500 ms gives -1. The offset is cleared at once so
            // the next promotion does not apply it again.
            position = -pendingOffset / 1000;
            pendingOffset = 0;
            startPositionTask();
        }
        TVCommonLog.i("RotatePlayController", "switchCurPlayingVideo success = " + ret);
        return ret;
    }

    /**
     * Reads the guider-tips preference, which defaults to true when absent. Any exception while
     * reading it yields false.
     */
    private boolean getGuiderTipsShow() {
        boolean show = false;
        try {
            show = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("rotate_guider_tips_show", true);
        } catch (Exception e) {
        }
        TVCommonLog.i("RotatePlayController", "getGuiderTipsShow = " + show);
        return show;
    }

    /**
     * Pushes switchFlags to the view's menu. For flags "010", the settings item is hidden and the
     * other two are shown. It expects videoView to be set, as init does before calling it.
     */
    private void updateSwitchView() {
        if (switchFlags == null || switchFlags.length < 3) {
            return;
        }
        boolean showSetting = true;
        boolean showChannelList = true;
        boolean showCurWindow = true;

        if (switchFlags[1] != '0') {
            showSetting = false;
        }
        if (switchFlags[2] != '0') {
            showChannelList = false;
        }

        if (switchFlags[0] != '0') {
            showCurWindow = false;
        }
        videoView.setMenuShowParam(showSetting, showChannelList, showCurWindow);
    }

    /**
     * Replaces any running buffer task with a fresh one that first runs after one second and then
     * every second. A cancelled TimerTask cannot be scheduled again, so a new instance is built
     * each time.
     */
    final void startBufferTask() {
        TVCommonLog.i("RotatePlayController", "startBufferTask");

        cancelBufferTask();

        // The timer is created lazily and shared with the countdown task; only cancelTimer
        // discards it.
        if (timer == null) {
            timer = new Timer();
        }
        bufferTask = new ProgressTimerTask(this);
        timer.scheduleAtFixedRate(bufferTask, 1000L, 1000L);
    }

    final void cancelBufferTask() {
        if (bufferTask != null) {
            bufferTask.cancel();
        }
    }

    /**
     * Same replace-and-schedule pattern as startBufferTask, applied to the countdown task.
     */
    final void startPositionTask() {
        TVCommonLog.i("RotatePlayController", "startPostionTask");
        cancelPositionTask();

        if (timer == null) {
            timer = new Timer();
        }
        positionTask = new CountdownTimerTask(this);
        timer.scheduleAtFixedRate(positionTask, 1000L, 1000L);
    }

    /**
     * Triggers the next-video update when exactly eight seconds are left. For example, end time
     * 300 and position 292 give 8, so updateCurrentVideo is called with 8000 ms. Only an exact 8
     * triggers it; a position that moves from 291 to 293 skips the update.
     */
    final void checkPositionUpdate() {
        if (currentVideo == null) {
            return;
        }

        long duration = currentVideo.getEndTime() - position;
        if (duration == 8) {
            updateCurrentVideo(duration * 1000);
        }
    }

    /**
     * Cancels the countdown task and the whole timer and drops both references. Timer.cancel also
     * discards the buffer task, and a later start call creates a new timer.
     */
    private void cancelTimer() {
        TVCommonLog.i("RotatePlayController", "cacelTimer");
        if (positionTask != null) {
            positionTask.cancel();
        }
        positionTask = null;

        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    final void cancelPositionTask() {
        if (positionTask != null) {
            positionTask.cancel();
        }
    }

    /**
     * Enables the next-video tips only while switch 0 is '0'. A flag array that is too short
     * leaves the tips enabled.
     */
    final void updateVipState() {
        boolean playEnabled = true;
        if (switchFlags != null && switchFlags.length >= 3) {
            if (switchFlags[0] != '0') {
                playEnabled = false;
            }
        }

        if (videoView != null) {
            videoView.showNextVideoTips(playEnabled);
        }
    }

    /**
     * Hands the view every listener it uses. Listeners set through setToastListener after init are
     * not passed on, because this runs only from init. The login listener is attached only outside
     * loop mode.
     */
    private void bindViewListeners() {
        if (videoView != null) {
            videoView.setStateListener(playerCallback);
            videoView.setProgressListener(progressListener);
            videoView.setDefinitionSwitchListener(infoListener);
            videoView.setPayListener(playerEventListener2);
            videoView.setVipListener(toastListener);
            videoView.setChannelChangeListener(timeUpdateListener);
            videoView.setDefinitionListener(definitionChangeListener);
            videoView.setPlayInfoProvider(this);
            videoView.setTipsListener(playerInfoListener);
            videoView.setSourceListener(bufferListener);
            videoView.setBackListener(finishListener);
            // Auto play on the view follows the guider-tips preference.
            videoView.setAutoPlayEnabled(getGuiderTipsShow());
            if (!loopMode) {
                videoView.setLoginListener(readyListener);
            }
        }
    }

    /**
     * Refreshes the view's channel menu with the full channel list and the active index, and does
     * nothing when any of the data logic, channel data or view is missing.
     */
    final void updateLeftMenuView() {
        if (dataLogic == null) {
            return;
        }
        ChannelListData channelData = dataLogic.getChannelData();
        if (channelData == null) {
            return;
        }
        if (videoView == null) {
            return;
        }
        ArrayList<RotatePlayerChannelInfo> list = channelData.getChannelList();
        if (list != null) {
            TVCommonLog.i("RotatePlayController", "updateLeftMenuView index = " + dataLogic.getActiveChannelIndex());
            videoView.setChannelList(dataLogic.getActiveChannelIndex(), list);
        }
    }

    /**
     * Advances the data logic to its next video and then redraws the channel menu.
     */
    private void refreshChannels() {
        if (dataLogic == null) {
            return;
        }
        dataLogic.switchNextVideo();
        updateLeftMenuView();
    }

    /**
     * Builds the yes/no default-set menu. A stored value of 0, or no stored value, selects index 1
     * ("否"); any other stored value selects index 0 ("是"). saveDefaultSet(1) therefore shows "是"
     * the next time this runs.
     */
    private void initDefaultSetList() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        int defaultSet = pref.getInt("RotateDataLogic_default_set", 0);

        if (defaultSetItems == null) {
            defaultSetItems = new ArrayList<String>();
        }
        defaultSetItems.clear();
        defaultSetItems.add("是");
        defaultSetItems.add("否");
        defaultSet = (defaultSet == 0) ? 1 : 0;
        if (videoView != null) {
            videoView.setDefaultSetList(defaultSet, defaultSetItems);
        }
        TVCommonLog.i("RotatePlayController", "initDefaultSetList");
    }


    /**
     * Gives the view a one-item detail menu whose label comes from a string resource looked up
     * through the application context.
     */
    private void initVideoDetailList() {
        ArrayList<String> items = new ArrayList<String>();
        String preview = QQLiveApplication.getAppContext().getResources().getString(ResHelper.getStringResIDByName(QQLiveApplication.getAppContext(), "rotate_player_video_detail"));
        items.add(preview);
        if (videoView != null) {
            videoView.setVideoDetailList(items);
        }
        TVCommonLog.i("RotatePlayController", "initVideoDetailList");
    }

    /**
     * Shows the loading view; switchChannel and resume call it while new data is fetched.
     */
    final void clearVideoView() {
        if (videoView != null) {
            videoView.showLoading();
        }
    }

    /**
     * Hides the loading view.
     */
    final void resetVideoView() {
        if (videoView != null) {
            videoView.hideLoading();
        }
    }

    /**
     * In loop mode it returns the counted seconds as milliseconds, for example 42 becomes 42000.
     * Otherwise it reads the view's position in milliseconds; when that is positive and a video is
     * current, it stores the whole seconds (123456 ms becomes 123) and checks the eight-second
     * trigger.
     */
    @Override
    public long getPosition() {
        long offset = 0L;
        if (loopMode) {
            offset = position * 1000;
        } else {
            if (videoView != null) {
                offset = videoView.getCurrentPosition();
            }
            if (currentVideo != null && offset > 0L) {
                position = offset / 1000;
                checkPositionUpdate();
            }
        }
        TVCommonLog.i("RotatePlayController", "getCurrentPosition position=" + offset);
        return offset;
    }

    /**
     * Returns the active channel's id, not a video id; it returns null when there is no data logic
     * or no channel data.
     */
    @Override
    public String getVideoId() {
        if (dataLogic == null) {
            return null;
        }

        String channelid = null;
        ChannelListData channelData = dataLogic.getChannelData();
        if (channelData != null) {
            channelid = ((RotatePlayerChannelInfo) channelData.getChannelList().get(dataLogic.getActiveChannelIndex())).getChannelId();
        }
        TVCommonLog.i("RotatePlayController", "getChannelId channelid=" + channelid);
        return channelid;
    }
    /**
     * Returns the current video's title, or an empty string when nothing is playing.
     */
    @Override
    public String getChannelId() {

        String title = currentVideo == null ? "" : currentVideo.getTitle();
        TVCommonLog.i("RotatePlayController", "getVideoTitle title=" + title);
        return title;
    }

    /**
     * Returns the next video's title. In loop mode, with a video queued, that is the queue head.
     * Otherwise it is the entry after the start index, but only when that entry exists; with 5
     * videos, start index 3 gives entry 4, and start index 4 gives an empty string.
     */
    @Override
    public String getDefinition() {
        String title = "";

        if ((loopVideoQueue != null) && (!loopVideoQueue.isEmpty())) {
            RotateVideo data = loopVideoQueue.get(0);

            if (data != null) {
                title = data.getTitle();
            }
        } else if (dataLogic != null) {
            NextVideoInfo videoInfo = dataLogic.getVideoData();
            if (videoInfo != null) {

                List<RotateVideo> list = videoInfo.getVideoList();

                if (list != null && !list.isEmpty() &&
                        (videoInfo.getStartIndex() + 1 <= list.size() - 1)) {
                    title = ((RotateVideo) videoInfo.getVideoList().get(videoInfo.getStartIndex() + 1)).getTitle();
                }
            }
        }

        TVCommonLog.i("RotatePlayController", "getNextVideoTitle title=" + title);
        return title;
    }

    /**
     * Returns the active channel's tag. It uses the first video extra's image URL and falls back
     * to the first episode's name when the URL is empty. It returns null when data is missing or
     * the active index is outside the list.
     */
    @Override
    public String getAlbumId() {
        TVCommonLog.i("RotatePlayController", "getChannelTag");

        if (dataLogic == null) {
            return null;
        }
        String tag = null;
        ChannelListData channelData = dataLogic.getChannelData();
        List<RotatePlayerChannelInfo> channelList;
        if (channelData != null &&
                (channelList = channelData.getChannelList()) != null &&
                dataLogic.getActiveChannelIndex() < channelList.size()) {
            RotatePlayerChannelInfo activeChannel = channelList.get(dataLogic.getActiveChannelIndex());
            List<ChannelExtra> videos = activeChannel.getVideos();
            ChannelExtra extra;
            if (videos != null && !videos.isEmpty() && (extra = videos.get(0)) != null) {
                tag = extra.getImageUrl();
            }

            if (TextUtils.isEmpty(tag)) {
                List<RotateMenuItem> items = activeChannel.getEpisodes();
                RotateMenuItem item;
                if (items != null && items.size() > 0 && (item = items.get(0)) != null) {
                    tag = item.getName();
                }
            }
        }
        TVCommonLog.i("RotatePlayController", "getChannelTag tag=" + tag);
        return tag;
    }

    /**
     * Formats the next video's start time as HH:mm in the device's default time zone. The time is
     * taken in seconds from the queue head or from the entry after the start index, then converted
     * to milliseconds with elapsedMillis added. With no next video it formats just elapsedMillis
     * from the epoch.
     */
    @Override
    public String getFormat() {
        long time = 0;
        if ((loopVideoQueue != null) && (!loopVideoQueue.isEmpty())) {
            RotateVideo data = loopVideoQueue.get(0);

            if (data != null) {
                time = data.getStartTime();
            }
        } else if (dataLogic != null) {
            NextVideoInfo videoInfo = dataLogic.getVideoData();
            if (videoInfo != null) {

                List<RotateVideo> list = videoInfo.getVideoList();

                if (list != null && !list.isEmpty() &&
                        (videoInfo.getStartIndex() + 1 <= list.size() - 1)) {
                    time = ((RotateVideo) videoInfo.getVideoList().get(videoInfo.getStartIndex() + 1)).getStartTime();
                }
            }
        }
        String strTime = new SimpleDateFormat("HH:mm").format(new Date(time * 1000 + elapsedMillis));
        TVCommonLog.i("RotatePlayController", "getNextVideoStartTime time=" + strTime);
        return strTime;
    }

    /**
     * Starts from the common login properties and adds device, route and round-play fields for the
     * player's report. A JSONException is only logged, and the partly filled object is still
     * serialised.
     */
    public String buildReportExtraInfo(String channelID, String playScene) {
        JSONObject infos = QQLiveUtils.getLoginCommonProperties();
        try {
            infos.put("guid", Cocos2dxHelper.getGUID());
            infos.put("qua", Cocos2dxHelper.getTvAppQUA(false));
            infos.put("appid", "QQ_OPEN_APP_ID");
            infos.put("player_path", AndroidNDKSyncHelper.getUserRoutesImpl());
            infos.put("video_type", AndroidNDKSyncHelper.getVideoTypeImpl());
            infos.put("person_status", AndroidNDKSyncHelper.getPersonStatusImpl());
            infos.put("ChannelID", channelID);
            infos.put("PlayScene", playScene);
            infos.put("round_play_id", roundPlayId);
            infos.put("cms_name", cmsName);
        } catch (JSONException e) {
            TVCommonLog.d("RotatePlayController", e.getMessage());
        }

        return infos.toString();
    }

    /**
     * Asks the data logic for the channel list again; the result comes back through onDataUpdate.
     */
    public void reloadCurrentChannel() {
        if (dataLogic != null) {
            dataLogic.requestChannelsFromServer();
        }
    }

    /**
     * Retry after an error page: the channel list is loaded again and playback goes on from the
     * active channel, with the loading view shown meanwhile.
     */
    public void resume() {
        reloadCurrentChannel();
        clearVideoView();
    }

    /**
     * Sets up the controller for one activity. context, the handler and videoView are assigned
     * first because the menu builders and updateSwitchView need them. A non-empty name or id
     * replaces the stored cms name or round-play id, while the data logic always receives the raw
     * values.
     */
    public void init(Activity activity, boolean mode, String cid, RotatePlayerVideoView rotateVideoView,
                     char[] state, String name, String id) {
        playing = true;
        context = activity;
        loopMode = mode;
        loopVideoQueue = new ArrayList<>();
        // The handler runs on the activity's main looper, so every posted runnable runs on the UI
        // thread.
        handler = new Handler(context.getMainLooper());
        videoView = rotateVideoView;
        videoView.setRoundPlayInfo(name, id);

        if (state != null) {
            switchFlags = state;
        }

        initDefaultSetList();
        initVideoDetailList();
        updateSwitchView();

        if (!TextUtils.isEmpty(id)) {
            roundPlayId = id;
        }
        if (!TextUtils.isEmpty(name)) {
            cmsName = name;
        }

        dataLogic = new RotateDataLogic(name, id);
        // Each listener is removed before it is added so it is registered with the new data logic
        // only once.
        dataLogic.removeDataListener((DataChangeListener) this);
        dataLogic.removeStateListener((DataUpdateListener) this);
        dataLogic.addDataListener((DataChangeListener) this);
        dataLogic.addStateListener((DataUpdateListener) this);
        dataLogic.setCallback((VideoListListener) this);
        // Data-logic init comes after every field it may call back into is ready; the view
        // listeners are bound right after.
        dataLogic.init(activity, cid);

        bindViewListeners();

        TVCommonLog.i("RotatePlayController", "init");
    }

    /**
     * Accepts a video list only when its channel id equals channelIdFilter; with an empty filter,
     * only a list tagged with an empty id passes. A null info clears the view's list, and -1 tells
     * the view no start index applies.
     */
    @Override
    public void onVideoList(NextVideoInfo nextVideoInfo, String channelId) {

        if (dataLogic == null || videoView == null) {
            return;
        }

        if (!TextUtils.equals(channelId, channelIdFilter)) {
            return;
        }
        currentVideoList = nextVideoInfo;
        List<RotateVideo> list = nextVideoInfo == null ? null : nextVideoInfo.getVideoList();
        videoView.setVideoList(-1, list);
    }

    /**
     * Handles channel-list results. An error during the first load stops all tasks and goes to
     * errorListener; errors on later loads fall through to the normal handling below.
     */
    @Override
    public void onDataUpdate(RotateDataLogic.InitStatus status, RotateDataLogic.UpdateFlag updateFlag, RotateErrorInfo rotateErrorInfo) {
        TVCommonLog.i("RotatePlayController", "onChannelsDataChange status= " + status.getCode() +
                " updateFlag =" + updateFlag.getCode() + " errorcode = " + (rotateErrorInfo == null ? -1 : rotateErrorInfo.getSubCode()) +
                " errortype=" + (rotateErrorInfo == null ? -1 : rotateErrorInfo.getCode()));
        if (rotateErrorInfo != null && status.equals(RotateDataLogic.InitStatus.INIT_FIRST)) {
            cancelAllTasks();
            if (errorListener != null) {
                errorListener.onErrorListener(rotateErrorInfo.getCode(), rotateErrorInfo.getSubCode());
            }
            return;
        }

        if (dataLogic == null) {
            return;
        }

        ChannelListData channelData = dataLogic.getChannelData();
        if (channelData == null || channelData.getChannelList() == null) {
            return;
        }

        // A non-empty play key from the server replaces the menu switch flags character by
        // character.
        String key = channelData.getPlayKey();
        if (!TextUtils.isEmpty(key)) {
            setSwitchState(key.toCharArray());
        }

        // On the first load, the active channel id is corrected against the new list and the
        // active channel is switched to at once.
        if (status.getCode() == RotateDataLogic.InitStatus.INIT_FIRST.getCode()) {
            dataLogic.correctActiveChannelId();
            switchChannel(dataLogic.getActiveChannelIndex(), 0);
        } else if (status.getCode() == RotateDataLogic.InitStatus.INIT_OTHER.getCode()) {
            if (updateFlag.getCode() == RotateDataLogic.UpdateFlag.UPDATE_YES.getCode()) {
                int channelIndex = dataLogic.findActiveChannelIndex();
                if (channelIndex <= -1) {
                    switchChannel(channelData.getStartIndex(), 0);
                } else if (channelIndex != dataLogic.getActiveChannelIndex()) {
                    dataLogic.setActiveChannel(channelIndex);
                    refreshChannels();
                }
            } else {
                refreshChannels();
            }
        } else if (status.getCode() == RotateDataLogic.InitStatus.INIT_AUTO_REFRESH.getCode()) {
            if (updateFlag.getCode() == RotateDataLogic.UpdateFlag.UPDATE_YES.getCode()) {
                int channelIndex = dataLogic.findActiveChannelIndex();
                if (channelIndex > -1) {
                    if (channelIndex != dataLogic.getActiveChannelIndex()) {
                        dataLogic.setActiveChannel(channelIndex);
                    }
                    updateLeftMenuView();
                } else {
                    switchChannel(channelData.getStartIndex(), 0);
                }
            }
        }
    }

    /**
     * Handles video-data results. On success, later loads prepare the next video when a player
     * exists; the first load, or a load without a player, creates a player if needed, hides the
     * status bar and starts playing. Each success then schedules the next channel auto refresh.
     */
    @Override
    public void onDataChange(RotateDataLogic.InitStatus status, RotateDataLogic.UpdateFlag updateFlag, RotateErrorInfo rotateErrorInfo) {
        TVCommonLog.i("RotatePlayController", "onNextVideoDataChange status= " + status.getCode() +
                " updateFlag=" + updateFlag.getCode() + " errorcode = " + (rotateErrorInfo == null ? -1 : rotateErrorInfo.getSubCode()) +
                " errortype=" + (rotateErrorInfo == null ? -1 : rotateErrorInfo.getCode()));
        if (dataLogic == null) {
            return;
        }
        if (rotateErrorInfo == null) {
            if (status.getCode() != RotateDataLogic.InitStatus.INIT_FIRST.getCode() && mediaPlayerCreated) {
                prepareNextVideo();
            } else {
                if (!mediaPlayerCreated) {
                    createMediaPlayer();
                }
                StatusBarControlProxy.getInstance().hideStatusBar(context.getPackageName(), "");
                playCurrentVideo();
            }
            dataLogic.autoRefreshChannels();
        } else {
            cancelAllTasks();
            if (rotateErrorInfo.getSubCode() == 30001) {
                if (dataLogic.getChannelData() == null || dataLogic.getChannelData().getChannelList().isEmpty()) {
                    dataLogic.requestChannelsFromServer();
                } else if (dataLogic.getActiveChannelIndex() != dataLogic.getChannelData().getStartIndex()) {
                    if (toastListener != null && context != null) {
                        int msgId = ResHelper.getStringResIDByName(context, "rotate_play_channel_not_exist");
                        toastListener.onShowToastInfo(msgId, 1);
                    }
                    switchChannel(dataLogic.getChannelData().getStartIndex(), 0);
                } else if (videoView != null) {
                    videoView.showError(rotateErrorInfo.getCode(), rotateErrorInfo.getSubCode(), 0, null);
                }
            } else if (videoView != null) {
                videoView.showError(rotateErrorInfo.getCode(), rotateErrorInfo.getSubCode(), 0, null);
            }
        }
    }

    public void setDataChangeListener(DetailNavigator dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    public void setErrorListener(PlayerErrorCallback errorListener) {
        this.errorListener = errorListener;
    }

    public void setVipChecker(VipChannelChecker vipChecker) {
        this.vipChecker = vipChecker;
    }

    public void setToastListener(ToastInfoListener toastListener) {
        this.toastListener = toastListener;
    }

    /**
     * Stored as infoListener2; the view's definition-switch listener stays the built-in
     * infoListener.
     */
    public void setInfoListener(VideoPreparationListener infoListener) {
        this.infoListener2 = infoListener;
    }


    /**
     * Recycles the player, cancels a pending resume, empties the loop queue and forgets the
     * current video. Timer tasks keep running. After release, context is null, so this returns at
     * once.
     */
    public void onStop() {

        TVCommonLog.i("RotatePlayController", "onStop");
        if (context == null) {
            return;
        }
        recycleVideoPlayer();

        playing = false;
        handler.removeCallbacks(resumeRunnable);
        if (loopVideoQueue != null) {
            loopVideoQueue.clear();
        }
        currentVideo = null;
    }

    /**
     * Stops the timer, clears playback state, the static loop flag and every external listener,
     * and resets the data logic while keeping the instance. The controller needs init again before
     * further use.
     */
    public void release() {
        cancelTimer();
        playing = false;
        mediaPlayerCreated = false;
        videoView = null;
        loopMode = false;
        elapsedMillis = 0;
        pendingOffset = 0;
        context = null;

        dataChangeListener = null;
        errorListener = null;
        toastListener = null;
        vipChecker = null;
        infoListener2 = null;

        videoView = null;
        if (dataLogic != null) {
            dataLogic.reset();
        }

    }


    /**
     * 当前频道标题
     */
    @Override
    public String getSource() {
        if (dataLogic == null) {
            return null;
        }

        String title = null;
        ChannelListData channelData = dataLogic.getChannelData();
        if (channelData != null) {
            title = ((RotatePlayerChannelInfo) channelData.getChannelList().get(dataLogic.getActiveChannelIndex())).getChannelName();
        }

        TVCommonLog.i("RotatePlayController", "getChannelTitle title=" + title);
        return title;

    }

    /**
     * 播放当前视频
     */
    public void playCurrentVideo() {
        if (videoView == null || dataLogic == null) {
            return;
        }
        if(!videoView.hasMediaPlayer()){
            createMediaPlayer();
        }
        // This local shadows the field of the same name and is not stored into it.
        NextVideoInfo currentVideoList = dataLogic.getVideoData();
        if (currentVideoList == null || currentVideoList.getCurrentVideo() == null) {
            StatUtil.reportEagleEye(QQLiveApplication.getAppContext(), 4, "rotatePlayer", 1009, 1, "video to play is null");
            return;
        }

        RotateVideo currentVideo = currentVideoList.getCurrentVideo();
        videoView.setVideoList(currentVideoList.getStartIndex(), currentVideoList.getVideoList());
        // The billing check runs after the list is shown but before any request is built, so a
        // paid channel still lists its videos.
        if (!isVipChannel(getBidType(dataLogic.getActiveChannelIndex()))) {
            showNeedPayTip(dataLogic.getActiveChannelIndex());
            return;
        }

        TVK_UserInfo mTVKUserInfo = new TVK_UserInfo();
        setLoginInfo(mTVKUserInfo);
        mTVKUserInfo.setVip(VipManagerProxy.isVip());

        TVK_PlayerVideoInfo mPlayerVideoInfo = new TVK_PlayerVideoInfo();
        mPlayerVideoInfo.setVid(currentVideo.getVid());
        mPlayerVideoInfo.setCid(currentVideo.getCid());

        if (loopMode) {
            String channelID = "";
            if (dataLogic != null) {
                channelID = dataLogic.getActiveChannelId();
            }

            mPlayerVideoInfo.setReportExtraInfo(buildReportExtraInfo(channelID, ""));

            HashMap<String, String> rptMap = new HashMap<>();
            rptMap.put("round_play_id", roundPlayId);
            rptMap.put("cms_name", cmsName);
            rptMap.put("ChannelID", channelID);
            rptMap.put("PlayScene", "");
            rptMap.put("tupe", StatUtil.getCurrentTupe());
            rptMap.put("ref_tupe", StatUtil.getPreviousTupe());
            mPlayerVideoInfo.setReportInfoMap(rptMap);

            mPlayerVideoInfo.setPlayType(8);
            mPlayerVideoInfo.setPlayMode("LOOP_PRE");
            if (dataLogic != null) {
                RotatePlayerChannelInfo info = dataLogic.getActiveChannel();
                if (info != null) {
                    if (info.getIndex() == 1) {
                        mPlayerVideoInfo.setPlayerForceType(1);
                    } else if (info.getIndex() == 2) {
                        mPlayerVideoInfo.setPlayerForceType(2);
                    } else {
                        mPlayerVideoInfo.setPlayerForceType(0);
                    }
                }
            }
        } else {
            mPlayerVideoInfo.setPlayType(2);
            mPlayerVideoInfo.setPlayMode("LOOP_PRE");
            //上报来源
            String channelID = "";
            if (dataLogic != null) {
                channelID = dataLogic.getActiveChannelId();
            }
            mPlayerVideoInfo.setReportExtraInfo(buildReportExtraInfo(channelID, String.valueOf(3)));

            HashMap<String, String> rptMap = new HashMap<>();
            rptMap.put("round_play_id", roundPlayId);
            rptMap.put("ChannelID", channelID);
            rptMap.put("cms_name", cmsName);
            rptMap.put("PlayScene", String.valueOf(3));
            rptMap.put("tupe", StatUtil.getCurrentTupe());
            rptMap.put("ref_tupe", StatUtil.getPreviousTupe());
            mPlayerVideoInfo.setReportInfoMap(rptMap);
        }

        mPlayerVideoInfo.setNeedCharge(currentVideo.getCount() == 0 ? false : true);     //是否收费，收费为true，不收费为flase
        String defination = AppUtils.getSystemDefinitionSetting(context);

        if (TextUtils.isEmpty(currentVideo.getCid()) && TextUtils.isEmpty(currentVideo.getVid())) {
            String reportString = "cid and vid is null";
            StatUtil.reportEagleEye(QQLiveApplication.getAppContext(), 4, "rotatePlayer", 1009, 1, reportString);
        }
        // The start offset is in seconds. For example, end 100 with offset 95 starts at 88, and
        // end 5 with offset 3 gives -7, which is clamped to 0.
        long offset = currentVideo.getSourceType();
        // 距结束不足12秒时从结束前12秒起播
        if (currentVideo.getEndTime() - offset < 12) {
            offset = currentVideo.getEndTime() - 12;
            if (offset < 0) {
                offset = 0;
            }
        }
        // Only loop mode tracks its own position, so only loop mode seeds it from the start
        // offset.
        if (loopMode) {
            position = offset;
        }
        TVCommonLog.i("RotatePlayController", "offset\uff1a" + offset);
        videoView.openMediaPlayer(mTVKUserInfo, mPlayerVideoInfo, defination, offset * 1000, 0);
        // A fresh open replaces anything prepared earlier, so the queue is emptied after the
        // player is opened.
        if (loopVideoQueue != null) {
            loopVideoQueue.clear();
        }
        elapsedMillis = 0;
        this.currentVideo = currentVideo;
        playing = true;

        ChannelListData channelData = dataLogic.getChannelData();
        StringBuilder sb = new StringBuilder();
        sb.append("RotatePlayController player_start channeltitle =");
        if (channelData != null && channelData.getChannelList() != null && dataLogic.getActiveChannelIndex() < channelData.getChannelList().size()) {
            sb.append(((RotatePlayerChannelInfo) channelData.getChannelList().get(dataLogic.getActiveChannelIndex())).getChannelName())
                    .append(" channelId=").append(((RotatePlayerChannelInfo) channelData.getChannelList().get(dataLogic.getActiveChannelIndex())).getChannelId())
                    .append(" cid = ").append(currentVideo.getCid())
                    .append(" vid=").append(currentVideo.getVid());
        } else {
            sb.append("null ,channelsdata = null");
        }

        TVCommonLog.i("RotatePlayController", sb.toString() + " player = " + mPlayerVideoInfo.getPlayerForceType());
    }

    /**
     * 预加载下一个视频
     */
    public void prepareNextVideo() {
        if (videoView == null || dataLogic == null) {
            return;
        }
        if(!videoView.hasMediaPlayer()){
            createMediaPlayer();
        }
        NextVideoInfo currentVideoList = dataLogic.getVideoData();
        if (currentVideoList == null || currentVideoList.getCurrentVideo() == null) {
            StatUtil.reportEagleEye(QQLiveApplication.getAppContext(), 4, "rotatePlayer", 1009, 1, "video to play is null");
            return;
        }
        RotateVideo currentVideo = currentVideoList.getCurrentVideo();
        if (TextUtils.isEmpty(channelIdFilter) ||
                TextUtils.equals(dataLogic.getActiveChannelId(), channelIdFilter)) {
            videoView.setVideoList(currentVideoList.getStartIndex(), currentVideoList.getVideoList());
        }

        TVK_UserInfo mTVKUserInfo = new TVK_UserInfo();
        TVK_PlayerVideoInfo mPlayerVideoInfo = new TVK_PlayerVideoInfo();
        setLoginInfo(mTVKUserInfo);
        mTVKUserInfo.setVip(VipManagerProxy.isVip());
        mPlayerVideoInfo.setVid(currentVideo.getVid());
        mPlayerVideoInfo.setCid(currentVideo.getCid());
        mPlayerVideoInfo.setNeedCharge(currentVideo.getCount() == 0 ? false : true);     //是否收费，收费为true，不收费为flase
        String defination = AppUtils.getSystemDefinitionSetting(context);

        if (TextUtils.isEmpty(currentVideo.getCid()) && TextUtils.isEmpty(currentVideo.getVid())) {
            String reportString = "cid and vid is null";
            StatUtil.reportEagleEye(QQLiveApplication.getAppContext(), 4, "rotatePlayer", 1009, 1, reportString);
        }

        if (loopMode) {
            String channelID = "";
            if (dataLogic != null) {
                channelID = dataLogic.getActiveChannelId();
            }
            mPlayerVideoInfo.setReportExtraInfo(buildReportExtraInfo(channelID, ""));

            HashMap<String, String> rptMap = new HashMap<>();
            rptMap.put("round_play_id", roundPlayId);
            rptMap.put("cms_name", cmsName);
            rptMap.put("ChannelID", channelID);
            rptMap.put("PlayScene", "");
            mPlayerVideoInfo.setReportInfoMap(rptMap);
            mPlayerVideoInfo.setPlayType(8);
            if (dataLogic != null) {
                RotatePlayerChannelInfo info = dataLogic.getActiveChannel();
                if (info != null) {
                    if (info.getIndex() == 1) {
                        mPlayerVideoInfo.setPlayerForceType(1);
                    } else if (info.getIndex() == 2) {
                        mPlayerVideoInfo.setPlayerForceType(2);
                    } else {
                        mPlayerVideoInfo.setPlayerForceType(0);
                    }
                }
            }
            // No player is opened here; the view receives the request in advance, and the
            // controller's own current video changes only when the queue is promoted.
            mPlayerVideoInfo.setPlayMode("LOOP");
            videoView.setNextLoopVideo(mPlayerVideoInfo, "");
            if (loopVideoQueue == null) {
                loopVideoQueue = new ArrayList<>();
            }
            loopVideoQueue.add(currentVideo);
            TVCommonLog.i("RotatePlayController", "RotatePlayController LOOP_VOD mRotatePlayerVideoView.setNextVideoInfo cid = " + mPlayerVideoInfo.getCid() + "vid=" + mPlayerVideoInfo.getVid() + " player = " + mPlayerVideoInfo.getPlayerForceType());
        } else {
            mPlayerVideoInfo.setPlayType(2);
            mPlayerVideoInfo.setPlayMode("LOOP");

            //上报来源
            String channelID = "";
            if (dataLogic != null) {
                channelID = dataLogic.getActiveChannelId();
            }
            mPlayerVideoInfo.setReportExtraInfo(buildReportExtraInfo(channelID, String.valueOf(3)));

            HashMap<String, String> rptMap = new HashMap<>();
            rptMap.put("round_play_id", roundPlayId);
            rptMap.put("cms_name", cmsName);
            rptMap.put("ChannelID", channelID);
            rptMap.put("PlayScene", String.valueOf(3));
            mPlayerVideoInfo.setReportInfoMap(rptMap);

            // Outside loop mode the next video replaces the current one immediately, starting at
            // zero instead of a scheduled offset.
            videoView.openMediaPlayer(mTVKUserInfo, mPlayerVideoInfo, defination, 0, 0);
            this.currentVideo = currentVideo;
            if (loopVideoQueue != null) {
                loopVideoQueue.clear();
            }
            TVCommonLog.i("RotatePlayController", "RotatePlayController ONLINE_VOD mRotatePlayerVideoView.OpenMediaPlayer cid = " + mPlayerVideoInfo.getCid() + "vid=" + mPlayerVideoInfo.getVid() + " player = " + mPlayerVideoInfo.getPlayerForceType());
        }
        playing = true;
    }

    /**
     * Updates the active channel even while playing, but schedules the resume only when stopped:
     * after 15 seconds when the play option is shown, otherwise after 1 second. Any earlier
     * pending resume is replaced.
     */
    public void onResumeWithDelay(boolean showPlayOption, int channel_index) {
        TVCommonLog.i("RotatePlayController", "mResumeRunnable channel_index = " + channel_index);

        if (channel_index > -1 && dataLogic != null) {
            dataLogic.setActiveChannel(channel_index);
        }

        if (context == null || playing) {
            return;
        }
        handler.removeCallbacks(resumeRunnable);
        if (showPlayOption) {
            handler.postDelayed(resumeRunnable, 15000L);
        } else {
            handler.postDelayed(resumeRunnable, 1000);
        }
    }

    /**
     * Like onStop, but keeps the current video and any pending resume.
     */
    public void onPause() {
        TVCommonLog.i("RotatePlayController", "onPause");
        if (context == null) {
            return;
        }
        recycleVideoPlayer();

        playing = false;
        if (loopVideoQueue != null) {
            loopVideoQueue.clear();
        }
    }

    protected void createMediaPlayer() {
        if (videoView == null) {
            return;
        }

        // The flag records whether the view actually created the player, so a failed creation lets
        // later calls try again.
        mediaPlayerCreated = videoView.createMediaPlayer2(context);
        TVCommonLog.i("RotatePlayController", "createMediaPlayer created = " + mediaPlayerCreated + " mRotatePlayerVideoView isNULL = " + (videoView == null));
    }

    /**
     * The created flag is cleared only when a view exists to recycle.
     */
    public void recycleVideoPlayer() {
        TVCommonLog.i("RotatePlayController", "recycleVideoPlayer ");
        if (videoView != null) {
            videoView.recycle(0);
            mediaPlayerCreated = false;
        }
    }

    /**
     * Stops both timer tasks, clears the ad and elapsed offsets, and removes the two video-update
     * runnables. Pending channel switches and resumes stay queued, and the timer itself is kept.
     */
    public void cancelAllTasks() {
        cancelBufferTask();
        cancelPositionTask();
        pendingOffset = 0;
        elapsedMillis = 0;
        if (handler != null) {
            handler.removeCallbacks(updateVideoRunnable);
            handler.removeCallbacks(delayedRunnable);
        }
    }
}
