/*
 * Groups a team id, a player count and a list of PlayerInfo entries. The count is set on its own
 * rather than computed from the list's size. The list is null until setmPlayerInfos is called, and
 * it is stored and returned by reference.
 */
package com.tencent.qqlivetv.model.sports.bean;

import java.util.List;

public class TeamPlayerList {
    private List<PlayerInfo> mPlayerInfos;
    private int playerNumbers = 0;
    private String teamId = "";

    public List<PlayerInfo> getPlayerInfos() {
        return this.mPlayerInfos;
    }

    public int getPlayerNumbers() {
        return this.playerNumbers;
    }

    public String getTeamId() {
        return this.teamId;
    }

    public void setPlayerNumbers(int playerNumbers) {
        this.playerNumbers = playerNumbers;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setmPlayerInfos(List<PlayerInfo> mPlayerInfos) {
        this.mPlayerInfos = mPlayerInfos;
    }
}
