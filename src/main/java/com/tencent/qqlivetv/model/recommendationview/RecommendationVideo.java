/*
 * Holds one recommended video or topic: its ids, type, length, title, picture URL and lists of
 * large and small image tags. It has plain accessors, and toString is used for logging.
 */
package com.tencent.qqlivetv.model.recommendationview;

import java.util.List;

public class RecommendationVideo{
    private String cid;
    private List<SmallImageTag> subItems;
    private List<ImageTag> items;
    private int type;
    private long length;
    private String topicId;
    private String vid;
    private String title;
    private String picUrl;
    private String tid;
    private boolean selected;

    /**
     * Every String field starts as "", so its getter is non-null until a setter stores null. Type
     * starts at -1 and length at 0. The items and subItems lists are not set here and stay null
     * until their setters run.
     */
    public RecommendationVideo() {
        vid = "";
        tid = "";
        type = -1;
        length = 0l;
        title = "";
        picUrl = "";
        selected = false;
        cid = "";
        topicId = "";
    }

    public int getType() {
        return type;
    }

    public long getLength() {
        return length;
    }

    public String getTopicId() {
        return topicId;
    }

    public List<ImageTag> getItems() {
        return items;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setItems(List<ImageTag> items) {
        this.items = items;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public List<SmallImageTag> getSubItems() {
        return subItems;
    }

    public void setSubItems(List<SmallImageTag> subItems) {
        this.subItems = subItems;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }
    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getTid() {
        return tid;
    }
    public void setTid(String tid) {
        this.tid = tid;
    }

    /**
     * The text leaves out topicId, selected and both tag lists.
     */
    @Override
    public String toString() {
        return "RecommendationVideo [cid=" + cid + ", vid=" + vid + ", tid="
                + tid + ", type=" + type + ", length=" + length + ", title="
                + title + ", picUrl=" + picUrl + "]";
    }

}
