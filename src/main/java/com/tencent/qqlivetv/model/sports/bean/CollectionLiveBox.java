/*
 * Plain data holder with a getter and a setter for each of two strings; both start null, and the
 * setters store values as given with no checks.
 */
package com.tencent.qqlivetv.model.sports.bean;

/**
 * The live entry of a match's collection list: its title and its picture.
 */
public class CollectionLiveBox {
    private String imageUrl;
    private String title;

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
