/*
 * Groups the data for an exit dialog: a time value, a numeric type, a tips string, one single
 * album, a list of top-list albums and one recommended album. It only stores values. Every field
 * starts at the Java default of 0 or null, and each setter keeps the passed object by reference.
 */
package com.tencent.qqlivetv.model.sports.bean;

import java.util.ArrayList;

public class ExitDialogData {

    private long time;
    private int mDataType;
    private String mTips;
    private ExitDialogTopListVideoAblum mYourAlbum;
    /**
     * The getter returns this same list, so changes a caller makes to it show up here too.
     */
    private ArrayList<ExitDialogTopListVideoAblum> mTopListAblums;
    private ExitDialogRecommendVideoAblum mRecommendAlbum;

    public ExitDialogData() {
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getmDataType() {
        return mDataType;
    }

    public void setmDataType(int mDataType) {
        this.mDataType = mDataType;
    }

    public ExitDialogTopListVideoAblum getmYourAlbum() {
        return mYourAlbum;
    }

    public void setmYourAlbum(ExitDialogTopListVideoAblum mYourAlbum) {
        this.mYourAlbum = mYourAlbum;
    }

    public ArrayList<ExitDialogTopListVideoAblum> getmTopListAblums() {
        return mTopListAblums;
    }

    public void setmTopListAblums(ArrayList<ExitDialogTopListVideoAblum> mTopListAblums) {
        this.mTopListAblums = mTopListAblums;
    }

    public ExitDialogRecommendVideoAblum getmRecommendAlbum() {
        return mRecommendAlbum;
    }

    public void setmRecommendAlbum(ExitDialogRecommendVideoAblum mRecommendAlbum) {
        this.mRecommendAlbum = mRecommendAlbum;
    }

    public String getmTips() {
        return mTips;
    }

    public void setmTips(String mTips) {
        this.mTips = mTips;
    }
}
