/*
 * Holds one carousel channel's title, its list of videos and the response timestamp used to judge
 * whether newer data arrived; getVideos returns the stored list itself.
 */
package com.tencent.qqlivetv.model.carousel;

import com.tencent.qqlive.core.model.Video;

import java.util.ArrayList;

public class ChannelInfo
{

    private String title;
    private ArrayList<Video> videos;
    long timestamp;

    public ChannelInfo(String s, ArrayList<Video> arraylist, long l)
    {
        super();
        title = s;
        videos = arraylist;
        timestamp = l;
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public String getTitle()
    {
        return title;
    }

    public ArrayList<Video> getVideos()
    {
        return videos;
    }
}
