/*
 * Stand-in for the TV vendor's audio API (com.selnolix.android.tv.KKAudioManager), which is not on
 * this machine: the sound mode type that KKFactoryManager's equaliser calls take.
 */
package com.selnolix.android.tv;

public class KKAudioManager {
    public enum EN_KK_SOUND_MODE {
    }
}
