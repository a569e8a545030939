/*
 * Stand-in for the TV vendor's picture API (com.selnolix.android.tv.KKPictureManager), which is
 * not on this machine: the colour temperature type that KKFactoryManager.setWhiteBalance takes.
 */
package com.selnolix.android.tv;

public class KKPictureManager {
    public enum EN_KK_COLOR_TEMPERATURE_MODE {
    }
}
