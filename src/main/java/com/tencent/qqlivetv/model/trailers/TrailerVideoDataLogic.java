/*
 * Holds the trailer playlist parsed from a JSON array and the playback position within it, and
 * persists that position to the default SharedPreferences so playback can resume. init stores the
 * context and runs initData, which parses the list, restores the saved position and notifies the
 * single registered listener. After that, the playback side reads the current item with
 * getActiveTrailer, moves on with nextTrailer or looks ahead with peekNextTrailer, and reports
 * progress through updatePosition. The position object is shared state that getActiveTrailer,
 * nextTrailer and updatePosition each may replace or change in place.
 */
package com.tencent.qqlivetv.model.trailers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.carousel.TrailerInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预告视频数据处理类
 */
public class TrailerVideoDataLogic {
    /**
     * Lazily created shared instance; getInstance does no locking, so the first call should come
     * from one thread.
     */
    private static TrailerVideoDataLogic instance = null;
    /**
     * 预告视频数据
     */
    private ArrayList<TrailerVideo> trailerVideos = null;
    /**
     * 播放位置信息，已播放视频索引，视频id，播放时长
     */
    private TrailerInfo position;
    /**
     * Set only by init; while it is null, initPosition, saveFirstVideo and savePlayTime all return
     * without touching preferences.
     */
    private Context context;

    private TrailerDataListener dataListener;

    public TrailerVideoDataLogic() {
        trailerVideos = new ArrayList<>();
        context = null;
    }

    public static TrailerVideoDataLogic getInstance() {
        if (instance == null) {
            instance = new TrailerVideoDataLogic();
        }
        return instance;
    }

    /**
     * 解析数据并初始化播放位置
     */
    private void initData(String json) {
        // A fresh list is made before parsing, so a malformed string leaves an empty list rather
        // than the previous one; initPosition then returns early and the old position object stays
        // in place.
        trailerVideos = new ArrayList<>();
        parseVideoJson(json);
        initPosition();
        notifyDataChange();
    }

