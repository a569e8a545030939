/*
 * The three getters return the feature fields, not any trailer ids, and give null until those
 * fields are assigned.
 */
package com.tencent.qqlivetv.model.trailers;

import com.tencent.qqlive.core.model.Video;

/**
 * 预告视频: a trailer of the trailer list, with the full edition (feature) it leads to when
 * hasFeature is set. getCid, getVid and getTitle name the full edition, which the "see the full
 * edition" button opens.
 */
public class TrailerVideo extends Video {
    /** 正片 cover id, video id and title. */
    public String featureCid;
    public String featureVid;
    public String featureTitle;

    public String getCid() {
        return featureCid;
    }

    public String getVid() {
        return featureVid;
    }

    public String getTitle() {
        return featureTitle;
    }
}
