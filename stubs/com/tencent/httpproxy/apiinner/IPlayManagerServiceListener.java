/*
 * Stand-in for the media player SDK's download-service listener (outside code): told when the
 * download service connects or drops. The stand-in has no service, so it never calls it.
 */
package com.tencent.httpproxy.apiinner;

public interface IPlayManagerServiceListener {
    void onServiceConnected();

    void onServiceDisconnected();
}
