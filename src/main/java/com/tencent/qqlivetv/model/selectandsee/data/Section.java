/*
 * Data holder for a section with a title, subtitle, index, duration, URL, selected flag, the index
 * of the clip being played and its list of Clip.
 */
package com.tencent.qqlivetv.model.selectandsee.data;

import java.util.List;

public class Section {

    private boolean selected = false;
    private int index;
    private String title;
    private String subtitle;
    private String url;

    /**
     * Zero until setDuration is called.
     */
    private int duration = 0;
    /**
     * Starts at -1 and changes only through setPlayingIndex.
     */
    private int playingIndex = -1;
    /**
     * Null until setClips is called; the getter returns the same list object that was stored.
     */
    private List<Clip> clips;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public List<Clip> getClips() {
        return clips;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setClips(List<Clip> clips) {
        this.clips = clips;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getIndex() {
        return this.index;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getPlayingIndex() {
        return playingIndex;
    }

    public void setPlayingIndex(int playingIndex) {
        this.playingIndex = playingIndex;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
