/*
 * Declares one callback that receives an int count of seconds.
 */
package com.tencent.qqlivetv.model.rotateplayer;

public interface TimeUpdateListener {
    void onTimeUpdate(int seconds);
}
