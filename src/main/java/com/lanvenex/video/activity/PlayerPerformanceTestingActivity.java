/*
 * Plays a list of test videos twice, first with the "system" player choice and then with "self",
 * and times each playback to build a summary report. onCreate saves the prior player choice and
 * selects "system"; on first window focus the player is created and its listeners registered, and
 * once onLoadingVideoCompletion supplies the list, initVideoPosition and startPlayer open the
 * videos in turn. Each video's VideoTestRecord, held in the map for the current mode, gets its
 * start time and received-byte baseline in startPlayer, prepared time in onVideoPrepared,
 * buffering and info timestamps in onInfo, and end time and bytes in onCompletion, or a failure
 * flag in onError. After each completion collectPlayStats writes a report to preferences and
 * external storage. When the list runs out the mode switches to "self", or after that pass the
 * saved choice is restored and a report is uploaded.
 */
package com.lanvenex.video.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvenex.icon.IconDownloadManager;
import com.lanvenex.utils.app.AppUtils;
import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.perftest.PerfTestVideoLoader;
import com.lanvenex.video.perftest.TimeSegment;
import com.lanvenex.video.perftest.VideoLoadListener;
import com.lanvenex.video.perftest.VideoTestRecord;
import com.tencent.qqlive.core.model.Video;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.utils.GlobalCompileConfig;
import com.tencent.qqlive.utils.QQLiveUtils;
import com.tencent.qqlive.utils.ReportCallback;
import com.tencent.qqlive.utils.ReportUploader;
import com.tencent.qqlivetv.model.episode.EpisodePageListener;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.videoplayer.AdPreparationListener;
import com.tencent.qqlivetv.model.videoplayer.CompletionListener3;
import com.tencent.qqlivetv.model.videoplayer.DefinitionListListener;
import com.tencent.qqlivetv.model.videoplayer.ErrorListener3;
import com.tencent.qqlivetv.model.videoplayer.InfoListener2;
import com.tencent.qqlivetv.model.videoplayer.OnTextChangedListener;
import com.tencent.qqlivetv.model.videoplayer.PayChInfoListener;
import com.tencent.qqlivetv.model.videoplayer.PlayProgressListener;
import com.tencent.qqlivetv.model.videoplayer.PlayerConfig;
import com.tencent.qqlivetv.model.videoplayer.PlayerErrorView;
import com.tencent.qqlivetv.model.videoplayer.PlayerUtil;
import com.tencent.qqlivetv.model.videoplayer.PrepareListener;
import com.tencent.qqlivetv.model.videoplayer.QQVODView;
import com.tencent.qqlivetv.model.videoplayer.SeekListener;
import com.tencent.qqlivetv.model.videoplayer.ToastInfoListener;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放器性能测试
 */
