/*
 * Static helpers for a sports match detail screen. They classify a MatchDetail by its numeric
 * match status (0 coming, 1 live, 2 done) and its live type string. They also build fallback score
 * table rows and live-picture video entries, map saved ids to list positions, and detect whether
 * refreshed button or video lists differ. The last seen VIP bid is kept in shared preferences.
 * reportEvent adds match fields to a Properties map and sends both a uniform stat event and a
 * custom event, and playLivingCheck uses the pay flag, login and VIP state to decide whether live
 * playback may start.
 */
package com.tencent.qqlivetv.model.sports;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.model.Video;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.sports.bean.Button;
import com.tencent.qqlivetv.model.sports.bean.MatchCollection;
import com.tencent.qqlivetv.model.sports.bean.MatchDetail;
import com.tencent.qqlivetv.model.sports.bean.MatchScore;
import com.tencent.qqlivetv.model.sports.bean.MatchVideo;
import com.tencent.qqlivetv.model.sports.bean.ScoreCell;
import com.tencent.qqlivetv.model.sports.bean.TeamInfo;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.UniformStatConstants;
import com.tencent.qqlivetv.model.stat.StatEvent;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class MatchCollectionHelper {
    private static final String TAG = "MatchCollectionHelper";
    public static final String MATCHTYPE_FOOTBALL = "1";
    public static final String MATCHTYPE_NBA = "2";
    private static final String MATCHTYPE_NO_AGAINST = "4";
    private static final String MATCHTYPE_COMPREHENSIVE = "3";

    /**
     * Placeholder score wording for football matches with no scores yet; other match types get
     * MATCH_DEFAULT_DATA.
     */
    public static final String MATCH_SOCCER_DEFAULT_DATA = "/";
    private static final String MATCH_DEFAULT_DATA = "0";
    private static final String MATCH_DEFAULT_WEIGHT = "0";
    private static final String MATCH_DEFAULT_TITLE = "总分";

    private static final String TEAM_CONNECT = "对";

    public static final String LIVETYPE_COMMING = "未开赛";
    public static final String LIVETYPE_TEXT = "文字直播";
    public static final String LIVETYPE_VIDEO = "视频直播";
    public static final String LIVETYPE_DONE = "已结束";
    public static final int MATCHSTATUS_COMMING = 0;
    public static final int MATCHSTATUS_DOING = 1;
    public static final int MATCHSTATUS_DONE = 2;

    public static final String INTENT_EXTRA_VIDEO_LIST = "videoList";
    public static final String INTENT_EXTRA_VIDEO_ID = "VideoId";
    public static final String INTENT_EXTRA_VIDEO_TITLE = "VideoTitle";
    public static final String INTENT_EXTRA_COVER_ID = "CoverId";
    public static final String VIDEOTYPE_HIGHLIGHTS = "0";
    public static final String VIDEOTYPE_RECOMMEND = "1";

    private static final String HIGHLIGHT_FREE = "0";
    public static final String HIGHLIGHT_PAY = "1";

    public static final String REPORT_EVENT_LOAD_FINISH = "matchdetail_load_finished";
    public static final String REPORT_EVENT_PREVIEW_CLICK = "matchdetail_preview_click";
    public static final String REPORT_EVENT_LIST_CLICK = "matchdetail_list_click";
    public static final String REPORT_EVENT_BTN_LIST_CLICK = "matchdetail_btn_list_click";

    private MatchCollectionHelper() {
    }

    /**
     * Returns the score table as rows of cells, one row per MatchScore. Unless detail is null, the
     * result has at least two rows. With no scores it adds a team-name row and a default score
     * row. With one score it appends only the default score row, so size 1 becomes 2. With two or
     * more, the score rows are returned as they are. A null detail gives an empty list.
     */
    public static ArrayList<ArrayList<ScoreCell>> convertTableScore(MatchDetail detail, String matchType) {
        ArrayList<ArrayList<ScoreCell>> scoreCellContainer = new ArrayList<ArrayList<ScoreCell>>();
        if (detail == null) {
            return scoreCellContainer;
        }
        List<MatchScore> scores = detail.getScores();
        for (int i = 0; i < scores.size(); i++) {
            scoreCellContainer.add(scores.get(i).getScoreCells());
        }

        if (scoreCellContainer.size() <= 1) {
            if (scoreCellContainer.size() == 0) {
                scoreCellContainer.add(createDefaultTeamCells(detail));
            }
            scoreCellContainer.add(createDefaultScoreCells(detail, matchType));

        }

        return scoreCellContainer;
    }

    /**
     * Builds one column: a total-title cell followed by one cell per team, all with weight
     * MATCH_DEFAULT_WEIGHT. For a football match with two teams the wordings are title, "/", "/";
     * for other types they are title, "0", "0".
     */
    private static ArrayList<ScoreCell> createDefaultScoreCells(MatchDetail detail, String matchType) {
        ArrayList<ScoreCell> scoreCellContainer = new ArrayList<ScoreCell>();
        if (detail == null) {
            return scoreCellContainer;
        }

        ScoreCell scoreCell = new ScoreCell();
        scoreCell.setWeight(MATCH_DEFAULT_WEIGHT);
        scoreCell.setWording(MATCH_DEFAULT_TITLE);
        scoreCellContainer.add(scoreCell);

        for (int i = 0; i < detail.getTeamInfos().size(); i++) {
            ScoreCell scoreCellData = new ScoreCell();

            scoreCellData.setWeight(MATCH_DEFAULT_WEIGHT);

            if (MATCHTYPE_FOOTBALL.equals(matchType)) {
                scoreCellData.setWording(MATCH_SOCCER_DEFAULT_DATA);
            } else {
                scoreCellData.setWording(MATCH_DEFAULT_DATA);
            }

            scoreCellContainer.add(scoreCellData);
        }
        return scoreCellContainer;
    }


    /**
     * Builds the header column: an empty title cell, then the home and guest team names read at
     * TeamInfo.TeamType.HOME and GUEST. The team infos must hold both entries.
     */
    private static ArrayList<ScoreCell> createDefaultTeamCells(MatchDetail detail) {
        ArrayList<ScoreCell> scoreCellContainer = new ArrayList<ScoreCell>();
        if (detail == null) {
            return scoreCellContainer;
        }
        ScoreCell titleCell = new ScoreCell();
        titleCell.setWeight(MATCH_DEFAULT_WEIGHT);
        titleCell.setWording(""); //set default title ""
        scoreCellContainer.add(titleCell);

        ScoreCell homeCell = new ScoreCell();
        homeCell.setWeight(MATCH_DEFAULT_WEIGHT);
        homeCell.setWording(detail.getTeamInfos().get(TeamInfo.TeamType.HOME).getTeamName());
        scoreCellContainer.add(homeCell);

        ScoreCell guestCell = new ScoreCell();
        guestCell.setWeight(MATCH_DEFAULT_WEIGHT);
        guestCell.setWording(detail.getTeamInfos().get(TeamInfo.TeamType.GUEST).getTeamName());
        scoreCellContainer.add(guestCell);

        return scoreCellContainer;
    }

    /**
     * The result is the match title, a space, the home team name, then TEAM_CONNECT and the guest
     * team name, with no spaces around TEAM_CONNECT. A null detail gives an empty string.
     */
    public static String createHighlightTitle(MatchDetail detail) {
        String txt = "";
        if (detail == null) return txt;

        TeamInfo home = detail.getTeamInfos().get(TeamInfo.TeamType.HOME);
        TeamInfo away = detail.getTeamInfos().get(TeamInfo.TeamType.GUEST);
        txt = detail.getMatchTitle() + " " + home.getTeamName() + TEAM_CONNECT + away.getTeamName();
        return txt;
    }

    /**
     * Uses the live box title and falls back to the match title when that title is null or empty.
     * getCollectionLiveBox must return non-null.
     */
    public static String createLivingPicTitle(MatchDetail detail) {
        String txt = "";
        if (detail == null) return txt;
        txt = detail.getCollectionLiveBox().getTitle();
        if (TextUtils.isEmpty(txt)) {
            txt = detail.getMatchTitle(); // 用比赛标题填充
        }

        return txt;
    }

    /**
     * Builds a playlist entry for the live picture. The vid is the match stream id and the picture
     * is the live box image. cid and duration are empty, the rights flag is 0 and the type is
     * VIDEOTYPE_HIGHLIGHTS. A null detail yields an empty MatchVideo rather than null.
     */
    public static MatchVideo createLivingPicMatchVideo(MatchDetail detail) {
        MatchVideo video = new MatchVideo();
        if (detail == null) return video;
        video.setCateId(detail.getCateId());
        video.setCid("");
        video.setDuration("");
        video.setHasRight(0);
        video.setPic(detail.getCollectionLiveBox().getImageUrl());
        video.setTitle(createLivingPicTitle(detail));
        video.setVid(detail.getStreamId());
        video.setVideoType(VIDEOTYPE_HIGHLIGHTS);
        return video;
    }

    public static boolean isLivingMatch(MatchDetail detail) {
        if (detail != null && detail.getMatchStatus() == MATCHSTATUS_DOING) {
            return true;
        }
        return false;
    }

    public static boolean isMatchDone(MatchDetail detail) {
        if (detail != null && MATCHSTATUS_DONE == detail.getMatchStatus()) {
            return true;
        }
        return false;
    }

    /**
     * True when the match is live and not a text broadcast; any other live type string, including
     * null, counts as video.
     */
    public static boolean isLiveVideoMatch(MatchDetail detail) {
        if (detail != null && !LIVETYPE_TEXT.equals(detail.getLiveType()) && MATCHSTATUS_DOING == detail.getMatchStatus()) {
            return true;
        }
        return false;

    }

    /**
     * Same condition as isRefreshMatchCollections: the status is done and the live type equals
     * LIVETYPE_DONE.
     */
    public static boolean isLivingEnd(MatchDetail detail) {
        if (detail != null && LIVETYPE_DONE.equals(detail.getLiveType()) && MATCHSTATUS_DONE == detail.getMatchStatus()) {
            return true;
        }
        return false;
    }

    public static boolean isPreLiveVideoMatch(MatchDetail detail) {
        if (detail != null && detail.getMatchStatus() == MATCHSTATUS_COMMING) {
            return true;
        }
        return false;
    }

    /**
     * True only for a coming-to-live change between the previous and current status: 0 then 1 is
     * true, while 0 then 2 is false.
     */
    public static boolean isPreLiveToLiving(int preStatus, int curStatus) {
        if (preStatus == MATCHSTATUS_COMMING && MATCHSTATUS_DOING == curStatus) {
            return true;
        }

        return false;
    }

    public static boolean isLivingToLiveEnd(int preStatus, int curStatus) {
        if (MATCHSTATUS_DOING == preStatus && MATCHSTATUS_DONE == curStatus) {
            return true;
        }
        return false;
    }

    /**
     * True while the match is coming or live; done matches return false.
     */
    public static boolean isRefreshMatchDetail(MatchDetail detail) {
        if (detail != null && (MATCHSTATUS_DOING == detail.getMatchStatus() || detail.getMatchStatus() == MATCHSTATUS_COMMING)) {
            return true;
        }
        return false;
    }

    public static boolean isRefreshMatchCollections(MatchDetail detail) {
        if (detail != null && LIVETYPE_DONE.equals(detail.getLiveType()) && MATCHSTATUS_DONE == detail.getMatchStatus()) {
            return true;
        }
        return false;
    }

    /**
     * 是否是 集锦推荐 类型参赛视频
     */
    public static boolean isMatchCollectionsRecommond(MatchCollection dataList) {
        if (dataList != null && VIDEOTYPE_RECOMMEND.equals(dataList.getCtype())) {
            return true;
        }

        return false;
    }

    /**
     * A null detail returns false here, so this is not the negation of isLivingMatch.
     */
    public static boolean isNotLiveMatch(MatchDetail detail) {
        if (detail != null && MATCHSTATUS_DOING != detail.getMatchStatus()) {
            return true;
        }
        return false;
    }

    /**
     * Finds the first video whose cid equals lastPlayId and returns -1 for null input or no match.
     */
    public static int convertSavedRecomId2Pos(String lastPlayId, List<MatchVideo> videos) {
        if (null == lastPlayId || null == videos) {
            return -1;
        }
        for (int index = 0; index < videos.size(); index++) {
            if (lastPlayId.equals(videos.get(index).getCid())) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Matches on vid instead of cid. It falls back to 0, the first position, when nothing matches
     * or an input is null, so callers cannot tell a miss from a match at index 0.
     */
    public static int convert2RealPos(String lastPlayId, List<MatchVideo> videos) {

        if (null == lastPlayId || null == videos) {
            return 0;
        }
        for (int index = 0; index < videos.size(); index++) {
            if (lastPlayId.equals(videos.get(index).getVid())) {
                return index;
            }
        }
        return 0;
    }

    /**
     * Preferences file that holds the last seen VIP bid under a key chosen by the caller.
     */
    private static final String SHARED_VIP_INFO = "shared_vip_info";

    /**
     * commit writes synchronously, so the cleared state is persisted when this returns.
     */
    public static void clearVipForVipBid(Context context) {
        context.getApplicationContext().getSharedPreferences(SHARED_VIP_INFO, 0)
                .edit().clear().commit();
    }

    public static void saveVipForVipBid(Context context, String key, String lastVipBid) {
        context.getApplicationContext().getSharedPreferences(SHARED_VIP_INFO, 0)
                .edit()
                .putString(key, lastVipBid)
                .commit();
    }

    /**
     * True when the bid stored for key equals vipBid; a missing key is read as the empty default.
     */
    public static boolean getVipForVipBid(Context context, String key, String vipBid) {
        return TextUtils.equals(context.getApplicationContext().getSharedPreferences(SHARED_VIP_INFO, 0)
                .getString(key, ""), vipBid);
    }



    /**
     * Copies vid, title and cid (as cover_id) into new Video objects. With removeFirst set, the
     * first item is skipped: three items give two Videos, from indexes 1 and 2. Null or empty
     * input gives an empty list.
     */
    public static ArrayList<Video> convertMathVideos2Videos(ArrayList<MatchVideo> dataList, boolean removeFirst) {
        ArrayList<Video> videoList = new ArrayList<Video>();
        if (dataList != null && dataList.size() > 0) {
            for (int index = ((removeFirst) ? 1 : 0); index < dataList.size(); index++) {
                MatchVideo match = dataList.get(index);
                Video video = new Video();
                video.setVid(match.getVid());
                video.setTitle(match.getTitle());
                video.cover_id = match.getCid();
                videoList.add(video);
            }
        }
        return videoList;
    }

    /**
     * Compares against Video.getId and skips null entries; an empty id or an empty list returns
     * false.
     */
    public static boolean isCurVidExistInVideos(String vidToCheck, ArrayList<Video> videoList) {
        if (TextUtils.isEmpty(vidToCheck) || videoList == null || videoList.isEmpty()) {
            return false;
        }

        for (int index = 0; index < videoList.size(); index++) {
            Video video = videoList.get(index);
            if (video != null && vidToCheck.equals(video.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true (changed) when either list is null or the sizes differ. It also returns true
     * when any same-index pair differs in icon URL, target type, target URL or title. Lists that
     * are equal by List.equals return false at once. Comparison is by position, so order matters.
     */
    public static boolean isButtonDataChanged(List<Button> oldButton, List<Button> newButton) {
        if (oldButton == null || newButton == null) {
            return true;
        }

        if (oldButton.equals(newButton)) {
            return false;
        }

        if (oldButton.size() != newButton.size()) {
            return true;
        }

        for (int index = 0; index < newButton.size(); index++) {
            Button oldData = oldButton.get(index);
            Button newData = newButton.get(index);
            if (!TextUtils.equals(oldData.getIconUrl(), newData.getIconUrl())) {
                return true;
            }
            if (!TextUtils.equals(oldData.getTargetType(), newData.getTargetType())) {
                return true;
            }
            if (!TextUtils.equals(oldData.getTargetUrl(), newData.getTargetUrl())) {
                return true;
            }
            if (!TextUtils.equals(oldData.getTitle(), newData.getTitle())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Works like isButtonDataChanged but compares only vids. Lists with the same vids in the same
     * order report unchanged even when other fields differ.
     */
    public static boolean isCollectionsDataChanged(List<MatchVideo> oldMatch, List<MatchVideo> newMatch) {
        if (oldMatch == null || newMatch == null) {
            return true;
        }

        if (oldMatch.equals(newMatch)) {
            return false;
        }

        if (oldMatch.size() != newMatch.size()) {
            return true;
        }

        for (int index = 0; index < newMatch.size(); index++) {
            MatchVideo oldData = oldMatch.get(index);
            MatchVideo newData = newMatch.get(index);
            if (!TextUtils.equals(oldData.getVid(), newData.getVid())) {
                return true;
            }
        }

        return false;
    }

    /**
     * True only when an active network exists, is available and is in the CONNECTED state; a
     * missing ConnectivityManager counts as offline.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            // 获取网络连接管理的对象
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            // 判断当前网络是否已经连接
            if (info == null || !info.isAvailable()) {
                return false;
            } else {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
                return false;
            }
        }
    }


    /**
     * Does nothing if param or detail is null or eventId is empty. Otherwise it writes the match
     * fields into param, which belongs to the caller, who sees the changes. It then fills a
     * uniform stat event whose page, module and action depend on eventId, and sends both the
     * uniform stream and the custom event.
     */
    public static void reportEvent(String eventId, Properties param,
                                   MatchDetail detail, String matchType) {
        if (param == null || TextUtils.isEmpty(eventId) || detail == null) {
            return;
        }

        param.put("competition", matchType);
        if (detail != null) {
            // The value is the string form of the TeamInfo objects at the home and guest
            // positions, joined by a comma.
            param.put("team", detail.getTeamInfos().get(TeamInfo.TeamType.HOME) + "," + detail.getTeamInfos().get(TeamInfo.TeamType.GUEST));
            param.put("status", "" + detail.getMatchStatus()); // 0,1,2//即将/正在/结束
            param.put("vip", "" + detail.getIsPay());           // 收费
            param.put("date", "" + detail.getLiveTips());
            param.put("time", "" + detail.getLiveQuaterTime());
            param.put("live", "" + detail.getLiveType());   // 文字直播/视频直播
        }

        // for uniform report
        StatEvent uniformData = StatUtil.getInitedStatData();
        // These literals equal REPORT_EVENT_LIST_CLICK, REPORT_EVENT_LOAD_FINISH and
        // REPORT_EVENT_PREVIEW_CLICK. Any other id, such as REPORT_EVENT_BTN_LIST_CLICK, skips
        // setEventInfo and sends the stat data as getInitedStatData returned it.
        if ("matchdetail_list_click".equals(eventId)) {
            uniformData.setEventInfo(UniformStatConstants.Page.PAGE_SPORT_MATCH_ACTIVITY.name,
                    UniformStatConstants.Module.MODULE_RECOMMEND.name,
                    null,
                    "ui_list_item", null, null);
            StatUtil.setUniformStatData(uniformData,
                    param,
                    PathManager.getInstance().toJsonString(),
                    "click", null);
        } else if ("matchdetail_load_finished".equals(eventId)) {
            uniformData.setEventInfo(UniformStatConstants.Page.PAGE_SPORT_MATCH_ACTIVITY.name,
                    null,
                    null,
                    null, null, null);
            StatUtil.setUniformStatData(uniformData,
                    param,
                    PathManager.getInstance().toJsonString(),
                    "show", null);
        } else if ("matchdetail_preview_click".equals(eventId)) {
            uniformData.setEventInfo(UniformStatConstants.Page.PAGE_SPORT_MATCH_ACTIVITY.name,
                    UniformStatConstants.Module.MODULE_LIVE.name,
                    null,
                    "event_fullscreen_played_counted", null, null);
            // No action name is passed for the preview click, unlike the click and show actions
            // above.
            StatUtil.setUniformStatData(uniformData,
                    param,
                    PathManager.getInstance().toJsonString(),
                    null, null);
        }
        // Sent for every event id that passed the guard.
        StatUtil.reportUAStream(uniformData);

        StatUtil.reportCustomEvent(eventId, param);
    }

    /**
     * Free matches, where isPay is anything but "1", play for everyone. Paid matches need a
     * logged-in VIP user. A false isVip is rechecked against the match's VIP id through
     * VipManagerProxy, while a true value is used without a lookup. A null detail or a logged-out
     * user returns false.
     */
    public static boolean playLivingCheck(MatchDetail detail, boolean isVip) {
        if (detail != null) {
            boolean playForFree = "1".equals(detail.getIsPay()) ? false : true;
            if (playForFree) {
                return true;
            }

            boolean hasLogin = AccountProxy.isLogin();
            if (hasLogin) {
                if (!isVip) {
                    isVip = VipManagerProxy.isVipForVipBid(detail.getVipID());
                }
                TVCommonLog.d(TAG, "isUserVip = " + isVip);
                if (hasLogin && !playForFree && isVip) {
                    return true;
                }
            }

        }
        return false;
    }


}
