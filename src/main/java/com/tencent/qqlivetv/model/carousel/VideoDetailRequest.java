/*
 * Builds the carousel channel request URL and parses the JSON reply into channels keyed by channel
 * id, kept in response order by a LinkedHashMap. parse hands the body to parseChannels, which
 * reads result.ret. When ret is 0, each channel_list entry becomes a ChannelInfo whose videos come
 * from its vid_list, and a non-zero ret is stored in mReturnCode. Any parsing exception returns
 * the channels built so far, so the map may be partial or empty.
 */
package com.tencent.qqlivetv.model.carousel;

import android.text.TextUtils;

import com.tencent.qqlive.core.api.CoreUrls;
import com.tencent.qqlive.core.model.Video;
import com.tencent.qqlivetv.model.JsonRequestHandler;
import com.tencent.qqlivetv.model.account.AccountProxy;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;
import org.json.JSONObject;

public class VideoDetailRequest extends JsonRequestHandler
{

    private String versionId;

    public VideoDetailRequest(String s)
    {
        super();
        versionId = s;
    }

    public LinkedHashMap<String, ChannelInfo> parseChannels(String s)
    {
        LinkedHashMap<String, ChannelInfo> linkedhashmap = new LinkedHashMap<>();
        try
        {
            JSONObject jsonobject = new JSONObject(s);
            // A missing result or ret skips all parsing and yields an empty map. A missing
            // required field in any channel or video throws, which keeps only the channels
            // finished before it.
            if (jsonobject.has("result") && jsonobject.getJSONObject("result").has("ret"))
            {
                int i = jsonobject.getJSONObject("result").getInt("ret");
                if (i == 0)
                {
                    JSONObject data = jsonobject.getJSONObject("data");
                    JSONArray channels = data.getJSONArray("channel_list");
                    for (int j = 0; j < channels.length(); j++)
                    {
                        JSONObject channel = channels.getJSONObject(j);
                        String s1 = channel.getString("channel_id");
                        String s2 = channel.getString("channel_title");
                        JSONArray videos = channel.getJSONArray("vid_list");
                        // Every channel gets the same timestamp, read from the top-level data
                        // object rather than from the channel.
                        long l = data.getLong("timestamp");
                        ArrayList<Video> arraylist = new ArrayList<>();
                        for (int k = 0; k < videos.length(); k++)
                        {
                            String s3 = videos.getJSONObject(k).getString("vid");
                            String s4 = videos.getJSONObject(k).getString("title");
                            String s5 = videos.getJSONObject(k).getString("second_title");
                            String s6 = videos.getJSONObject(k).getString("pic_640_360");
                            int i1 = videos.getJSONObject(k).getInt("uhd_flag");
                            Video video = new Video();
                            boolean flag;
                            // Any non-zero uhd_flag, for example 2, marks the video as having UHD.
                            if (i1 == 0)
                                flag = false;
                            else
                                flag = true;
                            video.horizImgUrl = s6;
                            video.vid = s3;
                            // The vid doubles as the cover id, so cover_id equals vid for every
                            // parsed entry.
                            video.cover_id = s3;
                            video.title = s4;
                            video.secondTitle = s5;
                            video.videoType = 8888;
                            video.hasUhd = flag;
                            arraylist.add(video);
                        }
                        linkedhashmap.put(s1, new ChannelInfo(s2, arraylist, l));
                    }
                } else
                {
                    // Only a non-zero ret is recorded here, and an empty map is still returned.
                    mReturnCode = i;
                }
            }
            return linkedhashmap;
        }
        catch (Exception exception)
        {
            return linkedhashmap;
        }
    }

    @Override
    public Object parse(String s)
    {
        return parseChannels(s);
    }

    @Override
    public String getRequstName()
    {
        return "request_video_detail";
    }

    @Override
    protected String makeRequestUrl()
    {
        StringBuilder stringbuilder = new StringBuilder(CoreUrls.CAROUSEL_CHANNEL_URL);
        StringBuilder stringbuilder1 = new StringBuilder();
        String s;
        // A null or empty versionId falls back to 5.
        if (TextUtils.isEmpty(versionId))
            s = "5";
        else
            s = versionId;
        // Values are appended as they are, without URL encoding, giving
        // base&version_id=5&guid=...&openid=...&access_token=...&Q-UA=... when no version is set.
        stringbuilder.append(stringbuilder1.append("&version_id=").append(s).toString());
        stringbuilder.append((new StringBuilder()).append("&guid=").append(Cocos2dxHelper.getGUID()).toString());
        stringbuilder.append((new StringBuilder()).append("&openid=").append(AccountProxy.getOpenID()).toString());
        stringbuilder.append((new StringBuilder()).append("&access_token=").append(AccountProxy.getAccessToken()).toString());
        stringbuilder.append((new StringBuilder()).append("&Q-UA=").append(Cocos2dxHelper.getTvAppQUA("VIDEO", Cocos2dxHelper.getPt(), true)).toString());
        return stringbuilder.toString();
    }
}
