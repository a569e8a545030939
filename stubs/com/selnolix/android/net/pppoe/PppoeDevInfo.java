/*
 * Stand-in for the TV vendor's PPPoE API (com.selnolix.android.net.pppoe), which is not on this
 * machine: the configuration type that PppoeManager.getConfig returns.
 */
package com.selnolix.android.net.pppoe;

public class PppoeDevInfo {
}
