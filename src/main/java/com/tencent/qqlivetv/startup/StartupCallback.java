/*
 * Callbacks a startup client provides: start, status updates, a tag and a source name.
 */
package com.tencent.qqlivetv.startup;

public interface StartupCallback {
    void start();
    void setStatus(int startStatus);
    String getStartupTag();
    String getSourceName();
}
