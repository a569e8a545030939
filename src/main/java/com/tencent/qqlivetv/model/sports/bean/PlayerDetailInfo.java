/*
 * Holds the details of a single player as a mutable bean. It stores identity, names, number,
 * position, team and team logo, weight and an introduction text, together with lists of buttons
 * and MatchVideo entries. Every String field starts as "", while the two lists stay null until
 * their setters run. equals compares only the eight string fields that name and place the player,
 * leaving out the introduction, the weight and both lists, so two objects with different video
 * lists can still compare equal.
 */
package com.tencent.qqlivetv.model.sports.bean;

import android.text.TextUtils;

import java.util.ArrayList;

public class PlayerDetailInfo {
    /**
     * Null until setButtons is called; the list is stored and returned by reference, so changes
     * made through the getter show up in this object.
     */
    private ArrayList<Button> buttons;
    private String playerEnglishName = "";
    private String playerId = "";
    private String playerIntroduce = "";
    private String playerLogo = "";
    private String playerName = "";
    private String playerNumber = "";
    private String playerPosition = "";
    private String playerTeam = "";
    private String playerTeamLogo = "";
    private String playerWeight = "";
    /**
     * Null until setVideos runs; like buttons it is stored and returned by reference, and equals
     * does not compare it.
     */
    private ArrayList<MatchVideo> videos;

    /**
     * Checks identity first, then null and the exact runtime class, so an instance of a subclass
     * never equals an instance of this class. The fields are compared with TextUtils.equals, which
     * treats two nulls as equal, so a field left null on both sides still matches. The first field
     * that differs returns false at once. For example, two objects that share playerId "7" but
     * differ in playerNumber stop at the playerNumber check.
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
        PlayerDetailInfo other = (PlayerDetailInfo) obj;
        if (!TextUtils.equals(this.playerId, other.playerId)) {
            return false;
        }
        if (!TextUtils.equals(this.playerLogo, other.playerLogo)) {
            return false;
        }
        if (!TextUtils.equals(this.playerName, other.playerName)) {
            return false;
        }
        if (!TextUtils.equals(this.playerEnglishName, other.playerEnglishName)) {
            return false;
        }
        if (!TextUtils.equals(this.playerNumber, other.playerNumber)) {
            return false;
        }
        if (!TextUtils.equals(this.playerPosition, other.playerPosition)) {
            return false;
        }
        if (!TextUtils.equals(this.playerTeam, other.playerTeam)) {
            return false;
        }
        if (!TextUtils.equals(this.playerTeamLogo, other.playerTeamLogo)) {
            return false;
        }
        // playerPosition has already matched above by this point, so this branch yields true.
        if (TextUtils.equals(this.playerPosition, other.playerPosition)) {
            return true;
        }
        return false;
    }

    public ArrayList<Button> getButtons() {
        return this.buttons;
    }

    public String getPlayerEnglishName() {
        return this.playerEnglishName;
    }

    public String getPlayerId() {
        return this.playerId;
    }

    public String getPlayerIntroduce() {
        return this.playerIntroduce;
    }

    public String getPlayerLogo() {
        return this.playerLogo;
    }

    public String getPlayerName() {
        return this.playerName;
    }

    public String getPlayerNumber() {
        return this.playerNumber;
    }

    public String getPlayerPosition() {
        return this.playerPosition;
    }

    public String getPlayerTeam() {
        return this.playerTeam;
    }

    public String getPlayerTeamLogo() {
        return this.playerTeamLogo;
    }

    public String getPlayerWeight() {
        return this.playerWeight;
    }

    public ArrayList<MatchVideo> getVideos() {
        return this.videos;
    }

    public void setButtons(ArrayList<Button> buttons) {
        this.buttons = buttons;
    }

    public void setPlayerEnglishName(String playerEnglishName) {
        this.playerEnglishName = playerEnglishName;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setPlayerIntroduce(String playerIntroduce) {
        this.playerIntroduce = playerIntroduce;
    }

    public void setPlayerLogo(String playerLogo) {
        this.playerLogo = playerLogo;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public void setPlayerNumber(String playerNumber) {
        this.playerNumber = playerNumber;
    }

    public void setPlayerPosition(String playerPosition) {
        this.playerPosition = playerPosition;
    }

    public void setPlayerTeam(String playerTeam) {
        this.playerTeam = playerTeam;
    }

    public void setPlayerTeamLogo(String playerTeamLogo) {
        this.playerTeamLogo = playerTeamLogo;
    }

    public void setPlayerWeight(String playerWeight) {
        this.playerWeight = playerWeight;
    }

    public void setVideos(ArrayList<MatchVideo> videos) {
        this.videos = videos;
    }
}
