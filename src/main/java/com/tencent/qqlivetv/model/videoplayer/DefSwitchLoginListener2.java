/*
 * Called with the requested definition when switching to it needs a login first.
 */
package com.tencent.qqlivetv.model.videoplayer;

public interface DefSwitchLoginListener2 {
    void onDefSwitchLogin(String definition);
}
