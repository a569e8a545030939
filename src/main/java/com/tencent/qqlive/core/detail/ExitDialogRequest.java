/*
 * Builds the exit-recommendation request URL and turns its JSON reply into an ExitDialogData, as a
 * JsonRequestHandler subclass that supplies the request name, the URL and the parser. The URL
 * joins the caller's parameter string with account, guid and Q-UA values read when it is built.
 * parse hands off to parseResponse, which reads the shared type, tip and time fields and then
 * picks private helpers by type: a ranking list plus the user's own album for type 1, or a single
 * recommended album for types 2 and 3. When cacheEnabled is set, the raw reply is written to the
 * cache directory once its data object has parsed.
 */
package com.tencent.qqlive.core.detail;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveTV;
import com.tencent.qqlive.core.api.CoreUrls;
import com.tencent.qqlivetv.model.JsonRequestHandler;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.recommendationview.RecommendationHelper;
import com.tencent.qqlivetv.model.recommendationview.RecommendationTag;
import com.tencent.qqlivetv.model.sports.bean.ExitDialogData;
import com.tencent.qqlivetv.model.sports.bean.ExitDialogRecommendVideoAblum;
import com.tencent.qqlivetv.model.sports.bean.ExitDialogTopListVideoAblum;
import com.tencent.qqlivetv.model.sports.bean.ResponseDataHeader;
import com.tencent.qqlivetv.utils.JsonFileUtils;

import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回桌面推荐
 */
public class ExitDialogRequest extends JsonRequestHandler {

    private static String TAG = "TVExitDialogRequest";
    /**
     * Query fragment inserted right after the base URL and before the appid parameter; it is set
     * only by the constructor.
     */
    private String requestParams = "";
    //是否对数据进行缓存
    private boolean cacheEnabled = true;

    /**
     * Both values stay fixed for the life of the request; passing false for cacheDataEnabled keeps
     * parseResponse from writing the reply to disk.
     */
    public ExitDialogRequest(String requestParams, boolean cacheDataEnabled) {
        this.requestParams = requestParams;
        this.cacheEnabled = cacheDataEnabled;
    }

    @Override
    public String getRequstName()
    {
        return "request_app_exit_recommendation";
    }

    @Override
    protected String makeRequestUrl()
    {
        // requestParams is appended verbatim, with nothing inserted between it and the base URL,
        // while every later parameter begins with '&'.
        StringBuilder url = new StringBuilder(CoreUrls.EXIT_DIALOG_URL);
        url.append(requestParams);
        url.append("&appid=");
        url.append("APP_ID_PLACEHOLDER");
        // Account credentials are added only while the login has not expired; otherwise the URL
        // carries appid, guid and Q-UA without openid and access_token.
        if (AccountProxy.isLoginNotExpired()) {
            url.append("&openid=" + AccountProxy.getOpenID());
            url.append("&access_token=" + AccountProxy.getAccessToken());
        }
        url.append("&guid=" + Cocos2dxHelper.getGUID());
        url.append("&Q-UA=" + Cocos2dxHelper.getTvAppQUA(true));

        String requestUrl = url.toString();
        // 日志中隐藏access_token
        TVCommonLog.d(TAG, "hsh. TVExitDialogRequest .url= "
                + requestUrl.replaceAll("access_token=[^&]*", "access_token=***"));
        // The unmasked URL is returned and only the logged copy is altered, e.g.
        // 'access_token=abc&guid=9' is logged as 'access_token=***&guid=9', because the pattern
        // stops at the next '&'.
        return requestUrl;
    }

    @Override
    public Object parse(String responseString) throws JSONException
    {
        // Same result as parseResponse, returned as Object to match the inherited signature.
        return parseResponse(responseString);
    }

    /**
     * Returns null for a null or empty response and for a reply without a 'data' key; otherwise
     * returns an ExitDialogData, and throws JSONException on malformed JSON or a missing required
     * field.
     */
    public ExitDialogData parseResponse(String responseString) throws JSONException {

        if (!TextUtils.isEmpty(responseString)) {
            ExitDialogData exitData = null;

            JSONObject allResponse = new JSONObject(responseString);
            // Without a 'data' key, exitData stays null and nothing is cached.
            if (allResponse.has("data")) {

                // A nonzero header code is only logged; parsing still continues with the data
                // object below.
                ResponseDataHeader respHeader = parseRespDataHeader(allResponse);
                if (respHeader != null) {
                    if (respHeader.getCode() != 0) {
                        TVCommonLog.e(TAG, "return code is not success");
                    }
                }

                JSONObject data =allResponse.getJSONObject("data");
                TVCommonLog.i(TAG, "hshs return code is success" + data.toString());
                exitData = new ExitDialogData();
                // optInt, optString and optLong fall back to 0 or an empty string when a key is
                // absent, so a reply without 'type' matches neither branch below and only tip and
                // time are set.
                exitData.setmDataType(data.optInt("type"));
                exitData.setmTips(data.optString("tip"));
                exitData.setTime(data.optLong("req_time"));
                // Type 1 fills the ranking list and the user's own album, types 2 and 3 keep one
                // recommended album, and any other type leaves every album field unset.
                if (exitData.getmDataType() == 1) {
                    exitData.setmTopListAblums(parseTopListAlbums(exitData, data));
                    exitData.setmYourAlbum(parseYourAlbum(exitData, data));
                } else if (exitData.getmDataType() == 2
                        || exitData.getmDataType() == 3) {
                    // Example: three entries in recommend_album give a three-item list, but only
                    // index 0 is stored; an empty array throws before the cache write, so such a
                    // reply is not cached here.
                    ArrayList<ExitDialogRecommendVideoAblum> recommendAlbums = parseRecommendAlbums(exitData, data);
                    if (recommendAlbums.isEmpty()) {
                        throw new JSONException("recommend_album is empty");
                    }
                    exitData.setmRecommendAlbum(recommendAlbums.get(0));
                }

                // Reached only if nothing above threw, so a reply is written here only after it
                // parsed; the raw string is stored, not the parsed object.
                if (cacheEnabled) {
                    // 将最新的返回数据缓存下来
                    JsonFileUtils.writeFile(QQLiveTV.getInstance().getCacheDir().getAbsolutePath(), responseString, "tv_exit_diaolg_datas");
                }
            }

            return exitData;
        }
        return null;
    }

