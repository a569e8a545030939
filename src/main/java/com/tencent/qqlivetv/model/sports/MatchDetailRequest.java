/*
 * Builds the match-detail request URL from a competition id, match id and category id, then turns
 * the JSON response into a MatchDetail. parse copies the response header code into mReturnCode and
 * hands the "data" object to createObjByJson. That method fills the plain fields itself and passes
 * teams, the collection box, score rows, buttons and image tags to private helpers. The helpers
 * keep no state; the three id fields are set once in the constructor and read only by
 * makeRequestUrl.
 */
package com.tencent.qqlivetv.model.sports;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.DeviceInfo;
import com.tencent.qqlive.core.api.CoreUrls;
import com.tencent.qqlivetv.model.JsonRequestHandler;
import com.tencent.qqlivetv.model.recommendationview.ImageTag;
import com.tencent.qqlivetv.model.sports.bean.Button;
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

public class MatchDetailRequest extends JsonRequestHandler<MatchDetail>
{
    private static final String TAG = "MatchDetailRequest";

    private String mCompetitionId;
    private String mMatchId;
    private String mCateId;

    /**
     * Stores the ids that makeRequestUrl uses; none of them is checked here.
     */
    public MatchDetailRequest(String competitionId, String matchId, String cateId)
    {
        this.mCompetitionId = competitionId;
        this.mMatchId = matchId;
        this.mCateId = cateId;
    }

    @Override
    public String getRequstName() {
        return "request_video_detail";
    }

    @Override
    protected String makeRequestUrl()
    {
        // Starts empty so that, when either required id is missing, the error is logged and the
        // returned URL is only "&" followed by the getQAS() string.
        String url = "";
        // Only the competition and match ids must be non-null and non-empty; mCateId is not
        // checked. Example: "c1", "m9", "5" gives MATCH_DETAIL_URL +
        // "competition_id=c1&match_id=m9&cateid=5&" + device suffix, and then "&" + QAS below.
        if (mCompetitionId != null && !mCompetitionId.isEmpty()
                && mMatchId != null && !mMatchId.isEmpty())
        {
            url = CoreUrls.MATCH_DETAIL_URL + "competition_id=" + mCompetitionId + "&match_id=" + mMatchId + "&cateid=" + mCateId +  "&" + DeviceInfo.getUrlSuffix();
        } else
        {
            TVCommonLog.e(TAG, "mCompetitionId or mMatchId is null");
        }
        // Appended in both branches, so the QAS string is always present.
        url += "&" + getQAS();
        TVCommonLog.d(TAG, "xxx-url=" + url);
        return url;
    }

    @Override
    public MatchDetail parse(String response) throws JSONException
    {
        TVCommonLog.i(TAG, "Response String = " + response);
        MatchDetail matchDetailInfo = null;
        // A null or empty response skips parsing and returns null; malformed JSON throws
        // JSONException out of parse.
        if(!TextUtils.isEmpty(response))
        {
            JSONObject jsonobj = new JSONObject(response);
            ResponseDataHeader resoHeaderObj = parseRespDataHeader(jsonobj);
            // A non-zero code is stored in mReturnCode and logged, but "data" is still mapped, so
            // a non-null result does not by itself mean the code was 0.
            if (resoHeaderObj != null) {
                mReturnCode = resoHeaderObj.getCode();
                if (resoHeaderObj.getCode() != 0) {
                    TVCommonLog.e(TAG, "return code is not success");
                }
            }
            // Without a "data" key the result stays null even when the header parsed.
            if (jsonobj.has("data"))
            {
                matchDetailInfo = createObjByJson(jsonobj.getJSONObject("data"));
            }
        }
        return matchDetailInfo;
    }

