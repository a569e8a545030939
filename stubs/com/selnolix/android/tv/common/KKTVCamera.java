/*
 * Stand-in for the TV vendor API (com.selnolix.android.tv.common), which is not on this machine:
 * the camera's picture callback type that KKCommonManager names.
 */
package com.selnolix.android.tv.common;

public class KKTVCamera {
    public interface TakePictureCallback {
    }
}
