/*
 * Keeps one shared carousel of channels, each with an ordered list of videos, and tracks which
 * channel is active and which video each channel is on. init restores the saved per-channel
 * positions from default SharedPreferences and then requests fresh data. Each new channel list
 * passed to updateChannels is reconciled against those positions by video id and timestamp.
 * channelList and channelStates use the same channel ids as keys, and the getters and stepping
 * methods read both. Position and active-channel changes are saved as one JSON string. After
 * requestData sends a request the state is STATE_UPDATING, and getCurrentVideo returns null while
 * it stays so.
 */
package com.tencent.qqlivetv.model.carousel;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.model.Video;
import com.tencent.qqlivetv.GlobalManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarouselManager {

    /**
     * Lazily created singleton; every caller of getInstance shares the same maps, listeners and
     * context.
     */
    private static CarouselManager instance = null;



    /**
     * Key of the saved JSON string in default SharedPreferences; requestData also uses it as its
     * log tag.
     */
    private final static String CAROUSEL_DATA_KEY = "Carousel_Data_Tag";

    /**
     * Top-level JSON field holding the active channel id.
     */
    private final static String CAROUSEL_ACTIVE_CHANNEL = "active_channel_id";

    /**
     * Field names of each entry in the saved channel array; the array itself is stored under
     * CHANNEL_ARRAY.
     */
    private final static String CHANNEL_ID = "channel_id";
    private final static String CHANNEL_POSITION = "channel_position";
    private final static String TIMESTAMP = "timestamp";
    private final static String CHANNEL_ARRAY = "channel_array";
    private final static String VIDEO_ID = "video_id";
    /**
     * STATE_EMPTY lets getCurrentVideo start a request; STATE_UPDATING, set once requestData has
     * sent one, makes it return null instead.
     */
    private static final int STATE_EMPTY = 0;

    private static final int STATE_UPDATING = 1;

    private int currentState = STATE_EMPTY;

    /**
     * Set once by init. While it is null, restoreFromPreferences and saveToPreferences do nothing;
     * once it is set, later init calls return early.
     */
    private Context context;

    /**
     * Address passed to VideoDetailRequest on each requestData call; set by init.
     */
    private String dataUrl;

    /**
     * When empty or absent from channelStates, getCurrentVideo and getVideoOf run updateChannels
     * again, while getNextVideo and nextVideo return null.
     */
    private String activeChannelId;

    /**
     * Channel id to channel data; insertion order decides which channel is first and which comes
     * next in getNextVideo and moveToNextChannel.
     */
    LinkedHashMap<String, ChannelInfo> channelList = new LinkedHashMap<String, ChannelInfo>();
    /**
     * Per-channel playback state. position is the video index, with -1 meaning none chosen yet;
     * name is that video's vid; time is the channel timestamp the position belongs to. After each
     * updateChannels its keys match channelList.
     */
    private LinkedHashMap<String, TrailerInfo> channelStates =   new LinkedHashMap<>();

    /**
     * Called in registration order by notifyDataChange; duplicates are kept, so a listener added
     * twice is called twice.
     */
    private List<DataChangeListener> listeners = new ArrayList<>();


    private CarouselManager() {
        this.setState(STATE_EMPTY);
    }

    private int getState(){
        return currentState;
    }


    public static CarouselManager getInstance() {
        if (instance == null) {
            instance = new CarouselManager();
        }

        return instance;
    }

    /**
     * Uses the given map itself as channelList and removes channels without videos from it, so
     * later get(0) calls on a channel's list always find an element. It then brings channelStates
     * in line and saves.
     */
    void updateChannels(LinkedHashMap<String, ChannelInfo> newChannelList) {
        channelList = newChannelList;//更新频道列表
        {//过滤掉无用频道
            List<String> channelToRemove = new ArrayList<>();
            for (Map.Entry<String, ChannelInfo> oneChannel : channelList.entrySet()) {
                if (oneChannel.getValue().getVideos() == null || oneChannel.getValue().getVideos().isEmpty()) {
                    channelToRemove.add(oneChannel.getKey());
                }
            }
            for (String channelId : channelToRemove) {
                channelList.remove(channelId);
            }
        }

        // First load with nothing restored: every channel starts at -1 with its own timestamp, and
        // the first channel in order becomes active.
        if (channelStates.isEmpty()) {
            int index = 0;
            for (Map.Entry<String, ChannelInfo> oneChannel : channelList.entrySet()) {
                String channelId = oneChannel.getKey();
                if (index == 0) {
                    activeChannelId = channelId;
                }
                TrailerInfo tr = new TrailerInfo(-1, null, oneChannel.getValue().timestamp);
                channelStates.put(channelId, tr);
                index++;
            }
        } else {
            // Later loads: states of channels that disappeared are dropped, and an active channel
            // among them is cleared so the next loop picks a replacement.
            List<String> channelToRemove = new ArrayList<>();//列表需要移除的频道
            for (Map.Entry<String, TrailerInfo> oneChannel : channelStates.entrySet()) {
                String channelId = oneChannel.getKey();
                if (!channelList.containsKey(channelId)) {
                    if (TextUtils.equals(activeChannelId, channelId)) {//因为被活跃频道被删了，必须需要有一个频道被激活
                        activeChannelId = null;
                    }
                    channelToRemove.add(channelId);
                }
            }
            for (String comingDeleteChannel : channelToRemove) {
                channelStates.remove(comingDeleteChannel);//删除无用频道
            }

            for (Map.Entry<String, ChannelInfo> oneChannel : channelList.entrySet()) {//列表添加外来频道
                String channelId = oneChannel.getKey();
                // Once set, activeChannelId stays non-null for the rest of the loop, so only the
                // first channel in order can be picked here.
                if (activeChannelId == null) {//如果当前没有活跃频道
                    activeChannelId = channelId;
                }
                if (!channelStates.containsKey(channelId)) {//添加新频道
                    TrailerInfo tr = new TrailerInfo(-1, null, oneChannel.getValue().timestamp);
                    channelStates.put(channelId, tr);
                }
            }

            // Follows each chosen video by its id. A state at -1 is left alone, and an empty
            // stored vid points to the first video. A vid found at a new index moves the position
            // there: a vid stored at position 3 that now sits at index 1 gives position 1. A vid
            // no longer in the list resets the channel to -1.
            for (Map.Entry<String, ChannelInfo> oneChannel : channelList.entrySet()) {//更新VideoIndexForChannel
                String channelId = oneChannel.getKey();
                List<Video> videos = oneChannel.getValue().getVideos();
                if (!channelStates.containsKey(channelId)) {
                    continue;
                }
                if (channelStates.get(channelId).position == -1){
                    continue;
                }
                String oldVideoId = channelStates.get(channelId).name;
                if(TextUtils.isEmpty(oldVideoId)){
                    channelStates.get(channelId).position = 0;
                    // Index 0 exists because channels with empty video lists were removed above.
                    channelStates.get(channelId).name = videos.get(channelStates.get(channelId).position).vid;
                    channelStates.get(channelId).time = oneChannel.getValue().timestamp;
                    continue;
                }
                boolean isExist = false;
                for (int index = 0; index < videos.size(); ++index) {
                    if (!TextUtils.equals(oldVideoId, videos.get(index).vid)) {
                        continue;//没找到
                    }
                    channelStates.get(channelId).position = index;
                    isExist = true;//找到了
                    break;
                }
                if (!isExist) {//没找到,频道换了
                    channelStates.get(channelId).position = -1;
                    channelStates.get(channelId).name = null;
                    channelStates.get(channelId).time = oneChannel.getValue().timestamp;
                }
            }

            // A changed channel timestamp discards the position even if the vid was found above;
            // for example, stored time 100 against a new timestamp 200 resets the channel to -1
            // with no vid.
            for (Map.Entry<String, ChannelInfo> oneChannel : channelList.entrySet()) {//更新当前播放位置
                String channelId = oneChannel.getKey();
                if (!channelStates.containsKey(channelId)) {
                    continue;
                }
                if(oneChannel.getValue().timestamp != channelStates.get(channelId).time){
                    channelStates.get(channelId).position = -1;
                    channelStates.get(channelId).name = null;
                    channelStates.get(channelId).time = oneChannel.getValue().timestamp;

                }
            }
        }
        // Saves after every reconcile; saveToPreferences skips the write when no channel is active
        // or no context is set.
        saveToPreferences();

    }

    final void setState(int state) {
        this.currentState = state;
    }

    /**
     * Replaces channelStates with the saved entries and restores the active id. With no saved
     * string the states stay empty, so the next updateChannels takes the first-load path. A parse
     * error ends reading, and entries read before it are kept.
     */
    private void restoreFromPreferences() {
        if (this.context == null) {
            return;
        }
        channelStates.clear();//清掉之前的
        String ret_buffer = PreferenceManager.getDefaultSharedPreferences(context).getString(CAROUSEL_DATA_KEY, null);
        if (ret_buffer == null) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(ret_buffer);
            this.activeChannelId = obj.getString(CAROUSEL_ACTIVE_CHANNEL);
            JSONArray list = obj.getJSONArray(CHANNEL_ARRAY);

            for (int index = 0; index < list.length(); ++index) {
                JSONObject item = list.getJSONObject(index);
                int position = item.getInt(CHANNEL_POSITION);
                long time = item.getLong(TIMESTAMP);
                // An empty string here means no chosen video, matching how saveToPreferences
                // writes a null vid.
                String videoId = item.getString(VIDEO_ID);
                TrailerInfo tr = new TrailerInfo(position, videoId, time);
                channelStates.put(item.getString(CHANNEL_ID), tr);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Passes the state value unchanged to each listener, in the order they were added.
     */
    final void notifyDataChange(int state){
        for (DataChangeListener listener : listeners) {
            listener.OnDataChange(state);
        }
    }

    /**
     * Writes all channel states as one JSON string under CAROUSEL_DATA_KEY. apply() updates the
     * in-memory preferences at once and writes to disk in the background. Nothing is written
     * without states, an active channel or a context.
     */
    private void saveToPreferences() {
        if (channelStates.isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(this.activeChannelId)) {
            return;
        }

        if (this.context == null) {
            return;
        }

        try {
            JSONObject channelData = new JSONObject();
            channelData.put(CAROUSEL_ACTIVE_CHANNEL, activeChannelId);
            JSONArray list = new JSONArray();
            for (Map.Entry<String, TrailerInfo> oneChannel : channelStates.entrySet()) {
                JSONObject channel = new JSONObject();
                channel.put(CHANNEL_ID, oneChannel.getKey());
                channel.put(CHANNEL_POSITION, oneChannel.getValue().position);
                channel.put(TIMESTAMP, oneChannel.getValue().time);
                // A null vid is stored as an empty string because JSONObject.put with null removes
                // the key, and getString on restore needs the key to be present.
                String videoId = (oneChannel.getValue().name == null ? "" : oneChannel.getValue().name);
                channel.put(VIDEO_ID, videoId);
                list.put(channel);
            }
            channelData.put(CHANNEL_ARRAY, list);
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(CAROUSEL_DATA_KEY, channelData.toString()).apply();
        } catch (Exception e) {
        }
    }

    /**
     * Returns the video at the active channel's saved position, or null while data is missing or
     * loading. For example, a fresh channel at -1 is clamped to 0, saved through setVideoIndex,
     * and its first video is returned.
     */
    public Video getCurrentVideo() {
        if (channelStates.isEmpty() || channelList.isEmpty()) {
            // Only an idle manager starts a request, so repeated calls while one is pending send
            // no more.
            if (this.getState() == STATE_EMPTY) {
                requestData();
            }
            return null;
        }

        if (this.getState() == STATE_UPDATING) {
            return null;
        }

        // Re-runs the reconcile over the current list, which also assigns the first channel when
        // the active id was null.
        if (TextUtils.isEmpty(activeChannelId) || channelStates.containsKey(activeChannelId) == false) {//活跃频道无效了，需要更新活跃频道
            updateChannels(channelList);
        }

        ChannelInfo activeChannel = channelList.get(activeChannelId);
        if (activeChannel == null) {
            return null;
        }

        List<Video> videos = activeChannel.getVideos();
        TrailerInfo tr = channelStates.get(activeChannelId);
        // An out-of-range or -1 position falls back to the first video; setVideoIndex also records
        // its vid and saves.
        if (videos.size() <= tr.position || tr.position < 0) {
            tr.position = 0;
            this.setVideoIndex(0, activeChannelId);
        }

        return videos.get(tr.position);
    }

    /**
     * Same lookup as getCurrentVideo but for any channel; it neither starts a request nor checks
     * the loading state, and it too clamps and saves that channel's position.
     */
    public Video getVideoOf(String channelId) {
        if (channelStates.isEmpty() || channelList.isEmpty()) {
            return null;
        }

        if (TextUtils.isEmpty(channelId) || channelStates.containsKey(channelId) == false) {//活跃频道无效了，需要更新活跃频道
            updateChannels(channelList);
        }

        ChannelInfo activeChannel = channelList.get(channelId);
        if (activeChannel == null) {
            return null;
        }

        List<Video> videos = activeChannel.getVideos();
        TrailerInfo tr = channelStates.get(channelId);
        if (videos.size() <= tr.position || tr.position < 0) {
            tr.position = 0;
            this.setVideoIndex(0, channelId);
        }

        return videos.get(tr.position);
    }

    public String getActiveChannelId() {
        return this.activeChannelId;
    }


    /**
     * Returns the live map rather than a copy, so changes made by the caller affect the manager.
     */
    public LinkedHashMap<String, ChannelInfo> getChannelList() {
        return this.channelList;
    }


    /**
     * Sends a request for the channel list with a VideoListResponseHandler bound to this manager,
     * then marks the state as updating. If building or sending throws, the error is logged and the
     * state returns to empty, so the next getCurrentVideo tries again.
     */
    public void requestData() {
        try {
            VideoDetailRequest detailRequest = new VideoDetailRequest(dataUrl);
            detailRequest.setRequestMode(3);
            GlobalManager.getInstance().getAppEngine().get(detailRequest, new VideoListResponseHandler(this));
            this.setState(STATE_UPDATING);
        } catch (Exception e) {
            TVCommonLog.e(CAROUSEL_DATA_KEY,e.getMessage());
            this.setState(STATE_EMPTY);
        }
    }

    /**
     * Applies setVideoIndex rules to the active channel; a negative position clears that channel's
     * choice.
     */
    public void selectVideo(int position) {
        setVideoIndex(position, activeChannelId);
    }

    /**
     * Ignores unknown channels and positions past the end. A negative position clears the channel
     * to -1 with no vid. Otherwise it stores the index with its vid, so updateChannels can find
     * the video again by id. Expects channelStates to hold the channel, which updateChannels keeps
     * in step with channelList.
     */
    public void setVideoIndex(int position, String channelId) {
        if (channelList.containsKey(channelId) == false) {
            return;
        }

        if (position >= channelList.get(channelId).getVideos().size()) {
            return;
        }

        if (position < 0) {//特殊处理
            channelStates.get(channelId).position = -1;
            channelStates.get(channelId).name = null;
        } else {
            channelStates.get(channelId).position = position;
            channelStates.get(channelId).name = channelList.get(channelId).getVideos().get(position).vid;
        }

        saveToPreferences();
    }

    /**
     * Takes effect once, since later calls see context already set. Restoring first means
     * channelStates already holds the saved positions when a later updateChannels runs, so that
     * call takes the reconcile path.
     */
    public void init(Context context, String dataUrl) {
        if (this.context != null) {
            return;
        }
        this.dataUrl = dataUrl;
        this.context = context;
        restoreFromPreferences();
        requestData();

    }

    public void addListener(DataChangeListener dataChangeListener) {
        if (dataChangeListener == null) {
            return;
        }

        listeners.add(dataChangeListener);
    }

    /**
     * Switches the active channel without checking that it exists. The change is saved only when
     * automatic is true; otherwise it stays in memory until another save.
     */
    public void setActiveChannel(String channelId, boolean automatic) {
        this.activeChannelId = channelId;
        if (automatic == true) {
            saveToPreferences();
        }
    }

    /**
     * Looks one step ahead without changing any state. With three channels, the active one at
     * index 2 and its last video playing, the channel index wraps to 0, and that channel's saved
     * video is returned (its first if at -1). With one channel, that channel's first video is
     * returned.
     */
    public Video getNextVideo() {
        if (channelStates.isEmpty()) {
            return null;
        }
        if (channelStates.containsKey(activeChannelId) == false) {
            return null;
        }
        if (channelList.isEmpty()) {
            return null;
        }

        if (TextUtils.isEmpty(activeChannelId)) {
            return null;
        }


        // A position of -1 gives 0, so a channel with no chosen video previews its first one.
        int nextVideoPosition = channelStates.get(activeChannelId).position + 1;
        List<Video> videos = channelList.get(activeChannelId).getVideos();

        if (videos.size() > nextVideoPosition && nextVideoPosition >= 0) {
            return videos.get(nextVideoPosition);
        }

        int activeIndx = 0;
        for (Map.Entry<String, ChannelInfo> oneChannel : channelList.entrySet()) {
            if (TextUtils.equals(oneChannel.getKey(), activeChannelId)) {
                break;
            }
            ++activeIndx;
        }

        // Wraps past the last channel to index 0.
        int nextChannelPosition = channelList.size() <= activeIndx + 1? 0:activeIndx + 1;
        if (nextChannelPosition == 0 && channelList.size() == 1) {//只有一个频道的情况，要回到这个频道的
            return videos.get(0);
        }

        int channelIndex = 0;
        for (Map.Entry<String, ChannelInfo> oneChannel : channelList.entrySet()) {
            if (nextChannelPosition != channelIndex) {
                ++channelIndex;
                continue;
            }
            TrailerInfo tr = channelStates.get(oneChannel.getKey());
            if (tr != null) {
                ArrayList<Video> nextVideos = oneChannel.getValue().getVideos();
                int nextVideoPos = tr.position < 0? 0:tr.position;
                return nextVideos.get(nextVideoPos);
            } else {
                return null;
            }
        }

        return null;
    }

    /**
     * Makes the channel after the active one active, in channelList order, wrapping from the last
     * to the first; with one channel it stays the same. The new channel's own position is left as
     * saved.
     */
    public void moveToNextChannel() {
        if (TextUtils.isEmpty(activeChannelId)) {
            return;
        }
        if (channelList.isEmpty()) {
            return;
        }

        int activeIndx = 0;
        boolean found = false;
        for (Map.Entry<String, ChannelInfo> oneChannel : channelList.entrySet()) {
            if (TextUtils.equals(oneChannel.getKey(), activeChannelId)) {
                found = true;
                break;
            }
            ++activeIndx;
        }
        // an active channel missing from the list counts as the first one
        if (!found) {
            activeIndx = 0;
        }

        // nextChannelId holds an index, not an id; with the active channel at index 1 of 2 it
        // becomes 0.
        int nextChannelId = channelList.size() <= activeIndx + 1 ? 0:activeIndx + 1;
        int index = 0;
        for (Map.Entry<String, ChannelInfo> oneChannel : channelList.entrySet()) {
            String channelId = oneChannel.getKey();
            if (nextChannelId == index) {
                activeChannelId = channelId;
                break;
            }
            ++index;
        }
        saveToPreferences();
    }


    /**
     * Advances playback and returns the new current video. With the active channel at position 2
     * of 3 videos, 3 is past the end, so the channel is reset to -1 and the next channel becomes
     * active. getCurrentVideo then returns that channel's saved video or its first. Otherwise the
     * position moves up by one.
     */
    public Video nextVideo() {
        if (channelStates.isEmpty()) {
            return null;
        }
        if (channelStates.containsKey(activeChannelId) == false) {
            return null;
        }
        if (channelList.isEmpty()) {
            return null;
        }

        int nextVideoPosition = channelStates.get(activeChannelId).position + 1;
        if (channelList.get(activeChannelId).getVideos().size() <= nextVideoPosition || nextVideoPosition < 0) {//设置新的播放器位置
            // Resetting to -1 makes this channel start from its first video when it becomes active
            // again.
            this.setVideoIndex(-1, activeChannelId);
            this.moveToNextChannel();
        }else{
            this.setVideoIndex(nextVideoPosition, activeChannelId);
        }

        saveToPreferences();

        return getCurrentVideo();
    }
}
