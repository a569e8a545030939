/*
 * Carries the four string fields of a button entry: icon URL, target type, target URL and title.
 * Each starts as null and changes only through its setter, and MatchDetail holds a list of these.
 */
package com.tencent.qqlivetv.model.sports.bean;

public class Button {
    private String iconUrl;
    private String targetType;
    private String targetUrl;
    private String title;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
