/*
 * Stand-in for the TV vendor's network API (com.selnolix.android.net), which is not on this
 * machine: the listener type that PppoeManager.registerReceiver takes.
 */
package com.selnolix.android.net;

public interface INetworkStateChangedListener {
}
