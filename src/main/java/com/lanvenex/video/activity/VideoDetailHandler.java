/*
 * Receives the video-detail response for ProjectionPlayerActivity and starts playback from it,
 * handling the response by its runtime type. An album sets up the player on its video list,
 * starting at the history vid when one is stored. A single video starts with no list, and a
 * VideoItem opens live play. A missing or vid-less result, or a failed request, reports an error
 * and passes its model and code to the activity's onError, unless playFromControl returns true.
 * Work is skipped when the weakly held activity is gone or finishing.
 */
package com.lanvenex.video.activity;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RespErrorData;
import com.tencent.qqlive.core.model.AlbumDetail;
import com.tencent.qqlive.core.model.BaseVideo;
import com.tencent.qqlive.core.model.Video;
import com.tencent.qqlive.core.model.VideoItem;
import com.tencent.qqlivetv.model.stat.CgiErrorUtil;
import com.tencent.qqlivetv.model.stat.ErrorData;
import com.tencent.qqlivetv.model.stat.StatUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class VideoDetailHandler extends AppResponseHandler {
    /**
     * Null when the constructor gets a null activity; both callbacks then treat the activity as
     * gone.
     */
    private WeakReference<ProjectionPlayerActivity> activityRef;
    /**
     * Passed to initVideoPlayerPosition for albums and appended to failure reports.
     */
    private String cid;
    /**
     * Held strongly and apart from activityRef; only the album branch uses it, to switch on
     * trailer mode.
     */
    final ProjectionPlayerActivity playerActivity;

    public VideoDetailHandler(ProjectionPlayerActivity playerActivity, ProjectionPlayerActivity activity, String cid) {
        this.playerActivity = playerActivity;
        if (activity != null) {
            this.activityRef = new WeakReference<>(activity);
        }
        this.cid = cid;
    }

    public void onDetailLoaded(BaseVideo baseVideo, boolean isCache) {
        String cacheText;
        TVCommonLog.i("AppResponseHandler", "loadVideoDetail onSuccess " + isCache);
        ProjectionPlayerActivity playerActivity = this.activityRef != null ? this.activityRef.get() : null;
        if (playerActivity != null && !playerActivity.isFinishing()) {
            if (baseVideo == null || TextUtils.isEmpty(baseVideo.vid)) {
                TVCommonLog.e("AppResponseHandler", "jdoe loadVideoDetail.onSuccess.but data == null.");
                // With playFromControl true the empty result is only logged; both branches return
                // before the success log.
                if (!playerActivity.playFromControl()) {
                    ErrorData createSystemErrorData = CgiErrorUtil.createSystemErrorData(2040, 2);
                    playerActivity.onError(createSystemErrorData.model, createSystemErrorData.what, 0, null, null);
                    StatUtil.reportEagleEye(QQLiveApplication.getAppContext(), 4, "GetPlayInfo", createSystemErrorData.model, createSystemErrorData.what, "vid is null.");
                    return;
                }
                return;
            }
            ArrayList videoList;
            String vid;
            if (baseVideo instanceof AlbumDetail) {
                AlbumDetail albumDetail = (AlbumDetail) baseVideo;
                // Any count other than 8 switches on trailer mode on the video view.
                if (albumDetail.count != 8) {
                    this.playerActivity.videoView.setTrailerModel(true);
                }
                videoList = albumDetail.videos;
                // A stored history vid takes priority over the album's own vid as the starting
                // video.
                if (TextUtils.isEmpty(playerActivity.historyVid)) {
                    vid = albumDetail.vid;
                } else {
                    vid = playerActivity.historyVid;
                }
                playerActivity.initVideoPlayerPosition(videoList, vid, baseVideo.title, this.cid);
            } else if (baseVideo instanceof Video) {
                Video video = (Video) baseVideo;
                playerActivity.setSeriesTitle(baseVideo.title);
                // A single video has no list, and an empty cid is passed in place of the stored
                // one.
                videoList = null;
                vid = baseVideo.vid;
                playerActivity.initVideoPlayerPosition(videoList, vid, baseVideo.title, "");
            } else if (baseVideo instanceof VideoItem) {
                VideoItem videoItem = (VideoItem) baseVideo;
                playerActivity.setSeriesTitle(videoItem.getTitle());
                playerActivity.openLivePlay(videoItem);
            }
            StringBuilder append = new StringBuilder().append("load Video Detail succeed");
            if (isCache) {
                cacheText = " cache true";
            } else {
                cacheText = "cache false";
            }
            TVCommonLog.i("AppResponseHandler", append.append(cacheText).toString());
        }
    }

    @Override
    public void onFailure(RespErrorData respErrorData) {
        String errMsg = "";
        int errCode = 0;
        int bizCode = 0;
        if (respErrorData != null) {
            errCode = respErrorData.errCode;
            bizCode = respErrorData.bizCode;
            errMsg = respErrorData.errMsg;
        }
        TVCommonLog.e("AppResponseHandler", "failed to load video detail from server, error code: " + errCode);
        TVCommonLog.i("AppResponseHandler", "onFailure errorCode:" + errCode);
        ProjectionPlayerActivity playerActivity = this.activityRef != null ? this.activityRef.get() : null;
        // The failure is logged whatever the activity's state. It is reported and shown only while
        // the activity is alive, not finishing and not in control-driven play.
        if (playerActivity != null && !playerActivity.isFinishing() && !playerActivity.playFromControl()) {
            String message = "load video detail fail error code " + errCode + ",msg:" + errMsg;
            ErrorData data = CgiErrorUtil.getCgiErrorData(2040, errCode, bizCode, errMsg);
            // The cid is appended so that the report ties the failure to the requested content.
            StatUtil.reportEagleEye(QQLiveApplication.getAppContext(), 4, "GetPlayInfo", data.model, data.what, message + "&cid=" + this.cid);
            playerActivity.onError(data.model, data.what, 0, null, null);
        }
    }

    @Override
    public void onSuccess(Object response, boolean isCache) {
        // The response must be a BaseVideo; any other type throws ClassCastException here.
        onDetailLoaded((BaseVideo) response, isCache);
    }
}
