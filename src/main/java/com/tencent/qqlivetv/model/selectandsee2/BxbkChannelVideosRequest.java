/*
 * Requests one page of a channel's videos and merges the parsed clips into the Section given to
 * the constructor, which is also the parse result. The channel id sent is that Section's title,
 * which NewsChannelsRequest fills from channel_id. parse hands the JSON to parseResponse, which
 * records the header code, copies a checksum and start index onto the Section, then lets
 * fillVideos append clips whose vid is new.
 */
package com.tencent.qqlivetv.model.selectandsee2;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.DeviceInfo;
import com.tencent.qqlive.core.api.CoreUrls;
import com.tencent.qqlivetv.model.JsonRequestHandler;
import com.tencent.qqlivetv.model.selectandsee.data.Clip;
import com.tencent.qqlivetv.model.selectandsee.data.Section;
import com.tencent.qqlivetv.model.sports.bean.ResponseDataHeader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BxbkChannelVideosRequest extends JsonRequestHandler
{
    private Section channel;

    private int pageNum;

    private int pageSize;

    private String cmsName;

    private String cid;

    private String vid;

    public BxbkChannelVideosRequest(Section channel, String cmsName, String cid, String vid, int pageNum, int pageSize)
    {
        this.channel = channel;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.cmsName = cmsName;
        this.cid = cid;
        this.vid = vid;
        setRequestMode(3);
    }

    /**
     * Keeps the clips already on the Section and appends new ones, so successive pages accumulate;
     * a Section without a list gets a new one set back. For example existing vids a and b plus a
     * page of b and c leave a, b, c.
     */
    private void fillVideos(Section channel, JSONArray jsonArray)
    {
        if (jsonArray == null)
        {
            return;
        }
        List<Clip> clips = channel.getClips();
        if (clips == null)
        {
            clips = new ArrayList<Clip>();
        }
        for (int i = 0; i < jsonArray.length(); i++)
        {
            JSONObject jo = jsonArray.optJSONObject(i);
            String videoId = jo.optString("vid");
            // The check also sees clips added earlier in this loop; an entry without vid reads as
            // the empty string, so only the first such entry is kept.
            if (!containsVid(videoId, clips))
            {
                // JSON keys land in Clip setters of other names (pic1 to name, second_title to
                // title, title to coverUrl, cid to subtitle); code reading these clips must use
                // the same mapping.
                Clip clip = new Clip();
                clip.setVideoId(videoId);
                clip.setSubtitle(jo.optString("cid"));
                clip.setIndex(jo.optInt("drm"));
                clip.setDurationSeconds(jo.optLong("duration"));
                clip.setName(jo.optString("pic1"));
                clip.setExtraInfo(jo.optString("pic2"));
                clip.setDescription(jo.optString("pic3"));
                clip.setTitle(jo.optString("second_title"));
                clip.setCoverUrl(jo.optString("title"));
                clip.setRank(jo.optInt("uhd_flag"));// for uhd
                clips.add(clip);
            }
        }
        channel.setClips(clips);
    }

    /**
     * Linear scan by video id; videoId is never null here because optString always returns a
     * string.
     */
    private boolean containsVid(String videoId, List<Clip> clips)
    {
        for (Clip clip : clips)
        {
            if (videoId.equals(clip.getVideoId()))
            {
                return true;
            }
        }
        return false;
    }

    public Section parseResponse(String jsonData) throws JSONException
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
                    TVCommonLog.e("BXBKChanelVideosRequest", "return code is not success");
                }
            }
            if (!mainObj.has("data"))
            {
                return null;
            }
            JSONObject dataObj = mainObj.optJSONObject("data");
                channel.setUrl(dataObj.optString("md5sum"));
                // optInt yields 0 when start_index is missing or not numeric, so only a positive
                // index is copied, into both the playing index and the duration.
                int i = dataObj.optInt("start_index");
                String s = dataObj.optString("start_index");
                TVCommonLog.i("BXBKChanelVideosRequest", "video start index int-->" + i+"string-->"+s);
                if (i > 0)
                {
                    channel.setPlayingIndex(i);
                    channel.setDuration(i);
                }

            fillVideos(channel, dataObj.optJSONArray("program_list"));
            return channel;
        }
        return null;
    }

    @Override
    public String getRequstName()
    {
        return "request_bxbk_chanel_videos";
    }

    @Override
    protected String makeRequestUrl()
    {
        StringBuilder builder = new StringBuilder();
        // The base URL and parameters are added only with a channel title; the getQAS suffix is
        // appended either way.
        if (null != channel && !TextUtils.isEmpty(channel.getTitle()))
        {
            builder.append(CoreUrls.URL_BXBK_CHANNEL_VIDEOS);
            builder.append("channel_id=").append(channel.getTitle());
            builder.append("&cms_name=").append(cmsName);
            builder.append("&page_num=").append(pageNum);
            builder.append("&page_size=").append(pageSize);
            builder.append("&cid=").append(cid);
            builder.append("&vid=").append(vid);
            builder.append("&").append(DeviceInfo.getUrlSuffix());
        }
        else
        {
            TVCommonLog.e("BXBKChanelVideosRequest", "channel_id is null!");
        }
        builder.append("&").append(getQAS());
        TVCommonLog.d("BXBKChanelVideosRequest", "makeRequestUrl=" + builder.toString());
        return builder.toString();
    }

    @Override
    public Object parse(String jsonData) throws JSONException
    {
        return parseResponse(jsonData);
    }
}
