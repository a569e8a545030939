/*
 * Data holder for a clip that Section groups in lists, with an id, names, cover, rank, a selected
 * flag and a duration in seconds. getFormattedDuration turns the stored seconds into a clock-style
 * string.
 */
package com.tencent.qqlivetv.model.selectandsee.data;

public class Clip {
    private String videoId;
    private String subtitle;
    private String name;
    private String title;
    private String coverUrl;
    /**
     * Held as a long, so the formatting below is done in long arithmetic.
     */
    private long durationSeconds;
    private int index;
    private String extraInfo;
    private int rank;
    private String description;
    /**
     * False until setSelected is called.
     */
    private boolean selected = false;

    public int getRank() {
        return this.rank;
    }

    public String getVideoId() {
        return this.videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setDurationSeconds(long durationSeconds) {
        this.durationSeconds = durationSeconds;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getName() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCoverUrl() {
        return name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFormattedDuration() {
        StringBuilder result = new StringBuilder();
        if (durationSeconds >= 3600) {
            long hours = durationSeconds / 3600;
            long minutes = (durationSeconds % 3600) / 60;
            long seconds = durationSeconds;
            result.append(formatTime(hours));
            result.append(":");
            result.append(formatTime(minutes));
            result.append(":");
            result.append(formatTime(seconds % 60));
        } else if (durationSeconds >= 60) {
            long minutes = durationSeconds / 60;
            long seconds = durationSeconds;
            result.append(formatTime(minutes));
            result.append(":");
            result.append(formatTime(seconds % 60));
        } else {
            result.append("00");
            result.append(":");
            result.append(formatTime(durationSeconds));
        }
        return result.toString();
    }

    /**
     * Pads single-digit values with a zero, so 4 gives "04" and 15 gives "15".
     */
    private String formatTime(long time) {
        if (time < 10) {
            return "0" + time;
        }
        return String.valueOf(time);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setExtraInfo(String info) {
        this.extraInfo = info;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
