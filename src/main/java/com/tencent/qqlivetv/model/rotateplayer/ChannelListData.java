/*
 * Turns a channel-list JSON string into a ChannelListData that holds the channel entries, a start
 * index, an md5 sum and a play key. The static parse method does all the work and fills a new
 * object through its setters; the other methods only read or write fields. Each channel becomes a
 * RotatePlayerChannelInfo, with its tag entries as RotateMenuItem episodes and its pay entries as
 * ChannelExtra videos. The init and refresh callbacks compare the md5 sums of these objects to
 * decide whether stored data is replaced.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelListData {
    private String md5Sum;
    private String extraInfo;
    private int startIndex;
    /**
     * This "000" default stays in place when parsing stops before the key is built.
     */
    private String playKey = "000";
    private ArrayList<RotatePlayerChannelInfo> channelList;

    /**
     * Returns null only for null or empty input. Once the object exists, any exception is
     * swallowed and the object is returned as filled so far. For example, invalid JSON or a
     * missing channel_list gives an object with channelList still null and playKey at its default,
     * so callers must check the list.
     */
    public static ChannelListData parse(String paramString) {
        if (TextUtils.isEmpty(paramString)) {
            return null;
        }
        ChannelListData localChannelListData = null;
        try {
            localChannelListData = new ChannelListData();
            JSONObject localJSONObject1 = new JSONObject(paramString);
            JSONArray localJSONArray = localJSONObject1.getJSONArray("channel_list");
            // The opt readers give 0 or "" for missing keys, so startIndex and md5Sum always get a
            // value once this point is reached.
            int startIndex = localJSONObject1.optInt("start_index");
            String md5Sum = localJSONObject1.optString("md5sum");
            int playOption = localJSONObject1.optInt("play_option");
            int definition = localJSONObject1.optInt("definition");
            // Example: rbutton 1, play_option 2 and definition 3 give the key "123". A two-digit
            // value such as definition 10 gives a four-character key.
            int rbutton = localJSONObject1.optInt("rbutton");
            // play key is rbutton, play_option and definition joined as digits
            localChannelListData.setPlayKey(String.valueOf(rbutton) + String.valueOf(playOption) + String.valueOf(definition));
            localChannelListData.setStartIndex(startIndex);
            localChannelListData.setMd5Sum(md5Sum);
            ArrayList<RotatePlayerChannelInfo> localArrayList = new ArrayList();
            int channelIndex;
            // An empty channel array still yields a non-null, empty list.
            if ((localJSONArray == null) || (localJSONArray.length() <= 0)) {
                localChannelListData.setChannelList(localArrayList);
                return localChannelListData;
            }
            channelIndex = 0;
            while (channelIndex < localJSONArray.length()) {
                RotatePlayerChannelInfo localRotatePlayerChannelInfo = new RotatePlayerChannelInfo();
                JSONObject localJSONObject2 = localJSONArray.getJSONObject(channelIndex);
                String channelId = localJSONObject2.optString("channel_id");
                String channelTitle = localJSONObject2.optString("channel_title");
                int player = localJSONObject2.optInt("player");
                // When tag_list is missing or empty, the channel's episodes are left unset.
                JSONArray tagArray = localJSONObject2.optJSONArray("tag_list");
                if ((tagArray != null) && (tagArray.length() > 0)) {
                  ArrayList localArrayList2 = new ArrayList();
                  int tagIndex = 0;
                  while (tagIndex < tagArray.length()) {
                    RotateMenuItem localRotateMenuItem = new RotateMenuItem();
                    JSONObject localJSONObject3 = tagArray.optJSONObject(tagIndex);
                    // tag_desc becomes the menu item's name and tag_id becomes its index.
                    localRotateMenuItem.setName(localJSONObject3.optString("tag_desc"));
                    localRotateMenuItem.setIndex(localJSONObject3.optInt("tag_id"));
                    localArrayList2.add(localRotateMenuItem);
                    tagIndex += 1;
                  }
                  localRotatePlayerChannelInfo.setEpisodes(localArrayList2);
                }
                JSONArray payArray = localJSONObject2.optJSONArray("pay_list");
                if ((payArray != null) && (payArray.length() > 0)) {
                    ArrayList localArrayList3 = new ArrayList();

                    int payIndex = 0;
                    while (payIndex < payArray.length()) {
                        ChannelExtra localChannelExtra = new ChannelExtra();
                        JSONObject localJSONObject4 = payArray.optJSONObject(payIndex);
                        localChannelExtra.setType(localJSONObject4.optInt("bid"));
                        localChannelExtra.setName(localJSONObject4.optString("bid_desc"));
                        localChannelExtra.setOrder(localJSONObject4.optInt("bid_type"));
                        localChannelExtra.setImageUrl(localJSONObject4.optString("bid_pic"));
                        localArrayList3.add(localChannelExtra);
                        payIndex += 1;
                    }
                    localRotatePlayerChannelInfo.setVideos(localArrayList3);
                    // The loop has run at least once here, so any channel with a pay entry is
                    // marked locked. Channels without pay_list keep their default lock state.
                    if ((localArrayList3 != null) && (!localArrayList3.isEmpty())) {
                        localRotatePlayerChannelInfo.setLocked(true);
                    }
                }
                // The player value is stored as the channel's index.
                localRotatePlayerChannelInfo.setIndex(player);
                localRotatePlayerChannelInfo.setChannelId(channelId);
                localRotatePlayerChannelInfo.setChannelName(channelTitle);
                localArrayList.add(localRotatePlayerChannelInfo);
                channelIndex += 1;
            }
            // The list is attached only after every channel has parsed. An exception inside any
            // entry leaves channelList unset.
            localChannelListData.setChannelList(localArrayList);
        } catch (Exception localException) {
        }
        return localChannelListData;
    }

    public int getStartIndex() {
        return this.startIndex;
    }

    public String getPlayKey() {
        return this.playKey;
    }

    public ArrayList<RotatePlayerChannelInfo> getChannelList() {
        return this.channelList;
    }

    public void setStartIndex(int paramInt) {
        this.startIndex = paramInt;
    }

    public void setPlayKey(String paramString) {
        this.playKey = paramString;
    }

    public void setChannelList(ArrayList<RotatePlayerChannelInfo> paramArrayList) {
        this.channelList = paramArrayList;
    }

    public String getMd5Sum() {
        return this.md5Sum;
    }

    public void setMd5Sum(String paramString) {
        this.md5Sum = paramString;
    }

    public String getExtraInfo() {
        return this.extraInfo;
    }

    public void setExtraInfo(String paramString) {
        this.extraInfo = paramString;
    }
}
