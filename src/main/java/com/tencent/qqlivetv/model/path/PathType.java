/*
 * Names the kinds of navigation entries and the integer codes PathManager stores in each entry's
 * "type" field.
 */
package com.tencent.qqlivetv.model.path;

public enum PathType {
    BUTTON(0),
    ACTIVITY(1),
    FRAME(2),
    EXT(3);

    /**
     * The default is always replaced by the constructor argument.
     */
    private int value = 1;

    private PathType(int type) {
        this.value = type;
    }

    public int getValue() {
        return value;
    }

    /**
     * Never throws or returns null: every value other than 0, 1 or 3 yields FRAME.
     */
    public static PathType fromValue(int value) {
        if (value == BUTTON.getValue()) {
            return BUTTON;
        } else if (value == ACTIVITY.getValue()) {
            return ACTIVITY;
        } else if (value == FRAME.getValue()) {
            return FRAME;
        } else if (value == EXT.getValue()) {
            return EXT;
        }

        return FRAME;
    }
}
