/*
 * Converts parsed timeline items, whose vid lives in the subtitle field, for lookup and playback.
 */
package com.tencent.qqlivetv.model.selectandsee2;

import android.text.TextUtils;

import com.tencent.qqlive.core.model.Video;
import com.tencent.qqlivetv.model.selectandsee.data.Programme;
import com.tencent.qqlivetv.model.selectandsee.data.VideoItem;

import java.util.ArrayList;
import java.util.List;

public class VideoUtils
{


    /**
     * Returns the first index whose subtitle equals vid, or -1 for a null or empty list, an empty
     * vid, or no match.
     */
    public static int indexOfVid(List<VideoItem> videos, String vid)
    {
        if (videos == null || videos.isEmpty() || TextUtils.isEmpty(vid))
            return -1;
        for (int i = 0; i < videos.size(); i++)
        {
            if (vid.equals(videos.get(i).getSubtitle()))
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns null, not an empty list, when there are no videos; each Video takes its vid from
     * subtitle, its cover id from date, and hasUhd when rank is 1.
     */
    public static ArrayList<Video> toVideoList(Programme prog)
    {
        if (prog == null || prog.getVideos() == null || prog.getVideos().isEmpty())
        {
            return null;
        }
        List<VideoItem> videoItems = prog.getVideos();
        ArrayList<Video> videos = new ArrayList<Video>();
        for (VideoItem item : videoItems)
        {
            Video video = new Video();
            video.setVid(item.getSubtitle());
            video.setTitle(item.getTitle());
            video.cover_id = item.getDate();
            video.hasUhd = item.getRank() == 1;
            videos.add(video);
        }
        return videos;
    }
}
