/*
 * Builds the team player-list request URL from a competition id and a team id, and turns the JSON
 * response into a TeamPlayerList. Every PlayerInfo in the list carries both request ids. parse
 * copies the header code into mReturnCode, and createObjByJson maps the team fields and hands
 * "players" to createPlatersByJson.
 */
package com.tencent.qqlivetv.model.sports;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.DeviceInfo;
import com.tencent.qqlive.core.api.CoreUrls;
import com.tencent.qqlivetv.model.JsonRequestHandler;
import com.tencent.qqlivetv.model.sports.bean.PlayerInfo;
import com.tencent.qqlivetv.model.sports.bean.ResponseDataHeader;
import com.tencent.qqlivetv.model.sports.bean.TeamPlayerList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchPlayersRequest extends JsonRequestHandler<TeamPlayerList>
{
    private static final String TAG = MatchPlayersRequest.class.getSimpleName();

    private String mCompetitionId;
    private String mTeamId;

    public MatchPlayersRequest(String competitionId, String teamId) {
        mCompetitionId = competitionId;
        mTeamId = teamId;
    }

    @Override
    public String getRequstName() {
        return "request_player_list";
    }

    @Override
    protected String makeRequestUrl() {
        // Both ids must be non-empty for either to be added; otherwise only the device suffix and
        // QAS follow the base URL. Example: "c1" and "t2" give base +
        // "competition_id=c1&team_id=t2&" + suffix + "&" + QAS.
        StringBuilder urlSB = new StringBuilder();
        urlSB.append(CoreUrls.PLAYER_LIST_URL);
        if (!TextUtils.isEmpty(mTeamId) && !TextUtils.isEmpty(mCompetitionId))
        {
            urlSB.append("competition_id=");
            urlSB.append(mCompetitionId);
            urlSB.append("&");

            urlSB.append("team_id=");
            urlSB.append(mTeamId);
            urlSB.append("&");
        } else
        {
            TVCommonLog.e(TAG, "mCompetitionId or mMatchId is null");
        }
        urlSB.append(DeviceInfo.getUrlSuffix());
        urlSB.append("&");
        urlSB.append(getQAS());
        TVCommonLog.d(TAG, "xxx-url=" + urlSB.toString());
        return urlSB.toString();
    }

    @Override
    public TeamPlayerList parse(String response) throws JSONException
    {
        TeamPlayerList teamPlayerList = null;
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
                teamPlayerList = createObjByJson(jsonObj.getJSONObject("data"));
            }
        }
        return teamPlayerList;
    }

    private TeamPlayerList createObjByJson(JSONObject jsonData) throws JSONException
    {
        TeamPlayerList obj = new TeamPlayerList();
        obj.setTeamId(jsonData.optString("team_id"));
        // player_num is read as given and not taken from the length of "players", so the two can
        // differ.
        obj.setPlayerNumbers(jsonData.optInt("player_num"));                        //球员数量
        obj.setmPlayerInfos(createPlatersByJson(jsonData.optJSONArray("players"))); //球员人员列表
        return obj;
    }

    private List<PlayerInfo> createPlatersByJson(JSONArray jsonArray) throws JSONException
    {
        List<PlayerInfo> playerInfos = new ArrayList<>();
        // An absent "players" array gives an empty list, never null.
        if (jsonArray == null)
            return playerInfos;
        int length = jsonArray.length();
        for (int i = 0; i < length; i++)
        {
            JSONObject jsonObj = jsonArray.getJSONObject(i);
            PlayerInfo playerInfo = new PlayerInfo();
            // Competition and team ids come from this request's fields, not from the response, so
            // every player shares them; the response's team_id is stored only on the
            // TeamPlayerList.
            playerInfo.setCompetitionId(mCompetitionId);
            playerInfo.setTeamId(mTeamId);
            playerInfo.setPlayerId(jsonObj.optString("player_id"));
            playerInfo.setPlayerCNName(jsonObj.optString("cn_name"));
            playerInfo.setPlayerENName(jsonObj.optString("en_name"));
            playerInfo.setPlayerLogo(jsonObj.optString("logo"));
            playerInfos.add(playerInfo);
        }
        return playerInfos;
    }
}
