/*
 * Declares one callback; SpeedUpdateRunnable passes it the view's download speed text.
 */
package com.tencent.qqlivetv.model.rotateplayer;

public interface DefinitionChangeListener {

    void onDefinitionChanged(String downloadspeed);
}
