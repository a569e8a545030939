/*
 * Builds the player-detail request URL from player, team, category and competition ids and turns
 * the JSON response into a PlayerDetailInfo. The result holds profile fields, a video list and a
 * button list. parse copies the header code into mReturnCode, then createObjByJson maps the "data"
 * object and uses two list helpers for "videos" and "buttons".
 */
package com.tencent.qqlivetv.model.sports;

import android.text.TextUtils;
import android.util.Log;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.DeviceInfo;
import com.tencent.qqlive.core.api.CoreUrls;
import com.tencent.qqlivetv.model.JsonRequestHandler;
import com.tencent.qqlivetv.model.sports.bean.Button;
import com.tencent.qqlivetv.model.sports.bean.MatchVideo;
import com.tencent.qqlivetv.model.sports.bean.PlayerDetailInfo;
import com.tencent.qqlivetv.model.sports.bean.ResponseDataHeader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchPlayerDetailRequest extends JsonRequestHandler<PlayerDetailInfo> {
    private static String TAG = "MatchPlayerDetailRequest";

    private String mPlayerId;
    private String mTeamId;
    private String mCateId;
    private String mCompetitionId;

    public MatchPlayerDetailRequest(String playerId, String teamId, String cateId, String competitionId)
    {
        mPlayerId = playerId;
        mTeamId = teamId;
        mCateId = cateId;
        mCompetitionId = competitionId;
    }

    @Override
    public String getRequstName() {
        return "request_player_detail";
    }

    @Override
    protected String makeRequestUrl() {
        // Each id is appended only when non-empty, and every id after playerId is prefixed with
        // "&". Example: playerId "p1", empty teamId, cateId "3" and competitionId "c" give base +
        // "playerId=p1&cateId=3&competitionId=c&" + suffix + "&" + QAS. With playerId empty, the
        // text after the base starts with "&".
        StringBuilder urlSB = new StringBuilder();
        urlSB.append(CoreUrls.PLAYER_DETAIL_URL);

        if (!TextUtils.isEmpty(mPlayerId))
        {
            urlSB.append("playerId=");
            urlSB.append(mPlayerId);
        }

        if (!TextUtils.isEmpty(mTeamId))
        {
            urlSB.append("&");
            urlSB.append("teamId=");
            urlSB.append(mTeamId);
        }

        if (!TextUtils.isEmpty(mCateId))
        {
            urlSB.append("&");
            urlSB.append("cateId=");
            urlSB.append(mCateId);
        }

        if (!TextUtils.isEmpty(mCompetitionId))
        {
            urlSB.append("&");
            urlSB.append("competitionId=");
            urlSB.append(mCompetitionId);
        }
        urlSB.append("&");
        urlSB.append(DeviceInfo.getUrlSuffix());
        urlSB.append("&");
        urlSB.append(getQAS());
        // Logs through android.util.Log, not TVCommonLog as the rest of the class does.
        Log.d(TAG, "xxx-url=" + urlSB.toString());
        return urlSB.toString();
    }

    @Override
    public PlayerDetailInfo parse(String response) throws JSONException
    {
        PlayerDetailInfo playerDetailInfo = null;
        // Returns null for a null or empty response or a missing "data" key; a non-zero header
        // code is logged, but the data is still mapped.
        if(!TextUtils.isEmpty(response))
        {
            JSONObject jsonObj = new JSONObject(response);
            ResponseDataHeader resoHeaderObj = parseRespDataHeader(jsonObj);
            if (resoHeaderObj != null) {
                mReturnCode = resoHeaderObj.getCode();
                if (resoHeaderObj.getCode() != 0) {
                    TVCommonLog.e(TAG, "return code is not success");
                }
            }
            if (jsonObj.has("data"))
            {
                playerDetailInfo = createObjByJson(jsonObj.getJSONObject("data"));
            }
        }
        return playerDetailInfo;
    }

    private PlayerDetailInfo createObjByJson(JSONObject jsonData) throws JSONException
    {
        PlayerDetailInfo obj = new PlayerDetailInfo();
        obj.setPlayerName(jsonData.optString("chinese_name"));
        obj.setPlayerEnglishName(jsonData.optString("english_name"));
        obj.setPlayerLogo(jsonData.optString("icon"));
        obj.setPlayerNumber(jsonData.optString("jersey_num"));
        obj.setPlayerPosition(jsonData.optString("position"));
        obj.setPlayerTeam(jsonData.optString("team_name"));
        obj.setPlayerTeamLogo(jsonData.optString("team_logo"));
        // optJSONArray gives null for absent arrays, and both helpers turn that into an empty
        // list, so videos and buttons are never null.
        obj.setVideos(createVideosByJson(jsonData.optJSONArray("videos")));
        obj.setButtons(createButtonsByJson(jsonData.optJSONArray("buttons")));
        return obj;
    }

    private ArrayList<MatchVideo> createVideosByJson(JSONArray jsonArray) throws JSONException
    {
        ArrayList<MatchVideo> matchVideos = new ArrayList<>();
        if (jsonArray == null)
            return matchVideos;
        int length = jsonArray.length();
        for (int i = 0; i < length; i++)
        {
            // Each element must be a JSON object, or getJSONObject throws and the whole parse
            // fails.
            JSONObject jsonObj = jsonArray.getJSONObject(i);
            MatchVideo video = new MatchVideo();
            video.setCid(jsonObj.optString("cid"));
            // duration uses getString, so a video without "duration" throws JSONException; the
            // other keys fall back to "" or 0.
            video.setDuration(jsonObj.getString("duration"));
            video.setHasRight(jsonObj.optInt("has_right"));
            video.setPic(jsonObj.optString("pic"));
            video.setTitle(jsonObj.optString("title"));
            video.setVid(jsonObj.optString("vid"));
            matchVideos.add(video);
        }
        return matchVideos;
    }

    private ArrayList<Button> createButtonsByJson(JSONArray jsonArray) throws JSONException
    {
        ArrayList<Button> buttons = new ArrayList<>();
        if (jsonArray == null)
            return buttons;
        int length = jsonArray.length();
        for (int i = 0; i < length; i++)
        {
            JSONObject jsonObj = jsonArray.getJSONObject(i);
            Button button = new Button();
            button.setTargetType(jsonObj.optString("target_type"));
            button.setTargetUrl(jsonObj.optString("target_url"));
            // Here the button title comes from "title", unlike the "titile" key in
            // MatchDetailRequest.
            button.setTitle(jsonObj.optString("title"));
            button.setIconUrl(jsonObj.optString("icon_url"));
            buttons.add(button);
        }
        return buttons;
    }
}
