/*
 * Callback contract with a single method, onDone, taking no arguments and returning nothing.
 */
package com.tencent.qqlivetv.widget;

public interface RetryCallback {
    public void onDone();
}
