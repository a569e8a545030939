/*
 * Plain data holder for one channel of the rotating player: index, id, name, a locked flag, a list
 * of episode menu items and a list of channel extras. These are set and read through accessors.
 * locked starts false and has a setter but no getter here.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import java.util.List;

public class RotatePlayerChannelInfo {
    private int index;
    private String channelId;
    private List<RotateMenuItem> episodes;
    private boolean locked = false;
    private String channelName;
    private List<ChannelExtra> videos;

    public RotatePlayerChannelInfo() {
    }

    public enum PAY_TYPE {
        FREE,
        PAY
    }

    public int getIndex() {
        return index;
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show up in this object;
     * getEpisodes behaves the same way.
     */
    public List<ChannelExtra> getVideos() {
        return videos;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setVideos(List<ChannelExtra> videos) {
        this.videos = videos;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public String getChannelName() {
        return this.channelName;
    }

    public List<RotateMenuItem> getEpisodes() {
        return episodes;
    }

    public void setChannelName(String name) {
        this.channelName = name;
    }

    public void setEpisodes(List<RotateMenuItem> episodes) {
        this.episodes = episodes;
    }
}
