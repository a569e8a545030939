/*
 * Builds the request for one team's detail page and turns its JSON reply into a TeamDetailInfo.
 * makeRequestUrl adds the team, category and competition ids from the constructor to
 * CoreUrls.TEAM_DETAIL_URL, then the device suffix and getQAS(). parse stores the header code in
 * mReturnCode and passes the "data" object to createObjByJson. That method fills the team fields
 * and hands the "video_list" and "buttons" arrays to createVideosByJson and createButtonsByJson.
 */
package com.tencent.qqlivetv.model.sports;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.DeviceInfo;
import com.tencent.qqlive.core.api.CoreUrls;
import com.tencent.qqlivetv.model.JsonRequestHandler;
import com.tencent.qqlivetv.model.sports.bean.Button;
import com.tencent.qqlivetv.model.sports.bean.MatchVideo;
import com.tencent.qqlivetv.model.sports.bean.ResponseDataHeader;
import com.tencent.qqlivetv.model.sports.bean.TeamDetailInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 球队详情页
 */

public class MatchTeamDetailRequest extends JsonRequestHandler<TeamDetailInfo> {

    private static final String TAG = MatchTeamDetailRequest.class.getSimpleName();

    /**
     * These ids are fixed at construction, and each is added to the URL only when it is non-empty.
     */
    private String mTeamId;

    private String mCateId;

    private String mCompetitionId;

    public MatchTeamDetailRequest(String teamId, String cateId, String competitionId) {
        mTeamId = teamId;
        mCateId = cateId;
        mCompetitionId = competitionId;
    }

    /**
     * Maps each element of the buttons array to a Button. A null array, meaning the key was
     * absent, gives an empty list, so the result is never null. Missing fields become empty
     * strings through optString, and the title is read from the key "titile".
     */
    private ArrayList<Button> createButtonsByJson(JSONArray arr) throws JSONException {
        ArrayList<Button> localList = new ArrayList<>();
        if (arr == null) {
            return localList;
        }
        for (int i = 0; i < arr.length(); ++i) {
            // getJSONObject throws JSONException if an element is not an object, and that aborts
            // the whole parse.
            JSONObject json = arr.getJSONObject(i);
            Button button = new Button();
            button.setTargetType(json.optString("target_type"));
            button.setTargetUrl(json.optString("target_url"));
            button.setTitle(json.optString("titile"));
            button.setIconUrl(json.optString("icon_url"));
            localList.add(button);
        }
        return localList;
    }

    private TeamDetailInfo createObjByJson(JSONObject obj) throws JSONException {
        TeamDetailInfo detailInfo = new TeamDetailInfo();
        detailInfo.setTeamId(obj.optString("team_id"));
        detailInfo.setTeamName(obj.optString("team_name"));
        detailInfo.setTeamLogo(obj.optString("team_logo"));
        detailInfo.setScoreWording(obj.optString("score_wording"));
        detailInfo.setSerial(obj.optString("serial"));
        detailInfo.setDivision(obj.optString("division"));
        detailInfo.setVenue(obj.optString("venue"));
        // optInt gives 0 when "total" is missing or not numeric.
        detailInfo.setTotal(obj.optInt("total"));
        detailInfo.setVideos(createVideosByJson(obj.optJSONArray("video_list")));
        detailInfo.setButtons(createButtonsByJson(obj.optJSONArray("buttons")));
        return detailInfo;
    }

    private ArrayList<MatchVideo> createVideosByJson(JSONArray arr) throws JSONException {
        ArrayList<MatchVideo> localList = new ArrayList<>();
        if (arr == null) {
            return localList;
        }
        for (int i = 0; i < arr.length(); ++i) {
            JSONObject json = arr.getJSONObject(i);
            MatchVideo video = new MatchVideo();
            video.setCid(json.optString("cid"));
            // Unlike the other fields, duration is read with getString, so a video without
            // "duration" throws JSONException and parse returns no TeamDetailInfo.
            video.setDuration(json.getString("duration"));
            video.setHasRight(json.optInt("has_right"));
            video.setPic(json.optString("pic"));
            video.setTitle(json.optString("title"));
            video.setVid(json.optString("vid"));
            localList.add(video);
        }
        return localList;
    }

    @Override
    public String getRequstName() {
        return "request_team_detail";
    }

    @Override
    protected String makeRequestUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append(CoreUrls.TEAM_DETAIL_URL);
        // team_id is appended straight after CoreUrls.TEAM_DETAIL_URL with no separator, while the
        // later ids and the suffixes are each preceded by "&".
        if (!TextUtils.isEmpty(mTeamId)) {
            builder.append("team_id=");
            builder.append(mTeamId);
        }
        if (!TextUtils.isEmpty(mCateId)) {
            builder.append("&");
            builder.append("cateid=");
            builder.append(mCateId);
        }
        if (!TextUtils.isEmpty(mCompetitionId)) {
            builder.append("&");
            builder.append("competition_id=");
            builder.append(mCompetitionId);
        }
        builder.append("&");
        builder.append(DeviceInfo.getUrlSuffix());
        builder.append("&");
        builder.append(getQAS());
        TVCommonLog.d(TAG, "xxx-url=" + builder.toString());

        return builder.toString();
    }

    @Override
    public TeamDetailInfo parse(String jsonStr) throws JSONException {
        // A null or empty body returns null and leaves mReturnCode unchanged.
        if (!TextUtils.isEmpty(jsonStr)) {
            JSONObject rootObject = new JSONObject(jsonStr);
            ResponseDataHeader dataHeader = parseRespDataHeader(rootObject);
            if (dataHeader != null) {
                this.mReturnCode = dataHeader.getCode();
                // A nonzero code is only logged; the data object is still parsed when present.
                if (dataHeader.getCode() != 0) {
                    TVCommonLog.e(TAG, "return code is not success");
                }
            }
            // Without a "data" key the result is null, even when the header reports code 0.
            if (rootObject.has("data")) {
                return createObjByJson(rootObject.getJSONObject("data"));
            }
        }
        return null;
    }
}
