/*
 * Turns the app's VideoInfo records into Android broadcasts that tell other apps on the device
 * about history entries, favorites and videos that are about to finish. Each public send method
 * builds an Intent, either through buildHistoryIntent, through buildFollowIntent or inline, then
 * sets an action and FLAG_INCLUDE_STOPPED_PACKAGES and sends it from the application context. The
 * private label helpers turn c_type, v_title and the episode count fields into the episode id,
 * episode name and update text the receivers display. The class holds only constant strings, so
 * the calls need no particular order and share no mutable state.
 */
package com.tencent.qqlivetv.model.open.synchronize;

import android.content.Intent;
import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.report.ReportCollector;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.cocos2dx.lib.Cocos2dxHelper;

public class OpenBroadcastSyncImpl implements OpenBroadcastSync {
    private String logTag = "OpenBroadcastSyncImpl";

    /**
     * Fixed label fragments that getEpisodeName and getUpdateInfo glue around numbers; periodUnit
     * is used only for the c_type 10 update label.
     */
    private final String updatePrefix = "更新至";
    private final String fullEpisodeText = "全";
    private final String episodeUnit = "集";
    private final String periodUnit = "期";

    /**
     * Derives the episode id from c_type. For 2 or 3 it keeps only the digits of v_title, so "ep
     * 05" gives "05", and a title with no digits gives "-1". For 1 it is always "1", and for 10 it
     * is v_title as is. Any other type, or a c_type that does not parse (which parseIntSafe turns
     * into 0), gives "".
     */
    private String getEpisodeId(VideoInfo videoInfo) {
        StringBuilder episodeId = new StringBuilder("");
        int ctype = SynchronizeUtils.parseIntSafe(videoInfo.c_type);
        if (ctype > 0) {
            if ((3 == ctype) || (2 == ctype)) {
                String src = videoInfo.v_title;
                // An empty v_title with c_type 2 or 3 appends nothing, so callers get "" and must
                // supply their own default.
                if (src.length() > 0) {
                    String destStr = SynchronizeUtils.stripNonDigits(src);
                    if (!TextUtils.isEmpty(destStr) && SynchronizeUtils.isDigitsOnly(destStr)) {
                        episodeId.append(destStr);
                    } else {
                        episodeId.append("-1");
                    }
                }
            } else if (1 == ctype) {
                episodeId.append("1");
            } else if (10 == ctype) {
                episodeId.append(videoInfo.v_title);
            }
        }
        return episodeId.toString();
    }


    /**
     * Builds the display name from getEpisodeId, so both must agree on what the id looks like.
     */
    private String getEpisodeName(VideoInfo videoInfo) {
        StringBuilder title = new StringBuilder("");
        int ctype = SynchronizeUtils.parseIntSafe(videoInfo.c_type);
        String episodeIdStr = getEpisodeId(videoInfo);
        // Only a pure digit id gets the numbered label. "-1" fails isDigitsOnly because '-' is not
        // a digit, so it falls through to the else branch, as does "".
        if (!TextUtils.isEmpty(episodeIdStr) && SynchronizeUtils.isDigitsOnly(episodeIdStr)) {
            title.append("第").append(episodeIdStr).append(episodeUnit);
        } else {
            if (1 == ctype) {
                title.append(SynchronizeUtils.formatDuration(SynchronizeUtils.parseIntSafe(videoInfo.v_time)));
            } else {
                title.append(videoInfo.v_title);
            }
        }
        TVCommonLog.i(logTag,"getlHisrotyEpisodeNameInfo title = " + title.toString());
        return title.toString();
    }

