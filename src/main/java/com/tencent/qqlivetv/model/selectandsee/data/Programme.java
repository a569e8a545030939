/*
 * Data holder for a programme's descriptive fields and its list of VideoItem, the row type that
 * TimelineAdapter displays.
 */
package com.tencent.qqlivetv.model.selectandsee.data;

import java.util.List;

public class Programme {

    private String title;
    private int sequence;
    private int total;
    private String coverUrl;
    private String director;
    private String actors;
    private String summary;
    private String date;
    /**
     * getVideos returns this same list object, so if it is passed to TimelineAdapter.setItems, the
     * playing flags the adapter sets show up on these items.
     */
    private List<VideoItem> videos;

    public String getTitle() {
        return title;
    }

    public List<VideoItem> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoItem> videos) {
        this.videos = videos;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getActors() {
        return actors;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