public class PlayerPerformanceTestingActivity extends BaseActivity implements VideoLoadListener, ReportCallback, AdPreparationListener, CompletionListener3,
        InfoListener2, ToastInfoListener, PayChInfoListener, ErrorListener3, PlayProgressListener, PrepareListener, SeekListener {

    public static final int END_VIDEO_REMIND_POS = 5000; // 视频结束前提前提示的位置
    public static final int MSG_APPEAL_AGAIN = 2;
    public static final int MSG_APPEAL_FAILED = 0;
    public static final int MSG_APPEAL_SUCCESS = 1;
    private static final String supportUploadUrl = "http://" + GlobalCompileConfig.getVideoDomain() + "/tools/support/upost";

    private static final String TAG = "PlayerPerformanceTestingActivity";

    /**
     * 播放器log上报
     */
    public static TVK_SDKMgr.OnLogListener logListener = new TvkLogBridge();
    // 播放器视频播放窗口
    QQVODView videoView;
    // 播放出错时弹出提示
    PlayerErrorView errorView;

    private TextView networkText;

    // 预览layout,包括封面图片和加载动画
    private LinearLayout prepareLayout;
    // 移动的封面图
    private RelativeLayout loadingImageLayout;
    // 跳动的logo图
    ImageView loadingIcon;
    // 播放准备标题
    private TextView prepareTitleText;
    Bitmap loadingBitmap;
    private ImageView loadingImage;// 加载过程中的图片
    // 封面图片移动动画
    private AnimationSet showAnimationSet;
    // 封面图隐藏动画
    private AnimationSet hideAnimationSet;
    private boolean inTrailerEnd = false; // 在视频结束前提早提示
    private TVK_UserInfo playerUserInfo;
    /**
     * Index of the next entry in videoList to play, not the one playing, because each start
     * increments it. -1 means no position is known yet, which lets initVideoPosition search the
     * list by vid.
     */
    private int nextPosition = -1;
    /**
     * Ceiling for the progress tick counter: with the factor of 900 in onVideoPlayPos, the counter
     * resets at its 1667th tick, since 1667 * 900 = 1500300 > 1500000.
     */
    private long playTimeLimit = 1500000L;
    /**
     * Counts onVideoPlayPos calls and wraps to zero once posTickCount * 900 passes playTimeLimit.
     */
    private long posTickCount = 0;
    private int trailerEndRemindPos = END_VIDEO_REMIND_POS; //默认使用5000
    /**
     * Prepended to episode titles when they do not already contain it; setTitlePrefix turns null
     * into an empty string so later checks never meet null.
     */
    private String titlePrefix = "";
    private String videoTitle = "";
    /**
     * Size of the list as seen by the vid search in initVideoPosition; isLastTrailer compares
     * nextPosition against it.
     */
    private int videoCount = 0;
    private boolean isTrailer = false;
    ArrayList<Video> videoList;

    protected Handler loadingHandler;
    private HandlerThread dbThread;
    private Handler dbHandler;

    boolean unused = false;
    private boolean unusedFlag = false;
    private long startTime;

    private PerfTestVideoLoader playRecordManager;
    private EpisodePageListener episodeListener;
    private OnTextChangedListener videoAdCallback;
    AudioManager audioManager = null;
    AudioManager.OnAudioFocusChangeListener audioFocusListener;//音频
    private boolean isCreated = false;
    /**
     * One record per vid for each pass; getRecordMap picks between the two maps by playerMode, so
     * the same vid can hold separate results for the system and self players.
     */
    private HashMap<String, VideoTestRecord> systemPlayRecords = new HashMap<String, VideoTestRecord>();
    private HashMap<String, VideoTestRecord> selfPlayRecords = new HashMap<String, VideoTestRecord>();

    /**
     * Despite the name, this holds the player choice read in onCreate, written back when the self
     * pass ends so the test leaves the user's choice as it found it.
     */
    private String previousDefinition = null;
    /**
     * Pass selector: onCreate sets "system", the end of that pass sets "self"; any value other
     * than "system" routes records to selfPlayRecords.
     */
    private String playerMode = null;

    /**
     * Listener helpers are built here with a reference to this activity, so they exist before
     * initVideoPosition hands episodeListener to the video view.
     */
    public PlayerPerformanceTestingActivity(){
        episodeListener = new EpisodeSelectListener(this);
        videoAdCallback = new AudioTipListener(this);
        audioFocusListener = new AudioFocusListener(this);
    }

    /**
     * Returns the stored record for the vid in the current mode's map, or a fresh record that is
     * not stored; callers must pass it to savePlayRecord for their changes to count.
     */
    private VideoTestRecord getPlayRecord(String videoId) {
    	VideoTestRecord record = getRecordMap().get(videoId);
        if (record == null) record = new VideoTestRecord();
        return record;
    }

    /**
     * Turns an all-digit title into an episode label, e.g. "12" becomes "第12集"; empty, null or
     * non-numeric titles come back unchanged.
     */
    private String formatEpisodeTitle(String title) {
        if (TextUtils.isEmpty(title) || !TextUtils.isDigitsOnly(title)) {
            return title;
        }
        return "第" + title + "集";
    }
    
    /**
     * Chooses the record map for the current pass; because collectPlayStats reads both maps
     * directly, results of the first pass survive the switch to "self".
     */
    private HashMap<String, VideoTestRecord> getRecordMap() {
    	if ("system".equals(playerMode)) {
    		return systemPlayRecords;
    	}
    	return selfPlayRecords;
    }

    /**
     * Safe to call more than once: the thread is created once, started only if not yet alive, and
     * the handler is bound to its looper after start so getLooper has a looper to return.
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
     * Keyed by record.video.vid, so the record's video must be set first; startPlayer does this
     * before its save, and later saves reuse that record. A second save for the same vid replaces
     * the first.
     */
    private void savePlayRecord(VideoTestRecord record) {
    	getRecordMap().put(record.video.vid, record);
    }

    /**
     * Null and empty prefixes both become the empty string, which the title logic in
     * initVideoPosition treats as no prefix.
     */
    private void setTitlePrefix(String prefix) {
        if (!TextUtils.isEmpty(prefix)) {
            this.titlePrefix = prefix;
        } else {
            titlePrefix = "";
        }
    }
    
    /**
     * Plays the entry at nextPos and leaves nextPosition one past it, so the next call without
     * arguments continues the list; an index equal to or beyond the size makes videos.get throw,
     * which callers avoid by checking first.
     */
    final void playVideoAt(ArrayList<Video> videos, int nextPos) {
            nextPosition = nextPos;
            Video v = videos.get(nextPosition);
            String title = v.title;
            videoTitle = v.title;
            isTrailer = v.isTrailer;

            // Video start and end are strings of seconds and are scaled to milliseconds, e.g. "30"
            // becomes 30000; end stays -1 when absent.
            long start = 0;
            long end = -1;
            if (v.start != null && !TextUtils.equals(v.start, "")) {
                start = (Long.valueOf(v.start)) * 1000;
            }
            if (v.end != null && !TextUtils.equals(v.end, "")) {
                end = (Long.valueOf(v.end)) * 1000;
            }

            // The prefix is added only when the title lacks it, e.g. prefix "性能测试" and title "12"
            // give "性能测试 12".
            if (!TextUtils.isEmpty(titlePrefix) && !v.title.contains(titlePrefix)) {
                title = titlePrefix + " " + v.title;
            }
            startPlayer(v.vid, v.cover_id, title, true, start, end);
            // Advanced after startPlayer, so during playback nextPosition already points at the
            // following entry.
            ++nextPosition;
    }

    /**
     * Picks the entry to play from the list, builds its display title and starts it, then hands
     * the list to the video view's episode menu. With no video view it does nothing; with a null
     * or empty list it plays videoid with end 0 and resets the position to -1.
     */
    private void initVideoPosition(ArrayList<Video> videos, String videoid, String videoTitle, String coverid) {
        if (videoView == null)
            return;
        String vid = videoid;
        String ti = videoTitle;
        long start = 0;
        long end = -1;
        ArrayList<Video> builder = videos;
        if (builder != null && !builder.isEmpty()) {
            // Only runs when no position is set; it finds the index whose vid matches videoid.
            // With a null videoid, as from onLoadingVideoCompletion, no entry matches unless its
            // vid is also null.
            if (nextPosition < 0 && videos != null) {
                videoCount = videos.size();
                for (int i = 0; i < videoCount && nextPosition < 0; ++i) {
                    Video v = videos.get(i);
                    if (TextUtils.equals(v.vid, vid)) {
                        nextPosition = i;
                        break;
                    }
                }
            }

            int videoCount = videos.size();
            setTitlePrefix(videoTitle);

            // Wraps a position past the end back to the start, e.g. with 5 videos and nextPosition
            // 5 playback restarts at index 0.
            boolean playList = nextPosition != 0;
            if (nextPosition >= videoCount && playList) {
                nextPosition = 0;
            }
            if (nextPosition >= videoCount) {
                String msg = "";
                if(TextUtils.isEmpty(msg)){
                    msg = msg + getResources().getString(ResHelper.getStringResIDByName(this, "video_player_error_av_src"));
                }
                showToastTipsTop(msg);
                videoFinish(false);
                return;
            } else {
            String msg = "";
            if(!TextUtils.isEmpty(msg)){
                msg = msg+"\n自动播放下一集";
                showToastTipsTop(msg);
            }
                if(nextPosition >= 0 ){
                    // Second guard against an index past the end before get is called.
                    nextPosition = nextPosition > videos.size()-1 ? 0:nextPosition;
                    Video v = videos.get(nextPosition);
                    vid = v.vid;
                    isTrailer = v.isTrailer;
                    if (v.start != null && !TextUtils.equals(v.start, "")) {
                        start = (Long.valueOf(v.start)) * 1000;
                    }
                    if (v.end != null && !TextUtils.equals(v.end, "")) {
                        end = (Long.valueOf(v.end)) * 1000;
                    }

                    if (TextUtils.isEmpty(videoTitle)) {
                        if (!(titlePrefix == null || titlePrefix.equals(""))) {
                             // Full-width and ASCII colons and commas and spaces are stripped from
                             // both titles, so "性能测试：12" and "性能测试 12" compare equal in the check
                             // below.
                             String title = titlePrefix.replace("：", "").replace(":", "").replace("，", "").replace(",", "").replace(" ", "").replace(" ", "");
                             String newTitle = v.title.replace("：", "").replace(":", "").replace("，", "").replace(",", "").replace(" ", "").replace(" ", "");
                             // If neither stripped title contains the other, the prefix is kept in
                             // front of the episode label; otherwise the episode title alone is
                             // shown to avoid repeating the prefix.
                             if (!newTitle.contains(title) && !title.contains(newTitle))
                                 ti = titlePrefix + " " + formatEpisodeTitle(v.title);
                             else
                                 ti = formatEpisodeTitle(v.title);
                        } else {
                            ti = formatEpisodeTitle(v.title);
                        }

                    } else {
                        if (!(titlePrefix == null || titlePrefix.equals(""))) {
                             String title = titlePrefix.replace("：", "").replace(":", "").replace("，", "").replace(",", "").replace(" ", "").replace(" ", "");
                             String newTitle = v.title.replace("：", "").replace(":", "").replace("，", "").replace(",", "").replace(" ", "").replace(" ", "");
                             if (!newTitle.contains(title) && !title.contains(newTitle)) {
                                 ti = titlePrefix + " " + formatEpisodeTitle(v.title);
                             } else {
                                 // An all-digit title that overlaps the prefix still gets the
                                 // prefix, so the label reads e.g. "性能测试 第3集" instead of a bare
                                 // "第3集".
                                 if (TextUtils.isDigitsOnly(v.title) && !TextUtils.isEmpty(titlePrefix)) {
                                     ti = titlePrefix + " " + formatEpisodeTitle(v.title);
                                 } else {
                                     ti = formatEpisodeTitle(v.title);
                                 }
                             }
                        } else {
                            ti = formatEpisodeTitle(v.title);
                        }
                    }
                    this.videoTitle = v.title;
                    // Same post-increment rule as playVideoAt: the index now names the next entry.
                    ++nextPosition;
                } else {
                    // A negative position here means the vid search found nothing; the position
                    // resets to 0 and end is set to 0 for this start.
                    nextPosition = 0;
                    end = 0;
                }
            }
        } else {
            // Without a list there is no next entry, so the position goes back to the unset value
            // -1.
            nextPosition = -1;
            videoCount = 0;
            setTitlePrefix(videoTitle);
            end = 0;
        }

        // Falls back to a localized title resource when every branch left the title empty.
        if (TextUtils.isEmpty(ti)) {
            ti = getResources().getString(ResHelper.getStringResIDByName(this, "player_video_unkown_title"));
        }
        TVCommonLog.i(TAG, "initVideoPlayerPosition.videoid=" + vid + ",videotitle=" + ti + ",coverid=" + coverid
                + ",nextpos=" + nextPosition);

        startPlayer(vid, coverid, ti, true, start, end);

        // The list is stored after startPlayer, so code that runs during startPlayer sees the
        // previous list.
        videoList = videos;
        videoView.setEpisodeMenu(videoList, episodeListener);
    }

    /**
     * True only while a trailer is playing, unusedFlag is false, nextPosition equals videoCount -
     * 1, the list is non-empty and the entry at nextPosition is not a trailer; onVideoPlayPos uses
     * it to decide on the trailer-end toast.
     */
    private boolean isLastTrailer() {
        if (isTrailer && !unusedFlag) {
            int pos = nextPosition;
            if (pos != videoCount - 1) {
                return false;
            }
            if (videoList == null || videoList.isEmpty() || videoList.size() < 1) {
                return false;
            }
            Video v = videoList.get(pos);
            if (v.isTrailer) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * quit stops the looper and drops queued messages; the handler is cleared first so no new work
     * is posted to a stopping thread. Fields are nulled so initDbThread can build a new thread
     * later.
     */
    private void releaseDbThread() {
        try {
            dbHandler = null;
            if (dbThread != null) {
                dbThread.quit();
                dbThread = null;
            }
        } catch (Exception e) {
            TVCommonLog.e(TAG, e.getMessage());
        } catch (Throwable e) {
            TVCommonLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Returns true only if another entry was started; false when the list is missing or
     * nextPosition has reached its size, which onError uses to end the pass.
     */
    private boolean playNextVideo() {
        boolean result = false;
        do {
            if (videoList == null) break;
            int size = videoList.size();
            if (nextPosition < size) {
                playVideoAt(videoList, nextPosition);
                result = true;
            }
        } while (false);
        return result;
    }

    /**
     * Views are looked up by resource name through ResHelper, so the layout set in onCreate must
     * define every listed id or the fields stay null.
     */
    private void initViews() {
        videoView = (QQVODView) findViewById(ResHelper.getIdResIDByName(this, "animation_video_view"));
        prepareTitleText = (TextView) findViewById(ResHelper.getIdResIDByName(this, "video_prepare_title_text"));
        networkText = (TextView) findViewById(ResHelper.getIdResIDByName(this, "video_player_loading_network"));
        prepareLayout = (LinearLayout) findViewById(ResHelper.getIdResIDByName(this, "video_prepare_layout"));
        loadingIcon = (ImageView) findViewById(ResHelper.getIdResIDByName(this, "icon_video_player_loading"));
        errorView = (PlayerErrorView) findViewById(ResHelper.getIdResIDByName(this, "player_error_view"));
        loadingImage = (ImageView) findViewById(ResHelper.getIdResIDByName(this, "video_prepare_loading_image"));
        loadingImageLayout = (RelativeLayout) findViewById(ResHelper.getIdResIDByName(this, "video_prepare_loading_image_layout"));
        loadingHandler = new AppealResultHandler2(this);

        final String iconURL = IconDownloadManager.getInstance().getIconPath("player_loading_img");
        TVCommonLog.d(TAG, "getIconPath:player_loading_img=" + iconURL);
        // The icon is cleared to a transparent drawable at once and the downloaded image is
        // decoded off the UI thread.
        if (!TextUtils.isEmpty(iconURL)) {
            loadingIcon.setImageResource(ResHelper.getDrawableResIDByName(this, "transparent"));
            (new Thread(new LoadingIconDecodeRunnable(this, iconURL))).start();
        }
    }

    /**
     * Hands LoadingIconSetRunnable to the UI thread, since views may only be touched there.
     */
    final void postUiUpdate() {
        PlayerPerformanceTestingActivity pptActivity = this;
        pptActivity.runOnUiThread(new LoadingIconSetRunnable(pptActivity));
    }

    /**
     * Builds the user info and registers this activity for every player callback before the media
     * player is created. Called again for the self pass, where it also resets nextPosition to 0.
     */
    private void initPlayer() {
        playerUserInfo = new TVK_UserInfo();
        setPlayerCookie(playerUserInfo);
        playerUserInfo.setVip(VipManagerProxy.isVip());
        this.nextPosition = 0;

        videoView.setFocusable(true);
        videoView.setPayChInfoListener(this);
        videoView.setErrorListener(this);
        videoView.setPlayProgressListener(this);
        videoView.setPrepareListener(this);
        videoView.setAdPreparationListener(this);
        videoView.setInfoListener(this);
        videoView.setToastInfoListener(this);
        videoView.setSeekListener(this);
        videoView.setCompletionListener(this);
        // When the media player cannot be created the activity finishes and playRecordManager is
        // left unset.
        if(!videoView.createMediaPlayer(QQLiveApplication.getAppContext())){
            finish();
            TVCommonLog.e(TAG, "initData.creat mediaplayer fail.");
            return;
        }
        
        playRecordManager = PerfTestVideoLoader.getInstance(this);
        
    }

    /**
     * Sends the result under the "PerformanceTesting" tag; the uploader reports back through
     * onReportResult.
     */
    private void reportTestResult() {
        ReportUploader.upload("PerformanceTesting", null, this);
    }

    /**
     * 获取上报数据
     */
    public String getReportString() {
        // Adds device and player fields to the login property object; on JSONException the fields
        // added so far are kept and the partial object is returned as a string.
        String ret = "";
        JSONObject jsonData = QQLiveUtils.getLoginCommonProperties();
        try {
            jsonData.put("guid", Cocos2dxHelper.getGUID());
            jsonData.put("qua", Cocos2dxHelper.getTvAppQUA(false));
            jsonData.put("appid", "YOUR_APP_ID");
            jsonData.put("player_path", AndroidNDKSyncHelper.getUserRoutesImpl());
            jsonData.put("video_type", AndroidNDKSyncHelper.getVideoTypeImpl());
            jsonData.put("person_status", AndroidNDKSyncHelper.getPersonStatusImpl());
        } catch (JSONException e) {
            TVCommonLog.d(TAG, e.getMessage());
        }

        ret = jsonData.toString();
        return ret;
    }

    /**
     * Resets the trailer-end flag, builds the play request and opens the player. Before opening,
     * it stamps the record with the current time and device-wide received bytes, the baselines
     * collectPlayStats subtracts from.
     */
    private void startPlayer(String videoid, String coverid, String videoTitle, boolean showFloatIcons, long startPos, long endPos) {
    	inTrailerEnd = false;

        final String definition = AppUtils.getSystemDefinitionSetting(this);
        prepareTitleText.setText(getString(ResHelper.getStringResIDByName(this, "video_player_loading_title"), videoTitle));

        TVK_PlayerVideoInfo info = new TVK_PlayerVideoInfo();
        info.setVid(videoid);
        // The vid is also used as the cover id for the request.
        info.setCid(videoid);
        info.setPlayType(2);
        info.setNeedCharge(showFloatIcons);
        //上报信息
        info.setReportExtraInfo(getReportString());
        Map<String, String> reportMap = new HashMap<String, String>();
        reportMap.put("PlayScene", String.valueOf(0));
        reportMap.put("tupe", StatUtil.getCurrentTupe());
        reportMap.put("ref_tupe", StatUtil.getPreviousTupe());
        info.setReportInfoMap(reportMap);
        
        // Reuses an existing record for this vid, so a replayed video overwrites its start time
        // and byte baseline.
        VideoTestRecord record = getPlayRecord(videoid);
        Video video = new Video();
        video.vid = videoid;
        record.totalTime = System.currentTimeMillis();
        record.video = video ;
        // TrafficStats counts bytes for the whole device, so other traffic during the test also
        // enters the measured rate.
        record.timestamp = TrafficStats.getTotalRxBytes();
        savePlayRecord(record);

        videoView.openMediaPlayer(playerUserInfo, info, definition, startPos, endPos, videoTitle, false);
        TVCommonLog.i(TAG, "startPlayer.videoid=" + videoid + ",videotitle=" + videoTitle + ",coverid=" + coverid
                + ",ischarge=" + showFloatIcons + ",startPos=" + startPos + ",definition" + definition + " " + "currenTotalRxBytest" + record.timestamp);
        // Ads are skipped right after opening so they do not enter the timing; onAdPreparing and
        // onAdPrepared skip again.
        videoView.skipAd();
    }

    /**
     * Builds the show and hide animations from the current widths: a layout 1000 wide with a
     * 200-wide image slides 0 to 400 on show and 400 to 800 on hide. Widths of 0 before layout
     * give no movement.
     */
    private void showLoadingAnimation() {
        // 预览界面显示
        prepareLayout.setVisibility(View.VISIBLE);
        loadingIcon.clearAnimation();
        loadingImage.clearAnimation();

        TranslateAnimation translate = new TranslateAnimation(0 ,(loadingImageLayout.getWidth() - loadingImage.getWidth())/2 ,0 ,0);
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1f); // 图片由透明变为完全显示

        showAnimationSet = new AnimationSet(true);
        showAnimationSet.addAnimation(translate);
        showAnimationSet.addAnimation(alpha);
        showAnimationSet.setDuration(1000);
        showAnimationSet.setInterpolator(new LinearInterpolator());
        showAnimationSet.setFillEnabled(true);
        showAnimationSet.setFillAfter(true);

    
        // The hide slide starts where the show slide ended, so the cover image moves continuously
        // across.
        TranslateAnimation translate1 = new TranslateAnimation(( loadingImageLayout.getWidth() - loadingImage.getWidth())/2,loadingImageLayout.getWidth() - loadingImage.getWidth(),0,0 );
        AlphaAnimation alpha1 = new AlphaAnimation(1, 0f);// 图片由完全显示变为透明
        hideAnimationSet = new AnimationSet(true);
        hideAnimationSet.addAnimation(translate1);
        hideAnimationSet.addAnimation(alpha1);
        hideAnimationSet.setDuration(1000);
        hideAnimationSet.setInterpolator(new LinearInterpolator());
        hideAnimationSet.setFillEnabled(true);
        hideAnimationSet.setFillAfter(true);

        startLoadingAnimation();
    }

    /**
     * Needs showLoadingAnimation to have built showAnimationSet first; the logo fades from 40% to
     * full opacity over one second alongside the image.
     */
    final void startLoadingAnimation() {
        showAnimationSet.setAnimationListener(new ShowAnimationEndListener(this));

        AlphaAnimation logoAlpha = new AlphaAnimation(0.4f, 1f);
        logoAlpha.setDuration(1000);
        loadingIcon.clearAnimation();
        loadingIcon.startAnimation(logoAlpha);

        loadingImage.startAnimation(showAnimationSet);
    }

    /**
     * Needs hideAnimationSet from showLoadingAnimation; the logo fades back to 40% while the image
     * slides out.
     */
    final void startHideLoadingAnimation() {
        hideAnimationSet.setAnimationListener(new HideAnimationEndListener(this));
        AlphaAnimation logoAlpha = new AlphaAnimation(1f, 0.4f);
        logoAlpha.setDuration(1000);
        loadingIcon.clearAnimation();
        loadingIcon.startAnimation(logoAlpha);
        loadingImage.startAnimation(hideAnimationSet);
    }

    /**
     * Formats milliseconds as HH:MM:SS with zero padding, e.g. 3723000 gives "01:02:03"; hours
     * wrap at 24, so 90000000 gives "01:00:00".
     */
    public String formatTime(long time) {
        int second = (int) (time / 1000) % 60;
        int minute = (int) ((time / 60000) % 60);
        int hour = (int) ((time / 3600000) % 24);
        String strSecond, strMinute, strHour;
        if (second > 9) {
            strSecond = (second) + "";
        } else {
            strSecond = "0" + (second);
        }
        if (minute > 9) {
            strMinute = (minute) + "";
        } else {
            strMinute = "0" + (minute);
        }
        if (hour > 9) {
            strHour = (hour) + "";
        } else {
            strHour = "0" + (hour);
        }

        return (strHour + ":" + strMinute + ":" + strSecond);
    }

    /**
     * Called on each progress tick with times in milliseconds; it updates the tick counter, the
     * trailer-end flag and the end-of-video seek toast.
     */
    @Override
    public void onVideoPlayPos(long contentPosition, long mp4TotalTime, long seekTime, boolean duringAd) {
        getPlayRecord(videoView.getVid());

        // 播放进度计数，超过上限后清零
        posTickCount++;
        if(posTickCount*900 > playTimeLimit){
            posTickCount = 0;
        }
        // Remaining time, e.g. duration 600000 and position 596000 leave 4000, inside the 5000
        // window.
        final long total = mp4TotalTime - contentPosition;
        // The flag makes the toast fire once per approach to the end; a remaining time above the
        // window, as after a seek back, re-arms it. A duration of 0 never sets it.
        if (!inTrailerEnd) {
            if (total <= trailerEndRemindPos && mp4TotalTime > 0) {
                inTrailerEnd = true;
                if (isLastTrailer()) {
                    showToastTipsTop(getResources().getString(ResHelper.getStringResIDByName(PlayerPerformanceTestingActivity.this, "video_player_trailer_end")));
                }
            }
        } else if (total > trailerEndRemindPos) {
            inTrailerEnd = false;
        }

        // With a seek offset outside ads, the toast shows when the remaining time after the seek
        // falls between 4100 and 5000 ms, e.g. 10000 remaining minus a 5500 seek leaves 4500.
        if (seekTime > 0 && !duringAd) {
            final long pos = mp4TotalTime - contentPosition - seekTime;
            if (4100 <= pos && pos <= 5000) {
                showToastTips(getResources().getString(ResHelper.getStringResIDByName(this, "video_player_loading_end")), Toast.LENGTH_SHORT, Gravity.TOP);
            }
        }
    }

    /**
     * Hiding keeps the layout's space and stops the cover image animation.
     */
    private void hideLoading() {
        prepareLayout.setVisibility(View.INVISIBLE);
        loadingImage.clearAnimation();
    }

    /**
     * Player setup waits for the first window focus so the loading animation can read laid-out
     * widths.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        TVCommonLog.i(TAG, "onWindowFocusChanged " + hasFocus + " " + "mIsCreated " + isCreated);
        if (hasFocus) {
            // isCreated keeps the setup to the first focus gain; later focus changes pass straight
            // to the superclass.
            if (!isCreated) {
                showLoadingAnimation();
                initPlayer();
                initDbThread();
                PlayerConfig.getInstance().requestConfig();
                videoView.setVisibility(View.VISIBLE);
                isCreated = true;
                videoView.requestFocus();
            }
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Builds a text summary for each non-empty record map, self first and then system, adds
     * version, definition and elapsed time, logs it, stores it in preferences and writes it to a
     * file.
     */
    private void collectPlayStats() {
        String ret = "";
        for (int j = 0; j < 2; j++) {
            // j 0 picks the self map and j 1 the system map; the label chosen below follows the
            // same order.
            HashMap<String, VideoTestRecord> map = (j+1) == 1?this.selfPlayRecords:this.systemPlayRecords;
            if (map == null || map.size() <= 0) continue;
            Set<Map.Entry<String, VideoTestRecord>> entries = map.entrySet();
            long passCount = 0;
            long value1 = 0;
            long bufferCount = 0;
            long bufferTotal = 0;
            long failureCount = 0;
            long rxbytes = 0;
            long countTime = 0;
            long vinfoCost = 0;
            for (Map.Entry<String, VideoTestRecord> entry : entries) {
                VideoTestRecord record = entry.getValue();
                // A record marked finished by onError counts as a failure; all others count as
                // passes and add their timings.
                if(! record.finished){
                    ++passCount;
                    // First loading time is prepared time minus start time, and bytes received are
                    // the end counter minus the start counter, both stamped by startPlayer,
                    // onVideoPrepared and onCompletion.
                    value1 += record.count - record.totalTime;
                    rxbytes += record.elapsed - record.timestamp;
                    countTime += record.bytes - record.totalTime;
                    vinfoCost += (record.end - record.begin);
                    // Null entries added in onInfo and segments with no end are skipped, so only
                    // closed buffering intervals count.
                    for (int i = 0; record.segments != null
                            && i < record.segments.size(); ++i) {
                        TimeSegment segment = record.segments.get(i);
                        if (segment != null && segment.end != 0) {
                            ++bufferCount;
                            bufferTotal += segment.end - segment.start;
                        }
                    }
                } else {
                    failureCount += 1;
                }
            }
            // Average of the end-minus-begin spans of the timestamps onInfo records, reported as
            // the getvinfo average.
            vinfoCost /= passCount;
            TVCommonLog.i(TAG, "rxBytes:" + rxbytes + " timeCount:" + countTime);
            // Integer percent per pass, e.g. 4 passes give 25; the buffer ratio printed below is
            // that times the buffer count, so 6 buffers give 150%.
            long successRate = 100 / passCount;
            // Integer percent per list entry, e.g. 10 videos give 10 and 2 failures print 20%; 3
            // videos give 33, so 3 failures print 99%.
            long failRate = 100 / videoList.size();
            long bValue = 0 != bufferCount ? bufferTotal / bufferCount : 0;
            String name = (j+1) == 1?"自研":"系统";
            // Bytes over whole seconds, e.g. 5242880 bytes in 10000 ms give 524288 B/s.
            long speed = rxbytes / (countTime / 1000);
            String recText = speed + " B/s";
            // Above 1024 B/s the speed is shown in whole KB/s, e.g. 524288 B/s shows as 512 KB/s.
            if(speed > 1024){
                recText = speed/1024 + " KB/s";
            }
            ret += name + "播放器性能测试结果[" + "测试总数:" + this.videoList.size() + " 已播放总数:" + map.size() + " 成功播放总数:" + passCount
                    + " 首次loading平均时长:" + value1 / passCount + " 缓冲次数:" + bufferCount + " 总缓冲时长:" + bufferTotal + " 平均缓冲时长:" + bValue + " 缓冲比:" + successRate * bufferCount + "%" + " 平均网速:" + recText
                    + " getvinfo平均时长:" + vinfoCost
                    + "]" + " [失败个数:" + failureCount + " 失败率:" + failRate * failureCount + "%]\n";

        }
        String versionInfo = AppUtils.getAppVersionName(this) + "(" + Cocos2dxHelper.getAppVersionCode() + ","
                + Cocos2dxHelper.getPt() + "," + String.valueOf(Cocos2dxHelper.getChannelID()) + ")";
        String sdkVersion = TVK_SDKMgr.getSdkVersion();
        ret += "分辨率:" + videoView.getCurrentDefinition() + "\n";
        ret += "总耗时:" + (System.currentTimeMillis() - startTime) + "\n";
        ret += "版本信息:" + versionInfo + "\n";
        ret += "播放器SDK:" + sdkVersion + "\n";
        TVCommonLog.i(TAG, ret);

        // commit writes synchronously; each call replaces the previous summary under the same key.
        SharedPreferences sp = getSharedPreferences("performance_testing_result", Context.MODE_PRIVATE);
        sp.edit().putString("player_choice", ret).commit();

        FileOutputStream outStream = null;
        try {
            // The file is written only when external storage is mounted, and each write replaces
            // the previous content.
            boolean hasStorage = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            if (hasStorage) {
                outStream = new FileOutputStream(
                        new File(Environment.getExternalStorageDirectory(), ".performance_testing_result.txt"));
                outStream.write(ret.getBytes());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(null != outStream){
                try {
                    outStream.close();
                } catch (Exception e) {
                    TVCommonLog.e(TAG, "outStream closed failed");
                }
            }
        }
    }

    /**
     * Gives up audio focus when leaving the foreground; onResume asks for it again.
     */
    @Override
    protected void onPause() {
        TVCommonLog.i(TAG, "onPause");
        if (audioManager != null) {
            audioManager.abandonAudioFocus(audioFocusListener);
        }
        super.onPause();
    }

    @Override
    public void onReportResult(boolean success) {
    }

    /**
     * Requests full audio focus for music playback; a refusal is not logged or acted on.
     */
    @Override
    protected void onResume() {
        TVCommonLog.i(TAG, "onResume");
        super.onResume();
        if (audioManager != null) {
            int focus = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            if (focus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                TVCommonLog.i(TAG, "AudioManager.AUDIOFOCUS_REQUEST_GRANTED");
            }
        }
    }

    /**
     * Recycles the player before clearing listeners, then stops the worker thread.
     */
    @Override
    protected void onDestroy() {
        TVCommonLog.i(TAG, "onDestroy");

        if(videoView != null){
            videoView.recycle(0);

            videoView.setPayChInfoListener(null);
            videoView.setErrorListener(null);
            videoView.setPlayProgressListener(null);
            videoView.setPrepareListener(null);
            videoView.setAdPreparationListener(null);
            videoView.setInfoListener(null);
            videoView.setToastInfoListener(null);
            videoView.setDefinitionListListener(null);
            videoView.setSeekListener((SeekListener) null);
            videoView.setCompletionListener(null);
        }
        releaseDbThread();
        super.onDestroy();
    }

    /**
     * Uploads the result before the default back handling closes the activity.
     */
    @Override
    public void onBackPressed() {
        TVCommonLog.i(TAG, "onBackPressed");
        reportTestResult();
        super.onBackPressed();
    }

    /**
     * Sets the layout before initViews looks up its views and records the start time that
     * collectPlayStats subtracts for total duration.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TVCommonLog.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(ResHelper.getLayoutResIDByName(this, "layout_activity_projection_player"));
        updateEasterEggsHelper(3);

        this.startTime = System.currentTimeMillis();

        // The current choice is saved before forcing "system", so the self pass end can restore
        // it.
        previousDefinition = PlayerUtil.getPlayerChoice(this);
        playerMode = "system";
        PlayerUtil.setPlayerChoice(this, playerMode);

        initViews();
    }


    /**
     * Shows the cover and logo animations while the player prepares.
     */
    @Override
    public void onVideoPreparing() {
        TVCommonLog.i(TAG, "tester ProjectionPlayerActivity onVideoPreparing.");
        showLoadingAnimation();
    }

    /**
     * Hides the loading view and stamps the prepared time; a video with a fixed duration also gets
     * a preview toast.
     */
    @Override
    public void onVideoPrepared() {
        TVCommonLog.i(TAG, "ProjectionPlayerActivity onVideoPrepared.");
        hideLoading();
        if(videoView != null && videoView.hasFixedDuration()) {
            showToastTipsTop(getResources().getString(ResHelper.getStringResIDByName(this, "video_player_preview_movie")),Toast.LENGTH_LONG);
        }

        if(videoView != null){
        	VideoTestRecord record = getPlayRecord(videoView.getVid());
            // Prepared time minus the start time from startPlayer gives the first loading
            // duration.
            record.count = System.currentTimeMillis();
            savePlayRecord(record);
        }
    }

    /**
     * whatInfo is used as a string resource id, so it must be a valid resource in this app.
     */
    @Override
    public void onShowToastInfo(int whatInfo, int extraCode) {
        showToastTipsTop(getResources().getString(whatInfo));
    }

    @Override
    public void onVideoStAndPayChInfo(int headCode, int extraCode) {

    }

    /**
     * Stores the new definition so later startPlayer calls open videos in it.
     */
    @Override
    public void onVideoSwitchDefinition(String curDefinition) {
        AppUtils.setSystemDefinitionSetting(curDefinition, this);
    }

    /**
     * Shows the player's per-second receive rate text in the loading view.
     */
    @Override
    public void onVideoPerSecondRxBytes(final String message) {
        if (networkText != null) {
            networkText.setText(message);
        }
    }

    /**
     * Entry point for the loaded list; it starts the first video with "性能测试" as the title prefix.
     * A null list is logged and nothing plays.
     */
    @Override
    public void onLoadingVideoCompletion(ArrayList<Video> videoList) {
        if (videoList != null) {
            this.videoList = videoList;
            TVCommonLog.i(TAG, "onLoadingVideoCompletion video size:" + this.videoList.size());
            initVideoPosition(this.videoList, null, "性能测试", null);
        }else{
            TVCommonLog.e(TAG, "onLoadingVideoCompletion Can't get test video");
        }
    }



    /**
     * Ends the activity when there is no list or position; otherwise it stamps end bytes and time,
     * refreshes the report, and then plays the next entry or ends the pass.
     */
    @Override
    public void onCompletion(String currentId) {
        if(videoList == null || videoList.isEmpty() || nextPosition < 0){
            videoFinish(false);
        } else{
            final int videoCount = videoList.size();
            VideoTestRecord record = getPlayRecord(currentId);
            // End counter and end time are read before collectPlayStats so the finished video's
            // speed uses them.
            record.elapsed = TrafficStats.getTotalRxBytes();
            record.bytes = System.currentTimeMillis();
            TVCommonLog.i(TAG, "onCompletion.mNextPosition=" + nextPosition + " " + "currenTotalRxBytest" + record.timestamp);
            savePlayRecord(record);
            collectPlayStats();

            // nextPosition at or past the size means the whole list played in this mode.
            if(nextPosition >= videoCount){
            	if ("system".equals(playerMode)) {
            		playerMode = "self";
            		PlayerUtil.setPlayerChoice(this, playerMode);
            		// Switching to "self" re-runs initPlayer, which resets nextPosition to 0;
            		// playback of the new pass is not started here.
            		initPlayer();
            	} else {
            		PlayerUtil.setPlayerChoice(this, previousDefinition);
            		reportTestResult();
            		TVCommonLog.i(TAG, "onCompletion.videos.size=" + videoCount);
            	}
            }else{
                showToastTipsTop("\n自动播放下一集");
                playVideoAt(videoList, nextPosition);
            }
        }
    }

    /**
     * Records the current vid as failed and moves on; returning false leaves the error for the
     * player to handle as well.
     */
    @Override
    public boolean onError(int arg0, int arg1, int arg2, String arg3, Object arg4) {
        VideoTestRecord record = getPlayRecord(videoView.getVid());
        // The failed video stays in the map with finished set, which collectPlayStats counts as a
        // failure. The next video then starts if one remains; otherwise the pass ends as in
        // onCompletion.
        record.finished = true;
        savePlayRecord(record);
        if (!this.playNextVideo() && videoList != null && nextPosition >= videoList.size()) {
            if ("system".equals(playerMode)) {
                playerMode = "self";
                PlayerUtil.setPlayerChoice(this, playerMode);
                initPlayer();
            } else {
                PlayerUtil.setPlayerChoice(this, previousDefinition);
                reportTestResult();
            }
        }
        return false;
    }

    /**
     * Turns player info codes into timestamps on the current record: 21 opens a buffering segment,
     * 22 closes the last one, and 33 and 34 stamp begin and end with a null marker.
     */
    @Override
    public void onInfo(final TVK_IMediaPlayer mp, final int what, final Object extra) {
        TVCommonLog.i(TAG, "onInfo what:" + what);
        VideoTestRecord record = getPlayRecord(videoView.getVid());

        switch (what) {
        case 21: {
        	// 缓冲开始
        	TimeSegment segment = new TimeSegment();
        	segment.start = System.currentTimeMillis();
        	record.segments.add(segment);
            break;
        }
        case 22: {
        	// 缓冲结束
        	if ( record.segments != null && record.segments.size() > 0 && record.segments.getLast() != null) {
        		record.segments.getLast().end = System.currentTimeMillis();
        		TVCommonLog.i(TAG, "onInfo startbuffer:" + record.segments.getLast().start + " endbuffer:" + record.segments.getLast().end);
            }
        	break;
        }
        // The null markers keep list positions without adding buffering time, since
        // collectPlayStats skips nulls.
        case 33:
        	record.begin = System.currentTimeMillis();
        	 record.segments.add(null);
        	break;
        case 34:
        	record.end = System.currentTimeMillis();
        	record.segments.add(null);
        	break;
        default:
            break;
        }
    }

    @Override
    public void onSeekComplete(long currentpos) {
        TVCommonLog.i(TAG, "onSeekComplete CurrentPostion:" + currentpos + " " + "mNextPosition:" + nextPosition);
    }

    /**
     * Skips the ad and shows loading so the ad period does not appear as playback.
     */
    @Override
    public void onAdPreparing() {
        TVCommonLog.i(TAG, "ProjectionPlayerActivity onAdPreparing");
        videoView.skipAd();
        showLoadingAnimation();
    }

    /**
     * Skips again once the ad is ready and hides the loading view.
     */
    @Override
    public void onAdPrepared() {
        TVCommonLog.i(TAG, "ProjectionPlayerActivity onAdPrepared");
        videoView.skipAd();
        hideLoading();
    }

    /**
     * Reads "exem" as the mode and "exinfo" as the label with hyphens removed; null input, bad
     * JSON or a missing key returns null.
     */
    public PlayerSettings parseIpRet(String ret) {
        if (ret == null) {
            return null;
        }
        PlayerSettings settingInfo = null;
        try {
            JSONObject wrapper = new JSONObject(ret);
            int mode = wrapper.getInt("exem");
            String label = wrapper.getString("exinfo");
            label = label.replace("-", "");
            settingInfo = new PlayerSettings(this);
            settingInfo.setMode(mode);
            settingInfo.setLabel(label);
        } catch (JSONException e) {
            TVCommonLog.e(TAG, e.getMessage());
        }
        return settingInfo;
    }

    /**
     * Closes the activity whatever the argument says.
     */
    public void videoFinish(boolean isCreatePlayerSucc) {
        TVCommonLog.i(TAG, "videoFinish");
        finish();
    }

}
