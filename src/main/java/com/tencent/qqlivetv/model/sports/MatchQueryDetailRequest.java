/*
 * Polls for the changing state of a live match and merges it into an existing MatchDetail.
 * makeRequestUrl builds a query with fixed type, version and format parameters. parse copies the
 * header code and hands "data" to createObjByJson, which takes status, timing, scores and the
 * collection box from the response. It copies every other field from the mCurMatchDetail given to
 * the constructor. createTeamInfosByJson writes the new scores into TeamInfo objects taken from
 * that detail's getTeamInfos() map.
 */
package com.tencent.qqlivetv.model.sports;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.DeviceInfo;
import com.tencent.qqlive.core.api.CoreUrls;
import com.tencent.qqlivetv.model.JsonRequestHandler;
import com.tencent.qqlivetv.model.sports.bean.CollectionLiveBox;
import com.tencent.qqlivetv.model.sports.bean.MatchDetail;
import com.tencent.qqlivetv.model.sports.bean.MatchScore;
import com.tencent.qqlivetv.model.sports.bean.ResponseDataHeader;
import com.tencent.qqlivetv.model.sports.bean.ScoreCell;
import com.tencent.qqlivetv.model.sports.bean.TeamInfo;
import com.tencent.qqlivetv.model.sports.bean.TeamInfo.TeamType;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchQueryDetailRequest extends JsonRequestHandler<MatchDetail>
{
    private static final String TAG = "MatchQueryDetailRequest";

    private String mCompetitionId;
    private String mMatchId;
    private String mCateId;
    /**
     * The previous detail; it must be non-null whenever parse maps a "data" object, because
     * createObjByJson reads from it in every case.
     */
    private MatchDetail mCurMatchDetail;

    public MatchQueryDetailRequest(String competitionId, String matchId, String cateId, MatchDetail curMatchDetail)
    {
        this.mCompetitionId = competitionId;
        this.mMatchId = matchId;
        this.mCateId = cateId;
        this.mCurMatchDetail = curMatchDetail;
    }

    @Override
    public String getRequstName() {
        return "request_query_video_detail";
    }

    @Override
    protected String makeRequestUrl()
    {
        StringBuilder urlSB = new StringBuilder();
        urlSB.append(CoreUrls.MATCH_QUERY_DETAIL_URL);
        // The fixed parameters type=3, version=1 and format=json are sent in both branches. Only
        // the id parameters depend on the competition and match ids being non-empty, and mCateId
        // is appended with them without its own check.
        if(!TextUtils.isEmpty(mCompetitionId) && !TextUtils.isEmpty(mMatchId))
        {
            urlSB.append("competitionId=");
            urlSB.append(mCompetitionId);
            urlSB.append("&");

            urlSB.append("matchId=");
            urlSB.append(mMatchId);
            urlSB.append("&");

            urlSB.append("cateId=");
            urlSB.append(mCateId);
            urlSB.append("&");

            urlSB.append("type=");
            urlSB.append("3");
            urlSB.append("&");

            urlSB.append("version=");
            urlSB.append("1");
            urlSB.append("&");

            urlSB.append("format=");
            urlSB.append("json");
            urlSB.append("&");

            urlSB.append(DeviceInfo.getUrlSuffix());
        }
        else
        {
            TVCommonLog.e(TAG, "mCompetitionId or mMatchId is null");
            urlSB.append("type=");
            urlSB.append("3");
            urlSB.append("&");

            urlSB.append("version=");
            urlSB.append("1");
            urlSB.append("&");

            urlSB.append("format=");
            urlSB.append("json");
            urlSB.append("&");

            urlSB.append(DeviceInfo.getUrlSuffix());
        }
        urlSB.append("&");
        urlSB.append(getQAS());
        TVCommonLog.d(TAG, "xxx-url=" + urlSB.toString());
        return urlSB.toString();
    }

    @Override
    public MatchDetail parse(String response) throws JSONException
    {
        TVCommonLog.i(TAG, "Response String = " + response);
        MatchDetail matchDetailInfo = null;
        // Returns null for a null or empty response or a missing "data" key; a non-zero header
        // code is logged, but the data is still merged.
        if(!TextUtils.isEmpty(response))
        {
            JSONObject jsonobj = new JSONObject(response);

            ResponseDataHeader resoHeaderObj = parseRespDataHeader(jsonobj);
            if (resoHeaderObj != null)
            {
                mReturnCode = resoHeaderObj.getCode();
                if (resoHeaderObj.getCode() != 0)
                {
                    TVCommonLog.e(TAG, "return code is not success");
                }
            }
            if (jsonobj.has("data"))
            {
                matchDetailInfo = createObjByJson(jsonobj.getJSONObject("data"));
            }
        }
        return matchDetailInfo;
    }

    private MatchDetail createObjByJson(JSONObject jsonData) throws JSONException
    {
        MatchDetail obj = new MatchDetail();

        // 主要变更的字段
        obj.setMatchStatus(jsonData.optInt("iMatchState"));
        // These fields come from the polled response through opt getters, so missing strings
        // become "" and a missing iUpdDuration or iMatchState becomes 0. Live tips take the
        // "iLeftSeconds" value as a string.
        obj.setLiveType(jsonData.optString("strLiveState"));
        obj.setLiveTips(jsonData.optString("iLeftSeconds"));
        obj.setLiveQuaterTime(jsonData.optString("strQuarter"));
        obj.setPollingTime(jsonData.optLong("iUpdDuration"));

        // 不变更的字段，沿用当前比赛详情
        obj.setIsPay(mCurMatchDetail.getIsPay());
        // The poll does not send these fields, so they are copied from mCurMatchDetail to keep the
        // returned detail complete.
        obj.setMatchTitle(mCurMatchDetail.getMatchTitle());                             //比赛类型：如世界杯等
        obj.setCateId(mCurMatchDetail.getCateId());
        obj.setImgUrl_nologin(mCurMatchDetail.getImgUrl_nologin());                 //未登录
        obj.setImgUrl_novip(mCurMatchDetail.getImgUrl_novip());               //非vip
        obj.setLivePic(mCurMatchDetail.getLivePic());                             //视频截图地址
        obj.setPid(mCurMatchDetail.getPid());
        obj.setStreamId(mCurMatchDetail.getStreamId());
        obj.setVipID(mCurMatchDetail.getVipID());

        obj.setButtons(mCurMatchDetail.getButtons());
        obj.setOttTags(mCurMatchDetail.getOttTags());

        obj.setTvCopyright(mCurMatchDetail.hasTvCopyright());
        obj.setScreenProjectSwitch(mCurMatchDetail.isScreenProjectSwitchOn());
        obj.setUserStatus(mCurMatchDetail.getUserStatus());
        obj.setMiniPlayerTips(mCurMatchDetail.getMiniPlayerTips());//设置引播条文案
        obj.setCanPlay(mCurMatchDetail.getCanPlay());//设置播放标志


        //新添加的字段
        obj.setTeamInfos(createTeamInfosByJson(jsonData));
        // The box is read from the flat keys strTagUrl and strStateTitle of the data object
        // itself, not from a nested object as in MatchDetailRequest.
        obj.setCollectionLiveBox(createCollectionLiveBoxByJson(jsonData));
        JSONArray scoreArray = jsonData.optJSONArray("vecScore");
        // An absent or empty vecScore keeps the previous score rows, so a poll without scores does
        // not clear them.
        if (null == scoreArray || scoreArray.length() <= 0) {
            obj.setScores(mCurMatchDetail.getScores());
        } else {
            ArrayList<MatchScore> scores = new ArrayList<>();
            for (int i = 0; i < scoreArray.length(); i++) {
                // The array index is passed in because these entries carry no id field.
                scores.add(createScoreObjByJson(scoreArray.getJSONObject(i), i));
            }
            obj.setScores(scores);
        }
        return obj;
    }

    private CollectionLiveBox createCollectionLiveBoxByJson(JSONObject jsonData) {
        CollectionLiveBox collectionLiveBox = new CollectionLiveBox();
        collectionLiveBox.setImageUrl(jsonData.optString("strTagUrl"));
        collectionLiveBox.setTitle(jsonData.optString("strStateTitle"));
        return collectionLiveBox;
    }

    /**
     * Builds a fixed row of three cells in order: title, left (home) goal and right (guest) goal.
     * The id is the index plus one, so the first entry gets 1 and the third gets 3. The weight
     * keys are read as named, including "iLeftWight".
     */
    private MatchScore createScoreObjByJson(JSONObject jsonData,int id) {
        MatchScore score = new MatchScore();
        score.setId(id+1);
        ArrayList<ScoreCell> cells = new ArrayList<>();

        ScoreCell scoreCell4Key = new ScoreCell();
        scoreCell4Key.setWeight(jsonData.optString("iTitleWeight"));
        scoreCell4Key.setWording(jsonData.optString("strTitle"));
        cells.add(scoreCell4Key);

        ScoreCell scoreCell4Home = new ScoreCell();
        scoreCell4Home.setWeight(jsonData.optString("iLeftWight"));
        scoreCell4Home.setWording(jsonData.optString("strLeftGoal"));
        cells.add(scoreCell4Home);

        ScoreCell scoreCell4Guest = new ScoreCell();
        scoreCell4Guest.setWeight(jsonData.optString("iRightWeight"));
        scoreCell4Guest.setWording(jsonData.optString("strRightGoal"));
        cells.add(scoreCell4Guest);

        score.setScoreCells(cells);
        return score;
    }
    private HashMap<TeamType, TeamInfo> createTeamInfosByJson(JSONObject jsonData)
    {
        // Ids, names and logos stay as they are in the current map; only the scores are replaced
        // from strLeftGoal and strRightGoal. A missing HOME or GUEST entry is skipped, not
        // created, and the map returned by getTeamInfos must not be null.
        HashMap<TeamType, TeamInfo> teamInfos = mCurMatchDetail.getTeamInfos();
        TeamInfo homeTeamInfo = teamInfos.get(TeamType.HOME);
        if (null != homeTeamInfo) {
            homeTeamInfo.setTeamScore(jsonData.optString("strLeftGoal"));
        }
        TeamInfo guestInfoInfo = teamInfos.get(TeamType.GUEST);
        if (null != guestInfoInfo) {
            guestInfoInfo.setTeamScore(jsonData.optString("strRightGoal"));
        }
        return teamInfos;
    }
}
