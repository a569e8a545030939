/*
 * Holds an image URL, a name, a type and an order value. ChannelListAdapter casts a channel's
 * first video entry to this type and reads its image URL to decide whether that row shows an icon.
 */
package com.tencent.qqlivetv.model.rotateplayer;

public class ChannelExtra {

    private String imageUrl;
    private String name;
    private int type;
    private int order;

    public int getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getOrder() {
        return order;
    }

    public String getName() {
        return name;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setName(String name) {
        this.name = name;
    }
}
