/*
 * Requests a bxbk channel list and parses it into a Group whose Sections each describe one
 * channel. parse delegates to parseResponse, which records the header code, fills the Group's
 * picture, date title, layout order and other fields, then builds the Sections with parseChannels.
 * Each Section's title holds the channel_id that BxbkChannelVideosRequest later sends.
 */
package com.tencent.qqlivetv.model.selectandsee2;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.DeviceInfo;
import com.tencent.qqlive.core.api.CoreUrls;
import com.tencent.qqlivetv.model.JsonRequestHandler;
import com.tencent.qqlivetv.model.selectandsee.data.Group;
import com.tencent.qqlivetv.model.selectandsee.data.Section;
import com.tencent.qqlivetv.model.sports.bean.ResponseDataHeader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsChannelsRequest extends JsonRequestHandler
{
    private String bxbkId;

    private String cmsName;

    private String channelId;

    public NewsChannelsRequest(String bxbkId, String cmsName, String channelId)
    {
        this.bxbkId = bxbkId;
        this.cmsName = cmsName;
        this.channelId = channelId;
        setRequestMode(3);
    }

    /**
     * A missing channel_list gives an empty list rather than null; an entry that is not an object
     * makes getJSONObject throw, ending the whole parse.
     */
    private List<Section> parseChannels(JSONArray jsonArray) throws JSONException
    {
        List<Section> channels = new ArrayList<Section>();
        if (jsonArray == null)
        {
            return channels;
        }
        for (int i = 0; i < jsonArray.length(); i++)
        {
            JSONObject jo = jsonArray.getJSONObject(i);
            Section channel = new Section();
            // Key to setter mapping: channel_id to title, channel_title to subtitle, total_num to
            // index.
            channel.setTitle(jo.optString("channel_id"));
            channel.setSubtitle(jo.optString("channel_title"));
            channel.setIndex(jo.optInt("total_num"));
            channels.add(channel);
        }
        return channels;
    }

    public Group parseResponse(String jsonData) throws JSONException
    {
        if (!TextUtils.isEmpty(jsonData))
        {
            JSONObject mainObj = new JSONObject(jsonData);
            ResponseDataHeader dataHeader = parseRespDataHeader(mainObj);
            if (dataHeader != null)
            {
                mReturnCode = dataHeader.getCode();
                if (dataHeader.getCode() != 0)
                {
                    TVCommonLog.e("NewsChanelsRequest", "return code is not success");
                }
            }
            if (!mainObj.has("data"))
            {
                return null;
            }
            Group bxbk = new Group();
            // getJSONObject throws JSONException if data is not an object, and that exception
            // propagates out of parse.
            JSONObject dataObj = mainObj.getJSONObject("data");
            bxbk.setDescription(dataObj.optString("back_picture"));
            // date_time is read as seconds; multiplying by 1000L gives the milliseconds
            // SimpleDateFormat expects, and the text follows the default locale and time zone,
            // with E adding the weekday name.
            long time = dataObj.optLong("date_time");
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 E");
            String title = formatter.format(time * 1000L);
            bxbk.setGroupTitle(title);

            int sortOrder = dataObj.optInt("layout_type");
            // A missing, zero or negative layout_type becomes 1, so the sort order is always at
            // least 1.
            if (sortOrder <= 0)
                sortOrder = 1;

            bxbk.setSortOrder(sortOrder);
            // Other data keys go to setters of other names: md5sum to imageUrl, start_index to
            // subtitle, title_picture to timeRange, back_picture to description.
            bxbk.setImageUrl(dataObj.optString("md5sum"));
            bxbk.setSubtitle(dataObj.optString("start_index"));
            bxbk.setTimeRange(dataObj.optString("title_picture"));

            JSONArray chanelsArray = dataObj.optJSONArray("channel_list");
            bxbk.setSections(parseChannels(chanelsArray));
            return bxbk;
        }
        return null;
    }

    @Override
    public String getRequstName()
    {
        return "request_bxbk_chanels";
    }

    @Override
    protected String makeRequestUrl()
    {
        StringBuilder builder = new StringBuilder();
        // The base URL and parameters are added only with a nonempty bxbk id; the getQAS suffix
        // follows either way.
        if (!TextUtils.isEmpty(bxbkId))
        {
            builder.append(CoreUrls.URL_BXBK_CHANNELS);
            builder.append("bxbk_id=").append(bxbkId);
            builder.append("&cms_name=").append(cmsName);
            builder.append("&channel_id=").append(channelId);
            builder.append("&").append(DeviceInfo.getUrlSuffix());
        }
        else
        {
            TVCommonLog.e("NewsChanelsRequest", "bxbk_id is null!");
        }
        builder.append("&").append(getQAS());
        TVCommonLog.d("NewsChanelsRequest", "makeRequestUrl=" + builder.toString());
        return builder.toString();
    }

    @Override
    public Object parse(String jsonData) throws JSONException
    {
        return parseResponse(jsonData);
    }
}
