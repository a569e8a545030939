/*
 * Declares a PPPoE control API: failure-reason string constants, a network type value, a
 * getInstance factory, dial-up and hang-up, account and interface getters and setters, status
 * queries, and state-change receiver registration. Every constructor and method throws a
 * RuntimeException as soon as it is entered, so no call returns a value, keeps state or takes
 * effect. As a result, no order of calls matters. getInstance takes the class lock before
 * throwing.
 */
package com.selnolix.android.net.pppoe;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.selnolix.android.net.INetworkStateChangedListener;

public class PppoeManager {
    /**
     * Reason strings are static final literals, so they are compile-time constants whose values
     * are inlined into any calling code when it is built.
     */
    public static final String EXTRA_REASON_AUTHFAILED = "authfailed";
    public static final String EXTRA_REASON_FAILED = "failed";
    public static final String EXTRA_REASON_LINKTIMEOUT = "linktimeout";
    /**
     * Integer type value 14; as a compile-time constant it is also copied into callers at build
     * time.
     */
    public static final int TYPE_PPPOE = 14;

    public PppoeManager() {
        throw new RuntimeException("stub");
    }

    public static PppoeManager getInstance(Context context) {
        // The monitor of PppoeManager.class is acquired before the throw, so concurrent callers
        // queue here one at a time. The lock is released as the exception leaves the synchronized
        // block.
        synchronized (PppoeManager.class) {
            throw new RuntimeException("stub");
        }
    }

    public boolean dialUp() {
        throw new RuntimeException("stub");
    }

    public PppoeDevInfo getConfig() {
        throw new RuntimeException("stub");
    }

    public String getInterface() {
        throw new RuntimeException("stub");
    }

    public String getPassword() {
        throw new RuntimeException("stub");
    }

    public NetworkInfo.State getStatus() {
        throw new RuntimeException("stub");
    }

    public String getUserName() {
        throw new RuntimeException("stub");
    }

    public void hangUp() {
        throw new RuntimeException("stub");
    }

    public boolean isPppoeRunning() {
        throw new RuntimeException("stub");
    }

    /**
     * The listener and context are not touched: the method throws before it could register
     * anything or return an Intent.
     */
    public Intent registerReceiver(Context context, INetworkStateChangedListener linstener) {
        throw new RuntimeException("stub");
    }

    public boolean setInterface(String dev) {
        throw new RuntimeException("stub");
    }

    public boolean setPassword(String password) {
        throw new RuntimeException("stub");
    }

    public boolean setUserName(String name) {
        throw new RuntimeException("stub");
    }

    public void unregisterReceiver(Context context) {
        throw new RuntimeException("stub");
    }
}
