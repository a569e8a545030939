/*
 * Two callbacks telling a listener that the control bar appeared or disappeared.
 */
package com.tencent.qqlivetv.model.videoplayer;

public interface ControlBarVisibilityListener {
    /**
     * 控制栏出现
     */
    void onControlBarAppear();

    /**
     * 控制栏消失
     */
    void onControlBarDisappear();
}
