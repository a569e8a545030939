/*
 * Result record that starts not ready, with error code -1 and no message.
 */
package com.tencent.qqlivetv.model.videoplayer;

class PlayerInfoHolder {
    public int errorCode;
    public String errorMessage;
    public boolean ready;

    PlayerInfoHolder() {
        this.ready = false;
        this.errorCode = -1;
        this.errorMessage = null;
    }
}
