/*
 * Holds a mode, starting at 0, and a source id for a ProjectionPlayerActivity; the setters here
 * are the only writers of both fields.
 */
package com.lanvenex.video.activity;

public class PlayerSettings2 {
    private int mode;
    final ProjectionPlayerActivity playerActivity;
    private String sourceId;

    public PlayerSettings2(ProjectionPlayerActivity activity) {
        this.playerActivity = activity;
        this.mode = 0;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }
}
