/*
 * Keeps the data of a rotating-channel player: the channel list, the video window of the active
 * channel, and which channel is active, held both as an index and as an id. init builds the
 * channel and next-video URLs from the device suffix, openid and access token, then asks for
 * channels. Each request goes through RotateRequestClient with a callback object built around this
 * instance, and the two notify methods pass changes to registered listeners. The active id is
 * saved to shared preferences so correctActiveChannelId can restore it, and reset drops data, URLs
 * and listeners until init runs again.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlive.core.DeviceInfo;
import com.tencent.qqlive.core.api.CoreUrls;
import com.tencent.qqlivetv.model.account.AccountProxy;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;

public class RotateDataLogic {
    private static int instanceCount = 0;
    private Context context;
    ChannelListData channelData;
    NextVideoInfo videoData;
    VideoListListener callback;
    /**
     * Preference key for the saved channel id. It is built from the raw constructor arguments, so
     * a null argument appears in it as the text null.
     */
    private String prefKey = "";
    private List<DataUpdateListener> stateListeners;
    /**
     * Starts at zero before any channel is chosen; getActiveChannel treats a negative value as no
     * channel.
     */
    private int activeChannelIndex;
    private String cmsName = null;
    private List<DataChangeListener> dataListeners;
    /**
     * Set to 1 once a request has been handed to the client, and to 0 when building or sending a
     * request throws.
     */
    private int loadMode = 0;
    private String roundPlayId = null;
    private String activeChannelId;
    private String channelsUrl;
    private String nextVideoUrlBase;

    public RotateDataLogic(String cms, String playId) {
        stateListeners = new ArrayList();
        dataListeners = new ArrayList();
        // An empty argument leaves cmsName or roundPlayId null, so the URL builders leave that
        // parameter out.
        if (!TextUtils.isEmpty(cms)) {
            cmsName = cms;
        }
        if (!TextUtils.isEmpty(playId)) {
            roundPlayId = playId;
        }
        // For example, cms "a" and playId "b" give the key RotatePlayer_a_b.
        prefKey = "RotatePlayer_" + cms + "_" + playId;
    }

    /**
     * getCode returns the ordinal, so INIT_FIRST is 0, INIT_OTHER 1 and INIT_AUTO_REFRESH 2.
     * Reordering the constants changes the codes.
     */
    public enum InitStatus {
        INIT_FIRST,
        INIT_OTHER,
        INIT_AUTO_REFRESH;

        public int getCode() {
            return ordinal();
        }
    }

    /**
     * Codes follow declaration order as well: UPDATE_NO is 0 and UPDATE_YES is 1.
     */
    public enum UpdateFlag {
        UPDATE_NO,
        UPDATE_YES;

        public int getCode() {
            return ordinal();
        }
    }

    /**
     * Calls data listeners in the order they were added. Since the list is iterated directly,
     * onDataChange must not add or remove data listeners.
     */
    void notifyDataListeners(InitStatus status, UpdateFlag flag, RotateErrorInfo errorInfo) {
        if (dataListeners != null) {
            for (DataChangeListener listener : dataListeners) {
                listener.onDataChange(status, flag, errorInfo);
            }
        }
    }

    // Keeps at most five videos before the current start index and appends the new list from its start index.
    void mergeVideoData(NextVideoInfo videoInfo) {
        // videoData must already be set. The old list must also hold at least total + 1 items, or
        // subList throws.
        int index;
        int anchor = 5;
        // With no current list nothing is merged, and videoInfo is not stored.
        if (videoData.getVideoList() != null && videoData.getVideoList().size() >= 1) {
            List<RotateVideo> totalVideos;
            int lastTotal = videoData.getTotal();
            index = videoData.getStartIndex();
            // Example: old start 8 and total 10 keep old items 3 to 10. The start video then sits
            // at position 5 and the old total item at 7. With start 2 and total 4, items 0 to 4
            // stay and the anchor is 2.
            if (index > 5) {
                List<RotateVideo> totalVideos2 = videoData.getVideoList().subList(index - 5, lastTotal + 1);
                // lastTotal becomes the position of the old total item inside the trimmed list.
                lastTotal -= index - 5;
                totalVideos = totalVideos2;
            } else {
                anchor = index;
                totalVideos = videoData.getVideoList().subList(0, lastTotal + 1);
            }
            // Only the new reply's items from its own start index onward are appended.
            totalVideos.addAll(videoInfo.getVideoList().subList(videoInfo.getStartIndex(), videoInfo.getVideoList().size()));
            videoData = videoInfo;
            // total now points at the first appended item, and startIndex points at the old start
            // video; in the example above, total 8 and startIndex 5.
            videoData.setTotal(lastTotal + 1);
            videoData.setStartIndex(anchor);
            videoData.setVideoList(totalVideos);
        }
    }

    /**
     * Builds the channel-list URL: base URL, device suffix, then the optional play id and cms
     * name, then openid and access token. Only the masked form is logged.
     */
    private String buildChannelsUrl() {
        StringBuilder url = new StringBuilder(CoreUrls.ROTATE_CHANNELS_URL);
        url.append("&");
        url.append(DeviceInfo.getUrlSuffix());
        if (!TextUtils.isEmpty(this.roundPlayId)) {
            url.append("&round_play_id=" + roundPlayId);
        }
        if (!TextUtils.isEmpty(cmsName)) {
            url.append("&cms_name=" + cmsName);
        }
        url.append("&openid=" + AccountProxy.getOpenID());
        url.append("&access_token=" + AccountProxy.getAccessToken());
        TVCommonLog.i("RotateDataLogic", "getChannelsRequestUrl = " + hideAccessToken(url.toString()));
        return url.toString();
    }

    /**
     * Same pattern as notifyDataListeners, for state listeners; onDataUpdate must not change
     * stateListeners.
     */
    final void notifyStateListeners(InitStatus status, UpdateFlag flag, RotateErrorInfo errorInfo) {
        if (stateListeners != null) {
            for (DataUpdateListener listener : stateListeners) {
                listener.onDataUpdate(status, flag, errorInfo);
            }
        }
    }

    /**
     * Builds the base for every next-video request; callers append channel_id and then paging or
     * position parameters.
     */
    private String buildNextVideoUrl() {
        StringBuilder nexturl = new StringBuilder(CoreUrls.ROTATE_NEXT_VIDEO_URL);
        nexturl.append("&");
        nexturl.append(DeviceInfo.getUrlSuffix());
        nexturl.append("&openid=" + AccountProxy.getOpenID());
        nexturl.append("&access_token=" + AccountProxy.getAccessToken());
        if (!TextUtils.isEmpty(cmsName)) {
            nexturl.append("&cms_name=" + cmsName);
        }
        TVCommonLog.i("RotateDataLogic", "getNextVideoRequestUrl = " + hideAccessToken(nexturl.toString()));
        return nexturl.toString();
    }

    // Masks the access token so that request URLs can be logged.
    private static String hideAccessToken(String url) {
        // Null in gives null out, so callers can log a URL that reset has cleared.
        if (url == null) {
            return null;
        }
        // Example: "a&access_token=abc&x=1" becomes "a&access_token=***&x=1", because the token
        // value ends at the next ampersand.
        return url.replaceAll("access_token=[^&]*", "access_token=***");
    }

    final void setLoadMode(int mode) {
        loadMode = mode;
    }

    /**
     * Writes the id to the default shared preferences and to the Cocos2d-x key store under the
     * same key. An empty id is not stored, and an exception from either store is caught and
     * dropped.
     */
    private void saveActiveChannelId() {
        TVCommonLog.i("RotateDataLogic", "saveCurrentActiveChannelId mActiveChannelId=" + activeChannelId);
        if (!TextUtils.isEmpty(activeChannelId)) {
            try {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(QQLiveApplication.getAppContext());
                sharedPreferences.edit().putString(prefKey, activeChannelId).apply();
                Cocos2dxHelper.setStringForKey(prefKey, activeChannelId);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Linear search for activeChannelId that returns the first matching position, or -1 with no
     * list or no match. Because equals is called on activeChannelId, it must be non-null whenever
     * a list exists.
     */
    public int findActiveChannelIndex() {
        TVCommonLog.i("RotateDataLogic", "isCurChannelIdValid");
        if (!(channelData == null || channelData.getChannelList() == null)) {
            for (int i = 0; i < channelData.getChannelList().size(); i++) {
                if (activeChannelId.equals(((RotatePlayerChannelInfo) channelData.getChannelList().get(i)).getChannelId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    public RotatePlayerChannelInfo getActiveChannel() {
        // Returns null unless the stored index is non-negative and inside the current list. The
        // index is not compared with activeChannelId here.
        return (activeChannelIndex <= -1 || getChannelData() == null || getChannelData().getChannelList() == null || getChannelData().getChannelList().size() <= activeChannelIndex) ? null : (RotatePlayerChannelInfo) getChannelData().getChannelList().get(activeChannelIndex);
    }

    public ChannelListData getChannelData() {
        return channelData;
    }

    public NextVideoInfo getVideoData() {
        return videoData;
    }

    /** The raw data of the channel list, handed on to the detail pages; null without a list. */
    public String getExtraInfo() {
        return channelData == null ? null : channelData.getExtraInfo();
    }

    public String getActiveChannelId() {
        return activeChannelId;
    }

    /**
     * The listener lists are cleared but kept, so listeners can be added again. With both URLs
     * null, the channel requests send nothing until init runs.
     */
    public void reset() {
        TVCommonLog.i("RotateDataLogic", "reset");
        activeChannelId = "";
        channelData = null;
        videoData = null;
        context = null;
        stateListeners.clear();
        dataListeners.clear();
        channelsUrl = null;
        nextVideoUrlBase = null;
    }

    /**
     * Sends the channel-list request with a ChannelListInitCallback around this instance; nothing
     * is sent while channelsUrl is empty.
     */
    public void requestChannels(int request_mode) {
        TVCommonLog.i("RotateDataLogic", "requestChannelsData mRequestChannelsUrl = " + hideAccessToken(channelsUrl) + "requestMode = " + request_mode);
        if (!TextUtils.isEmpty(channelsUrl)) {
            try {
                ChannelsRequest request = new ChannelsRequest(channelsUrl);
                RotateRequestClient.getInstance().request(request, new ChannelListInitCallback(this));
                // Mode 1 is set only after the client call returns without throwing.
                setLoadMode(1);
            } catch (Exception e) {
                TVCommonLog.e("RotateDataLogic_Data", "requestChannelsData" + e.getMessage());
                setLoadMode(0);
            }
        }
    }

    /**
     * On a different channel, the data argument becomes videoData and the new channel id is saved.
     * On the same channel, data is ignored and the current videoData is changed. The chosen video
     * becomes current with source type 0, and startIndex and total both become index, so index
     * must be inside the list.
     */
    public void selectVideo(int channel_index, int index, NextVideoInfo data) {
        TVCommonLog.i("RotateDataLogic", "setSelectNextVideoData channel_index=" + channel_index + ",videoIndex=" + index);
        if (channel_index != getActiveChannelIndex()) {
            videoData = data;
            setActiveChannel(channel_index);
            saveActiveChannelId();
        }
        if (videoData != null) {
            videoData.getVideoList().get(index).setSourceType(0);
            videoData.setStartIndex(index);
            videoData.setTotal(index);
            videoData.setCurrentVideo(videoData.getVideoList().get(index));
        }
    }

    public void init(Context context, String startChannelId) {
        this.context = context;
        channelData = null;
        videoData = null;
        // Both URLs are built before the cache request, because requestChannels sends nothing
        // while channelsUrl is empty. They keep the openid and token of this moment, so a login
        // change needs another init.
        channelsUrl = buildChannelsUrl();
        nextVideoUrlBase = buildNextVideoUrl();
        activeChannelId = startChannelId;
        TVCommonLog.i("RotateDataLogic", "init startChannelId = " + startChannelId);
        requestChannelsFromCache();
        setLoadMode(0);
    }

    public void setCallback(VideoListListener callback) {
        this.callback = callback;
    }

    public void addStateListener(DataUpdateListener listener) {
        if (stateListeners != null) {
            stateListeners.add(listener);
        }
    }

    public void addDataListener(DataChangeListener listener) {
        if (dataListeners != null) {
            dataListeners.add(listener);
        }
    }

    /**
     * Asks for the first page (page_action=0) of any channel without touching the active channel
     * or videoData. The reply goes to a ChannelVideoListCallback that carries the channel id.
     */
    public void requestChannelVideoList(String channel_id) {
        TVCommonLog.i("RotateDataLogic", "requestChannelVideoList channelId=" + channel_id);
        NextVideoRequest request = new NextVideoRequest(nextVideoUrlBase + "&channel_id=" + channel_id + "&page_action=0");
        RotateRequestClient.getInstance().request(request, new ChannelVideoListCallback(this, channel_id));
    }

    public int getActiveChannelIndex() {
        return activeChannelIndex;
    }

    /**
     * Sends the same request as requestChannels, but with ChannelListRefreshCallback, so the reply
     * is handled as an automatic refresh.
     */
    public void refreshChannelsFromServer() {
        TVCommonLog.i("RotateDataLogic", "requestChannelsDataAutoRefresh mRequestChannelsUrl = " + hideAccessToken(channelsUrl) + "requestMode = server");
        if (!TextUtils.isEmpty(channelsUrl)) {
            try {
                ChannelsRequest request = new ChannelsRequest(channelsUrl);
                RotateRequestClient.getInstance().request(request, new ChannelListRefreshCallback(this));
                setLoadMode(1);
            } catch (Exception e) {
                TVCommonLog.e("RotateDataLogic_Data", "requestChannelsDataAutoRefresh" + e.getMessage());
                setLoadMode(0);
            }
        }
    }

    /**
     * setActiveChannel runs first so the URL carries the new id, and videoData is cleared before
     * the request so old-channel videos are not kept. With no channel list loaded, the id stays
     * unchanged and the request goes out for the previous channel.
     */
    public void switchChannel(int channel_index) {
        TVCommonLog.i("RotateDataLogic", "switchChannel channel_index=" + channel_index);
        setActiveChannel(channel_index);
        String url = nextVideoUrlBase + "&channel_id=" + activeChannelId + "&page_action=0";
        videoData = null;
        requestNextVideo(url);
        setLoadMode(1);
        saveActiveChannelId();
    }

    public void removeStateListener(DataUpdateListener listener) {
        if (stateListeners != null) {
            stateListeners.remove(listener);
        }
    }

    public void removeDataListener(DataChangeListener listener) {
        if (dataListeners != null) {
            dataListeners.remove(listener);
        }
    }

    /**
     * Sends nothing for an empty URL; the reply goes to a NextVideoCallback around this instance.
     */
    public void requestNextVideo(String request_url) {
        TVCommonLog.i("RotateDataLogic", "requestNextVideoData requestNextVideoUrl =" + hideAccessToken(request_url));
        if (!TextUtils.isEmpty(request_url)) {
            try {
                NextVideoRequest request = new NextVideoRequest(request_url);
                RotateRequestClient.getInstance().request(request, new NextVideoCallback(this));
                setLoadMode(1);
            } catch (Exception e) {
                TVCommonLog.e("RotateDataLogic_Data", "requestNextVideoData" + e.getMessage());
                setLoadMode(0);
            }
        }
    }

    public void requestChannelsFromServer() {
        TVCommonLog.i("RotateDataLogic", "requestChannelsData Request.LoadMode.SERVER");
        requestChannels(3);
    }

    /**
     * Sets the index and the id together so they stay in step. The index is not range-checked, so
     * it must lie inside the non-empty list, or get throws.
     */
    public void setActiveChannel(int activeChannel_index) {
        if (channelData != null && channelData.getChannelList() != null && !channelData.getChannelList().isEmpty()) {
            setActiveChannelIndex(activeChannel_index);
            activeChannelId = ((RotatePlayerChannelInfo) channelData.getChannelList().get(activeChannel_index)).getChannelId();
            TVCommonLog.i("RotateDataLogic", "setActiveChannel mactiveChannel_index = " + activeChannel_index);
        }
    }

    public void requestChannelsFromCache() {
        TVCommonLog.i("RotateDataLogic", "requestChannelsData Request.LoadMode.CACHE");
        requestChannels(2);
    }

    public void setActiveChannelIndex(int activeChannelIndex) {
        this.activeChannelIndex = activeChannelIndex;
    }

    public void autoRefreshChannels() {
        TVCommonLog.i("RotateDataLogic", "requestChannelsAutoRefresh Request.LoadMode.server");
        refreshChannelsFromServer();
    }

    /**
     * Sends the current video's vid, index and start time to ask for the next one. Without a
     * current video, these go out as the text null, 0 and 0. Nothing is sent while activeChannelId
     * is empty.
     */
    public void switchNextVideo() {
        TVCommonLog.i("RotateDataLogic", "switchNextVideo");
        String vid = null;
        int currentIndex = 0;
        long playTime = 0;
        if (!(videoData == null || videoData.getCurrentVideo() == null)) {
            vid = videoData.getCurrentVideo().getVid();
            currentIndex = videoData.getCurrentVideo().getIndex();
            playTime = videoData.getCurrentVideo().getStartTime();
        }
        if (!TextUtils.isEmpty(activeChannelId)) {
            requestNextVideo(nextVideoUrlBase + "&channel_id=" + activeChannelId + "&id=" + vid + "&type=" + currentIndex + "&play_time=" + playTime);
            setLoadMode(1);
        }
    }

    /**
     * Runs once channel data exists. An empty id is first replaced by the saved preference, and
     * then the first channel with that id is activated. If none matches, the list's start index is
     * used when it lies inside the list; for example, a saved id that is not listed, with start
     * index 2 and five channels, activates channel 2. Every listed channel needs a non-null id,
     * since equals is called on it.
     */
    public void correctActiveChannelId() {
        boolean isValidId = false;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(QQLiveApplication.getAppContext());
        if (channelData != null) {
            if (TextUtils.isEmpty(activeChannelId)) {
                activeChannelId = sharedPreferences.getString(prefKey, null);
            }
            ArrayList<RotatePlayerChannelInfo> channelList = channelData.getChannelList();
            if (channelList != null && channelList.size() > 0) {
                if (!TextUtils.isEmpty(activeChannelId)) {
                    for (int i = 0; i < channelList.size(); i++) {
                        if (((RotatePlayerChannelInfo) channelList.get(i)).getChannelId().equals(activeChannelId)) {
                            isValidId = true;
                            setActiveChannel(i);
                            break;
                        }
                    }
                }
                if (!isValidId && channelData.getStartIndex() < channelList.size()) {
                    setActiveChannel(channelData.getStartIndex());
                }
            }
        }
        TVCommonLog.i("RotateDataLogic", "correctActiveChannelId mactiveChannel_id = " + activeChannelId);
    }
}
