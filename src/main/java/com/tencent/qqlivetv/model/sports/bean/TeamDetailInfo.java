/*
 * Holds one team's details as a mutable bean. It stores an id, a name, a logo, score wording,
 * serial, division, venue and an integer total, plus lists of buttons and MatchVideo entries. The
 * String fields start as "" and total as 0, while the two lists stay null until set. equals
 * compares only five string fields: teamId, teamLogo, teamName, scoreWording and serial.
 */
package com.tencent.qqlivetv.model.sports.bean;

import android.text.TextUtils;

import java.util.ArrayList;

public class TeamDetailInfo {
    private ArrayList<Button> buttons;
    private String division;
    private String scoreWording;
    private String serial;
    private String teamId = "";
    private String teamLogo;
    private String teamName = "";
    private int total;
    private String venue;
    private ArrayList<MatchVideo> videos;

    /**
     * teamId and teamName already get "" at declaration; this constructor fills the other String
     * fields and total, so none of their getters returns null on a new object.
     */
    public TeamDetailInfo() {
        this.teamLogo = "";
        this.scoreWording = "";
        this.serial = "";
        this.division = "";
        this.venue = "";
        this.total = 0;
    }

    /**
     * After the identity, null and exact-class checks, each of the five fields is compared with
     * TextUtils.equals, where null matches null. Example: two objects that differ only in venue,
     * "A" against "B", compare equal, because division, venue, total and both lists are never
     * checked. Differing serial values return false at the fifth check.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        TeamDetailInfo other = (TeamDetailInfo) obj;
        if (!TextUtils.equals(this.teamId, other.teamId)) {
            return false;
        }
        if (!TextUtils.equals(this.teamLogo, other.teamLogo)) {
            return false;
        }
        if (!TextUtils.equals(this.teamName, other.teamName)) {
            return false;
        }
        if (!TextUtils.equals(this.scoreWording, other.scoreWording)) {
            return false;
        }
        if (!TextUtils.equals(this.serial, other.serial)) {
            return false;
        }
        // teamId already matched at the first comparison, so this branch yields true.
        if (TextUtils.equals(this.teamId, other.teamId)) {
            return true;
        }
        return false;
    }

    public ArrayList<Button> getButtons() {
        return this.buttons;
    }

    public String getDivision() {
        return this.division;
    }

    public String getScoreWording() {
        return this.scoreWording;
    }

    public String getSerial() {
        return this.serial;
    }

    public String getTeamId() {
        return this.teamId;
    }

    public String getTeamLogo() {
        return this.teamLogo;
    }

    public String getTeamName() {
        return this.teamName;
    }

    public int getTotal() {
        return this.total;
    }

    public String getVenue() {
        return this.venue;
    }

    public ArrayList<MatchVideo> getVideos() {
        return this.videos;
    }

    public void setButtons(ArrayList<Button> buttons) {
        this.buttons = buttons;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public void setScoreWording(String scoreWording) {
        this.scoreWording = scoreWording;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setTeamLogo(String teamLogo) {
        this.teamLogo = teamLogo;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public void setVideos(ArrayList<MatchVideo> videos) {
        this.videos = videos;
    }
}
