/*
 * Receives a player error as a type and a code.
 */
package com.tencent.qqlivetv.model.rotateplayer;

public interface PlayerErrorCallback {

    void onErrorListener(int errorType, int errorCode);
}
