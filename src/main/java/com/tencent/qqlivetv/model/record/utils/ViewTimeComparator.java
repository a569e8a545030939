/*
 * Orders VideoInfo records by viewTime, newest first, and equal times compare as zero. In compare,
 * an element that is not a VideoInfo fails the cast with a ClassCastException.
 */
package com.tencent.qqlivetv.model.record.utils;

import com.tencent.qqlivetv.model.jce.Database.VideoInfo;

import java.util.Comparator;

final class ViewTimeComparator
    implements Comparator {

    ViewTimeComparator() {
    }

    public int compareViewTime(VideoInfo videoinfo, VideoInfo videoinfo1) {
        if(videoinfo.viewTime > videoinfo1.viewTime)
            return -1;
        return videoinfo.viewTime != videoinfo1.viewTime ? 1 : 0;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareViewTime((VideoInfo)obj, (VideoInfo)obj1);
    }
}
