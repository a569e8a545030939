/*
 * Parses a next-video response, fetched from the URL given at construction, into a NextVideoInfo.
 * parseResult checks result.ret first. It then reads the data object's timestamp, md5 sum, start
 * index and program_list into RotateVideo items and picks the current one. A null return means no
 * usable response.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NextVideoRequest extends RequestBase<NextVideoInfo> {
    private String url;

    public NextVideoRequest(String uri) {
        this.url = uri;
    }

    @Override
    public NextVideoInfo parseResult(String result) {
        // An empty or null body is logged and gives null.
        if (!TextUtils.isEmpty(result)) {
            TVCommonLog.d("RotateDataNextVideoRequest", result);
            try {
                JSONObject json = new JSONObject(result);
                // A missing result or ret gives null without setting type.
                if (!json.has("result")) {
                    return null;
                }

                if (!json.getJSONObject("result").has("ret")) {
                    return null;
                }

                int retCode = json.getJSONObject("result").getInt("ret");
                // A non-zero ret is kept in the inherited type field before returning null. For
                // example, ret 5 sets type to 5 and returns null.
                if (retCode != 0) {
                    this.type = retCode;
                    return null;
                }

                NextVideoInfo nvInfo = new NextVideoInfo();

                // An exception in this block still returns nvInfo with whatever was set so far.
                // rawJson and retCode are always set, but videoList only if every program parsed.
                try {
                    nvInfo.setRawJson(result);
                    nvInfo.setRetCode(retCode);

                    // getJSONObject and getJSONArray throw when data or program_list is missing,
                    // which lands in the inner catch.
                    JSONObject json2 = json.getJSONObject("data");
                    long baseTimestamp = json2.optLong("base_timestamp");
                    String md5sum = json2.optString("md5sum");
                    int startIndex = json2.optInt("start_index");

                    nvInfo.setBaseTimestamp(baseTimestamp);
                    nvInfo.setMd5Sum(md5sum);
                    nvInfo.setStartIndex(startIndex);

                    ArrayList arrayList = new ArrayList();
                    JSONArray jsonArr = json2.getJSONArray("program_list");

                    int i = 0;
                    while (i < jsonArr.length()) {
                        RotateVideo video = new RotateVideo();

                        JSONObject programObj = jsonArr.getJSONObject(i);
                        String id = programObj.optString("id");
                        String title = programObj.optString("title");
                        int type = programObj.optInt("type");
                        String secondTitle = programObj.optString("second_title");
                        String smallPic = programObj.optString("pic_228_128");
                        String largePic = programObj.optString("pic_640_360");
                        int uhdFlag = programObj.optInt("uhd_flag");
                        long playTime = programObj.optLong("play_time");
                        long duration = programObj.optLong("duration");
                        int timeOffset = programObj.optInt("time_offset");
                        int drm = programObj.optInt("drm");
                        String cid = programObj.optString("cid");

                        // Some keys go through setters with other names: drm through setCount,
                        // time_offset through setSourceType, duration through setEndTime,
                        // pic_228_128 through setDesc, second_title through setChannelName and
                        // type through setIndex.
                        video.setCount(drm);
                        video.setSourceType(timeOffset);
                        video.setCid(cid);
                        video.setEndTime(duration);
                        video.setDesc(smallPic);
                        video.setPicUrl(largePic);
                        video.setStartTime(playTime);
                        video.setChannelName(secondTitle);
                        video.setVid(id);
                        video.setIndex(type);
                        video.setTitle(title);
                        video.setQuality(uhdFlag);
                        arrayList.add(video);

                        i += 1;
                    }
                    // Example: start_index 2 with five programs picks the third. start_index 5
                    // leaves the current video null.
                    if (startIndex < arrayList.size()) {
                        nvInfo.setCurrentVideo((RotateVideo) arrayList.get(startIndex));
                    }

                    nvInfo.setVideoList(arrayList);
                } catch (Exception ex) {
                }

                return nvInfo;
            }
            catch (Exception ex2) {
                // Invalid JSON, or a result that is not an object, gives null.
                return null;
            }
        }
        else {
            TVCommonLog.e("RotateDataNextVideoRequest", result);
            return null;
        }
    }

    @Override
    protected String buildUrl() {
        return this.url;
    }
}
