/*
 * Callback contract with a single method, onShow, taking no arguments and returning nothing.
 */
package com.tencent.qqlivetv.widget;

public interface ShowCallback {
    public void onShow();
}