    /**
     * 解析视频json数据
     */
    private void parseVideoJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray jsonArr = new JSONArray(json);
                if (jsonArr != null) {
                    // Entries that are not JSON objects are skipped, so list indices can be fewer
                    // than the array length; missing keys become empty strings, and hasFeature is
                    // true only for the value 1.
                    for (int i = 0; i < jsonArr.length(); i++) {
                        JSONObject videoObj = jsonArr.optJSONObject(i);
                        TrailerVideo data;
                        if (videoObj != null) {
                            data = new TrailerVideo();
                            data.setVid(videoObj.optString("vid"));//视频id
                            data.setTitle(videoObj.optString("title"));//名称
                            data.cover_id = videoObj.optString("cid");
                            data.horizImgUrl = videoObj.optString("picUrl");//图片
                            //待播正片数据
                            data.hasFeature = videoObj.optInt("hasFeature") == 1;
                            data.featureCid = videoObj.optString("featureCid");
                            data.featureTitle = videoObj.optString("featureTitle");
                            data.featureVid = videoObj.optString("featureVid");
                            trailerVideos.add(data);
                        }
                    }
                }
            } catch (JSONException e) {
                TVCommonLog.i("TrailerVideoDataLogic", "initVideosData fail wrong json string");
                e.printStackTrace();
            }
        }
    }

    /**
     * 通知监听者数据发生了改变
     */
    private void notifyDataChange() {
        if (dataListener != null) {
            dataListener.OnTrailerDataChange();
        }
    }

    public long getLastPlayTime() {
        long time = 0;
        if (position != null) {
            time = position.time;
        }
        return time;
    }

    /**
     * 获取 TrailerInfo
     */
    public TrailerInfo getPosition() {
        return position;
    }

    /**
     * 获取当前正在播放的trailer
     */
    public TrailerVideo getActiveTrailer() {
        if (trailerVideos == null || trailerVideos.isEmpty()) {
            return null;
        }
        // Falls back to the first video when there is no position or the stored index is outside
        // the list, e.g. index 5 with 3 videos gives 3 < 6, so position becomes (0, first vid, 0).
        if (position == null || trailerVideos.size() < (position.position + 1) || position.position < 0) {
            position = new TrailerInfo(0, trailerVideos.get(0).getId(), 0);
            return trailerVideos.get(0);
        }
        TVCommonLog.i("TrailerVideoDataLogic", "getActiveTrailerVideoData index = " + position.position);
        return trailerVideos.get(position.position);
    }

    /**
     * 下一个预览片
     */
    public TrailerVideo nextTrailer() {
        // Wraps past the end: with 4 videos at index 3, next is 4 > 3, so it becomes 0; the
        // existing position object is changed in place and its time reset, so a reference got from
        // getPosition sees the move.
        int nextPosition = position.position + 1;
        if (nextPosition > trailerVideos.size() - 1) {
            nextPosition = 0;
        }
        TrailerVideo data = trailerVideos.get(nextPosition);
        position.position = nextPosition;
        position.name = data.getId();
        position.time = 0;
        return data;
    }

    /**
     * 保存第一个播放的预览片
     */
    public void saveFirstVideo() {
        if (context == null || trailerVideos == null || trailerVideos.isEmpty()) {
            return;
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        // Stores the first vid so initPosition can tell later whether the list still starts with
        // the same video before trusting the saved last vid.
        editor.putString("trailer_first_vid", trailerVideos.get(0).getId());
        editor.apply();
    }

    /**
     * 获取列表
     */
    public ArrayList<TrailerVideo> getTrailerVideos() {
        return trailerVideos;
    }

    /**
     * 从sharedpreferences中读取position并初始化
     */
    public void initPosition() {
        if (context == null || trailerVideos.size() == 0) {
            return;
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String SP_firstVid = sp.getString("trailer_first_vid", null);
        String vid = sp.getString("trailer_last_vid", null);
        long playTime = sp.getLong("trailer_last_vide_time", 0);

        TVCommonLog.i("TrailerVideoDataLogic", "initPositionData SP_firstVid=" + SP_firstVid + ",firstVid=" + trailerVideos.get(0).getId());

        int index = 0;
        // Resumes only when a last vid was saved and the saved first vid matches the current first
        // entry; e.g. same first vid and last vid found at index 2 gives position (2, vid,
        // savedTime), otherwise the result is index 0, first vid, time 0.
        if (!TextUtils.isEmpty(vid) && !TextUtils.isEmpty(SP_firstVid) && TextUtils.equals(SP_firstVid, trailerVideos.get(0).getId())) {
            boolean findPosition = false;
            for (index = 0; index < trailerVideos.size(); index++) {
                if (trailerVideos.get(index).getId().equals(vid)) {
                    findPosition = true;
                    break;
                }
            }
            if (findPosition) {
                position = new TrailerInfo(index, vid, playTime);
                return;
            }
            index = 0;
        }
        position = new TrailerInfo(index, trailerVideos.get(0).getId(), 0);
    }

    /**
     * 更新播放位置数据
     */
    public void updatePosition(int videoIndex, long time) {
        if (trailerVideos == null) {
            return;
        }
        int index = videoIndex;
        // Indices past the end are clamped to the last video, e.g. 7 with 5 videos becomes 4; the
        // new position must exist before savePlayTime, since that method reads position.name.
        if (videoIndex > trailerVideos.size() - 1) {
            index = trailerVideos.size() - 1;
        }
        position = new TrailerInfo(index, trailerVideos.get(index).getId(), time);
        savePlayTime(time);
    }

    /**
     * 保存播放视频id和播放时间
     */
    public void savePlayTime(long playTime) {
        if (context == null || position == null) {
            return;
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("trailer_last_vid", position.name);
        // Negative play times are stored as 0.
        editor.putLong("trailer_last_vide_time", playTime > 0 ? playTime : 0);
        editor.apply();
    }

    public void init(Context context, String jsonStr) {
        // An empty string returns before the context is stored, so no parse, position restore or
        // listener call happens.
        if (TextUtils.isEmpty(jsonStr)) {
            TVCommonLog.i("TrailerVideoDataLogic", "init return data = empty");
            return;
        }
        this.context = context;
        initData(jsonStr);
    }

    /**
     * 设置监听
     */
    public void setDataListener(TrailerDataListener dataListener) {
        this.dataListener = dataListener;
    }

    /**
     * 预览下一个，并不设置position
     */
    public TrailerVideo peekNextTrailer() {
        // Same wrap rule as nextTrailer but leaves position untouched, so it only reports what
        // nextTrailer would return.
        int nextPosition = position.position + 1;
        if (nextPosition > trailerVideos.size() - 1) {
            nextPosition = 0;
        }
        return trailerVideos.get(nextPosition);
    }

}
