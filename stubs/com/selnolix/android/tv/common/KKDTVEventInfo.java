/*
 * Stand-in for the TV vendor API (com.selnolix.android.tv.common), which is not on this machine:
 * the programme guide's event type that KKEPGManager names.
 */
package com.selnolix.android.tv.common;

public class KKDTVEventInfo {
}
