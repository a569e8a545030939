/*
 * Stand-in for the media player SDK's video info (outside code): what the player learned about the
 * opened video, reported through OnNetVideoInfoListener: its definitions, the current one, the
 * video state (st) and charge state (ch), and an error text.
 */
package com.tencent.qqlive.mediaplayer.api;

import java.util.ArrayList;

public class TVK_NetVideoInfo {
    /** st of a video that plays. */
    public static final int STATE_OK = 2;
    /** st of a charged video that the user has not paid for: only a preview plays. */
    public static final int STATE_NEED_PAY = 8;

    private final ArrayList<DefnInfo> mDefinitionList = new ArrayList<DefnInfo>();
    private DefnInfo mCurDefinition;
    private int mState = STATE_OK;
    private int mChargeState;
    private int mPrePlayTime;
    private String mErrInfo = "";

    public ArrayList<DefnInfo> getDefinitionList() {
        return mDefinitionList;
    }

    public DefnInfo getCurDefinition() {
        return mCurDefinition;
    }

    public void setCurDefinition(DefnInfo defn) {
        mCurDefinition = defn;
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
    }

    public int getChargeState() {
        return mChargeState;
    }

    /** The preview length in seconds, 0 when the whole video plays. */
    public int getPrePlayTime() {
        return mPrePlayTime;
    }

    public void setPrePlayTime(int seconds) {
        mPrePlayTime = seconds;
    }

    public String getErrInfo() {
        return mErrInfo;
    }

    /** One definition: its key (sd, hd, shd, fhd, uhd) and its name. */
    public static class DefnInfo {
        private String mDefn;
        private String mDefnName;

        public DefnInfo(String defn, String defnName) {
            mDefn = defn;
            mDefnName = defnName;
        }

        public String getmDefn() {
            return mDefn;
        }

        public String getmDefnName() {
            return mDefnName;
        }
    }
}
