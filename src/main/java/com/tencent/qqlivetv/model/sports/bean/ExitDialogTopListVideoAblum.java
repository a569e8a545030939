/*
 * Holds one album entry of a top list: its id, title, URL, a play count, a rank and three tag
 * lists. Fields start as null, or 0 for the play count, and change only through setters that keep
 * the passed objects by reference.
 */
package com.tencent.qqlivetv.model.sports.bean;

import com.tencent.qqlivetv.model.recommendationview.ImageTag;
import com.tencent.qqlivetv.model.recommendationview.RecommendationTag;
import com.tencent.qqlivetv.model.recommendationview.SmallImageTag;

import java.util.ArrayList;
import java.util.List;

public class ExitDialogTopListVideoAblum {
    private String mCid;
    private String mTitle;
    private String mURL;
    private List<ImageTag> mOttTags;

    /**
     * The play count is a long while the rank is kept as text, so this class does no numeric
     * ordering by rank.
     */
    private long mPlayCount;
    private String mRank;
    /**
     * As in the recommended album class, mTags requires an ArrayList while the ImageTag and
     * SmallImageTag lists accept any List.
     */
    private ArrayList<RecommendationTag> mTags;
    private List<SmallImageTag> mSquareTags;


    public String getmCid() {
        return mCid;
    }

    public long getmPlayCount() {
        return mPlayCount;
    }

    public String getmRank() {
        return mRank;
    }

    public String getmTitle() {
        return mTitle;
    }

    public String getmURL() {
        return mURL;
    }

    public List<ImageTag> getmOttTags() {
        return mOttTags;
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

    public void setmPlayCount(long mPlayCount) {
        this.mPlayCount = mPlayCount;
    }

    public void setmRank(String mRank) {
        this.mRank = mRank;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setmURL(String mURL) {
        this.mURL = mURL;
    }

    public void setmOttTags(List<ImageTag> mOttTags) {
        this.mOttTags = mOttTags;
    }

    public void setmTags(ArrayList<RecommendationTag> mTags) {
        this.mTags = mTags;
    }

    public void setmSquareTags(List<SmallImageTag> mSquareTags) {
        this.mSquareTags = mSquareTags;
    }

}
