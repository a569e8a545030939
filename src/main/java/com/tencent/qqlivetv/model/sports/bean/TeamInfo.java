/*
 * Holds a team's summary as a mutable bean: category id, team id, name, logo, score text and an
 * integer total. It also declares a nested TeamType enum with HOME and GUEST values. The String
 * fields default to "" and total to 0. equals compares all six fields, the strings null-safely and
 * total by value.
 */
package com.tencent.qqlivetv.model.sports.bean;

public class TeamInfo {
    private String cateId;
    private String teamId = "";
    private String teamLogo;
    private String teamName = "";
    private String teamScore;
    private int total;

    /**
     * Nested enum with the two constants HOME and GUEST; no field of TeamInfo holds a value of
     * this type.
     */
    public enum TeamType {
        HOME,
        GUEST
    }

    /**
     * teamId and teamName get "" at declaration; this constructor covers the remaining String
     * fields and total.
     */
    public TeamInfo() {
        this.teamLogo = "";
        this.teamScore = "";
        this.cateId = "";
        this.total = 0;
    }

    /**
     * equal starts true and only the total check can turn it false; every string mismatch returns
     * false directly. Strings are compared null-safely: two nulls match, but null against "" does
     * not. Example: objects with matching ids, name, logo and score but total 3 against 4 return
     * false.
     */
    public boolean equals(Object obj) {
        boolean equal = true;
        if (this != obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            TeamInfo other = (TeamInfo) obj;
            if (this.cateId == null) {
                if (other.cateId != null) {
                    return false;
                }
            } else if (!this.cateId.equals(other.cateId)) {
                return false;
            }
            if (this.teamId == null) {
                if (other.teamId != null) {
                    return false;
                }
            } else if (!this.teamId.equals(other.teamId)) {
                return false;
            }
            if (this.teamLogo == null) {
                if (other.teamLogo != null) {
                    return false;
                }
            } else if (!this.teamLogo.equals(other.teamLogo)) {
                return false;
            }
            if (this.teamName == null) {
                if (other.teamName != null) {
                    return false;
                }
            } else if (!this.teamName.equals(other.teamName)) {
                return false;
            }
            if (this.teamScore == null) {
                if (other.teamScore != null) {
                    return false;
                }
            } else if (!this.teamScore.equals(other.teamScore)) {
                return false;
            }
            // total is an int, so this last check compares by value with no null handling.
            if (this.total != other.total) {
                equal = false;
            }
        }
        return equal;
    }

    public String getCateId() {
        return this.cateId;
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

    public String getTeamScore() {
        return this.teamScore;
    }

    public int getTotal() {
        return this.total;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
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

    public void setTeamScore(String teamScore) {
        this.teamScore = teamScore;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