    private MatchDetail createObjByJson(JSONObject jsonData) throws JSONException
    {
        // Most keys use opt getters, so a missing key gives "" for strings, 0 for numbers, or the
        // default passed in.
        MatchDetail obj = new MatchDetail();
        obj.setCateId(jsonData.optString("cateid"));
        obj.setMatchTitle(jsonData.optString("title"));                             //比赛类型：如世界杯等
        obj.setTeamInfos(createTeamInfosByJson(jsonData));
        obj.setMatchStatus(jsonData.optInt("match_status"));                        //比赛状态
        obj.setLiveTips(jsonData.optString("live_tips"));                           //比赛时间
        obj.setLiveType(jsonData.optString("live_type"));                           //点播、直播、录播 回看
        obj.setLivePic(jsonData.optString("live_pic"));                             //视频截图地址
        obj.setLiveQuaterTime(jsonData.optString("live_quater_time"));              //当前是第几节，时间是多少/正反赛类型
        obj.setPid(jsonData.optString("pid"));
        obj.setImgUrl_nologin(jsonData.optString("not_login_pic"));                 //未登录
        obj.setImgUrl_novip(jsonData.optString("login_not_vip_pic"));               //非vip
        obj.setIsPay(jsonData.optString("ispay"));                                  //是否付费
        obj.setVipID(jsonData.optInt("vipid"));
        obj.setStreamId(jsonData.optString("stream_id"));
        obj.setPollingTime(jsonData.optLong("iUpdDuration"));
        // Integer flags become true only for the value 1; for example tv_copyright 2 gives false.
        // user_status defaults to 1 when absent.
        obj.setTvCopyright(jsonData.optInt("tv_copyright", 0) == 1);
        obj.setScreenProjectSwitch(jsonData.optInt("screen_project_switch", 0) == 1);
        obj.setUserStatus(jsonData.optInt("user_status", 1));
        obj.setMiniPlayerTips(jsonData.optString("mini_player_tips"));//设置引播条文案
        obj.setCanPlay(jsonData.optInt("can_play", 0) == 1);//设置播放标志
        // Unlike the other fields, getJSONObject throws JSONException when "collection_live_box"
        // is missing or not an object, which ends the whole parse.
        obj.setCollectionLiveBox(createCollectionLiveBoxByJson(jsonData.getJSONObject("collection_live_box")));
        // An absent score_list gives an empty list rather than null; each element must be an
        // object, or getJSONObject throws.
        JSONArray scoreArray = jsonData.optJSONArray("score_list");
        ArrayList<MatchScore> scores = new ArrayList<>();
        if (scoreArray != null)
        {
            for (int i = 0; i < scoreArray.length(); i++)
            {
                scores.add(createScoreObjByJson(scoreArray.getJSONObject(i)));
            }
        }
        obj.setScores(scores);

        JSONArray buttonsArray = jsonData.optJSONArray("buttons");
        ArrayList<Button> btList = new ArrayList<>();
        if (buttonsArray != null) {
            for (int i = 0; i < buttonsArray.length(); i++) {
                // Entries in "buttons" that are not objects are skipped, so btList can be shorter
                // than the array.
                JSONObject temp = buttonsArray.optJSONObject(i);
                if (temp != null) {
                    btList.add(createButtons(temp));
                }
            }
        }
        obj.setButtons(btList);
        //ott_imgtag
        JSONArray ottTagArray = jsonData.optJSONArray("ott_imgtag");
        // Image tags follow the same rule: entries that are not objects are skipped, and an absent
        // array gives an empty list.
        ArrayList<ImageTag> tagList = new ArrayList<>();
        if (ottTagArray != null) {
            for (int i = 0; i < ottTagArray.length(); i++) {
                JSONObject temp = ottTagArray.optJSONObject(i);
                if (temp != null) {
                    tagList.add(createTag(temp));
                }
            }
        }
        obj.setOttTags(tagList);
        return obj;
    }

    /**
     * Maps one tag object; the picture URL is stored through setParam, and missing sizes or type
     * default to 0.
     */
    private ImageTag createTag(JSONObject jO) {
        ImageTag tag = new ImageTag();
        tag.setHeight(jO.optInt("height"));
        tag.setWidth(jO.optInt("width"));
        tag.setTagType(jO.optInt("tagImageTyp"));
        tag.setParam(jO.optString("strPicUrl"));
        return tag;
    }

    /**
     * The title is read from the key "titile"; MatchPlayerDetailRequest reads the same Button
     * field from "title".
     */
    private Button createButtons(JSONObject jO) {
        Button bt = new Button();
        bt.setTargetType(jO.optString("target_type"));
        bt.setTargetUrl(jO.optString("target_url"));
        bt.setTitle(jO.optString("titile"));
        bt.setIconUrl(jO.optString("icon_url"));
        return bt;
    }

    /**
     * Returns a map with exactly two entries, HOME and GUEST, built from the flat home_team_* and
     * guest_team_* keys; missing keys give empty strings, never missing entries.
     */
    private HashMap<TeamType, TeamInfo> createTeamInfosByJson(JSONObject jsonData)
    {
        HashMap<TeamType, TeamInfo> teamInfos = new HashMap<>();
        TeamInfo homeTeamInfo = new TeamInfo();
        homeTeamInfo.setTeamId(jsonData.optString("home_team_id"));
        homeTeamInfo.setTeamName(jsonData.optString("home_team_name"));
        homeTeamInfo.setTeamLogo(jsonData.optString("home_team_logo"));
        homeTeamInfo.setTeamScore(jsonData.optString("home_team_score"));
        teamInfos.put(TeamType.HOME, homeTeamInfo);

        TeamInfo guestInfoInfo = new TeamInfo();
        guestInfoInfo.setTeamId(jsonData.optString("guest_team_id"));
        guestInfoInfo.setTeamName(jsonData.optString("guest_team_name"));
        guestInfoInfo.setTeamLogo(jsonData.optString("guest_team_logo"));
        guestInfoInfo.setTeamScore(jsonData.optString("guest_team_score"));
        teamInfos.put(TeamType.GUEST, guestInfoInfo);

        return teamInfos;
    }

    /**
     * The row id comes from "id". Cells keep the order of "value", an absent array gives an empty
     * cell list, and an element that is not an object throws.
     */
    private MatchScore createScoreObjByJson(JSONObject jsonData) throws JSONException
    {
        MatchScore score = new MatchScore();
        score.setId(jsonData.optInt("id"));
        ArrayList<ScoreCell> cells = new ArrayList<>();

        JSONArray array = jsonData.optJSONArray("value");
        for (int i = 0; array != null && i < array.length(); i++)
        {
            ScoreCell scoreCell = new ScoreCell();
            JSONObject temp = array.getJSONObject(i);
            scoreCell.setWording(temp.optString("wording"));
            scoreCell.setWeight(temp.optString("weight"));
            cells.add(scoreCell);
        }
        score.setScoreCells(cells);
        return score;
    }

    /**
     * jsonobj must be non-null; the caller guarantees this, because getJSONObject throws before it
     * would pass null.
     */
    private CollectionLiveBox createCollectionLiveBoxByJson(JSONObject jsonobj) {
        CollectionLiveBox collectionLiveBox = new CollectionLiveBox();
        collectionLiveBox.setImageUrl(jsonobj.optString("img_url"));
        collectionLiveBox.setTitle(jsonobj.optString("title"));
        return collectionLiveBox;
    }
}
