/*
 * Pairs an integer id with a list of ScoreCell entries. The constructor starts with id 0 and an
 * empty list, so getScoreCells returns a non-null list unless setScoreCells is given null.
 */
package com.tencent.qqlivetv.model.sports.bean;

import java.util.ArrayList;

public class MatchScore {
    private int id;
    private ArrayList<ScoreCell> mScoreCells;

    public MatchScore() {
        id = 0;
        mScoreCells = new ArrayList<ScoreCell>();
    }

    public int getId() {
        return id;
    }

    public ArrayList<ScoreCell> getScoreCells() {
        return mScoreCells;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setScoreCells(ArrayList<ScoreCell> mScoreCells) {
        this.mScoreCells = mScoreCells;
    }
}
