/*
 * Requests a topic's timeline and parses it into a Programme holding one VideoItem per program
 * entry. parse delegates to parseResponse, which stores the header code, maps topic fields onto
 * Programme setters and then calls fillPrograms. VideoUtils reads the result and relies on each
 * item keeping its vid in the subtitle field and its cid in the date field.
 */
package com.tencent.qqlivetv.model.selectandsee2;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.DeviceInfo;
import com.tencent.qqlive.core.api.CoreUrls;
import com.tencent.qqlivetv.model.JsonRequestHandler;
import com.tencent.qqlivetv.model.selectandsee.data.Programme;
import com.tencent.qqlivetv.model.selectandsee.data.VideoItem;
import com.tencent.qqlivetv.model.sports.bean.ResponseDataHeader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimeLineRequest extends JsonRequestHandler
{
    private String topicId;

    private String cmsName;

    public TimeLineRequest(String topicId, String cmsName)
    {
        this.topicId = topicId;
        this.cmsName = cmsName;
    }

    /**
     * Replaces the Programme's video list with a fresh one on each call; when program_list is
     * missing the list is left unset.
     */
    private void fillPrograms(Programme prog, JSONArray jsonArray) throws JSONException
    {
        if (jsonArray == null)
        {
            return;
        }
        List<VideoItem> videoItems = new ArrayList<VideoItem>();
        for (int i = 0; i < jsonArray.length(); i++)
        {
            JSONObject jo = jsonArray.getJSONObject(i);
            VideoItem videoItem = new VideoItem();
            // cid goes to date and vid to subtitle, the fields that VideoUtils.indexOfVid and
            // toVideoList read back as vid and cover id.
            videoItem.setDate(jo.optString("cid"));
            videoItem.setSubtitle(jo.optString("vid"));
            videoItem.setTitle(jo.optString("title"));
            videoItem.setCoverUrl(jo.optString("second_title"));
            videoItem.setDuration(jo.optInt("duration"));
            videoItem.setHint(jo.optString("pic1"));
            videoItem.setExtraInfo(jo.optString("pic2"));

            // occur_time is in seconds; because time is a long, the product with 1000 is computed
            // in long, giving milliseconds formatted as year, month and day in the default time
            // zone.
            long time = jo.optLong("occur_time");
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
            String title = formatter.format(time * 1000);
            videoItem.setTimeLabel(title);
            // uhd_flag is kept as rank; toVideoList treats rank 1 as UHD.
            videoItem.setRank(jo.optInt("uhd_flag"));
            videoItems.add(videoItem);
        }
        prog.setVideos(videoItems);
    }

    public Programme parseResponse(String jsonData) throws JSONException
    {
        if (!TextUtils.isEmpty(jsonData))
        {
            JSONObject mainObj = new JSONObject(jsonData);
            ResponseDataHeader dataHeader = parseRespDataHeader(mainObj);
            if (dataHeader != null)
            {
                // A nonzero code is stored and logged, but parsing still continues.
                mReturnCode = dataHeader.getCode();
                if (dataHeader.getCode() != 0)
                {
                    TVCommonLog.e("TimeLineRequest", "return code is not success");
                }
            }
            if (!mainObj.has("data"))
            {
                return null;
            }
            Programme prog = new Programme();
            JSONObject dataObj = mainObj.getJSONObject("data");
            // Topic keys map to Programme setters of other names, for example topic_title to
            // coverUrl, topic_pic to director, date_time to total and total_num to sequence.
            prog.setTitle(dataObj.optString("topic_id"));
            prog.setCoverUrl(dataObj.optString("topic_title"));
            prog.setSummary(dataObj.optString("topic_secondtitle"));
            prog.setDate(dataObj.optString("topic_desc"));
            prog.setDirector(dataObj.optString("topic_pic"));
            prog.setTotal(dataObj.optInt("date_time"));
            prog.setActors(dataObj.optString("md5sum"));
            prog.setSequence(dataObj.optInt("total_num"));
            JSONArray programsArr = dataObj.optJSONArray("program_list");
            fillPrograms(prog, programsArr);
            return prog;
        }
        return null;
    }

    @Override
    public String getRequstName()
    {
        return "request_timeline_info";
    }

    @Override
    protected String makeRequestUrl()
    {
        StringBuilder builder = new StringBuilder();
        // The base URL and parameters are added only with a nonempty topic id; the getQAS suffix
        // follows either way.
        if (!TextUtils.isEmpty(topicId))
        {
            builder.append(CoreUrls.URL_TIMELINE_INFO);
            builder.append("topic_id=").append(topicId);
            builder.append("&cms_name=").append(cmsName);
            builder.append("&").append(DeviceInfo.getUrlSuffix());
        }
        else
        {
            TVCommonLog.e("TimeLineRequest", "topic_id is null!");
        }
        builder.append("&").append(getQAS());
        TVCommonLog.d("TimeLineRequest", "makeRequestUrl=" + builder.toString());
        return builder.toString();
    }

    @Override
    public Object parse(String jsonData) throws JSONException
    {
        return parseResponse(jsonData);
    }
}
