/*
 * Plain data for one selectable entry: title and subtitle start empty, and the selected and
 * enabled flags start false.
 */
package com.tencent.qqlivetv.model.videoplayer;

class SelectionState {
    String title = "";
    String subtitle = "";
    boolean selected = false;
    boolean enabled = false;
}
