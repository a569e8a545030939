/*
 * Data object for one video in the rotating player: vid and cid identifiers, title, start and end
 * times, index and count, quality, source type, description, picture URL and channel name. Each
 * field has a plain accessor. ChannelDetailListener reads vid, cid and title to request detail
 * pages.
 */
package com.tencent.qqlivetv.model.rotateplayer;

/**
 * Class corresponding to a video in rotateplayer model
 */
public class RotateVideo {

    /**
     * Two play types, by vid or by pid; no field of this class stores one.
     */
    public static enum PlayType {
        V_VID,
        V_PID
    }

    private String vid;

    private String title;

    private String cid;

    /**
     * Start and end times are longs with no unit fixed here, and nothing in this class checks that
     * end follows start.
     */
    private long endTime;

    private long startTime;

    private int index;

    private int count;

    /**
     * quality, desc, picUrl and channelName have setters but no getters in this class.
     */
    private int quality;

    private int sourceType;

    private String desc;

    private String picUrl;

    private String channelName;

    public int getCount() {
        return count;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getVid() {
        return vid;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public int getSourceType() {
        return sourceType;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getTitle() {
        return title;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIndex() {
        return index;
    }

    public String getCid() {
        return cid;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
