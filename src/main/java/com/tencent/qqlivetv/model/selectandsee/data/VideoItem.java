/*
 * Row model shown by TimelineAdapter. The adapter writes the playing flag as the selection moves
 * and formats the int duration as seconds.
 */
package com.tencent.qqlivetv.model.selectandsee.data;

public class VideoItem {

    private String title;
    private int rank;
    private String coverUrl;
    private String hint;
    private String subtitle;
    private String date;
    private String extraInfo;
    /**
     * Read as seconds by TimelineAdapter's formatter, so 125 is shown as 02:05.
     */
    private int duration;
    /**
     * False by default, so a new list shows no playing row until the adapter's refreshSelection or
     * setSelectedPosition sets it.
     */
    private boolean playing = false;
    /**
     * Shown unchanged in the row's time view.
     */
    private String timeLabel;

    public int getDuration() {
        return duration;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getRank() {
        return rank;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return hint;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getDate() {
        return date;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getTimeLabel() {
        return timeLabel;
    }

    public void setExtraInfo(String info) {
        this.extraInfo = info;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTimeLabel(String timeLabel) {
        this.timeLabel = timeLabel;
    }
}
