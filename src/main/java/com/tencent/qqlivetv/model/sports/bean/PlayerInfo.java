/*
 * Holds the summary identity of one player as a mutable bean whose String fields all default to
 * "". It stores an id, Chinese and English names, a logo, a team id and a competition id. equals
 * compares all six fields, so two objects with the same playerId but a different logo are unequal.
 */
package com.tencent.qqlivetv.model.sports.bean;

public class PlayerInfo {
    /**
     * getPlayerENName and setPlayerENName use this capitalised field name as it stands, although
     * the setter's parameter is spelled differently.
     */
    private String PlayerENName = "";
    private String competitionId = "";
    private String playerCNName = "";
    private String playerId = "";
    private String playerLogo = "";
    private String teamId = "";

    /**
     * When obj is this object, the whole block is skipped and true is returned; otherwise null or
     * a different runtime class gives false. Each field is then compared null-safely. Two nulls
     * match, a null against a non-null gives false, and non-null values use String.equals, so ""
     * and null count as different. Example: playerId "12" on both sides but teamId "3" against "4"
     * passes the first five checks and returns false at teamId.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            PlayerInfo other = (PlayerInfo) obj;
            if (this.PlayerENName == null) {
                if (other.PlayerENName != null) {
                    return false;
                }
            } else if (!this.PlayerENName.equals(other.PlayerENName)) {
                return false;
            }
            if (this.competitionId == null) {
                if (other.competitionId != null) {
                    return false;
                }
            } else if (!this.competitionId.equals(other.competitionId)) {
                return false;
            }
            if (this.playerCNName == null) {
                if (other.playerCNName != null) {
                    return false;
                }
            } else if (!this.playerCNName.equals(other.playerCNName)) {
                return false;
            }
            if (this.playerId == null) {
                if (other.playerId != null) {
                    return false;
                }
            } else if (!this.playerId.equals(other.playerId)) {
                return false;
            }
            if (this.playerLogo == null) {
                if (other.playerLogo != null) {
                    return false;
                }
            } else if (!this.playerLogo.equals(other.playerLogo)) {
                return false;
            }
            if (this.teamId == null) {
                if (other.teamId != null) {
                    return false;
                }
            } else if (!this.teamId.equals(other.teamId)) {
                return false;
            }
        }
        // Reached either for the same instance or after all six fields have matched.
        return true;
    }

    public String getCompetitionId() {
        return this.competitionId;
    }

    public String getPlayerCNName() {
        return this.playerCNName;
    }

    public String getPlayerENName() {
        return this.PlayerENName;
    }

    public String getPlayerId() {
        return this.playerId;
    }

    public String getPlayerLogo() {
        return this.playerLogo;
    }

    public String getTeamId() {
        return this.teamId;
    }

    public void setCompetitionId(String competitionId) {
        this.competitionId = competitionId;
    }

    public void setPlayerCNName(String playerCNName) {
        this.playerCNName = playerCNName;
    }

    public void setPlayerENName(String playerENName) {
        this.PlayerENName = playerENName;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setPlayerLogo(String playerLogo) {
        this.playerLogo = playerLogo;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }
}
