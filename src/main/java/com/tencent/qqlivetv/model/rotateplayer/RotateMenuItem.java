/*
 * Holds a menu entry's name and position index, which callers fill through the setters.
 */
package com.tencent.qqlivetv.model.rotateplayer;

public class RotateMenuItem {
    private String name;
    private int index;

    public String getName() {
        return name;
    }

    public void setIndex(int i) {
        index = i;
    }

    public void setName(String s) {
        name = s;
    }
}
