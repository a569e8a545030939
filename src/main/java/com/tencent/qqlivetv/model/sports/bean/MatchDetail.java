/*
 * Holds the state of one match: titles, live status texts and pictures, stream and program ids,
 * payment and VIP values, scores, tags, buttons, a map of team info by team type, three boolean
 * flags and a polling time. The constructor fills in defaults so that every String field reads as
 * empty rather than null. Collection fields and the live box start as null and must be
 * null-checked. Values are only stored and returned, and no method derives one field from another.
 */
package com.tencent.qqlivetv.model.sports.bean;

import com.tencent.qqlivetv.model.recommendationview.ImageTag;

import java.util.ArrayList;
import java.util.HashMap;

public class MatchDetail {
    private String cateId;
    private String miniPlayerTips, matchTitle;
    private CollectionLiveBox collectionLiveBox;
    private int matchStatus;
    private String liveTips, liveQuaterTime, liveType, livePic, pid, streamId, imgUrl_novip,
            imgUrl_nologin, isPay;
    private int vipID;
    private ArrayList<MatchScore> scores;
    private ArrayList<ImageTag> ottTags;
    /**
     * Keyed by TeamInfo.TeamType, so the map holds at most one TeamInfo per type. It is null until
     * setTeamInfos runs, and the setter keeps the caller's map by reference.
     */
    private HashMap<TeamInfo.TeamType, TeamInfo> teamInfos = null;
    private ArrayList<Button> buttons;
    /**
     * The flag accessors are hasTvCopyright, isScreenProjectSwitchOn, getCanPlay and
     * setScreenProjectSwitch, so the method names do not all match the field names.
     */
    private boolean tvCopyright, screenProjecSwitch, canPlay;
    private int userStatus;
    private long pollingTime;

    public MatchDetail() {
        cateId = "";
        matchTitle = "";
        // matchStatus and vipID default to -1 rather than the Java default of 0, and userStatus
        // defaults to 1. Code comparing against these values sees those numbers on an object whose
        // setters were never called.
        matchStatus = -1;
        liveTips = "";
        liveType = "";
        livePic = "";
        liveQuaterTime = "";
        pid = "";
        imgUrl_nologin = "";
        imgUrl_novip = "";
        // These explicit nulls match the field defaults, so getScores, getButtons, getOttTags and
        // getCollectionLiveBox can return null until their setters run.
        scores = null;
        isPay = "";
        vipID = -1;
        collectionLiveBox = null;
        streamId = "";
        buttons = null;
        ottTags = null;
        tvCopyright = false;
        screenProjecSwitch = false;
        userStatus = 1;
        miniPlayerTips = "";
        canPlay = false;
        pollingTime = 0;
    }

    public ArrayList<Button> getButtons() {
        return buttons;
    }

    public boolean getCanPlay() {
        return canPlay;
    }

    public String getCateId() {
        return cateId;
    }

    public CollectionLiveBox getCollectionLiveBox() {
        return collectionLiveBox;
    }

    public String getImgUrl_nologin() {
        return imgUrl_nologin;
    }

    public String getImgUrl_novip() {
        return imgUrl_novip;
    }

    public String getIsPay() {
        return isPay;
    }

    public String getLivePic() {
        return livePic;
    }

    public String getLiveQuaterTime() {
        return liveQuaterTime;
    }

    public String getLiveTips() {
        return liveTips;
    }

    public String getLiveType() {
        return liveType;
    }

    public int getMatchStatus() {
        return matchStatus;
    }

    public String getMatchTitle() {
        return matchTitle;
    }

    public String getMiniPlayerTips() {
        return miniPlayerTips;
    }

    public ArrayList<ImageTag> getOttTags() {
        return ottTags;
    }

    public String getPid() {
        return pid;
    }

    public long getPollingTime() {
        return pollingTime;
    }

    public ArrayList<MatchScore> getScores() {
        return scores;
    }

    public String getStreamId() {
        return streamId;
    }

    public HashMap<TeamInfo.TeamType, TeamInfo> getTeamInfos() {
        return teamInfos;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public int getVipID() {
        return vipID;
    }

    public boolean hasTvCopyright() {
        return tvCopyright;
    }

    public boolean isScreenProjectSwitchOn() {
        return screenProjecSwitch;
    }

    public void setButtons(ArrayList<Button> buttons) {
        this.buttons = buttons;
    }

    public void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public void setCollectionLiveBox(CollectionLiveBox collectionLiveBox) {
        this.collectionLiveBox = collectionLiveBox;
    }

    public void setImgUrl_nologin(String imgUrl_nologin) {
        this.imgUrl_nologin = imgUrl_nologin;
    }

    public void setImgUrl_novip(String imgUrl_novip) {
        this.imgUrl_novip = imgUrl_novip;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public void setLivePic(String livePic) {
        this.livePic = livePic;
    }

    public void setLiveQuaterTime(String liveQuaterTime) {
        this.liveQuaterTime = liveQuaterTime;
    }

    public void setLiveTips(String liveTips) {
        this.liveTips = liveTips;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public void setMatchStatus(int matchStatus) {
        this.matchStatus = matchStatus;
    }

    public void setMatchTitle(String matchTitle) {
        this.matchTitle = matchTitle;
    }

    public void setMiniPlayerTips(String miniPlayerTips) {
        this.miniPlayerTips = miniPlayerTips;
    }

    public void setOttTags(ArrayList<ImageTag> ottTags) {
        this.ottTags = ottTags;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPollingTime(long pollingTime) {
        this.pollingTime = pollingTime;
    }

    public void setScores(ArrayList<MatchScore> scores) {
        this.scores = scores;
    }

    /**
     * Sets the field read by isScreenProjectSwitchOn.
     */
    public void setScreenProjectSwitch(boolean screenProjStatus) {
        screenProjecSwitch = screenProjStatus;
    }

    public void setStreamId(String id) {
        this.streamId = id;
    }

    public void setTeamInfos(HashMap<TeamInfo.TeamType, TeamInfo> teams) {
        this.teamInfos = teams;
    }

    public void setTvCopyright(boolean tvCopyright) {
        this.tvCopyright = tvCopyright;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public void setVipID(int vipID) {
        this.vipID = vipID;
    }
}