    /**
     * Builds one ExitDialogRecommendVideoAblum per element of 'recommend_album', in array order.
     */
    private ArrayList<ExitDialogRecommendVideoAblum> parseRecommendAlbums(ExitDialogData parentObj, JSONObject data) throws JSONException
    {
        ArrayList<ExitDialogRecommendVideoAblum> exitDialogRecommendVideoAblums = new ArrayList<>();
        JSONArray recommendArry = data.optJSONArray("recommend_album");
        for (int i = 0; i < recommendArry.length(); i++)
        {
            JSONObject obj = recommendArry.optJSONObject(i);
            ExitDialogRecommendVideoAblum ablum = new ExitDialogRecommendVideoAblum();
            ablum.setmCid(obj.optString("cid"));
            ablum.setmTitle(obj.optString("title"));
            ablum.setmURL(obj.optString("pic"));
            ablum.setmRecommendIndex(obj.optDouble("recommend_index"));
            ablum.setmRecommendReason(obj.optString("recommend_reason"));
            ablum.setmPublishTime(obj.optString("publish_time"));
            ablum.setmSecondTitle(obj.optString("second_title"));
            // getJSONObject makes 'imgtag' required: an entry without it throws JSONException and
            // fails the whole parse, while the ott and square tag arrays below are optional.
            ablum.setmTags(RecommendationTag.getImageTag(obj.getJSONObject("imgtag")));
            // These tag lists are set only when RecommendationHelper.isValidField accepts the
            // field; otherwise the album keeps whatever default it had for them.
            if (RecommendationHelper.isValidField(obj, "ott_imgtag")) {
                ablum.setmOttTags(RecommendationHelper.parseItems(obj.getJSONArray("ott_imgtag"), 0));
            }
            if (RecommendationHelper.isValidField(obj, "square_imgtag")) {
                ablum.setmSquareTags(RecommendationHelper.parseSubItems(obj.getJSONArray("square_imgtag"), 0));
            }
            exitDialogRecommendVideoAblums.add(ablum);
        }
        return exitDialogRecommendVideoAblums;
    }

    /**
     * Reads the same 'recommend_album' array as parseRecommendAlbums, but maps each entry to a
     * ranking item with rank and play count and without the ott and square tag lists.
     */
    private ArrayList<ExitDialogTopListVideoAblum> parseTopListAlbums(ExitDialogData parentObj, JSONObject data) throws JSONException
    {
        ArrayList<ExitDialogTopListVideoAblum> exitDialogTopListVideoAblums = new ArrayList<>();
        JSONArray topListArry = data.optJSONArray("recommend_album");
        for (int i = 0; i < topListArry.length(); i++) {
            JSONObject obj = topListArry.optJSONObject(i);
            ExitDialogTopListVideoAblum ablum = new ExitDialogTopListVideoAblum();
            ablum.setmRank(obj.optString("rank"));
            ablum.setmCid(obj.optString("cid"));
            ablum.setmTitle(obj.optString("title"));
            ablum.setmPlayCount(obj.optLong("play_count"));
            ablum.setmURL(obj.optString("pic"));
            ablum.setmTags(RecommendationTag.getImageTag(obj.getJSONObject("imgtag")));
            exitDialogTopListVideoAblums.add(ablum);
        }
        return exitDialogTopListVideoAblums;
    }

    /**
     * Parses the single 'your_album' object into a ranking item that, unlike the list entries,
     * also takes the optional ott and square tags; 'imgtag' is again required.
     */
    private ExitDialogTopListVideoAblum parseYourAlbum(ExitDialogData parentObj, JSONObject data) throws JSONException
    {
        ExitDialogTopListVideoAblum exitDialogTopListVideoAblum = new ExitDialogTopListVideoAblum();
        JSONObject obj = data.optJSONObject("your_album");
        exitDialogTopListVideoAblum.setmRank(obj.optString("rank"));
        exitDialogTopListVideoAblum.setmCid(obj.optString("cid"));
        exitDialogTopListVideoAblum.setmTitle(obj.optString("title"));
        exitDialogTopListVideoAblum.setmPlayCount(obj.optLong("play_count"));
        exitDialogTopListVideoAblum.setmURL(obj.optString("pic"));
        exitDialogTopListVideoAblum.setmTags(RecommendationTag.getImageTag(obj.getJSONObject("imgtag")));
        if (RecommendationHelper.isValidField(obj, "ott_imgtag")) {
            exitDialogTopListVideoAblum.setmOttTags(RecommendationHelper.parseItems(obj.getJSONArray("ott_imgtag"), 0));
        }
        if (RecommendationHelper.isValidField(obj, "square_imgtag")) {
            exitDialogTopListVideoAblum.setmSquareTags(RecommendationHelper.parseSubItems(obj.getJSONArray("square_imgtag"), 0));
        }
        return exitDialogTopListVideoAblum;
    }
}
