/*
 * Parcelable video entry built on BaseVideo that adds feature, UHD, charge, play, history and time
 * fields. getId returns vid. writeToParcel flattens the entry into a fixed sequence, which
 * VideoCreator, held in CREATOR, must read back in the same order.
 */
package com.tencent.qqlive.core.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Video extends BaseVideo implements Parcelable {

    public boolean hasFeature;
    public boolean hasUhd;
    public int playStatus;

    public Video() {
        super();
        // Marks this kind as 7 in the shared ctype field.
        ctype = 7;
    }

    public static final Parcelable.Creator<Video> CREATOR = new VideoCreator();

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }


    public boolean isHasUhd() {
        return hasUhd;
    }

    public boolean isHasFeasure() {
        return hasFeature;

    }

    public int getPlayStatus() {
        return playStatus;
    }

    public void setHasUhd(boolean hasUhd) {
        this.hasUhd = hasUhd;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public void setHasFeasure(boolean hasFeasure) {
        this.hasFeature = hasFeasure;

    }

    public int saveHistory;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings are written as empty rather than null, so a reader gets "" for a missing value,
        // and booleans go out as 1 or 0. Only these fifteen values are written, so BaseVideo
        // fields such as imageTags, templateMap and ctype are not carried.
        dest.writeString(cover_id == null ? "" : cover_id);
        dest.writeString(vid == null ? "" : vid);
        dest.writeString(title == null ? "" : title);
        dest.writeInt(isCharge ? 1 : 0);
        dest.writeInt(isTrailer ? 1 : 0);
        dest.writeInt(playStatus);
        dest.writeString(tips == null ? "" : tips);
        dest.writeString(vStitle == null ? "" : vStitle);
        dest.writeInt(hasUhd ? 1 : 0);
        dest.writeInt(saveHistory);
        dest.writeInt(payStatus);
        dest.writeInt(hasFeature ? 1 : 0);
        dest.writeString(start == null ? "" : start);
        dest.writeString(end == null ? "" : end);
        dest.writeString(totalTime == null ? "" : totalTime);
    }

    public String tips;

    public boolean isCharge;

    public String start;

    public String end;

    public String totalTime;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setSaveHistory(int saveHistory) {
        this.saveHistory = saveHistory;

    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * Sets the isTrailer flag inherited from BaseVideo, which writeToParcel sends as 1 or 0.
     */
    public void setIsTrailor(boolean isTrailer) {
        this.isTrailer = isTrailer;
    }

    @Override
    public String getId() {

        return vid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
