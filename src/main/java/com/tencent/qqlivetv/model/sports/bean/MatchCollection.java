/*
 * Describes a collection of match videos: its category, id, cover pictures and titles, cover type,
 * type, title and total count. Every String field starts as an empty string, cid and title at
 * their declarations and the rest in the constructor. Getters therefore return "" rather than null
 * unless a setter is given null.
 */
package com.tencent.qqlivetv.model.sports.bean;

import java.util.ArrayList;

public class MatchCollection {

    private String cateId;
    private String cid = "";
    private String coverHorizontalPic;
    private String coverTitle;
    private String coverType;
    private String coverVerticalPic;
    private String ctype;
    private String title = "";
    /**
     * The total is stored separately from videos, and nothing here keeps it equal to the list
     * size.
     */
    private int total;
    /**
     * The constructor leaves this null, so getVideos returns null until setVideos is called.
     */
    private ArrayList<MatchVideo> videos;

    public MatchCollection() {
        ctype = "";
        cateId = "";
        coverTitle = "";
        coverType = "";
        coverVerticalPic = "";
        coverHorizontalPic = "";
    }

    public String getCateId() {
        return cateId;
    }

    public String getCid() {
        return cid;
    }

    public String getCoverHorizontalPic() {
        return coverHorizontalPic;
    }

    public String getCoverTitle() {
        return coverTitle;
    }

    public String getCoverType() {
        return coverType;
    }

    public String getCoverVerticalPic() {
        return coverVerticalPic;
    }

    public String getCtype() {
        return ctype;
    }

    public String getTitle() {
        return title;
    }

    public int getTotal() {
        return total;
    }

    public ArrayList<MatchVideo> getVideos() {
        return videos;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCoverHorizontalPic(String coverHorizontalPic) {
        this.coverHorizontalPic = coverHorizontalPic;
    }

    public void setCoverTitle(String coverTitle) {
        this.coverTitle = coverTitle;
    }

    public void setCoverType(String coverType) {
        this.coverType = coverType;
    }

    public void setCoverVerticalPic(String coverVerticalPic) {
        this.coverVerticalPic = coverVerticalPic;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setVideos(ArrayList<MatchVideo> videos) {
        this.videos = videos;
    }


}
