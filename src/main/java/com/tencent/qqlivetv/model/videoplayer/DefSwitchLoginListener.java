/*
 * Single-method callback handed a definition string for a definition switch.
 */
package com.tencent.qqlivetv.model.videoplayer;

public abstract interface DefSwitchLoginListener {

    public abstract void onDefSwitchLogin(String def);
}
