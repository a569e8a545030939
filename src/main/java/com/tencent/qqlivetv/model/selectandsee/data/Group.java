/*
 * Data holder for a titled group with an image, subtitle, time range, description, a sort order
 * and a list of Sections.
 */
package com.tencent.qqlivetv.model.selectandsee.data;

import java.util.List;

public class Group {

    /**
     * Stored as given; nothing in this class sorts by it.
     */
    private int sortOrder;
    private String groupTitle;
    private String imageUrl;
    private String subtitle;
    private String timeRange;
    private String description;
    /**
     * Null until setSections is called; the getter returns the same list object that was passed
     * in.
     */
    private List<Section> sections;

    public int getSortOrder() {
        return sortOrder;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public List<Section> getSections() {
        return sections;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public void setSections(List<Section> sections) {
        this.sections = sections;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTimeRange() {
        return this.timeRange;
    }

    public void setTimeRange(String timeRange) {
        this.timeRange = timeRange;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
