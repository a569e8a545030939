/*
 * A pair of callbacks that report whether a service connection succeeded and when it ends.
 */
package com.lanvenex.statusbar.client.control;

public interface AidlConnectedCallback {
    void connected(boolean success);

    void disConnected();
}
