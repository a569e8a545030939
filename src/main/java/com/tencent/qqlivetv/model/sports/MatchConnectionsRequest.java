/*
 * Builds the request URL for a match's video collection and parses the JSON reply into a
 * MatchCollection of MatchVideo items. The URL carries the competition id, match id, category id,
 * a device suffix and the QAS part from the base handler. The parser records the header's return
 * code in mReturnCode, then reads the data object. The data-level type decides how each video's
 * cid is filled: recommend lists take the cid from each video, and other lists give every video
 * the collection's cid.
 */
package com.tencent.qqlivetv.model.sports;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.DeviceInfo;
import com.tencent.qqlive.core.api.CoreUrls;
import com.tencent.qqlivetv.model.JsonRequestHandler;
import com.tencent.qqlivetv.model.sports.bean.MatchCollection;
import com.tencent.qqlivetv.model.sports.bean.MatchVideo;
import com.tencent.qqlivetv.model.sports.bean.ResponseDataHeader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchConnectionsRequest extends JsonRequestHandler<MatchCollection>
{
    private String mCompetitionId;//赛事id
    private String mMatchId;//match_id
    private String mCateId;
    private static String TAG = "MatchConnectionsRequest";
    private static final String VIDEOTYPE_RECOMMEND = "1";

    public MatchConnectionsRequest(String mCompetitionId,String mMatchId,String cateId){
        this.mCompetitionId = mCompetitionId;
        this.mMatchId = mMatchId;
        this.mCateId = cateId;
    }

    @Override
    protected String makeRequestUrl()
    {
        StringBuffer requestUrl = new StringBuffer();
        // If either id is empty, an error is logged and the URL is reduced to "&" plus the QAS
        // part, with no host or match parameters.
        if(TextUtils.isEmpty(mCompetitionId) || TextUtils.isEmpty(mMatchId))
        {
            TVCommonLog.e(TAG,"mCompetitionId or mMatchId is null");
            requestUrl = new StringBuffer("");
        }else {
            requestUrl.append(CoreUrls.MATCH_COLLECTION_URL);
            requestUrl.append("competition_id=").append(mCompetitionId);
            requestUrl.append("&match_id=").append(mMatchId);
            // mCateId is appended without a check, so a null category id ends up as the text
            // "null" in the URL.
            requestUrl.append("&cateid=").append(mCateId);
            requestUrl.append("&").append(DeviceInfo.getUrlSuffix());
        }

        String url = requestUrl.toString() + "&" + getQAS();
        TVCommonLog.d(TAG,"makeRequestUrl=" + url);
        return url;
    }

    @Override
    public MatchCollection parse(String httpResult) throws JSONException
    {
        if(!TextUtils.isEmpty(httpResult))
        {
            JSONObject obj = new JSONObject(httpResult);
            ResponseDataHeader header = parseRespDataHeader(obj);
            if(header != null){
                mReturnCode = header.getCode();
                // A non-zero return code is only logged. Parsing still goes on and can return a
                // collection, so callers should also check mReturnCode.
                if(header.getCode() != 0) {
                    TVCommonLog.e(TAG,"return code is not success");
                }
            }

            // A reply with no data object returns null, as does an empty response body.
            if(!obj.has("data")){
                return null;
            }

            MatchCollection collection = new MatchCollection();

            JSONObject dataObj = obj.getJSONObject("data");
            String cid = dataObj.optString("cid");
            String type = dataObj.optString("type");

            collection.setCid(cid);
            collection.setCtype(type);
            // The opt getters give an empty string or 0 for missing fields, so absent fields never
            // cause a JSONException here.
            collection.setTotal(dataObj.optInt("total"));
            collection.setCateId(dataObj.optString("cateid"));
            collection.setTitle(dataObj.optString("title"));
            collection.setCoverHorizontalPic(dataObj.optString("cover_horizontal_pic"));
            collection.setCoverTitle(dataObj.optString("cover_title"));
            collection.setCoverType(dataObj.optString("cover_type"));
            collection.setCoverVerticalPic(dataObj.optString("cover_vertical_pic"));

            ArrayList<MatchVideo> videoList = new ArrayList<MatchVideo>();
            JSONArray videos = dataObj.optJSONArray("video_list");
            // A missing video_list leaves the collection with an empty list rather than null.
            for(int i = 0 ;videos != null && i < videos.length();i++)
            {
                JSONObject videoObj = videos.optJSONObject(i);
                // The type read from the data object applies to every item in the list, not to
                // each item separately.
                if(VIDEOTYPE_RECOMMEND.equals(type)){
                    videoList.add(createRecommondObjByJson(type,videoObj));
                }else {
                    videoList.add(createObjByJson(cid, type, videoObj));
                }
            }
            collection.setVideos(videoList);
            return collection;
        }
        return null;
    }

    /**
     * 生成合辑视频对象
     *
     * @param cid
     * @param type
     * @param obj
     * @return
     */
    private MatchVideo createObjByJson(String cid,String type,JSONObject obj)
    {
        MatchVideo video = new MatchVideo();
        video.setCid(cid);
        video.setVideoType(type);
        video.setVid(obj.optString("vid"));
        video.setDuration(obj.optString("duration"));
        video.setTitle(obj.optString("title"));
        video.setPic(obj.optString("pic"));
        video.setVideoCategory(obj.optString("video_cate"));
        return video;
    }

    /**
     * 生成推荐视频对象
     *
     * @param type
     * @param obj
     * @return
     */
    private MatchVideo createRecommondObjByJson(String type,JSONObject obj)
    {
        MatchVideo video = new MatchVideo();
        video.setVid(obj.optString("vid"));
        video.setVideoType(type);
        video.setDuration(obj.optString("duration"));
        video.setTitle(obj.optString("title"));
        video.setCid(obj.optString("cid"));
        video.setPic(obj.optString("pic"));
        video.setVideoCategory(obj.optString("video_cate"));
        return video;
    }

    @Override
    public String getRequstName()
    {
        return "request_video_detail";
    }
}
