/*
 * Declares a single callback, onDefSwitchLogin, that receives one URL string.
 */
package com.tencent.qqlivetv.model.rotateplayer;

public interface DefSwitchLoginListener {

    void onDefSwitchLogin(String url);
}
