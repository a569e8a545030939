/*
 * Turns remote-control data points into Android key presses by running the "input keyevent" shell
 * command, choosing the key from the property id and, for some ids, from the property value.
 * isKeyValue lets a caller check first that a property id falls in the block this class handles.
 * keyPrcocess then maps the id, logs ids it does not support, and only logs any exception.
 */
package com.tencent.device.iotdataprocess;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.device.TXDataPoint;

public class IOTKeyRemotePorcess {
    private static final String TAG = "IOTKeyRemoteReceiver";

    /**
     * The ids run from 100001 to 100010 with no gaps, so isKeyValue can test the whole set with
     * one range check.
     */
    public static final int KeyChannel = 100001;
    public static final int KeyVolume = 100002;
    public static final int KeyDirect = 100003;
    public static final int KeyOK = 100004;
    public static final int KeyBackup = 100005;
    public static final int KeyHome = 100006;
    public static final int KeyMenu = 100007;
    public static final int KeyMore = 100008;
    public static final int KeyCurChannel = 100009;
    public static final int KeyCurVolume = 100010;

    public static boolean isKeyValue(long value) {
        // Both bounds are inclusive: 100001 and 100010 pass, while 100000 and 100011 fail.
        if (value < KeyChannel || value > KeyCurVolume) {
            return false;
        } else {
            return true;
        }
    }

    // Maps remote data points to key events injected through the "input" shell command.
    public static boolean keyPrcocess(TXDataPoint dataPoint) {
        // The long id is narrowed to int so it can be matched against the int case labels.
        int keyProperty = (int) dataPoint.property_id;
        String keyValue = dataPoint.property_val;
        TVCommonLog.i(TAG, "keyPrcocess keyProperty:" + keyProperty + ",keyValue:" + keyValue);

        try {
            // An id outside the case labels matches nothing, so no command runs and the method
            // still returns true.
            switch (keyProperty) {
                case KeyChannel:
                    // "1" sends Android keycode 19 (DPAD_UP) and "0" sends 20 (DPAD_DOWN); any
                    // other value is ignored without a log line.
                    if (keyValue.equalsIgnoreCase("1")) {
                        Runtime.getRuntime().exec("input keyevent 19");
                    } else if (keyValue.equalsIgnoreCase("0")) {
                        Runtime.getRuntime().exec("input keyevent 20");
                    }
                    break;
                case KeyVolume:
                    // Keycodes 24 and 25 are VOLUME_UP and VOLUME_DOWN.
                    if (keyValue.equalsIgnoreCase("1")) {
                        Runtime.getRuntime().exec("input keyevent 24");
                    } else if (keyValue.equalsIgnoreCase("0")) {
                        Runtime.getRuntime().exec("input keyevent 25");
                    }
                    break;
                case KeyDirect:
                    // Values 1 to 4 map to up, down, left and right (keycodes 19 to 22); for
                    // example "3" sends 21.
                    if (keyValue.equalsIgnoreCase("1")) {
                        Runtime.getRuntime().exec("input keyevent 19");
                    } else if (keyValue.equalsIgnoreCase("2")) {
                        Runtime.getRuntime().exec("input keyevent 20");
                    } else if (keyValue.equalsIgnoreCase("3")) {
                        Runtime.getRuntime().exec("input keyevent 21");
                    } else if (keyValue.equalsIgnoreCase("4")) {
                        Runtime.getRuntime().exec("input keyevent 22");
                    }
                    break;
                case KeyOK:
                    // Keycode 23 is DPAD_CENTER; the property value is not read for this id or for
                    // the back, home and menu ids below.
                    Runtime.getRuntime().exec("input keyevent 23");
                    break;
                case KeyBackup:
                    Runtime.getRuntime().exec("input keyevent 4");
                    break;
                case KeyHome:
                    Runtime.getRuntime().exec("input keyevent 3");
                    break;
                case KeyMenu:
                    Runtime.getRuntime().exec("input keyevent 82");
                    break;
                // These three ids pass isKeyValue but only produce a log line.
                case KeyMore:
                case KeyCurChannel:
                case KeyCurVolume:
                    TVCommonLog.i(TAG, "can't support property id:" + keyProperty);
                    break;
            }
        } catch (Exception e) {
            TVCommonLog.e(TAG, "catch error when keyPrcocess:" + e.toString());
        }
        // exec starts the command and returns without waiting for it, so true does not mean the
        // key event was delivered.
        return true;
    }
}