    /**
     * Builds the follow "update" text. For c_type 2 or 3, a non-numeric c_outsite_episode is shown
     * verbatim. A numeric one is compared with c_ep_num: 12 of 12 gives the full-series label with
     * "12", and 5 of 12 gives the update-prefix label with "05". c_type 10 uses the publish date
     * instead. Every other type gives "".
     */
    private String getUpdateInfo(VideoInfo videoInfo) {
        StringBuilder title = new StringBuilder("");
        int ctype = SynchronizeUtils.parseIntSafe(videoInfo.c_type);
        if (ctype > 0) {
            if ((3 == ctype) || (2 == ctype)) {
                String fullCounts = videoInfo.c_outsite_episode;
                // An empty c_outsite_episode counts as all digits here, then parses to 0 below and
                // so adds nothing.
                if (!SynchronizeUtils.isDigitsOnly(fullCounts)) {
                    title.append(fullCounts);
                } else {
                    int iCounts = SynchronizeUtils.parseIntSafe(fullCounts);
                    int allEpisodes = SynchronizeUtils.parseIntSafe(videoInfo.c_ep_num);
                    if (iCounts != 0) {
                        if (iCounts == allEpisodes) {
                            title.append(fullEpisodeText);// 全
                        } else {
                            title.append(updatePrefix);//更新至
                        }
                        // %02d pads single-digit counts to two places, so 5 becomes "05" while 123
                        // stays "123".
                        title.append(String.format("%02d", iCounts)).append(episodeUnit);//集
                    }
                }
            } else if (10 == ctype) {
                // The date text is parsed and then re-formatted with this same pattern. A value
                // that fails to parse leaves the label empty after printing the stack trace.
                SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-mm-dd");
                String periodInfo = videoInfo.c_publish_date;
                try {
                    String content = outputFormat.format(outputFormat.parse(periodInfo));
                    title.append(updatePrefix).append(content).append(periodUnit);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return title.toString();
    }

    /**
     * Fills the extras for a history-add broadcast. sendHistoryBroadcast adds the action and flags
     * afterwards.
     */
    private Intent buildHistoryIntent(VideoInfo videoInfo) {
        Intent intent = new Intent();
        intent.putExtra("srcApp", "com.tv.ktcp.sync.open.detail");
        intent.putExtra("videoId",videoInfo.c_cover_id);
        intent.putExtra("videoName", videoInfo.c_title);
        intent.putExtra("videoImgUrl", videoInfo.c_pic_url);
        intent.putExtra("videoType", SynchronizeUtils.parseIntSafe(videoInfo.c_type));
        String episodeId = getEpisodeId(videoInfo);
        // Receivers always get an episodeId; types with no derivable id send "-1".
        if (TextUtils.isEmpty(episodeId)) {
            episodeId = "-1";
        }
        TVCommonLog.i(logTag, "parseHistory  episodeId=" + episodeId + ",ctype = " + videoInfo.c_type);
        intent.putExtra("episodeId",episodeId);
        intent.putExtra("episodeName",getEpisodeName(videoInfo));
        intent.putExtra("episodeCount",SynchronizeUtils.parseIntSafe(videoInfo.c_ep_num));
        // v_time is taken as seconds and sent as milliseconds, so 90 becomes 90000. Negative
        // values become 0, except for the two sentinels.
        int iDurationTime = SynchronizeUtils.parseIntSafe(videoInfo.v_time);
        if (iDurationTime < 0) {
            // -2 and -3 are passed through unchanged
            if ((iDurationTime != -3) && (iDurationTime != -2)) {
                iDurationTime = 0;
            }
        } else {
            iDurationTime = iDurationTime * 1000;
        }
        intent.putExtra("currentPosition",iDurationTime);
        intent.putExtra("duration",SynchronizeUtils.parseIntSafe(videoInfo.v_tl));
        // iHD codes 0 to 4 map to definition names; any other code keeps the "FHD" default.
        String definition = "FHD";
        if (videoInfo.iHD == 0) {
            definition = "FHD";
        } else if (videoInfo.iHD == 1) {
            definition = "SHD";
        } else if (videoInfo.iHD == 2) {
            definition = "HD";
        } else if (videoInfo.iHD == 3) {
            definition = "SD";
        } else if (videoInfo.iHD == 4) {
            definition = "UHD";
        }
        intent.putExtra("definition", definition);
        intent.putExtra("userkey", Cocos2dxHelper.getGUID());
        intent.putExtra("cmdInfo", videoInfo.c_cover_id);
        // The exact, case-sensitive "TCL" platform also gets the stored recTag, which defaults to
        // "". The CHIQ checks below ignore case.
        if (Cocos2dxHelper.getPt().equals("TCL")) {
            String recTag = Cocos2dxHelper.getStringForKey("recTag", "");
            intent.putExtra("recTag", recTag);
            TVCommonLog.i(logTag, "send TCL recTag " + recTag);
        }
        return intent;
    }

    /**
     * Builds the favorite-add extras. Unlike the history intent, the episode id is fixed at "-1",
     * the episode name is raw v_title, iHD 4 has no case of its own and so falls back to "FHD",
     * and the getUpdateInfo text is added.
     */
    private Intent buildFollowIntent(VideoInfo videoInfo) {
        Intent intent = new Intent();
        intent.putExtra("srcApp", "com.tv.ktcp.sync.open.detail");
        intent.putExtra("videoId",videoInfo.c_cover_id);
        intent.putExtra("videoName", videoInfo.c_title);
        intent.putExtra("videoImgUrl", videoInfo.c_pic_url);
        intent.putExtra("episodeId","-1");
        intent.putExtra("episodeName", videoInfo.v_title);
        intent.putExtra("episodeCount", SynchronizeUtils.parseIntSafe(videoInfo.c_ep_num));
        int iDurationTime = (videoInfo.v_time.length() != 0) ? Integer.parseInt(videoInfo.v_time) : 0;
        if (iDurationTime < 0) {
            iDurationTime = 0;
        }
        // The position is sent as the parsed v_time with no seconds-to-milliseconds scaling,
        // unlike buildHistoryIntent.
        intent.putExtra("currentPosition", SynchronizeUtils.parseIntSafe(videoInfo.v_time));
        intent.putExtra("duration", SynchronizeUtils.parseIntSafe(videoInfo.v_tl));
        String definition = "FHD";
        if (videoInfo.iHD == 0) {
            definition = "FHD";
        } else if (videoInfo.iHD == 1) {
            definition = "SHD";
        } else if (videoInfo.iHD == 2) {
            definition = "HD";
        } else if (videoInfo.iHD == 3) {
            definition = "SD";
        }
        intent.putExtra("definition", definition);
        intent.putExtra("userkey", Cocos2dxHelper.getGUID());
        intent.putExtra("cmdInfo", videoInfo.c_cover_id);
        String updateInfo = getUpdateInfo(videoInfo);
        intent.putExtra("updateInfo", updateInfo);
        if (Cocos2dxHelper.getPt().equals("TCL")) {
            String recTag = Cocos2dxHelper.getStringForKey("recTag", "");
            intent.putExtra("recTag", recTag);
            TVCommonLog.i(logTag, "send TCL recTag " + recTag);
        }
        TVCommonLog.i(logTag, "saveFollow: cid:" + videoInfo.c_cover_id + ",updateInfo:" + updateInfo);
        return intent;
    }

    /**
     * Tells receivers to remove favorites. The same id string goes into both videoId and cmdInfo,
     * and "" means remove all. srcApp here is the real package name, while the add broadcasts use
     * a fixed string.
     */
    private void sendFollowDelBroadcast(String cids) {
        TVCommonLog.i(logTag, "delFollow: cid:" + cids);
        Intent intent = new Intent();
        intent.setAction("com.tv.favorite.del.tolauncher");
        intent.putExtra("srcApp", QQLiveApplication.getAppContext().getPackageName());
        intent.putExtra("videoId", cids);
        intent.putExtra("cmdInfo", cids);
        // FLAG_INCLUDE_STOPPED_PACKAGES lets receivers in apps that are in the stopped state still
        // get the broadcast.
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        QQLiveApplication.getAppContext().sendBroadcast(intent);
    }


    /**
     * The history counterpart of sendFollowDelBroadcast, with the same extras and the same meaning
     * of "".
     */
    private void sendHistoryDelBroadcast(String cids) {
        Intent intent = new Intent();
        intent.setAction("com.tv.history.del.tolauncher");
        intent.putExtra("srcApp", QQLiveApplication.getAppContext().getPackageName());
        intent.putExtra("videoId", cids);
        intent.putExtra("cmdInfo", cids);
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        QQLiveApplication.getAppContext().sendBroadcast(intent);
    }



    /**
     * Announces that a VOD video is about to finish. It reuses the history episode helpers so the
     * id and name match the history entry, and it passes threadTime through as thresholdTime.
     */
    @Override
    public void sendVodVideoReachEnd(VideoInfo videoInfo, final int threadTime) {
        try {
            Intent intent = new Intent();
            intent.putExtra("srcApp", "com.tv.ktcp.sync.open.detail");

            String cid = videoInfo.c_cover_id;
            intent.putExtra("videoId", cid);

            String cidName = videoInfo.c_title;
            intent.putExtra("videoName", cidName);

            String episodeId = getEpisodeId(videoInfo);
            if (TextUtils.isEmpty(episodeId)) {
                episodeId = "-1";
            }
            intent.putExtra("episodeId", episodeId);

            String episodeName = getEpisodeName(videoInfo);
            intent.putExtra("episodeName", episodeName);

            int episodeCount = SynchronizeUtils.parseIntSafe(videoInfo.c_ep_num);
            intent.putExtra("episodeCount", episodeCount);

            int duration = SynchronizeUtils.parseIntSafe(videoInfo.v_tl);
            intent.putExtra("duration", duration);

            intent.putExtra("thresholdTime", threadTime);

            intent.setAction("com.tv.video.finishing.notify");
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            QQLiveApplication.getAppContext().sendBroadcast(intent);
            TVCommonLog.i(logTag,
                    "### sendVodVideoReachEnd cid=" + cid + ",cidName=" + cidName + ",episodeId=" + episodeId + ",episodeName=" + episodeName + ",episodeCount=" + episodeCount + ",duration=" + duration + ",thresholdTime=" + threadTime);
        } catch (Exception e) {
            // Both Exception and Throwable are caught and only logged, so a failed broadcast never
            // reaches the playback caller.
            TVCommonLog.e(logTag, "sendVodVideoReachEnd exception:" + e.toString());
        } catch (Throwable ex) {
            TVCommonLog.e(logTag, "sendVodVideoReachEnd throwable:" + ex.toString());
        }
    }



    /**
     * Only Exception is caught here, unlike the reach-end and live methods, so an Error from
     * building or sending propagates.
     */
    @Override
    public void sendHistoryBroadcast(VideoInfo videoInfo) {
        try {
            Intent intent = buildHistoryIntent(videoInfo);
            intent.setAction("com.tv.history.add");
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            QQLiveApplication.getAppContext().sendBroadcast(intent);
        } catch (Exception e) {
            TVCommonLog.e(logTag, "sendHistoryBroadcast exception:" + e.toString());
        }
    }

    /**
     * Builds the live-history intent straight from its arguments rather than from a VideoInfo.
     */
    @Override
    public void sendLiveHistoryBroadcast(final String videoId, final String videoName, final String definition, final int watchDuration, final String ctypestr, final String userkey) {
        try {
            Intent intent = new Intent();
            intent.putExtra("srcApp", "com.tv.ktcp.sync.open.detail");
            intent.putExtra("videoId", videoId);
            intent.putExtra("videoName", videoName);
            intent.putExtra("definition", definition);
            intent.putExtra("watchDuration", watchDuration);
            // cmdInfo and userkey are left out entirely when empty, instead of being sent as empty
            // strings.
            if (!TextUtils.isEmpty(ctypestr))
                intent.putExtra("cmdInfo", ctypestr);
            if (!TextUtils.isEmpty(userkey))
                intent.putExtra("userkey", userkey);

            intent.setAction("com.tv.live.history.add");
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            QQLiveApplication.getAppContext().sendBroadcast(intent);

            TVCommonLog.i(logTag, "### sendLiveHistoryBroadcast videoId=" + videoId
                    + ",videoName=" + videoName
                    + ",definition=" + definition
                    + ",watchDuration=" + watchDuration);
        } catch (Exception e) {
            TVCommonLog.e(logTag, "sendLiveHistoryBroadcast exception:" + e.toString());
        } catch (Throwable e) {
            TVCommonLog.e(logTag, "sendLiveHistoryBroadcast throwable:" + e.toString());
        }
    }

    /**
     * A null VideoInfo is ignored silently.
     */
    @Override
    public void sendFollowBroadcast(VideoInfo videoInfo) {
        if (videoInfo == null) return;
        try {
            // The CHIQ platform check ignores case. The report is sent before the intent is built,
            // so it is still recorded if building the intent later throws.
            if ("CHIQ".equalsIgnoreCase(Cocos2dxHelper.getPt())) {
                ReportCollector.getInstance().reportFavAdd(videoInfo.c_cover_id);
            }
            Intent intent = buildFollowIntent(videoInfo);
            intent.setAction("com.tv.favorite.add");
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            QQLiveApplication.getAppContext().sendBroadcast(intent);
        } catch (Exception e) {
            TVCommonLog.e(logTag, "sendFollowBroadcast exception:" + e.toString());
        }
    }

    /**
     * Uses "" as the id to mean every favorite, both for the report and for the broadcast.
     */
    @Override
    public void sendCleanFollow() {
        TVCommonLog.i(logTag, "sendCleanFollow");
        if ("CHIQ".equalsIgnoreCase(Cocos2dxHelper.getPt())) {
            ReportCollector.getInstance().reportFavRemove("");
        }
        sendFollowDelBroadcast("");
    }

    /**
     * Only id is reported and broadcast.
     */
    @Override
    public void sendDeleteFollow(String id, String cIds) {
        TVCommonLog.i(logTag, "sendDeleteFollow id: " + id);
        if ("CHIQ".equalsIgnoreCase(Cocos2dxHelper.getPt())) {
            ReportCollector.getInstance().reportFavRemove(id);
        }
        sendFollowDelBroadcast(id);
    }

    /**
     * Same clear-all convention as sendCleanFollow, without any ReportCollector call.
     */
    @Override
    public void sendCleanHistory() {
        TVCommonLog.i(logTag, "sendCleanHistory");
        sendHistoryDelBroadcast("");
    }

    @Override
    public void sendDeleteHistory(String id, String cIds) {
        TVCommonLog.i(logTag, "sendDeleteHistory id: " + id);
        sendHistoryDelBroadcast(id);
    }

}
