/*
 * Callbacks for a back press and for any user interaction.
 */
package com.tencent.qqlivetv.model.rotateplayer;

public interface PlaybackControlCallback {
    public void onBackPressed();
    public void onUserInteraction();
}
