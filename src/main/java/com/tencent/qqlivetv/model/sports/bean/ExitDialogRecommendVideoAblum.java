/*
 * Holds one recommended video album: its id, title, URL, publish time, a second title, a reason
 * text, a numeric index and three tag lists of different types. There is no constructor, so every
 * field starts as null, or 0.0 for the index, until its setter runs. Setters keep the passed lists
 * by reference.
 */
package com.tencent.qqlivetv.model.sports.bean;

import com.tencent.qqlivetv.model.recommendationview.ImageTag;
import com.tencent.qqlivetv.model.recommendationview.RecommendationTag;
import com.tencent.qqlivetv.model.recommendationview.SmallImageTag;

import java.util.ArrayList;
import java.util.List;

public class ExitDialogRecommendVideoAblum {
    private String mCid;
    /**
     * Three separate tag collections are kept as ImageTag, RecommendationTag and SmallImageTag
     * lists. Each is set and read on its own, so setting one does not touch the others.
     */
    private List<ImageTag> mOttTags;
    private String mTitle;
    private String mURL;
    private String mPublishTime;
    private String mRecommendReason;
    private double mRecommendIndex;
    private String mSecondTitle;
    /**
     * mTags is declared as an ArrayList while the other two tag fields accept any List, so its
     * setter needs an ArrayList.
     */
    private ArrayList<RecommendationTag> mTags;
    private List<SmallImageTag> mSquareTags;

    public String getmCid() {
        return mCid;
    }

    public List<ImageTag> getmOttTags() {
        return mOttTags;
    }

    public String getmTitle() {
        return mTitle;
    }

    public String getmURL() {
        return mURL;
    }

    public String getmPublishTime() {
        return mPublishTime;
    }

    public String getmRecommendReason() {
        return mRecommendReason;
    }

    public double getmRecommendIndex() {
        return mRecommendIndex;
    }

    public String getmSecondTitle() {
        return mSecondTitle;
    }

    public ArrayList<RecommendationTag> getmTags() {
        return mTags;
    }

    public List<SmallImageTag> getmSquareTags() {
        return mSquareTags;
    }

    public void setmCid(String mCid) {
        this.mCid = mCid;
    }

    public void setmOttTags(List<ImageTag> mOttTags) {
        this.mOttTags = mOttTags;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setmURL(String mURL) {
        this.mURL = mURL;
    }

    public void setmPublishTime(String mPublishTime) {
        this.mPublishTime = mPublishTime;
    }

    public void setmRecommendReason(String mRecommendReason) {
        this.mRecommendReason = mRecommendReason;
    }

    public void setmRecommendIndex(double mRecommendIndex) {
        this.mRecommendIndex = mRecommendIndex;
    }

    public void setmSecondTitle(String mSecondTitle) {
        this.mSecondTitle = mSecondTitle;
    }

    public void setmTags(ArrayList<RecommendationTag> mTags) {
        this.mTags = mTags;
    }

    public void setmSquareTags(List<SmallImageTag> mSquareTags) {
        this.mSquareTags = mSquareTags;
    }
}
