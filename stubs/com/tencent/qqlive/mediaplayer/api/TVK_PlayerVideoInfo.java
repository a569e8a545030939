/*
 * Stand-in for the media player SDK's video request (outside code): what the project tells the
 * player about the video to open. Holds the values the project sets and reads back.
 */
package com.tencent.qqlive.mediaplayer.api;

import java.util.HashMap;
import java.util.Map;

public class TVK_PlayerVideoInfo {
    private String mVid;
    private String mCid;
    private String mNextVid;
    private String mVideoName;
    private String mPlayMode;
    private int mPlayType;
    private int mPlayerForceType;
    private int mPlayWindowType;
    private boolean mNeedCharge;
    private boolean mPreLoad;
    private String mReportExtraInfo;
    private Object mExtraObject;
    private Map<String, String> mReportInfoMap = new HashMap<String, String>();
    private final Map<String, String> mExtraRequestParams = new HashMap<String, String>();
    private final Map<String, String> mAdRequestParams = new HashMap<String, String>();

    public TVK_PlayerVideoInfo() {
    }

    public String getVid() {
        return mVid;
    }

    public void setVid(String vid) {
        mVid = vid;
    }

    public void setNextVid(String vid) {
        mNextVid = vid;
    }

    public String getCid() {
        return mCid;
    }

    public void setCid(String cid) {
        mCid = cid;
    }

    public String getVideoName() {
        return mVideoName;
    }

    public void setVideoName(String name) {
        mVideoName = name;
    }

    public void setPlayMode(String playMode) {
        mPlayMode = playMode;
    }

    /** 1 live, 2 on demand. */
    public int getPlayType() {
        return mPlayType;
    }

    public void setPlayType(int playType) {
        mPlayType = playType;
    }

    public int getPlayerForceType() {
        return mPlayerForceType;
    }

    public void setPlayerForceType(int type) {
        mPlayerForceType = type;
    }

    public void setPlayWindowType(int type) {
        mPlayWindowType = type;
    }

    public boolean isNeedCharge() {
        return mNeedCharge;
    }

    public void setNeedCharge(boolean needCharge) {
        mNeedCharge = needCharge;
    }

    public void setPreLoad(boolean preLoad) {
        mPreLoad = preLoad;
    }

    public void setReportExtraInfo(String info) {
        mReportExtraInfo = info;
    }

    public void setReportInfoMap(Map<String, String> map) {
        mReportInfoMap = map;
    }

    public void setExtraObject(Object extra) {
        mExtraObject = extra;
    }

    public void addExtraRequestParamsMap(String key, String value) {
        mExtraRequestParams.put(key, value);
    }

    public void addAdRequestParamMap(String key, String value) {
        mAdRequestParams.put(key, value);
    }
}
