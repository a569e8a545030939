/*
 * Orders Wi-Fi scan results by the magnitude of their signal level, through the raw Comparator
 * interface.
 */
package com.tencent.mid.util;

import android.net.wifi.ScanResult;

import java.util.Comparator;

final class ScanResultComparator implements Comparator {
    public int compareByLevel(ScanResult scanResult, ScanResult scanResult2) {
        int abs = Math.abs(scanResult.level);
        int abs2 = Math.abs(scanResult2.level);
        // With negative dBm levels, -40 against -70 compares 40 with 70 and returns -1, so
        // stronger signals sort first.
        return abs > abs2 ? 1 : abs == abs2 ? 0 : -1;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        return compareByLevel((ScanResult) obj, (ScanResult) obj2);
    }
}
