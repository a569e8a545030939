/*
 * Builds the URL for a video detail request and turns the JSON reply into one of several models:
 * cover details (AlbumDetail or ColumnDetail), a paged column list (ColumnDetail), a single Video,
 * or a stream VideoItem. The constructor used decides which id fields are set. makeRequestUrl
 * picks the endpoint from those fields and the vidRequest flag, and parseResponse picks the parser
 * from the same fields. setVidRequest must therefore be called before the request is built and
 * parsed, or the URL and parser may not match.
 */
package com.tencent.qqlive.core.detail;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.DeviceInfo;
import com.tencent.qqlive.core.api.CoreUrls;
import com.tencent.qqlive.core.model.AlbumDetail;
import com.tencent.qqlive.core.model.BaseVideo;
import com.tencent.qqlive.core.model.ColumnDetail;
import com.tencent.qqlive.core.model.ImageTag;
import com.tencent.qqlive.core.model.TextBundle;
import com.tencent.qqlive.core.model.Video;
import com.tencent.qqlive.core.model.VideoItem;
import com.tencent.qqlive.utils.ImageSelector;
import com.tencent.qqlive.utils.QQLiveUtils;
import com.tencent.qqlivetv.model.JsonRequestHandler;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoDetailRequest extends JsonRequestHandler {

    private String cid;
    private String vid;
    private String pid;
    private String httpPath;
    private String rawUrl;
    private String reqScene;
    private static String TAG = "VideoDetailRequest";
    /**
     * When true, this flag beats every other field in both makeRequestUrl and parseResponse.
     */
    private boolean vidRequest = false;
    /**
     * Play rights sent as the i_can_play parameter of a cover request; null or empty means the
     * parameter is left out.
     */
    private ArrayList<Integer> playRights = null;

    /**
     * Stream request: only pid is set, so the stream branch is used unless vidRequest is switched
     * on.
     */
    public VideoDetailRequest(String pid) {
        this.pid = pid;
    }

    public VideoDetailRequest(String cid2, String vid2, String reqScene2) {
        this.cid = cid2;
        this.vid = vid2;
        this.reqScene = reqScene2;
    }

    /**
     * Column-page request: a non-empty url sends the request to httpPath and routes the reply to
     * parseColumnPage.
     */
    public VideoDetailRequest(String url, String cid2, String vid2, String reqScene2, String httpPath2) {
        this.cid = cid2;
        this.vid = vid2;
        this.reqScene = reqScene2;
        this.rawUrl = url;
        this.httpPath = httpPath2;
    }

    public VideoDetailRequest(String cid2, String vid2, ArrayList<Integer> playRights2) {
        this.cid = cid2;
        this.vid = vid2;
        this.playRights = playRights2;
    }

    @Override
    public String getRequstName() {
        return "request_video_detail";
    }

    @Override
    protected String makeRequestUrl() {
        // Stays empty if no branch matches (cid, vid, pid and rawUrl all empty); the result is
        // then only the optional req_scene and the "&" plus getQAS() suffix.
        String url = "";
        if (this.vidRequest) {
            url = CoreUrls.videoInfoUrl + "cid=" + this.cid + "&vid=" + this.vid + "&" + DeviceInfo.getUrlSuffix();
        } else if (!TextUtils.isEmpty(this.pid)) {
            url = CoreUrls.streamDetailUrl + "&format=json" + "&pid=" + this.pid + "&" + "req_from=INNER_APK&" + DeviceInfo.getUrlSuffix();
        } else if (!TextUtils.isEmpty(this.rawUrl)) {
            url = "http://" + this.httpPath + "&" + "format=json" + "&" + DeviceInfo.getUrlSuffix();
        } else if (this.cid == null || this.cid.length() == 0) {
            if (!(this.vid == null || this.vid.length() == 0)) {
                url = CoreUrls.videoInfoUrl + "vid=" + this.vid + ("&" + DeviceInfo.getUrlSuffix());
            }
        } else {
            String url2 = CoreUrls.coverDetailUrl + "&format=json" + "&cid=" + this.cid + "&" + DeviceInfo.getUrlSuffix();
            if (this.playRights == null || this.playRights.size() <= 0) {
                url = url2;
            } else {
                // The play-right numbers are joined with no separator, so [1, 2] becomes "12" and
                // [12] also becomes "12".
                String playright = "";
                Iterator<Integer> it = this.playRights.iterator();
                while (it.hasNext()) {
                    int p = it.next().intValue();
                    TVCommonLog.i(TAG, "makeRequestUrl playright:" + p);
                    playright = playright + p;
                }
                // The joined text holds only digits and minus signs, which form encoding leaves
                // unchanged.
                String requestPlayRight = URLEncoder.encode(playright);
                TVCommonLog.i(TAG, "makeRequestUrl requestPlayRight:" + requestPlayRight);
                url = url2 + "&i_can_play=" + requestPlayRight;
            }
        }
        // req_scene is appended in every branch, including the vidRequest and stream URLs.
        if (!TextUtils.isEmpty(this.reqScene)) {
            url = url + "&req_scene=" + this.reqScene;
        }
        String url3 = url + "&" + getQAS();
        TVCommonLog.i(TAG, "makeRequestUrl:" + url3);
        return url3;
    }

    public void setVidRequest(boolean vidRequest2) {
        this.vidRequest = vidRequest2;
    }

    @Override
    public Object parse(String responseString) throws JSONException {
        return parseResponse(responseString);
    }

    @Override
    public void setCookie(String cookie) {
        TVCommonLog.i("cookie", "setCookie");
        super.setCookie(cookie);
    }

    /**
     * Returns null for an empty reply, a reply without "data", no matching request kind, or any
     * error thrown while parsing "data". A reply that is not valid JSON at all throws
     * JSONException from the constructor below, because that call sits outside the try.
     */
    public BaseVideo parseResponse(String responseString) throws JSONException {
        if (!TextUtils.isEmpty(responseString)) {
            TVCommonLog.i(TAG, "responseString:" + responseString);
            JSONObject object2 = new JSONObject(responseString);
            if (object2.has("data")) {
                try {
                    JSONObject object = object2.getJSONObject("data");
                    if (this.vidRequest) {
                        return parseVideo(object);
                    }
                    // This branch order differs from makeRequestUrl: a non-empty rawUrl is checked
                    // before cid, vid and pid.
                    if (this.rawUrl == null || this.rawUrl.length() == 0) {
                        if (this.cid == null || this.cid.length() == 0) {
                            if (this.vid == null || this.vid.length() == 0) {
                                if (!TextUtils.isEmpty(this.pid)) {
                                    return parseStream(object);
                                }
                                return null;
                            }
                            return parseVideo(object);
                        } else if (object.has("columnid")) {
                            String type = object.getString("columnid");
                            if (TextUtils.isEmpty(type) || type.equalsIgnoreCase("0")) {
                                return parseAlbumDetail(object);
                            }
                            return parseColumnDetail(object);
                        } else {
                            return parseAlbumDetail(object);
                        }
                    } else {
                        return parseColumnPage(object);
                    }
                } catch (Exception e) {
                    TVCommonLog.e(TAG, "JSON data parse error.");
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Reads the cover fields and its videos list; missing scalar keys fall back to the optString
     * and optInt defaults, so only a malformed videos array or entry can throw.
     */
    private AlbumDetail parseAlbumDetail(JSONObject object) throws JSONException {
        AlbumDetail videoInfo = new AlbumDetail();
        videoInfo.cover_id = object.optString("c_id");
        // Picture URLs may arrive with escaped slashes, so "\/" is turned back into "/".
        videoInfo.verticalImgUrl = object.optString("c_vertical_pic").replace("\\/", "/");
        videoInfo.horizImgUrl = object.optString("c_horizontal_pic").replace("\\/", "/");
        videoInfo.count = object.optInt("c_pay_status");
        if (object.has("paid")) {
            videoInfo.state = object.optInt("paid");
        }
        videoInfo.secondTitle = object.optString("c_s_title");
        videoInfo.title = object.optString("c_title");
        videoInfo.videoType = object.optInt("c_type");
        if (object.has("videos")) {
            JSONArray videoArray = object.getJSONArray("videos");
            for (int j = 0; j < videoArray.length(); j++) {
                Video video = new Video();
                video.start = videoArray.getJSONObject(j).optString("head_time");
                video.end = videoArray.getJSONObject(j).optString("tail_time");
                video.vid = videoArray.getJSONObject(j).optString("v_id");
                video.secondTitle = videoArray.getJSONObject(j).optString("v_s_title");
                video.isTrailer = videoArray.getJSONObject(j).optInt("is_trailer") == 0 ? false : true;
                video.setVStitle(videoArray.getJSONObject(j).optString("v_s_title"));
                video.title = videoArray.getJSONObject(j).optString("v_title");
                video.playStatus = videoArray.getJSONObject(j).optInt("play_status");
                video.tips = videoArray.getJSONObject(j).optString("tips");
                video.hasUhd = videoArray.getJSONObject(j).optInt("uhd_flag") != 0;
                video.payStatus = videoArray.getJSONObject(j).optInt("v_pay_status");
                videoInfo.addVideo(video);
            }
        }
        // firstVid is the first listed video's vid; vid is only filled from it when nothing set
        // vid earlier.
        if (videoInfo.videos != null && videoInfo.videos.size() > 0) {
            videoInfo.firstVid = videoInfo.videos.get(0).vid;
            if (TextUtils.isEmpty(videoInfo.vid)) {
                videoInfo.vid = videoInfo.firstVid;
            }
        }
        if (!object.has("imgtag")) {
            return videoInfo;
        }
        try {
            String jsonTag = object.getString("imgtag");
            // imgtag comes as a string holding JSON with escaped quotes and nested objects wrapped
            // in quotes. Unescaping then unwrapping turns {"k":"{"x":1}"} into {"k":{"x":1}},
            // which JSONObject can read.
            String rightJsItemInfo = jsonTag.replace("\\\"", "\"").replace("\"{", "{").replace("}\"", "}");
            if (TextUtils.isEmpty(rightJsItemInfo)) {
                return videoInfo;
            }
            videoInfo.imageTags = ImageTag.fromJsonArray(new JSONObject(rightJsItemInfo));
            return videoInfo;
        } catch (Exception e) {
            TVCommonLog.e(TAG, e);
            return videoInfo;
        }
    }

    /**
     * getJSONArray for actor, dctor and subtype throws when a key is missing, which makes
     * parseResponse return null for the whole reply.
     */
    private ColumnDetail parseColumnDetail(JSONObject object) throws JSONException {
        ColumnDetail videoInfo = new ColumnDetail();
        videoInfo.actors = QQLiveUtils.convertJArrayToString(object.getJSONArray("actor"));
        videoInfo.area = object.optString("area");
        videoInfo.directors = QQLiveUtils.convertJArrayToString(object.getJSONArray("dctor"));
        videoInfo.description = QQLiveUtils.replaceBlank(object.optString("columndesc"));
        videoInfo.cover_id = object.optString("id");
        videoInfo.verticalImgUrl = object.optString("pic_324_454");
        videoInfo.horizImgUrl = ImageSelector.selectImageUrl(object, '_');
        videoInfo.count = object.optInt("paystatus");
        videoInfo.singlePrice = object.optInt("singleprice");
        videoInfo.vipPrice = object.optInt("vipprice");
        videoInfo.score = object.optString("score");
        videoInfo.secondTitle = object.optString("stt");
        videoInfo.title = object.optString("tt");
        videoInfo.videoType = object.optInt("typeid");
        videoInfo.year = object.optString("year");
        videoInfo.imdbScore = object.optString("imdbscore");
        videoInfo.columnId = object.optString("columnid");
        videoInfo.timeLong = object.optString("timelong");
        videoInfo.ed = object.optString("ed");
        videoInfo.columnName = object.optString("columnname");
        videoInfo.subTypes = QQLiveUtils.convertJArrayToString(object.getJSONArray("subtype"));
        videoInfo.spic = object.optString("spic");
        videoInfo.isStv = object.optInt("stv") != 0;
        if (object.has("videos")) {
            JSONArray videoArray = object.getJSONArray("videos");
            for (int j = 0; j < videoArray.length(); j++) {
                Video video = new Video();
                video.start = videoArray.getJSONObject(j).optString("start");
                video.end = videoArray.getJSONObject(j).optString("end");
                video.title = videoArray.getJSONObject(j).optString("tt");
                video.vid = videoArray.getJSONObject(j).optString("vid");
                video.secondTitle = videoArray.getJSONObject(j).optString("secondtitle");
                video.isTrailer = videoArray.getJSONObject(j).optInt("trailor") == 0 ? false : true;
                video.hasUhd = videoArray.getJSONObject(j).optInt("uhd_flag") != 0;
                videoInfo.addVideo(video);
            }
        }
        if (videoInfo.videos != null && videoInfo.videos.size() > 0) {
            videoInfo.firstVid = videoInfo.videos.get(0).vid;
            if (TextUtils.isEmpty(videoInfo.vid)) {
                videoInfo.vid = videoInfo.firstVid;
            }
        }
        // Entries of rely2.positive are walked from last to first, and addPositives also walks
        // each text array backwards. For [{"a":["x","y"]},{"b":["z"]}] the groups are added as
        // z(b), y(a), x(a).
        if (object.has("rely2") && object.getJSONObject("rely2").has("positive")) {
            JSONArray positive = object.getJSONObject("rely2").getJSONArray("positive");
            for (int j2 = positive.length() - 1; j2 >= 0; j2--) {
                String mainKey = firstKey(positive.getJSONObject(j2));
                // Each entry is an object whose first key names the group and whose value under
                // that key is the array of texts.
                if (!TextUtils.isEmpty(mainKey) && positive.getJSONObject(j2).has(mainKey)) {
                    addPositives(videoInfo, positive.getJSONObject(j2).getJSONArray(mainKey), mainKey);
                }
            }
        }
        if (!object.has("imgtag")) {
            return videoInfo;
        }
        try {
            // Tags under "aphone" are used when that key exists; otherwise the whole imgtag object
            // is read as tags.
            JSONObject tags = object.getJSONObject("imgtag");
            if (tags.has("aphone")) {
                videoInfo.imageTags = ImageTag.fromJsonArray(tags.getJSONObject("aphone"));
                return videoInfo;
            }
            videoInfo.imageTags = ImageTag.fromJsonArray(tags);
            return videoInfo;
        } catch (Exception e) {
            TVCommonLog.e(TAG, e);
            return videoInfo;
        }
    }

    /**
     * Used for vidRequest replies and for vid-only requests; only the title, vid and history flag
     * are read.
     */
    private Video parseVideo(JSONObject object) {
        Video videoInfo = new Video();
        videoInfo.title = object.optString("title").replace("\\/", "/");
        videoInfo.vid = object.optString("vid").replace("\\/", "/");
        if (object.has("record_history")) {
            videoInfo.saveHistory = object.optInt("record_history");
        } else {
            // -1 marks a reply with no record_history key, so callers can tell it apart from a
            // sent value of 0.
            videoInfo.saveHistory = -1;
        }
        return videoInfo;
    }

    private VideoItem parseStream(JSONObject object) {
        VideoItem videoInfo = new VideoItem();
        videoInfo.setTitle(object.optString("title").replace("\\/", "/"));
        // The stream id is stored as the item's vid.
        videoInfo.setVid(object.optString("stream_id").replace("\\/", "/"));
        return videoInfo;
    }

    // Returns the first non-null key of the object, or null if there is none.
    private String firstKey(JSONObject o) {
        String key = null;
        if (o != null) {
            Iterator<String> iterator = o.keys();
            while (iterator.hasNext()) {
                key = iterator.next().toString();
                if (key != null) {
                    return key;
                }
            }
        }
        return key;
    }

    /**
     * Copies columnId, columnName and cover_id into each bundle, so the caller must have set those
     * fields first, as parseColumnDetail does before reading rely2.
     */
    private static void addPositives(ColumnDetail filter, JSONArray textList, String icon) throws JSONException {
        if (textList != null) {
            // Counts down from length to 1 and reads index i - 1, so texts are added last to
            // first.
            for (int i = textList.length(); i > 0; i--) {
                TextBundle textBundle = new TextBundle();
                textBundle.url = filter.columnId;
                textBundle.extra = filter.columnName;
                textBundle.name = filter.cover_id;
                textBundle.description = textList.getString(i - 1);
                textBundle.icon = icon;
                filter.addGroup(textBundle);
            }
        }
    }

    /**
     * Reads one page of a column. Each "list" entry is a cover whose "video" array is flattened
     * into columnPage.videos, with cover-level fields copied onto each video.
     */
    private ColumnDetail parseColumnPage(JSONObject data) throws JSONException {
        ColumnDetail columnPage = new ColumnDetail();
        columnPage.columnId = data.optString("column_id");
        columnPage.title = data.optString("title");
        columnPage.total = data.optInt("total");
        columnPage.curPageNum = data.optInt("cur_page_num");
        // Column pages always get video type 10.
        columnPage.videoType = 10;
        TVCommonLog.i(TAG, "column full data:" + data.toString());
        if (data.has("list")) {
            JSONArray list = data.getJSONArray("list");
            // Compares the number of cover entries, not videos, with total; with total 5 and five
            // entries the list counts as full. A missing total reads as 0, so an empty list also
            // counts as full.
            if (list.length() == columnPage.total) {
                columnPage.isFullList = true;
            }
            for (int i = 0; i < list.length(); i++) {
                // An entry without a "video" array throws, and parseResponse then returns null for
                // the whole page.
                JSONArray videoList = list.getJSONObject(i).getJSONArray("video");
                for (int j = 0; j < videoList.length(); j++) {
                    JSONObject videoData = videoList.getJSONObject(j);
                    Video video = new Video();
                    video.isTrailer = list.getJSONObject(i).optBoolean("is_trailor");
                    video.cover_id = list.getJSONObject(i).optString("cover_id");
                    int playStatus = list.getJSONObject(i).optInt("can_play");
                    video.tips = videoData.optString("can_play_tips");
                    video.title = videoData.optString("title");
                    video.secondTitle = videoData.optString("second_title");
                    video.payStatus = videoData.optInt("pay_status");
                    // A non-zero cover-level can_play overrides both the per-video status and its
                    // tips. Only 0 falls back to the video's own can_play.
                    if (playStatus == 0) {
                        video.playStatus = videoData.optInt("can_play");
                    } else {
                        video.playStatus = playStatus;
                        video.tips = list.getJSONObject(i).optString("can_play_tips");
                    }
                    video.hasUhd = videoData.optInt("uhd_flag") != 0;
                    video.vid = videoData.optString("vid");
                    // The first playable video (status 0) that belongs to the requested cid
                    // becomes the page's vid.
                    if (video.cover_id != null && TextUtils.isEmpty(columnPage.vid) && video.cover_id.equals(this.cid)) {
                        if (video.playStatus == 0) {
                            columnPage.vid = video.vid;
                        }
                    }
                    video.verticalImgUrl = list.getJSONObject(i).optString("img_url_1");
                    video.horizImgUrl = list.getJSONObject(i).optString("img_url_2");
                    columnPage.addVideo(video);
                }
            }
        }
        // If no playable video matched cid, the first video with a non-empty vid and status 0 is
        // chosen. If none qualifies, vid stays empty.
        if (columnPage.videos != null && columnPage.videos.size() > 0 && TextUtils.isEmpty(columnPage.vid)) {
            int i2 = 0;
            while (true) {
                if (i2 >= columnPage.videos.size()) {
                    break;
                } else if (TextUtils.isEmpty(columnPage.videos.get(i2).vid) || columnPage.videos.get(i2).playStatus != 0) {
                    i2++;
                } else {
                    columnPage.vid = columnPage.videos.get(i2).vid;
                    break;
                }
            }
        }
        return columnPage;
    }
}
