/*
 * Requests the teams of one competition and parses the reply into a list of TeamInfo.
 * makeRequestUrl builds the query from CoreUrls.TEAM_LIST_URL and the competition id given to the
 * constructor, followed by the device suffix and getQAS(). parse records the header code in
 * mReturnCode and passes the "data" object to createObjByJson, which walks the "teams" array.
 */
package com.tencent.qqlivetv.model.sports;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.DeviceInfo;
import com.tencent.qqlive.core.api.CoreUrls;
import com.tencent.qqlivetv.model.JsonRequestHandler;
import com.tencent.qqlivetv.model.sports.bean.ResponseDataHeader;
import com.tencent.qqlivetv.model.sports.bean.TeamInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赛事球队列表
 */

public class MatchTeamsRequest extends JsonRequestHandler<List<TeamInfo>> {

    private static final String TAG = MatchTeamsRequest.class.getSimpleName();

    private String mCompetitionId;

    public MatchTeamsRequest(String competionId) {
        mCompetitionId = competionId;
    }

    /**
     * Returns an empty list, never null, when "teams" is absent. team_num is read once and copied
     * into every TeamInfo, so all entries carry the same total, which is 0 if the key is missing.
     * Entry fields missing from the JSON become empty strings.
     */
    private List<TeamInfo> createObjByJson(JSONObject rootObj) throws JSONException {
        JSONArray teamsArr = rootObj.optJSONArray("teams");
        List<TeamInfo> teamInfoList = new ArrayList<>();
        if (teamsArr == null) {
            return teamInfoList;
        }
        int total = rootObj.optInt("team_num");
        for (int i = 0; i < teamsArr.length(); ++i) {
            // A non-object element throws JSONException, which ends the whole parse with no list
            // returned.
            JSONObject json = teamsArr.getJSONObject(i);
            TeamInfo teamInfo = new TeamInfo();
            teamInfo.setCateId(json.optString("cateid"));
            teamInfo.setTeamId(json.optString("team_id"));
            teamInfo.setTeamName(json.optString("team_name"));
            teamInfo.setTeamLogo(json.optString("team_logo"));
            teamInfo.setTotal(total);
            teamInfoList.add(teamInfo);
        }
        return teamInfoList;
    }

    @Override
    public String getRequstName() {
        return "request_team_list";
    }

    @Override
    protected String makeRequestUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append(CoreUrls.TEAM_LIST_URL);
        // The id and its trailing "&" are appended together so the device suffix follows directly.
        // With an empty id, only an error is logged and the request goes out without
        // competition_id.
        if (!TextUtils.isEmpty(mCompetitionId)) {
            builder.append("competition_id=");
            builder.append(mCompetitionId);
            builder.append("&");

        } else {
            TVCommonLog.e(TAG, "mCompetitionId is null");
        }
        builder.append(DeviceInfo.getUrlSuffix());
        builder.append("&");
        builder.append(getQAS());
        TVCommonLog.d(TAG, "xxx-url=" + builder.toString());

        return builder.toString();
    }

    @Override
    public List<TeamInfo> parse(String jsonStr) throws JSONException {
        // Null or empty input returns null. A nonzero header code is logged but the data is still
        // parsed, and a missing "data" key also yields null.
        if (!TextUtils.isEmpty(jsonStr)) {
            JSONObject rootObject = new JSONObject(jsonStr);
            ResponseDataHeader dataHeader = parseRespDataHeader(rootObject);
            if (dataHeader != null) {
                this.mReturnCode = dataHeader.getCode();
                if (dataHeader.getCode() != 0) {
                    TVCommonLog.e(TAG, "return code is not success");
                }
            }
            if (rootObject.has("data")) {
                return createObjByJson(rootObject.getJSONObject("data"));
            }
        }
        return null;
    }
}
