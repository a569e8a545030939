/*
 * Holds the fields that describe one video entry as a plain mutable bean with getters and setters
 * and no logic of its own. The fields are identifiers, duration, title, picture, category and type
 * labels, an integer hasRight value and a selected flag. Every String field starts as an empty
 * string and hasRight as 0, so a new object never returns null from a getter; only a setter passed
 * null can change that. It defines no equals, so two instances compare by identity.
 */
package com.tencent.qqlivetv.model.sports.bean;

public class MatchVideo {
    private String cateId;
    private String cid = "";
    private String duration;
    private int hasRight;
    /**
     * No initializer sets this, so it reads false until setSelected is called.
     */
    private boolean isSelected;
    private String pic;
    private String title;
    private String typeTitle;
    private String vid = "";
    private String videoCategory;
    private String videoType;

    /**
     * cid and vid already get "" from their declarations; this constructor gives the other String
     * fields "" and sets hasRight to 0.
     */
    public MatchVideo() {
        this.duration = "";
        this.title = "";
        this.pic = "";
        this.cateId = "";
        this.videoType = "";
        this.typeTitle = "";
        this.videoCategory = "";
        this.hasRight = 0;
    }

    public String getCateId() {
        return this.cateId;
    }

    public String getCid() {
        return this.cid;
    }

    public String getDuration() {
        return this.duration;
    }

    public int getHasRight() {
        return this.hasRight;
    }

    public String getPic() {
        return this.pic;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTypeTitle() {
        return this.typeTitle;
    }

    public String getVid() {
        return this.vid;
    }

    public String getVideoCategory() {
        return this.videoCategory;
    }

    public String getVideoType() {
        return this.videoType;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setHasRight(int hasRight) {
        this.hasRight = hasRight;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeTitle(String typeTitle) {
        this.typeTitle = typeTitle;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setVideoCategory(String videoCategory) {
        this.videoCategory = videoCategory;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    /**
     * Concatenates all eleven fields into one bracketed string; a field set to null prints as
     * "null" rather than throwing.
     */
    public String toString() {
        return "MatchVideo [cid=" + this.cid + ", vid=" + this.vid + ", duration=" + this.duration + ", title="
                + this.title + ", pic=" + this.pic + ", cateId=" + this.cateId + ", videoType=" + this.videoType
                + ", typeTitle=" + this.typeTitle + ", videoCategory=" + this.videoCategory + ", hasRight="
                + this.hasRight + ", isSelected=" + this.isSelected + "]";
    }
}
