/*
 * Holds a tag and an integer state for a player activity, with the state starting at 0. Both are
 * private and written only through the setters, and no getters read them here.
 */
package com.lanvenex.video.activity;

public class PlayerStateHolder {

    final PlayerActivity activity;
    private String tag;
    private int state;

    public PlayerStateHolder(PlayerActivity activity) {
        this.activity = activity;
        this.state = 0;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

}
