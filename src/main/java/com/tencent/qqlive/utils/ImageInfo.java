/*
 * Plain holder for one image variant: its pixel width, height and URL.
 */
package com.tencent.qqlive.utils;

public class ImageInfo {
    public int width;
    public int height;
    public String url;
    public ImageInfo(int width, int height, String url){
        this.width = width;
        this.height = height;
        this.url = url;
    }
}
