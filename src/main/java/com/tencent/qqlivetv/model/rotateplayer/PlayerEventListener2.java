/*
 * Declares one boolean-returning callback carrying event type, width, height and two extras.
 */
package com.tencent.qqlivetv.model.rotateplayer;

public interface PlayerEventListener2 {
    boolean onPlayerEvent(int eventType, int width, int height, String extra1, Object extra2);
}
