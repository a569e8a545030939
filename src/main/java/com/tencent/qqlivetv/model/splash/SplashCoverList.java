/*
 * Holder for the cover list the cover request returns; the list stays null until setCovers is
 * called, and callers check for that.
 */
package com.tencent.qqlivetv.model.splash;

import com.tencent.qqlive.core.model.SplashCover;

import java.util.ArrayList;

public class SplashCoverList {
    private ArrayList<SplashCover> covers;
    public SplashCoverList() {
    }
    public ArrayList<SplashCover> getCovers() {
        return covers;
    }

    public void setCovers(ArrayList<SplashCover> covers) {
        this.covers = covers;
    }
}
