/*
 * Ids for the four layout resources, as non-final static ints.
 */
package com.example.basejavalib;

public final class R$layout {
    public static int toast_icon_layout = 0x7f030001;
    public static int tv_dialog = 0x7f030003;
    public static int toast_layout = 0x7f030002;
    public static int layout_network_tips = 0x7f030000;
}
