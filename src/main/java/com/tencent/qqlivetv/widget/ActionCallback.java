/*
 * Callback contract with a single method, onAction, taking no arguments and returning nothing.
 */
package com.tencent.qqlivetv.widget;

public interface ActionCallback {

    public void onAction();
}
