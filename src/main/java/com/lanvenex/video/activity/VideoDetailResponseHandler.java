/*
 * Handles the response to a video detail request and sets up playback from it. On success it drops
 * the response if the weakly held player is gone or finishing. It reports an error for data
 * without a vid, unless the data is a column page, and stops paid albums unless the cover is a
 * trailer or the video view is already prepared. In child mode it clears the requested vid when
 * the last episode was fully watched. It then branches on album, column or single video to set
 * titles, extras and the starting episode, and merges pages fetched by URL into the intent's
 * videoList. On failure it builds error data, reports it and passes it to a live player.
 */
package com.lanvenex.video.activity;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RespErrorData;
import com.tencent.qqlive.core.model.AlbumDetail;
import com.tencent.qqlive.core.model.BaseVideo;
import com.tencent.qqlive.core.model.ColumnDetail;
import com.tencent.qqlive.core.model.Video;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.record.PlayRecordFacade;
import com.tencent.qqlivetv.model.stat.CgiErrorUtil;
import com.tencent.qqlivetv.model.stat.ErrorData;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.videoplayer.PlayerUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class VideoDetailResponseHandler extends AppResponseHandler {

    final PlayerActivity activity;
    /**
     * Null when the constructor received no player; success then returns early and failure only
     * reports.
     */
    private WeakReference<PlayerActivity> m;
    /**
     * Cover id used for the play-record lookup, initVideoPosition and the failure report.
     */
    private String cid;

    public VideoDetailResponseHandler(PlayerActivity activity, PlayerActivity player,String coverId) {
        this.activity = activity;
        if (player != null) {
            m = new WeakReference<PlayerActivity>(player);
        }
        cid = coverId;
    }

    public void handleVideoDetail(BaseVideo baseVideo, boolean isCache) {
        TVCommonLog.i("AppResponseHandler", "loadVideoDetail onSuccess " + isCache);
        PlayerActivity player = null;
        if (null != m) {
            player = m.get();
        }
        // Returns before doing anything if the player has been collected or is finishing, so late
        // responses change nothing.
        if (null == player || player.isFinishing()) {
            return;
        }
        // A null response or an empty vid counts as unusable. The exception is a non-null column
        // page fetched by URL while a videoList extra exists, which continues to the merge below.
        boolean deprecatedData = baseVideo == null || TextUtils.isEmpty(baseVideo.vid);
        if (deprecatedData) {
            boolean column = false;
            if (baseVideo != null && !TextUtils.isEmpty(activity.mUrlForVideos)) {
                column = activity.getIntent().getParcelableArrayListExtra("videoList") != null;
            }
            if (!column) {
                TVCommonLog.e("AppResponseHandler", "loadVideoDetail.onSuccess.but data == null.");
                // The same model and what values are sent to the report and then to
                // player.onError.
                ErrorData error = CgiErrorUtil.createSystemErrorData(2040, 2);
                StatUtil.reportEagleEye(QQLiveApplication.getAppContext(),
                        4,
                        "GetPlayInfo", error.model, error.what, "vid is null.");
                player.onError(error.model, error.what, 0, null, null);
                return;
            }
        }
        // A prepared video view counts as already authorized, and trailer covers skip this check.
        boolean isAuthSuccess = player.mVideoView != null
                && player.mVideoView.isPrepared();
        if (!player.mIsTrailerCover && !isAuthSuccess && PlayerUtil.isPaidAlbum(baseVideo)) {
            TVCommonLog.e("AppResponseHandler", "loadVideoDetail.onSuccess.but data == is drm ");
            player.onError(1005, 1,
                    0, null, null);
            return;
        }
        //是否是付费视频
        player.getIntent().putExtra("isChargeVideo", PlayerUtil.isNormalAlbum(baseVideo));

        // In child mode the play record for this cover and video is looked up. A v_time that is
        // empty or not a number leaves the watched time at 0, so only an exact -2 reaches the
        // reset.
        if (activity.isChildMode() && !TextUtils.isEmpty(player.mVideoId)) {
            VideoInfo videoInfo = PlayRecordFacade.findRecord(cid,
                    player.mVideoId);
            if (videoInfo != null && TextUtils.equals(videoInfo.v_vid, player.mVideoId)) {
                long videoWatchedTime = 0;
                if (!TextUtils.isEmpty(videoInfo.v_time)) {
                    try {
                        videoWatchedTime = Integer.parseInt(videoInfo.v_time);
                    } catch (NumberFormatException e) {
                        TVCommonLog
                                .e("AppResponseHandler",
                                        "NumberFormatException: Invalid VideoWatchedTime: "
                                                + videoInfo.v_time);
                    }
                }
                // -2 marks a finished video. If that video is also the last entry in the list, the
                // vid is cleared. Example: list [a,b,c] with mVideoId c gives an empty mVideoId,
                // so the album's own vid is played below.
                if (videoWatchedTime == -2) {//看完了
                    ArrayList<Video> videosList = new ArrayList<Video>();
                    if (baseVideo instanceof AlbumDetail) {
                        videosList = ((AlbumDetail) baseVideo).videos;
                    } else if (baseVideo instanceof ColumnDetail) {
                        videosList = ((ColumnDetail) baseVideo).videos;
                    }
                    if (videosList != null && videosList.size() > 0) {
                        Video itemBaseVideo = videosList.get(videosList.size() - 1);
                        if (itemBaseVideo != null && TextUtils.equals(itemBaseVideo.vid,
                                player.mVideoId)) {
                            //已经看完最后一集，不再指定vid
                            player.mVideoId = "";
                        }
                    }
                }

            }
        }

        if (baseVideo instanceof AlbumDetail) {
            AlbumDetail albumDetail = (AlbumDetail) baseVideo;
            // Any count other than 8 turns on the episode menu flag; nothing here turns it off.
            if (albumDetail.count != 8)
                activity.mVideoView.setEpisodeMenuFlag(true);
            player.applyVideoExtras(albumDetail, albumDetail.videos);
            player.setColumnTitle(baseVideo.title);
            // An empty requested vid, for example after the reset above, falls back to the
            // detail's own vid.
            String playVid = TextUtils.isEmpty(player.mVideoId) ? albumDetail.vid : player.mVideoId;
            player.initVideoPosition(albumDetail.videos, playVid, baseVideo.title, cid);
        } else if (baseVideo instanceof ColumnDetail) {
            ColumnDetail columnDetail = (ColumnDetail) baseVideo;
            // With no page URL the column is handled like an album, except that the episode menu
            // flag is not touched.
            if (TextUtils.isEmpty(activity.mUrlForVideos)) {
                player.setColumnTitle(baseVideo.title);
                player.applyVideoExtras(columnDetail, columnDetail.videos);
                String playVid = TextUtils.isEmpty(player.mVideoId) ? columnDetail.vid : player.mVideoId;
                player.initVideoPosition(columnDetail.videos, playVid, baseVideo.title, cid);
            } else {//综艺全集提供续播功能
                // When present, page_size= must be followed by a number, or parseInt throws. Without
                // it the page size is 0. For example, "page_size=20&page=1" gives 20.
                int pageSize = 0;
                int startPosition = activity.mUrlForVideos.indexOf("page_size=");
                if (startPosition >= 0) {
                    String dest = activity.mUrlForVideos.substring(startPosition);
                    // Trace: for "a=1&page_size=20&page=2", dest is "page_size=20&page=2", '&' is
                    // at 12 and '=' is at 9, so the substring from 10 to 12 is "20".
                    startPosition = dest.indexOf('&');
                    if (startPosition < 0) {
                        startPosition = dest.length();
                    }
                    int endPosition = dest.indexOf('=');
                    pageSize = Integer.parseInt(dest.substring(endPosition + 1, startPosition));
                }
                ArrayList<Video> videos = activity.getIntent().getParcelableArrayListExtra(
                        "videoList");
                // A non-empty videoList extra takes the follow-up page path. An empty or missing
                // one takes the first-page path, which also sets the title and start position.
                if (videos != null && !videos.isEmpty()) {
                    // Without pending play, the page is appended to the stored list. With pending
                    // play, the stored list is appended to the page instead. Example: stored [a,b]
                    // and page [c,d] give [a,b,c,d] or [c,d,a,b]. An empty page without pending
                    // play leaves the list unchanged.
                    if (columnDetail.videos != null || activity.mIsPendingPlay) {
                        if (!activity.mIsPendingPlay) {
                            videos.addAll(columnDetail.videos);
                        } else {
                            if (columnDetail.videos != null) {
                                columnDetail.videos.addAll(videos);
                            } else {
                                columnDetail.videos = videos;
                            }
                            videos = columnDetail.videos;
                        }
                    }
                    // Writes the merged list back, so later item clicks and merges read the
                    // combined list.
                    activity.getIntent().putExtra("videoList", videos);
                    // Follow-up pages pass a page size of 0, while the first page passes the
                    // parsed size.
                    activity.mVideoView.setEpisodes(
                            videos, columnDetail.sortOrder, columnDetail.viewType,
                            0);
                    TVCommonLog
                            .d("AppResponseHandler",
                                    "column full video contiue play page loaded sucess. page index = "
                                            + columnDetail.sortOrder);
                } else {
                    player.setColumnTitle(baseVideo.title);
                    player.applyVideoExtras(columnDetail, columnDetail.videos);
                    player.initVideoPosition(columnDetail.videos, columnDetail.vid, baseVideo.title, cid);
                    activity.mVideoView.setEpisodes(
                            columnDetail.videos, columnDetail.sortOrder, columnDetail.viewType,
                            pageSize);

                    TVCommonLog
                            .d("AppResponseHandler",
                                    "column full video contiue play first page loaded sucess. pageIndex: "
                                            + columnDetail.sortOrder + ", total: "
                                            + columnDetail.viewType + ", pageSize: " + pageSize);
                }
            }
        } else {
            // baseVideo cannot be null here, because a null response already returned at the vid
            // check.
            String playVid = TextUtils.isEmpty(player.mVideoId) ? baseVideo.vid : player.mVideoId;
            player.initVideoPosition(null, playVid, baseVideo.title, cid);
        }
    }

    @Override
    public void onFailure(RespErrorData error) {
        // A null error leaves code 0 and an empty message, so the report and onError still run.
        int errCode = 0;
        int bizCode = 0;
        String errMsg = "";
        if (error != null) {
            errCode = error.errCode;
            bizCode = error.bizCode;
            errMsg = error.errMsg;
        }
        String errorMsg = "load video detail fail error code " + errCode + ",msg:" + errMsg;

        TVCommonLog.e("AppResponseHandler",
                "devuser failed to load video detail from server, error code: " + errCode);
        ErrorData error2 = CgiErrorUtil.getCgiErrorData(
                2040, errCode, bizCode, errMsg);

        StatUtil.reportEagleEye(QQLiveApplication.getAppContext(),
                4, "GetPlayInfo",
                error2.model, error2.what,
                errorMsg + "&cid=" + cid);
        PlayerActivity player = null;
        if (null != m) {
            player = m.get();
        }
        // The report is sent even when the player is gone; only onError needs a live,
        // non-finishing player.
        if (player != null && !player.isFinishing()) {
            player.onError(error2.model, error2.what,
                    0, null, null);
        }
    }

    @Override
    public void onSuccess(Object response, boolean fromDB) {
        // A response that is not a BaseVideo throws ClassCastException here, while a null one is
        // handled by the vid check.
        handleVideoDetail((BaseVideo)response, fromDB);
    }
}
